/*
 * Applies hot city results on the handler's thread. Message 6 fills or extends cities and its grid
 * adapter. Message 7 shows the error layout and rolls back a failed page. Every message closes the
 * refresh header.
 */
package com.renrolin.upintech.poi.fragment;

import android.os.Handler;
import android.os.Message;

import com.renrolin.upintech.poi.activity.CountryActivity;
import com.renrolin.upintech.poi.adapter.HotCityAdapter;
import com.renrolin.upintech.poi.bean.DestinationDetailsBean;

import java.util.List;
import java.util.Map;

class HotCityHandler implements Handler.Callback {
    final HotCityFragment fragment;

    HotCityHandler(HotCityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // A detached fragment has no activity to cast, so the message is consumed without touching
        // the UI.
        if (fragment.getActivity() == null) {
            return true;
        }
        ((CountryActivity) fragment.getActivity()).hideEmptyLayout();
        switch (msg.what) {
            case 6:
                if (msg.obj == null) {
                    ((CountryActivity) fragment.context).showErrorLayout();
                } else {
                    Map<String, Object> map = (Map<String, Object>) msg.obj;
                    List<DestinationDetailsBean> cities = (List<DestinationDetailsBean>) map.get("city");
                    if (cities != null && cities.size() > 0) {
                        // The first non-empty page becomes the fragment's list object itself, and
                        // the adapter is built over it. Until then cities stays null, which keeps
                        // HotCityScrollListener from paging.
                        if (fragment.cities == null) {
                            fragment.cities = cities;
                            fragment.adapter = new HotCityAdapter(fragment.context, fragment.cities);
                            fragment.gridView.setAdapter(fragment.adapter);
                        } else {
                            // A refresh to page 1 replaces the contents. Later pages append, for
                            // example 20 cities plus 20 more gives 40. An empty page changes
                            // nothing.
                            if(fragment.page == 1){
                                fragment.cities.clear();
                            }
                            fragment.cities.addAll(cities);
                            fragment.adapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
            case 7:
                ((CountryActivity) fragment.getActivity()).showErrorLayout();
                // A failed page beyond the first goes back one, for example 3 to 2.
                // selectedPosition returns to -1 so HotCityScrollListener can request that page
                // again.
                if (fragment.page > 1) {
                    fragment.page--;
                    fragment.selectedPosition = -1;
                }
                break;
            default:
                break;
        }
        fragment.refreshLayout.refreshComplete();
        return true;
    }
}
