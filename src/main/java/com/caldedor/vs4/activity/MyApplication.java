/*
 * Multidex application class holding a 300000 ms (five-minute) timeout field.
 */
package com.caldedor.vs4.activity;

import android.support.multidex.MultiDexApplication;

public class MyApplication extends MultiDexApplication {

    private final long timeoutMillis;

    public MyApplication() {
    	timeoutMillis =	1000 * 60 * 5;
    }
}
