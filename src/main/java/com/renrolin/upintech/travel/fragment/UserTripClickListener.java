package com.renrolin.upintech.travel.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.renrolin.upintech.common.util.ToastUtil;
import com.renrolin.upintech.common.util.UserSession;
import com.renrolin.upintech.im.activity.ActivityIM_;
import com.renrolin.upintech.travel.bean.TripInfo;
import com.renrolin.upintech.travel.bean.TripStatus;

import java.io.Serializable;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * Opens the chat of the tapped trip. The row position is read from the view's tag, and only
 * logged-in users may open it.
 */
class UserTripClickListener implements View.OnClickListener {

    final UserTripAdapter adapter;

    UserTripClickListener(UserTripAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        if (UserSession.isLoggedIn()) {
            int pos = (int) view.getTag();
            // A position tag left over from a longer list is ignored, which guards against index
            // errors.
            if (pos < adapter.items.size()) {
                TripInfo trip = adapter.items.get(pos);
                Intent intent = new Intent(adapter.context, ActivityIM_.class);
                Bundle extras = new Bundle();
                extras.putInt("type", -1);
                extras.putString("Title", trip.cn_title);
                extras.putString("TripId", trip.id);
                extras.putString("conversation_id", trip.conversation_id);
                extras.putString("owner_id", trip.user_id);
                extras.putSerializable("member", (Serializable) trip.participants);
                // Takes the image from the second day's first city; a trip with fewer than two
                // days or no city that day gets the default.
                if (trip.dayintrips.size() > 1 && trip.dayintrips.get(1).cities.size() > 0
                        && trip.dayintrips.get(1).cities.get(0).image_urls != null
                        && trip.dayintrips.get(1).cities.get(0).image_urls.length != 0) {
                    extras.putString("trip_img", trip.dayintrips.get(1).cities.get(0).image_urls[0]);
                } else {
                    String DefaultUrl = "http://pic.mmfile.net/2014/01/67ddb4c0867e1424b4c82337a80be4d0b92613a470612-d86mCI.jpg";
                    extras.putString("trip_img", DefaultUrl);
                }
                // Opening the chat clears the unread count of this conversation
                List<TripStatus> statuses = DataSupport.where("conversation_id = ?",
                        trip.conversation_id).find(TripStatus.class);
                if (statuses != null && statuses.size() > 0) {
                    TripStatus status = statuses.get(0);
                    status.setCount(0);
                    status.save();
                }
                intent.putExtras(extras);
                adapter.fragment.startActivity(intent);
            }
        } else {
            ToastUtil.show(adapter.context, "请先登录");
        }
    }
}
