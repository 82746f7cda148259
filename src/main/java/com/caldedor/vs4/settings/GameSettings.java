/*
 * Keeps the player's profile, progress, purchases and preferences in one private SharedPreferences
 * file, and mirrors a few of them into static flags and GameState. Reads fall back to a default
 * for a missing key, and writes are committed at once, so values survive a restart.
 * initDefaultSettings, initStats and initPrefs seed missing keys and load the nickname flags, the
 * sound flag, the campaign flag and the heart count; loadSettings clears the session flags and
 * save later sets them from dataLoaded. Hearts refill on a timer stored as a start timestamp
 * beside the count. Hero ownership and the equipped houses and skins are '0'/'1' strings indexed
 * by position, and win and loss records are dash-separated number lists updated one field at a
 * time.
 */
package com.caldedor.vs4.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.caldedor.vs4.render.GameState;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * The player's data, kept in SharedPreferences, and the session flags and shop tables. Several
 * callers use their own name for the same value; those names read and write one key here.
 */
public class GameSettings {

    /**
     * Heart cap: saveHeartState stops the refill timer at this count, getHeartCount never refills
     * past it, and initPrefs uses it when no count is stored, so a new player starts full.
     */
    static final int MAX_HEARTS = 7;
    /**
     * Refill period per heart in milliseconds: 600000 ms is 10 minutes.
     */
    static final long HEART_MS = 600000L;
    /**
     * Default for the house and skin bit strings, where every position reads as not set.
     */
    static final String ZEROS = "0000000000000000000000000000000000000000000000000000000000000000";
    /** The first eight heroes of GameState.heroIds are owned from the start. */
    static final String FREE_HEROES = "11111111" + ZEROS.substring(8);

    // Session state: set when the server's user record has been applied (save), or from the
    // stored nickname (registered and its other names).
    public static boolean dataLoaded, loggedIn, isLoggedIn, signedIn, networkReady, enabled, isGuest,
            loaded, profileReady, enabledA;
    /**
     * All four are set together by nickFlags whenever a nickname is loaded or changed.
     */
    public static boolean registered, hasAccount, hasNickName, enabledB;
    /** True while sound effects are switched off. */
    public static boolean soundEnabled;
    /**
     * bonusEnabled is set by save and bonusActive by nickFlags; campaignCleared is recomputed by
     * initPrefs and setStarCount; isPaidUser is set by unlockItem; saleActive together with
     * saleEnd makes isHeroOwned report every hero as owned.
     */
    public static boolean bonusEnabled, bonusActive, campaignCleared, isPaidUser, saleActive;
    /** The package (all heroes owned) bought until saleEnd. */
    public static Date saleEnd;

    // Store product ids. heroSkus and titleNames follow GameState.heroIds (voodoo last), itemIds
    // the rows of the hero shop; productIds[3] is the pack the purchase reminder offers.
    public static final String[] heroSkus = skus("hero_", GameState.heroIds, "voodoo");
    /**
     * These names refer to the same array, so index n means the same product through each of them.
     */
    public static final String[] heroNames = heroSkus, itemKeys = heroSkus;
    /**
     * Hero products in the order of the hero shop rows, each built as "hero_" plus the listed
     * number.
     */
    public static final String[] itemIds = skus("hero_", new int[]{19, 20, 22, 16, 11, 9, 21, 10, 14, 17, 18, 13,
            23, 24, 25, 26, 27, 28, 30, 29, 31, 32});
    public static final String[] slotIds = itemIds;
    public static final String[] titleNames = skus("skin_", GameState.heroIds), skinIds = titleNames;
    public static final String[] tagNames = {"package_7d", "package_15d", "package_30d", "package_7d2"};
    public static final String[] packageSkus = tagNames, packageIds = tagNames;
    public static final String[] bosukSkus = {"bosuk_1500", "bosuk_6900", "bosuk_14400", "bosuk_46800", "bosuk_236250"};
    public static final String[] productIds = bosukSkus;

    /**
     * Builds prefix + id for each id in order, then appends the extra names unchanged; for example
     * skus("hero_", {19, 20}, "voodoo") gives {"hero_19", "hero_20", "voodoo"}, so position n of
     * the result matches position n of ids.
     */
    static String[] skus(String prefix, int[] ids, String... more) {
        String[] a = new String[ids.length + more.length];
        for (int i = 0; i < a.length; i++) a[i] = i < ids.length ? prefix + ids[i] : more[i - ids.length];
        return a;
    }

    /**
     * Every key of this class lives in this one private file named "vs4".
     */
    static SharedPreferences p(Context c) {
        return c.getSharedPreferences("vs4", Context.MODE_PRIVATE);
    }

    /**
     * Typed read and write helpers: reads return the given default for a missing key, and writes
     * use commit, so the change is on disk before the call returns.
     */
    static int i(Context c, String k, int d) { return p(c).getInt(k, d); }
    static void put(Context c, String k, int v) { p(c).edit().putInt(k, v).commit(); }
    static String s(Context c, String k, String d) { return p(c).getString(k, d); }
    static void put(Context c, String k, String v) { p(c).edit().putString(k, v).commit(); }
    static boolean b(Context c, String k, boolean d) { return p(c).getBoolean(k, d); }
    static void put(Context c, String k, boolean v) { p(c).edit().putBoolean(k, v).commit(); }
    static long l(Context c, String k, long d) { return p(c).getLong(k, d); }
    static void put(Context c, String k, long v) { p(c).edit().putLong(k, v).commit(); }

    /**
     * Local date as year-month-day text; the once-a-day checks compare it with a stored date, so a
     * new day begins at local midnight.
     */
    static String today() { return new SimpleDateFormat("yyyy-MM-dd").format(new Date()); }

    /** Part n of a dash-separated number string such as "3-0-1-0-2". */
    static String part(Context c, String k, int n) {
        // A missing key reads as five zero fields, and an index past the stored fields reads "0";
        // for "3-0-1-0-2", n = 2 gives "1" and n = 7 gives "0".
        String[] a = s(c, k, "0-0-0-0-0").split("-");
        return n < a.length ? a[n] : "0";
    }

    /**
     * An add of 0 resets the field to "0" instead of leaving it, which the streak updates use to
     * end a streak; otherwise the field is parsed and increased, so "3-0-1-0-2" with n = 0 and add
     * = 1 becomes "4-0-1-0-2". n must fall inside the stored fields.
     */
    static void addPart(Context c, String k, int n, int add) {
        String[] a = s(c, k, "0-0-0-0-0").split("-");
        a[n] = add == 0 ? "0" : "" + (Integer.parseInt(a[n]) + add);
        put(c, k, String.join("-", a));
    }

    /**
     * An index outside the string, such as -1, reads as not set, and any character other than '0'
     * counts as set.
     */
    static boolean bit(String bits, int n) { return n >= 0 && n < bits.length() && bits.charAt(n) != '0'; }
    /**
     * Replaces the one character at n and keeps the length; n must lie inside the string, or
     * substring throws.
     */
    static String setBit(String bits, int n, boolean v) {
        return bits.substring(0, n) + (v ? '1' : '0') + bits.substring(n + 1);
    }

    // ---- start of a session ----

    public static void loadSettings() {
        // Only the session flags are cleared; the nickname flags and all stored values stay as
        // they are.
        dataLoaded = loggedIn = isLoggedIn = signedIn = networkReady = enabled = isGuest = loaded = profileReady = enabledA = false;
    }

    /** Reads the stored values that the statics and GameState keep in memory. */
    public static void initPrefs(Context c) {
        // The nickname flags come from the stored nickname, with "" when none is stored.
        nickFlags(getNickname(c));
        soundEnabled = isSoundOn(c);
        // True when every stage of chapter 0 has at least one star, since getClearedCount can
        // reach heroSlotLimits[0] only that way.
        campaignCleared = getClearedCount(0, c) >= GameState.heroSlotLimits[0];
        GameState.setRageRaw(i(c, "heart", MAX_HEARTS));
    }

    public static void initDefaultSettings(Context c) {
        // The language is chosen only when none is stored: 1 on a device whose language is Korean,
        // otherwise 0. A stored choice is never overwritten here.
        if (!p(c).contains("lang")) setLang(Locale.getDefault().getLanguage().equals("ko") ? 1 : 0, c);
        if (!p(c).contains("nation")) setNation(0, c);
    }

    public static void initStats(Context c) {
        // Each record is seeded with five zero fields only when absent, so existing records are
        // kept and part and addPart find five fields on a fresh install.
        for (String k : new String[]{"achievements", "statistics", "inarow", "medals"})
            if (!p(c).contains(k)) put(c, k, "0-0-0-0-0");
    }

    public static void setFirstRun(boolean v, Context c) { put(c, "first_run", v); }

    /** Called once the server's user record has been applied. */
    public static void save(Context c) {
        // The session flags and bonusEnabled all take the value of dataLoaded, so calling this
        // before the record was applied sets them all false; the heart count and timer are then
        // written.
        loggedIn = isLoggedIn = signedIn = networkReady = enabled = isGuest = loaded = profileReady = enabledA = bonusEnabled = dataLoaded;
        saveHeartState(c);
    }

    // ---- identity ----

    public static String getNickname(Context c) { return s(c, "nick", ""); }
    public static String getUserName(Context c) { return getNickname(c); }
    public static String getPlayerName(Context c) { return getNickname(c); }
    public static String getUserKey(Context c) { return getNickname(c); }
    public static String getUserId(Context c) { return getNickname(c); }

    public static void setNickname(String nick, Context c) {
        put(c, "nick", nick);
        nickFlags(nick);
    }

    /** "-" stands for no nickname (UserDataCallback). */
    static void nickFlags(String nick) {
        // Both the empty string and "-" mean no nickname, so the five flags go false for them and
        // true for any other text.
        hasNickName = registered = hasAccount = enabledB = bonusActive = !nick.equals("") && !nick.equals("-");
    }

    /**
     * Generated once as a random UUID and stored, so later calls and later runs return the same id
     * until the preferences are cleared.
     */
    public static String getDeviceId(Context c) {
        String id = s(c, "device", null);
        if (id == null) put(c, "device", id = UUID.randomUUID().toString());
        return id;
    }

    public static String getDeviceModel(Context c) { return Build.MODEL; }
    // The nickname, as the nickname-change and import callbacks name it
    public static String getTag(Context c) { return getNickname(c); }
    public static void setTag(String tag, Context c) { setNickname(tag, c); }

    // ---- money (bosuk) ----

    public static int getMoney(Context c) { return i(c, "money", 0); }
    public static int getGems(Context c) { return getMoney(c); }
    public static int getBosuk(Context c) { return getMoney(c); }
    public static int getBosukCount(Context c) { return getMoney(c); }
    public static void setMoney(int v, Context c) { put(c, "money", v); }
    /** A coupon whose money the server pays later. */
    public static void setDelayedMoney(int v, Context c) { put(c, "delayed_money", v); }

    // ---- hearts: GameState holds the count, a new one comes every 10 minutes up to 7 ----

    public static void saveHeartState(Context c) {
        // Three cases: at or above the cap the timer stops (0); below the cap a stopped timer
        // starts now; a running timer keeps its start, so partial progress toward the next heart
        // is not lost.
        int hearts = GameState.getRage();
        long start = l(c, "heart_time", 0);
        if (hearts >= MAX_HEARTS) start = 0;
        else if (start == 0) start = System.currentTimeMillis();
        // The count and the timer go in one commit, so they are stored together.
        p(c).edit().putInt("heart", hearts).putLong("heart_time", start).commit();
    }

    /** Hearts refilled since the timer started; they are added to the count and the timer moves on. */
    public static int getHeartCount(Context c) {
        long start = l(c, "heart_time", 0);
        // With the timer started 25 minutes ago and 4 hearts, n = min(25 / 10, 7 - 4) = 2, so the
        // count becomes 6 and the start moves forward 20 minutes, keeping the 5 minutes already
        // spent toward the next heart. A stopped timer gives n = 0.
        int n = start == 0 ? 0 : (int) Math.min((System.currentTimeMillis() - start) / HEART_MS, MAX_HEARTS - GameState.getRage());
        if (n > 0) {
            GameState.setRageRaw(GameState.getRage() + n);
            // Moving the start by whole periods, not resetting it to now, is what keeps the
            // leftover time.
            put(c, "heart_time", start + n * HEART_MS);
        }
        // also starts a stopped timer below 7 hearts, and stops it at 7
        if (n > 0 || (start == 0) != isHeartsFull(c)) saveHeartState(c);
        // When the count is above the cap, MAX_HEARTS minus it makes n negative; the result is
        // clamped to 0.
        return Math.max(n, 0);
    }

    public static int getPendingHearts(Context c) { return getHeartCount(c); }

    /** Time since the current refill period began, or -1 while no refill is running. */
    public static long getHeartRemainMs(Context c) {
        long start = l(c, "heart_time", 0);
        // Right after getHeartCount this is below HEART_MS while the timer runs, so HEART_MS minus
        // it is the time left to the next heart.
        return start == 0 ? -1 : System.currentTimeMillis() - start;
    }

    public static boolean isHeartsFull(Context c) { return GameState.getRage() >= MAX_HEARTS; }
    /**
     * Hearts matter only once the tutorial stage has stars.
     */
    public static boolean isHeartEnabled(Context c) { return hasCompletedTutorial(c); }

    // ---- campaign stars, by chapter and stage ----

    public static int getStarCount(int chapter, int stage, Context c) { return i(c, "star" + chapter + "_" + stage, 0); }
    public static int getSlotScore(int chapter, int stage, Context c) { return getStarCount(chapter, stage, c); }
    public static String loadSlotValue(int chapter, int stage, Context c) { return "" + getStarCount(chapter, stage, c); }

    public static void setStarCount(int chapter, int stage, int stars, Context c) {
        put(c, "star" + chapter + "_" + stage, stars);
        // Recomputed on each write, so the flag follows a newly starred last stage of chapter 0
        // without a restart.
        campaignCleared = getClearedCount(0, c) >= GameState.heroSlotLimits[0];
    }

    public static void setSlotScore(int chapter, int stage, int stars, Context c) { setStarCount(chapter, stage, stars, c); }
    public static void setStageResult(int chapter, int stage, int stars, Context c) { setStarCount(chapter, stage, stars, c); }

    /**
     * Counts stages 0 to heroSlotLimits[chapter] - 1 with at least one star; a chapter with every
     * stage starred returns exactly the limit, which the campaignCleared check compares against.
     */
    public static int getClearedCount(int chapter, Context c) {
        int n = 0;
        for (int j = 0; j < GameState.heroSlotLimits[chapter]; j++)
            if (getStarCount(chapter, j, c) > 0) n++;
        return n;
    }

    /**
     * Opens once ten stages of chapter index 3 have stars.
     */
    public static boolean isCampaign4Unlocked(Context c) { return getClearedCount(3, c) >= 10; }
    /** The tutorial is the first stage of the first chapter. */
    public static boolean hasCompletedTutorial(Context c) { return getStarCount(0, 0, c) > 0; }
    public static boolean isAvailable(Context c) { return hasCompletedTutorial(c); }

    // ---- heroes: one bit per index of GameState.heroIds ----

    static String heroes(Context c) { return s(c, "buy", FREE_HEROES); }

    /**
     * A null leaves the stored bits untouched.
     */
    public static void setBuyData(String bits, Context c) { if (bits != null) put(c, "buy", bits); }

    public static boolean isHeroOwned(int heroId, Context c) {
        // Owned when the hero's bit in "buy" is set, or while saleActive holds and saleEnd has not
        // yet passed; an index outside the bit string reads as not owned.
        return bit(heroes(c), GameState.indexOfHeroId(heroId))
                || saleActive && saleEnd != null && new Date().getTime() <= saleEnd.getTime();
    }

    public static boolean isHeroUnlocked(int heroId, Context c) { return isHeroOwned(heroId, c); }
    public static boolean isHeroAvailable(int heroId, Context c) { return isHeroOwned(heroId, c); }
    public static boolean isHeroSelected(int heroId, Context c) { return isHeroOwned(heroId, c); }
    public static boolean isUnlocked(int heroId, Context c) { return isHeroOwned(heroId, c); }
    public static boolean f(int heroId, Context c) { return isHeroOwned(heroId, c); }
    public static boolean isOwned(int heroId, Context c) { return isHeroOwned(heroId, c); }
    public static boolean hasHero(int heroId, Context c) { return isHeroOwned(heroId, c); }
    public static boolean hasRecord(int heroId, Context c) { return isHeroOwned(heroId, c); }
    public static int getHeroIndex(int heroId) { return GameState.indexOfHeroId(heroId); }
    public static int getCounter(int heroId) { return GameState.indexOfHeroId(heroId); }

    /** Marks the hero of a store product id (heroSkus) as owned. */
    public static void addPurchase(String sku, Context c) {
        // Position n of heroSkus is bit n of "buy", because both follow GameState.heroIds; an id
        // with no match leaves the bits unchanged.
        for (int n = 0; n < heroSkus.length; n++)
            if (heroSkus[n].equals(sku)) put(c, "buy", setBit(heroes(c), n, true));
    }

    public static void unlockItem(String sku, Context c) {
        // The paid flag is set before the lookup, so it is set even when the id matches no hero.
        isPaidUser = true;
        addPurchase(sku, c);
    }

    public static void recordFailedPurchase(String sku, Context c) { put(c, "failed_purchase", sku); }
    public static void setPurchaseToken(String token, Context c) { put(c, "purchase_token", token); }

    // ---- houses and skins switched on, one bit per index ----

    public static boolean isHouseEquipped(Context c, int n) { return bit(s(c, "house", ZEROS), n); }
    /**
     * Changes one position of "house", starting from ZEROS when the key is missing; setBit throws
     * for n outside the string.
     */
    public static void setHouseEquipped(Context c, int n, boolean v) { put(c, "house", setBit(s(c, "house", ZEROS), n, v)); }
    public static void setHeroUnlocked(Context c, int n, boolean v) { setHouseEquipped(c, n, v); }
    public static boolean hasLevelDiscount(Context c, int n) { return isHouseEquipped(c, n); }
    public static boolean isSkinEquipped(Context c, int n) { return bit(s(c, "skin", ZEROS), n); }
    public static void setSkinEquipped(Context c, int n, boolean v) { put(c, "skin", setBit(s(c, "skin", ZEROS), n, v)); }
    public static void setHeroOwned(Context c, int n, boolean v) { setSkinEquipped(c, n, v); }
    public static boolean isHeroFlagSet(Context c, int n) { return isHouseEquipped(c, n); }

    // ---- records: achievements "win-draw-lose-out-perfect", inarow, medals, statistics ----

    public static void setAchievements(String v, Context c) { put(c, "achievements", v); }
    public static void setStatistics(String v, Context c) { put(c, "statistics", v); }
    public static void setInARow(String v, Context c) { put(c, "inarow", v); }
    public static void setMedals(String v, Context c) { put(c, "medals", v); }
    public static String getStatistics(Context c) { return s(c, "statistics", "0-0-0-0-0"); }
    public static String getMedal(int n, Context c) { return part(c, "medals", n); }
    /**
     * Field n of "statistics" as a number; a field that is not a whole number makes parseInt
     * throw.
     */
    public static int getRank(int n, Context c) { return Integer.parseInt(part(c, "statistics", n)); }

    /**
     * Field 0 counts wins, 2 losses, following the order "win-draw-lose-out-perfect".
     */
    public static int getRecordCount(int n, Context c) { return Integer.parseInt(part(c, "achievements", n)); }
    public static int countProgress(int n, Context c) { return getRecordCount(n, c); }
    public static int getCount(int n, Context c) { return getRecordCount(n, c); }
    public static int getStat(int n, Context c) { return getRecordCount(n, c); }
    public static int getReachedStage(int n, Context c) { return getRecordCount(n, c); }
    public static int getStreak(int n, Context c) { return Integer.parseInt(part(c, "inarow", n)); }
    public static int countStreak(int n, Context c) { return getStreak(n, c); }

    public static void recordWin(Context c) {
        addPart(c, "achievements", 0, 1);
        // Each win also counts toward the daily quest 2 counter, which stops at 3.
        if (getQuest2Count(c) < 3) put(c, "quest2", getQuest2Count(c) + 1);
    }

    public static void recordOnlineWin(Context c) {
        recordWin(c);
        // An online win raises the win streak (inarow field 0) and ends the loss streak (field 2,
        // reset by an add of 0).
        addPart(c, "inarow", 0, 1);
        addPart(c, "inarow", 2, 0);
    }

    public static void updateOnlineRecord(Context c) {
        // A loss raises losses and the loss streak and resets the win streak, so inarow
        // "4-0-0-0-0" becomes "0-0-1-0-0".
        addPart(c, "achievements", 2, 1);
        addPart(c, "inarow", 2, 1);
        addPart(c, "inarow", 0, 0);
    }

    public static int getWarnCount(Context c) { return i(c, "warn", 0); }
    public static void setWarnCount(int v, Context c) { put(c, "warn", v); }

    // ---- an online match left unfinished: its start and the opponent's side ----

    public static void syncPickState(Context c) { put(c, "match_start", System.currentTimeMillis()); }

    public static void recordNetworkRound(Context c) {
        String opp = GameState.opponentId;
        // Stored as three lines, opponent id, that side's team string and its skill string, so
        // loadSlotSnapshot can split them back by position.
        put(c, "snapshot", opp + "\n" + GameState.buildTeamString(opp) + "\n" + GameState.buildSkillString(opp));
    }

    public static Date getMatchStartDate(Context c) {
        long t = l(c, "match_start", 0);
        // 0 means no unfinished match is stored, and gives null.
        return t == 0 ? null : new Date(t);
    }

    /**
     * The limit -1 keeps empty trailing parts, so the default "\n\n" and the form stored by
     * recordNetworkRound both yield at least three entries.
     */
    public static String[] loadSlotSnapshot(Context c) { return s(c, "snapshot", "\n\n").split("\n", -1); }
    public static void clearSlotSnapshot(Context c) { p(c).edit().remove("snapshot").commit(); }
    /**
     * Removes the start time and the snapshot in one commit, ending the record of the unfinished
     * match.
     */
    public static void clearPending(Context c) { p(c).edit().remove("match_start").remove("snapshot").commit(); }

    // ---- no-end mode ----

    public static long getInfiniteTime(Context c) {
        long t = l(c, "infinite_time", -9999L);
        // -9999 marks no stored start and is returned unchanged; otherwise the result is the
        // milliseconds passed since the stored start.
        return t == -9999L ? t : System.currentTimeMillis() - t;
    }

    public static long getElapsedTime(Context c) { return getInfiniteTime(c); }
    public static void setInfiniteTime(Context c, long t) { put(c, "infinite_time", t); }

    public static void saveNoendResult(Context c, Object... values) {
        StringBuilder sb = new StringBuilder();
        // Values are joined with "-" in the given order, so (5, 120, 3) gives "5-120-3"; the dash
        // goes before every value but the first.
        for (Object v : values) sb.append(sb.length() == 0 ? "" : "-").append(v);
        put(c, "noend", sb.toString());
    }

    public static void clearNoendProgress(Context c) { p(c).edit().remove("noend").commit(); }

    // ---- sound, music, chat ----

    // The info screen's switches: true while switched off (the button then reads "Off", and
    // MusicToggleListener starts the music when the flag clears)
    public static boolean isMusicOn(Context c) { return b(c, "music_off", false); }
    public static void setMusicOn(boolean v, Context c) { put(c, "music_off", v); }
    /** True while the music is switched off. */
    public static boolean isBgmEnabled(Context c) { return isMusicOn(c); }
    public static boolean isSoundOn(Context c) { return b(c, "sound_off", false); }

    public static void setSoundOn(boolean v, Context c) {
        put(c, "sound_off", v);
        // The static follows the stored off flag, so soundEnabled true means sound is off.
        soundEnabled = v;
    }

    public static boolean isTalkOn(Context c) { return b(c, "talk_off", false); }
    public static void setTalkOn(boolean v, Context c) { put(c, "talk_off", v); }
    public static boolean isTalkHidden(Context c) { return isTalkOn(c); }

    // ---- nation and language (0 English, 1 Korean) ----

    public static int getNation(Context c) { return i(c, "nation", 0); }
    public static int getNationIndex(Context c) { return getNation(c); }
    public static int getCountryCode(Context c) { return getNation(c); }
    public static void setNation(int v, Context c) { put(c, "nation", v); }
    public static void setNationIndex(int v, Context c) { setNation(v, c); }
    public static int getLang(Context c) { return i(c, "lang", 0); }
    public static int getLangIndex(Context c) { return getLang(c); }
    public static int getLanguage(Context c) { return getLang(c); }
    public static int getLocaleType(Context c) { return getLang(c); }
    public static void setLang(int v, Context c) { put(c, "lang", v); }
    public static void setLanguage(int v, Context c) { setLang(v, c); }
    /** True after a new language was chosen and until it has been applied. */
    public static boolean needsLanguage(Context c) { return b(c, "lang_changed", false); }
    public static void setLanguageChanged(boolean v, Context c) { put(c, "lang_changed", v); }
    public static void setLanguageApplied(boolean v, Context c) { setLanguageChanged(v, c); }

    // ---- daily things: check-in, last play date, quests, invites ----

    /** True once a day: the first call of the day records it. */
    public static boolean needsCheckIn(Context c) {
        // The first call on a new local day stores the date and returns true; later calls that day
        // return false.
        if (today().equals(s(c, "checkin", ""))) return false;
        put(c, "checkin", today());
        return true;
    }

    /**
     * Uses the same stored date as needsCheckIn, so calling either one uses up the day's check-in.
     */
    public static boolean needsSync(Context c) { return needsCheckIn(c); }
    public static String getLastDate(Context c) { return s(c, "last_date", ""); }
    public static void setLastDate(String v, Context c) { put(c, "last_date", v); }

    /** The quest popup checks quest 1 (open Rank) while this is false: true until Rank was opened today. */
    public static boolean isQuest1Done(Context c) { return !b(c, "rank_opened", false); }
    public static void setRankOpened(boolean v, Context c) { put(c, "rank_opened", v); }
    public static int getQuest2Count(Context c) { return i(c, "quest2", 0); }
    public static void setQuest2Count(int v, Context c) { put(c, "quest2", v); }
    /**
     * 1 once the ad was watched, otherwise 0.
     */
    public static int getQuest3State(Context c) { return b(c, "ad_watched", false) ? 1 : 0; }
    public static void setAdWatched(boolean v, Context c) { put(c, "ad_watched", v); }
    public static void setSubScreenOpen(boolean v, Context c) { put(c, "sub_screen", v); }
    /**
     * The "invited" key holds the date of the last reward, so this is true only on that same local
     * day.
     */
    public static boolean hasInvitedToday(Context c) { return today().equals(s(c, "invited", "")); }
    public static void setFriendRewarded(Context c) { put(c, "invited", today()); }

    public static long getLastAdSendTime(Context c) { return l(c, "ad_time", 0); }
    public static void setLastAdTime(long t, Context c) { put(c, "ad_time", t); }

    // ---- tabs ----

    public static int getShopTab(Context c) { return i(c, "shop_tab", 0); }
    public static void setShopTab(int v, Context c) { put(c, "shop_tab", v); }
    public static int getRankType(Context c) { return i(c, "rank_type", 0); }
    public static void setRankType(int v, Context c) { put(c, "rank_type", v); }
}
