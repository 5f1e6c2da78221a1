/*
 * A list row that slides its front view left with ViewDragHelper to reveal a back view of the same
 * height. The two views are the inflated children: the back one first, the front one second.
 * Touches go through a gesture detector and the drag helper, whose callback is built with this
 * view. Each status update derives Normal, Deleted or Draging from where the front view's left
 * edge sits, and tells the SwipeItemListener of the transitions. computeScroll keeps a settle
 * animation running.
 */
package com.renrolin.upintech.travel.ui;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.FrameLayout;

public class SwipeListItemView extends FrameLayout {

    public enum Status {
        /**
         * 列表项已经被删除
         */
        Deleted,
        /**
         * 列表项正是，没有被删除
         */
        Normal,
        /**
         * 列表项正被拖拽
         */
        Draging,
    }

    /**
     * Built in every constructor; the field initializers below have run by then, so dragCallback
     * is ready.
     */
    private ViewDragHelper dragHelper;
    private Status status = Status.Normal;

    private ViewDragHelper.Callback dragCallback = new SwipeDragCallback(this);
    private GestureDetector gestureDetector = new GestureDetector(getContext(), new SwipeGestureListener(this));
    
    View frontView;
    View backView;

    /**
     * Measured sizes from onSizeChanged. Layout reads them, so they are 0 until the first size
     * change.
     */
    int frontWidth;
    int backWidth;
    private int frontHeight;

    private SwipeItemListener swipeListener;

    public SwipeListItemView(Context context) {
        super(context);
        initDragHelper();
    }

    public SwipeListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDragHelper();
    }

    public SwipeListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDragHelper();
    }

    public void setNormalStatus() {
        Log.i("SwipeListItemView", "setNormalStatus");
        // smoothSlideViewTo returns true while the slide still needs frames, and the invalidate
        // then drives computeScroll.
        if(dragHelper.smoothSlideViewTo(frontView, 0, 0)) {
            ViewCompat.postInvalidateOnAnimation(SwipeListItemView.this);
        }
        // Sets the status at once through setStatus, so no listener callback fires here.
        setStatus(Status.Normal);
    }

    public void setDeletedStatus() {
        Log.i("SwipeListItemView", "setDeletedStatus");
        // Slides the front view left by the back view's width to fully reveal it.
        if(dragHelper.smoothSlideViewTo(frontView, -backWidth, 0)) {
            ViewCompat.postInvalidateOnAnimation(SwipeListItemView.this);
        }
        setStatus(Status.Deleted);
    }

    /**
     * 状态响应
     */
    final void updateStatus() {
        // onItemMenuClick is called on every update, before the transition checks.
        if(swipeListener != null) {
            swipeListener.onItemMenuClick(this);
        }
        Status lastStatus = status;
        status = calculateStatus();
        if(lastStatus != status && swipeListener != null) {
            if(status == Status.Deleted) {
                swipeListener.onItemOpen(this);
            }else if(status == Status.Normal) {
                swipeListener.onItemClose(this);
            }else if(status == Status.Draging) {
                // Draging is reported as a swipe end when leaving Deleted and as a swipe start
                // when leaving Normal.
                if(lastStatus == Status.Deleted) {
                    swipeListener.onItemSwipeEnd(this);
                }else if(lastStatus == Status.Normal) {
                    swipeListener.onItemSwipeStart(this);
                }
            }
        }
    }

    private Status calculateStatus() {
        int frontLeft = frontView.getLeft();
        // Only the two exact offsets count as resting states. With backWidth 200, a left of 0 is
        // Normal, -200 is Deleted, and -120 is Draging.
        if(frontLeft == 0) {
            return Status.Normal;
        }
        if(frontLeft == -backWidth) {
            return Status.Deleted;
        }
        return Status.Draging;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // Keeps stepping the settle animation each frame until the drag helper reports it is done.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(SwipeListItemView.this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return dragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Always returns true, so this view keeps receiving the rest of the gesture once a touch
        // reaches it.
        gestureDetector.onTouchEvent(event);
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Every layout pass places the front view closed, at left 0.
        layoutChildren(false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Depends on child order from inflation. Without two children, these stay null and later
        // calls fail.
        backView = getChildAt(0);
        frontView = getChildAt(1);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        frontWidth = frontView.getMeasuredWidth();
        frontHeight = frontView.getMeasuredHeight();
        backWidth = backView.getMeasuredWidth();
    }

    private void initDragHelper() {
        dragHelper = ViewDragHelper.create(SwipeListItemView.this, 1f, dragCallback);
    }

    private void layoutChildren(boolean isOpen) {
        Rect frontRect = getFrontRect(isOpen);
        frontView.layout(frontRect.left, frontRect.top, frontRect.right, frontRect.bottom);

        Rect backRect = getBackRect(frontRect);
        // Puts the back view just right of the front view: front 0 to 1080 puts back at 1080 to
        // 1280 when backWidth is 200.
        backView.layout(backRect.left, backRect.top, backRect.right, frontRect.bottom);

        // Keeps the front view on top so it covers the back view while closed.
        bringChildToFront(frontView);
    }

    private Rect getBackRect(Rect frontRect) {
        return new Rect(frontRect.right, 0, frontRect.right + backWidth, frontHeight);
    }

    private Rect getFrontRect(boolean isOpen) {
        int left = 0;
        if (isOpen) {
            // Open shifts the front view left by backWidth: width 1080 and backWidth 200 give -200
            // to 880.
            left = -backWidth;
        }
        return new Rect(left, 0, left + frontWidth, frontHeight);
    }

    public void setSwipeListener(SwipeItemListener listener) {
        swipeListener = listener;
    }

    public Status getStatus() {
        return status;
    }
    
    public void setStatus(Status status) {
        // Writes the field directly, without moving the view or notifying the listener.
        this.status = status;
    }

    public void setFrontViewClickListener(OnClickListener l) {
        frontView.setOnClickListener(l);
    }
    
    public View getFrontView() {
        return frontView;
    }

    void performAdapterViewItemClick(MotionEvent event) {
        ViewParent layout = getParent();
        Log.d("SwipeListItemView", "performAdapterViewItemClick()");
        // Walks up the parents. An AdapterView gets an item click for this row, and any other
        // parent view gets performClick. The walk stops at the first one that reports handling it.
        while (layout != null) {
            if (layout instanceof AdapterView) {
                AdapterView listView = (AdapterView) layout;
                int position = listView.getPositionForView(SwipeListItemView.this);
                if(position != AdapterView.INVALID_POSITION) {
                    // Converts the position back to a child index to pass the row's view along
                    // with its position and id.
                    boolean isPerformItemClick = listView.performItemClick(listView.getChildAt(position - listView.getFirstVisiblePosition()), 
                            position, listView.getAdapter().getItemId(position));
                    if(isPerformItemClick) {
                        break;
                    }
                }
            }else if(layout instanceof View) {
                boolean isClick = ((View)layout).performClick();
                if(isClick) {
                    break;
                }
            }
            layout = layout.getParent();
        }
    }
    
}
