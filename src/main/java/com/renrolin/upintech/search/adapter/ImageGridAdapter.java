/*
 * Lays out a list of image URLs two per row and opens a large-picture fragment when one is tapped.
 * The constructor configures the shared ImageLoader singleton, which getView then uses to load
 * each row's left and right images. A tap packs three things into a Bundle: the tapped image's
 * index in the full list, the whole URL list and a code of 200. The Bundle then goes to the
 * FragmentSwitcher the caller supplied.
 */
package com.renrolin.upintech.search.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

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
import com.renrolin.upintech.common.util.FragmentSwitcher;
import com.renrolin.upintech.common.util.Logger;
import com.renrolin.upintech.search.fragment.FragmentBigPicture;

import java.util.ArrayList;

public class ImageGridAdapter extends BaseAdapter {
	
	Context context;
	/**
	 * Flat list of URLs. Row r uses indices 2r and 2r+1, and this same list object is put into the
	 * click bundles.
	 */
	ArrayList<String> urls;
	FragmentSwitcher listener;
	
	private ImageLoader imageLoader = ImageLoader.getInstance();
	
	public ImageGridAdapter(Context context, ArrayList<String> urls, FragmentSwitcher listener) {
		this.context = context;
		this.urls = urls;
		this.listener = listener;
		
		initImageLoader();
	}
	
	/**
	 * Builds display defaults and a loader configuration, then initializes the process-wide
	 * ImageLoader. Universal Image Loader keeps its first configuration if init is called again
	 * while already initialized, so later adapters do not replace these settings.
	 */
	private void initImageLoader() {

	    // RGB_565 uses two bytes per pixel instead of four, which halves decoded bitmap memory but
	    // drops alpha. EXACTLY_STRETCHED scales the decoded image exactly to the target size,
	    // enlarging it if needed.
	    DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
	            .showImageOnLoading(R.drawable.loading) // 加载图片时的图片
	            .showImageForEmptyUri(R.drawable.loading) // 没有图片资源时的默认图片
	            .showImageOnFail(R.drawable.loading)// 加载失败的图片
	            .cacheInMemory(true) // 启用内存缓存
	            .cacheOnDisk(true) // 启用外存缓存
	            .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
	            .bitmapConfig(Bitmap.Config.RGB_565)//设置图片的解码类型
	            .resetViewBeforeLoading(true)// 设置图片在加载前是否重置、复位
	            .displayer(new FadeInBitmapDisplayer(500))// 是否图片加载好后渐入的动画时间
	            .build();// 创建配置过得DisplayImageOption对象

        // Images kept in the memory cache are decoded to at most 300 by 200 pixels. LIFO order
        // loads the most recently requested images first, which favors rows just scrolled into
        // view. Thread priority works out to 5 - 2 = 3, below normal.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .memoryCacheExtraOptions(300, 200)
                .threadPoolSize(3) // 此线程池仅在下载图片 和 获取硬盘缓存图片的时候 才有效
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory() // 此方法会令程序在内存缓存中只存储一种尺寸的同的一份图片
                .memoryCache(new LruMemoryCache(1 * 1024 * 1024)) // 内存缓存器，有多种缓存器，此处使用LruMemoryCache
                .memoryCacheSize(1 * 1024 * 1024) // 内存缓存大小
                .diskCacheSize(100 * 1024 * 1024) // 硬盘缓存大小
                .diskCacheFileCount(50) // 硬盘缓存的文件个数
                .diskCacheFileNameGenerator(new Md5FileNameGenerator()) // 将保存的时候的URI名称用
                                                                        // MD5 加密
                .tasksProcessingOrder(QueueProcessingType.LIFO) 
                .defaultDisplayImageOptions(defaultOptions)
                .imageDownloader(new BaseImageDownloader(context, 5 * 1000, 30 * 1000)) // connectTimeout (5 s), readTimeout (30 s)超时时间
                .build();// 开始构建

        imageLoader.init(config);
	}
	
	@Override
	public int getCount() {
		// Rounds half the count up: 5 URLs give 5 / 2 + 5 % 2 = 2 + 1 = 3 rows, and 4 URLs give 2
		// rows.
		return urls.size() / 2 + urls.size() % 2;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		PictureViewHolder holder = null;
		if(convertView == null) {
			convertView = View.inflate(context, R.layout.pictures_2, null);
			holder = new PictureViewHolder(this);
			holder.imageLeft = (RoundedImageView) convertView.findViewById(R.id.image_left);
			holder.imageRight = (RoundedImageView) convertView.findViewById(R.id.image_right);
			convertView.setTag(holder);
		}else {
			holder = (PictureViewHolder) convertView.getTag();
		}
		
		// Every row has a left image, because 2r is always below the URL count for any row that
		// getCount allows.
		imageLoader.displayImage(urls.get(position*2), holder.imageLeft);
		
		// With 5 URLs, row 2 would need index 5. Since 5 > 5 is false, its right image is hidden
		// with INVISIBLE, which keeps its space in the layout.
		if(urls.size() > (position*2 + 1)) {
			imageLoader.displayImage(urls.get(position*2 + 1), holder.imageRight);
			holder.imageRight.setVisibility(View.VISIBLE);
		}else {
			holder.imageRight.setVisibility(View.INVISIBLE);
		}
		
		// The listeners are rebuilt on each bind because they capture the row position. A recycled
		// row must not report the indices of the row it showed before.
		holder.imageLeft.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Bundle bundle = new Bundle();
				bundle.putInt("code", 200);
				bundle.putInt("ItemId", position*2);
				bundle.putStringArrayList("urls", urls);
				Logger.info("AllPictureAdapter", "position :" + (position*2));
				listener.show(FragmentBigPicture.class, bundle, 2);
			}
		});
		
		holder.imageRight.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Bundle bundle = new Bundle();
				bundle.putInt("code", 200);
				// Row 1's right image sends index 3, an index into urls rather than the row
				// number.
				bundle.putInt("ItemId", position*2+1);
				bundle.putStringArrayList("urls", urls);
				Logger.info("AllPictureAdapter", "position :" + (position*2+1));
				listener.show(FragmentBigPicture.class, bundle, 2);
			}
		});
		
		return convertView;
	}

}
