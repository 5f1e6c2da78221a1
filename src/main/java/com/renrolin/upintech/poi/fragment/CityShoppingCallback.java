/*
 * Feeds the shopping list's network result into its fragment. A success merges the response's
 * "shop" list into results and posts message 10. A failure posts message 11. Both are sent with a
 * 20 ms delay for the fragment's handler to act on.
 */
package com.renrolin.upintech.poi.fragment;

import com.renrolin.upintech.common.callback.DataListener;

import java.util.List;
import java.util.Map;

class CityShoppingCallback implements DataListener {
    final CityShoppingFragment fragment;

    CityShoppingCallback(CityShoppingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Map<String, Object> response) {
        // Page 1 is a fresh load or refresh, so the old entries are dropped. Later pages append,
        // for example 10 existing items plus 10 new ones gives 20.
        if (fragment.page == 1) {
            fragment.results.clear();
        }
        fragment.results.addAll((List) response.get("shop"));
        if (fragment.adapter != null) {
            fragment.adapter.notifyDataSetChanged();
        }
        fragment.handler.sendEmptyMessageDelayed(10, 20);
    }

    @Override
    public void onFailure(String exception) {
        fragment.handler.sendEmptyMessageDelayed(11, 20);
    }
}
