/*
 * Turns a map of autocomplete results, sent as message 0 to the fragment's handler, into the flat
 * row list that the suggestion list shows. Each destination becomes its own row. Notes and the
 * four POI lists each add at most their first entry. The rows go into the fragment's infoBeans
 * list, which the adapter wraps, so the list is cleared and refilled in place and the adapter is
 * built once and after that only notified.
 */
package com.renrolin.upintech.search.fragment;

import android.os.Handler;
import android.os.Message;

import com.renrolin.upintech.search.adapter.AutoCompleteWordAdapter;
import com.renrolin.upintech.search.bean.AutoCompleteInfoBean;
import com.renrolin.upintech.search.bean.DestinationSearchBean;

import java.util.List;
import java.util.Map;

class AutoCompleteHandler implements Handler.Callback {
    final AutoCompleteFragment fragment;

    AutoCompleteHandler(AutoCompleteFragment autoCompleteFragment) {
        fragment = autoCompleteFragment;
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case 0:
                if (message.obj != null) {
                    // The map keys are category names. A missing key leaves the matching fragment
                    // field null, and the checks below treat null the same as an empty list.
                    Map<String, List> infoMap = (Map<String, List>) message.obj;
                    fragment.destinationResults = (List<DestinationSearchBean>) infoMap.get("destination");
                    fragment.noteResults = (List) infoMap.get("note");
                    fragment.poiSearchResults = (List) infoMap.get("spot");
                    fragment.poiNearbyResults = (List) infoMap.get("food");
                    fragment.poiCategoryResults = (List) infoMap.get("shop");
                    fragment.poiFilteredResults = (List) infoMap.get("entertaining");
                    // The list is cleared rather than replaced because the adapter holds this same
                    // list, so it sees the new rows without being rebuilt.
                    fragment.infoBeans.clear();
                    if (fragment.destinationResults != null && fragment.destinationResults.size() > 0) {
                        for (DestinationSearchBean bean : fragment.destinationResults) {
                            // Countries get row type 0 and every other destination gets type 1.
                            // For example, a country followed by a city gives rows of types 0 and
                            // 1.
                            if (bean.type.equals("country")) {
                                fragment.infoBeans.add(new AutoCompleteInfoBean(0, bean));
                            } else {
                                fragment.infoBeans.add(new AutoCompleteInfoBean(1, bean));
                            }
                        }
                    }
                    // Only the first note is shown, as type 2, and each POI list gives one type 3
                    // row. With three notes and one food result, the rows after the destinations
                    // are one note row and one type 3 row.
                    if (fragment.noteResults != null && fragment.noteResults.size() > 0) {
                        fragment.infoBeans.add(new AutoCompleteInfoBean(2, fragment.noteResults.get(0)));
                    }
                    if (fragment.poiSearchResults != null && fragment.poiSearchResults.size() > 0) {
                        fragment.infoBeans.add(new AutoCompleteInfoBean(3, fragment.poiSearchResults.get(0)));
                    }
                    if (fragment.poiNearbyResults != null && fragment.poiNearbyResults.size() > 0) {
                        fragment.infoBeans.add(new AutoCompleteInfoBean(3, fragment.poiNearbyResults.get(0)));
                    }
                    if (fragment.poiCategoryResults != null && fragment.poiCategoryResults.size() > 0) {
                        fragment.infoBeans.add(new AutoCompleteInfoBean(3, fragment.poiCategoryResults.get(0)));
                    }
                    if (fragment.poiFilteredResults != null && fragment.poiFilteredResults.size() > 0) {
                        fragment.infoBeans.add(new AutoCompleteInfoBean(3, fragment.poiFilteredResults.get(0)));
                    }
                    // With no suggestions an existing adapter is still notified, so earlier
                    // suggestions are cleared from the screen.
                    if (fragment.infoBeans.size() > 0 || fragment.adapter != null) {
                        if (fragment.adapter == null) {
                            fragment.adapter = new AutoCompleteWordAdapter(fragment.context, fragment.infoBeans);
                            fragment.listView.setAdapter(fragment.adapter);
                            break;
                        } else {
                            fragment.adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
        }
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }
}
