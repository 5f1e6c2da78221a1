/*
 * Sends a tapped favourite-food bookmark to BookMarkEvent subscribers on the default EventBus,
 * then finishes the hosting activity. The fragment's context2 must be a FavoriteActivity, or the
 * cast throws ClassCastException. The event is posted before finish is called.
 */
package com.renrolin.upintech.personal.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.renrolin.upintech.im.bean.BookMarkEvent;
import com.renrolin.upintech.personal.activity.FavoriteActivity;

import de.greenrobot.event.EventBus;

class FavoriteFoodItemClickListener implements AdapterView.OnItemClickListener {
    final FavoriteFoodFragment favoriteFoodFragment;

    FavoriteFoodItemClickListener(FavoriteFoodFragment favoritefoodfragment) {
        favoriteFoodFragment = favoritefoodfragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BookMarkEvent bookMarkEvent = new BookMarkEvent();
        bookMarkEvent.bookMark = favoriteFoodFragment.bookmarks.get(position);
        EventBus.getDefault().post(bookMarkEvent);
        FavoriteActivity activity = (FavoriteActivity) favoriteFoodFragment.context2;
        activity.finish();
    }
}
