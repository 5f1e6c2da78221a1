/*
 * On a long press, removes the image at the bound position from the picker list and tells the
 * activity's adapter that the data changed.
 */
package com.renrolin.upintech.common.activity;

import android.view.View;

class ImageLongClickListener implements View.OnLongClickListener {

    final PicAdapter adapter;
    final int position;

    ImageLongClickListener(PicAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        if (adapter.images.size() > 0) {
            adapter.images.remove(position);
            adapter.activity.adapter.notifyDataSetChanged();
        }
        // Returning true consumes the long press, so no click fires after it.
        return true;
    }
}
