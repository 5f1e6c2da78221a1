/*
 * Applies the result of a play list load: 10 attaches or refreshes the grid adapter, and 11 undoes
 * a page advance. Every message ends the refresh indicator.
 */
package com.renrolin.upintech.poi.fragment;

import android.os.Handler;
import android.os.Message;

import com.renrolin.upintech.poi.adapter.CityPlayAdapter;

class CityPlayHandler implements Handler.Callback {

    final CityPlayFragment fragment;

    CityPlayHandler(CityPlayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case 10:
                // An empty result creates no adapter.
                if (fragment.results != null && fragment.results.size() > 0) {
                    // The adapter is made once and shares fragment.results with the data callback.
                    if (fragment.adapter == null) {
                        fragment.adapter = new CityPlayAdapter(fragment.context, fragment.results);
                        fragment.gridView.setAdapter(fragment.adapter);
                    } else {
                        fragment.adapter.notifyDataSetChanged();
                    }
                }
                break;
            case 11:
                // A failed later page steps back one and clears lastPosition so the scroll
                // listener can request it again. A failed page 1 is left at 1.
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
