/*
 * Dismisses the details screen's "more" popup when the popup's cancel text is tapped.
 */
package com.renrolin.upintech.poi.activity;

import android.view.View;

class PopupCancelClickListener implements View.OnClickListener {
    final POIDetailsActivity activity;

    PopupCancelClickListener(POIDetailsActivity activity) {
        this.activity = activity;
        };


    @Override
    public void onClick(View v) {
        this.activity.morePopup.dismiss();

    }
}
