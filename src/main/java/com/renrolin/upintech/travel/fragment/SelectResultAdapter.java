/*
 * Binds a list of DayInTrip items to four row layouts, picked by each item's item_type: 0 and 1
 * are the departure and return rows, 2 is a swipeable city row with add, subtract and delete
 * controls, and 3 is a from-to route row. getView either inflates a layout and stores a holder of
 * its child views as the view's tag, or takes the holder back from a recycled view. It then writes
 * the item's texts into that holder. Every click and swipe handler here is built with only this
 * adapter, so they reach the fragment and the items through its fields.
 */
package com.renrolin.upintech.travel.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrolin.upintech.R;
import com.renrolin.upintech.common.base.BaseListAdapter;
import com.renrolin.upintech.common.util.DateFormatter;
import com.renrolin.upintech.travel.listener.DateChangeListener;
import com.renrolin.upintech.travel.bean.DayInTrip;
import com.renrolin.upintech.travel.ui.SwipeListItemView;

import java.util.List;

class SelectResultAdapter extends BaseListAdapter<DayInTrip>
 {
    /**
     * Owning fragment; SwipeItemListener reaches the fragment's swipeItemViews list through this
     * field.
     */
    final SelectResultFragment resultFragment;
    DateChangeListener listener;

    public void setListener(DateChangeListener listener) {
        this.listener = listener;
    }
    public SelectResultAdapter(SelectResultFragment resultFragment, Context context, List<DayInTrip> items) {
        super(context, items);
        this.resultFragment = resultFragment;
    }

    @Override
    public int getItemViewType(int position) {
        // The value must lie in 0..3, because ListView needs each view type to be below
        // getViewTypeCount; any other value matches no case in getView.
        return items.get(position).item_type;
    }
    @Override
    public int getViewTypeCount() {
        // One layout per item_type 0 to 3. ListView recycles views per type, so a recycled view
        // passed to getView always has the row's own type, which the holder casts rely on.
        return 4;
    }
    @Override
    public void setItems(List<DayInTrip> items) {
        // Only swaps the list reference and does not call notifyDataSetChanged, so the caller has
        // to refresh the list itself.
        this.items = items;
    }
    @Override
    public View getView(final int postion, View view, ViewGroup group)
    {
        int type;
        TripViewHolder tripHolder = null;
        DayViewHolder dayHolder = null;
        RouteViewHolder rHolder = null;
        // The type is read once because both the create-or-reuse switch and the bind switch depend
        // on it.
        type = getItemViewType(postion);
        // No recycled view is available: inflate, look up the child views once, attach the
        // handlers and keep the holder as the tag.
        if (view == null) {
            switch (type) {
            case 0:
                dayHolder = new DayViewHolder();
                view = View.inflate(context, R.layout.item_travel_module_list_start_pos_time, null);
                dayHolder.titleView = (TextView)view.findViewById(R.id.txt_trip_start_pos_selected_result);
                dayHolder.dateView = (TextView)view.findViewById(R.id.txt_trip_start_time_selected_result);
                dayHolder.editTitleButton = (TextView)view.findViewById(R.id.txt_modify_begin_pos_selected_result);
                dayHolder.editDateButton = (TextView)view.findViewById(R.id.txt_modify_begin_time_selected_result);
                // Rows 0 and 1 share one layout and differ only in the pickers they open, for the
                // departure or for the return.
                dayHolder.editTitleButton.setOnClickListener(new ResultBeginPlaceClickListener(this));
                dayHolder.editDateButton.setOnClickListener(new ResultBeginDateClickListener(this));
                view.setTag(dayHolder);
                break;

            case 1:
                dayHolder = new DayViewHolder();
                view = View.inflate(context, R.layout.item_travel_module_list_start_pos_time, null);
                dayHolder.titleView = (TextView)view.findViewById(R.id.txt_trip_start_pos_selected_result);
                dayHolder.dateView = (TextView)view.findViewById(R.id.txt_trip_start_time_selected_result);
                dayHolder.editTitleButton = (TextView)view.findViewById(R.id.txt_modify_begin_pos_selected_result);
                dayHolder.editDateButton = (TextView)view.findViewById(R.id.txt_modify_begin_time_selected_result);
                dayHolder.editTitleButton.setOnClickListener(new ResultEndPlaceClickListener(this));
                dayHolder.editDateButton.setOnClickListener(new ResultEndDateClickListener(this));
                view.setTag(dayHolder);
                break;

            case 2:
                tripHolder = new TripViewHolder();
                // The trip layout's root is a SwipeListItemView, so it is cast before the swipe
                // listener can be set.
                SwipeListItemView swipeListItemView = (SwipeListItemView)View.inflate(context, R.layout.item_travel_module_list_trip_edit, null);
                tripHolder.titleView = (TextView)swipeListItemView.findViewById(R.id.txt_trip_begin_pos_edit);
                tripHolder.daysView = (TextView)swipeListItemView.findViewById(R.id.txt_total_trip_day_edit);
                tripHolder.leftButton = (ImageView)swipeListItemView.findViewById(R.id.img_trip_add_day_edit);
                tripHolder.rightButton = (ImageView)swipeListItemView.findViewById(R.id.img_trip_sub_day_edit);
                tripHolder.deleteButton = (TextView)swipeListItemView.findViewById(R.id.txt_trip_poi_delete);
                // The handlers get no position of their own, so the row's position is carried on
                // each button's tag. SwipeItemListener reads it back from deleteButton.
                tripHolder.leftButton.setTag(Integer.valueOf(postion));
                tripHolder.leftButton.setOnClickListener(new ResultAddDayClickListener(this));
                tripHolder.rightButton.setTag(Integer.valueOf(postion));
                tripHolder.rightButton.setOnClickListener(new ResultSubDayClickListener(this));
                tripHolder.deleteButton.setTag(Integer.valueOf(postion));
                tripHolder.deleteButton.setOnClickListener(new ResultDeleteCityClickListener(this));
                swipeListItemView.setSwipeListener(new SwipeItemListener(this));
                swipeListItemView.setTag(tripHolder);
                view = swipeListItemView;
                break;

            case 3:
                rHolder = new RouteViewHolder();
                view = View.inflate(context, R.layout.item_travel_module_list_trip_start_end, null);
                rHolder.fromView = (TextView)view.findViewById(R.id.txt_trip_begin_pos_selected_result);
                rHolder.dateView = (TextView)view.findViewById(R.id.txt_trip_begin_time_selected_result);
                rHolder.toView = (TextView)view.findViewById(R.id.txt_trip_end_time_selected_result);
                view.setTag(rHolder);
                break;
            }
        } else {
        	// Recycled view: reuse its holder. The handlers stay as they were set at inflation, so
        	// only the type-2 position tags need updating.
        	switch (type) {
            case 0:
                dayHolder = (DayViewHolder)view.getTag();
                break;

            case 1:
                dayHolder = (DayViewHolder)view.getTag();
                break;

            case 2:
                tripHolder = (TripViewHolder)view.getTag();
                tripHolder.deleteButton.setTag(Integer.valueOf(postion));
                tripHolder.leftButton.setTag(Integer.valueOf(postion));
                tripHolder.rightButton.setTag(Integer.valueOf(postion));
                break;

            case 3:
                rHolder = (RouteViewHolder)view.getTag();
                break;
            }
        }
        switch (type) {
        case 0:
        {
            DayInTrip dayTrip = items.get(postion);
            String title = null;
            // The title uses the first city only when there are at least two cities. With [A, B]
            // it shows A's cn_title; with [A] alone, or an empty name, it shows the fixed fallback
            // text.
            if(dayTrip.cities.size() > 1)
                title = dayTrip.cities.get(0).cn_title;
            if(title != null && !TextUtils.isEmpty(title))
                dayHolder.titleView.setText(title);
            else
                dayHolder.titleView.setText("\u8BF7\u9009\u62E9\u51FA\u53D1\u57CE\u5E02");
            // date is a numeric string read with Long.valueOf, so a non-numeric value throws
            // NumberFormatException. The number is formatted as yyyy-MM-dd, and a null or empty
            // date gets fallback text.
            if(!TextUtils.isEmpty(dayTrip.date))
            {
                Long time = Long.valueOf(dayTrip.date);
                String dateStr = DateFormatter.format(time, "yyyy-MM-dd");
                dayHolder.dateView.setText(dateStr);
            } else
            {
                dayHolder.dateView.setText("\u8BF7\u9009\u62E9\u51FA\u53D1\u65F6\u95F4");
            }
            break;
        }
        case 1:
        {
            DayInTrip dayTrip = items.get(postion);
            String title = null;
            // Same as row 0 but takes the second city: with [A, B] the title is B's cn_title.
            if(dayTrip.cities.size() > 1)
                title = dayTrip.cities.get(1).cn_title;
            if(title != null && !TextUtils.isEmpty(title))
                dayHolder.titleView.setText(title);
            else
                dayHolder.titleView.setText("\u8BF7\u9009\u62E9\u7EC8\u70B9\u57CE\u5E02");
            if(!TextUtils.isEmpty(dayTrip.date))
            {
                Long time = Long.valueOf(dayTrip.date);
                String dateStr = DateFormatter.format(time, "yyyy-MM-dd");
                dayHolder.dateView.setText(dateStr);
            } else
            {
                dayHolder.dateView.setText("\u8BF7\u9009\u62E9\u8FD4\u56DE\u65F6\u95F4");
            }
            break;
        }
        case 2:
        {
            DayInTrip day = items.get(postion);
            if(day != null)
            {
                // The city title is set only when cities is non-empty. days is printed as a
                // number, so 3 shows as 3.
                if(day.cities != null && day.cities.size() > 0)
                    tripHolder.titleView.setText(day.cities.get(0).cn_title);
                tripHolder.daysView.setText(String.valueOf(day.days));
            }
            // The tags are set again after both branches, so each bind leaves the current position
            // on all three buttons.
            tripHolder.leftButton.setTag(Integer.valueOf(postion));
            tripHolder.rightButton.setTag(Integer.valueOf(postion));
            tripHolder.deleteButton.setTag(Integer.valueOf(postion));
            break;
        }
        case 3:
        {
            DayInTrip day = items.get(postion);
            // Index 0 is the from city and index 1 the to city. A null item or one with fewer than
            // two cities is not written, so the row keeps the text it had before.
            if(day != null && day.cities.size() > 1)
            {
                rHolder.fromView.setText(day.cities.get(0).cn_title);
                rHolder.toView.setText(day.cities.get(1).cn_title);
                // An empty date shows a short fixed text instead of a formatted date.
                if(!TextUtils.isEmpty(day.date))
                {
                    Long time = Long.valueOf(day.date);
                    String dateStr = DateFormatter.format(time, "yyyy-MM-dd");
                    rHolder.dateView.setText(dateStr);
                } else
                {
                    rHolder.dateView.setText("\u65E0");
                }
            }
            break;
        }
        default:
            break;
        }
        return view;
    }


}
