/*
 * Caches the container and both text views of one autocomplete row, so AutoCompleteWordAdapter can
 * rebind a recycled row without looking its views up again.
 */
package com.renrolin.upintech.search.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

public class AutoCompleteViewHolder {
	LinearLayout container;
	TextView cnTitle;
	TextView enTitle;
	final AutoCompleteWordAdapter owner;

	public AutoCompleteViewHolder(AutoCompleteWordAdapter adapter) {
		owner = adapter;
	}
}
