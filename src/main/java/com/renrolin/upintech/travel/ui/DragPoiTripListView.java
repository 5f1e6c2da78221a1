/*
 * Lets the user long-press a row of a ListView and drag a floating snapshot of it to a new
 * position. A touch down records the pressed row and posts a delayed long-click task, and moving
 * off that row removes the task. Once a drag image exists, each move repositions the floating
 * window, hides the row under the finger, shows the previous one and reports the swap to the
 * PoiDragListener. Up or cancel restores the hidden row and removes the image. The drag state sits
 * in package-private fields, and the two Runnable tasks are built with a reference to this list.
 */
package com.renrolin.upintech.travel.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.renrolin.upintech.common.util.Logger;
import com.renrolin.upintech.travel.bean.PoiInfo;

import java.lang.reflect.Field;

public class DragPoiTripListView extends ListView {
    
    private final static String TAG = "DragPoiItemListView";
    /** 是否处于拖动状态中 */
    boolean isDragging = false;

    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    /**
     * 拖放选项动作上层替换后的ImageView
     */
    private ImageView dragImage;
    /** 被拖放项 */
    int dragPosition;      //which item is being dragged
    
    /**
     * Child view pressed on touch down: the snapshot source for createDragImage and the hit area
     * that keeps the long press alive.
     */
    View dragItemView = null;
    
    /**
     * Touch-down point in the list's own coordinates.
     */
    int downX;
    int downY;
    /**
     * 事件点相对控件左上角的偏移
     */
    private int itemOffsetX;
    private int itemOffsetY;
    /**
     * 按压点相对屏幕顶端的动态偏移
     */
    private int rawOffsetY;
    private int rawOffsetX;
    /** 拖放选项项生成的bitmap */
    Bitmap dragBitmap;
    /**
     * 系统状态栏高度
     */
    private int statusHeight;
    /**
     * 触发向上滚动的区域高度
     */
    int topScrollHeight;
    /**
     * 触发向下滚动的区域高度
     */
    int bottomScrollHeight;

    /** 执行滚动 */
    Handler handler = new Handler();
    
    /**
     * Last move point seen while a drag image is shown.
     */
    int moveX;
    int moveY;
    
    PoiDragListener listener;
    
    /**
     * Delay in milliseconds before the long-click task runs after a press; changed through
     * setDragResponseMS.
     */
    private long dragResponseMs = 1000;
    
    /**
     * Child index, not adapter position, of the row last made invisible, so endDrag can show it
     * again.
     */
    private int hiddenChildIndex; 

    public boolean isDragging() {
        return isDragging;
    }

    public void setOnChangeListener(PoiDragListener l) {
        listener = l;
    }

    public int getDragPosition() {
        return dragPosition;
    }

    public DragPoiTripListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initComp(context);
    }

    public DragPoiTripListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initComp(context);
    }

    public DragPoiTripListView(Context context) {
        super(context);
        initComp(context);
    }

    /**
     * The context must be an Activity, because getStatusBarHeight casts it.
     */
    private void initComp(Context context) {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        statusHeight = getStatusBarHeight(context);
        Log.d(TAG, "initComp mStatusHeight: " + statusHeight);
    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Down and move run before the list handles the event, so drag bookkeeping happens even
        // if a child consumes the touch; up and cancel end the drag after the list has seen them.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // prepareDrag reads these to find the pressed row and its offsets.
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                
                //child item deal with LongClick
                prepareDrag(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean handled = super.dispatchTouchEvent(ev);
                endDrag();
                return handled;
            case MotionEvent.ACTION_MOVE:
                int tmpMoveX = (int) ev.getX();
                int tmpMoveY = (int) ev.getY();
                // Moving off the pressed row before the delay stops a pending long press, so an
                // ordinary scroll never turns into a drag.
                cancelLongClickIfMoved(tmpMoveX, tmpMoveY);
                break;
        }

        return super.dispatchTouchEvent(ev);
    }
    
    /**
     * 再滑动过程中停止长按事件计时器
     *
     * @param tmpMoveX the tmp move x
     * @param tmpMoveY the tmp move y
     */
    private void cancelLongClickIfMoved(int tmpMoveX, int tmpMoveY) {
        // With no pressed row, isPointInView returns false, so the pending task is always removed.
        if (!isPointInView(dragItemView, tmpMoveX, tmpMoveY)) {
            handler.removeCallbacks(longClickTask);
        }
    }

    /**
     * Dropping is not allowed on the last item or while any item is marked deleted.
     */
    boolean isDropAllowed(int position) {
    	// With 5 items, position 4 is refused. The loop then checks items 0 to 3 only, never the
    	// last one.
    	if (position == getAdapter().getCount()-1) {
			return false;
		}
    	for (int i = 0;i<getAdapter().getCount()-1;i++) {
			PoiInfo dayInTrip = (PoiInfo) getAdapter().getItem(i);
			if (dayInTrip.isDeleted) {
				return false;
			}
		}
		return true;
	}
    
    public void endDrag() {
        // Cancelling both tasks first keeps a long press from starting a drag after the finger
        // lifts, and stops any further scrolling.
        handler.removeCallbacks(longClickTask);
        handler.removeCallbacks(scrollTask);

        dragPosition = AdapterView.INVALID_POSITION;
        
        // getChildAt returns null when the index is outside the current children, and the restore
        // is then skipped.
        View invisiableChild = getChildAt(hiddenChildIndex);
        if(invisiableChild != null){
            invisiableChild.setVisibility(View.VISIBLE);
        }
        
        // finishDrag does nothing unless a drag image exists.
        finishDrag();
    }
    
    private void prepareDrag(MotionEvent ev) {
        // Gives INVALID_POSITION when the touch is not on a row, and then no long press is
        // scheduled.
        dragPosition = pointToPosition(downX, downY);

        if (dragPosition != AdapterView.INVALID_POSITION) {
            
            Logger.debug(TAG, "readForDrag pos: " + dragPosition);
            
            handler.postDelayed(longClickTask, dragResponseMs);
            
            // Turns the adapter position into a child index: position 12 with first visible
            // position 10 is child 2.
            dragItemView = getChildAt(dragPosition - getFirstVisiblePosition());
            
            //计算移动距离的辅助数据
            itemOffsetY = downY - dragItemView.getTop();
            itemOffsetX = downX - dragItemView.getLeft();
            // Difference between screen and list coordinates. A raw y of 500 with downY 300 gives
            // 200.
            rawOffsetY = (int) (ev.getRawY() - downY);
            rawOffsetX = (int) (ev.getRawX() - downX);
            
            //触发向上，向下平滑滚动的事件区域
            topScrollHeight = getHeight() * 2 / 10;
            bottomScrollHeight = getHeight() * 7 / 10;
        }
    }
    
    private Runnable longClickTask = new DragPoiLongClickTask(this);

    Runnable scrollTask = new DragPoiScrollTask(this);
    
    /**
     * 在水平方向上触发长按事件后,移动事件项（悬浮ImageView）
     * 
     * @param x
     *            点下坐标x
     * @param y
     *            点下坐标y
     */
    private void updateDragPosition(int x, int y) {
        // With itemOffsetY 50, rawOffsetY 200 and a status bar of 60, a move to y 320 puts the
        // image at 320 - 50 + 200 - 60 = 410.
        layoutParams.x = x - itemOffsetX + rawOffsetX;
        layoutParams.y = y - itemOffsetY + rawOffsetY - statusHeight;
        windowManager.updateViewLayout(dragImage, layoutParams);

        updateDropPosition(x, y);
        
        //平滑向上或向下滚动
        handler.post(scrollTask);
    }
    
    private boolean isDraggingWithImage() {
        return isDragging && dragImage != null;
    }
    
    /*
     * drop listener can be null
     */
    final void updateDropPosition(int x, int y) {
        // Acts only when the finger is over a different valid row while a drag is active.
        int newDropPosition = this.pointToPosition(x, y);
        // swap items
        if (newDropPosition != dragPosition && newDropPosition != INVALID_POSITION && dragPosition != INVALID_POSITION) {
            
            // The listener gets the old and new positions before dragPosition changes.
            if (listener != null && isDropAllowed(newDropPosition)) {
                listener.onDragMove(dragPosition, newDropPosition);
            }

            if (isDropAllowed(newDropPosition)) {
                // Hides the row under the finger and shows the row it left, so the gap follows the
                // finger.
                View dropView = getChildAt(newDropPosition - getFirstVisiblePosition());
                if (dropView != null) {
                    hiddenChildIndex = newDropPosition - getFirstVisiblePosition();
                    Logger.debug(TAG, "invisiable pos: " + (newDropPosition - getFirstVisiblePosition()));
                    dropView.setVisibility(View.INVISIBLE);
                }

                View dragView = getChildAt(dragPosition - getFirstVisiblePosition());
                if (dragView != null) {
                    Logger.debug(TAG, "visiable pos: " + (dragPosition - getFirstVisiblePosition()));
                    dragView.setVisibility(View.VISIBLE);
                }
                
                dragPosition = newDropPosition;
            }
        }
    }

    /**
     * 结束drag动作
     */
    private void finishDrag() {
        // Returns early when no drag image was created, which includes a plain tap.
        if (!isDraggingWithImage()) {
            return;
        }
        
        if (dragImage != null) {
            windowManager.removeView(dragImage);
            dragImage = null;
        }
        // Reached only after an image existed, and runs before isDragging is cleared.
        listener.onDragEnd();
        
        isDragging = false;
    }

    /**
     * return whether the point (x, y) is in the child view.
     */
    private boolean isPointInView(View child, int x, int y) {
        if (child == null) {// 1. if child == null return false
            return false;
        }
        int left = child.getLeft();
        int top = child.getTop();

        // Bounds are inclusive on every edge and use the child's position inside this list.
        if (x >= left && x <= left + child.getWidth() && 
                        y >= top && y <= top + child.getHeight()) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * 创建被移动项（通过导致悬浮Bitmap）
     * 
     * @param bm
     *            映射项生成的缓存bitmap
     * @param x
     *            按压点的x轴坐标，用于决定和项的相对位置
     * @param y
     *            按压点的y轴坐标，用于决定和项的相对位置
     */
    void createDragImage(Bitmap bm, int x, int y) {
        // createBitmap copies the cached drawing, so the snapshot survives destroyDrawingCache on
        // the next line.
        dragItemView.setDrawingCacheEnabled(true);
        dragBitmap = Bitmap.createBitmap(dragItemView.getDrawingCache());
        dragItemView.destroyDrawingCache();

        layoutParams = new WindowManager.LayoutParams();
        layoutParams.format = PixelFormat.TRANSLUCENT; // 图片之外的其他地方透明
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        layoutParams.x = x - itemOffsetX + rawOffsetX;
        layoutParams.y = y - itemOffsetY + rawOffsetY - statusHeight;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The window takes neither focus nor touches, so move events keep reaching this list.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        
        dragImage = new ImageView(getContext());

        dragImage.setImageBitmap(dragBitmap);
        // The image lives in a separate window above the activity and must be removed through
        // windowManager.
        windowManager.addView(dragImage, layoutParams);
    }


    /**
     * 获取系统状态栏高度
     */
    private static int getStatusBarHeight(Context context) {
        Rect frame = new Rect();
        // 通过这行代码可以得到状态栏高度
        ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // 取到状态栏高度
        int statusBarHeight = frame.top;
        // A zero top, as before layout, falls back to the platform's internal dimension through
        // reflection. If that fails, the result stays 0 and the stack trace is printed.
        if (statusBarHeight == 0) {
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object o = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = Integer.parseInt(field.get(o).toString());
                statusBarHeight = context.getResources().getDimensionPixelSize(x);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statusBarHeight;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While a drag image is shown, every event is consumed and only moves update the drag;
        // otherwise the list scrolls normally.
        if (isDraggingWithImage()) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    moveX = (int) ev.getX();
                    moveY = (int) ev.getY();

                    updateDragPosition(moveX, moveY);
                    break;
                default:
                    break;
            }

            return true;
        }

        return super.onTouchEvent(ev);
    }
    
    public void setDragResponseMS(long dragResponseMs) {
        this.dragResponseMs = dragResponseMs;
    }
    
}
