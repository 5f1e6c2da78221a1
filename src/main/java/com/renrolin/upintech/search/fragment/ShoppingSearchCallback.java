package com.renrolin.upintech.search.fragment;

import android.os.Message;

import com.renrolin.upintech.common.callback.DataListener;
import com.renrolin.upintech.search.bean.PoiSearchResultBean;

import java.util.List;
import java.util.Map;

/**
 * Passes shopping search results to the fragment's handler as message 500, or failure as 501.
 */
class ShoppingSearchCallback implements DataListener {
    private Message message;
    final ShoppingSearchFragment fragment;

    ShoppingSearchCallback(ShoppingSearchFragment shoppingSearchFragment) {
        fragment = shoppingSearchFragment;
    }

    @Override
    public void onSuccess(Map<String, Object> data) {
        // Results are cleared here, before the handler adds the new page, so a first page replaces
        // rather than appends.
        // Only the "shop" list is taken; a missing key sends a null obj and keeps the current results.
        List<PoiSearchResultBean> shopResults = (List<PoiSearchResultBean>) data.get("shop");
        if (fragment.page == 1 && shopResults != null) {
            fragment.results.clear();
            if (fragment.adapter != null) {
                fragment.adapter.notifyDataSetChanged();
            }
        }
        this.message = Message.obtain();
        this.message.obj = shopResults;
        this.message.what = 500;
        fragment.handler.sendMessageDelayed(this.message, 20);
    }

    @Override
    public void onFailure(String reason) {
        this.message = Message.obtain();
        this.message.what = 501;
        fragment.handler.sendMessageDelayed(this.message, 20);
    }
}
