package com.renrolin.upintech.common.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrolin.upintech.common.ui.CommentStarView;

/**
 * Caches the six child views of one comment_holder row so CommentListAdapter.getView looks them up
 * once per inflated row and reuses them through the view tag.
 */
class CommentViewHolder {
    final CommentListAdapter adapter;

    public ImageView avatarView;
    public TextView nameView;
    public TextView dateView;
    public TextView contentView;
    public RecyclerView imagesView;
    public CommentStarView starView;

    CommentViewHolder(CommentListAdapter commentListAdapter){
        this.adapter = commentListAdapter;

    }
}
