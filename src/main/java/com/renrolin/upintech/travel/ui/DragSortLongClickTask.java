/*
 * Long-press action that puts the sort list into drag mode with no position check, hides the
 * pressed row and creates its floating image.
 */
package com.renrolin.upintech.travel.ui;

import android.util.Log;
import android.view.View;

class DragSortLongClickTask implements Runnable {

    final DragSortTripListView listView;

    DragSortLongClickTask(DragSortTripListView listView) {
        this.listView = listView;
    }

    @Override
    public void run() {
        Log.d("DragSortTripListView", "DragPoiItemListView mLongClickRunnable()");
        listView.isDragging = true;
        listView.dragItemView.setVisibility(View.INVISIBLE);
        listView.createDragImage(listView.dragBitmap, listView.downX, listView.downY);
    }
}
