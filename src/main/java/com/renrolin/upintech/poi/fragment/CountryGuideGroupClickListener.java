/*
 * Toggles a guide group open or shut on tap, expanding without animation. Returning true tells
 * ExpandableListView that the click was handled, so its own default toggle does not also run.
 */
package com.renrolin.upintech.poi.fragment;

import android.view.View;
import android.widget.ExpandableListView;

class CountryGuideGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final CountryGuideFragment fragment;

    CountryGuideGroupClickListener(CountryGuideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v,
                                int groupPosition, long id) {
        if (parent.isGroupExpanded(groupPosition)) {
            parent.collapseGroup(groupPosition);
        } else {
            parent.expandGroup(groupPosition, false);
        }
        return true;
    }
}
