/*
 * Opens the city screen for a tapped hot city, passing its id as "Id" and its cn_title as
 * "parent". position indexes cities, the list behind the grid's HotCityAdapter.
 */
package com.renrolin.upintech.poi.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renrolin.upintech.poi.activity.CityActivity_;

class HotCityItemClickListener implements AdapterView.OnItemClickListener {
    final HotCityFragment fragment;

    HotCityItemClickListener(HotCityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent city = new Intent(fragment.getActivity(), CityActivity_.class);
        city.putExtra("Id", fragment.cities.get(position).id);
        city.putExtra("parent", fragment.cities.get(position).cn_title);
        fragment.startActivity(city);
    }
}
