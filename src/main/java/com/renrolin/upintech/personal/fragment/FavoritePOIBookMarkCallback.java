/*
 * Merges one page of server bookmarks into the spots list: page 1 replaces the list, later pages
 * append, and only bookmarks of type spot are kept. It signals the fragment's handler with message
 * 1 after a page with entries, or message 2 when the request failed or nothing is loaded at all.
 */
package com.renrolin.upintech.personal.fragment;

import com.renrolin.upintech.common.callback.DataListener;
import com.renrolin.upintech.personal.bean.BookMark;

import java.util.List;
import java.util.Map;

class FavoritePOIBookMarkCallback implements DataListener {

    final FavoritePOIFragment fragment;

    FavoritePOIBookMarkCallback(FavoritePOIFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Map<String, Object> responseData) {

        List<BookMark> temp = (List) responseData.get("bookmark");
        // Clearing only on page 1 keeps a refresh from duplicating entries.
        if (fragment.page == 1) {
            fragment.bookmarks.clear();
        }

        if (temp != null && temp.size() > 0) {
            for (BookMark mark : temp) {
                if (mark.type.equals("spot")) {
                    fragment.bookmarks.add(mark);
                }
            }
            fragment.handler.sendEmptyMessageDelayed(1, 20);
        } else {
            // An empty later page leaves the list as it is and sends no message.
            if (fragment.bookmarks.size() == 0) {
                fragment.handler.sendEmptyMessageDelayed(2, 20);
            }
        }
        if (fragment.adapter != null) {
            fragment.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(String msg) {

        fragment.handler.sendEmptyMessageDelayed(2, 20);
    }
}
