/*
 * Receives a page of bookmarks, keeps only those whose type is "note" in the fragment's shared
 * list, and tells the handler to show the list or the login prompt.
 */
package com.renrolin.upintech.personal.fragment;

import com.renrolin.upintech.common.callback.DataListener;
import com.renrolin.upintech.personal.bean.BookMark;

import java.util.List;
import java.util.Map;

class FavoriteTravelDataCallback implements DataListener {

    final FavoriteTravelFragment fragment;

    FavoriteTravelDataCallback(FavoriteTravelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Map<String, Object> data) {
        List<BookMark> list = (List<BookMark>) data.get("bookmark");
        // Page 1 is a fresh load, as set by the refresh listener, so earlier items are dropped;
        // later pages append.
        if (fragment.page == 1) {
            fragment.bookMarks.clear();
        }
        // Message 1 is sent for any non-empty response, even when no item passes the type filter.
        if (null != list && list.size() > 0) {
            for (BookMark bookMark : list) {
                if (bookMark.type.equals("note")) {
                    fragment.bookMarks.add(bookMark);
                }
            }
            fragment.handler.sendEmptyMessageDelayed(1, 20);
        } else if (fragment.bookMarks.size() == 0) {
            fragment.handler.sendEmptyMessageDelayed(2, 20);
        }
        if (fragment.adapter != null) {
            fragment.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(String error) {
        fragment.handler.sendEmptyMessageDelayed(2, 20);
    }
}
