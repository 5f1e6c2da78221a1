/*
 * Opens the POI details screen through its intent action when a spot grid item is tapped, passing
 * that item's id as the Id extra.
 */
package com.renrolin.upintech.poi.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renrolin.upintech.search.bean.PoiSearchResultBean;

class CityPoiSpotItemClickListener implements AdapterView.OnItemClickListener
{
   final CityPoiFragment fragment;

   CityPoiSpotItemClickListener(final CityPoiFragment f)
   {
      fragment = f;
   }

   @Override
   public void onItemClick(final AdapterView<?> p, final View v, final int position, final long id)
   {
      final Intent i = new Intent();
      i.setAction("common.activity.POIDetailsActivity");
      // The position indexes spotResults directly, which is the same list the spot grid's adapter
      // is built on.
      i.putExtra("Id", ((PoiSearchResultBean) fragment.spotResults.get(position)).id);
      fragment.startActivity(i);
   }
}
