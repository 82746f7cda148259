/*
 * Applies the server's user record to local state after login. The first row's fields are copied
 * into GameSettings and GameState, the server nickname replaces the given one when they differ,
 * and per-slot scores from "cam" are merged upward. It may then warn about a high count in the
 * achievements string, request a check-in, reset the daily check when the server date is newer,
 * send pending hearts and enable a sale window from "allhero". Finally it marks the data loaded
 * and saves settings.
 */
package com.caldedor.vs4.callback;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.caldedor.vs4.R;
import com.caldedor.vs4.activity.InfoActivity;
import com.caldedor.vs4.activity.MainActivity;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.render.Screen;
import com.caldedor.vs4.settings.GameSettings;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

final class UserDataCallback extends ResponseCallback {
    final Context context;
    /**
     * When false, the "cam" scores are merged; a new login skips that merge unless the server
     * nickname differs.
     */
    final boolean isNewLogin;
    final String nickname;

    UserDataCallback(Context context, boolean isNewLogin, String nickname) {
        this.context = context;
        this.isNewLogin = isNewLogin;
        this.nickname = nickname;
    }

    @Override
    public void onListResult(List list) {
        if (Screen.debugLog) {
            Log.d("kkk", list.toString());
        }
        // An empty reply clears the local nickname to "-" and logs out, and it returns before
        // dataLoaded is set or settings are saved.
        if (list.size() == 0) {
            Log.d("kkk", "user deleted or not found");
            GameSettings.setNickname("-", this.context);
            GameSettings.loggedIn = false;
            return;
        }
        Map result = (Map) list.get(0);
        GameSettings.setAchievements((String) result.get("achievements"), this.context);
        GameSettings.setStatistics((String) result.get("statistics"), this.context);
        GameSettings.setBuyData((String) result.get("buy"), this.context);
        GameSettings.setInARow((String) result.get("inarow"), this.context);
        GameSettings.setMedals((String) result.get("medals"), this.context);
        // These fields are cast to Integer and unboxed, so a missing or non-integer value throws
        // here.
        GameSettings.setMoney(((Integer) result.get("money")).intValue(), this.context);
        GameSettings.setLang(((Integer) result.get("lang")).intValue(), this.context);
        GameSettings.setNation(((Integer) result.get("nation")).intValue(), this.context);
        String resultKey = (String) result.get("key");
        // The key is replaced only when the reply carries one; otherwise the earlier
        // ApiPaths.kwxKey stays.
        if (resultKey != null) {
            ApiPaths.kwxKey = resultKey;
        }
        GameState.maxTeamSize = (Integer) result.get("grade");
        GameState.heroUnlockBits = (String) result.get("buy2");
        GameState.heroOwnedBits = (String) result.get("buy3");
        GameState.heroSkillBits = (String) result.get("buy4");
        // Appending to "" turns a missing value into the text "null", which the later checks for
        // "cam" and "allhero" compare against.
        GameState.lastSaveA = "" + result.get("tag");
        GameState.lastSaveB = "" + result.get("tag2");
        GameState.maxBenchSize = (Integer) result.get("status");
        String lastDailyDate = "" + result.get("dt");
        int rageVal = ((Integer) result.get("heart")).intValue();
        String rageTimeStr = "" + result.get("heart_time");
        int checkCount = ((Integer) result.get("day_check_cnt")).intValue();
        String checkDate = "" + result.get("day_check_date");
        String allHeroTime = "" + result.get("allhero");
        boolean camData = !this.isNewLogin;
        String freshNick = "" + result.get("nickname");
        // The server's nickname wins: it is stored locally and forces the cam merge even on a new
        // login.
        if (!freshNick.equals(this.nickname)) {
            GameState.setUserId(freshNick);
            GameSettings.setNickname(freshNick, this.context);
            camData = true;
        } else {
            GameState.setUserId(this.nickname);
        }
        if (camData) {
            String camField = "" + result.get("cam");
            if (camField != null && !camField.equals("null")) {
                if (!camField.equals("")) {
                    // One digit per slot; only raise local scores that are lower than the server's
                    int charPos = 0;
                    // One character is read per slot, in row order. For example, if
                    // heroSlotLimits[0] is 3, characters 0 to 2 fill row 0 and character 3 starts
                    // row 1. Slots past the string's end read 0, which never lowers a score. A
                    // non-digit character throws.
                    for (int t = 0; t < 6; t++) {
                        for (int p = 0; p < GameState.heroSlotLimits[t]; p++) {
                            int val = 0;
                            if (camField.length() <= charPos) {
                                val = 0;
                            } else {
                                val = Integer.parseInt("" + camField.charAt(charPos));
                            }
                            if (GameSettings.getSlotScore(t, p, this.context) < val) {
                                GameSettings.setSlotScore(t, p, val, this.context);
                            }
                            charPos++;
                        }
                    }
                }
            }
        }
        Map achCheck = (Map) list.get(0);
        String achStr = (String) achCheck.get("achievements");
        // The achievements string must have at least five "-"-separated numeric parts.
        String[] achParts = achStr.split("-");
        int achFirst = Integer.parseInt(achParts[0]);
        int achSecond = Integer.parseInt(achParts[1]);
        int achThird = Integer.parseInt(achParts[2]);
        int outCount = Integer.parseInt(achParts[3]);
        int achFifth = Integer.parseInt(achParts[4]);
        int warnThreshold = GameSettings.getWarnCount(this.context);
        // Warn once per new multiple of ten when this count exceeds a tenth of all counts
        float ratio = ((float) outCount) / ((float) (achFifth + (achFirst + achSecond + achThird)));
        boolean showWarn = ratio > 0.1 && outCount >= 10 && outCount % 10 == 0;
        if (showWarn && warnThreshold != outCount) {
            Toast warn = Toast.makeText(this.context, this.context.getString(R.string.sys_msg_warn_out), 1);
            warn.setGravity(81, 0, 0);
            warn.show();
            GameSettings.setWarnCount(outCount, this.context);
        }
        if (GameSettings.needsCheckIn(this.context)) {
            ServerApi.checkIn(GameSettings.getUserKey(this.context), this.context);
        }
        MainActivity.instance.updateMoneyText();
        String lastPlayDate = GameSettings.getLastDate(this.context);
        // The dates are compared as text, so this works only when both use the same zero-padded
        // layout.
        if (lastDailyDate.compareTo(lastPlayDate) > 0) {
            MainActivity.instance.resetDailyCheck();
            GameSettings.setLastDate(lastDailyDate, this.context);
        }
        if (InfoActivity.instance != null && !InfoActivity.instance.isDestroyed()) {
            InfoActivity.instance.refreshList();
        }
        // currentTime is only logged.
        String currentTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        Log.d("kkk", "heart_time:" + rageTimeStr);
        Log.d("kkk", "cur_time:" + currentTime);
        GameState.setRageRaw(rageVal);
        // Pending hearts are sent only while the server value is below 7, and they are sent under
        // the nickname passed in, not the server's.
        if (rageVal < 7) {
            int pending = GameSettings.getPendingHearts(this.context);
            if (pending > 0) {
                ServerApi.setHeart(this.nickname, "" + pending, this.context);
            }
        }
        if (allHeroTime != null && !allHeroTime.equals("null")) {
            try {
                // "allhero" is parsed as a GMT timestamp with milliseconds. Only an unexpired time
                // turns the sale on, and neither an expired time nor a parse failure turns it off
                // here.
                SimpleDateFormat wsdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                wsdf.setTimeZone(TimeZone.getTimeZone("GMT"));
                Date expiry = wsdf.parse(allHeroTime);
                Log.d("kkk", expiry + "");
                Log.d("kkk", allHeroTime + "");
                Log.d("kkk", new Date().getTime() + "");
                Log.d("kkk", expiry.getTime() + "");
                if (new Date().getTime() <= expiry.getTime()) {
                    GameSettings.saleActive = true;
                    GameSettings.saleEnd = expiry;
                    Log.d("kkk", "has allhero: " + (new Date().getTime() - expiry.getTime()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The data is marked loaded and saved only when every step above finished without
        // throwing.
        GameSettings.dataLoaded = true;
        GameSettings.save(this.context);
        Log.d("sss", "data loaded");
    }

    @Override
    public void onMapResult(Map map) {
    }
}
