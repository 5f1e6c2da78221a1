/*
 * Holds the five child views of one comment row so a recycled row can be rebound without looking
 * them up again.
 */
package com.renrolin.upintech.personal.activity;

import android.widget.ImageView;
import android.widget.TextView;

class CommentViewHolder
{
  public TextView contentView;
  public TextView dateView;
  public ImageView imageView;
  public TextView titleView;
  public TextView typeView;
}
