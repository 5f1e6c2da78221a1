package com.renrolin.upintech.common.base;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Puts a loaded picture into its image view.
 */
public class ImageViewLoadingListener extends SimpleImageLoadingListener {

    /**
     * Weak keys, so an image view that is gone does not stay in the map.
     */
    private static final Map<ImageView, Object> latest = new WeakHashMap<ImageView, Object>();

    private final ImageView imageView;
    private final Object token = new Object();

    public ImageViewLoadingListener(ImageView imageView) {
        this.imageView = imageView;
        // A newer listener for the same view replaces this token, and this one's result is then
        // dropped.
        latest.put(imageView, token);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // Only the latest request for the view draws, so a recycled row does not get an older picture.
        if (latest.get(imageView) == token) {
            imageView.setImageBitmap(loadedImage);
        }
    }
}
