package com.renrolin.upintech.travel.listener;

/**
 * Reports changes to a date by its index.
 */
public abstract interface DateChangeListener
{
  public abstract void onDateChanged(int paramInt);
  
  public abstract void onDateRemoved(int paramInt);
  
  public abstract void onDateSelected(int paramInt);
}
