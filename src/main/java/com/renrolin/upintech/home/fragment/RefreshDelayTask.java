/*
 * Starts the refresh layout's automatic refresh; setupRefresh posts it 100 ms after setup.
 */
package com.renrolin.upintech.home.fragment;

class RefreshDelayTask implements Runnable {
    final HomeFragment fragment;

    RefreshDelayTask(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshLayout.autoRefresh();
    }
}
