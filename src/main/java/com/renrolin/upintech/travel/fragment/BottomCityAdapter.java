/*
 * Binds the cities the user has chosen to rows that show a city name and a delete icon. Each row's
 * views are cached in a BottomCityViewHolder kept as the row view's tag. The icon's tag holds the
 * row position. A DeleteCityListener built with this adapter is attached once per created row, so
 * the listener learns which city to act on from that tag rather than from a captured position.
 */
package com.renrolin.upintech.travel.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrolin.upintech.R;
import com.renrolin.upintech.common.base.BaseListAdapter;
import com.renrolin.upintech.travel.bean.CityInfo;

import java.util.List;

class BottomCityAdapter extends BaseListAdapter<CityInfo> {

    final SelectCityFragment fragment;

    public BottomCityAdapter(SelectCityFragment fragment, Context context, List<CityInfo> items){
        super(context, items);
        this.fragment = fragment;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        BottomCityViewHolder holder = null;
        if (convertView == null) {
            holder = new BottomCityViewHolder(fragment);
            // Inflated with a null parent, so this call does not apply the root's layout params
            // from a parent.
            convertView = View.inflate(context, R.layout.item_cities_result, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_city_name);
            holder.checkedIcon = (ImageView) convertView.findViewById(R.id.img_add_city);
            // The position tag is set whenever the row is bound, so a recycled view carries its
            // current position, and that tag is what the click listener reads.
            holder.checkedIcon.setTag(position);
            // Only freshly inflated rows get a listener; recycled rows keep the one they were
            // created with.
            holder.checkedIcon.setOnClickListener(new DeleteCityListener(this));
            convertView.setTag(holder);
        } else {
            // The holder was stored as the view's tag when the row was first inflated.
            holder = (BottomCityViewHolder)convertView.getTag();
            // Only the tag needs refreshing on reuse; for example, a row created at position 0 and
            // reused at position 4 now reports 4 to its listener.
            holder.checkedIcon.setTag(position);
        }
        // position must lie within items, or get throws IndexOutOfBoundsException.
        CityInfo city = items.get(position);
        holder.nameView.setText(city.cn_title);
        return convertView;
    }
}
