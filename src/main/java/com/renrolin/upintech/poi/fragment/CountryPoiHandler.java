/*
 * Builds the country detail page from the response map on the handler's thread. The "country" list
 * fills the header, "note" the note list and "city" the hot city grid. Message 1 and missing data
 * show the activity's error layout. Message 2 scrolls the page to the top.
 */
package com.renrolin.upintech.poi.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.renrolin.upintech.poi.activity.CountryActivity;
import com.renrolin.upintech.poi.adapter.CityNoteListAdapter;
import com.renrolin.upintech.poi.bean.DestinationDetailsBean;
import com.renrolin.upintech.search.bean.NoteSearchBean;

import java.util.List;
import java.util.Map;

class CountryPoiHandler implements Handler.Callback {
    final CountryPoiFragment fragment;

    CountryPoiHandler(CountryPoiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // A success with no map is treated like a failure: the page is hidden and the
                // error layout is shown.
                if (msg.obj == null) {
                    fragment.rootView.setVisibility(View.GONE);
                    ((CountryActivity) fragment.context).showErrorLayout();
                } else {
                    Map<String, Object> map = (Map<String, Object>) msg.obj;
                    // Only the first entry of "country" is used. An empty or missing list falls to
                    // the error branch below.
                    fragment.destinations = (List<DestinationDetailsBean>) map.get("country");
                    if (fragment.destinations != null && fragment.destinations.size() > 0) {
                        fragment.titleView.setText(fragment.destinations.get(0).cn_title);
                        fragment.subtitleView.setText(fragment.destinations.get(0).en_title);
                        // The info text shows the number of cover image URLs. For example, 3 URLs
                        // give "3".
                        fragment.infoView.setText(fragment.destinations.get(0).image_urls.length + "");
                        // The cover is loaded from the first URL only when at least one exists.
                        if (fragment.destinations.get(0).image_urls.length > 0) {
                            String coverUrl = fragment.destinations.get(0).image_urls[0];
                            fragment.imageLoader.displayImage(coverUrl, fragment.coverImage);
                        }
                        // The notes section is made visible and given an adapter only when "note"
                        // has at least one entry.
                        fragment.notes = (List<NoteSearchBean>) map.get("note");
                        if (fragment.notes != null && fragment.notes.size() > 0) {
                            fragment.noteLayout.setVisibility(View.VISIBLE);
                            fragment.destinationAdapter = new CityNoteListAdapter(fragment.context, fragment.notes);
                            fragment.destinationList.setAdapter(fragment.destinationAdapter);
                        }
                        // The hot city grid is shown only for a non-empty "city" list.
                        // CountryPoiCityClickListener indexes this same list.
                        fragment.hotCities = (List<DestinationDetailsBean>) map.get("city");
                        if (fragment.hotCities != null && fragment.hotCities.size() > 0) {
                            fragment.contentLayout.setVisibility(View.VISIBLE);
                            fragment.noteAdapter = new com.renrolin.upintech.poi.adapter.HotCityAdapter(fragment.context, fragment.hotCities);
                            fragment.destinationGrid.setAdapter(fragment.noteAdapter);
                        }
                        fragment.rootView.setVisibility(View.VISIBLE);
                        // Posts message 2 after 50 ms to scroll to the top again once the new
                        // content has been laid out.
                        fragment.handler.sendEmptyMessageDelayed(2,50);
                    } else {
                        fragment.rootView.setVisibility(View.GONE);
                        ((CountryActivity) fragment.context).showErrorLayout();
                    }
                }
                break;
            case 1:
                fragment.rootView.setVisibility(View.GONE);
                ((CountryActivity) fragment.context).showErrorLayout();
                break;
            case 2:
                fragment.scrollView.smoothScrollTo(0, 0);
                break;
            default:
                break;
        }
        ((CountryActivity) fragment.context).hideEmptyLayout();
        fragment.scrollView.smoothScrollTo(0, 0);
        // Returning false lets the Handler's own handleMessage also run after this callback.
        return false;
    }
}
