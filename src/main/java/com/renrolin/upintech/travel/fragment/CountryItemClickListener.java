/*
 * Opens the city picker for the tapped country. It records that country as the fragment's
 * selectedCountry, then passes its id, the cities selected so far and a status of 1 to
 * SelectCityFragment through the fragment's switcher.
 */
package com.renrolin.upintech.travel.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.renrolin.upintech.common.util.Logger;
import com.renrolin.upintech.travel.bean.CountryInfo;

import java.io.Serializable;

class CountryItemClickListener implements AdapterView.OnItemClickListener{
	final SelectCountryFragment fragment;

	 CountryItemClickListener(SelectCountryFragment selectcountryfragment)
	    {
	        fragment = selectcountryfragment;
	    }
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Logger.info("SelectCountryFragment", "onclik: " + position);
        fragment.selectedCountry = (CountryInfo)fragment.countries.get(position);
        Bundle bundle = new Bundle();
        bundle.putSerializable("CountryId", ((CountryInfo) (fragment.selectedCountry)).id);
        // The cast throws ClassCastException if selectedCities holds a collection that is not
        // Serializable; a null value passes.
        bundle.putSerializable("SelectedCity", (Serializable)fragment.selectedCities);
        bundle.putInt("status", 1);
        // Without a switcher the country is still recorded, but no screen opens.
        if(fragment.switcher != null)
            fragment.switcher.show(com.renrolin.upintech.travel.fragment.SelectCityFragment.class, bundle, 2);
	}

}
