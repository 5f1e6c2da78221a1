package com.renrolin.upintech.home.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Draws a loaded bitmap into the adapter's shared holder at the moment loading completes, which is
 * the last row bound, not the row that started the request.
 */
class RecommendImageListener extends SimpleImageLoadingListener {

    final RecommendItemAdapter adapter;

    RecommendImageListener(RecommendItemAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

        super.onLoadingComplete(imageUri, view, loadedImage);
        // Throws a NullPointerException if getView has not yet run, because holder is still null.
        adapter.holder.image.setImageBitmap(loadedImage);
    }
}
