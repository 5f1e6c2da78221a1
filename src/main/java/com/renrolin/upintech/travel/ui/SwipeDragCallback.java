package com.renrolin.upintech.travel.ui;

import android.support.v4.widget.ViewDragHelper;
import android.util.Log;
import android.view.View;

/**
 * Drives the swipe-to-reveal menu: content and menu move together horizontally.
 */
class SwipeDragCallback extends ViewDragHelper.Callback {
	
	final SwipeListItemView itemView;

	SwipeDragCallback(SwipeListItemView itemView) {
		this.itemView = itemView;
	}

	/**
	 * 决定View是否可以被拖
	 * 
	 * @param child
	 *            需要拖动的View。
	 * @param pointerId
	 *            手指的ID
	 * @return 返回true，则表示可以拖动, 返回false则不能拖动
	 */
	@Override
	public boolean tryCaptureView(View child, int pointerId) {
		// Any child may be captured; the clamp below limits where it can go.
		return true;
	}

	 /**
	 * 限制水平拖动的范围
	 * 
	 * @param child 当前移动的View
	 * @param left 即将移动到的新的x坐标
	 * @param dx 改变量
	 * 
	 * @return clampXX是返回的最终位置坐标
	 */
	 @Override
	 public int clampViewPositionHorizontal(View child, int left, int dx) {
		// Content moves only left, from 0 to -backWidth; for example, with backWidth 200 a left of
		// -250 becomes -200.
		if (child == itemView.frontView) {
			if (left > 0) {
				left = 0;
			} else if (left < -itemView.backWidth) {
				left = -itemView.backWidth;
			}
		}else if(child == itemView.backView){
			// Menu keeps between frontWidth - backWidth and frontWidth, mirroring the
			// content range.
			if(left > itemView.frontWidth){
				left = itemView.frontWidth;
			}else if(left < itemView.frontWidth-itemView.backWidth){
				left = itemView.frontWidth-itemView.backWidth;
			}
		}
		return left;
	}

	/**
	 * 拖动View位置改变时的回调，同步移动另一个View并重绘
	 * 
	 * @param changedView 改变的View
	 * @param left 新的距离左边的位置
	 * @param top 新的距离顶部的位置
	 * @param dx 改变的x
	 * @param dy 改变的y
	 */
	 @Override
	 public void onViewPositionChanged(View changedView, int left, int top,
										int dx, int dy) {
		super.onViewPositionChanged(changedView, left, top, dx, dy);
		// Offsetting the other view by the same dx keeps both aligned; offsetting the changed view
		// itself would double its move.
		if(itemView.frontView == changedView){
            itemView.backView.offsetLeftAndRight(dx);
		}else if(itemView.backView == changedView){
            itemView.frontView.offsetLeftAndRight(dx);
		}
		itemView.invalidate();
		itemView.updateStatus();
	}

	 /**
	 * 当手指松开之后的回调，根据速度和位置打开或关闭菜单。
	 * 
	 * @param releasedChild
	 *            手指选中的那个VIew，或者 说当前拖动的View
	 * @param xvel
	 *            水平方向初始速度
	 * @param yvel
	 *            垂直方向初始速度
	 */	
	 @Override
	 public void onViewReleased(View releasedChild, float xvel, float yvel) {
		super.onViewReleased(releasedChild, xvel, yvel);
		Log.d("SwipeListItemView", "xvel: "+xvel+", releasedChild.getLeft(): "+releasedChild.getLeft());
		int vel = (int) xvel;
		// With no fling, opens only when dragged past half the menu width; any leftward velocity
		// opens, and rightward velocity closes.
		if(vel == 0 && releasedChild.getLeft()<-itemView.backWidth/2){
			itemView.setDeletedStatus();
		}else if(vel < 0){
			itemView.setDeletedStatus();
		}else {
			itemView.setNormalStatus();
		}
	}
}
