/*
 * Callbacks for a two-value range seek bar: value changes, drag start and drag end.
 */
package com.renrolin.upintech.search.ui;

/**
 * 区间SeekBar控制器的事件监听器
 */
public interface RangeChangeListener {


    public void onRangeChanged(SeekBarPressure numberRangeSeekBar, double leftValue, double rightValue);

    void onDragStart();

    void onDragEnd();
}
