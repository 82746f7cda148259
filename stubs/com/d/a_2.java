// Stand-in for the KakaoTalk link SDK's app-action builder (see d), under the name the code uses:
// joins action infos (see c_2).
package com.d;

public class a_2 {
    final StringBuilder action = new StringBuilder();

    public a_2 a(String actionInfo) {
        if (action.length() > 0) action.append(";");
        action.append(actionInfo);
        return this;
    }

    public String a() {
        return action.toString();
    }
}
