/*
 * Opens the detail for a tapped destination, passing that row's type, id and cn_title, all read
 * from the same index of the fragment's destinations list, to openDetail.
 */
package com.renrolin.upintech.search.fragment;

import android.view.View;
import android.widget.AdapterView;

class DestinationItemClickListener implements AdapterView.OnItemClickListener {
    final DestinationSearchFragment fragment;

	DestinationItemClickListener(DestinationSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		fragment.openDetail(fragment.destinations.get(position).type, fragment.destinations
				.get(position).id, fragment.destinations.get(position).cn_title);
	}

}
