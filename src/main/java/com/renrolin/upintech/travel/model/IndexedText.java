/*
 * Pairs a string with an int index in two public fields.
 */
package com.renrolin.upintech.travel.model;

public class IndexedText
{
  public int index;
  public String text;
  
  public IndexedText(int index, String text)
  {
    this.index = index;
    this.text = text;
  }
}
