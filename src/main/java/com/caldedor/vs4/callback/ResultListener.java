package com.caldedor.vs4.callback;

/**
 * Single-method callback that receives a result as a plain Object.
 */
public interface ResultListener {
    void onResult(Object result);
}
