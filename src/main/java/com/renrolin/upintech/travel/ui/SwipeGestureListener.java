/*
 * Gesture handling for a swipe item. Returning true from onDown keeps the detector tracking the
 * gesture. A single tap is forwarded as an adapter item click, and a long press as the view's long
 * click. Confirmed single taps and double taps are reported as unhandled.
 */
package com.renrolin.upintech.travel.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;

class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener{
	final SwipeListItemView itemView;
	
	SwipeGestureListener(SwipeListItemView itemView){
		this.itemView = itemView;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return true;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		itemView.performAdapterViewItemClick(e);
		return true;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		itemView.performLongClick();
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		return false;
	}
	
	
}
