/*
 * Shop entry that pairs an integer with a label and keeps a reference to the Buy2Activity.
 */
package com.caldedor.vs4.activity;

class ShopEntry {

    int price;
    String label;
    final Buy2Activity activity;

    public ShopEntry(Buy2Activity activity, int id, String name) {
        this.activity = activity;
        // The id argument is stored in the price field.
        this.price = id;
        this.label = name;
    }
}
