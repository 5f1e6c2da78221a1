/*
 * Returns the tapped travel bookmark to any EventBus subscriber by posting a BookMarkEvent on the
 * default bus, then finishes the favorites activity.
 */
package com.renrolin.upintech.personal.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.renrolin.upintech.im.bean.BookMarkEvent;
import com.renrolin.upintech.personal.activity.FavoriteActivity;
import com.renrolin.upintech.personal.bean.BookMark;

import de.greenrobot.event.EventBus;

class FavoriteTravelItemClickListener implements AdapterView.OnItemClickListener {

    final FavoriteTravelFragment fragment;

    FavoriteTravelItemClickListener(FavoriteTravelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BookMarkEvent event = new BookMarkEvent();
        // The click position indexes the fragment's bookMarks list directly.
        event.bookMark = (BookMark) fragment.bookMarks.get(position);
        EventBus.getDefault().post(event);
        ((FavoriteActivity) fragment.activityContext).finish();
    }
}
