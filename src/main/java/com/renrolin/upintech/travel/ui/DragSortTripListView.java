/*
 * Lets the user long-press a movable row of a ListView of DayInTrip items and drag a floating
 * snapshot to reorder them. A touch down schedules a delayed long-click task only for a movable
 * row, and moving off that row cancels it. Creating the drag image tells SortDragListener the drag
 * started. Later moves slide the image, hide the row under the finger and report swaps. Up or
 * cancel shows the dragged row again, removes the image and always reports the end when a listener
 * is set.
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
import com.renrolin.upintech.travel.bean.DayInTrip;

import java.lang.reflect.Field;

public class DragSortTripListView extends ListView {
    /** 是否处于拖动状态中 */
    boolean isDragging = false;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    /**
     * 拖放选项动作上层替换后的ImageView
     */
    private ImageView dragImage;
    /** 被拖放项 */
    private int dragPosition;      //which item is being dragged
    
    /**
     * Row pressed on touch down. It is used for the snapshot and as the area that keeps the long
     * press alive.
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
    
    int moveX;
    int moveY;
    
    private SortDragListener listener;
    
    /**
     * Delay in milliseconds before the long-click task runs; default 1000, changed via
     * setDragResponseMS.
     */
    private long dragResponseMs = 1000;

    /**
     * Stored by setActionUpListener.
     */
    private DragMarker actionUpListener;

    public void setOnChangeListener(SortDragListener l) {
        listener = l;
    }

    public void setActionUpListener(DragMarker l) {
        actionUpListener = l;
    }

    public DragSortTripListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initComp(context);
    }

    public DragSortTripListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initComp(context);
    }

    public DragSortTripListView(Context context) {
        super(context);
        initComp(context);
    }

    /**
     * Needs an Activity context, because getStatusBarHeight casts it.
     */
    private void initComp(Context context) {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        statusHeight = getStatusBarHeight(context);
        Log.d("DragSortTripListView", "initComp mStatusHeight: " + statusHeight);
    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                
                //child item deal with LongClick
                readyForDrag(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Unlike a plain list, the drag is ended before the list itself receives the up or
                // cancel event.
                endForDrag();
                break;
            case MotionEvent.ACTION_MOVE:
                int tmpMoveX = (int) ev.getX();
                int tmpMoveY = (int) ev.getY();
                // Leaving the pressed row cancels a pending long press, so a scroll never becomes
                // a drag.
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
        if (!isPointInView(dragItemView, tmpMoveX, tmpMoveY)) {
            handler.removeCallbacks(longClickTask);
        }
    }
    
    public void endForDrag() {
        
        Logger.debug("DragSortTripListView", "endForDrag()");
        
        handler.removeCallbacks(longClickTask);
        handler.removeCallbacks(scrollTask);
        
        // When dragPosition is invalid, the index is negative, getChildAt returns null and nothing
        // is shown.
        View dragItem = getChildAt(dragPosition - getFirstVisiblePosition());
        if(dragItem != null) {
            dragItem.setVisibility(View.VISIBLE);
        }
        
        // Reset only after the row was made visible, since that lookup needs the old position.
        dragPosition = AdapterView.INVALID_POSITION;
        
        onStopDrag();
    }
    
    private void readyForDrag(MotionEvent ev) {
        // Gives INVALID_POSITION when the touch is between or below rows.
        dragPosition = pointToPosition(downX, downY);

        if (dragPosition != AdapterView.INVALID_POSITION) {
            Logger.debug("DragSortTripListView", "readyForDrag, pos: " + dragPosition);
            // A fixed or deleted-state row gets no timer and no offsets, so it can never start a
            // drag.
            if(isMovable(dragPosition)) {
                handler.postDelayed(longClickTask, dragResponseMs);
                
                // Adapter position minus first visible position gives the child index: 8 with
                // first visible 5 is child 3.
                dragItemView = getChildAt(dragPosition - getFirstVisiblePosition());
                
                //计算移动距离的辅助数据
                itemOffsetY = downY - dragItemView.getTop();
                itemOffsetX = downX - dragItemView.getLeft();
                rawOffsetY = (int) (ev.getRawY() - downY);
                rawOffsetX = (int) (ev.getRawX() - downX);
                
                //触发向上，向下平滑滚动的事件区域
                topScrollHeight = getHeight() * 2 / 10;
                bottomScrollHeight = getHeight() * 7 / 10;
            }
        }
    }
    
    private Runnable longClickTask = new DragSortLongClickTask(this);

    Runnable scrollTask = new DragSortScrollTask(this);
    
    /**
     * 在水平方向上触发长按事件后,移动事件项（悬浮ImageView）
     * 
     * @param x
     *            点下坐标x
     * @param y
     *            点下坐标y
     */
    private void updateDragPosition(int x, int y) {
        // With itemOffsetY 50, rawOffsetY 200 and status 60, a move to y 320 places the image at
        // 410.
        layoutParams.x = x - itemOffsetX + rawOffsetX;
        layoutParams.y = y - itemOffsetY + rawOffsetY - statusHeight;
        windowManager.updateViewLayout(dragImage, layoutParams);

        // Must run after the image moves, because it may change dragPosition.
        updateDropPosition(x, y);
        
        //平滑向上或向下滚动
        handler.post(scrollTask);
    }
    
    private boolean isDraggingWithImage() {
        return isDragging && dragImage != null;
    }
    
    /**
     * Items of type 0, 1 and 3 cannot be moved, and nothing moves while any item is marked deleted.
     */
    private boolean isMovable(int position) {
        // A position past the adapter's end skips every check and returns true.
        if(position < getAdapter().getCount()) {
            DayInTrip dayInTrip = (DayInTrip) getAdapter().getItem(position);
            if(dayInTrip.item_type == 0 || dayInTrip.item_type == 1 || dayInTrip.item_type == 3) {
                return false;
            }
            // Scans every item, including the last, for the deleted flag.
            for (int i = 0; i < getAdapter().getCount(); i++) {
                dayInTrip = (DayInTrip) getAdapter().getItem(i);
                if(dayInTrip.isDeleted) {
                    return false;
                }
            }
        }
        return true;
    }
    
    /*
     * drop listener can be null
     */
    final void updateDropPosition(int x, int y) {
        // There is no check that dragPosition is valid; only the new position must be a row.
        int newDropPosition = this.pointToPosition(x, y);
        // swap items
        if (newDropPosition != dragPosition && newDropPosition != INVALID_POSITION) {
            
            // The listener sees the old and new positions before dragPosition moves.
            if (listener != null && isMovable(newDropPosition)) {
                listener.onDragMove(dragPosition, newDropPosition);
            }

            if (isMovable(newDropPosition)) {
                // Hides the row under the finger and shows the one it left, so the empty slot
                // tracks the finger.
                View dropView = getChildAt(newDropPosition - getFirstVisiblePosition());
                if (dropView != null) {
                    dropView.setVisibility(View.INVISIBLE);
                }

                View dragView = getChildAt(dragPosition - getFirstVisiblePosition());
                if (dragView != null) {
                    dragView.setVisibility(View.VISIBLE);
                }
                
                dragPosition = newDropPosition;
            }
        }
    }

    /**
     * 结束drag动作
     */
    private void onStopDrag() {
        
        Logger.debug("DragSortTripListView", "onStopDrag()");
        // Cleared before the image is removed.
        isDragging = false;
        
        removeDragImage();
    }
    
    private void removeDragImage() {
        
        Logger.debug("DragSortTripListView", "removeDragImage()");
        
        if (dragImage != null) {
            windowManager.removeView(dragImage);
            dragImage = null;
        }
        // Runs on every stop, even with no image; the listener is optional.
        if (listener != null) {
            listener.onDragEnd();
        }
    }

    /**
     * return whether the point (x, y) is in the child view.
     */
    private boolean isPointInView(View child, int x, int y) {
        // Hit test uses inclusive bounds in this list's coordinates.
        if (child == null) {// 1. if child == null return false
            return false;
        }
        int left = child.getLeft();
        int top = child.getTop();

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
        dragItemView.setDrawingCacheEnabled(true);
        // The cached drawing is copied before it is destroyed, so the floating image keeps its
        // pixels.
        dragBitmap = Bitmap.createBitmap(dragItemView.getDrawingCache());
        dragItemView.destroyDrawingCache();

        layoutParams = new WindowManager.LayoutParams();
        layoutParams.format = PixelFormat.TRANSLUCENT; // 图片之外的其他地方透明
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        layoutParams.x = x - itemOffsetX + rawOffsetX;
        layoutParams.y = y - itemOffsetY + rawOffsetY - statusHeight;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Not focusable and not touchable, so touches still go to this list.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        
        dragImage = new ImageView(getContext());

        dragImage.setImageBitmap(dragBitmap);
        // The floating window must later be removed through windowManager, which removeDragImage
        // does.
        windowManager.addView(dragImage, layoutParams);
        
        if (listener != null) {
            // The listener hears of the start only once the image is shown.
            listener.onDragStart(dragPosition);
        }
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
        // Falls back to the platform's internal status bar dimension through reflection, and keeps
        // 0 if that throws.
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
        // Consumes every event while a drag image is shown and acts only on moves; otherwise the
        // list scrolls as usual.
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
