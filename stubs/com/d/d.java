// Stand-in for the KakaoTalk link SDK's link service, under the names the app's code calls.
// KakaoTalk isn't here, so the message goes to the system's share sheet as plain text.
package com.d;

import android.content.Context;
import android.content.Intent;

public class d {
    public static d a(Context context) {
        return new d();
    }

    /** A new message builder. */
    public h a() {
        return new h();
    }

    /** Sends a built message. */
    public void a(String message, Context context) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, message);
        context.startActivity(Intent.createChooser(send, null));
    }
}
