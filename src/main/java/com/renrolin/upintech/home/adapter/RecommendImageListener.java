package com.renrolin.upintech.home.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Draws a loaded bitmap into the row that asked for it: the holder bound when the request was made.
 */
class RecommendImageListener extends SimpleImageLoadingListener {

    final RecommendItemAdapter adapter;
    final RecommendItemHolder holder;

    RecommendImageListener(RecommendItemAdapter adapter) {
        this.adapter = adapter;
        this.holder = adapter.holder;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

        super.onLoadingComplete(imageUri, view, loadedImage);
        holder.image.setImageBitmap(loadedImage);
    }
}
