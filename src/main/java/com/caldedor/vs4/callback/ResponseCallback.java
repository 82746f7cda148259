/*
 * Abstract receiver for parsed responses: onMapResult takes JSON objects, onListResult takes JSON
 * arrays.
 */
package com.caldedor.vs4.callback;

import java.util.List;
import java.util.Map;

public abstract class ResponseCallback {

	public abstract void onListResult(List list);
	public abstract void onMapResult(Map map);

}
