/*
 * Applies search replies to SearchPoiFragment on its handler's thread. Message 400 carries a page
 * of POI results in obj, which is appended to searchResults. The list adapter is either created on
 * first use, taking selectedPoiGroups from the hosting SearchPoiActivity if the fragment has none
 * yet, or re-pointed at the current date's group and notified. Message 401 only logs, and every
 * message, unknown codes included, ends the pull-to-refresh.
 */
package com.renrolin.upintech.travel.fragment;

import android.os.Handler;
import android.os.Message;

import com.renrolin.upintech.common.util.Logger;
import com.renrolin.upintech.travel.activity.SearchPoiActivity;
import com.renrolin.upintech.travel.adapter.SearchPoiAdapter;

import java.util.List;

class MessageCallback implements Handler.Callback {

    final SearchPoiFragment fragment;

    MessageCallback(SearchPoiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 400:
                if (msg.obj != null) {
                    List poiResults = (List) msg.obj;
                    if (poiResults != null) {
                        // Results are appended; clearing for page 1 has already happened in
                        // SearchCallback before this message was sent.
                        fragment.searchResults.addAll(poiResults);
                        if (fragment.adapter == null) {
                            if (fragment.selectedPoiGroups == null) {
                                // getActivity() must be a SearchPoiActivity here, or the cast
                                // throws ClassCastException.
                                fragment.selectedPoiGroups =
                                        ((SearchPoiActivity) fragment.getActivity()).poiLists;
                            }
                            fragment.adapter = new SearchPoiAdapter(fragment.context,
                                    fragment.selectedPoiGroups,
                                    fragment.searchResults);
                            // selectGroup runs before the adapter is attached and again on every
                            // later page, so the current date's group is applied each time.
                            fragment.adapter.selectGroup(fragment.currentDate, fragment.selectedPoiGroups);
                            fragment.listView.setAdapter(fragment.adapter);
                        } else {
                            fragment.adapter.selectGroup(fragment.currentDate, fragment.selectedPoiGroups);
                            fragment.adapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
            case 401:
                Logger.info("SearchPoiFragment", "spot note get failed");
                break;
            default:
                break;
        }
        fragment.refreshLayout.refreshComplete();
        // Returning true marks the message handled, so the Handler's own handleMessage is skipped.
        return true;
    }
}
