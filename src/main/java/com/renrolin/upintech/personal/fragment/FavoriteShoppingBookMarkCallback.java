/*
 * Merges one page of server bookmarks into the shopping list: page 1 replaces the list, later
 * pages append, and only bookmarks of type shop are kept. It then posts message 1 so
 * FavoriteShoppingHandlerCallback creates or refreshes the adapter. It posts message 2 instead
 * when the request failed, or when a page is empty and the list is too.
 */
package com.renrolin.upintech.personal.fragment;

import com.renrolin.upintech.common.callback.DataListener;
import com.renrolin.upintech.personal.bean.BookMark;

import java.util.List;
import java.util.Map;

class FavoriteShoppingBookMarkCallback implements DataListener {

    final FavoriteShoppingFragment fragment;

    FavoriteShoppingBookMarkCallback(FavoriteShoppingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Map<String, Object> responseData) {

        List<BookMark> temp = (List) responseData.get("bookmark");
        // Clearing only on page 1 keeps a pull-to-refresh from duplicating entries.
        if (fragment.page == 1) {
            fragment.bookmarks.clear();
        }

        if (temp != null && temp.size() > 0) {
            for (BookMark mark : temp) {
                if (mark.type.equals("shop")) {
                    fragment.bookmarks.add(mark);
                }
            }
            fragment.handler.sendEmptyMessageDelayed(1, 20);
        } else {
            // An empty later page keeps the current entries and sends no message.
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
