/*
 * Takes one page of bookmarks for the favourite-food fragment, keeps only those whose type is
 * "food" in the fragment's shared list, and signals the handler with 1 when the page had entries
 * or 2 when nothing is loaded or the load fails. Page 1 clears the list first, so a refresh
 * replaces the list rather than appending to it.
 */
package com.renrolin.upintech.personal.fragment;

import com.renrolin.upintech.common.callback.DataListener;
import com.renrolin.upintech.personal.bean.BookMark;

import java.util.List;
import java.util.Map;

class FavoriteFoodDataCallback implements DataListener {
     final FavoriteFoodFragment favoriteFoodFragment;

    FavoriteFoodDataCallback(FavoriteFoodFragment favoritefoodfragment) {
        favoriteFoodFragment = favoritefoodfragment;
    }

    @Override
    public void onSuccess(Map<String, Object> results) {
        List<BookMark> bookMarks = (List<BookMark>) results.get("bookmark");

        if (favoriteFoodFragment.page == 1) {
            favoriteFoodFragment.bookmarks.clear();
        }

        if (bookMarks != null && bookMarks.size() > 0) {
            for (BookMark bookMark : bookMarks) {
                if (bookMark.type.equals("food")) {
                    favoriteFoodFragment.bookmarks.add(bookMark);
                }
            }
            favoriteFoodFragment.handler.sendEmptyMessageDelayed(1, 20);
        } else {
            // An empty later page leaves a list that is already filled untouched and sends no
            // message.
            if (favoriteFoodFragment.bookmarks.size() == 0) {
                favoriteFoodFragment.handler.sendEmptyMessageDelayed(2, 20);
            }
        }
        // The adapter is null until the handler builds it, so the first page only fills the list.
        if (favoriteFoodFragment.adapter != null) {
            favoriteFoodFragment.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(String message) {
        favoriteFoodFragment.handler.sendEmptyMessageDelayed(2, 20);
    }
}
