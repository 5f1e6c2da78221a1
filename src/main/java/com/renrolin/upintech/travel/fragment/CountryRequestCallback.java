/*
 * Handles the reply to the country request. It takes the countries array from the JSON, caches it
 * under "countries", parses it into CountryInfo objects on the fragment and posts message 0; a
 * failed request posts 1 instead. Both go to the fragment's handler after 20 ms, where
 * CountryHandlerCallback turns them into a redraw or a toast.
 */
package com.renrolin.upintech.travel.fragment;

import com.renrolin.upintech.common.callback.RequestListener;
import com.renrolin.upintech.common.response.HttpResponse;
import com.renrolin.upintech.common.util.CacheUtils;
import com.renrolin.upintech.common.util.JsonUtil;
import com.squareup.okhttp.Request;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;

class CountryRequestCallback implements RequestListener {

	final SelectCountryFragment fragment;

	CountryRequestCallback(SelectCountryFragment selectcountryfragment) {
		fragment = selectcountryfragment;
	}

	public void onResult(String s) {
		if (s != null) {
			try {
				JSONArray jsonarray = JsonUtil.getJsonArray(s, "countries");
				// The array is cached before it is parsed, so a JSONException thrown while parsing
				// still leaves it in the cache.
				CacheUtils.putArray(fragment.context, "countries", jsonarray, 1);
				fragment.countries = JsonUtil.parseList(jsonarray, com.renrolin.upintech.travel.bean.CountryInfo.class);
			} catch (JSONException jsonexception) {
				jsonexception.printStackTrace();
				fragment.handler.sendEmptyMessageDelayed(1, 20L);
			}
			fragment.handler.sendEmptyMessageDelayed(0, 20L);
		}
	}

	public void onRequestFailed(Request request, IOException ioexception,
			HttpResponse httpresponse) {
		fragment.handler.sendEmptyMessageDelayed(1, 20L);
	}
}
