/*
 * Plain data holder for one package row: its display strings, the backing shop entry and an icon
 * resource.
 */
package com.caldedor.vs4.activity;

class PackageItem {
    final Buy2Activity activity;
    String name;
    String description;
    ShopEntry item;
    int iconRes;

    PackageItem(Buy2Activity activity) {
        this.activity = activity;
    }
}
