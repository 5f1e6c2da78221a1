/*
 * Receives the spot search response and posts it to the fragment's handler, so the list work is
 * done there. Code 400 carries the "spot" list in obj and code 401 marks a failure; both are
 * posted with a 20 ms delay.
 */
package com.renrolin.upintech.travel.fragment;

import android.os.Message;

import com.renrolin.upintech.common.callback.DataListener;

import java.util.List;
import java.util.Map;

class SpotPoiCallback
implements DataListener {
    final SelectSpotPoiFragment fragment;
    private Message message;

    SpotPoiCallback(SelectSpotPoiFragment selectSpotPoiFragment) {
        this.fragment = selectSpotPoiFragment;
    }

    @Override
    public void onFailure(String error) {
        this.message = Message.obtain();
        this.message.what = 401;
        this.fragment.handler.sendMessageDelayed(this.message, 20);
    }

    @Override
    public void onSuccess(Map<String, Object> map) {
        // Only page 1 replaces the results. Later pages keep them, and the handler appends to
        // them.
        if (this.fragment.page == 1 && map.get("spot") != null) {
            // Clearing happens here, before posting, so the handler appends onto an empty list for
            // the first page; the list is told at once.
            this.fragment.results.clear();
            if (this.fragment.poiAdapter != null) {
                this.fragment.poiAdapter.notifyDataSetChanged();
            }
        }
        // A missing "spot" entry gives a null obj, which the handler skips.
        List list = (List)map.get("spot");
        this.message = Message.obtain();
        this.message.obj = list;
        this.message.what = 400;
        this.fragment.handler.sendMessageDelayed(this.message, 20);
    }
}
