// Stand-in for the billing helper's purchase record (see d).
package com.b.a.a.a;

public class r {
    String orderId, sku, developerPayload, originalJson, signature;

    public String b() { return orderId; }

    public String c() { return sku; }

    public String d() { return developerPayload; }

    /** The purchase data as the store sent it. */
    public String e() { return originalJson; }

    public String f() { return signature; }
}
