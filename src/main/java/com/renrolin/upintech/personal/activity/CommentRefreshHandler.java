/*
 * Connects the pull-to-refresh frame to CommentActivity. A pull is allowed only when the content
 * can be pulled down, and starting one reloads from the first page.
 */
package com.renrolin.upintech.personal.activity;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class CommentRefreshHandler
  implements PtrHandler
{
  final CommentActivity activity;

  CommentRefreshHandler(CommentActivity activity)
  {
    this.activity = activity;
  }
  
  public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header)
  {
    return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
  }
  
  public void onRefreshBegin(PtrFrameLayout frame)
  {
    // Page 1 makes CommentLoadCallback clear the old rows, and the -1 scrollPosition lets the
    // scroll listener trigger paging again from any row.
    this.activity.page = 1;
    this.activity.scrollPosition = -1;
    this.activity.loadComments();
  }
}
