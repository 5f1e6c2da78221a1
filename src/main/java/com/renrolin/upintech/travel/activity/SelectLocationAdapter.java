/*
 * Shows the activity's current city list, one name row each.
 */
package com.renrolin.upintech.travel.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renrolin.upintech.R;

class SelectLocationAdapter extends BaseAdapter
{
    final SelectLocationActivity activity;
    
    SelectLocationAdapter(final SelectLocationActivity activity)
    {
        this.activity = activity;
    }
    
    public int getCount() {
        // The list is read through activity.cities on each call, so when the click listener swaps
        // in a new list, notifyDataSetChanged is enough to show it.
        return this.activity.cities.size();
    }
    
    public Object getItem(final int position) {
        return this.activity.cities.get(position);
    }
    
    public long getItemId(final int position) {
        return position;
    }
    
    public View getView(final int position, View convertView, final ViewGroup parent) {
        View v;
        if (convertView == null) {
            v = this.activity.getLayoutInflater().inflate(R.layout.item_travel_module_addressinfo, null);
            // The row stores itself as its tag, so v and convertView are the same view in both
            // branches.
            v.setTag((Object)v);
            convertView = v;
        }
        else {
            v = (View)convertView.getTag();
        }
        final TextView nameView = (TextView)v.findViewById(R.id.item_address_city);
        // The range check leaves the row's old text when position falls outside cities.
        if (position >= 0 && position < this.activity.cities.size()) {
            nameView.setText(this.activity.cities.get(position));
        }
        return convertView;
    }
}
