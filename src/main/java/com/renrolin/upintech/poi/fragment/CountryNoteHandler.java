/*
 * Applies a country note load result through the hosting CountryActivity: 800 hides the empty
 * layout, attaches or refreshes the adapter and shows the root view, and 801 may show the error
 * layout and undoes a page advance. Every message ends the refresh indicator.
 */
package com.renrolin.upintech.poi.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.renrolin.upintech.poi.activity.CountryActivity;
import com.renrolin.upintech.poi.adapter.CityNoteListAdapter;

class CountryNoteHandler implements Handler.Callback {

    final TravelNoteListInCountryFragment fragment;

    CountryNoteHandler(TravelNoteListInCountryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case 800:
                ((CountryActivity) fragment.context).hideEmptyLayout();
                if (fragment.adapter == null) {
                    fragment.adapter = new CityNoteListAdapter(fragment.context,
                            fragment.notes);
                    fragment.listView.setAdapter(fragment.adapter);
                } else {
                    fragment.adapter.notifyDataSetChanged();
                }
                fragment.rootView.setVisibility(View.VISIBLE);
                break;

            case 801:
                // The error layout appears only when no notes are held yet, so a failed later page
                // keeps the loaded notes on screen.
                if (fragment.notes.size() == 0) {
                    ((CountryActivity) fragment.context).showErrorLayout();
                }
                // Rolling page back and resetting lastPosition lets scrolling request the failed
                // page again.
                if (fragment.page > 1) {
                    fragment.page--;
                    fragment.lastPosition = -1;
                }
                break;
        }
        fragment.refreshLayout.refreshComplete();
        return true;
    }
}
