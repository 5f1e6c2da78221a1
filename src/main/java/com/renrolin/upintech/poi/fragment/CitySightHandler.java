/*
 * Applies the sight callback's outcome on the handler's thread. Message 10 creates or refreshes
 * the grid's adapter over sights, and message 11 rolls back a failed page. Every message closes
 * the refresh header.
 */
package com.renrolin.upintech.poi.fragment;

import android.os.Handler;
import android.os.Message;

import com.renrolin.upintech.poi.adapter.CityPlayAdapter;

class CitySightHandler implements Handler.Callback {
    final CitySightFragment fragment;

    CitySightHandler(CitySightFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what){
            case 10:
                // An empty list creates no adapter. The adapter is built once and only
                // notified after that.
                if (fragment.sights != null && fragment.sights.size() > 0) {
                    if (fragment.adapter == null) {
                        fragment.adapter = new CityPlayAdapter(fragment.context, fragment.sights);
                        fragment.gridView.setAdapter(fragment.adapter);
                    } else {
                        fragment.adapter.notifyDataSetChanged();
                    }
                }
                break;
            // A failed later page is undone: page drops by one and selectedPosition goes back to
            // -1. This clears the guard in CitySightScrollListener so that scrolling to the same
            // item requests that page again. The case then falls into default, which only breaks.
            case 11:
                if (fragment.page > 1) {
                    fragment.page--;
                    fragment.selectedPosition = -1;
                }
            default:
                break;
        }
        // This is reached for every message, so the pull-to-refresh header closes after both
        // success and failure.
        fragment.refreshLayout.refreshComplete();
        return true;
    }
}
