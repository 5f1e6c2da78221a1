/*
 * Holds the image and title views of one recommend_item row, which RecommendedItemsAdapter fills
 * once and then reuses through the row's tag.
 */
package com.renrolin.upintech.common.adapter;

import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;

public class RecommendViewHolder {
    final RecommendedItemsAdapter adapter;
    RoundedImageView imageView;
    TextView titleView;

    public RecommendViewHolder(RecommendedItemsAdapter recommendedItemsAdapter){
        this.adapter = recommendedItemsAdapter;
    }
}
