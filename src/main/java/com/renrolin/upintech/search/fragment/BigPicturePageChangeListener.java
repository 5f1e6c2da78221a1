/*
 * Keeps a full-screen picture pager in step with its page counter and image loading; pageViews and
 * urls must be index-aligned, because one position picks both the page view and its image URL.
 */
package com.renrolin.upintech.search.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.renrolin.upintech.R;

class BigPicturePageChangeListener implements ViewPager.OnPageChangeListener {
    final FragmentBigPicture fragment;

	BigPicturePageChangeListener(FragmentBigPicture fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageScrollStateChanged(int position) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int position) {
		// The +1 turns the zero-based index into a count, so position 2 of 5 pages reads "3/5".
		fragment.pageIndicator.setText((position + 1) + "/" + fragment.pageViews.size());
		ImageView view = (ImageView) ((View) fragment.pageViews.get(position)).findViewById(R.id.big_picture_zoom_image_view);
		// The image is loaded into the selected page's zoom view each time that page becomes
		// selected.
		fragment.imageLoader.displayImage(fragment.urls.get(position), view);
	}

}
