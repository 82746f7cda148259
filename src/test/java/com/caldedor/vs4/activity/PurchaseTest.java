package com.caldedor.vs4.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.caldedor.vs4.R;
import com.caldedor.vs4.render.Screen;
import com.caldedor.vs4.settings.GameSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    static void tapAndExpectToast(View button, int message) {
        button.performClick();
        assertEquals(button.getContext().getString(message), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bosukPurchaseIsGatedAndTheStoreAnswersUnpaid() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GameSettings.setShopTab(3, main);
        Buy2Activity shop = Robolectric.buildActivity(Buy2Activity.class).setup().get();
        // row 0 invites a friend; rows 1 to 5 buy bosuk from the store
        ViewGroup rows = (ViewGroup) ((ViewGroup) shop.findViewById(R.id.bosuk_grid_view)).getChildAt(0);
        assertEquals(6, rows.getChildCount());
        View buy = rows.getChildAt(1).findViewById(R.id.buy_bt);

        GameSettings.loggedIn = GameSettings.registered = false;
        tapAndExpectToast(buy, R.string.sys_msg_need_register);
        GameSettings.loggedIn = GameSettings.registered = true;
        // until billing setup has answered (a second after the start) there is no store account
        tapAndExpectToast(buy, R.string.sys_msg_buy_need_google_account);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        GameSettings.campaignCleared = false;
        tapAndExpectToast(buy, R.string.sys_msg_clear_campaign);

        // the flow starts and ends with no purchase
        GameSettings.campaignCleared = true;
        Screen.debug = true;
        buy.performClick();
        assertTrue(ShadowLog.getLogsForTag("bbb").get(0).msg.startsWith("mPurchaseFinishedListener puchase==null"));
        Screen.debug = false;
    }
}
