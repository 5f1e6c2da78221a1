/*
 * Runs the guide screen's UI updates for messages posted by the guide callback, working through
 * the hosting CityActivity.
 */
package com.renrolin.upintech.poi.fragment;

import android.os.Handler;
import android.os.Message;

import com.renrolin.upintech.poi.activity.CityActivity;
import com.renrolin.upintech.poi.adapter.CityGuideAdapter;

/**
 * Shows the city guides on 8, and on 9 switches the activity to its error layout.
 */
class CityGuideHandler implements Handler.Callback {

    final CityGuideFragment fragment;

    CityGuideHandler(CityGuideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean handleMessage(Message message) {
        CityActivity activity = (CityActivity) fragment.getActivity();
        // A fragment with no activity drops the message.
        if (activity == null) {
            return true;
        }
        // The empty layout is hidden before either outcome is applied.
        activity.hideEmptyLayout();
        switch (message.what) {
            case 8:
                // Each message 8 builds a fresh adapter over the shared guides list.
                CityGuideAdapter adapter = new CityGuideAdapter(fragment.context, fragment.guides);
                fragment.guideList.setAdapter(adapter);
                break;
            case 9:
                CityActivity cityActivity = (CityActivity) fragment.context;
                cityActivity.showErrorLayout();
                break;
        }
        return true;
    }
}
