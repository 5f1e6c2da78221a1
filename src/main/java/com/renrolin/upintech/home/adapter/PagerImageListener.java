/*
 * Image-loader callback that draws a finished bitmap into the ViewPagerAdapter page view at the
 * position given at construction.
 */
package com.renrolin.upintech.home.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class PagerImageListener extends SimpleImageLoadingListener {
    final int position;
    final ViewPagerAdapter adapter;
    PagerImageListener(ViewPagerAdapter adapter, int position){
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

        super.onLoadingComplete(imageUri, view, loadedImage);
        // Skips the bitmap when that position is no longer within the adapter's views list.
        if(position< adapter.views.size()){
            ImageView iv = (ImageView) adapter.views.get(position);
            iv.setImageBitmap(loadedImage);
        }
    }
}
