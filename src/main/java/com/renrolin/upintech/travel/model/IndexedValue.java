/*
 * Pairs any object with an int index in two public fields.
 */
package com.renrolin.upintech.travel.model;

public class IndexedValue
{
  public int index;
  public Object value;
  
  public IndexedValue(int index, Object value)
  {
    this.index = index;
    this.value = value;
  }
}
