/*
 * Renders each DayInTrip as a row whose look and click handling depend on its item_type, from 0 to
 * 3. getView works in two passes. The first pass inflates a row with its TripDayViewHolder or
 * reuses a recycled one, and it wires the action button to a per-type listener tagged with the row
 * position. The second pass fills the title and rebuilds the POI list under it. Each POI becomes a
 * PoiView tagged with its PoiInfo and followed by a thin orange divider, and its click goes to a
 * per-type POI listener.
 */
package com.renrolin.upintech.travel.fragment;

import android.annotation.TargetApi;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrolin.upintech.R;
import com.renrolin.upintech.common.base.BaseListAdapter;
import com.renrolin.upintech.common.util.DateFormatter;
import com.renrolin.upintech.common.util.DensityUtil;
import com.renrolin.upintech.travel.bean.DayInTrip;
import com.renrolin.upintech.travel.bean.PoiInfo;
import com.renrolin.upintech.travel.ui.PoiView;

import java.util.List;

/**
 * items comes from BaseListAdapter. Every position must hold a non-null DayInTrip, because
 * getItemViewType reads item_type without a check.
 */
class TripAdapter extends BaseListAdapter<DayInTrip> {

    /**
     * Set through setListener, and null until then.
     */
    TripItemListener listener;
    final EditTripFragment fragment;

    public TripAdapter(EditTripFragment editTripFragment, Context context, List list)
    {
        super(context, list);
        fragment = editTripFragment;
    }

    public void setListener(TripItemListener tripItemListener)
    {
        listener = tripItemListener;
    }

    /**
     * item_type picks the row kind and must lie in 0..3 to match getViewTypeCount, because
     * ListView recycles views per type.
     */
    @Override
    public int getItemViewType(int i)
    {
        return items.get(i).item_type;
    }

    /**
     * Four kinds of day rows, one for each item_type value.
     */
    @Override
    public int getViewTypeCount()
    {
        return 4;
    }

    @Override
    @TargetApi(17)
    public View getView(final int position, View view, ViewGroup viewgroup)
    {
        // Stays null for a type outside 0..3, and then both switches skip the row.
        TripDayViewHolder holder = null;
        int viewType = getItemViewType(position);
        if (view == null)
        {
            switch (viewType)
            {
            case 0:
                holder = new TripDayViewHolder();
                // All four types inflate the same layout. They differ only in action button
                // visibility and the listener class.
                view = View.inflate(context, R.layout.list_item_trip_day1, null);
                holder.title = (TextView)view.findViewById(R.id.day_of_trip);
                holder.actionButton = (ImageView)view.findViewById(R.id.day_action_btn);
                holder.poiContainer = (LinearLayout)view.findViewById(R.id.poi_container);
                // Types 0 and 3 hide the action button. Its tag and listener are still set.
                holder.actionButton.setVisibility(View.GONE);
                holder.actionButton.setTag(Integer.valueOf(position));
                // The listener receives only the adapter, so the row position travels in the
                // button's tag.
                holder.actionButton.setOnClickListener(new DepartureDayClickListener(this));
                view.setTag(holder);
                break;

            case 1:
                holder = new TripDayViewHolder();
                view = View.inflate(context, R.layout.list_item_trip_day1, null);
                holder.title = (TextView)view.findViewById(R.id.day_of_trip);
                holder.actionButton = (ImageView)view.findViewById(R.id.day_action_btn);
                holder.poiContainer = (LinearLayout)view.findViewById(R.id.poi_container);
                // Type 1 keeps the action button visible.
                holder.actionButton.setTag(Integer.valueOf(position));
                holder.actionButton.setOnClickListener(new ReturnDayClickListener(this));
                view.setTag(holder);
                break;

            case 2:
                holder = new TripDayViewHolder();
                view = View.inflate(context, R.layout.list_item_trip_day1, null);
                holder.title = (TextView)view.findViewById(R.id.day_of_trip);
                holder.actionButton = (ImageView)view.findViewById(R.id.day_action_btn);
                holder.poiContainer = (LinearLayout)view.findViewById(R.id.poi_container);
                holder.actionButton.setTag(Integer.valueOf(position));
                // Type 2 also shows the button but wires a different day listener.
                holder.actionButton.setOnClickListener(new CityDayClickListener(this));
                view.setTag(holder);
                break;

            case 3:
                holder = new TripDayViewHolder();
                view = View.inflate(context, R.layout.list_item_trip_day1, null);
                holder.title = (TextView)view.findViewById(R.id.day_of_trip);
                holder.actionButton = (ImageView)view.findViewById(R.id.day_action_btn);
                holder.poiContainer = (LinearLayout)view.findViewById(R.id.poi_container);
                holder.actionButton.setVisibility(View.GONE);
                holder.actionButton.setTag(Integer.valueOf(position));
                // Type 3 hides the button like type 0 but wires TransitDayClickListener.
                holder.actionButton.setOnClickListener(new TransitDayClickListener(this));
                view.setTag(holder);
                break;

            default:
                break;
            }
        } else
        {
            switch (viewType)
            {
            // A reused view already has its listener. Only the position tag is refreshed, since
            // the view may now show another row of the same type.
            case 0:
                // The cast relies on ListView handing back a view of the same type, which the
                // per-type recycling provides.
                holder = (TripDayViewHolder)view.getTag();
                holder.actionButton.setTag(Integer.valueOf(position));
                break;

            case 1:
                holder = (TripDayViewHolder)view.getTag();
                holder.actionButton.setTag(Integer.valueOf(position));
                break;

            case 2:
                holder = (TripDayViewHolder)view.getTag();
                holder.actionButton.setTag(Integer.valueOf(position));
                break;

            case 3:
                holder = (TripDayViewHolder)view.getTag();
                holder.actionButton.setTag(Integer.valueOf(position));
                break;

            default:
                holder = null;
                break;
            }
        }
        // This switch fills the title and POIs afresh on every call, for new and recycled views
        // alike.
        switch (viewType)
        {
        case 0:
        {
            DayInTrip dayInTrip = items.get(position);
            if (dayInTrip != null)
            {
                String s;
                // The date must be a numeric string, because Long.valueOf throws
                // NumberFormatException for anything else. An empty or null date shows the fixed
                // placeholder text instead.
                if (!TextUtils.isEmpty(dayInTrip.date))
                {
                    s = DateFormatter.format(Long.valueOf(dayInTrip.date), "yyyy-MM-dd");
                } else
                {
                    s = "\u6682\u65E0";
                }
                // The title is fixed text around the one-based day number (position 0 shows 1),
                // then the date, then the first two city titles joined by " > ". This type
                // therefore needs at least two cities.
                holder.title.setText("\u7B2C" + (position + 1) + "\u5929 " + s + " " + dayInTrip.cities.get(0).cn_title + " > " + dayInTrip.cities.get(1).cn_title);
                // Clearing is required because a recycled row still holds the previous day's POI
                // views, and without it they would pile up.
                holder.poiContainer.removeAllViews();
                DayInTrip day = items.get(position);
                // A day with null or empty pois shows only its title.
                if (day.pois != null)
                {
                    for (int k = 0; k < day.pois.size(); k++)
                    {
                        PoiView poiview = new PoiView(context);
                        PoiInfo poiinfo = day.pois.get(k);
                        poiview.setPoiName(poiinfo.cn_title);
                        // With no image URL no load is started, and the PoiView keeps its own
                        // thumbnail.
                        if (poiinfo.image_urls != null && poiinfo.image_urls.length > 0)
                        {
                            fragment.imageLoader.displayImage(poiinfo.image_urls[0], poiview.getImgThumbnail());
                        }
                        // Each PoiView is added before its divider, so two POIs give four
                        // children: POI, divider, POI, divider.
                        holder.poiContainer.addView(poiview);
                        // divider line under each POI
                        View divider = new View(context);
                        // The divider is 250dp by 1dp and indented 70dp from the left, each value
                        // converted to pixels by DensityUtil.
                        LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 250F), DensityUtil.dip2px(context, 1.0F));
                        layoutparams.setMargins(DensityUtil.dip2px(context, 70F), 0, 0, 0);
                        divider.setLayoutParams(layoutparams);
                        divider.setBackgroundColor(fragment.getResources().getColor(R.color.theme_color_orange));
                        holder.poiContainer.addView(divider);
                        // The tag carries this view's PoiInfo, since the listener is given only
                        // the adapter.
                        poiview.setTag(poiinfo);
                        poiview.setOnClickListener(new DeparturePoiClickListener(this));
                    }
                }
            }
            break;
        }

        case 1:
        {
            // Type 1 builds the same title and POI list as type 0, and only the POI listener class
            // differs.
            DayInTrip dayInTrip = items.get(position);
            if (dayInTrip != null)
            {
                String s1;
                if (!TextUtils.isEmpty(dayInTrip.date))
                {
                    s1 = DateFormatter.format(Long.valueOf(dayInTrip.date), "yyyy-MM-dd");
                } else
                {
                    s1 = "\u6682\u65E0";
                }
                holder.title.setText("\u7B2C" + (position + 1) + "\u5929 " + s1 + " " + dayInTrip.cities.get(0).cn_title + " > " + dayInTrip.cities.get(1).cn_title);
                holder.poiContainer.removeAllViews();
                DayInTrip day = items.get(position);
                if (day.pois != null)
                {
                    for (int i1 = 0; i1 < day.pois.size(); i1++)
                    {
                        PoiView poiview1 = new PoiView(context);
                        PoiInfo poiinfo1 = day.pois.get(i1);
                        poiview1.setPoiName(poiinfo1.cn_title);
                        if (poiinfo1.image_urls != null && poiinfo1.image_urls.length > 0)
                        {
                            fragment.imageLoader.displayImage(poiinfo1.image_urls[0], poiview1.getImgThumbnail());
                        }
                        holder.poiContainer.addView(poiview1);
                        View divider1 = new View(context);
                        LinearLayout.LayoutParams layoutparams1 = new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 250F), DensityUtil.dip2px(context, 1.0F));
                        layoutparams1.setMargins(DensityUtil.dip2px(context, 70F), 0, 0, 0);
                        divider1.setLayoutParams(layoutparams1);
                        divider1.setBackgroundColor(fragment.getResources().getColor(R.color.theme_color_orange));
                        holder.poiContainer.addView(divider1);
                        poiview1.setTag(poiinfo1);
                        poiview1.setOnClickListener(new ReturnPoiClickListener(this));
                    }
                }
            }
            break;
        }

        case 2:
        {
            DayInTrip dayInTrip = items.get(position);
            if (dayInTrip != null)
            {
                String s2;
                if (!TextUtils.isEmpty(dayInTrip.date))
                {
                    s2 = DateFormatter.format(Long.valueOf(dayInTrip.date), "yyyy-MM-dd");
                } else
                {
                    s2 = "\u6682\u65E0";
                }
                // Type 2 names only the first city, so a single city is enough here.
                holder.title.setText("\u7B2C" + (position + 1) + "\u5929 " + s2 + " " + dayInTrip.cities.get(0).cn_title);
                holder.poiContainer.removeAllViews();
                DayInTrip day = items.get(position);
                if (day.pois != null)
                {
                    for (int k1 = 0; k1 < day.pois.size(); k1++)
                    {
                        PoiView poiview2 = new PoiView(context);
                        PoiInfo poiinfo2 = day.pois.get(k1);
                        poiview2.setPoiName(poiinfo2.cn_title);
                        if (poiinfo2.image_urls != null && poiinfo2.image_urls.length > 0)
                        {
                            fragment.imageLoader.displayImage(poiinfo2.image_urls[0], poiview2.getImgThumbnail());
                        }
                        holder.poiContainer.addView(poiview2);
                        View divider2 = new View(context);
                        LinearLayout.LayoutParams layoutparams2 = new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 250F), DensityUtil.dip2px(context, 1.0F));
                        layoutparams2.setMargins(DensityUtil.dip2px(context, 70F), 0, 0, 0);
                        divider2.setLayoutParams(layoutparams2);
                        divider2.setBackgroundColor(fragment.getResources().getColor(R.color.theme_color_orange));
                        holder.poiContainer.addView(divider2);
                        poiview2.setTag(poiinfo2);
                        poiview2.setOnClickListener(new CityPoiClickListener(this));
                    }
                }
            }
            break;
        }

        case 3:
        {
            DayInTrip dayInTrip = items.get(position);
            if (dayInTrip != null)
            {
                String s3;
                if (!TextUtils.isEmpty(dayInTrip.date))
                {
                    s3 = DateFormatter.format(Long.valueOf(dayInTrip.date), "yyyy-MM-dd");
                } else
                {
                    s3 = "\u6682\u65E0";
                }
                // Type 3 uses the two-city title like types 0 and 1, so it also needs at least two
                // cities.
                holder.title.setText("\u7B2C" + (position + 1) + "\u5929 " + s3 + " " + dayInTrip.cities.get(0).cn_title + " > " + dayInTrip.cities.get(1).cn_title);
                holder.poiContainer.removeAllViews();
                DayInTrip day = items.get(position);
                if (day.pois != null)
                {
                    for (int i2 = 0; i2 < day.pois.size(); i2++)
                    {
                        PoiView poiview3 = new PoiView(context);
                        PoiInfo poiinfo3 = day.pois.get(i2);
                        poiview3.setPoiName(poiinfo3.cn_title);
                        if (poiinfo3.image_urls != null && poiinfo3.image_urls.length > 0)
                        {
                            fragment.imageLoader.displayImage(poiinfo3.image_urls[0], poiview3.getImgThumbnail());
                        }
                        holder.poiContainer.addView(poiview3);
                        View divider3 = new View(context);
                        LinearLayout.LayoutParams layoutparams3 = new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 250F), DensityUtil.dip2px(context, 1.0F));
                        layoutparams3.setMargins(DensityUtil.dip2px(context, 70F), 0, 0, 0);
                        divider3.setLayoutParams(layoutparams3);
                        divider3.setBackgroundColor(fragment.getResources().getColor(R.color.theme_color_orange));
                        holder.poiContainer.addView(divider3);
                        poiview3.setTag(poiinfo3);
                        // Only this listener class sets type 3's POI list apart from those of
                        // types 0 and 1.
                        poiview3.setOnClickListener(new TransitPoiClickListener(this));
                    }
                }
            }
            break;
        }

        default:
            break;
        }
        // For a type outside 0..3 with no recycled view, this returns null.
        return view;
    }
}
