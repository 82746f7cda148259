// Stand-in for the KakaoTalk link SDK's message builder (see d): text and app buttons.
package com.d;

public class h {
    final StringBuilder message = new StringBuilder();

    /** Adds text. */
    public h a(String text) {
        message.append(text);
        return this;
    }

    /** Adds an app button with its action (see a_2). */
    public h a(String label, String action) {
        message.append(label).append(" [").append(action).append("]");
        return this;
    }

    /** Builds the message. */
    public String a() {
        return message.toString();
    }
}
