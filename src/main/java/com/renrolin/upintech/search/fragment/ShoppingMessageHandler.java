/*
 * Applies the outcome of a shopping search page load. Message 500 carries a list of newly loaded
 * POIs to append to the fragment's results, and 501 reports a failed load. Every message, whatever
 * its code, ends the pull-to-refresh state and is reported handled by returning true.
 */
package com.renrolin.upintech.search.fragment;

import android.os.Handler;
import android.os.Message;

import com.renrolin.upintech.common.util.Logger;
import com.renrolin.upintech.common.util.ToastUtil;
import com.renrolin.upintech.search.activity.SearchResultActivity;
import com.renrolin.upintech.search.adapter.PoiSearchResultAdapter;
import com.renrolin.upintech.search.bean.PoiSearchResultBean;

import java.util.List;

class ShoppingMessageHandler implements Handler.Callback { 

    final ShoppingSearchFragment shoppingFragment;
    
    ShoppingMessageHandler(ShoppingSearchFragment fragment)
    {
        shoppingFragment = fragment;
    }
@Override
public boolean handleMessage(Message msg) {
	
	switch(msg.what) {
	case 500: {
		if(msg.obj!=null){
			@SuppressWarnings("unchecked")
			List<PoiSearchResultBean> newlyLodPois = (List<PoiSearchResultBean>)msg.obj;
			if(newlyLodPois!=null) {
				shoppingFragment.results.addAll(newlyLodPois);
				// The first successful page creates the adapter over the fragment's results list
				// and attaches it to the list view; later pages only notify the existing adapter
				// of the change.
				if(shoppingFragment.adapter==null) {
					shoppingFragment.adapter = new PoiSearchResultAdapter(shoppingFragment.context, shoppingFragment.results);
					shoppingFragment.listView.setAdapter(shoppingFragment.adapter);
				}else{
					shoppingFragment.adapter.notifyDataSetChanged();
				}
			}
		}
		break;
	}
	
	case 501: {
		Logger.info("ShoppingSearchFragment", "sight note get failed");
		// A failed later page is asked for again at the next scroll.
		if(shoppingFragment.page>1) {
			shoppingFragment.page--;
			shoppingFragment.lastVisibleIndex = -1;
		}
		// With results already on screen the failure shows only a toast; with none, a
		// SearchResultActivity context shows its network error view instead.
		if(shoppingFragment.results.size()>0){
			ToastUtil.show(shoppingFragment.context, "数据获取失败");
		}else{
			if(shoppingFragment.context instanceof SearchResultActivity) {
				((SearchResultActivity)shoppingFragment.context).showNetworkError();
			}
		}
		break;
	}
	
	}
	// 结束刷新状态
	shoppingFragment.refreshLayout.refreshComplete();
	return true;
}

}
