/*
 * Handles the share-to-chat option in the details screen's "more" popup. For a logged-in user with
 * at least one stored trip, it sends the first POI of the PoiFragment to the chat share screen.
 * With no trips, a toast asks the user to create one first. A logged-out user gets a two-button
 * dialog whose right button leads to login. The popup is dismissed after whichever branch runs,
 * unless that branch throws something other than JSONException.
 */
package com.renrolin.upintech.poi.activity;

import android.content.Intent;
import android.view.View;

import com.renrolin.upintech.common.util.ToastUtil;
import com.renrolin.upintech.common.util.DialogUtils;
import com.renrolin.upintech.common.util.UserSession;
import com.renrolin.upintech.poi.bean.PoiBean;
import com.renrolin.upintech.poi.fragment.PoiFragment;
import com.renrolin.upintech.travel.activity.Share2ChatActivity_;
import com.renrolin.upintech.travel.bean.TripInfo;
import com.renrolin.upintech.travel.data.TripStore;

import java.util.List;

import org.json.JSONException;

class ShareToChatClickListener implements View.OnClickListener {
    final POIDetailsActivity activity;

    ShareToChatClickListener(POIDetailsActivity activity) {
        this.activity=activity;

    }


    @Override
    public void onClick(View v) {
        if (UserSession.isLoggedIn()) {
            try {
                // A JSONException from loading trips is only printed; nothing is shared, but the
                // popup still closes.
                List<TripInfo> trips = TripStore.loadTrips(this.activity, true);
                if ((trips != null) && (!trips.isEmpty())) {
                    // fragmentSwitcher is null until initView has run, and then the share is
                    // skipped.
                    if (this.activity.fragmentSwitcher != null) {
                        // The fragment is found by PoiFragment's simple class name; the cast
                        // relies on that name returning a PoiFragment.
                        PoiFragment poiFragment = (PoiFragment) this.activity.fragmentSwitcher.findFragment(PoiFragment.class.getSimpleName());
                        List<PoiBean> pois = poiFragment.getPois();
                        // Nothing starts while the POI list is null or empty.
                        if ((pois != null) && (pois.size() > 0)) {
                            Intent intent = new Intent(this.activity, Share2ChatActivity_.class);
                            PoiBean poi = pois.get(0);
                            // The share screen receives type 1 and the first POI as extras.
                            intent.putExtra("type", 1);
                            intent.putExtra("poi", poi);
                            this.activity.startActivity(intent);
                        }
                    }
                } else {
                    ToastUtil.show(this.activity, "请先创建行程");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            DialogUtils.createTwoWayDialog(this.activity, "注意", "请先登陆", "取消", "登陆", new ShareLoginDialogListener(this)).show();
        }

        // Runs after every branch that completes, so the popup closes even when nothing was
        // shared.
        activity.morePopup.dismiss();
    }
}
