package com.renrolin.upintech.travel.model;

/**
 * Pairs a text with its position.
 */
public class IndexedText
{
  public int index;
  public String text;
  
  public IndexedText(int paramInt, String paramString)
  {
    this.index = paramInt;
    this.text = paramString;
  }
}
