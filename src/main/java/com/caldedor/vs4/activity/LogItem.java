/*
 * One parsed log row per round and slot: each side's hero id, name string, three skill flags and
 * level, filled by parseLog.
 */
package com.caldedor.vs4.activity;

class LogItem {
    final LogDetailAdapter adapter;
    int round;
    int slot;
    int hero1;
    String name1;
    boolean[] skills1 = new boolean[] {
        false, false, false
    };
    int level1 = 1;
    int hero2;
    String name2;
    boolean[] skills2 = new boolean[] {
        false, false, false
    };
    int level2 = 1;

    LogItem(LogDetailAdapter adapter) {
        this.adapter = adapter;
    }
}
