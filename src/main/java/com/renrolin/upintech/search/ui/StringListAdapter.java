/*
 * Adapts a list of strings to rows of a list view and draws at most one row with a selected
 * background. Each row's text view keeps its inflated background as its tag, so a recycled row can
 * get that background back when it shows an unselected item. The row view's own tag carries the
 * position, shifted up by the list size when that row is selected.
 */
package com.renrolin.upintech.search.ui;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renrolin.upintech.R;

import java.util.List;

/**
 * String类型数据列表适配器
 */
class StringListAdapter extends BaseAdapter {

    private boolean initialized = false;
    final SearchFilter filter;
    private List<String> items;
    private int selectedIndex;
    /**
     * Holds whichever row's text view was bound last; getView reassigns it on every call.
     */
    private TextView itemText;


    public StringListAdapter(SearchFilter filter, List items) {
        this.filter = filter;
        this.items = items;
        selectedIndex = items.size(); // Index beyond the list - ensures no item is selected by default
    }

    public StringListAdapter(SearchFilter filter, List items, int selectedIndex) {
        this.filter = filter;
        this.items = items;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(filter.context, R.layout.layout_filter_item, null);
            itemText = (TextView) convertView.findViewById(R.id.filterItemName);
            // Saved once per inflated row so the original background can be restored if the
            // recycled row later shows an unselected item.
            itemText.setTag(itemText.getBackground());
        }
        itemText = (TextView) convertView.findViewById(R.id.filterItemName);
        convertView.setTag(position);
        // itemText refers to the row being bound, whether newly inflated or recycled.
        itemText.setText(items.get(position));
        if (selectedIndex == position) {
            itemText.setBackgroundResource(R.drawable.bg_edittxt_filter_selected);
            // A tag at or above the item count marks the selected row: with 5 items and index 2
            // selected, that row's tag is 7, while row 3 keeps tag 3.
            convertView.setTag(items.size() + position);
        } else {
            itemText.setBackground((Drawable) itemText.getTag());
        }
        return convertView;
    }
}
