/*
 * Applies sight search replies on the fragment's handler: message 300 carries a list of results to
 * append, and 301 marks a failed request. Whatever the message, the pull-to-refresh header is then
 * closed.
 */
package com.renrolin.upintech.search.fragment;

import android.os.Handler;
import android.os.Message;

import com.renrolin.upintech.common.util.Logger;
import com.renrolin.upintech.common.util.ToastUtil;
import com.renrolin.upintech.search.activity.SearchResultActivity;
import com.renrolin.upintech.search.adapter.PoiSearchResultListAdapter;
import com.renrolin.upintech.search.bean.PoiSearchResultBean;

import java.util.List;

class SightSearchHandler implements Handler.Callback {
    final SightSearchFragment fragment;

    SightSearchHandler(SightSearchFragment sightSearchFragment) {
        fragment = sightSearchFragment;
    }

    @Override
    public boolean handleMessage(Message msg) {
        List<PoiSearchResultBean> data;
        switch (msg.what) {
            case 300:
                if (msg.obj != null) {
                    data = (List) msg.obj;
                    if (data != null) {
                        fragment.results.addAll(data);
                        // The adapter is created on the first non-null page and wraps results
                        // itself, so later pages only need a notify.
                        if (fragment.adapter == null) {
                            fragment.adapter = new PoiSearchResultListAdapter(fragment.activityContext, fragment.results);
                            fragment.listView.setAdapter(fragment.adapter);
                            break;
                        }
                        fragment.adapter.notifyDataSetChanged();
                        break;
                    }
                }
                break;
            case 301:
                Logger.info("SightSearchFragment", "sight note get failed");
                // A failed later page is asked for again at the next scroll.
                if (fragment.page > 1) {
                    fragment.page--;
                    fragment.lastVisibleIndex = -1;
                }
                // If rows are already shown, a toast reports the failure. If there are none, a
                // SearchResultActivity host shows its full network error.
                if (fragment.results.size() > 0) {
                    ToastUtil.show(fragment.activityContext, "数据获取失败");
                    break;
                } else if (fragment.activityContext instanceof SearchResultActivity) {
                    ((SearchResultActivity) fragment.activityContext).showNetworkError();
                    break;
                }
                break;
        }
        fragment.refreshLayout.refreshComplete();
        // Returning true stops the Handler's own handleMessage from running.
        return true;
    }
}
