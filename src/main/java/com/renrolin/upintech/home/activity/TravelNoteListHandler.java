/*
 * Applies list-page results on the handler thread. Message 0 merges the "MoreRecommendedItems"
 * list into the activity's items, replacing them on page 1 and appending on later pages, then
 * binds or refreshes the adapter. Message 1 rolls back the page counter. Either way the
 * pull-to-refresh indicator is stopped.
 */
package com.renrolin.upintech.home.activity;

import android.os.Handler;
import android.os.Message;

import com.renrolin.upintech.common.util.Logger;
import com.renrolin.upintech.home.adapter.RecommendItemAdapter;
import com.renrolin.upintech.home.bean.Recomments;

import java.util.List;
import java.util.Map;

class TravelNoteListHandler implements Handler.Callback {
    final TravelNoteListActivity activity;
    TravelNoteListHandler(TravelNoteListActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
        case 0:
            Logger.info("TravelNoteListActivity", "refresh");
            if (msg.obj != null) {
                List<Recomments.RecommendedItemsEntity> recommendedItems = ((Map<String, List<Recomments.RecommendedItemsEntity>>) msg.obj)
                        .get("MoreRecommendedItems");
                if (recommendedItems != null) {
                    if (activity.recommendedItems == null) {
                        // The first result list becomes the shared backing list. The adapter is
                        // built on this same object, so later clear and addAll calls show up
                        // through notifyDataSetChanged.
                        activity.recommendedItems = recommendedItems;
                    } else {
                        // Page 1 means a refresh: for example, refreshing after three loaded pages
                        // clears all the old rows before the new first page is added.
                        if (activity.currentPage == 1)
                            activity.recommendedItems.clear();
                        activity.recommendedItems.addAll(recommendedItems);
                    }
                    if (activity.adapter == null) {
                        activity.adapter = new RecommendItemAdapter(
                                activity,
                                activity.recommendedItems);
                        activity.listView.setAdapter(activity.adapter);
                    } else {
                        activity.adapter.notifyDataSetChanged();
                    }
                }
            }
            break;
        case 1:
            Logger.info("TravelNoteListActivity", "refresh is failed: " + msg.obj);
            // A failed later page is asked for again at the next scroll to the list's end.
            if (activity.currentPage > 1) {
                activity.currentPage--;
                activity.scrollPosition = -1;
            }
            break;
        }
        // Runs for both codes, so the refresh header closes whether or not the load worked.
        activity.refreshLayout.refreshComplete();
        return false;
    }
}
