/*
 * Whenever the observed adapter reports a data change, the fragment recomputes its count text.
 */
package com.renrolin.upintech.travel.fragment;

import android.database.DataSetObserver;

class ToDoAdapterObserver extends DataSetObserver {
	final ToDoFragment fragment;

	ToDoAdapterObserver(ToDoFragment f) {
		fragment = f;
	}

	@Override
	public void onChanged() {
		super.onChanged();

		fragment.refreshCountText();
	}
}
