/*
 * Lazily created singleton that owns one shared OkHttp client and starts a RequestTask for each
 * call. send issues a GET and sendWithParams a form POST of a Map, both for a path appended to
 * baseUrl. When a task finishes, handleResponse parses the text as a JSON object or array, toasts
 * any error_message, and passes the converted Map or List to the callback.
 */
package com.caldedor.vs4.callback;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.caldedor.vs4.R;
import com.caldedor.vs4.render.Screen;
import com.caldedor.vs4.render.SocketClient;
import com.squareup.okhttp.OkHttpClient;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class RequestManager {

	/**
	 * Read from Screen.serverUrl once, when this class initializes, so later changes to
	 * Screen.serverUrl are not seen here.
	 */
	public static String baseUrl = Screen.serverUrl;
	
	private static RequestManager instance = null;
	
	/**
	 * RequestTask compares against these codes; GET is 0, which is also the default of
	 * task.method, so send needs no explicit method.
	 */
	public static int METHOD_GET = 0;
	public static int METHOD_POST = 1;
	public static int METHOD_PUT = 2;
	public static int METHOD_DELETE = 3;
	
	OkHttpClient client = new OkHttpClient();
	
	public static RequestManager getInstance() {
		if (instance == null) {
			instance = new RequestManager();
		}
		return instance;
	}
	
	/**
	 * No execute arguments are passed, so doRequest never reads params[0] on this GET path.
	 */
	public void send(String request, ResponseCallback callback, Context context) {
		RequestTask task = new RequestTask(this);
		task.callback = callback;
		task.context = context;
		task.path = request;
		task.execute();
	}
	
	public void sendWithParams(String request, Map params, Context context, ResponseCallback callback) {
		RequestTask task = new RequestTask(this);
		task.method = METHOD_POST;
		task.callback = callback;
		task.context = context;
		task.path = request;
		// The Map becomes params[0] in doRequest; useJson stays false, so it is sent form-encoded
		// and every value must be a String.
		task.execute(params);
	}
	
	final void handleResponse(String response, ResponseCallback callback, Context context) {
		JSONObject jsonObject = null;
		JSONArray jsonArray = null;
		String handleResultMessage = null;
		
		try {
			// response data is empty
			if (response == null || response.equals("")) {
				// An empty body is replaced by an error object so it takes the same toast path;
				// org.json accepts the unquoted key and single quotes.
				response = "{error_message:'" + context.getResources().getString(R.string.sys_msg_neterr_nodata) + "'}";
			}
			
			// nextValue decides between object and array; any other value, such as a bare string,
			// leaves both null and the raw text is toasted below.
			Object json = new JSONTokener(response).nextValue();
			if (json instanceof JSONObject) {
				jsonObject = new JSONObject(response);
			} else if (json instanceof JSONArray) {
				jsonArray = new JSONArray(response);
			}

			// The toast is shown even when callback is null, and the callback still receives a map
			// that contains error_message.
			if (jsonObject != null && !jsonObject.isNull("error_message")) {
				showToast(context, jsonObject.getString("error_message"));
			}
			if (callback != null) {
				if (jsonObject != null) {
					callback.onMapResult(JsonConverter.toMap(jsonObject));
				}
				if (jsonArray != null) {
					callback.onListResult(JsonConverter.toList(jsonArray));
				}
				if (jsonObject == null && jsonArray == null) {
					showToast(context, response);
				}
			}
		} catch (JSONException e) {
			// Parse failures reach neither callback method; the message is toasted in the finally
			// block.
			handleResultMessage = "error occur when parsing json:" + e.getMessage();
		} finally {
			if (handleResultMessage != null) {
				showToast(context, handleResultMessage);
			}
		}
	}
	
	/**
	 * Each call also resets SocketClient.lastEvent to "fs_nothing".
	 */
	public static void showToast(Context context, String msg) {
		if (Screen.debug) {
			Log.d("kkk", msg);
		}
		Toast toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.BOTTOM | Gravity.CENTER, 0, 0);
		toast.show();
		SocketClient.lastEvent = "fs_nothing";
	}
}
