/*
 * Animates a PullToZoomListView's image back to its fitted size after release by re-posting
 * message 0 to the view's handler every 20 ms. It works on the view's fields directly: each step
 * scales from downMatrix by zoomOffset and then shrinks zoomOffset, and the final step restores
 * initMatrix and clears zooming.
 */
package com.renrolin.upintech.personal.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.FrameLayout;

class ZoomCallback implements Handler.Callback {
    final PullToZoomListView zoomView;

    ZoomCallback(PullToZoomListView zoomView) {
        this.zoomView = zoomView;
    }

    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // Uses the same formula as a drag: zoomOffset 200 on a 400-pixel image gives (100
                // + 400) / 400 = 1.25.
                float scale = (float) ((zoomView.zoomOffset / 2 + zoomView.imageScaledHeight) / zoomView.imageScaledHeight);
                if (zoomView.zoomOffset > 0) {
                    zoomView.zooming = true;
                    zoomView.imageMatrix.set(zoomView.downMatrix);
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int) (zoomView.imageScaledWidth * scale), (int) (zoomView.imageScaledHeight * scale));
                    zoomView.zoomImage.setLayoutParams(lp);
                    zoomView.imageMatrix.postScale(scale, scale, zoomView.imageScaledWidth / 2, 0);
                    zoomView.zoomImage.setImageMatrix(zoomView.imageMatrix);
                    // Halving minus one drives the offset below zero quickly: 200, 99, 48.5,
                    // 23.25, 10.625, 4.3125, 1.15625, then negative, which gives seven scaled
                    // frames before the reset.
                    zoomView.zoomOffset = (zoomView.zoomOffset / 2 - 1);
                    zoomView.zoomHandler.sendEmptyMessageDelayed(0, 20);
                } else {
                    zoomView.zoomOffset = 0;
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int) (zoomView.imageScaledWidth), (int) (zoomView.imageScaledHeight));
                    zoomView.zoomImage.setLayoutParams(lp);
                    zoomView.imageMatrix.set(zoomView.initMatrix);
                    zoomView.zoomImage.setImageMatrix(zoomView.imageMatrix);
                    zoomView.zooming = false;
                }
                break;
        }
        // Returning false lets the Handler run its own handleMessage too, which does nothing for a
        // plain Handler.
        return false;
    }


}
