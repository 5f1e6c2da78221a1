/*
 * Parses a guide list response into GuideBean objects held in the fragment's guides list, then
 * tells the fragment's handler the outcome: message 8 when guides were loaded, and 9 for an empty
 * array, any exception or a failed request.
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

class CityGuideCallback implements RequestListener {

    final CityGuideFragment fragment;

    CityGuideCallback(CityGuideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(String result) {
        Log.i("CityGuideFragment", result);
        JSONArray array = null;
        try {
            // An empty "guides" array reports 9 and leaves the guides from earlier loads in the
            // list.
            array = JsonUtil.getJsonArray(result, "guides");
            if (array.length() == 0) {
                fragment.handler.sendEmptyMessage(9);
            } else {
                // The list is cleared only once the array is known to be non-empty. If mapping
                // fails partway, the partly filled list stays and 9 is still sent.
                fragment.guides.clear();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = (JSONObject) array.get(i);
                    GuideBean guide = JsonMapper.fromJson(object.toString(), GuideBean.class);
                    fragment.guides.add(guide);
                }
                fragment.handler.sendEmptyMessage(8);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            fragment.handler.sendEmptyMessage(9);
        } catch (Exception e) {
            e.printStackTrace();
            fragment.handler.sendEmptyMessage(9);
        }
    }

    @Override
    public void onRequestFailed(Request request, IOException e, HttpResponse response) {
        fragment.handler.sendEmptyMessage(9);
    }
}
