/*
 * Attached to a trip row's delete control. A click opens a confirmation dialog, built with the
 * adapter's context, that says the user was removed from the trip and asks whether to delete it.
 * Its buttons go to a DeleteConfirmListener holding this listener's adapter and trip.
 */
package com.renrolin.upintech.travel.fragment;

import android.view.View;

import com.renrolin.upintech.common.util.DialogUtils;
import com.renrolin.upintech.travel.bean.TripInfo;

class UserTripDeleteClickListener implements View.OnClickListener {

    final UserTripAdapter adapter;

    final TripInfo trip;

    UserTripDeleteClickListener(UserTripAdapter adapter, TripInfo trip) {
        this.adapter = adapter;
        this.trip = trip;
    }

    @Override
    public void onClick(View view) {
        DialogUtils.createTwoWayDialog(adapter.context, "",
                "您已经被移除该行程," + "\n" + "是否删除该旅程", "取消", "删除", new DeleteConfirmListener(this))
                .show();
    }
}
