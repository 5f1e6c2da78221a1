/*
 * Hands the result of a recommendation request to MoreInfoActivity. A success stores the list and
 * posts message 0 to the activity's handler; a failure posts message 1; both are posted after 20
 * ms.
 */
package com.renrolin.upintech.common.activity;

import java.util.List;
import java.util.Map;

import com.renrolin.upintech.common.callback.DataListener;

class MoreInfoDataCallback implements DataListener { final MoreInfoActivity activity;

MoreInfoDataCallback(MoreInfoActivity activity) { this.activity = activity; }

    @Override
    public void onSuccess(Map<String, Object> response) {
        // The cast is unchecked. A missing key leaves recommendedItems null, which MoreInfoHandler
        // shows as the empty view.
        activity.recommendedItems = (List) response.get("MoreRecommendedItems");
        activity.handler.sendEmptyMessageDelayed(0, 20);
    }

    @Override
    public void onFailure(String errorMessage) {
        activity.handler.sendEmptyMessageDelayed(1, 20);
    }
}
