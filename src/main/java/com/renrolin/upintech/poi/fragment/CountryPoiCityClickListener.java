/*
 * Opens the city screen for a tapped hot city. It passes the city's id as "Id" and its cn_title as
 * "parent".
 */
package com.renrolin.upintech.poi.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renrolin.upintech.poi.activity.CityActivity_;

class CountryPoiCityClickListener implements AdapterView.OnItemClickListener {
    final CountryPoiFragment fragment;

    CountryPoiCityClickListener(CountryPoiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes hotCities, the list that CountryPoiHandler puts behind
        // destinationGrid's adapter.
        Intent city = new Intent(fragment.context, CityActivity_.class);
        city.putExtra("Id", fragment.hotCities.get(position).id);
        city.putExtra("parent", fragment.hotCities.get(position).cn_title);
        fragment.startActivity(city);
    }
}
