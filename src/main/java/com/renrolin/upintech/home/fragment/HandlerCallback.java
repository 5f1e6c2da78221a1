/*
 * Dispatches the fragment's handler messages. Code 0 stores fetched data and hands it to initData,
 * 1 shows the progress view, 2 and 3 refresh the banner and the list, and 4 advances the banner
 * and schedules itself again after 2000 ms.
 */
package com.renrolin.upintech.home.fragment;

import android.os.Handler;
import android.os.Message;

import java.util.Map;

class HandlerCallback implements Handler.Callback {
    final HomeFragment fragment;

    HandlerCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what){
            case 0:
                fragment.cachedData = (Map<String, Object>) msg.obj;
                fragment.initData(null);
                fragment.setLoading(false);
                msg.obj = null;
                break;
            case 1:
                fragment.setLoading(true);
                break;
            case 2:
                fragment.refreshBanner();
                break;
            case 3:
                fragment.refreshList();
                break;
            case 4:
                if (fragment.choices.size() > 0){
                    // With 3 choices and currentPage 4, this shows item 1; the counter keeps
                    // growing while the modulo wraps it.
                    fragment.viewPager.setCurrentItem((fragment.currentPage) % fragment.choices.size());
                    fragment.currentPage++;
                    fragment.handler.sendEmptyMessageDelayed(4,2000);
                }
            default:
                break;
        }
        // Runs for every code, including unknown ones, so any refresh in progress is closed
        // whichever case fired.
        fragment.refreshLayout.refreshComplete();
        return false;
    }
}
