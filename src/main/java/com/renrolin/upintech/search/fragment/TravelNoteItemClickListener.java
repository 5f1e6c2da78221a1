/*
 * Opens a tapped travel note by starting TravelNoteActivity_ with the note's id, read from the
 * fragment's results at the tapped position, as the "Id" extra.
 */
package com.renrolin.upintech.search.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renrolin.upintech.home.activity.TravelNoteActivity_;

class TravelNoteItemClickListener implements AdapterView.OnItemClickListener {
    final TravelNoteSearchFragment fragment;

	TravelNoteItemClickListener(TravelNoteSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(fragment.getActivity(), TravelNoteActivity_.class);
		intent.putExtra("Id", fragment.results.get(position).id);
		fragment.startActivity(intent);
	}
}
