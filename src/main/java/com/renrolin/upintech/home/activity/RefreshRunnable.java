/*
 * When run, starts the activity's pull-to-refresh layout refreshing on its own, without a user
 * pull.
 */
package com.renrolin.upintech.home.activity;

class RefreshRunnable implements Runnable {
    final TravelNoteListActivity activity;
    RefreshRunnable(TravelNoteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshLayout.autoRefresh();
    }
}
