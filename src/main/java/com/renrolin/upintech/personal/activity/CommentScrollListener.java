/*
 * Loads the next page of comments when the list is scrolled close to its end. The other listener
 * callbacks do nothing.
 */
package com.renrolin.upintech.personal.activity;

import android.view.View;
import android.widget.AbsListView;

import com.renrolin.upintech.common.ui.PullToRefreshListivew;

class CommentScrollListener
  implements PullToRefreshListivew.PullToRefreshListener
{
  final CommentActivity activity;

  CommentScrollListener(CommentActivity activity)
  {
    this.activity = activity;
  }
  
  public void onScrollStateChanged(AbsListView view, int scrollState) {}
  
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
  {
    int lastPos = view.getLastVisiblePosition();
    // This fires only when the last visible position is exactly four rows before the end, for
    // example position 16 with 20 comments. scrollPosition then remembers 16, so the repeated
    // onScroll calls at that spot do not request the page twice.
    if ((this.activity.comments != null) && (lastPos != this.activity.scrollPosition) && (this.activity.comments.size() - 4 == lastPos))
    {
      this.activity.scrollPosition = lastPos;
      this.activity.page += 1;
      this.activity.loadComments();
    }
  }
  
  public void onRefresh(View view) {}
}
