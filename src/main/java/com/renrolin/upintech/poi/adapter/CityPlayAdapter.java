/*
 * Shows POI search results as rows with a rounded image and the cn_title, one row per
 * PoiSearchResultBean. The constructor calls initImageLoader, which configures the process-wide
 * ImageLoader singleton before any row is bound. getView then loads the first image URL of each
 * result, or passes null so that the placeholder is shown.
 */
package com.renrolin.upintech.poi.adapter;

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
import com.renrolin.upintech.search.bean.PoiSearchResultBean;

import java.util.List;

public class CityPlayAdapter extends BaseAdapter {
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private Context context;
    private List<PoiSearchResultBean> items;

    public CityPlayAdapter(Context context, List<PoiSearchResultBean> items) {
        this.context = context;
        this.items = items;
        initImageLoader();
    }

    /**
     * The default_image drawable is shown while loading, for an empty URI and on failure. RGB_565
     * uses 2 bytes per pixel instead of 4. The view is reset before each load so a recycled row
     * drops its old bitmap, and a loaded image fades in over 500 ms.
     */
    private void initImageLoader() {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_image)
                .showImageForEmptyUri(R.drawable.default_image)
                .showImageOnFail(R.drawable.default_image)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(true)
                .displayer(new FadeInBitmapDisplayer(500))
                .build();

        // The memory cache is an LRU of 1 * 1024 * 1024 = 1,048,576 bytes, and bitmaps are decoded
        // for it at up to 300 by 200. The disk cache holds at most 100 * 1024 * 1024 = 104,857,600
        // bytes and 50 files named by MD5. LIFO order loads the newest request first. Downloads
        // use a connect timeout of 5,000 ms and a read timeout of 30,000 ms.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .memoryCacheExtraOptions(300, 200)
                .threadPoolSize(3)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new LruMemoryCache(1 * 1024 * 1024))
                .memoryCacheSize(1 * 1024 * 1024)
                .diskCacheSize(100 * 1024 * 1024) // 100 Mb sd块存储
                .diskCacheFileCount(50) // 缓存的File数量
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .defaultDisplayImageOptions(options)
                .imageDownloader(new BaseImageDownloader(context, 5 * 1000, 30 * 1000))
                .build();
        // Universal Image Loader applies only the first init to its singleton; a later init is
        // ignored with a warning unless destroy is called first, so creating this adapter again
        // does not reconfigure the loader.
        imageLoader.init(config);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PoiSearchViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_poi_module_city_poi, null);
            holder = new PoiSearchViewHolder(this);
            holder.imageView = (RoundedImageView) convertView.findViewById(R.id.img_city_poi_sight);
            holder.titleView = (TextView) convertView.findViewById(R.id.txt_city_poi_sight);
            convertView.setTag(holder);
        } else {
            holder = (PoiSearchViewHolder) convertView.getTag();
        }
        // image_urls must be non-null; when it is empty, passing null as the URI makes the loader
        // show the showImageForEmptyUri drawable.
        if (position < items.size()) {
            if (items.get(position).image_urls.length > 0) {
                imageLoader.displayImage(items.get(position).image_urls[0], holder.imageView);
            } else {
                imageLoader.displayImage(null, holder.imageView);
            }
            holder.titleView.setText(items.get(position).cn_title);
        }
        return convertView;
    }
}
