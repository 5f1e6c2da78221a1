package com.renrolin.upintech.poi.activity;

import android.view.View;

/**
 * Cancel entry in the popup only closes it.
 */
class POIDetailsActivity$5 implements View.OnClickListener {
    final POIDetailsActivity activity;

    POIDetailsActivity$5(POIDetailsActivity activity) {
        this.activity = activity;
        };


    @Override
    public void onClick(View v) {
        this.activity.morePopup.dismiss();

    }
}
