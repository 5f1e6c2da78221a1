/*
 * Only logs whether posting to-do data succeeded or failed. The response map, the error text and
 * the fragment are left untouched.
 */
package com.renrolin.upintech.travel.fragment;

import com.renrolin.upintech.common.callback.DataListener;
import com.renrolin.upintech.common.util.Logger;

import java.util.Map;

class ToDoPostCallback implements DataListener {
	final ToDoFragment fragment;

	ToDoPostCallback(ToDoFragment f) {
		fragment = f;
	}

	@Override
	public void onSuccess(Map<String, Object> map) {
		Logger.info("ToDoFragment", "succed to post data");

	}

	@Override
	public void onFailure(String error) {
		Logger.info("ToDoFragment", "fail to post data");
	}
}
