// Stand-in for the billing helper's consume-finished listener (see d).
package com.b.a.a.a;

public interface k {
    void a(r purchase, p result);
}
