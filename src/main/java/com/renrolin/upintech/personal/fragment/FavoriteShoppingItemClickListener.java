/*
 * Returns a tapped shopping bookmark to subscribers of the default EventBus as a BookMarkEvent,
 * then closes the hosting FavoriteActivity.
 */
package com.renrolin.upintech.personal.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.renrolin.upintech.im.bean.BookMarkEvent;
import com.renrolin.upintech.personal.activity.FavoriteActivity;

import de.greenrobot.event.EventBus;

class FavoriteShoppingItemClickListener implements AdapterView.OnItemClickListener {

    final FavoriteShoppingFragment fragment;

    FavoriteShoppingItemClickListener(FavoriteShoppingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        BookMarkEvent event = new BookMarkEvent();
        // The row position i indexes fragment.bookmarks directly.
        event.bookMark = fragment.bookmarks.get(i);
        EventBus.getDefault().post(event);

        ((FavoriteActivity)fragment.context4).finish();
    }
}
