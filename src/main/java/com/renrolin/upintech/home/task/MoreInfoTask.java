/*
 * A request task that GETs its url, parses the body's "recommendedItems" array into
 * Recomments.RecommendedItemsEntity objects, and stores the list under "MoreRecommendedItems" in
 * the result map inherited from BaseRequestTask. The query and body maps go to the base class, but
 * the request built here uses only the url. Any failure goes to the listener's onFailure, and
 * nothing is stored.
 */
package com.renrolin.upintech.home.task;

import android.text.TextUtils;

import com.renrolin.upintech.common.base.BaseRequestTask;
import com.renrolin.upintech.common.callback.DataListener;
import com.renrolin.upintech.common.util.HttpUtils;
import com.renrolin.upintech.common.util.JsonMapper;
import com.renrolin.upintech.common.util.JsonUtil;
import com.renrolin.upintech.common.util.Logger;
import com.renrolin.upintech.home.bean.Recomments;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class MoreInfoTask extends BaseRequestTask<Map<String, Object>> {

	public MoreInfoTask(String url, Map<String, Object> queryParams, Map<String, Object> bodyParams,
			DataListener listener) {
		super(url, queryParams, bodyParams, listener);

	}

	@Override
	protected void prepare() {
		OkHttpClient client = HttpUtils.getClient();
		Request request = new Request.Builder().url(this.url).build();
		Response response = null;
		try {
			// An IOException leaves response null, so it is reported once and no parsing follows.
			response = client.newCall(request).execute();
		} catch (IOException e) {
			e.printStackTrace();
			listener.onFailure(e.getMessage());
		}
		if (response != null) {
			if (response.isSuccessful()) {
				try {
					List<Recomments.RecommendedItemsEntity> travels = new ArrayList<>();
					String responseBody = response.body().string();
					Logger.debug("requestMoreInfoAsyncTask",
							"requestMoreAsyncTask travel response: " + responseBody);
					// An empty body stores no key and reports no failure.
					if (!TextUtils.isEmpty(responseBody)) {
						JSONArray jsonArray = JsonUtil.getJsonArray(responseBody,
						"recommendedItems");
						for (int i = 0; i < jsonArray.length(); i++) {
							Recomments.RecommendedItemsEntity travel = JsonMapper.fromJson(jsonArray.get(i).toString(),
											Recomments.RecommendedItemsEntity.class);
							travels.add(travel);
						}
						result.put("MoreRecommendedItems", travels);
					}

				} catch (JSONException e) {
					e.printStackTrace();
					listener.onFailure(e.getMessage());
				} catch (IOException e) {
					e.printStackTrace();
					listener.onFailure(e.getMessage());
				} catch (Exception e) {
					e.printStackTrace();
					listener.onFailure(e.getMessage());
				}
			} else {
				// A non-2xx reply passes the HTTP status message to the listener.
				listener.onFailure(response.message());
			}
		}
	}
}
