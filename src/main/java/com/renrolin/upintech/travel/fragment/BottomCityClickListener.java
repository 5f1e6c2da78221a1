/*
 * Removes a city from the host fragment's selected cities when its remove button in the bottom
 * city strip is tapped, then redraws the strip and disables confirm once no city is left.
 */
package com.renrolin.upintech.travel.fragment;

import android.view.View;

import com.renrolin.upintech.common.util.Logger;
import com.renrolin.upintech.travel.bean.CityInfo;

class BottomCityClickListener implements View.OnClickListener {
    final CountryBottomCityAdapter adapter;

    BottomCityClickListener(CountryBottomCityAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The view's tag must hold the Integer position of the tapped city in selectedCities.
        int tag = (Integer)v.getTag();

        if (!adapter.fragment.selectedCities.isEmpty()) {
            CityInfo city = adapter.fragment.selectedCities.get(tag);
            Logger.info("SelectCountryFragment", "delete cities: " + city.cn_title);
            //x button for remove selected city item
            for (int i = 0; i < adapter.fragment.selectedCities.size(); i++) {
                CityInfo _city = adapter.fragment.selectedCities.get(i);
                // Removal matches by cn_title, so the first entry with that title is removed and
                // break stops after one removal; with two entries titled A, tapping the second
                // still removes the first.
                if (_city.cn_title.equals(city.cn_title)) {
                    adapter.fragment.selectedCities.remove(_city);
                    break;
                }
            }
        }
        // Checked after the removal so that removing the last city also disables the confirm
        // button.
        if (adapter.fragment.selectedCities.isEmpty()) {
            adapter.fragment.setConfirmEnabled(false);
        }
        adapter.fragment.cityAdapter.notifyDataSetChanged();
    }
}
