/*
 * Keeps the word text view of one recycled hot-word row.
 */
package com.renrolin.upintech.search.adapter;

import android.widget.TextView;

class HotWordViewHolder {
	TextView wordText;
	final HotWordAdapter owner;
	
	HotWordViewHolder(HotWordAdapter adapter) {
		this.owner = adapter;
	}
}
