/*
 * Long-press action that switches the list into drag mode, hides the pressed row and shows its
 * snapshot as a floating image.
 */
package com.renrolin.upintech.travel.ui.CalendarView;

import android.view.View;

class BackLongClickTask implements Runnable {

    final DragPoiTripListViewBack listView;

    BackLongClickTask(DragPoiTripListViewBack listView) {
        this.listView = listView;
    }

    @Override
    public void run() {
        listView.isDragging = true;
        listView.dragItemView.setVisibility(View.INVISIBLE);
        listView.addDragView(listView.dragBitmap, listView.downX, listView.downY);
    }
}
