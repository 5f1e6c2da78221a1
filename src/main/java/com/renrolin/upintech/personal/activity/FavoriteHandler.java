/*
 * Switches FavoriteActivity between its states by message code: 0 builds the tabbed pager from the
 * activity's titles and fragments, 2 shows the empty view and 1 shows a login prompt. Each of
 * these cases calls hideContent, and other codes change nothing.
 */
package com.renrolin.upintech.personal.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class FavoriteHandler
  implements Handler.Callback
{
  final FavoriteActivity activity;

  FavoriteHandler(FavoriteActivity activity)
  {
    this.activity = activity;
  }
  
  public boolean handleMessage(Message msg)
  {
    switch (msg.what)
    {
    case 0: 
      this.activity.tabIndicator.setVisibility(View.VISIBLE);
      // A new pager adapter is built on each code 0 message. The tab indicator is bound to the
      // pager only after the adapter is set.
      this.activity.pagerAdapter = new FavoritePagerAdapter(this.activity, this.activity.getSupportFragmentManager(), this.activity.tabTitles, this.activity.fragments);
      this.activity.viewPager.setAdapter(this.activity.pagerAdapter);
      this.activity.tabIndicator.setViewPager(this.activity.viewPager);
      this.activity.hideContent();
      
      break;
    case 2: 
      this.activity.hideContent();
      this.activity.showEmptyView();
      break;
    case 1: 
      this.activity.hideContent();
      this.activity.showLoginPrompt();
    }
    // Returning true marks every message as handled, so the Handler's own handleMessage is
    // skipped.
    return true;
  }
}
