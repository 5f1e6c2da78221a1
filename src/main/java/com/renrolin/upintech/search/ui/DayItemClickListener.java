/*
 * Handles taps on the single-choice trip-length grid. A cell whose tag equals its position is
 * picked: its index is stored and the grid gets a new StringListAdapter built with that position.
 * Any other tag puts the index back to 5 and unchecks the cell.
 */
package com.renrolin.upintech.search.ui;

import android.view.View;
import android.widget.AdapterView;

import com.renrolin.upintech.R;

class DayItemClickListener implements AdapterView.OnItemClickListener { 

    final SearchFilter searchFilter;
    
    DayItemClickListener(SearchFilter filter)   
    {
       searchFilter = filter;
    }
    
	@Override
	public void onItemClick(AdapterView<?> parent,
			View view, int position,
			long id) {
		if (((Integer) view.getTag()).intValue() == position) {
			searchFilter.selectedDayIndex = position;
			searchFilter.dayGrid.setAdapter(new StringListAdapter(searchFilter,
					searchFilter.dayOptions, position));
		} else {
			searchFilter.selectedDayIndex = 5;
			view
					.setBackgroundResource(R.drawable.main_button_unchecked);
			view.setTag(Integer.valueOf(position));
		}
		searchFilter.updateButtonState();
	}
}
