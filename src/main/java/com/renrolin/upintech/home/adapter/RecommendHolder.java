/*
 * Caches one recommend-card row's three image and title pairs, its more button, heading text and
 * header icon.
 */
package com.renrolin.upintech.home.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;

class RecommendHolder {
    public RoundedImageView firstImage;
    public TextView firstTitle;

    public RoundedImageView secondImage;
    public TextView secondTitle;

    public RoundedImageView thirdImage;
    public TextView thirdTitle;

    public TextView moreButton;
    public TextView titleView;

    public ImageView headerIcon;
}
