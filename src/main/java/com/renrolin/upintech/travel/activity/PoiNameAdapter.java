/*
 * Lists the activity's day titles, one text row each, reusing a recycled row when one is given.
 */
package com.renrolin.upintech.travel.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renrolin.upintech.R;

public class PoiNameAdapter extends BaseAdapter
{
    private TextView nameView;
    final SearchPoiActivity activity;
    private Context context;
    
    public PoiNameAdapter(final SearchPoiActivity activity, final Context context) {
        this.activity = activity;
        this.context = context;
    }
    
    public int getCount() {
        // Count and items are read live from activity.dayTitles, so after that list changes
        // notifyDataSetChanged is needed for the rows to match.
        return this.activity.dayTitles.size();
    }
    
    public Object getItem(final int position) {
        return this.activity.dayTitles.get(position);
    }
    
    public long getItemId(final int position) {
        return position;
    }
    
    public View getView(final int position, View currentView, final ViewGroup parent) {
        if (currentView == null) {
            currentView = View.inflate(this.context, R.layout.item_list_dates, null);
        }
        // The text view is looked up again on each call because rows are recycled without a tag;
        // nameView only ever holds the row bound last.
        this.nameView = (TextView)currentView.findViewById(R.id.text_date);
        this.nameView.setText(this.activity.dayTitles.get(position));
        return currentView;
    }
}
