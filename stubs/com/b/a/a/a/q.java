// Stand-in for the billing helper's inventory: the owned purchases by sku (see d).
package com.b.a.a.a;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class q {
    public final Map<String, r> purchases = new LinkedHashMap<>();

    /** The purchase of a sku, or null. */
    public r a(String sku) {
        return purchases.get(sku);
    }

    /** The owned skus of an item type ("inapp"). */
    public List<String> b(String itemType) {
        return new ArrayList<>(purchases.keySet());
    }
}
