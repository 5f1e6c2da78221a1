/*
 * Fills SelectCityFragment's city grid from fragment.cities, one cell per city showing its name
 * and a checked icon. A new cell and a recycled cell are bound the same way. The icon's tag is set
 * to the position, the name is shown when it is present, and the icon is shown only when the
 * city's title matches one in fragment.removedCities. CityItemClickListener reads that tag to find
 * the tapped city and that visibility as the check state.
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
import com.renrolin.upintech.travel.bean.CityInfo;

import java.util.List;

class CityListAdapter extends BaseListAdapter<CityInfo> {

    final SelectCityFragment fragment;

    public CityListAdapter(SelectCityFragment fragment, Context context, List<CityInfo> items){
        super(context, items);
        this.fragment = fragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            CityViewHolder holder = new CityViewHolder();
            convertView =
                    View.inflate(fragment.getActivity(), R.layout.item_city_grid_result, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_city_name);
            holder.checkedIcon = (ImageView) convertView.findViewById(R.id.img_added);
            holder.checkedIcon.setTag(position);

            // Cities are read from fragment.cities rather than from the adapter's items, so the
            // cell shows whatever that list holds at this moment.
            CityInfo city = fragment.cities.get(position);

            if ((city != null)
                    && (!TextUtils.isEmpty(city.cn_title))) {
                holder.nameView.setText(city.cn_title);
            }
            // Mark the city as checked when it is already among the chosen ones
            holder.checkedIcon.setVisibility(View.GONE);
            for (CityInfo myCity : fragment.removedCities) {
                // Chosen cities are matched by cn_title, not id, so two cities with the same title
                // both show as checked. A city without a title is never shown as checked.
                if (city != null && city.cn_title != null && city.cn_title.equals(myCity.cn_title)) {
                    holder.checkedIcon.setVisibility(View.VISIBLE);
                    break;
                }
            }
            // The holder is stored as the tag so the recycled-view branch and
            // CityItemClickListener can reach it.
            convertView.setTag(holder);
        } else {
            CityViewHolder holder = (CityViewHolder)convertView.getTag();
            holder.checkedIcon.setTag(position);

            CityInfo city = fragment.cities.get(position);
            // On a recycled cell, a null or untitled city keeps the name the cell showed last.
            if ((city != null)
                    && (!TextUtils.isEmpty(city.cn_title))) {
                holder.nameView.setText(city.cn_title);
            }
            // The icon is reset first, so a cell that was checked for another city does not stay
            // checked after reuse.
            holder.checkedIcon.setVisibility(View.GONE);
            for (CityInfo myCity : fragment.removedCities) {
                if (city != null && city.cn_title != null && city.cn_title.equals(myCity.cn_title)) {
                    holder.checkedIcon.setVisibility(View.VISIBLE);
                    break;
                }
            }
        }

        return convertView;
    }
}
