/*
 * Auto-scroll step for the drag list. While the last touch y is past bottomScrollHeight or before
 * topScrollHeight, it scrolls 20 pixels over 10 ms and reposts itself every 20 ms; in between it
 * cancels itself. Each run also updates the drop position.
 */
package com.renrolin.upintech.travel.ui;

class DragPoiScrollTask implements Runnable {

    final DragPoiTripListView listView;

    DragPoiScrollTask(DragPoiTripListView listView) {
        this.listView = listView;
    }

    @Override
    public void run() {
        int velocity = 0;
        if (listView.moveY > listView.bottomScrollHeight) {
            velocity = 20;
            listView.handler.postDelayed(listView.scrollTask, 20);
        } else if (listView.moveY < listView.topScrollHeight) {
            velocity = -20;
            listView.handler.postDelayed(listView.scrollTask, 20);
        } else {
            velocity = 0;
            listView.handler.removeCallbacks(listView.scrollTask);
        }

        listView.updateDropPosition(listView.moveX, listView.moveY);
        listView.smoothScrollBy(velocity, 10);
    }
}
