/*
 * Lets the pull-to-refresh frame start a refresh only when the library's default check says the
 * content can be pulled down, then reloads from page 1.
 */
package com.renrolin.upintech.poi.fragment;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class CityShoppingRefreshHandler implements PtrHandler
{
   final CityShoppingFragment fragment;

   CityShoppingRefreshHandler(final CityShoppingFragment f)
   {
      fragment = f;
   }

   @Override
   public boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header)
   {
      return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
   }

   @Override
   public void onRefreshBegin(final PtrFrameLayout frame)
   {
      fragment.page = 1;
      // Resetting this to -1 lets the scroll listener trigger paging again at any position after
      // the reload.
      fragment.lastPosition = -1;
      fragment.loadResults();
   }
}
