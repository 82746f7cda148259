/*
 * Base activity that adds video ads on top of HeroSelectBase. The first instance created sets up a
 * shared static AdManager, which showVideoAd uses; when an ad is shown, the time is saved in
 * GameSettings. As an IUnityAdsListener it tracks whether a Unity ad is ready and runs adCallback
 * when an ad finishes or fails. A finish with adAvailable set also tells the active GameActivity
 * to show its intro message.
 */
package com.caldedor.vs4.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.caldedor.vs4.settings.GameSettings;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

public class UnityAdActivity extends HeroSelectBase implements IUnityAdsListener {

    public static AdManager adManager = null;

    ActionCallback adCallback;

    boolean adAvailable = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // adManager is static, so it is created and initialised only once and later instances
        // reuse it along with the first instance's init context.
        if (adManager == null) {
            adManager = new AdManager();
            adManager.init(this);
        }
    }

    public boolean showVideoAd(Context context, String source, ActionCallback callback) {
        Log.d("kkk", "showVideoAd...");
        boolean shown = adManager.showVideoAd(context, callback);
        // The last ad time is saved only when AdManager reports the ad as shown.
        if (shown) {
            GameSettings.setLastAdTime(System.currentTimeMillis(), context);
        }

        return shown;
    }

    public void showUnityAd(Context context) {
        // The flag is cleared before showing and is set again by a ready or start event, so a
        // finish calls showIntroMsg only after such an event.
        adAvailable = false;
        UnityAds.show((Activity)context, "video");
    }

    @Override
    public void onUnityAdsReady(String s) {
        adAvailable = true;
    }

    @Override
    public void onUnityAdsStart(String s) {
        adAvailable = true;
    }

    @Override
    public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
        if (adCallback != null) {
            adCallback.execute();
        }
        if (adAvailable && GameActivity.activeInstance != null) {
            GameActivity.activeInstance.showIntroMsg();
        }
    }

    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
        if (adCallback != null) {
            adCallback.execute();
        }
    }
}
