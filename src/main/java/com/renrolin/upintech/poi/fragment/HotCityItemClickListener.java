package com.renrolin.upintech.poi.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renrolin.upintech.poi.activity.CityActivity_;

/**
 * Opens CityActivity when a hot city is tapped.
 */
class HotCityItemClickListener implements AdapterView.OnItemClickListener {
    final HotCityFragment fragment;

    HotCityItemClickListener(HotCityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent city = new Intent(fragment.getActivity(), CityActivity_.class);
        // The id comes from the fragment arguments, not from the tapped row, so every item passes
        // the same id.
        city.putExtra("Id", fragment.arguments.getString("Id"));
        fragment.startActivity(city);
    }
}
