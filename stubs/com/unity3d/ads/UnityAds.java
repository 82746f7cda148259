// Stand-in for the Unity Ads SDK (2.x/3.x listener API). No ad network is reachable, so showing
// an ad shows nothing and no listener is called.
package com.unity3d.ads;

import android.app.Activity;

public class UnityAds {
    public enum FinishState { }

    public enum UnityAdsError { }

    public static void show(Activity activity, String placementId) {
    }
}
