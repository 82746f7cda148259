package com.caldedor.vs4.callback;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.f.a.as;
import com.caldedor.vs4.R;
import com.caldedor.vs4.render.Screen;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Each instance runs once. doInBackground makes the blocking call off the main thread, and
 * onPostExecute hands the text to the manager.
 */
class RequestTask extends AsyncTask {
	
	final RequestManager manager;

	int method;
	ResponseCallback callback = null;
	Context context = null;
	String path;
	/**
	 * Defaults to false, which sends bodies as form fields. true sends params[0] as JSON instead.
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
	
	/**
	 * On status 200 this returns the body. Any other status, a timeout or an I/O failure gives an
	 * error object built from string resources.
	 */
	protected String doRequest(Object... params)
	{
		String r="";

		com.f.a.ao builder = new com.f.a.ao();
		
		builder.a(RequestManager.baseUrl + path);
		
		if (Screen.debug) {
			Log.d("kkk", RequestManager.baseUrl + path);
		}
		
		String json = null;
		com.f.a.x builder2 = null;
		// params[0] is read only for non-GET methods. send() passes no params, so it must stay on
		// GET.
		if (method != RequestManager.METHOD_GET) {
			if (useJson) {
				json = new com.google.a.j().a(params[0]);
			} else {
				builder2 = new com.f.a.x();
				
				// If params[0] is not a Map, the form is empty.
				if (params[0] instanceof Map) {
					Map map = (Map) params[0];
					Iterator iter = map.keySet().iterator();
					while (iter.hasNext()) {
						String key = (String) iter.next();
						if (Screen.debug) {
							Log.d("mindeng77", "RequestSender key=" + key + ", value=" + (String) map.get("" + key));
						}
						// Values are cast to String, so a value of another type throws
						// ClassCastException.
						builder2.a(key, (String) map.get(key));
					}
				}
			}
		}
		
		com.f.a.am req = null;
		if (method == RequestManager.METHOD_GET) {
			req = builder.a();
		} else if (method == RequestManager.METHOD_POST) {
			// Uses the form body when one was built. Otherwise json is sent under the UTF-8 JSON
			// content type.
			req = builder2 != null ? builder.a(builder2.a()).a() :
					builder.a(com.f.a.ap.a(com.f.a.ai.a("application/json; charset=utf-8"), json)).a();
		} else if (method == RequestManager.METHOD_PUT) {
			req = builder2 != null ? builder.b(builder2.a()).a() :
					builder.b(com.f.a.ap.a(com.f.a.ai.a("application/json; charset=utf-8"), json)).a();
		} else if (method == RequestManager.METHOD_DELETE) {
			req = builder2 != null ? builder.c(builder2.a()).a() :
					builder.c(com.f.a.ap.a(com.f.a.ai.a("application/json; charset=utf-8"), json)).a();
		}
		try {
			as res = manager.client.a(req).a();
			manager.client.a(10L, TimeUnit.SECONDS);

			if (res.b() == 200) {
				r = res.e().e();
			} else if (res.b() == 404) {
				r = "{error_message:'" + context.getResources().getString(R.string.sys_msg_neterr_notfound) + "(" + res.b() + ")'}";
			} else {
				r = "{error_message:'" + context.getResources().getString(R.string.sys_msg_neterr_syserr) + "(" + res.b() + ")'}";
			}

		} catch (SocketTimeoutException e) {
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
