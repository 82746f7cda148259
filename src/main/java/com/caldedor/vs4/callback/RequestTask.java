/*
 * One-shot AsyncTask that performs a single HTTP call. doInBackground builds and executes an
 * OkHttp request on a worker thread, and onPostExecute hands the text to manager.handleResponse on
 * the UI thread. method, callback, context, path and useJson must be set before execute. Non-200
 * statuses and IO failures become JSON text with an error_message field instead of exceptions, so
 * handleResponse always receives a string.
 */
package com.caldedor.vs4.callback;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.caldedor.vs4.R;
import com.caldedor.vs4.render.Screen;
import com.google.gson.Gson;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

class RequestTask extends AsyncTask {
	
	final RequestManager manager;

	int method;
	ResponseCallback callback = null;
	Context context = null;
	String path;
	/**
	 * When true, non-GET bodies are Gson JSON instead of form fields; it defaults to false.
	 */
	boolean useJson;

	RequestTask(RequestManager manager) {
		this.manager = manager;
	}

	@Override
	protected void onPreExecute() {
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		String tmp = doRequest(params);
		return tmp;
	}

	@Override
	protected void onPostExecute(Object result)
	{
		deliverResult((String) result);
	}
	
	protected String doRequest(Object... params)
	{
		String r="";

		Request.Builder builder = new Request.Builder();
		
		builder.url(RequestManager.baseUrl + path);
		
		if (Screen.debug) {
			Log.d("kkk", RequestManager.baseUrl + path);
		}
		
		String json = null;
		FormEncodingBuilder builder2 = null;
		if (method != RequestManager.METHOD_GET) {
			if (useJson) {
				// params[0] is serialized as a whole, whatever its type.
				json = new Gson().toJson(params[0]);
			} else {
				builder2 = new FormEncodingBuilder();
				
				// A params[0] that is not a Map leaves the form body empty; each value is cast to
				// String, so map values must be Strings.
				if (params[0] instanceof Map) {
					Map map = (Map) params[0];
					Iterator iter = map.keySet().iterator();
					while (iter.hasNext()) {
						String key = (String) iter.next();
						if (Screen.debug) {
							Log.d("mindeng77", "RequestSender key=" + key + ", value=" + (String) map.get("" + key));
						}
						builder2.add(key, (String) map.get(key));
					}
				}
			}
		}
		
		Request req = null;
		if (method == RequestManager.METHOD_GET) {
			req = builder.build();
		} else if (method == RequestManager.METHOD_POST) {
			// A null builder2 means the useJson path, so the JSON text is sent with a UTF-8 JSON
			// media type.
			req = builder2 != null ? builder.post(builder2.build()).build() :
					builder.post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)).build();
		} else if (method == RequestManager.METHOD_PUT) {
			req = builder2 != null ? builder.put(builder2.build()).build() :
					builder.put(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)).build();
		} else if (method == RequestManager.METHOD_DELETE) {
			req = builder2 != null ? builder.delete(builder2.build()).build() :
					builder.delete(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)).build();
		}
		try {
			Response res = manager.client.newCall(req).execute();
			manager.client.setConnectTimeout(10L, TimeUnit.SECONDS);

			// Example: a 404 yields "{error_message:'<not-found text>(404)'}", and a 500 yields
			// the system-error text followed by (500).
			if (res.code() == 200) {
				r = res.body().string();
			} else if (res.code() == 404) {
				r = "{error_message:'" + context.getResources().getString(R.string.sys_msg_neterr_notfound) + "(" + res.code() + ")'}";
			} else {
				r = "{error_message:'" + context.getResources().getString(R.string.sys_msg_neterr_syserr) + "(" + res.code() + ")'}";
			}
			// Only the 200 branch reads the body with string(), which consumes and closes it, so
			// the other statuses close it here.
			if (res.code() != 200) {
				res.body().close();
			}

		} catch (SocketTimeoutException e) {
			// SocketTimeoutException is an IOException, so this catch must come first to get the
			// timeout message rather than the generic IO one.
			r = "{error_message:'" + context.getResources().getString(R.string.sys_msg_neterr_timeover) + "'}";

		} catch (IOException e) {
			r = "{error_message:'" + context.getResources().getString(R.string.sys_msg_neterr_ioerr) + "'}";
		}
		
		return r;
	}
	
	protected void deliverResult(String result) {
		super.onPostExecute(result);	
		manager.handleResponse(result, callback, context);
	}
}
