// Stand-in for the billing helper's inventory-query-finished listener (see d).
package com.b.a.a.a;

public interface o {
    void a(p result, q inventory);
}
