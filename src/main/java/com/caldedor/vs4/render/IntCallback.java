/*
 * Callback interface that hands a single int amount to its implementer.
 */
package com.caldedor.vs4.render;

public interface IntCallback {
	void onValue(int amount);
}
