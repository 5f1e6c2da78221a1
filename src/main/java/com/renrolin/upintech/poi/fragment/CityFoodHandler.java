/*
 * Handles the city food list's two result messages. Message 10 shows the results, and message 11
 * undoes a page advance after a failed load. Every message ends by closing the pull-to-refresh
 * header.
 */
package com.renrolin.upintech.poi.fragment;

import android.os.Handler;
import android.os.Message;

import com.renrolin.upintech.poi.adapter.CityPlayAdapter;

class CityFoodHandler implements Handler.Callback {
    final CityFoodFragment fragment;

    CityFoodHandler(CityFoodFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what){
            case 10:
                // An empty result creates no adapter. The adapter is created on the first
                // non-empty result and only notified after that.
                if (fragment.results != null && fragment.results.size() > 0) {
                    if (fragment.adapter == null) {
                        fragment.adapter = new CityPlayAdapter(fragment.activityContext, fragment.results);
                        fragment.gridView.setAdapter(fragment.adapter);
                    } else {
                        fragment.adapter.notifyDataSetChanged();
                    }
                }
                break;
            case 11:
                // Only a failed page beyond the first is rolled back. For example, page 3 becomes
                // 2 and lastPosition returns to its starting value of -1, while a failed page 1 is
                // left as is. The case then falls into default, which only breaks.
                if (fragment.page > 1) {
                    fragment.page--;
                    fragment.lastPosition = -1;
                }
            default:
                break;
        }
        // This runs for every message, so the refresh indicator closes after both a success and a
        // failure.
        fragment.refreshLayout.refreshComplete();
        return true;
    }
}
