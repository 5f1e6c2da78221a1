/*
 * A background task that fetches two JSON endpoints one after the other, using URLs from params
 * under "pic" and "dest". It parses the "choices" array into Choices and the "recommendations"
 * array into Recomments, and stores the lists under "choices" and "recommentdations" in one result
 * map. Failures are reported to onFailure from the worker thread, and the task goes on, so
 * onSuccess still gets the map on the main thread with only the keys that succeeded.
 */
package com.renrolin.upintech.home.task;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.renrolin.upintech.common.callback.DataListener;
import com.renrolin.upintech.common.util.HttpUtils;
import com.renrolin.upintech.common.util.JsonMapper;
import com.renrolin.upintech.common.util.JsonUtil;
import com.renrolin.upintech.common.util.Logger;
import com.renrolin.upintech.home.bean.Choices;
import com.renrolin.upintech.home.bean.Recomments;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class HomePageDataTask extends AsyncTask<Void,Void,Map<String,Object>>{

	private Context context;
	private DataListener callback;
	private Map<String, String> params;
	
	public HomePageDataTask(Context context, Map<String, String> params,
			DataListener callback) {

		this.callback=callback;
		this.params=params;
		this.context=context;
	}
	/**
	 * A key missing from this map means its request failed or came back with an empty body.
	 */
	private Map<String,Object> result = new HashMap<String, Object>();
	
	@Override
	protected Map<String,Object> doInBackground(Void... params) {
		// A task cancelled before it starts returns an empty map, and AsyncTask then calls
		// onCancelled instead of onPostExecute.
		if (isCancelled()) {
			return new HashMap();
		}
		OkHttpClient client = HttpUtils.getClient();
		Request request = new Request.Builder().url(this.params.get("pic")).build();
		Response response=null;
		try {
			response = client.newCall(request).execute();
		} catch (IOException e) {
			e.printStackTrace();
			// This onFailure runs on the worker thread, not the main thread.
			callback.onFailure(e.getMessage());
		}
		// A null response skips parsing, and the "dest" request still runs.
		if(response!=null){
			if(response.isSuccessful()){
				try {
					List<Choices> choices=new ArrayList<>();
					String responseBody = response.body().string();
					Logger.debug("HomePageDataAsyncTask", "requestHomePageAsyncTask pic response: "+responseBody);
					if(!TextUtils.isEmpty(responseBody)){
						JSONArray jsonArray = JsonUtil.getJsonArray(responseBody, "choices");
						for (int i=0;i<jsonArray.length();i++) {
							Choices choice = JsonMapper.fromJson(jsonArray.get(i).toString(), Choices.class);
							choices.add(choice);
						}
						result.put("choices", choices);
					}
					
				} catch (Exception e) {
					e.printStackTrace();
					callback.onFailure(e.getMessage());
				}
				
			}else{
				// A non-2xx reply is reported with a null message.
				callback.onFailure(null);
			}
		}
		// The "dest" request runs whatever happened with "pic", reusing the built request with a
		// new URL.
		request=request.newBuilder().url(this.params.get("dest")).build();
		response=null;
		try {
			response = client.newCall(request).execute();
		} catch (IOException e) {
			// The exception is only logged here; response stays null, so the else below reports
			// onFailure(null).
			e.printStackTrace();
		}
		if(response!=null&&response.isSuccessful()){
			try {
				List<Recomments> recommentdations=new ArrayList<>();
				if(response.body()!=null){
					String responseBody = response.body().string();
					Logger.debug("HomePageDataAsyncTask", "requestHomePageAsyncTask dest response: "+responseBody);
					if(!TextUtils.isEmpty(responseBody)){
						JSONArray jsonArray = JsonUtil.getJsonArray(responseBody,"recommendations");
						for (int i=0;i<jsonArray.length();i++) {
							Recomments recomment = JsonMapper.fromJson(jsonArray.get(i).toString(), Recomments.class);
							recommentdations.add(recomment);
						}
						// Anything reading the result must use this exact key spelling.
						result.put("recommentdations", recommentdations);
					}
				}
				
			} catch (Exception e) {
				e.printStackTrace();
				callback.onFailure(e.getMessage());
			}
			
		}else{
			callback.onFailure(null);
		}
		return result;
	}

	@Override
	protected void onPostExecute(Map<String, Object> result) {
		// For example, if "pic" fails and "dest" succeeds, onFailure is called first and then
		// onSuccess gets a map holding only "recommentdations".
		deliverResult(result);

	}

	@Override
	protected void onProgressUpdate(Void... values) {
		handleProgress(values);
	}

	protected void handleProgress(Void... values) {
		super.onProgressUpdate(values);
		if(isCancelled()){

		}
	}
	/**
	 * With a null callback the result is dropped silently.
	 */
	protected void deliverResult(Map<String, Object> result) {
		if(callback!=null){
			callback.onSuccess(result);
		}

	}

}
