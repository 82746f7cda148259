// Stand-in for the billing helper's purchase-finished listener (see d).
package com.b.a.a.a;

public interface m {
    void a(p result, r purchase);
}
