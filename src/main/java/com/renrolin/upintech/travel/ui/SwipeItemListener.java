/*
 * Events from a swipeable list item, each passed the item: opened, closed, menu clicked, swipe
 * started and swipe ended.
 */
package com.renrolin.upintech.travel.ui;

public interface SwipeItemListener {
	public void onItemOpen(SwipeListItemView view);
	public void onItemClose(SwipeListItemView view);
	
	public void onItemMenuClick(SwipeListItemView view);
	
	public void onItemSwipeStart(SwipeListItemView view);
	public void onItemSwipeEnd(SwipeListItemView view);
}
