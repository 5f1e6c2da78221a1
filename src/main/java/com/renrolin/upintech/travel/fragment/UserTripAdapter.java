/*
 * Builds each row of the user's trip list: title, discussion-group label, date range, cover image,
 * group status, unread count, and a strip of exactly four tags. Rows are read from fragment.trips
 * by position. Group status and count come from the locally stored TripStatus record matching the
 * trip's conversation_id, which is looked up through LitePal only when a user is logged in. Every
 * call rebuilds the tag strip, and the holder's view tags carry the position for the click
 * listeners.
 */
package com.renrolin.upintech.travel.fragment;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrolin.upintech.R;
import com.renrolin.upintech.common.base.BaseListAdapter;
import com.renrolin.upintech.common.util.DateFormatter;
import com.renrolin.upintech.common.util.DensityUtil;
import com.renrolin.upintech.common.util.UserSession;
import com.renrolin.upintech.travel.bean.CityInfo;
import com.renrolin.upintech.travel.bean.DayInTrip;
import com.renrolin.upintech.travel.bean.TripInfo;
import com.renrolin.upintech.travel.bean.TripStatus;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

class UserTripAdapter extends BaseListAdapter<TripInfo> {

    /**
     * Owning fragment; supplies the trips list and the image loader.
     */
    final TravelFragment fragment;

    public UserTripAdapter(TravelFragment fragment, Context context, List list) {
        super(context, list);
        this.fragment = fragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        getItemViewType(position);
        UserTripViewHolder holder = null;

        if (convertView == null) {
            holder = new UserTripViewHolder();
            convertView = View.inflate(context, R.layout.item_trip, null);
            holder.title = (TextView) convertView.findViewById(R.id.trip_title);
            holder.dateRange = ((TextView) convertView
                    .findViewById(R.id.trip_date_range));
            holder.coverImage = ((ImageView) convertView
                    .findViewById(R.id.img_trip_cover));
            holder.tagContainer = ((LinearLayout) convertView
                    .findViewById(R.id.ll_city_name));
            holder.deleteText = (TextView) convertView
                    .findViewById(R.id.delete_text);

            holder.groupText = (TextView) convertView
                    .findViewById(R.id.trip_group_text);
            holder.countBadge = (TextView) convertView
                    .findViewById(R.id.trip_count_badge);
            holder.deleteLayout = (RelativeLayout) convertView
                    .findViewById(R.id.delete_layout);
            holder.statusLayout = (RelativeLayout) convertView
                    .findViewById(R.id.status_layout);
            holder.statusIcon = (ImageView) convertView
                    .findViewById(R.id.trip_status_icon);
            // The delete click listener is attached only when a row is inflated; recycled rows
            // just retag deleteLayout with the new position, so the tag always holds the row
            // currently shown.
            holder.deleteLayout.setTag(position);
            holder.deleteLayout.setOnClickListener(new UserTripClickListener(this));

            convertView.setTag(holder);
        } else {
            holder = (UserTripViewHolder) convertView.getTag();
            holder.deleteText.setTag(position);
            holder.deleteLayout.setTag(position);
        }
        // 清除所有子view
        if (holder.viewList != null) {
            holder.viewList.clear();
            holder.tagContainer.removeAllViews();
        } else {
            holder.viewList = new ArrayList<View>();
        }

        // 更新子view
        TripInfo trip = fragment.trips.get(position);
        holder.title.setText(trip.cn_title);
        holder.groupText.setText(trip.cn_title + "讨论组");
        String start = DateFormatter.format(Long.valueOf(trip.start_time), "yyyy.MM.dd");
        String end = DateFormatter.format(Long.valueOf(trip.end_time), "yyyy.MM.dd");
        holder.dateRange.setText(start + " - " + end);
        // The cover comes from the first city of the second day; trips without one show no
        // cover image.
        boolean hasCover = false;
        if (trip.dayintrips.size() > 1 && trip.dayintrips.get(1).cities.size() > 0) {
            // cover image
            CityInfo city = trip.dayintrips.get(1).cities.get(0);
            if (city.image_urls != null && city.image_urls.length > 0) {
                hasCover = true;
                // The cover's tag holds the URL last requested for it, so redrawing a row with the
                // same cover skips the loader.
                String url = (String) holder.coverImage.getTag();
                if (!city.image_urls[0].equals(url)) {
                    holder.coverImage.setTag(city.image_urls[0]);
                    fragment.imageLoader.displayImage(city.image_urls[0],
                            holder.coverImage);
                }
            }
        }
        // With no usable cover, both the tag and the drawable are cleared, so a recycled row shows
        // no image and the next real URL is not mistaken for a repeat.
        if (!hasCover) {
            holder.coverImage.setTag(null);
            holder.coverImage.setImageDrawable(null);
        }

        // 获取群组状态
        holder.statusLayout.setVisibility(View.GONE);
        // Status views and the click listener are reset first, so a recycled row keeps nothing
        // from the trip it showed before.
        holder.statusIcon.setVisibility(View.GONE);
        holder.statusLayout.setOnClickListener(null);
        if (UserSession.isLoggedIn()) {
            List<TripStatus> tsList = DataSupport.where(
                    "conversation_id = ?", trip.conversation_id).find(
                    TripStatus.class);
            if (tsList != null && tsList.size() > 0) {
                TripStatus ts = tsList.get(0);
                // Status 3 shows the status layout and hides the badge, but the badge check below
                // runs afterwards and shows the badge again when the count is above 0.
                if (ts.getStatus() == 3) {
                    holder.statusLayout.setVisibility(View.VISIBLE);
                    holder.countBadge.setVisibility(View.GONE);
                    holder.statusLayout.setTag(position);
                } else {
                    holder.statusLayout.setVisibility(View.GONE);
                }
                // Any non-zero status shows the icon and attaches a UserTripDeleteClickListener
                // for this trip; the layout itself is visible only for status 3.
                if (ts.getStatus() == 0) {
                    holder.statusIcon.setVisibility(View.GONE);
                } else {
                    holder.statusIcon.setVisibility(View.VISIBLE);
                    holder.statusLayout
                            .setOnClickListener(new UserTripDeleteClickListener(this, trip));
                }
            }

            // count badge
            holder.countBadge.setVisibility(View.GONE);
            // The same conversation_id query runs again; only the first matching record's count is
            // used, and a count of 0 or less leaves the badge hidden.
            List<TripStatus> list = DataSupport.where(
                    "conversation_id = ?", trip.conversation_id).find(
                    TripStatus.class);
            if (list != null && list.size() > 0) {
                TripStatus s = list.get(0);
                if (s.getCount() > 0) {
                    holder.countBadge.setVisibility(View.VISIBLE);
                    holder.countBadge.setText(s.getCount() + "");
                }
            }
        }

        // The strip runs bar, start-city tag, bar, then one tag and bar pair per city, so four
        // tags give nine views: five bars and four tags.
        View v = new View(context);
        // This single params object is set on every bar, so all bars share its size and margins.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil
                .dip2px(context, 10), DensityUtil.dip2px(
                context, 1));
        int margin = DensityUtil.dip2px(
                context, 2);
        params.setMargins(margin, margin, margin, margin);
        v.setLayoutParams(params);
        v.setBackgroundColor(Color.WHITE);
        holder.tagContainer.addView(v);
        holder.viewList.add(v);

        TextView tv = new TextView(context);
        tv.setText(trip.start_city.cn_title);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(10);
        tv.setBackgroundResource(R.drawable.tag_bg);
        int shortMargino = DensityUtil.dip2px(
                context, 3);
        tv.setPadding(shortMargino, shortMargino, shortMargino, shortMargino);

        View v2 = new View(context);
        params.setMargins(margin, margin, margin, margin);
        v2.setLayoutParams(params);
        v2.setBackgroundColor(Color.WHITE);

        holder.tagContainer.addView(tv);
        holder.tagContainer.addView(v2);
        holder.viewList.add(tv);
        holder.viewList.add(v2);

        // Counts the tags placed so far, starting at 1 for the start city; it never goes past 4.
        int size = 1;

        String lastCityName = null;

        // The loop stops once four tags exist, so at most three day tags follow the start city.
        // Only days with exactly one city count, and a city equal to the last tag added is
        // skipped: days [A], [A], [B, C], [D], [E] give A and D, then E makes four.
        for (int i = 0; i < trip.dayintrips.size() && size < 4; i++) {
            DayInTrip dayInTrip = trip.dayintrips.get(i);
            if (dayInTrip.cities.size() == 1) {
                CityInfo city = dayInTrip.cities.get(0);
                if (city == null)
                    continue;
                // lastCityName changes only when a tag is added, so days [A], [B, C], [A] yield
                // one A tag.
                if (city.cn_title.equals(lastCityName)) continue;

                size++;
                TextView tv0 = new TextView(context);
                tv0.setText(city.cn_title);
                lastCityName = city.cn_title;
                tv0.setTextColor(Color.WHITE);
                tv0.setTextSize(10);
                tv0.setBackgroundResource(R.drawable.tag_bg);
                int shortMargin = DensityUtil.dip2px(
                        context, 3);
                tv0.setPadding(shortMargin, shortMargin, shortMargin,
                        shortMargin);

                View v_0 = new View(context);
                params.setMargins(margin, margin, margin, margin);
                v_0.setLayoutParams(params);
                v_0.setBackgroundColor(Color.WHITE);

                holder.tagContainer.addView(tv0);
                holder.tagContainer.addView(v_0);
                holder.viewList.add(tv0);
                holder.viewList.add(v_0);
            }
        }

        // pad with placeholder tags up to four
        while (size < 4) {
            // Placeholders read eight dots and carry a trailing bar like city tags, filling the
            // strip to exactly four tags.
            size++;
            TextView tv1 = new TextView(context);
            tv1.setText("........");
            tv1.setTextColor(Color.WHITE);
            tv1.setTextSize(10);
            tv1.setBackgroundResource(R.drawable.tag_bg);
            int shortMargin = DensityUtil.dip2px(
                    context, 3);
            tv1.setPadding(shortMargin, shortMargin, shortMargin, shortMargin);

            View v_1 = new View(context);
            params.setMargins(margin, margin, margin, margin);
            v_1.setLayoutParams(params);
            v_1.setBackgroundColor(Color.WHITE);
            holder.tagContainer.addView(tv1);
            holder.tagContainer.addView(v_1);
            holder.viewList.add(tv1);
            holder.viewList.add(v_1);
        }

        return convertView;
    }
}
