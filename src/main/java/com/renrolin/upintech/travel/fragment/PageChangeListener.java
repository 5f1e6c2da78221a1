/*
 * Keeps the day spinner and the POI list in step with the pager. A newly selected page becomes the
 * current index, the old one is kept as previousIndex, and the spinner is moved to match. When a
 * swipe starts settling, the fragment's pageScrollTask is posted to run 100 ms later.
 */
package com.renrolin.upintech.travel.fragment;

import android.support.v4.view.ViewPager;

import com.renrolin.upintech.common.util.Logger;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final EditPoiFragment fragment;

    PageChangeListener(EditPoiFragment fragment) { this.fragment = fragment; }

    @Override
    public void onPageSelected(int position) {
        Logger.debug("EditPoiFragment",
                "onPageScrollStateChangedd()==mCurrentPage: " + this.fragment.currentIndex + ",mPrePage: " + this.fragment.previousIndex + ",position: " + position);
        // Selecting the page that is already current does nothing, which also stops the round trip
        // through DayItemSelectedListener after the spinner moves.
        if (this.fragment.currentIndex != position) {
            this.fragment.previousIndex = this.fragment.currentIndex;
            this.fragment.currentIndex = position;
            this.fragment.updatePoiAdapter(this.fragment.currentIndex, false);
            this.fragment.daySpinner.setSelection(this.fragment.currentIndex, true);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (ViewPager.SCROLL_STATE_SETTLING == state) {
            Logger.debug("EditPoiFragment", "onPageScrollStateChanged()");
            this.fragment.viewPager.postDelayed(this.fragment.pageScrollTask, 100);
        }
    }
}
