package com.renrolin.upintech.common.base;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Puts a loaded picture into its image view.
 */
public class ImageViewLoadingListener extends SimpleImageLoadingListener {

    private final ImageView imageView;

    public ImageViewLoadingListener(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        imageView.setImageBitmap(loadedImage);
    }
}
