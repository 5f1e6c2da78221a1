package com.renrolin.upintech.personal.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.renrolin.upintech.im.bean.BookMarkEvent;
import com.renrolin.upintech.personal.activity.FavoriteActivity;

import de.greenrobot.event.EventBus;

/**
 * Sends a tapped POI bookmark to BookMarkEvent subscribers on the default EventBus, then finishes
 * the hosting activity. The fragment's context3 must be a FavoriteActivity, or the cast throws
 * ClassCastException. The event is posted before finish is called.
 */
class FavoritePOIItemClickListener implements AdapterView.OnItemClickListener {
    final FavoritePOIFragment favoritePOIFragment;

    FavoritePOIItemClickListener(FavoritePOIFragment favoritepoifragment) {
        favoritePOIFragment = favoritepoifragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BookMarkEvent bookMarkEvent = new BookMarkEvent();
        bookMarkEvent.bookMark = favoritePOIFragment.bookmarks.get(position);
        EventBus.getDefault().post(bookMarkEvent);
        FavoriteActivity activity = (FavoriteActivity) favoritePOIFragment.context3;
        activity.finish();
    }
}
