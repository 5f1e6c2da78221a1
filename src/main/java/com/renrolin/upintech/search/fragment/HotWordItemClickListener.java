/*
 * Starts a new search from a tapped hot word: the word at that position in the fragment's hotWords
 * list is sent as "SearchValue" to SearchResultActivity_.
 */
package com.renrolin.upintech.search.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renrolin.upintech.search.activity.SearchResultActivity_;

class HotWordItemClickListener implements AdapterView.OnItemClickListener {
    final SearchFragment fragment;

	HotWordItemClickListener(SearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(fragment.context, SearchResultActivity_.class);
		intent.putExtra("SearchValue", fragment.hotWords.get(position).word);
		fragment.startActivity(intent);
	}

}
