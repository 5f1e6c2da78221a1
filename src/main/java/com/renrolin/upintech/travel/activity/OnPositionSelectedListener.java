/*
 * Callback through which a view reports the index the user selected.
 */
package com.renrolin.upintech.travel.activity;

import android.view.View;

public interface OnPositionSelectedListener {

	public void onPositionSelected(View view,int position);
	
}
