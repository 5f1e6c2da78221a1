/*
 * Callbacks for a day that was removed or added, and for a city that was deleted, each given a
 * list position.
 */
package com.renrolin.upintech.travel.listener;

public abstract interface DateChangeListener
{
  public abstract void onDayRemoved(int position);
  
  public abstract void onDayAdded(int position);
  
  public abstract void onCityDeleted(int position);
}
