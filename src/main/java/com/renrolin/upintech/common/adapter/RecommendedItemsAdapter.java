/*
 * Shows recommended items as recommend_item rows, each with the item's first image and its
 * cn_title. The constructor takes the ImageLoader singleton and calls init on it with a
 * configuration built here, and that configuration's display options become the defaults for
 * displayImage calls that pass none. Views are looked up once per inflated row and kept in a
 * RecommendViewHolder stored as the tag, so recycled rows only rebind the image and title.
 */
package com.renrolin.upintech.common.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.renrolin.upintech.R;
import com.renrolin.upintech.home.bean.Recomments;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐物品适配器
 */
public class RecommendedItemsAdapter extends BaseAdapter {

    private Context context;
    /**
     * The empty list is replaced by the constructor argument, which may be null; only getCount
     * checks for that.
     */
    private List<Recomments.RecommendedItemsEntity> items = new ArrayList<Recomments.RecommendedItemsEntity>();
    private ImageLoader imageLoader;

public RecommendedItemsAdapter(Context context, List<Recomments.RecommendedItemsEntity> items ){
    this.context = context;
    this.items = items;
    imageLoader = ImageLoader.getInstance();
    // init runs on every construction of this adapter, against the shared singleton.
    initImageLoader();
    }

    private void initImageLoader() {
        // head_image stands in while loading, for an empty URI and on failure; RGB_565 uses 2
        // bytes per pixel, and resetting before loading clears a recycled view's old bitmap.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.head_image)
                .showImageForEmptyUri(R.drawable.head_image)
                .showImageOnFail(R.drawable.head_image)

                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)

                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(true)

                .displayer(new FadeInBitmapDisplayer(500))
                .build();

        // Memory cache is 1024*1024 = 1 MiB with decoded bitmaps capped at 200x300; disk cache is
        // 100*1024*1024 = 100 MiB and at most 50 files. LIFO order loads the newest requests
        // first, and the downloader waits 5000 ms to connect and 30000 ms to read.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .memoryCacheExtraOptions(200, 300)
                .threadPoolSize(3)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new LruMemoryCache(1024 * 1024))
                .memoryCacheSize(1024 * 1024)
                .diskCacheSize(100 * 1024 * 1024)
                .diskCacheFileCount(50)
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .defaultDisplayImageOptions(options)
                .imageDownloader(new BaseImageDownloader(context, 5 * 1000, 30 * 1000))
                .build();
        imageLoader.init(config);
    }
    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an Integer, not the item entity.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecommendViewHolder recommendViewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.recommend_item, null);
            recommendViewHolder = new RecommendViewHolder(this);
            recommendViewHolder.imageView = (RoundedImageView)convertView.findViewById(R.id.iv_recommend_item);
            recommendViewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_recommend_title);
            convertView.setTag(recommendViewHolder);
        } else {
            recommendViewHolder = (RecommendViewHolder) convertView.getTag();
        }

        // Without an image URL the view is given the empty-URI placeholder instead of the previous
        // item's picture.
        if(items.get(position).object.image_urls.size()>0){
            imageLoader.displayImage(items.get(position).object.image_urls.get(0), recommendViewHolder.imageView);
        } else {
            imageLoader.displayImage(null, recommendViewHolder.imageView);
        }
        recommendViewHolder.titleView.setText(items.get(position).object.cn_title);
        return convertView;
    }
}
