/*
 * Opens the POI details screen through its intent action when a shopping list row is tapped,
 * passing that result's id as the Id extra.
 */
package com.renrolin.upintech.poi.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renrolin.upintech.search.bean.PoiSearchResultBean;

class CityShoppingItemClickListener implements AdapterView.OnItemClickListener
{
   final CityShoppingFragment fragment;

   CityShoppingItemClickListener(final CityShoppingFragment f)
   {
      fragment = f;
   }

   @Override
   public void onItemClick(final AdapterView<?> adapterView, final View view, final int which,
                           final long l)
   {
      final Intent i = new Intent();
      i.setAction("common.activity.POIDetailsActivity");
      // The position indexes fragment.results directly; a position beyond its size makes get
      // throw.
      i.putExtra("Id", ((PoiSearchResultBean) fragment.results.get(which)).id);
      fragment.startActivity(i);
   }
}
