package com.renrolin.upintech.poi.activity;

import android.view.View;

/**
 * Tapping the popup background closes it.
 */
class POIDetailsActivity$2 implements View.OnClickListener{
    final POIDetailsActivity activity;

    POIDetailsActivity$2(POIDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.morePopup.dismiss();
    }
}
