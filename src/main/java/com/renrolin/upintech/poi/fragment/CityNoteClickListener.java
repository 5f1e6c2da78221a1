/*
 * Opens a travel note when a row of the city note list is tapped, passing the note's id as the
 * "Id" extra to TravelNoteActivity_ through an explicit intent.
 */
package com.renrolin.upintech.poi.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renrolin.upintech.home.activity.TravelNoteActivity_;
import com.renrolin.upintech.search.bean.NoteSearchBean;

class CityNoteClickListener implements AdapterView.OnItemClickListener {

    final TravelNoteListInCityFragment fragment;

    CityNoteClickListener(TravelNoteListInCityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(fragment.getActivity(), TravelNoteActivity_.class);
        // The position indexes fragment.notes directly, so the rows must follow that list's order.
        NoteSearchBean noteSearchBean = (NoteSearchBean) fragment.notes.get(position);
        intent.putExtra("Id", noteSearchBean.id);
        fragment.startActivity(intent);
    }
}
