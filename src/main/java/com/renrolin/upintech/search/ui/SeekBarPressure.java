/*
 * Draws and drives a two-thumb range slider. Thumb centres lowPos and highPos are kept in pixels,
 * while callers and the listener work in percentages 0 to 100 of the draggable width rangePx.
 * onMeasure converts the stored progress into pixel positions, touch events move the thumbs and
 * ask for a redraw, and onDraw paints the track, the selected range and the thumbs, then reports
 * the current percentages. The setProgress methods set suppressNotify so their moves go unreported
 * until a touch-down with a listener set clears it.
 */
package com.renrolin.upintech.search.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.renrolin.upintech.R;

import java.math.BigDecimal;

public class SeekBarPressure extends View {

	private static final int[] EMPTY_STATE = new int[] {};
	private static final int[] PRESSED_FOCUSED_STATE = new int[] {
			android.R.attr.state_pressed, android.R.attr.state_window_focused };

	private Drawable trackDrawable;
	private Drawable rangeDrawable;
	private Drawable lowThumbDrawable;
	private Drawable highThumbDrawable;
	private int trackWidth;
	private int trackHeight;
	private int thumbWidth;
	private int thumbHeight;

	/**
	 * Pixel x of each thumb centre: thumbWidth / 2 is 0 percent and rangePx + thumbWidth / 2 is
	 * 100 percent.
	 */
	private double lowPos = 0D;
	private double highPos = 0D;
	private int rangePx = 0;
	private int topOffset = 30;
	/**
	 * Hit-test result of the current gesture: 1 low thumb, 2 high thumb, 3 or 4 track nearer the
	 * low or high thumb, 0 elsewhere on the bar, 5 outside it.
	 */
	private int touchedThumb = 0;
	private double progressLow = 0.0D;
	private double progressHigh = 100.0D;

	private RangeChangeListener listener;
	private boolean suppressNotify = false;

	public SeekBarPressure(Context context) {
		this(context, null);
	}

	public SeekBarPressure(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SeekBarPressure(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		Resources resources = getResources();
		trackDrawable = resources.getDrawable(R.drawable.scrubber_track_holo_dark);
		rangeDrawable = resources.getDrawable(R.drawable.scrubber_track_holo_dark);
		lowThumbDrawable = resources.getDrawable(R.drawable.scrubber_control_selector_holo);
		highThumbDrawable = resources.getDrawable(R.drawable.scrubber_control_selector_holo);
		lowThumbDrawable.setState(EMPTY_STATE);
		highThumbDrawable.setState(EMPTY_STATE);

		trackWidth = trackDrawable.getIntrinsicWidth();
		trackHeight = trackDrawable.getIntrinsicHeight();
		thumbWidth = lowThumbDrawable.getIntrinsicWidth();
		thumbHeight = lowThumbDrawable.getIntrinsicHeight();	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Takes the width from the spec size whatever its mode. For example, width 600 and
		// thumbWidth 40 give rangePx 560, so progressHigh 100 puts highPos at 560 + 20 = 580 and
		// progressLow 0 puts lowPos at 20.
		int measuredWidth = resolveSize(widthMeasureSpec);
		trackWidth = measuredWidth;
		highPos = measuredWidth - thumbWidth / 2;// 默认初始化为满值
		lowPos = thumbWidth / 2;// 默认初始化为0值
		rangePx = measuredWidth - thumbWidth;// 可滑动的像素范围
		lowPos = roundToTwoDecimals(progressLow / 100 * rangePx)
				+ thumbWidth / 2;
		highPos = roundToTwoDecimals(progressHigh / 100 * rangePx)
				+ thumbWidth / 2;
		this.setMeasuredDimension(measuredWidth, thumbHeight + topOffset + 2);
	}

	private int resolveSize(int measureSpec) {
		int specMode = View.MeasureSpec.getMode(measureSpec);
		int specSize = View.MeasureSpec.getSize(measureSpec);
		return specSize;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

		super.onLayout(changed, l, t, r, b);
	}

	@Override
	protected void onDraw(Canvas canvas) {

		super.onDraw(canvas);
		Paint paint = new Paint();
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setColor(Color.RED);
		paint.setTextSize(20F);
		// The track is centred vertically on the thumbs, which start topOffset pixels down, and
		// runs from the 0-percent centre to the 100-percent centre.
		int trackTop = topOffset + thumbHeight / 2 - trackHeight / 2;
		int trackBottom = trackTop + trackHeight;

		//画整个基线
		trackDrawable.setBounds(thumbWidth / 2, trackTop,
				trackWidth - thumbWidth / 2,
				trackBottom);
		trackDrawable.draw(canvas);

		//画左右点间的那个线条
		rangeDrawable.setBounds((int) lowPos, trackTop, (int) highPos,
				trackBottom);
		rangeDrawable.draw(canvas);

		//画两个滑块
		lowThumbDrawable.setBounds((int) (lowPos - thumbWidth / 2), topOffset,
				 (int)(lowPos + thumbWidth / 2), thumbHeight
						+ topOffset);
		lowThumbDrawable.draw(canvas);
		highThumbDrawable.setBounds((int)(highPos - thumbWidth / 2), topOffset,
				(int)(highPos + thumbWidth / 2), thumbHeight
						+ topOffset);
		highThumbDrawable.draw(canvas);

		// Converts pixels back to percent: with rangePx 560, lowPos 300 gives (300 − 20) * 100 /
		// 560 = 50.0.
		double lowRange = roundToTwoDecimals((lowPos - thumbWidth / 2) * 100
				/ rangePx);
		double highRange = roundToTwoDecimals((highPos - thumbWidth / 2) * 100
				/ rangePx);

		// Every redraw reports, not only drags, unless a setProgress call has set suppressNotify.
		if(listener != null && !suppressNotify){
			listener.onRangeChanged(this, lowRange, highRange);
		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// Actions 0, 2 and 1 are MotionEvent's ACTION_DOWN, ACTION_MOVE and ACTION_UP. On down, a
		// touched thumb gets its pressed look, while a tap on the track makes the nearer thumb
		// jump to the touch point, clamped to the track ends.
		if (event.getAction() == 0) {
			if (listener != null) {
				listener.onDragStart();
				suppressNotify = false;// 显示启动了，可以接受其他改变的时候通知了。
			}
			touchedThumb = hitTest(event);
			if (touchedThumb == 1) {
				// Left Thumb is pressed
				lowThumbDrawable.setState(PRESSED_FOCUSED_STATE);
			} else if (touchedThumb == 2) {
				// Right Thumb is pressed
				highThumbDrawable.setState(PRESSED_FOCUSED_STATE);
			} else if (touchedThumb == 3) {
				// range
				lowThumbDrawable.setState(PRESSED_FOCUSED_STATE);
				if (event.getX() < 0 || event.getX() <= thumbWidth / 2) {
					lowPos = thumbWidth / 2;
				} else if (event.getX() > trackWidth - thumbWidth / 2) {
					lowPos = rangePx + thumbWidth / 2;
				} else {
					lowPos = roundToTwoDecimals(event.getX());
				}
			} else if (touchedThumb == 4) {
				// range
				highThumbDrawable.setState(PRESSED_FOCUSED_STATE);
				if (event.getX() >= trackWidth - thumbWidth / 2) {
					highPos = rangePx + thumbWidth / 2;
				} else {
					highPos = roundToTwoDecimals(event.getX());
				}
			}

			redraw();
		} else if (event.getAction() == 2) {
			// Only gestures that began on a thumb drag; for codes 3, 4, 0 and 5 a move changes
			// nothing. A dragged thumb is clamped to the track ends and pushes the other thumb
			// along rather than crossing it.
			if (touchedThumb == 1) {
				//当触点不足初始化缺省值时，设置为缺省值
				if (event.getX() < 0 || event.getX() <= thumbWidth / 2) {
					lowPos = thumbWidth / 2;
				} else if (event.getX() >= trackWidth - thumbWidth / 2) {
					lowPos = rangePx + thumbWidth / 2;
					highPos = lowPos;
				} else {
					lowPos = roundToTwoDecimals(event.getX());
					if (highPos - lowPos <= 0) {
						highPos = lowPos <= rangePx + thumbWidth / 2 ? lowPos
								: rangePx + thumbWidth / 2;
					}
				}
			} else if (touchedThumb == 2) {
				if (event.getX() < thumbWidth / 2) {
					lowPos = thumbWidth / 2;
					highPos = thumbWidth / 2;
				} else if (event.getX() > trackWidth - thumbWidth / 2) {
					highPos = rangePx + thumbWidth / 2;
				} else {
					highPos = roundToTwoDecimals(event.getX());
					if (highPos - lowPos <= 0) {
						lowPos = highPos >= thumbWidth / 2 ? highPos
								: thumbWidth / 2;
					}
				}
			}

			redraw();
		} else if (event.getAction() == 1) {
			lowThumbDrawable.setState(EMPTY_STATE);
			highThumbDrawable.setState(EMPTY_STATE);
			if (listener != null) {
				listener.onDragEnd();
			}
		}

		return true;
	}

	/**
	 * Works only within the thumb row, topOffset to topOffset + thumbHeight. It checks the thumbs
	 * first, then the track split at their midpoint, so with lowPos 100, highPos 400 and
	 * thumbWidth 40, a tap at x 300 is past 250 and returns 4.
	 */
	public int hitTest(MotionEvent event) {
		// Check Left Thumb is Pressed
		int trackTop = topOffset;
		int trackBottom = trackTop + thumbHeight;
		if (event.getY() >= trackTop
				&& event.getY() <= trackBottom
				&& (event.getX() >= lowPos - thumbWidth / 2 && event.getX() <= lowPos
						+ thumbWidth / 2)) {
			return 1;
		}

		// Check Right Thumb is Pressed
		if (event.getY() >= trackTop
				&& event.getY() <= trackBottom
				&& (event.getX() >= highPos - thumbWidth / 2 && event.getX() <= highPos
						+ thumbWidth / 2)) {
			return 2;
		}

		// Check the bar area closer to the left thumb
		if ((event.getY() >= trackTop && event.getY() <= trackBottom)
				&& ((event.getX() >= 0 && event.getX() < lowPos - thumbWidth / 2) || (event
						.getX() > lowPos + thumbWidth / 2 && event.getX() <= (highPos + lowPos) / 2))) {

			return 3;
		}
		// Check the bar area closer to the right thumb
		if ((event.getY() >= trackTop && event.getY() <= trackBottom)
				&& ((event.getX() > (highPos + lowPos) / 2 && event.getX() < highPos
						- thumbWidth / 2) || (event.getX() > highPos
						+ thumbWidth / 2 && event.getX() <= trackWidth))) {
			return 4;
		}

		// Check Mid Bar
		if (event.getX() >= 0 && event.getX() <= trackWidth
				&& event.getY() >= trackTop && event.getY() <= trackBottom) {

			return 0;
		}

		return 5;
	}

	private void redraw() {
		invalidate();
	}

	/**
	 * Places the thumb from a percentage: 25 with rangePx 560 gives 140 + 20 = 160. Before the
	 * first measure rangePx is 0, so onMeasure recomputes the position from the stored percentage.
	 */
	public void setProgressLow(double progressLow) {
		this.progressLow = progressLow;
		lowPos = roundToTwoDecimals(progressLow / 100 * rangePx)
				+ thumbWidth / 2;
		suppressNotify = true;
		redraw();
	}

	public void setProgressHigh(double progressHigh) {
		this.progressHigh = progressHigh;
		highPos = roundToTwoDecimals(progressHigh / 100 * rangePx)
				+ thumbWidth / 2;
		suppressNotify = true;
		redraw();
	}

	public void setOnSeekBarChangeListener(RangeChangeListener listener) {
		this.listener = listener;
	}

	/**
	 * Rounds half up to two places through BigDecimal, so 33.3333 becomes 33.33.
	 */
	public static double roundToTwoDecimals(final double value) {
		return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP)
				.doubleValue();
	}

}
