/*
 * Reruns a past search: the history string at the tapped position is sent as "SearchValue" to
 * SearchResultActivity_, started through the fragment's startActivity.
 */
package com.renrolin.upintech.search.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renrolin.upintech.search.activity.SearchResultActivity_;

class SearchHistoryItemClickListener implements AdapterView.OnItemClickListener {
    final SearchFragment fragment;

	SearchHistoryItemClickListener(SearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(fragment.context, SearchResultActivity_.class);
		intent.putExtra("SearchValue", fragment.historyWords.get(position));
		fragment.startActivity(intent);
	}

}
