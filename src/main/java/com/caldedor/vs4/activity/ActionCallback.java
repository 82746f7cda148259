/*
 * Declares a single no-argument, no-result execute method for callers to implement.
 */
package com.caldedor.vs4.activity;

public interface ActionCallback {
    void execute();
}
