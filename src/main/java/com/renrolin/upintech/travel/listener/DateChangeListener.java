package com.renrolin.upintech.travel.listener;

/**
 * Reports changes to a date by its index.
 */
public abstract interface DateChangeListener
{
  public abstract void onDateChanged(int position);
  
  public abstract void onDateRemoved(int position);
  
  public abstract void onDateSelected(int position);
}
