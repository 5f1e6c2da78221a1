/*
 * Applies the guide load's outcome to the country guide screen. Message 8 shows the guides and
 * message 9 shows the activity's error layout. The empty layout is hidden first for every message.
 */
package com.renrolin.upintech.poi.fragment;

import android.os.Handler;
import android.os.Message;

import com.renrolin.upintech.poi.activity.CountryActivity;
import com.renrolin.upintech.poi.adapter.CityGuideAdapter;

class CountryGuideHandler implements Handler.Callback {
    final CountryGuideFragment fragment;

    CountryGuideHandler(CountryGuideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // If the fragment is detached, getActivity() is null and the CountryActivity cast below
        // could not run, so the message is just consumed.
        if (fragment.getActivity() == null) {
            return true;
        }
        ((CountryActivity) fragment.getActivity()).hideEmptyLayout();
        switch (msg.what) {
            case 8:
                // A new CityGuideAdapter is built over the guides list on each message 8,
                // replacing any earlier adapter.
                CityGuideAdapter adapter = new CityGuideAdapter(fragment.context,
                        fragment.guides);
                fragment.guideList.setAdapter(adapter);
                break;
            case 9:
                ((CountryActivity) fragment.context).showErrorLayout();
                break;
            default:
                break;
        }
        return true;
    }
}
