/*
 * Runs on the activity's handler and turns a code-0 message into the search UI. It builds a pager
 * adapter over the titles and fragments collected so far, shows the tab indicator tied to the
 * pager, and adds one empty POI list per day title to poiLists. Other codes, such as 1 and 2 sent
 * by PoiCategoryCallback, return true with no action.
 */
package com.renrolin.upintech.travel.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.renrolin.upintech.search.adapter.SearchResultAdapter;
import com.renrolin.upintech.travel.bean.PoiInfo;

import java.util.ArrayList;
import java.util.Iterator;

class SearchPoiMessageHandler implements Handler.Callback
{
    final SearchPoiActivity activity;
    
    SearchPoiMessageHandler(final SearchPoiActivity activity)
    {
        this.activity = activity;
    }
    
    public boolean handleMessage(final Message msg) {
        switch (msg.what) {
            default:
                return true;
            case 0:
                // Titles and fragments must already be filled and index-aligned when this message
                // arrives, since the adapter is handed those same lists.
                final SearchResultAdapter adapter = new SearchResultAdapter(this.activity.getSupportFragmentManager());
                adapter.setTitles(this.activity.tabTitles);
                adapter.setFragments(this.activity.fragments);
                this.activity.viewPager.setAdapter(adapter);
                this.activity.viewPager.setOffscreenPageLimit(0);
                this.activity.tabIndicator.setVisibility(View.VISIBLE);
                this.activity.tabIndicator.setViewPager(this.activity.viewPager);
                // one empty POI list per day
                final Iterator<String> iterator = this.activity.dayTitles.iterator();
                while (iterator.hasNext()) {
                    iterator.next();
                    final ArrayList<PoiInfo> dayPois = new ArrayList<PoiInfo>();
                    // poiLists ends up index-aligned with dayTitles, so a day index from the popup
                    // picks its list; with three day titles, three lists are appended. Lists are
                    // appended rather than reset, so a second code-0 message would add more.
                    this.activity.poiLists.add(dayPois);
                }
                return true;
        }
    }
}
