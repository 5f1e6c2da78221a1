/*
 * GridView that ignores move gestures and measures itself tall enough to lay out every row instead
 * of scrolling.
 */
package com.renrolin.upintech.poi.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

public class NoScrollGridView extends GridView {

    public NoScrollGridView(Context context) {
        super(context);
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    //如果返回true，表示你已经处理了触摸事件，而这一事件也不再会传递下去。返回false表示你没有对Touch事件进行处理，它会接着被传递下去，最终会被传到onTouchEvent()中去处理。
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Move events are reported as handled without reaching super, so no scroll starts; down
        // and up events still pass through.
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            return true;//禁止Gridview进行滑动
        }
        return super.dispatchTouchEvent(ev);

    }


    /**
     * MeasureSpec keeps its mode in the top two bits, so shifting right by 2 gives the largest
     * size that fits; with AT_MOST the grid may grow to the full height of its rows.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //按最大高度测量，让所有子项都显示出来
        int expandSpec = View.MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
