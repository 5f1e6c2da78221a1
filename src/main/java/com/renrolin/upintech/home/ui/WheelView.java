/*
 * A layout that inflates the wheel layout into itself and exposes its image view so callers can
 * change or animate the picture.
 */
package com.renrolin.upintech.home.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renrolin.upintech.R;

public class WheelView extends RelativeLayout {

    public WheelView(Context context) {
        super(context);
        initView(context);
    }
    
    private View rootView;
    private ImageView imgBackground;

    public void initView(Context context) {
        // With attachToRoot true, inflate returns this layout, so rootView is this view itself.
        rootView = LayoutInflater.from(context).inflate(R.layout.wheel, this, true);
        imgBackground = (ImageView) rootView.findViewById(R.id.wheel_img_view);
    }
    
    public ImageView getImgBackground() {
        return imgBackground;
    }
}
