/*
 * Static entry points that build request paths or form parameter maps for the game server and
 * dispatch them through RequestManager, each paired with its own ResponseCallback subclass. GET
 * calls carry URL-encoded values in the query string, and POST calls send a Map of String form
 * fields. Static boolean flags make a repeat call return without sending while the flag is set,
 * and nothing in this class clears them. Many calls read shared state from GameState, GameSettings
 * and MainActivity.instance.
 */
package com.caldedor.vs4.callback;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.caldedor.vs4.R;
import com.caldedor.vs4.activity.MainActivity;
import com.caldedor.vs4.settings.GameSettings;
import com.caldedor.vs4.render.GameState;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ServerApi {

    // Flags that keep the same request from being sent twice
    static boolean heartPending = false;
    public static boolean purchasePending = false;
    static boolean changeTagPending = false;
    static boolean changeNicknamePending = false;

    /**
     * postLogin sends this value as the buyTokenKey field; updateSignature replaces it.
     */
    public static String signature = "kk33";

    // Encodes a value for use in a request query string
    private static String encode(Object value) {
        try {
            // String.valueOf turns null into "null" before encoding; for example "a b&c" becomes
            // "a+b%26c".
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this branch is not expected
            // to run.
            throw new RuntimeException(e);
        }
    }

    // Stores the SHA-256 hex digest of data, keyed with a salted prefix, as the signature
    public static void updateSignature(String data, String key) {
        try {
            // The digest input is the salt-plus-key bytes followed by the data bytes; getBytes
            // uses the platform default charset.
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.reset();
            digest.update(("SIGNATURE_SALT" + key).getBytes());
            byte[] hash = digest.digest(data.getBytes());
            StringBuffer hex = new StringBuffer();
            for (int i = 0; i < hash.length; i++) {
                // & 0xff maps the signed byte to 0–255, and single digits are zero-padded, so byte
                // 0x0a becomes "0a" and the 32-byte hash always gives 64 hex characters.
                String part = Integer.toHexString(hash[i] & 0xff);
                if (part.length() == 1) {
                    hex.append('0');
                }
                hex.append(part);
            }
            signature = hex.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * purchasePending is shared by postRecord, postRecordFull, postStatus, postScore, postRank and
     * buyHeart, so only the first of these runs until the flag is cleared.
     */
    public static void postRecord(String p1, String p2, String p3, String p4, Context context){
        if(!purchasePending){
            purchasePending = true;
            Map<String,String> map = new HashMap();
            map.put(ApiPaths.nicknameKey, p1);
            map.put(ApiPaths.idxKey, p2);
            map.put(ApiPaths.valueKey, p3);
            map.put(ApiPaths.priceKey, p4);
            // idx2 is always ApiPaths.kwxKey here, unlike postRecordFull, which takes it from p6.
            map.put(ApiPaths.idx2Key, ApiPaths.kwxKey);

            RequestManager.getInstance().sendWithParams(ApiPaths.buyUrl2, map, context, new ItemPurchaseCallback(context, p2, p3, p4));
        }
    }

    /**
     * Passes empty strings for p5, p6 and p7, so the order id, idx2 and json fields are sent
     * empty.
     */
    public static void postRecordDefault(String p1, String p2, String p3, String p4, Context context){
        postRecordFull(p1, p2, p3, p4, "", "", "", context);
    }

    public static void postRecordFull(String p1, String p2, String p3, String p4, String p5, String p6, String p7, Context context){
        if(!purchasePending){
            purchasePending = true;
            Map<String,String> map = new HashMap();
            map.put(ApiPaths.nicknameKey, p1);
            map.put(ApiPaths.idxKey, p2);
            map.put(ApiPaths.valueKey, p3);
            map.put(ApiPaths.priceKey, p4);
            // p6 fills idx2 and p5 fills the order id, the reverse of their parameter order.
            map.put(ApiPaths.idx2Key, p6);
            map.put(ApiPaths.orderIdKey, p5);
            map.put("json", p7);

            RequestManager.getInstance().sendWithParams(ApiPaths.buyUrl3, map, context, new ItemPurchaseAltCallback(context, p2, p3, p4));
        }
    }

    public static void postStatus(String p1, String p2, String p3, String p4, Context context){
        if(!purchasePending){
            purchasePending = true;
            Map<String,String> map = new HashMap();
            map.put(ApiPaths.nicknameKey, p1);
            map.put(ApiPaths.idxKey, p2);
            map.put(ApiPaths.valueKey, p3);
            map.put(ApiPaths.priceKey, p4);
            map.put(ApiPaths.idx2Key, ApiPaths.kwxKey);
            // Sends the same fields as postRecord, but to buyUrl1 and with PurchaseVerifyCallback,
            // which receives the price before the index.
            RequestManager.getInstance().sendWithParams(ApiPaths.buyUrl1, map, context, new PurchaseVerifyCallback(context, p4, p2));
        }
    }

    /**
     * The price is fixed at "0"; there is no p4 parameter.
     */
    public static void postScore(String p1, String p2, String p3, String p5, String p6, String p7, Context context){
        if(!purchasePending){
            purchasePending = true;
            Map<String,String> map = new HashMap();
            map.put(ApiPaths.nicknameKey, p1);
            map.put(ApiPaths.idxKey, p2);
            map.put(ApiPaths.valueKey, p3);
            map.put(ApiPaths.priceKey, "0");
            map.put(ApiPaths.idx2Key, p6);
            map.put(ApiPaths.orderIdKey, p5);
            map.put("json", p7);

            RequestManager.getInstance().sendWithParams(ApiPaths.buyUrl1, map, context, new BusyResetCallback());
        }
    }

    /**
     * Identical fields to postScore, but sent to buyPackageUrl with a different callback.
     */
    public static void postRank(String p1, String p2, String p3, String p5, String p6, String p7, Context context){
        if(!purchasePending){
            purchasePending = true;
            Map<String,String> map = new HashMap();
            map.put(ApiPaths.nicknameKey, p1);
            map.put(ApiPaths.idxKey, p2);
            map.put(ApiPaths.valueKey, p3);
            map.put(ApiPaths.priceKey, "0");
            map.put(ApiPaths.idx2Key, p6);
            map.put(ApiPaths.orderIdKey, p5);
            map.put("json", p7);

            RequestManager.getInstance().sendWithParams(ApiPaths.buyPackageUrl, map, context, new BusyResetAltCallback());
        }
    }

    public static void buyHeart(String p1, String p2, String p3, Context context){
        if(!purchasePending){
            purchasePending = true;
            // A GET with URL-encoded query values; BuyCallback receives the price p3 before the
            // heart count p2.
            RequestManager.getInstance().send("rest/buyHeart?nickname=" + encode(p1) + "&heart=" + encode(p2) + "&price=" + encode(p3), new BuyCallback(context, p3, p2), context);
        }
    }

    /**
     * Delegates to postLogin with empty order and json fields and no listener.
     */
    public static void postProfile(String p1, String p2, String p3, Context context){
        postLogin(p1, p2, "", "", "", p3, (ResultListener) null, context);
    }

    public static void postProfileWithCallback(String p1, String p2, String p3, ResultListener callback, Context context){
        postLogin(p1, p2, "", "", "", p3, callback, context);
    }

    /**
     * Not guarded by any pending flag; it needs MainActivity.instance to be set and returns
     * without sending if the package info lookup fails.
     */
    public static void postLogin(String p1, String p2, String p3, String p4, String p5, String p6, ResultListener callback, Context context){
        Map map = new HashMap();
        map.put("nickname", p1);
        map.put(ApiPaths.moneyKey, p2);

        PackageInfo packageInfo = null;
        try {
            packageInfo = MainActivity.instance.getPackageManager().getPackageInfo(MainActivity.instance.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return;
        }
        // Form values must be Strings because RequestTask casts each one.
        map.put(ApiPaths.verKey, packageInfo.versionCode + ""); // int to string

        int i = GameState.stageType;
        // stageType 7 sends the "_bem_" marker instead of kwxKey.
        if (i == 7) {
            map.put(ApiPaths.idx2Param, "_bem_");
        } else {
            map.put(ApiPaths.idx2Param, ApiPaths.kwxKey);
        }
        // Sends whatever updateSignature last stored, or the initial value if it has not run.
        map.put(ApiPaths.buyTokenKey, signature);
        map.put(ApiPaths.orderIdKeyName, p4);
        // p3 goes to orderIdKey and p4 to orderIdKeyName, the reverse of their parameter order.
        map.put(ApiPaths.orderIdKey, p3);
        map.put("json", p5);

        RequestManager.getInstance().sendWithParams(ApiPaths.addMoneyUrl, map, context, new RewardCallback(context, p2, p6, callback));
    }

    public static void postMatchResult(String p1, String p2, int p3, Context context){
        Map map = new HashMap();
        // Prefixing "" makes every value a String as RequestTask requires; a null name is sent as
        // "null".
        map.put(ApiPaths.winnerKey, "" + p1);
        map.put(ApiPaths.loserKey, "" + p2);
        map.put(ApiPaths.winTypeKey, "" + p3);

        map.put(ApiPaths.moneyParamKey, "" + GameState.roundCount);

        map.put(ApiPaths.herosKey, "" + GameState.buildTeamString(p1));
        map.put(ApiPaths.detailKey, "" + GameState.buildSkillString(p1));
        RequestManager.getInstance().sendWithParams(ApiPaths.resultUrl, map, context, new ServerTimeCallback(context));

        boolean isMax = false;
        // Only stageType 5 clears the pending settings, and it does so right after the request
        // starts, not after the server answers.
        if(GameState.stageType == 5){
            isMax = true;
        }

        if(isMax){
            GameSettings.clearPending(context);
        }
    }

    /**
     * The Handler is bound to the main looper, so this can be called from any thread and the
     * runnable still runs on the UI thread after 3000 ms.
     */
    public static void delayedAction(Context context){
        Handler handler = new Handler(Looper.getMainLooper());

        DelayedLoginRunnable r = new DelayedLoginRunnable(context);
        handler.postDelayed(r, 3000);
    }

    /**
     * The arguments swap roles: p2 is sent as winner with its team and skill strings, p1 as loser.
     */
    public static void postSaveGame(String p1, String p2, Context context){
        Map map = new HashMap();
        map.put(ApiPaths.winnerKey, "" + p2);
        map.put(ApiPaths.loserKey, "" + p1);

        map.put(ApiPaths.moneyParamKey, "" + GameState.roundCount);

        map.put(ApiPaths.herosKey, "" + GameState.buildTeamString(p2));
        map.put(ApiPaths.detailKey, "" + GameState.buildSkillString(p2));
        map.put(ApiPaths.isFakeKey, "0");

        RequestManager.getInstance().sendWithParams(ApiPaths.disconnectUrl, map, context, new ResultPopupCallback(context));
    }

    public static void postGameTimer(Date date, Context context){
        Map map = new HashMap();

        // The snapshot is cleared before sending, so a second call has no saved data; nameArray
        // needs at least three entries: winner, heroes and detail.
        String[] nameArray = GameSettings.loadSlotSnapshot(context);
        GameSettings.clearSlotSnapshot(context);

        // report the time 20 seconds ahead
        date.setTime(date.getTime() + 20000);
        // SimpleDateFormat uses the default locale and time zone, so a Date at 10:15:00 is sent as
        // 10:15:20; the caller's Date has been moved forward as well.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String stringDate = formatter.format(date);

        map.put(ApiPaths.winnerKey, "" + nameArray[0]);
        // The local player is always recorded as the loser, and isFake is "1", unlike
        // postSaveGame.
        map.put(ApiPaths.loserKey, "" + GameSettings.getNickname(context));
        map.put(ApiPaths.moneyParamKey, "" + GameState.roundCount);
        map.put(ApiPaths.herosKey, "" + nameArray[1]);
        map.put(ApiPaths.detailKey, "" + nameArray[2]);
        map.put(ApiPaths.isFakeKey, "1");
        map.put(ApiPaths.timeKey, stringDate);

        RequestManager.getInstance().sendWithParams(ApiPaths.disconnectUrl, map, context, new ResultPopupRetryCallback(context));

        // The pending settings are cleared right after the request starts, whatever the server's
        // answer.
        GameSettings.clearPending(context);
    }

    /**
     * The rank fetches are plain GETs to fixed paths and differ only in their callback classes.
     */
    public static void fetchBosukRank(Context context){
        RequestManager.getInstance().send("rest/rank_bosuk", new RankListCallback(), context);
    }

    public static void fetchWinRank(Context context){
        RequestManager.getInstance().send("rest/rank_win", new RankListRefreshCallback(), context);
    }

    public static void fetchWinRateRank(Context context){
        RequestManager.getInstance().send("rest/rank_win_rate", new RankListReloadCallback(), context);
    }

    public static void fetchMedalRank(Context context){
        RequestManager.getInstance().send("rest/rank_medal", new RankListSyncCallback(), context);
    }

    public static void fetchRecentGames(Context context){
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // last_time is the current local time in yyyy-MM-dd HH:mm:ss form; fetchRecentGamesSince
        // sends a caller-supplied value and uses a different callback.
        String deadline = df.format(new Date());

        String nickname = GameSettings.getNickname(context);

        // if guest
        if (MainActivity.instance != null && MainActivity.instance.guest) {
            // Guests send "::" instead of the stored nickname.
            nickname = "::";
        }

        RequestManager.getInstance().send("rest/selectRecentGames?nickname=" + encode(nickname) + "&last_time=" + encode(deadline), new LogListCallback(), context);
    }

    public static void fetchRecentGamesSince(String deadline, Context context){
        String nickname = GameSettings.getNickname(context);

        // if guest
        if (MainActivity.instance != null && MainActivity.instance.guest) {
            nickname = "::";
        }

        RequestManager.getInstance().send("rest/selectRecentGames?nickname=" + encode(nickname) + "&last_time=" + encode(deadline), new LogListAppendCallback(), context);
    }

    public static void fetchScore(Context context){
        RequestManager.getInstance().send("rest/score", new RankListTopCallback(), context);
    }

    public static void fetchScoreOf(Context context){
        RequestManager.getInstance().send("rest/scoreOf?nickname=" + encode(GameSettings.getNickname(context)), new RankListAppendCallback(), context);
    }

    public static void fetchFakeUser(String p1, Context context){
        // A random name from GameState is sent alongside p1 in the same query.
        String fakeUser = GameState.getRandomName();

        RequestManager.getInstance().send("rest/selectFakeUser?nickname=" + encode(p1) + "&fakeuser=" + encode(fakeUser), new FakeUserLoginCallback(context), context);
    }

    /**
     * Not guarded by a pending flag, so repeated calls each send a request.
     */
    public static void verifyCode(String d1, Context context){
        Map map = new HashMap();
        map.put("code", d1);
        map.put("device_app_id", GameSettings.getDeviceId(context));
        RequestManager.getInstance().sendWithParams(ApiPaths.useCouponUrl, map, context, new CouponUseCallback(context));
    }

    public static void changeTag(String p1, String p2, Context context){
        if(!changeTagPending){
            changeTagPending = true;
            Map map = new HashMap();

            map.put("nickname", p1); // new nick
            map.put("tag", p2); // new tag

            map.put("org_nickname", GameSettings.getNickname(context));
            // The current tag comes from GameState.lastSaveA, not from GameSettings.
            map.put("org_tag", GameState.lastSaveA);
            map.put("org_device_app_id", GameSettings.getDeviceId(context));
            RequestManager.getInstance().sendWithParams(ApiPaths.moveUserUrl, map, context, new CheckTagCallback(context, p1));
        }
    }

    public static void changeNickname(String p1, Context context){
        // Returns early instead of wrapping the body, but this is the same guard as changeTag.
        if (changeNicknamePending) {
            return;
        }

        changeNicknamePending = true;

        Map map = new HashMap();

        map.put("new_nickname", p1);
        map.put("org_nickname", GameSettings.getNickname(context));
        map.put("device_app_id", GameSettings.getDeviceId(context));

        RequestManager.getInstance().sendWithParams("rest/changeNickname", map, context, new UnknownErrorCallback(context, p1));
    }

    public static void initStatistics(Context context){
        // Shares changeNicknamePending with changeNickname, so while either is pending the other
        // call is dropped.
        if (changeNicknamePending) {
            return;
        }

        changeNicknamePending = true;

        Map map = new HashMap();

        map.put("nickname", GameSettings.getNickname(context));
        map.put("device_app_id", GameSettings.getDeviceId(context));

        RequestManager.getInstance().sendWithParams("rest/initStatistics", map, context, new ServerResultCallback(context));
    }

    public static void postNoEndResult(String p1, String p2, String p3, String p4, String p5, String p6, String p7, String p8, String p9, String p10, String p11, Context context){
        Map map = new HashMap();

        map.put("nickname", p1);
        map.put("score", p5);
        map.put("wave", p2);
        map.put("continue_cnt", p3);
        map.put("heros", p4);
        // p6, p7 and p8 are joined with commas: "3", "7", "12" give "3,7,12", and a null part
        // appears as "null".
        map.put("best_heros", p6 + "," + p7 + "," + p8);
        map.put("stack_atk", p9);
        map.put("stack_health", p10);
        map.put("stack_skill", p11);

        RequestManager.getInstance().sendWithParams("rest/addNoEndResult", map, context, new LogCallback());
    }

    public static void fetchNoEndRank(ResultListener callback, Context context){
        // ForwardCallback wraps the caller's listener, so the listener receives the result.
        RequestManager.getInstance().send("rest/rank_noend", new ForwardCallback(callback), context);
    }

    public static void checkIn(String p1, Context context){
        RequestManager.getInstance().send("rest/checkin?nickname=" + encode(p1), new TodayCheckCallback(context), context);
    }

    public static void setNationLang(String p1, String p2, String p3, Context context){
        RequestManager.getInstance().send("rest/set_nation_lang?nickname=" + encode(p1) + "&nation=" + encode(p2) + "&lang=" + encode(p3), new NoOpCallback(), context);
    }

    public static void useHeart(String p1, String p2, Context context){
        // Local rage is changed and saved before the request, whatever its outcome; rage 5 with p2
        // "3" becomes 8, and a non-numeric p2 throws before anything is sent.
        GameState.setRageRaw(GameState.getRage() + Integer.parseInt(p2));
        Log.d("kkk", "useHeart. current:" + GameState.getRage());
        GameSettings.saveHeartState(context);
        RequestManager.getInstance().send("rest/useHeart?nickname=" + encode(p1) + "&heart=" + encode(p2), new NoOpAltCallback(), context);
    }

    public static void setHeart(String p1, String p2, Context context){
        // Guarded by heartPending, which only this method sets.
        if (!heartPending) {
            heartPending = true;
            RequestManager.getInstance().send("rest/setHeart?nickname=" + encode(p1) + "&heart=" + encode(p2), new HeartUpdateCallback(), context);
        }
    }

    public static void insertUser(String p1, String p2, Context context){
        // p1 is the device id and p2 the nickname, the reverse of their order in the URL.
        RequestManager.getInstance().send("rest/insert?nickname=" + encode(p2) + "&device_app_id=" + encode(p1) + "&nation=" + encode(GameSettings.getNation(context)) + "&lang=" + encode(GameSettings.getLang(context)), new RegisterCallback(context, p2, p1), context);
    }

    public static void selectUserCam(String dev, String nick, boolean refresh, Context context){
        String camStr = "";

        // Concatenates the stored slot values of six groups, group i adding heroSlotLimits[i] of
        // them; heroSlotLimits needs at least six entries.
        for (int i = 0; i < 6; i++) {
            for (int j = 0; j < GameState.heroSlotLimits[i]; j++) {
                String idx = GameSettings.loadSlotValue(i, j, context);
                camStr += idx;
            }
        }

        // The string is still built when refresh is false, but an empty cam is sent instead.
        if (!refresh) {
            camStr = "";
        }

        RequestManager.getInstance().send("rest/select?nickname=" + encode(nick) + "&device_app_id=" + encode(dev) + "&cam=" + encode(camStr), new UserDataCallback(context, refresh, nick), context);
    }

    public static void selectUser(String p1,String p2,Context context){
        // p1 is the device id and p2 the nickname; the cam string is always sent.
        selectUserCam(p1, p2, true, context);
    }

    public static void checkNickname(String p1, Context context){
        RequestManager.getInstance().send("rest/check?nickname=" + encode(p1), new NicknameAvailableCallback(p1, context), context);
    }

    public static void addFriendRecommend(String p1, Context context){
        // Recommending oneself shows a toast and sends no request.
        if (p1.equals(GameSettings.getNickname(context))) {
            Toast toast = Toast.makeText(context, context.getString(R.string.sys_msg_cant_recommand_myself), Toast.LENGTH_LONG);
            toast.setGravity(Gravity.BOTTOM | Gravity.CENTER, 0, 0);
            toast.show();
            return;
        }

        RequestManager.getInstance().send("rest/addFriendRec?nickname=" + encode(GameSettings.getNickname(context)) + "&target=" + encode(p1), new FriendRewardCallback(context), context);
    }

    public static void fetchNickname(Context context){
        // Looks the nickname up by this device's id alone.
        RequestManager.getInstance().send("rest/getNickname?dev=" + encode(GameSettings.getDeviceId(context)), new PreviousNicknameCallback(context), context);
    }
}
