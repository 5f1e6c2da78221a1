/*
 * Relays the result of a POI search to SearchPoiFragment's handler. A success sends message 400
 * with the "entertaining" list as obj, and a failure sends 401, each delayed by 20 ms.
 * MessageCallback then appends the list and ends the refresh.
 */
package com.renrolin.upintech.travel.fragment;

import android.os.Message;

import com.renrolin.upintech.common.callback.DataListener;

import java.util.List;
import java.util.Map;

class SearchCallback implements DataListener {

    private Message message;

    final SearchPoiFragment fragment;

    SearchCallback(SearchPoiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Map<String, Object> resultMap) {
        // A page 1 result replaces the list, and later pages append; the list is told of the
        // clear at once.
        if (fragment.currentPage == 1 && resultMap.get("entertaining") != null) {
            fragment.searchResults.clear();
            if (fragment.adapter != null) {
                fragment.adapter.notifyDataSetChanged();
            }
        }
        // This is null when the key is missing; MessageCallback skips a null obj but still ends
        // the refresh.
        List poiResults =
                (List) resultMap.get("entertaining");
        // A new pooled Message is obtained every time, because a Message that has been sent must
        // not be reused.
        message = Message.obtain();
        message.obj = poiResults;
        message.what = 400;
        fragment.handler.sendMessageDelayed(message, 20);
    }

    @Override
    public void onFailure(String errMsg) {
        message = Message.obtain();
        message.what = 401;
        fragment.handler.sendMessageDelayed(message, 20);
    }
}
