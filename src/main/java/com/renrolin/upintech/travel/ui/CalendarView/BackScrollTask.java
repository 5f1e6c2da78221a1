/*
 * Auto-scroll step for a drag. While the last touch y lies below lowerScrollBound or above
 * upperScrollBound, it scrolls 10 pixels over 100 ms and reposts itself every 20 ms; between the
 * bounds it cancels itself. Each run also checks for a row swap.
 */
package com.renrolin.upintech.travel.ui.CalendarView;

class BackScrollTask implements Runnable {

    final DragPoiTripListViewBack listView;

    BackScrollTask(DragPoiTripListViewBack listView) {
        this.listView = listView;
    }

    @Override
    public void run() {
        int velocity = 0;
        if (listView.moveY > listView.lowerScrollBound) {
            velocity = 10;
            listView.handler.postDelayed(listView.scrollRunnable, 20);
        } else if (listView.moveY < listView.upperScrollBound) {
            velocity = -10;
            listView.handler.postDelayed(listView.scrollRunnable, 20);
        } else {
            velocity = 0;
            listView.handler.removeCallbacks(listView.scrollRunnable);
        }

        listView.checkPositionChange(listView.moveX, listView.moveY);
        listView.smoothScrollBy(velocity, 100);
    }
}
