/*
 * Lists past search strings in cell_search_history rows, each with a title and a thumbnail. A tap
 * on the thumbnail goes to a SearchHistoryDeleteClickListener built from this adapter and the row
 * position. Views are inflated once per row and reached later through the SearchHistoryHolder
 * stored in their tag.
 */
package com.renrolin.upintech.search.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrolin.upintech.R;

import java.util.List;

public class SearchHistoryAdapter extends BaseAdapter {

    Context context;
    List<String> items;

    public SearchHistoryAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null items list is shown as no rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null; rows expose no item object through this method.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SearchHistoryHolder searchHistoryHolder;
        if (null == convertView) {
            convertView = View.inflate(context, R.layout.cell_search_history,null);
            searchHistoryHolder = new SearchHistoryHolder(this);
            searchHistoryHolder.title = (TextView)convertView.findViewById(R.id.search_history_title);
            searchHistoryHolder.thumbnail = (ImageView)convertView.findViewById(R.id.search_history_thumbnail);
            convertView.setTag(searchHistoryHolder);
        }else{
            searchHistoryHolder = (SearchHistoryHolder)convertView.getTag();
        }

        if (position < items.size()){
            searchHistoryHolder.title.setText(items.get(position));
            // A new listener is set on every bind because a recycled row changes position, and
            // keeping the first listener would act on the wrong entry.
            searchHistoryHolder.thumbnail.setOnClickListener(new SearchHistoryDeleteClickListener(this, position));
        }

        return convertView;
    }

}
