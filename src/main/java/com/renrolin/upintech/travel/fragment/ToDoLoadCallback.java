package com.renrolin.upintech.travel.fragment;

import com.renrolin.upintech.common.callback.RequestListener;
import com.renrolin.upintech.common.response.HttpResponse;
import com.renrolin.upintech.common.util.JsonMapper;
import com.renrolin.upintech.common.util.JsonUtil;
import com.renrolin.upintech.common.util.Logger;
import com.renrolin.upintech.travel.bean.ToDoBean;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

/**
 * Takes the trip's to-do list from the backend's answer ("todos") and shows it on the main thread;
 * the list is then also kept on the device.
 */
class ToDoLoadCallback implements RequestListener {
	final ToDoFragment fragment;

	ToDoLoadCallback(ToDoFragment f) {
		fragment = f;
	}

	@Override
	public void onResult(String content) {
		try {
			final List<ToDoBean> todos = fragment.parse(JsonUtil.getJsonArray(content, "todos").toString());
			fragment.handler.post(new Runnable() {
				@Override
				public void run() {
					fragment.showTodos(todos);
					// Kept on the device after showing, so the next loadData skips the backend.
					fragment.store.put(fragment.storeKey(), JsonMapper.toJson(todos));
				}
			});
		} catch (JSONException e) {
			Logger.info("ToDoFragment", "fail to load todos: " + e.getMessage());
		}
	}

	@Override
	public void onRequestFailed(Request request, IOException e, HttpResponse response) {
		// Here and after a JSONException loaded stays false, so save() writes nothing while this
		// screen lives.
		Logger.info("ToDoFragment", "fail to load todos");
	}
}
