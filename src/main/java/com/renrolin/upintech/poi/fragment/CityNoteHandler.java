/*
 * Applies the result of a city note load: 800 shows or refreshes the list, and 801 logs and undoes
 * the page advance. Any message ends the refresh indicator.
 */
package com.renrolin.upintech.poi.fragment;

import android.os.Handler;
import android.os.Message;

import com.renrolin.upintech.common.util.Logger;
import com.renrolin.upintech.poi.adapter.CityNoteListAdapter;

class CityNoteHandler implements Handler.Callback {

    final TravelNoteListInCityFragment fragment;

    CityNoteHandler(TravelNoteListInCityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case 800:
                // The adapter is created once and wraps the shared notes list.
                if (fragment.adapter == null) {
                    fragment.adapter = new CityNoteListAdapter(fragment.context,
                            fragment.notes);
                    fragment.listView.setAdapter(fragment.adapter);
                } else {
                    fragment.adapter.notifyDataSetChanged();
                }
                break;

            case 801:
                Logger.info("TravelNoteListInCityFragment",
                        "travel note get failed");
                // Example: a failed load of page 3 sets page back to 2 and lastPosition to -1, so
                // scrolling can request page 3 again. A failed page 1 stays at 1.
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
