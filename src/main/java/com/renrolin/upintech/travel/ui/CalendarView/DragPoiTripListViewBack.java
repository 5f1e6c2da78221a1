/*
 * ListView that lets the user long-press a row and drag a snapshot of it to reorder rows.
 * dispatchTouchEvent records the press, snapshots the row and schedules BackLongClickTask, which
 * sets isDragging and calls addDragView to add a floating image to the window. onTouchEvent then
 * moves that image, and checkPositionChange reports each row swap to the BackDragListener. The
 * package-visible fields are shared with the two task classes, which read and write them on the
 * same handler.
 */
package com.renrolin.upintech.travel.ui.CalendarView;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import java.lang.reflect.Field;

import com.renrolin.upintech.common.util.Logger;

public class DragPoiTripListViewBack extends ListView {
	
	/** 拖动容器*/
	private WindowManager windowManager;

	private Vibrator vibrator;

	private BackDragListener onChangeListener;

	/** 长按多久后开始拖动(毫秒)*/
	private long dragResponseMs = 1000;

	/** 是否启动拖动*/
	boolean isDragging = false;

	private int statusBarHeight;

	Bitmap dragBitmap;

	private ImageView dragImageView;

	/**
	 * Adapter position of the row hidden under the finger; it is updated on each swap.
	 */
	private int touchPosition;

	/**
	 * Screen coordinates minus view coordinates at the press, used to turn list-relative touches
	 * into window positions.
	 */
	private int rawXOffset;

	private int rawYOffset;

	int downX;

	int downY;

	View dragItemView = null;

	/**
	 * Where inside the grabbed row the finger landed, so the floating image keeps that point under
	 * the finger.
	 */
	private int pointOffsetY;

	private int pointOffsetX;

	Handler handler = new Handler();

	private Runnable longClickRunnable = new BackLongClickTask(this);

	Runnable scrollRunnable = new BackScrollTask(this);

	/**
	 * Set at each press to a quarter and three-quarters of the list height; moves beyond them
	 * drive auto-scroll.
	 */
	int upperScrollBound;

	int lowerScrollBound;

	int moveX;

	int moveY;

	private WindowManager.LayoutParams layoutParams;

	public DragPoiTripListViewBack(Context context) {
		super(context);
		init(context);
	}

	/**
	 * getStatusBarHeight casts context to Activity, so this view must be built with an Activity
	 * context.
	 */
	private void init(Context context) {
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		statusBarHeight = getStatusBarHeight(context);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				downX = (int) ev.getX();
				downY = (int) ev.getY();
				touchPosition = pointToPosition(downX, downY);
				if (touchPosition == AdapterView.INVALID_POSITION) {
					return super.dispatchTouchEvent(ev);
				}
				// setOnChangeListener must have been called before a touch lands on a row, because
				// this call has no null check.
				onChangeListener.onDragStart(touchPosition);

				// A drag starts only if the finger stays down inside the row for dragResponseMs;
				// an UP event, or a move outside the row, cancels this post.
				handler.postDelayed(longClickRunnable, dragResponseMs);

				// getChildAt takes an index among the visible children: with position 12 and first
				// visible position 10, this is child 2.
				dragItemView = getChildAt(touchPosition - getFirstVisiblePosition());
				pointOffsetY = downY - dragItemView.getTop();
				pointOffsetX = downX - dragItemView.getLeft();
				rawXOffset = (int) (ev.getRawX() - downX);
				rawYOffset = (int) (ev.getRawY() - downY);
				// With a height of 800, touches above 200 or below 600 fall in the scroll zones.
				upperScrollBound = getHeight() / 4;
				lowerScrollBound = getHeight() * 3 / 4;

				// The bitmap is copied out of the drawing cache before the cache is destroyed, so
				// the snapshot outlives it.
				dragItemView.setDrawingCacheEnabled(true);
				dragBitmap = Bitmap.createBitmap(dragItemView.getDrawingCache());
				dragItemView.destroyDrawingCache();

				break;
			}
			case MotionEvent.ACTION_UP:
				handler.removeCallbacks(longClickRunnable);
				handler.removeCallbacks(scrollRunnable);
				break;

			case MotionEvent.ACTION_MOVE:

				int x = (int) ev.getX();
				int y = (int) ev.getY();
				if (!isInsideView(dragItemView, x, y)) {
					handler.removeCallbacks(longClickRunnable);
				}
				break;

			default:
				break;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// While the floating image exists, every event is consumed here, so the list's own
		// scrolling and click handling never see it.
		if (isDragging && dragImageView != null) {
			switch (ev.getAction()) {
				case MotionEvent.ACTION_UP:
					stopDrag();
					isDragging = false;
					break;
				case MotionEvent.ACTION_MOVE:
					moveX = (int) ev.getX();
					moveY = (int) ev.getY();
					moveDragView(moveX, moveY);
					break;
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}

	private void moveDragView(int x, int y) {
		layoutParams.x = x - pointOffsetX + rawXOffset;
		// Window y excludes the status bar: y=300, pointOffsetY=20, rawYOffset=150 and a 50 px bar
		// give 300-20+150-50 = 380.
		layoutParams.y = y - pointOffsetY + rawYOffset - statusBarHeight;

		// Keeps the image at least its own height below the top of the window.
		if (layoutParams.y < dragImageView.getHeight()) {
			layoutParams.y = dragImageView.getHeight();
		}
		windowManager.updateViewLayout(dragImageView, layoutParams);
		checkPositionChange(x, y);
	}

	final void checkPositionChange(int x, int y) {
		int touchPos = pointToPosition(x, y);

		// Only a move onto a different, valid row counts; gaps and the same row are ignored.
		if (touchPos != touchPosition && touchPos != AdapterView.INVALID_POSITION) {

			if (onChangeListener != null) {
				onChangeListener.onDragMove(touchPosition, touchPos);
			}

			// Hides the new row as a placeholder and shows the old one again; rows scrolled off
			// screen return null and are skipped.
			View view1 = getChildAt(touchPos - getFirstVisiblePosition());
			if (view1 != null) {
				Logger.debug("DragPoiItemListView", "invisiable pos: " + (touchPos - getFirstVisiblePosition()));
				view1.setVisibility(View.INVISIBLE);
			}
			View view2 = getChildAt(touchPosition - getFirstVisiblePosition());
			if (view2 != null) {
				Logger.debug("DragPoiItemListView", "visiable pos: " + (touchPosition - getFirstVisiblePosition()));
				view2.setVisibility(View.VISIBLE);
			}
			touchPosition = touchPos;
		}
	}

	private void stopDrag() {
		View view = getChildAt(touchPosition - getFirstVisiblePosition());
		if (view != null) {
			view.setVisibility(View.VISIBLE);
		}
		removeDragView();
	}

	private void removeDragView() {
		if (dragImageView != null) {
			windowManager.removeView(dragImageView);
			dragImageView = null;
		}
	}

	private boolean isInsideView(View v, int x, int y) {
		if (v != null) {
			int l = v.getLeft();
			int t = v.getTop();
			if (x >= l && x <= l + v.getWidth() && y >= t && y <= t + v.getHeight()) {
				return true;
			}
		}
		return false;
	}

	void addDragView(Bitmap bitmap, int x, int y) {
		layoutParams = new WindowManager.LayoutParams();
		layoutParams.format = PixelFormat.TRANSLUCENT;
		layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
		layoutParams.x = x - pointOffsetX + rawXOffset;
		layoutParams.y = y - pointOffsetY + rawYOffset - statusBarHeight;
		layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

		// The image never takes focus or touches, so the ongoing gesture stays with the list.
		layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;

		dragImageView = new ImageView(getContext());
		dragImageView.setImageBitmap(bitmap);
		// layoutParams is created here and reused by moveDragView on each move.
		windowManager.addView(dragImageView, layoutParams);
	}

	private static int getStatusBarHeight(Context context) {
		Class<?> c = null;
		Object obj = null;
		Field field = null;
		int x = 0, statusBarHeight = 0;

		Rect frame = new Rect();
		((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		statusBarHeight = frame.top;

		// If the visible frame reports a top of 0, the fallback reads the framework
		// status_bar_height dimension by reflection; if any step fails, the height stays 0.
		if (statusBarHeight == 0) {
			try {
				c = Class.forName("com.android.internal.R$dimen");
				obj = c.newInstance();
				field = c.getField("status_bar_height");
				x = Integer.parseInt(field.get(obj).toString());
				statusBarHeight = context.getResources().getDimensionPixelSize(x);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return statusBarHeight;
	}

	public void setOnChangeListener(BackDragListener onChangeListener) {
		this.onChangeListener = onChangeListener;
	}

	/**
	 * Takes effect from the next press, since each press posts the long-press action with the
	 * current value.
	 */
	public void setDragResponseMS(long dragResponseMS) {
		this.dragResponseMs = dragResponseMS;
	}
}
