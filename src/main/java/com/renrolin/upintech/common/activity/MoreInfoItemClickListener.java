/*
 * Forwards a tap on a recommendation row to MoreInfoActivity.openRecommendation with the row
 * position, ignoring the tapped view and the row id.
 */
package com.renrolin.upintech.common.activity;

import android.view.View;
import android.widget.AdapterView;

class MoreInfoItemClickListener implements AdapterView.OnItemClickListener { final MoreInfoActivity activity;

MoreInfoItemClickListener(MoreInfoActivity activity) { this.activity = activity; }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        activity.openRecommendation(position);
    }
}
