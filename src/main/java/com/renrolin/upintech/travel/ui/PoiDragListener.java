/*
 * Callbacks for a row drag: its start, each move between positions, and its end.
 */
package com.renrolin.upintech.travel.ui;

public interface PoiDragListener {
	
    public void onDragStart(int position);

    public void onDragMove(int before, int after);

    public void onDragEnd();
}
