/*
 * Builds each row of a trip list used when adding a point of interest to a trip: title,
 * discussion-group label, date range, a cover image and a strip of city tags. Row data is read
 * from fragment.trips by position, and the cover is loaded through fragment.imageLoader. A row's
 * child views are kept in a PoiTripViewHolder stored as the row's tag. The tag container also
 * stores the trip its tags were built from, so a recycled row showing the same trip reuses its tag
 * views instead of building new ones.
 */
package com.renrolin.upintech.travel.fragment;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrolin.upintech.R;
import com.renrolin.upintech.common.base.BaseListAdapter;
import com.renrolin.upintech.common.util.DateFormatter;
import com.renrolin.upintech.common.util.DensityUtil;
import com.renrolin.upintech.travel.bean.CityInfo;
import com.renrolin.upintech.travel.bean.DayInTrip;
import com.renrolin.upintech.travel.bean.TripInfo;

import java.util.ArrayList;
import java.util.List;

class AddPoiTripAdapter extends BaseListAdapter<TripInfo> {

    /**
     * Owning fragment; supplies the trips list and the image loader used for every row.
     */
    final AddPoi2TripFragment fragment;

    public AddPoiTripAdapter(AddPoi2TripFragment fragment, Context context, List list) {
        super(context, list);
        this.fragment = fragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        getItemViewType(position);
        PoiTripViewHolder holder = null;

        // First use of a row: inflate item_trip, look up its child views once and keep them in a
        // new holder; the count badge is hidden here and is never shown again by this adapter.
        if (convertView == null) {
            holder = new PoiTripViewHolder();
            convertView = View.inflate(context, R.layout.item_trip, null);
            holder.title = (TextView) convertView.findViewById(R.id.trip_title);
            holder.dateRange = ((TextView) convertView
                    .findViewById(R.id.trip_date_range));
            holder.coverImage = ((ImageView) convertView
                    .findViewById(R.id.img_trip_cover));
            holder.tagContainer = ((LinearLayout) convertView
                    .findViewById(R.id.ll_city_name));

            holder.countBadge = (TextView) convertView
                    .findViewById(R.id.trip_count_badge);
            holder.countBadge.setVisibility(View.GONE);
            holder.groupText = (TextView) convertView
                    .findViewById(R.id.trip_group_text);

            convertView.setTag(holder);
        } else {
            holder = (PoiTripViewHolder) convertView.getTag();
            holder.coverImage.setTag(position);
        }

        // 更新子view
        TripInfo trip = fragment.trips.get(position);
        // Rows are indexed into fragment.trips, so position must be within the range of that list.
        holder.title.setText(trip.cn_title);
        holder.groupText.setText(trip.cn_title + "讨论组");
        // viewList is non-null only on a recycled row, and its old tags are put back into the
        // container only when they were built from this same trip.
        if (holder.viewList != null && holder.tagContainer.getTag() == trip) {
            String start = DateFormatter.format(Long.valueOf(trip.start_time), "yyyy.MM.dd");
            String end = DateFormatter.format(Long.valueOf(trip.end_time), "yyyy.MM.dd");
            holder.dateRange.setText(start + " - " + end);
            // The cover comes from the first city of day two, so trips with fewer than two days,
            // or no city on day two, keep the previous image.
            if (trip.dayintrips.size() > 1 && !trip.dayintrips.get(1).cities.isEmpty()) {
                // cover image
                CityInfo city = trip.dayintrips.get(1).cities.get(0);
                if (city.image_urls != null && city.image_urls.length > 0) {
                    fragment.imageLoader.displayImage(city.image_urls[0],
                            holder.coverImage);
                }
            }
            // Views are detached and re-added in their saved order, which restores bar, start-city
            // tag, bar, then one tag and bar pair per city.
            holder.tagContainer.removeAllViews();
            for (View v : holder.viewList) {
                holder.tagContainer.addView(v);
            }
        } else {
            // Building from scratch: a fresh viewList replaces the old one, and tagging the
            // container with this trip lets a later redraw of the same trip take the reuse branch.
            holder.viewList = new ArrayList<View>();
            holder.tagContainer.removeAllViews();
            holder.tagContainer.setTag(trip);

            String start = DateFormatter.format(Long.valueOf(trip.start_time), "yyyy.MM.dd");
            String end = DateFormatter.format(Long.valueOf(trip.end_time), "yyyy.MM.dd");
            holder.dateRange.setText(start + " - " + end);
            // The loader gets a null URL for this view before any real one; the real URL follows
            // only when day two's first city has at least one image.
            fragment.imageLoader.displayImage(null, holder.coverImage);
            if (trip.dayintrips.size() > 1 && !trip.dayintrips.get(1).cities.isEmpty()) {
                // cover image
                CityInfo city = trip.dayintrips.get(1).cities.get(0);
                if (city.image_urls != null && city.image_urls.length > 0) {
                    fragment.imageLoader.displayImage(city.image_urls[0],
                            holder.coverImage);
                }
            }

            // The strip starts with a thin white bar, and every tag added after it is followed by
            // one more bar, so n tags give n + 1 bars.
            View v = new View(context);
            // This single params object is set on every bar in the strip, so all bars share its
            // size and margins.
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

            // The trip's start city is always the first tag and counts as one toward the four.
            TextView tv = new TextView(context);
            tv.setText(trip.start_city.cn_title);
            tv.setTextColor(Color.WHITE);
            tv.setTextSize(10);
            tv.setBackgroundResource(R.drawable.tag_bg);
            int shortMargino = DensityUtil.dip2px(
                    context, 5);
            tv.setPadding(shortMargino, shortMargino, shortMargino, shortMargino);

            View v2 = new View(context);
            params.setMargins(margin, margin, margin, margin);
            v2.setLayoutParams(params);
            v2.setBackgroundColor(Color.WHITE);

            holder.tagContainer.addView(tv);
            holder.tagContainer.addView(v2);
            holder.viewList.add(tv);
            holder.viewList.add(v2);

            int size = 1;

            String lastCityName = null;

            // Only days with exactly one city add a tag, and a city equal to the last tag added is
            // skipped; there is no upper bound here, so a long trip can yield more than four tags.
            // Example: days [A], [A], [B, C], [D] add A (size 2), skip the repeated A and the
            // two-city day, add D (size 3), and the padding below adds one placeholder.
            for (int i = 0; i < trip.dayintrips.size(); i++) {
                DayInTrip dayInTrip = trip.dayintrips.get(i);
                if (dayInTrip.cities.size() == 1) {
                    CityInfo city = dayInTrip.cities.get(0);
                    if (city == null)
                        continue;
                    // lastCityName changes only when a tag is added, so a skipped day does not
                    // reset it: days [A], [B, C], [A] yield a single A tag.
                    if (city.cn_title.equals(lastCityName)) continue;

                    size++;
                    TextView tv0 = new TextView(context);
                    tv0.setText(city.cn_title);
                    lastCityName = city.cn_title;
                    tv0.setTextColor(Color.WHITE);
                    tv0.setTextSize(10);
                    tv0.setBackgroundResource(R.drawable.tag_bg);
                    int shortMargin = DensityUtil.dip2px(
                            context, 5);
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
                // Each placeholder reads six dots and carries its own trailing bar like a city
                // tag; when the loop above already reached four or more tags, none is added.
                size++;
                TextView tv1 = new TextView(context);
                tv1.setText("......");
                tv1.setTextColor(Color.WHITE);
                tv1.setTextSize(10);
                tv1.setBackgroundResource(R.drawable.tag_bg);
                int shortMargin = DensityUtil.dip2px(
                        context, 5);
                tv1.setPadding(shortMargin, shortMargin, shortMargin,
                        shortMargin);

                View v_1 = new View(context);
                params.setMargins(margin, margin, margin, margin);
                v_1.setLayoutParams(params);
                v_1.setBackgroundColor(Color.WHITE);
                holder.tagContainer.addView(tv1);
                holder.tagContainer.addView(v_1);
                holder.viewList.add(tv1);
                holder.viewList.add(v_1);
            }
        }
        return convertView;
    }
}
