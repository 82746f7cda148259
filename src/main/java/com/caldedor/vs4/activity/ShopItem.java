/*
 * Shop record that holds an entry, a name, a count and an amount for Buy2Activity.
 */
package com.caldedor.vs4.activity;

class ShopItem {

    ShopEntry entry;
    String name;
    int count;
    int amount;
    final Buy2Activity activity;

    ShopItem(Buy2Activity activity) {
        this.activity = activity;
    }
}
