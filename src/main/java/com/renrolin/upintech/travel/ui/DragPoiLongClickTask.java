/*
 * Long-press action that starts a drag only when isDropAllowed accepts the pressed position. It
 * then sets isDragging, hides the row, notifies the listener with that position and creates the
 * floating image.
 */
package com.renrolin.upintech.travel.ui;

import android.util.Log;
import android.view.View;

class DragPoiLongClickTask implements Runnable {

    final DragPoiTripListView listView;

    DragPoiLongClickTask(DragPoiTripListView listView) {
        this.listView = listView;
    }

    @Override
    public void run() {
        if (listView.isDropAllowed(listView.dragPosition)) {
            Log.i("DragPoiItemListView", "DragPoiItemListView mLongClickRunnable()");
            listView.isDragging = true;
            listView.dragItemView.setVisibility(View.INVISIBLE);
            listView.listener.onDragStart(listView.dragPosition);
            listView.createDragImage(listView.dragBitmap, listView.downX, listView.downY);
        }
    }
}
