/*
 * Tracks open swipeable trip rows. Opening a row sets isDeleted on its DayInTrip and adds the view
 * to the fragment's swipeItemViews; closing undoes both. Starting any swipe calls setNormalStatus
 * on every recorded view and empties the list.
 */
package com.renrolin.upintech.travel.fragment;

import com.renrolin.upintech.travel.bean.DayInTrip;
import com.renrolin.upintech.travel.ui.SwipeListItemView;

class SwipeItemListener
implements com.renrolin.upintech.travel.ui.SwipeItemListener {
	final SelectResultAdapter adapter;

	SwipeItemListener(SelectResultAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onItemMenuClick(SwipeListItemView itemView) {

	}

	@Override
	public void onItemOpen(SwipeListItemView itemView) {
		// The row's position is read from the delete button's tag, which SelectResultAdapter
		// refreshes on every bind.
		int pos = (Integer) ((TripViewHolder) itemView.getTag()).deleteButton
				.getTag();
		((DayInTrip) this.adapter.items.get(pos)).isDeleted = true;
		this.adapter.resultFragment.swipeItemViews.add(itemView);

	}

	@Override
	public void onItemClose(SwipeListItemView itemView) {
		int pos = (Integer) ((TripViewHolder) itemView.getTag()).deleteButton
				.getTag();
		((DayInTrip) this.adapter.items.get(pos)).isDeleted = false;
		this.adapter.resultFragment.swipeItemViews.remove(itemView);
	}

	@Override
	public void onItemSwipeStart(SwipeListItemView itemView) {
		for (Object openView : this.adapter.resultFragment.swipeItemViews) {
			((SwipeListItemView) openView).setNormalStatus();
		}
		// Cleared after the loop, so the list is not changed while it is being iterated.
		this.adapter.resultFragment.swipeItemViews.clear();
	}

	@Override
	public void onItemSwipeEnd(SwipeListItemView itemView) {

	}
}
