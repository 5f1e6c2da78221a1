/*
 * Parses the guide request's JSON reply into CountryGuideFragment.guides and reports to the
 * fragment's handler. Message 8 means the list was filled, and message 9 means an empty reply, a
 * parse error or a failed request.
 */
package com.renrolin.upintech.poi.fragment;

import android.util.Log;

import com.renrolin.upintech.common.callback.RequestListener;
import com.renrolin.upintech.common.response.HttpResponse;
import com.renrolin.upintech.common.util.JsonMapper;
import com.renrolin.upintech.common.util.JsonUtil;
import com.renrolin.upintech.poi.bean.GuideBean;
import com.squareup.okhttp.Request;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CountryGuideResultCallback implements RequestListener {
    final CountryGuideFragment fragment;

    CountryGuideResultCallback(CountryGuideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(String result) {
        Log.i("CountryGuideFragment", result);
        JSONArray jsonArray;
        try {
            jsonArray = JsonUtil.getJsonArray(result, "guides");
            // An empty "guides" array reports an error and returns before the clear, so any guides
            // already held stay in place.
            if (jsonArray.length() == 0) {
                fragment.handler.sendEmptyMessage(9);
                return;
            }
            // The old guides are dropped only once a non-empty array is in hand. If mapping throws
            // partway, guides keeps just the items added before the failure.
            fragment.guides.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                // Each array element is turned back into JSON text and mapped to a GuideBean.
                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                fragment.guides.add(JsonMapper.fromJson(jsonObject.toString(),
                        GuideBean.class));
            }
            fragment.handler.sendEmptyMessage(8);
        } catch (JSONException e) {
            e.printStackTrace();
            fragment.handler.sendEmptyMessage(9);
        } catch (Exception e) {
            e.printStackTrace();
            fragment.handler.sendEmptyMessage(9);
        }
    }

    @Override
    public void onRequestFailed(Request request, IOException e,
                                HttpResponse response) {
        fragment.handler.sendEmptyMessage(9);
    }
}
