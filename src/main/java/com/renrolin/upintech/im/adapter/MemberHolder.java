/*
 * Keeps a member cell's avatar and delete label views, stored as the cell's tag.
 */
package com.renrolin.upintech.im.adapter;

import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;

class MemberHolder {
    RoundedImageView avatar;
    TextView text;
    final MemberAdapter adapter;

    MemberHolder(MemberAdapter adapter) {
        this.adapter = adapter;
    }
}
