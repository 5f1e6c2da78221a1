/*
 * Holds the rounded image view of one grid cell so that recycled cells skip findViewById.
 */
package com.renrolin.upintech.common.activity;

import com.makeramen.roundedimageview.RoundedImageView;

public class ViewHolder {

    final WriteCommentActivity activity;

    public RoundedImageView imageView;

    public ViewHolder(WriteCommentActivity activity) {
        this.activity = activity;
    }
}
