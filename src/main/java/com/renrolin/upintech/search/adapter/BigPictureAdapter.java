/*
 * Serves a fixed list of pre-inflated views as ViewPager pages. instantiateItem puts the same
 * fixed image into each page's zoom image view, adds the view to the container and returns the
 * view itself as the page key. destroyItem detaches that view again.
 */
package com.renrolin.upintech.search.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renrolin.upintech.R;

import java.util.List;

public class BigPictureAdapter extends PagerAdapter implements OnClickListener{
	private List<View> views;
	Context context;
	
	public BigPictureAdapter(Context context , List<View> views) {
		this.context = context;
		this.views = views;
	}
	
	@Override
	public int getCount() {
		return views.size();
	}

	/**
	 * The page keys are the views themselves, so an identity comparison is enough.
	 */
	@Override
	public boolean isViewFromObject(View obj, Object obj1) {
		return obj == obj1;
	}
	
	/**
	 * Defers to PagerAdapter's default, which reports every page as unchanged, so
	 * notifyDataSetChanged does not rebuild pages that already exist.
	 */
	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(views.get(position));
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = (ImageView) views.get(position).findViewById(R.id.big_picture_zoom_image_view);
		imageView.setImageResource(R.mipmap.search_9);
		container.addView(views.get(position));
		return views.get(position);
	}

	@Override
	public void onClick(View arg0) {
	}

}
