/*
 * Callback for a drag that starts at one row and then moves between rows.
 */
package com.renrolin.upintech.travel.ui.CalendarView;

public interface BackDragListener {
	
    public void onDragStart(int position);

    public void onDragMove(int before, int after);
}
