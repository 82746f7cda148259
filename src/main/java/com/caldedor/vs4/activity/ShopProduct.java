/*
 * Shop record that holds an entry, a label, a description and a price for Buy2Activity.
 */
package com.caldedor.vs4.activity;

class ShopProduct {

    ShopEntry entry;
    String label;
    String description;
    int price;
    final Buy2Activity activity;

    ShopProduct(Buy2Activity activity) {
        this.activity = activity;
    }
}
