/*
 * Turns a category result map into pager tabs for SearchPoiActivity. Each of four keys whose list
 * is non-empty adds one title and one fragment keyed to the activity's city, then a delayed
 * handler message reports the outcome. The what code is 0 when tabTitles is non-empty, 2 when it
 * is empty, and 1 on failure; SearchPoiMessageHandler acts on code 0 only.
 */
package com.renrolin.upintech.travel.activity;

import com.renrolin.upintech.common.callback.DataListener;
import com.renrolin.upintech.travel.fragment.SearchPoiFragment;
import com.renrolin.upintech.travel.fragment.SelectFoodPoiFragment;
import com.renrolin.upintech.travel.fragment.SelectShopPoiFragment;
import com.renrolin.upintech.travel.fragment.SelectSpotPoiFragment;

import java.util.List;
import java.util.Map;

class PoiCategoryCallback implements DataListener
{
    final SearchPoiActivity activity;
    
    PoiCategoryCallback(final SearchPoiActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onFailure(final String error) {
        // A failure posts code 1 after 20 ms and adds no tabs.
        this.activity.handler.sendEmptyMessageDelayed(1, 20L);
    }
    
    @Override
    public void onSuccess(final Map<String, Object> result) {
        // The lists are read only for emptiness and their contents are not used; a missing key
        // gives null, which is treated the same as an empty list.
        final List<String> spot = (List<String>)result.get("spot");
        final List<String> food = (List<String>)result.get("food");
        final List<String> shop = (List<String>)result.get("shop");
        final List<String> entertaining = (List<String>)result.get("entertaining");
        // Title and fragment are appended together in each block, so tabTitles and fragments stay
        // index-aligned for the pager adapter. Tab order is fixed as spot, food, shop,
        // entertaining, whatever the map's order.
        if (spot != null && spot.size() > 0) {
            this.activity.tabTitles.add("\u666f\u70b9");
            final SelectSpotPoiFragment fg1 = new SelectSpotPoiFragment();
            fg1.setKeyword(this.activity.city);
            this.activity.fragments.add(fg1);
        }
        if (food != null && food.size() > 0) {
            this.activity.tabTitles.add("\u7f8e\u98df");
            final SelectFoodPoiFragment fg2 = new SelectFoodPoiFragment();
            fg2.setKeyword(this.activity.city);
            this.activity.fragments.add(fg2);
        }
        if (shop != null && shop.size() > 0) {
            this.activity.tabTitles.add("\u8d2d\u7269");
            final SelectShopPoiFragment fg3 = new SelectShopPoiFragment();
            fg3.setKeyword(this.activity.city);
            this.activity.fragments.add(fg3);
        }
        if (entertaining != null && entertaining.size() > 0) {
            this.activity.tabTitles.add("\u73a9\u4e50");
            // The fourth category uses SearchPoiFragment, not a dedicated Select fragment like the
            // other three.
            final SearchPoiFragment fg4 = new SearchPoiFragment();
            fg4.setKeyword(this.activity.city);
            this.activity.fragments.add(fg4);
        }
        // The size is read from the shared tabTitles list after all four checks, so any titles
        // already in it also count. Example: only food non-empty adds one title and sends code 0.
        if (this.activity.tabTitles.size() == 0) {
            this.activity.handler.sendEmptyMessageDelayed(2, 20L);
        }
        else {
            this.activity.handler.sendEmptyMessageDelayed(0, 20L);
        }
    }
}
