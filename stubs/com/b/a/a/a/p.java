// Stand-in for the billing helper's result: a response code and a message (see d).
package com.b.a.a.a;

public class p {
    final int response;
    final String message;

    public p(int response, String message) {
        this.response = response;
        this.message = message;
    }

    /** The message with its response code. */
    public String a() {
        return message + " (response: " + response + ")";
    }

    /** Whether it succeeded. */
    public boolean c() {
        return response == d.OK;
    }

    /** Whether it failed. */
    public boolean d() {
        return !c();
    }
}
