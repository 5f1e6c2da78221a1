/*
 * Opens TravelNoteActivity_ by explicit class when a note row is tapped, passing that note's id as
 * the Id extra.
 */
package com.renrolin.upintech.poi.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renrolin.upintech.home.activity.TravelNoteActivity_;
import com.renrolin.upintech.search.bean.NoteSearchBean;

class CityPoiNoteItemClickListener implements AdapterView.OnItemClickListener
{
   final CityPoiFragment fragment;

   CityPoiNoteItemClickListener(final CityPoiFragment f)
   {
      fragment = f;
   }

   @Override
   public void onItemClick(final AdapterView<?> p, final View v, final int position, final long id)
   {
      final Intent i = new Intent(fragment.context, TravelNoteActivity_.class);
      // The position indexes fragment.notes, the same list the note list's adapter is built from,
      // so the two must stay in step.
      i.putExtra("Id", ((NoteSearchBean) fragment.notes.get(position)).id);
      fragment.startActivity(i);
   }
}
