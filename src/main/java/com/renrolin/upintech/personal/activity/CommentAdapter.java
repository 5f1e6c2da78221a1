/*
 * Fills comment list rows from Comments items with the title, a yyyy-MM-dd date, a category label,
 * the text and a trash icon. getView reuses a recycled row through the CommentViewHolder stored in
 * its tag. It then reads the item at the given position from the inherited items list and gives
 * the trash icon a CommentDeleteClickListener built with this adapter.
 */
package com.renrolin.upintech.personal.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrolin.upintech.R;
import com.renrolin.upintech.common.base.BaseListAdapter;
import com.renrolin.upintech.common.util.DateFormatter;
import com.renrolin.upintech.personal.bean.Comments;

import java.util.List;

class CommentAdapter
  extends BaseListAdapter<Comments>
{
  final CommentActivity activity;

  public CommentAdapter(CommentActivity activity, Context context, List list)
  {
    super(context, list);
    this.activity = activity;
  }
  
  public View getView(final int position, View convertView, ViewGroup parent)
  {
    final CommentViewHolder holder;
    // A null convertView means there is no recycled row. The layout is inflated and its five child
    // views are looked up once and cached in a holder, so later binds of a reused row skip
    // findViewById.
    if (convertView == null)
    {
      convertView = View.inflate(this.context, R.layout.item_personal_comment, null);
      holder = new CommentViewHolder();
      holder.titleView = ((TextView)convertView.findViewById(R.id.txt_comment_title));
      holder.dateView = ((TextView)convertView.findViewById(R.id.txt_comment_time));
      holder.typeView = ((TextView)convertView.findViewById(R.id.txt_comment_type));
      holder.contentView = ((TextView)convertView.findViewById(R.id.txt_comment_content));
      holder.imageView = ((ImageView)convertView.findViewById(R.id.img_comment_trash));
      convertView.setTag(holder);
    }
    else
    {
      holder = (CommentViewHolder)convertView.getTag();
    }
    // The position tag is set on every bind, so a recycled row deletes the comment it now shows.
    holder.imageView.setTag(Integer.valueOf(position));
    Comments comment = (Comments)this.items.get(position);
    holder.titleView.setText(comment.object.cn_title);
    // comment.date holds a number as text. Long.parseLong converts it before DateFormatter renders
    // it as yyyy-MM-dd, and a null or non-numeric value throws NumberFormatException out of
    // getView.
    holder.dateView.setText(DateFormatter.format(Long.valueOf(Long.parseLong(comment.date)), "yyyy-MM-dd"));
    holder.contentView.setText(comment.content);
    // Each of the five known type keys maps to its own Chinese category label, and any other key
    // sets no text here.
    if (comment.type.equals("note")) {
      holder.typeView.setText("游记");
    } else if (comment.type.equals("spot")) {
      holder.typeView.setText("景点");
    } else if (comment.type.equals("food")) {
      holder.typeView.setText("美食");
    } else if (comment.type.equals("shop")) {
      holder.typeView.setText("购物");
    } else if (comment.type.equals("entertaining")) {
      holder.typeView.setText("玩乐");
    }
    // A new listener is built on every bind and is given only this adapter, not the position.
    holder.imageView.setOnClickListener(new CommentDeleteClickListener(this));
    return convertView;
  }
}
