/*
 * Removes a city from the selection strip when its delete control is clicked. It takes the list
 * position from the clicked view's tag and updates the fragment it reaches through the adapter.
 */
package com.renrolin.upintech.travel.fragment;

import android.view.View;

import com.renrolin.upintech.common.util.Logger;
import com.renrolin.upintech.travel.bean.CityInfo;

class DeleteCityListener implements View.OnClickListener {
    final BottomCityAdapter hAdapter;

    DeleteCityListener(BottomCityAdapter adapter) {
        this.hAdapter = adapter;
    }

    @Override
    public void onClick(View v) {
        int pos = (int) v.getTag();
        CityInfo city = hAdapter.fragment.selectedCities.get(pos);
        Logger.info("SelectCityFragment", "delete cities: " + city.cn_title + ",pos: " + pos);
        hAdapter.fragment.selectedCities.remove(pos);
        // removedCities is trimmed at the same index only when that index exists in it; after
        // that, the Next control is enabled only while removedCities still has entries.
        if (pos < hAdapter.fragment.removedCities.size()) {
            hAdapter.fragment.removedCities.remove(pos);
        }
        if (hAdapter.fragment.removedCities.size() > 0) {
            hAdapter.fragment.setNextEnabled(true);
        } else {
            hAdapter.fragment.setNextEnabled(false);
        }
        hAdapter.fragment.cityAdapter.notifyDataSetChanged();
        hAdapter.fragment.selectedAdapter.notifyDataSetChanged();
    }
}
