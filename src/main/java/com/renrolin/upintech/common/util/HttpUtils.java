/*
 * Sends asynchronous GET, POST and DELETE requests through one shared OkHttpClient and routes each
 * answer to a RequestListener through a dedicated Callback class. The GET and DELETE methods build
 * the query string by hand from the params map. The POST methods serialise the map to JSON with
 * JsonMapper. The token methods add x-access-token and an android-version header. Every method
 * returns right after enqueue, and the listener is called later from an OkHttp worker thread, not
 * from the caller's thread.
 */
package com.renrolin.upintech.common.util;

import android.net.Uri;
import android.util.Log;

import com.renrolin.upintech.common.callback.RequestListener;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * @ClassName: HttpUtils 
 * @Description:   OkHttp 相关参数的配置
 *
 */
public class HttpUtils {
    
	/**
	 * All methods share this one client, so its connection pool and the connect timeout set below
	 * apply to every request.
	 */
	private static final OkHttpClient client = new OkHttpClient();
	private static final MediaType jsonType = MediaType.parse("application/json; charset=utf-8");
	
	static {
		// Runs once at class load, before any method can use the client; only the connect timeout
		// is changed.
		client.setConnectTimeout(15, TimeUnit.SECONDS);
	}
	
	/**
	 * Returns the same configured instance, so any change a caller makes to it affects every
	 * request sent here.
	 */
	public static OkHttpClient getClient() {
		return client;
	}
	
	 /**
     * @Title: get 
     * @Description: 通过get的方式发送网络数据请求
     * @param @param url                    请求的url地址
     * @param @param params                 附带的参数
     * @param @param listener               请求结果的接收监听
     * @return void					
     * @throws
     */
	public static void get(String url, Map<String, Object> params, RequestListener listener) {
		// Each pair is written with a leading "&", so {a=1,b=2} gives "url?&a=1&b=2"; values are
		// added URL-encoded via String.valueOf.
		StringBuilder parameter = new StringBuilder();
		// A null map leaves url untouched; an empty map still appends "?", giving "url?".
		if (params != null) {
			// Keys are appended without encoding, and a null value becomes the text "null" before
			// encoding.
			for (Map.Entry<String, Object> entry : params.entrySet()) {
				parameter.append("&" + entry.getKey() + "=" + Uri.encode(String.valueOf(entry.getValue())));
			}
			url = url + "?" + parameter.toString();
		}
		Logger.info("OkHttpUtils", "request url: " + url);
		// The Accept header asks for JSON; getWithoutHeaders builds the same URL but leaves this
		// header off.
		Request request = new Request.Builder().url(url).addHeader("Accept", "application/json").build();
		client.newCall(request).enqueue(new GetCallback(listener));
	}
	
	/**
	 * Builds the query string the same way as get, but sends no extra headers and answers through
	 * GetWithoutHeadersCallback.
	 */
	public static void getWithoutHeaders(String url, Map<String, Object> params, RequestListener listener) {
		StringBuilder parameter = new StringBuilder();
		if (params != null) {
			for (Map.Entry<String, Object> entry : params.entrySet()) {
				parameter.append("&" + entry.getKey() + "=" + Uri.encode(String.valueOf(entry.getValue())));
			}
			url = url + "?" + parameter.toString();
		}
		Logger.info("OkHttpUtils", "request url: " + url);
		Request request = new Request.Builder().url(url).build();
		client.newCall(request).enqueue(new GetWithoutHeadersCallback(listener));
	}
	
	public static void postForm(String url, Map<String, Object> params, RequestListener listener) {
		// A null map is replaced so the body becomes the JSON of an empty map.
		if (params == null) {
			params = new HashMap<String, Object>();
		}
		String json = JsonMapper.toJson(params);
		// 输出请求的json数据
		Log.d("OkHttpUtils", "request parameter: " + json);
		Logger.debug("OkHttpUtils", "request url: " + url);
		// The body is JSON sent as application/json with UTF-8, not form-encoded pairs.
		RequestBody body = RequestBody.create(jsonType, json);
		Request request = new Request.Builder().url(url).post(body).build();
		client.newCall(request).enqueue(new PostFormCallback(listener));
	}

	public static void postJson(String url, Map<String, Object> params,
			String token, RequestListener listener) {
		// With null params the body stays an empty string, unlike postForm, which sends an empty
		// JSON object.
		String json = "";
		if (params != null) {
			json = JsonMapper.toJson(params);
		}
		// 输出请求的json数据
		Log.i("OkHttpUtils", "request json: " + json);
		RequestBody body = RequestBody.create(jsonType, json);
		// Adds android-version 1.0, the caller's token and x-timezone 8 to the JSON POST.
		Request request = new Request.Builder().url(url).post(body)
				.header("android-version", "1.0").addHeader("x-access-token", token)
				.addHeader("x-timezone", "8").build();
		client.newCall(request).enqueue(new PostJsonCallback(listener));
	}
	
	/**
	 * Unlike get, the query always starts with the current time in milliseconds, so each call has
	 * a distinct URL, and every param follows as &key=value.
	 */
	public static void getWithToken(String url, Map<String, Object> params, String token, RequestListener listener) {
		StringBuilder parameter = new StringBuilder();
		if (params != null) {
			for (Map.Entry<String, Object> entry : params.entrySet()) {
				parameter.append("&" + entry.getKey() + "=" + Uri.encode(String.valueOf(entry.getValue())));
			}
		}
		Logger.debug("OkHttpUtils", url + "?" + System.currentTimeMillis() + parameter.toString());
		// For params {b=2}, the URL is url, then "?", then the millisecond time, then "&b=2"; with
		// null params only the time follows "?".
		Request request = new Request.Builder().url(url + "?" + System.currentTimeMillis() + parameter.toString())
				.header("android-version", "1.0").addHeader("x-access-token", token)
				.addHeader("Accept", "application/json").build();
		client.newCall(request).enqueue(new GetWithTokenCallback(listener));
	}

	public static void deleteWithToken(String url, Map<String, Object> params, String token, RequestListener listener) {
		StringBuilder parameter = new StringBuilder();
		if (params != null) {
			for (Map.Entry<String, Object> entry : params.entrySet()) {
				parameter.append("&" + entry.getKey() + "=" + Uri.encode(String.valueOf(entry.getValue())));
			}
		}
		Log.d("OkHttpUtils", url + "?" + System.currentTimeMillis() + parameter.toString());
		// The DELETE carries no body: all params travel in the query string after the millisecond
		// time, with the same token, version and timezone headers as postJson.
		Request request = new Request.Builder().url(url + "?" + System.currentTimeMillis() + parameter.toString()).delete()
				.header("android-version", "1.0").addHeader("x-access-token", token)
				.addHeader("x-timezone", "8").build();
		// The response body is not passed on, so on success the listener receives only null.
		client.newCall(request).enqueue(new DeleteWithTokenCallback(listener));
	}

}
