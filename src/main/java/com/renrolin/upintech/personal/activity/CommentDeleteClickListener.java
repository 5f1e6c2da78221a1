/*
 * Deletes a comment when its delete view is tapped by passing the list position and that comment's
 * id to the adapter's activity.
 */
package com.renrolin.upintech.personal.activity;

import android.view.View;

import com.renrolin.upintech.personal.bean.Comments;

class CommentDeleteClickListener implements View.OnClickListener {

    final CommentAdapter adapter;

    CommentDeleteClickListener(CommentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The view's tag holds the list position of its comment
        int position = (Integer) v.getTag();
        // The same position indexes the comment list and is passed to deleteComment, so the list
        // must not change between binding the row and the tap.
        adapter.activity.deleteComment(position, ((Comments) adapter.activity.comments.get(position)).id);
    }
}
