/*
 * Same single-choice scheme as the day grid, but for travel month ranges. A tag equal to the
 * position selects the cell, stores selectedMonthIndex and rebuilds monthGrid with that position;
 * any other tag resets the index to 5 and unchecks the cell.
 */
package com.renrolin.upintech.search.ui;

import android.view.View;
import android.widget.AdapterView;

import com.renrolin.upintech.R;

class MonthItemClickListener implements AdapterView.OnItemClickListener { 

    final SearchFilter searchFilter;
    
    MonthItemClickListener(SearchFilter filter)
    {
       searchFilter = filter;
    }
    
	@Override
	public void onItemClick(AdapterView<?> parent,
			View view, int position,
			long id) {
		if (((Integer) view.getTag()).intValue() == position) {
			searchFilter.selectedMonthIndex = position;
			searchFilter.monthGrid.setAdapter(new StringListAdapter(
					searchFilter, searchFilter.monthOptions, position));
		} else {
			searchFilter.selectedMonthIndex = 5;
			view
					.setBackgroundResource(R.drawable.main_button_unchecked);
			view.setTag(Integer.valueOf(position));
		}
		searchFilter.updateButtonState();
	}
}
