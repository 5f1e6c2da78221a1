/*
 * Moves the fragment's pager to the page held in currentIndex when this runs, not when it was
 * posted.
 */
package com.renrolin.upintech.travel.fragment;

class SetCurrentPageRunnable implements Runnable {
    final EditPoiFragment fragment;

    SetCurrentPageRunnable(EditPoiFragment fragment) { this.fragment = fragment; }

    @Override
    public void run() {
        this.fragment.viewPager.setCurrentItem(this.fragment.currentIndex);
    }
}
