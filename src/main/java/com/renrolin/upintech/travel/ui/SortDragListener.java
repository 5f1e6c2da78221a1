/*
 * Callbacks for a sort drag: its start position, each position change, and its end.
 */
package com.renrolin.upintech.travel.ui;

public interface SortDragListener {

    public void onDragStart(int pos);

    public void onDragMove(int before, int after);

    public void onDragEnd();
}
