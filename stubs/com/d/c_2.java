// Stand-in for the KakaoTalk link SDK's action-info builder (see d), under the name the code uses:
// the parameters an app link opens the app with.
package com.d;

public class c_2 {
    String executeParam = "", marketParam = "";

    /** A builder of the Android app's action info. */
    public static c_2 a() {
        return new c_2();
    }

    public c_2 a(String executeParam) {
        this.executeParam = executeParam;
        return this;
    }

    public c_2 b(String marketParam) {
        this.marketParam = marketParam;
        return this;
    }

    public String b() {
        return "android:" + executeParam + "&" + marketParam;
    }
}
