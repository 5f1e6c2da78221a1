/*
 * Dismisses the details screen's "more" popup when the popup's background view is clicked.
 */
package com.renrolin.upintech.poi.activity;

import android.view.View;

class PopupBackgroundClickListener implements View.OnClickListener{
    final POIDetailsActivity activity;

    PopupBackgroundClickListener(POIDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.morePopup.dismiss();
    }
}
