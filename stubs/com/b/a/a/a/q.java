// Stand-in for the billing helper's inventory (see d); nothing is owned here.
package com.b.a.a.a;

import java.util.ArrayList;
import java.util.List;

public class q {
    /** The purchase of a sku, or null. */
    public r a(String sku) {
        return null;
    }

    /** The owned skus of an item type ("inapp"). */
    public List<String> b(String itemType) {
        return new ArrayList<>();
    }
}
