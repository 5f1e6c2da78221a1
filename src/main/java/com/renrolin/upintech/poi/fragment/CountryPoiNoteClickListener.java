/*
 * Opens the travel note screen for a tapped note, passing the note's id as the "Id" extra.
 * position indexes the notes list that CountryPoiHandler puts behind the note list.
 */
package com.renrolin.upintech.poi.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renrolin.upintech.home.activity.TravelNoteActivity_;

class CountryPoiNoteClickListener implements AdapterView.OnItemClickListener {
    final CountryPoiFragment fragment;

    CountryPoiNoteClickListener(CountryPoiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent admin = new Intent(fragment.context, TravelNoteActivity_.class);
        admin.putExtra("Id", fragment.notes.get(position).id);
        fragment.startActivity(admin);
    }
}
