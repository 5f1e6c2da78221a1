/*
 * Caches the icon and name views of one share_icon_holder cell for ShareIconAdapter's reuse of
 * cells through the tag.
 */
package com.renrolin.upintech.common.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ShareIconViewHolder {
    final ShareIconAdapter adapter;

    public ImageView iconView;
    public TextView nameView;

    ShareIconViewHolder(ShareIconAdapter shareIconAdapter) {
        this.adapter = shareIconAdapter;
    }
}
