// Stand-in for the billing helper's purchase record (see d).
package com.b.a.a.a;

public class r {
    final String orderId, sku, developerPayload, originalJson, signature;

    public r(String orderId, String sku, String developerPayload, String originalJson, String signature) {
        this.orderId = orderId;
        this.sku = sku;
        this.developerPayload = developerPayload;
        this.originalJson = originalJson;
        this.signature = signature;
    }

    public String b() { return orderId; }

    public String c() { return sku; }

    public String d() { return developerPayload; }

    /** The purchase data as the store sent it. */
    public String e() { return originalJson; }

    public String f() { return signature; }
}
