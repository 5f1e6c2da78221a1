/*
 * Stores the spinner choice in sourceIndex. TranslateRunnable uses that index into languageCodes
 * as the second language argument of Translate.execute.
 */
package com.renrolin.upintech.travel.fragment;

import android.view.View;
import android.widget.AdapterView;

class TranslateToLanguageListener implements AdapterView.OnItemSelectedListener {
	final TranslateFragment fragment;

	TranslateToLanguageListener(TranslateFragment f) {
		fragment = f;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		fragment.sourceIndex = position;
	}

	/**
	 * The previous index is kept.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}
}
