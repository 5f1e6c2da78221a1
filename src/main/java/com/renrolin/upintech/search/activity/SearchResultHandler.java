/*
 * Applies search outcomes on uiHandler's thread. Message 0 builds the tab pager from the collected
 * titles and fragments, 1 shows the network error and 2 shows the empty view, each after hiding
 * loading. Other values are ignored.
 */
package com.renrolin.upintech.search.activity;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.renrolin.upintech.search.adapter.SearchResultAdapter;

class SearchResultHandler implements Handler.Callback {
    final SearchResultActivity activity;

    SearchResultHandler(SearchResultActivity act) {
        activity = act;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                FragmentManager manager = activity.getSupportFragmentManager();
                SearchResultAdapter adapter = new SearchResultAdapter(manager);
                adapter.setTitles(activity.tabTitles);
                adapter.setFragments(activity.tabFragments);

                activity.viewPager.setAdapter(adapter);
                // ViewPager treats limits below 1 as 1, so one page on each side of the current
                // one stays alive.
                activity.viewPager.setOffscreenPageLimit(0);
                activity.tabIndicator.setVisibility(View.VISIBLE);
                activity.tabIndicator.setViewPager(activity.viewPager);
                activity.hideLoading();
                break;
            case 1:
                activity.hideLoading();
                activity.showNetworkError();
                break;
            case 2:
                activity.hideLoading();
                activity.showEmpty();
                break;

        }
        // Returning false lets the Handler's own handleMessage run as well, which does nothing for
        // a plain Handler.
        return false;
    }
}
