/*
 * Toggles a city in SelectCityFragment's grid when its cell is tapped. The cell's CityViewHolder
 * gives the city's index (the icon's tag) and its check state (the icon's visibility). Checking
 * adds the city to both selectedCities and removedCities, unchecking removes it from both, and the
 * selected-city adapter is told of the change either way. The next action is then enabled exactly
 * while removedCities is non-empty.
 */
package com.renrolin.upintech.travel.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.renrolin.upintech.common.util.Logger;
import com.renrolin.upintech.common.util.ToastUtil;
import com.renrolin.upintech.travel.bean.CityInfo;

class CityItemClickListener implements AdapterView.OnItemClickListener {

    final SelectCityFragment fragment;

    CityItemClickListener(SelectCityFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // The city index comes from the icon's tag, which CityListAdapter sets on every bind; the
        // position argument is not used.
        CityViewHolder holder = (CityViewHolder)view.getTag();
        // The cast unboxes the Integer tag, so an icon without a tag would throw
        // NullPointerException here.
        int tag = (int) holder.checkedIcon.getTag();
        // A hidden icon means the cell is unchecked, so this branch tries to check it.
        if (holder.checkedIcon.getVisibility() != View.VISIBLE) {
            CityInfo city = fragment.cities.get(tag);
            Logger.info("SelectCityFragment","uncheck pos: " + tag +
                    ",name: " + city.cn_title);
            boolean isExist = false;
            // Duplicates are found by id; for example, a city whose id is already in
            // selectedCities only triggers the toast, and its icon stays hidden.
            for (CityInfo cityInfo : fragment.selectedCities) {
                if (cityInfo.id.equals(city.id)) {
                    isExist = true;
                    break;
                }
            }

            if (isExist) {
                ToastUtil.show(fragment.context, "该城市已添加");
            } else {
                fragment.selectedCities.add(city);
                fragment.removedCities.add(city);
                fragment.selectedAdapter.notifyDataSetChanged();
                holder.checkedIcon.setVisibility(View.VISIBLE);
            }
        } else {
            CityInfo city = fragment.cities.get(tag);
            Logger.info("SelectCityFragment","uncheck pos: " + tag + ",name: " +
                    city.cn_title);
            // List.remove(Object) drops the first element that is equal to city by equals, in each
            // list.
            fragment.selectedCities.remove(city);
            fragment.removedCities.remove(city);
            fragment.selectedAdapter.notifyDataSetChanged();
            holder.checkedIcon.setVisibility(View.GONE);
        }
        Logger.info("SelectCityFragment", " mCurSelectedCities size: " +
                fragment.removedCities.size());

        // For example, unchecking the last chosen city leaves size 0, which disables the next
        // step.
        if (fragment.removedCities.size() > 0){
            fragment.setNextEnabled(true);
        } else {
            fragment.setNextEnabled(false);
        }
    }
}
