/*
 * Lets a touch event be intercepted, reported by a boolean, or followed as it moves.
 */
package com.renrolin.upintech.travel.listener;

import android.view.MotionEvent;

public abstract interface TouchListener
{
  public abstract boolean onTouchIntercept(MotionEvent event);
  
  public abstract void onTouchMove(MotionEvent event);
}
