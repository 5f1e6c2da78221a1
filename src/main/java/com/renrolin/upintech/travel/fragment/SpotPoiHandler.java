/*
 * Applies what SpotPoiCallback posts. Code 400 appends the list to fragment.results and creates or
 * refreshes the SearchPoiAdapter, and 401 only logs. Every message, including unknown codes and
 * empty results, ends the pull-to-refresh state.
 */
package com.renrolin.upintech.travel.fragment;

import android.os.Handler;
import android.os.Message;

import com.renrolin.upintech.common.util.Logger;
import com.renrolin.upintech.travel.activity.SearchPoiActivity;
import com.renrolin.upintech.travel.adapter.SearchPoiAdapter;

import java.util.List;

class SpotPoiHandler
implements Handler.Callback {
    final SelectSpotPoiFragment fragment;

    SpotPoiHandler(SelectSpotPoiFragment selectSpotPoiFragment) {
        this.fragment = selectSpotPoiFragment;
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            default: {
                break;
            }
            case 400: {
                // A null obj, as when the response had no "spot" entry, adds nothing but still
                // reaches refreshComplete.
                if (message.obj == null) break;
                List list = (List)message.obj;
                if (list != null) {
                    this.fragment.results.addAll(list);
                    // The adapter is made on the first delivery. selectedGroups comes from the host
                    // activity if it is not set yet.
                    if (this.fragment.poiAdapter == null) {
                        if (this.fragment.selectedGroups == null) {
                            // The host must be a SearchPoiActivity, or this cast throws
                            // ClassCastException.
                            this.fragment.selectedGroups = ((SearchPoiActivity)this.fragment.getActivity()).poiLists;
                        }
                        this.fragment.poiAdapter = new SearchPoiAdapter(this.fragment.context, this.fragment.selectedGroups, this.fragment.results);
                        // selectGroup gets the fragment's currentDate and groups before the
                        // adapter is set, and again before each later refresh.
                        this.fragment.poiAdapter.selectGroup(this.fragment.currentDate, this.fragment.selectedGroups);
                        this.fragment.listView.setAdapter(this.fragment.poiAdapter);
                        break;
                    }
                    this.fragment.poiAdapter.selectGroup(this.fragment.currentDate, this.fragment.selectedGroups);
                    this.fragment.poiAdapter.notifyDataSetChanged();
                    break;
                }
                break;
            }
            case 401: {
                Logger.info("SelectSpotPoiFragment", "spot note get failed");
                break;
            }
        }
        this.fragment.refreshLayout.refreshComplete();
        return true;
    }
}
