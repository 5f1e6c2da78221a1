/*
 * Stores the spinner choice in targetIndex. TranslateRunnable uses that index into languageCodes
 * as the first language argument of Translate.execute.
 */
package com.renrolin.upintech.travel.fragment;

import android.view.View;
import android.widget.AdapterView;

class TranslateFromLanguageListener implements AdapterView.OnItemSelectedListener {
	final TranslateFragment fragment;

	TranslateFromLanguageListener(TranslateFragment f) {
		fragment = f;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		fragment.targetIndex = position;
	}

	/**
	 * The previous index is kept.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

}
