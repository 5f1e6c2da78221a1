/*
 * Toggles a travel-companion option in the filter panel. A cell's Integer tag records its state:
 * it equals the position while unselected, and position plus the item count once selected.
 */
package com.renrolin.upintech.search.ui;

import android.view.View;
import android.widget.AdapterView;

import com.renrolin.upintech.R;

class CompanionItemClickListener implements AdapterView.OnItemClickListener { 

    
    final SearchFilter searchFilter;
    
    CompanionItemClickListener(SearchFilter filter) {
       searchFilter = filter;
    }
    
	@Override
	public void onItemClick(AdapterView<?> parent,
			View view, int position,
			long id) {
		if (((Integer) view.getTag()).intValue() == position) {
			searchFilter.selectedCompanions.add(searchFilter.companionOptions.get(position));
			view.setBackgroundResource(R.drawable.main_button_checked);
			// With four companions, selecting position 2 sets tag 6, so the next tap sees 6 ≠ 2
			// and deselects.
			view.setTag(Integer.valueOf(position
					+ parent.getCount()));
		} else {
			searchFilter.selectedCompanions.remove(searchFilter.companionOptions.get(position));
			view.setBackgroundResource(R.drawable.main_button_unchecked);
			view.setTag(Integer.valueOf(position));
		}
		searchFilter.updateButtonState();
	}
}
