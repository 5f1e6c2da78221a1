/*
 * Toggles a guide group on tap, expanding it without animation or collapsing it. Returning true
 * keeps the list's own default toggle from running as well.
 */
package com.renrolin.upintech.poi.fragment;

import android.view.View;
import android.widget.ExpandableListView;

class CityGuideGroupClickListener implements ExpandableListView.OnGroupClickListener {

    final CityGuideFragment fragment;

    CityGuideGroupClickListener(CityGuideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        if (parent.isGroupExpanded(groupPosition)) {
            parent.collapseGroup(groupPosition);
        } else {
            parent.expandGroup(groupPosition, false);
        }
        return true;
    }
}
