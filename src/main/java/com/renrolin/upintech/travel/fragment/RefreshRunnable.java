/*
 * Asks the fragment to update its card locations each time this runnable runs.
 */
package com.renrolin.upintech.travel.fragment;

class RefreshRunnable implements Runnable {
    final EditPoiFragment fragment;

    RefreshRunnable(EditPoiFragment fragment) { this.fragment = fragment; }

    @Override
    public void run() {
        this.fragment.updateCardLocations();
    }
}
