/*
 * Opens a travel note when a row of the country note list is tapped, handing the note's id to
 * TravelNoteActivity_ as the "Id" extra of an explicit intent.
 */
package com.renrolin.upintech.poi.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renrolin.upintech.home.activity.TravelNoteActivity_;
import com.renrolin.upintech.search.bean.NoteSearchBean;

class CountryNoteClickListener implements AdapterView.OnItemClickListener {

    final TravelNoteListInCountryFragment fragment;

    CountryNoteClickListener(TravelNoteListInCountryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(fragment.getActivity(), TravelNoteActivity_.class);
        // The position indexes fragment.notes directly, so the rows must follow the order of that
        // list.
        NoteSearchBean noteSearchBean = (NoteSearchBean) fragment.notes.get(position);
        intent.putExtra("Id", noteSearchBean.id);
        fragment.startActivity(intent);
    }
}
