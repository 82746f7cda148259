/*
 * Robolectric tests run the info, rank and log screens against local stub servers: a REST
 * GameServer on Screen.PORT + 1 and a SocketServer, both started before each test and stopped
 * after it. Each test first registers two players through the stub and opens the main menu as
 * "kim" (startAsKim). It then drives a screen and waits with settle for the screen's requests to
 * be answered. send issues one request and pumps the main looper until its callback fires. game
 * posts a finished match straight to the stub to seed rank and log data.
 */
package com.caldedor.vs4.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.caldedor.vs4.R;
import com.caldedor.vs4.callback.RequestManager;
import com.caldedor.vs4.callback.ResponseCallback;
import com.caldedor.vs4.render.Screen;
import com.caldedor.vs4.settings.GameSettings;
import com.caldedor.vs4.stubs.GameServer;
import com.caldedor.vs4.stubs.SocketServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class InfoRankLogTest {

    /**
     * The application context that settings, requests and all helpers share.
     */
    Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startServers() throws Exception {
        // RequestManager is aimed at Screen.serverUrl before any screen sends a request.
        RequestManager.baseUrl = Screen.serverUrl;
        GameServer.start(Screen.PORT + 1);
        SocketServer.start();
    }

    @After
    public void stopServers() {
        // The servers are stopped in the reverse of their start order.
        SocketServer.stop();
        GameServer.stop();
    }

    @Test
    public void couponMoneyPaysForANicknameChange() throws Exception {
        startAsKim();
        // The stub accepts the code "GIFT" and pays 5000 for it.
        GameServer.addCoupon("GIFT", 5000);
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class).setup().get();
        // Without settle the list would still lack the rows that the server's record fills in.
        settle();
        // the server's record is in: the nickname and statistics rows show
        assertEquals(8, ((ListView) info.findViewById(R.id.listview)).getAdapter().getCount());

        useCoupon(info);
        assertEquals("5000 " + info.getString(R.string.sys_msg_coupon_use), ShadowToast.getTextOfLatestToast());
        assertEquals(5000, GameSettings.getMoney(context));

        // "lee" was registered by startAsKim, so the server refuses it with a toast and no confirm
        // popup appears.
        askNickname(info, "lee");
        assertEquals(info.getString(R.string.sys_msg_already_inuse), ShadowToast.getTextOfLatestToast());
        // "park" is free, so the confirm popup opens before anything is sent.
        askNickname(info, "park");
        assertEquals(View.VISIBLE, info.findViewById(R.id.confirm_pop).getVisibility());
        info.findViewById(R.id.yes_in_confirm_pop).performClick();
        settle();
        // Money falls from the coupon's 5000 to 0, so the change used up all of it.
        assertEquals("park", GameSettings.getNickname(context));
        // the server charged the change
        assertEquals(0, GameSettings.getMoney(context));
    }

    @Test
    public void rankTabsListThePlayers() throws Exception {
        startAsKim();
        // One match that kim won against lee, timed now, is the only game on the server.
        game("kim", "lee", new Date());
        RankActivity rank = Robolectric.buildActivity(RankActivity.class).setup().get();
        settle();
        assertEquals(2, ((ListView) rank.findViewById(R.id.listview)).getAdapter().getCount());
        assertRow(rank, 0, "kim", "3");
        assertRow(rank, 1, "lee", "0");

        // Switching tabs sends a new request, so settle is needed before the rows are read; kim's
        // one win in one game shows as 100.
        rank.findViewById(R.id.win_rate_bt).performClick();
        settle();
        assertRow(rank, 0, "kim", "100");
        rank.findViewById(R.id.me_bt).performClick();
        settle();
        // The extra second of idling covers the "me" tab's delayed UI work before its rows are
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertRow(rank, 1, "lee", "0");
        // The chosen tab is saved in settings as RANK_ME.
        assertEquals(RankActivity.RANK_ME, GameSettings.getRankType(context));
    }

    @Test
    public void logPagesThroughGamesAndShowsADetail() throws Exception {
        startAsKim();
        // Each game is i minutes older than now, so all 11 times are different.
        for (int i = 1; i <= 11; i++) {
            game("kim", "lee", new Date(System.currentTimeMillis() - i * 60000L));
        }
        LogActivity log = Robolectric.buildActivity(LogActivity.class).setup().get();
        settle();
        ListView list = log.findViewById(R.id.listview);
        // The first page holds 10 games, one fewer than were posted.
        assertEquals(10, list.getAdapter().getCount());
        // showing the last row asks for the next page
        row(log, 9);
        settle();
        assertEquals(11, list.getAdapter().getCount());

        View first = row(log, 0);
        assertEquals(log.getString(R.string.tag_a_win), ((TextView) first.findViewById(R.id.result)).getText().toString());
        // The row's "+10" comes from the money value of 10 that game sends.
        assertEquals("+10", ((TextView) first.findViewById(R.id.money)).getText().toString());
        first.performClick();
        View detail = log.findViewById(R.id.detail_pop);
        assertEquals(View.VISIBLE, detail.getVisibility());
        assertEquals("lee", ((TextView) detail.findViewById(R.id.user2_nickname)).getText().toString());
        // The detail popup for the clicked game lists exactly one row.
        assertEquals(1, ((ListView) detail.findViewById(R.id.popup_listview)).getAdapter().getCount());
    }

    // "kim" registered on this device, "lee" on another; then the program starts as kim
    void startAsKim() throws Exception {
        send("rest/insert?nickname=kim&device_app_id=" + GameSettings.getDeviceId(context));
        send("rest/insert?nickname=lee&device_app_id=other");
        // A star in chapter 0, stage 0 is what the menu tests use to mark the tutorial as done, so
        // the menu opens without the nickname prompt.
        GameSettings.setStarCount(0, 0, 1, context);
        GameSettings.setNickname("kim", context);
        Robolectric.buildActivity(MainActivity.class).setup();
        // Settling lets the menu's startup requests finish before the test's own screen sends any.
        settle();
    }

    // A game won by escape, at the given time
    void game(String winner, String loser, Date time) {
        Map<String, String> p = new HashMap<>();
        p.put("winner", winner);
        p.put("loser", loser);
        p.put("money", "10");
        p.put("heros", "0,0,0,0,0,0,0,0,0");
        // The time is formatted as "yyyy-MM-dd HH:mm:ss" in the JVM's default zone.
        p.put("detail", "0_a_0100:0_c_0000");
        p.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(time));
        // With a null callback nothing waits here; the next settle covers this request, because
        // replies arrive in request order.
        RequestManager.getInstance().sendWithParams("rest/disconnect", p, context, null);
    }

    void useCoupon(InfoActivity info) throws Exception {
        // The coupon field sits in row 4 of the info list.
        EditText coupon = row(info, 4).findViewById(R.id.coupon_edittext);
        coupon.setText("GIFT");
        // a keyboard's Next key comes with no key event and sends nothing
        coupon.onEditorAction(EditorInfo.IME_ACTION_NEXT);
        // Done is the action that sends the coupon; settle then waits for the reply.
        coupon.onEditorAction(EditorInfo.IME_ACTION_DONE);
        settle();
    }

    void askNickname(InfoActivity info, String nickname) throws Exception {
        // Row 6's button opens the nickname input popup, and its done button sends the check.
        row(info, 6).findViewById(R.id.change_nick_bt).performClick();
        ((EditText) info.findViewById(R.id.pop_input_name_edit)).setText(nickname);
        info.findViewById(R.id.pop_input_name_done).performClick();
        settle();
    }

    void assertRow(RankActivity rank, int position, String name, String score) {
        View row = row(rank, position);
        assertEquals(name, ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertEquals(score, ((TextView) row.findViewById(R.id.score)).getText().toString());
    }

    static View row(Activity activity, int position) {
        ListView list = activity.findViewById(R.id.listview);
        // A new row view is built from the adapter with a null convertView, so the row need not be
        // laid out on screen; building the log's last row is what asks for the next page.
        return list.getAdapter().getView(position, null, list);
    }

    // Replies come in request order; three rounds let callbacks' follow-up requests finish too
    void settle() throws Exception {
        // Three throwaway checks are sent one after another, so each round waits for every earlier
        // request and for the follow-up requests that those replies start.
        for (int i = 0; i < 3; i++) {
            send("rest/check?nickname=");
        }
    }

    void send(String path) throws Exception {
        // A one-element array lets the anonymous callback set a flag that the method reads, since
        // a plain local captured by the callback cannot be reassigned.
        boolean[] done = {false};
        RequestManager.getInstance().send(path, new ResponseCallback() {
            public void onListResult(List list) {
                done[0] = true;
            }

            public void onMapResult(Map map) {
                done[0] = true;
            }
        }, context);
        // Up to 500 rounds of idling the main looper and sleeping 10 ms, about 5 s, give the reply
        // time to be posted and delivered.
        for (int i = 0; i < 500 && !done[0]; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // If neither callback ran in that time, the test fails here instead of reading stale
        // screens.
        assertTrue(done[0]);
    }
}
