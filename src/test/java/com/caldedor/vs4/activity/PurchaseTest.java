/*
 * Tests the shop activity Buy2Activity under Robolectric. The first test taps a store purchase
 * button through its checks in order, registration, then store account, then campaign, reading
 * each result from the latest toast. With Screen.debug on, it then confirms that the purchase
 * listener logs a null purchase. The second test starts GameServer on Screen.PORT + 1 and points
 * RequestManager at it. It gives a nickname bosuk through a coupon, buys houses from the house
 * grid and checks the money left after each.
 */
package com.caldedor.vs4.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.caldedor.vs4.R;
import com.caldedor.vs4.callback.RequestManager;
import com.caldedor.vs4.callback.ServerApi;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.render.Screen;
import com.caldedor.vs4.settings.GameSettings;
import com.caldedor.vs4.stubs.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    /**
     * Clicks the view and asserts that the newest toast text equals the string resource, which it
     * resolves through the button's own context.
     */
    static void tapAndExpectToast(View button, int message) {
        button.performClick();
        assertEquals(button.getContext().getString(message), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bosukPurchaseIsGatedAndTheStoreAnswersUnpaid() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The shop tab is stored in settings before Buy2Activity is built.
        GameSettings.setShopTab(3, main);
        Buy2Activity shop = Robolectric.buildActivity(Buy2Activity.class).setup().get();
        // row 0 invites a friend; rows 1 to 5 buy bosuk from the store
        ViewGroup rows = (ViewGroup) ((ViewGroup) shop.findViewById(R.id.bosuk_grid_view)).getChildAt(0);
        assertEquals(6, rows.getChildCount());
        View buy = rows.getChildAt(1).findViewById(R.id.buy_bt);

        // The chained assignment sets both flags to the same value; with both false, the
        // registration check answers first.
        GameSettings.loggedIn = GameSettings.registered = false;
        tapAndExpectToast(buy, R.string.sys_msg_need_register);
        GameSettings.loggedIn = GameSettings.registered = true;
        // until billing setup has answered (a second after the start) there is no store account
        tapAndExpectToast(buy, R.string.sys_msg_buy_need_google_account);
        // Two seconds of virtual time on the main looper let the billing setup's delayed answer
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        GameSettings.campaignCleared = false;
        tapAndExpectToast(buy, R.string.sys_msg_clear_campaign);

        // the flow starts and ends with no purchase
        GameSettings.campaignCleared = true;
        // With Screen.debug on, the purchase listener writes under log tag bbb, and the first
        // entry there must report a null purchase. The flag is static, so it is turned off again
        // afterwards.
        Screen.debug = true;
        buy.performClick();
        assertTrue(ShadowLog.getLogsForTag("bbb").get(0).msg.startsWith("mPurchaseFinishedListener puchase==null"));
        Screen.debug = false;
    }

    @Test
    public void aHouseIsBoughtWithEnoughBosukOnly() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        GameServer.start(Screen.PORT + 1);
        // The REST calls in this test go to the GameServer just started on the same port.
        RequestManager.baseUrl = "http://127.0.0.1:" + (Screen.PORT + 1) + "/";
        try {
            // kim has 2000 bosuk on the server, and knows it
            GameServer.addCoupon("GIFT", 2000);
            RequestManager.getInstance().send("rest/insert?nickname=kim&device_app_id=dev1", null, context);
            Map<String, String> coupon = new HashMap<>();
            coupon.put("code", "GIFT");
            coupon.put("device_app_id", "dev1");
            RequestManager.getInstance().sendWithParams("rest/useCoupon", coupon, context, null);
            GameSettings.setNickname("kim", context);
            GameSettings.setMoney(2000, context);
            GameSettings.loggedIn = GameSettings.registered = true;
            // Resetting purchasePending keeps the wait loop below from reading a value left over
            // from elsewhere.
            ServerApi.purchasePending = false;
            GameSettings.setShopTab(1, context);
            Buy2Activity shop = Robolectric.buildActivity(Buy2Activity.class).setup().get();

            buyHouse(shop, 0);
            // Polls up to 500 times, idling the looper and sleeping 10 ms on each pass, about 5 s
            // of real time, until the server's answer clears purchasePending.
            for (int i = 0; i < 500 && ServerApi.purchasePending; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertEquals(shop.getString(R.string.sys_msg_purchase_done), ShadowToast.getTextOfLatestToast());
            // 2000 less the 500 left shows the first house cost 1500.
            assertEquals(500, GameSettings.getMoney(context));
            assertTrue(GameState.isHeroUnlocked(0) && GameSettings.isHouseEquipped(context, 0));

            buyHouse(shop, 1);
            // The toast is checked right after the taps with no wait, and the balance stays at
            // 500.
            assertEquals(shop.getString(R.string.sys_msg_need_more_bosuk), ShadowToast.getTextOfLatestToast());
            assertEquals(500, GameSettings.getMoney(context));
        } finally {
            // Stops the server even when an assertion fails.
            GameServer.stop();
        }
    }

    /**
     * Builds the cell at position through the adapter with no recycled view and taps it, then
     * confirms with the pop-up's yes button.
     */
    static void buyHouse(Buy2Activity shop, int position) {
        GridView houses = shop.findViewById(R.id.huse_grid_view);
        houses.getAdapter().getView(position, null, houses).performClick();
        shop.findViewById(R.id.yes_in_confirm_pop).performClick();
    }
}
