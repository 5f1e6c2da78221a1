/*
 * Opens the autocomplete entry the user taps by passing that bean's type and its list position to
 * the fragment's openResult.
 */
package com.renrolin.upintech.search.fragment;

import android.view.View;
import android.widget.AdapterView;

class AutoCompleteItemClickListener implements AdapterView.OnItemClickListener {
    final AutoCompleteFragment fragment;

	AutoCompleteItemClickListener(AutoCompleteFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Taps are ignored while the bean list is empty.
		if (fragment.autoCompleteBeans.size() > 0)
			fragment.openResult(fragment.autoCompleteBeans.get(position).type, position);
	}

}
