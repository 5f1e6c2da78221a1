/*
 * Applies load and delete outcomes to CommentActivity by message code: 0 shows or redraws the
 * list, 2 shows the empty view, 1 removes the row at clickedPosition and 3 shows a retry toast. It
 * reads and writes the activity's comments, adapter and list view, so it must run on the thread
 * that may touch views.
 */
package com.renrolin.upintech.personal.activity;

import android.os.Handler;
import android.os.Message;

import com.renrolin.upintech.common.util.ToastUtil;

class CommentHandler
  implements Handler.Callback
{
  final CommentActivity activity;

  CommentHandler(CommentActivity activity)
  {
    this.activity = activity;
  }
  
  public boolean handleMessage(Message msg)
  {
    switch (msg.what)
    {
    case 0: 
      // Code 0 with a null or empty list changes nothing, but it still ends the refresh below.
      if ((this.activity.comments != null) && (this.activity.comments.size() > 0)) {
        // The first non-empty load creates the adapter over the activity's list and hides the
        // loading indicator. Later loads only tell the existing adapter to redraw.
        if (this.activity.adapter == null)
        {
          this.activity.adapter = new CommentAdapter(this.activity, this.activity, this.activity.comments);
          this.activity.listView.setAdapter(this.activity.adapter);
          this.activity.hideLoading();
        }
        else
        {
          this.activity.adapter.notifyDataSetChanged();
        }
      }
      break;
    case 2: 
      this.activity.hideLoading();
      this.activity.showEmptyView();
      break;
    case 1: 
      this.activity.comments.remove(this.activity.clickedPosition);
      this.activity.adapter.notifyDataSetChanged();
      break;
    case 3: 
      ToastUtil.show(this.activity, "删除失败,请重试~~");
    }
    // This runs after every code, so the pull-to-refresh header is released whether a load
    // succeeded, a load failed or a delete finished.
    this.activity.refreshLayout.refreshComplete();
    
    // Returning false lets the Handler's own handleMessage run after this callback.
    return false;
  }
}
