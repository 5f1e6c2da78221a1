package com.renrolin.upintech.home.adapter;

import android.graphics.Bitmap;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Draws a loaded bitmap into the row that asked for it: the holder bound when the request was made.
 */
class RecommendImageListener extends SimpleImageLoadingListener {

    final RecommendItemAdapter adapter;
    final RecommendItemHolder holder;

    private static final Map<RecommendItemHolder, Object> latest =
            new WeakHashMap<RecommendItemHolder, Object>();
    private final Object token = new Object();

    RecommendImageListener(RecommendItemAdapter adapter) {
        this.adapter = adapter;
        this.holder = adapter.holder;
        latest.put(holder, token);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

        super.onLoadingComplete(imageUri, view, loadedImage);
        if (latest.get(holder) == token) {
            holder.image.setImageBitmap(loadedImage);
        }
    }
}
