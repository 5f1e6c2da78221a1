/*
 * Handles the reply to the hot-word request. The JSON text's "hotwords" array is turned, element
 * by element, into HotWordBean objects that are appended to the fragment's hotWords list, and the
 * raw array is then stored in the fragment's dataCache. A failed request does nothing here, and a
 * parse error only prints its stack trace.
 */
package com.renrolin.upintech.search.fragment;

import com.renrolin.upintech.common.callback.RequestListener;
import com.renrolin.upintech.common.response.HttpResponse;
import com.renrolin.upintech.common.util.JsonMapper;
import com.renrolin.upintech.common.util.JsonUtil;
import com.renrolin.upintech.common.util.Logger;
import com.renrolin.upintech.search.bean.HotWordBean;
import com.squareup.okhttp.Request;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;

class HotWordCallback implements RequestListener { 

    final SearchFragment searchFragment;

    HotWordCallback(SearchFragment fragment)
    {
       searchFragment = fragment;
    }
@Override
public void onRequestFailed(Request request, IOException exception,
		HttpResponse response) {
	
}

@Override
public void onResult(String result) {
	Logger.info("SearchFragment", result);
    try
    {
        JSONArray hotWordArray = JsonUtil.getJsonArray(result, "hotwords");
        int i = 0;
        while(true)
        {
            // Once i reaches the array length every element has been parsed, and only then is the
            // whole array cached; a JSONException partway through leaves the earlier beans in
            // hotWords but writes no cache entry.
            if (i >= hotWordArray.length())
            {
                // 缓存三小时
                searchFragment.dataCache.put("hotWord", hotWordArray, 3 * 3600);
                break;
            }
            searchFragment.hotWords.add(JsonMapper.fromJson(hotWordArray.get(i).toString(), HotWordBean.class));
            // Each element also posts its own empty message (what 0) to the fragment's handler 20
            // ms later, so five hot words give five messages.
            searchFragment.handler.sendEmptyMessageDelayed(0, 20);
            i = i + 1;
        }
	} catch (JSONException e) {
		e.printStackTrace();
	}

}
}
