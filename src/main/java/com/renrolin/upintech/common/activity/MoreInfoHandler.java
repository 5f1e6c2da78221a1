/*
 * Turns the messages posted by MoreInfoDataCallback into screen state for MoreInfoActivity.
 * Message 0 shows either the recommendation list or the empty view, and message 1 shows the empty
 * view. Both hide the progress indicator, and other codes do nothing.
 */
package com.renrolin.upintech.common.activity;

import android.os.Handler;
import android.os.Message;

import com.renrolin.upintech.common.adapter.RecommendedItemsAdapter;

class MoreInfoHandler implements Handler.Callback { final MoreInfoActivity activity;

MoreInfoHandler(MoreInfoActivity activity) { this.activity = activity; }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // A null list and an empty list both lead to the empty view, so no adapter is
                // built over zero items.
                if ((activity.recommendedItems != null) && (activity.recommendedItems.size() > 0)) {
                    activity.recommendationList.setAdapter(new RecommendedItemsAdapter(activity, activity.recommendedItems));
                    activity.showContentView();
                } else {
                    activity.showEmptyView();
                }
                activity.hideProgress();
                break;
            case 1:
                activity.hideProgress();
                activity.showEmptyView();
                break;
            default:
                break;
        }
        // Returning true tells the Handler the message is handled.
        return true;
    }
}
