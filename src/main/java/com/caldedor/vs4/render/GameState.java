/*
 * Holds the state of the current match in static fields that the activities, the renderer and the
 * battle code read and write directly. Gold, rage and three capacities are stored in
 * offset-encoded form behind setter and getter pairs that convert to and from plain amounts. Hero
 * win counts are ranked at the end of a match, and recordString is split into the local player's
 * and the opponent's profile fields. For stage types 5, 6 and 7, fillSlotScores, recordSkillUse
 * and queueBattleEvent gather lineups and per-turn skill entries, and saveReplay writes them to a
 * file named by a timestamp. loadReplay reads such a file back into the teams, skillUsage and
 * skillUsageQueue, which replaySkillUse and applyPendingSkill then use turn by turn.
 */
package com.caldedor.vs4.render;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.caldedor.vs4.activity.CampaignHeroSelectActivity;
import com.caldedor.vs4.activity.GalleryActivity;
import com.caldedor.vs4.activity.GameActivity;
import com.caldedor.vs4.activity.HeroSelectActivity;
import com.caldedor.vs4.activity.HeroSelectActivityOnline;
import com.caldedor.vs4.activity.MainActivity;
import com.caldedor.vs4.activity.StageSelectActivity;
import com.caldedor.vs4.settings.GameSettings;
import com.caldedor.vs4.hero.BattleField;
import com.caldedor.vs4.hero.Unit;
import com.caldedor.vs4.spawn.UnitDispatch;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

/**
 * Global match state shared by the activities: teams, hero statistics,
 * encoded counters and the replay recording of the current match.
 */
public class GameState {

    /**
     * Selects behaviour in this class. With 1, resetState keeps gold, canStartBattle also requires
     * UnitDispatch.isUnlocked, and fillSlotScores does nothing. With 5, 6 or 7, skill recording
     * and replay saving run. With 7, fillSlotScores also does nothing. With 6, the replay records
     * opponentId instead of a random name.
     */
    public static int stageType;

    public static ArrayList<Unit> teamA = new ArrayList<>();
    public static ArrayList<Unit> teamB = new ArrayList<>();
    public static ArrayList heroPool = new ArrayList();
    public static ArrayList<Unit> reserveHeroes = new ArrayList<>();
    public static ArrayList<Unit> benchHeroes = new ArrayList<>();
    public static int speedLevel = 1;
    public static int mapLevel = 1;
    public static boolean battleStarted = false;
    public static boolean paused = false;
    public static int playerCount = 1;
    public static int stageIndex = 0;
    public static int chapter = 0;
    public static Encounter stageStats;
    public static int heroSlotLimits[] = {17,15,16,16,16,16};
    public static boolean localIsHost = true;
    public static String opponentId = "";
    public static String skillUsage;
    public static int turnIndex;
    public static int goldLimit;
    public static boolean isSynced = false;
    public static int maxTeamSize = 5;
    public static int maxBenchSize = 5;

    /**
     * One character per index. '0' means unset and any other character means set; isHeroUnlocked,
     * isSkillOwned and isFlagSet read these strings this way, and an index past the end of the
     * string throws StringIndexOutOfBoundsException.
     */
    public static String heroUnlockBits = "0000000000000000000000000000000000000000000000000000000000000000";
    public static String heroOwnedBits = "0000000000000000000000000000000000000000000000000000000000000000";
    public static String heroSkillBits = "0000000000000000000000000000000000000000000000000000000000000000";

    // Stored as value * 4 + 3
    static int capacityA = 0;
    static int capacityB = 0;
    static int capacityC = 0;

    public static boolean waitingSync = false;
    /**
     * Starts at 0, so getRandomName returns the first name in its list until rollSeed has been
     * called.
     */
    public static int randomSeed = 0;
    public static String roomCode;
    /** In a friend room: MainActivity shows and readies it again when it comes back. */
    public static boolean roomJoined = false;

    public static float backHitScale = 1.5f;
    public static boolean isReplay = false;

    public static boolean needsReset = false;
    /** Set by GameRenderer while a frame still has speed steps to run. */
    public static boolean onlyRunTurn = false;

    public static String lastSaveA = "";
    public static String lastSaveB = "";

    // Stored as value * 5 + 23
    static int encodedGold;
    // Stored as value * 4 + 3
    public static int encodedRage;


    /**
     * Takes a plain amount, not an encoded one: setGoldRaw(800) stores 4023, and getGold decodes
     * that as (4023 - 23) / 5 = 800.
     */
    public static void setGoldRaw(int value) {
        encodedGold = value * 5 + 23;
    }

    /**
     * Decodes the stored value, adds the amount, encodes again and returns the new plain amount.
     * For example, 800 plus 50 returns 850 and stores 4273. A negative value subtracts, and
     * neither a floor nor goldLimit is applied here.
     */
    public static int addGold(int value) {
        int amount = (encodedGold - 23) / 5;
        amount += value;
        encodedGold = amount * 5 + 23;
        return amount;
    }

    /**
     * canStartBattle reads this value and refuses to start when it is exactly 0.
     */
    public static int getGold() {
        int amount = (encodedGold - 23) / 5;
        return amount;
    }

    public static void setGoldLimit(int value) {
        goldLimit = value;
    }

    /**
     * Gives 800 as both the current amount and the limit. resetState calls this on every stage
     * type except 1.
     */
    public static void resetEnergy() {
        setGoldRaw(800);
        goldLimit = 800;
    }

    /**
     * For example, 10 is stored as 43, and getRage returns (43 - 3) / 4 = 10.
     */
    public static void setRageRaw(int value) {
        encodedRage = value * 4 + 3;
    }

    public static int getRage() {
        // The field starts at 0, and (0 - 3) / 4 truncates toward zero in Java, so an unset rage
        // reads as 0.
        int r = (encodedRage - 3) / 4;
        return r;
    }

    /**
     * Only the upper bound is clamped. setCapacityA(60) stores 50 * 4 + 3 = 203, which reads back
     * as 50, while -2 is stored as -5 and reads back as (-5 - 3) / 4 = -2.
     */
    public static void setCapacityA(int value) {
        if (value > 50)
            value = 50;
        capacityA = value * 4 + 3;
    }

    public static void setCapacityB(int value) {
        if (value > 50)
            value = 50;
        capacityB = value * 4 + 3;
    }

    /**
     * Same scheme as the other two capacity setters, but with a ceiling of 30 instead of 50.
     */
    public static void setCapacityC(int value) {
        if (value > 30)
            value = 30;
        capacityC = value * 4 + 3;
    }


    public static int getCapacityA() {
        // An untouched field holds 0, and (0 - 3) / 4 truncates to 0, so it reads the same as
        // after resetState's setCapacityA(0), which stores 3.
        int a = (capacityA-3) / 4;
        return a;
    }

    public static int getCapacityB() {
        int a = (capacityB-3) / 4;
        return a;
    }

    public static int getCapacityC() {
        int a = (capacityC-3) / 4;
        return a;
    }

    /**
     * Win tally per hero index. recordHeroWin increments an entry, resetState zeroes all entries,
     * and getHeroCount and getResultValues read them.
     */
    public static int heroWins[] = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0
            , 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0
            , 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0
            , 0, 0, 0};

    // Counts the heroes that have at least one win
    public static int getHeroCount() {
        int a = 0;
        for (int i = 0; i < heroWins.length; i++) {
            if (heroWins[i] > 0)
                a++;
        }
        return a;
    }

    /**
     * heroIndex must lie within heroWins, or the increment throws ArrayIndexOutOfBoundsException.
     */
    public static void recordHeroWin(int heroIndex) {
        heroWins[heroIndex]++;
    }

    /**
     * Returns the indices of the three heroes with the most wins, best first, using three passes
     * that each skip the indices already chosen. A hero with 0 wins is never picked, so a slot
     * stays -1 when fewer than three heroes have won.
     */
    public static int[] getResultValues() {
        int best[] = {-1, -1, -1};
        int bestWins[] = {0, 0, 0};
        for (int i = 0; i < heroWins.length; i++) {
            // Strict less-than keeps the earliest index on a tie. With wins {3, 5, 5}, the first
            // pass picks 1, the second picks 2, and the third picks 0.
            if (bestWins[0] < heroWins[i]) {
                bestWins[0] = heroWins[i];
                best[0] = i;
            }
        }
        for (int i = 0; i < heroWins.length; i++) {
            if (bestWins[1] < heroWins[i] && best[0] != i) {
                bestWins[1] = heroWins[i];
                best[1] = i;
            }
        }
        for (int i = 0; i < heroWins.length; i++) {
            if (bestWins[2] < heroWins[i] && best[0] != i && best[1] != i) {
                bestWins[2] = heroWins[i];
                best[2] = i;
            }
        }
        Log.d("kkk", "best hero: " + best[0] + ", " + best[1] + ", " + best[2]);
        return best;
    }

    /**
     * Ignores all three arguments and returns 1.
     */
    public static int getDefaultValue(boolean flag, int index, Context context) {
        return 1;
    }

    /**
     * Picks a new index into the name list used by getRandomName.
     */
    public static void rollSeed() {
        // nextInt(600) yields 0 to 599, which getRandomName uses as its array index.
        randomSeed = GameRenderer.getRandom().nextInt(600);
    }

    public static String opponentName = "";
    public static String myName = "";
    public static String opponentAvatar = "";
    public static String myAvatar = "";

    /**
     * Returns the opponent name selected by randomSeed.
     */
    public static String getRandomName() {
        // The name array is built anew on each call, and the element at randomSeed is returned.
        // saveReplay uses this name as the opponent for stage types other than 6.
        String result = new String[] {"johnes", "ABC", "abcd", "aaaa", "curols", "keras", "kungdeng", "COCfu", "PANDA2",
                "gagoyle", "grrrrrrr", "heavean", "thehell", "winblows", "kangkang2", "kingkong", "tensorflow2",
                "python25", "javascript", "newyorker", "sosage", "kkkkk", "theprodetor", "alien34", "royalclash25",
                "sunny34", "theday", "queenofqueen", "trumphking", "spain", "iloveyoutoo", "giveme", "thestudent",
                "kanegimelon", "stevejops", "soldiers2", "4vs4lover", "bigbrother", "steak", "cofee3", "karamel",
                "goodjob3", "kobraking", "leesangduk", "flyingangel", "johnadam", "smith2", "handofking", "thrones2",
                "foolish", "hhhkj", "lol", "fce", "funny", "pari", "ny", "pro", "ipaBeer", "william9", "sns_fb",
                "rocketP", "smileII", "lol_olo_lol", "special", "cheer", "fock", "killme", "boom", "robo", "gamer",
                "satur__day", "flywithme", "no_time", "baby", "sexyguy", "cop", "qwerfdsa", "thom", "tho3", "zenny",
                "gohead", "fight2", "overwatch", "darkL", "heal2", "peaceful_", "prince", "victoryK", "missingU",
                "revenge3", "ufo4234", "godman", "mouseoff", "shut", "good", "ass", "rryu", "pqcv", "royal", "boom0",
                "fucyu", "beach", "wooow", "youdie", "matew5", "bosch", "city", "fcuk", "kickass", "bmw", "eour",
                "xxxx", "10927w", "4ex", "guten", "pub", "name", "hole", "night", "pool", "ohmy", "oops", "avata",
                "new3", "club2", "disco_dance", "herowoman_", "zero_man", "rororoung", "bibibibab", "nine_club",
                "luckyguy3", "heeeler", "cucuxxx2", "fbi32422", "defence", "haber", "loyer", "soot", "goal", "show",
                "moon7", "luck7", "strike", "firehole", "zvds", "obama", "trump22233", "usa2", "russia", "putin",
                "zariya", "mac", "subway", "what", "hello3", "mama", "madman", "fear", "madclub", "angel2423423",
                "seex", "loveten", "one", "seavenking", "storm", "ironma0n", "captain74", "solider76", "attack9",
                "death9", "superme2", "yuyu", "fhdj", "idle", "loool", "error", "etyg", "nicegame", "gunshoot",
                "fghscv", "wvwvwv", "mbn", "qpqpqp", "greate10", "sail", "cvc", "design", "popo3", "huk312", "live",
                "kingbody", "battle0", "coldguy", "cooool", "chh", "hunter1223", "the9", "shotgun432", "lloooll22",
                "\uc1fc\uc591", "\ud53c\ub0a0\ub808", "\uae30\ud0c0\ub9e8", "\uc18c\ud37c", "\ucd94\uac04\ud310",
                "\ucd94\ucd94", "\ubc29\ubc29", "\ud22c\ud5d0", "\ucfe0\ub77c\ubaa8\ud1a0", "\ud604\uc774\uc57c",
                "\uc0ac\ub8fd\ud574", "\ubf48\ub9ac\uc2a4", "\ub2e4\ud06c", "\uc815\uc6b0\uc131", "\uc465\uc774",
                "\ud604\uc790\ud0c0\uc784", "100\uc6d0", "\uc6d4\uc13815\ub9cc\uc6d0", "\ubcfc\uc2a4\uce74\uc57c",
                "\uc11c\uc6b8\ucd0c\ub188", "\ub2e4\ub9ac\uc6b0\uc2a4", "\uc9f1\uac1c\ud0ac\ub7ec",
                "\uc911\ub300\ubc1c\ud45c", "\ub2c8\uc81c\uc624", "\ub3fc\uc7ac\uc559", "\ubb50\ud558\ub0d0",
                "\ubd04\ub0a0\uc740\uac04\ub2e4", "\uc774\uac83\ubcf4\uc18c", "\ub3c8\uc880\ubc8c\uc790",
                "\uc218\ud559\ud3ec\uae30", "\ub9ac\ub2c8\uc9c0", "\uadd3\ubc29\ub9dd\uc774",
                "\ucc9c\uc0c1\ucc9c\ud558", "\ubb34\ub9bc\uc758\uace0\uc218", "\uaf42\ud614\ub2e4",
                "\ubaa9\ud3ec\ub294\ud56d\uad6c", "\ud63c\uc800\uc635\uc11c\uc608", "\uc131\ub2d8",
                "\uad7f\uac8c\uc784", "\ub300\ubc15\uc774\ub124", "\ubb34\uc11c\uc6cc\uc694", "\uac1c\uad7f\uc7a1",
                "\ucf54\ube0c\ub77c", "\uc774\uc7ac\uc6a9", "\ub0a0\ub77c\uc11c\ud655", "\uc7a5\ud48d\uc3e0\uac8c",
                "\uc815\uc815\ub2f9\ub2f9", "\uacb0\uc790\ud574\uc9c0", "\ub4dc\ub798\uace4\ub9e8",
                "\uad11\uc2e0\ub3c4", "\ucabc\uba54\ub09c", "\uc591\ub150\uce58\ud0a8", "\uc790\ub2e4\uac00",
                "\uc774\uac70\uc65c\ucf00\uc7bc", "\uc88b\uc740\ub370\uc774", "\ub3c4\ucfc4\ub4dc\ub9bd",
                "\ud504\ub85c\ubc29\uc2a4", "ipa", "william", "sns", "rocket", "smile", "lolololol",
                "\ub85c\ubd09\ubd09", "\uc624\uc637\ub300\ubc15", "\uc138\ud0c1\uc18c", "\ucd5c\uc800\uc2dc\uae09",
                "\uace7\uc885\ub9d0", "\uc778\uc0dd\ubb50\uc788\ub0d0", "\uadf8\ub0e5\uc0b0\ub2e4", "saturday",
                "\uba85\uce58\uc874\ub098\uc384\uac8c", "\uace0\uc18c\uacf5\ud3ec\uc99d", "\uc218\ub2a5\uc2dc\ud5d8",
                "\ub77c\ub370\uafb8", "\ud574\ubcd1\ub300", "\uad11\ud654\ubb38", "\ubd90\ubc84\ub9e8",
                "\ucfe0\ub2e4\uc0ac\uc774", "\uc62c\ub824\uc57c\ub9c8\uc2dc\ub5bc", "\uace0\uc624\ub8e8",
                "\ub300\uc804\uc655", "\uc554\uc0b4\uc790", "\uc5b4\uc314\uc2e0\ud06c\ub9ac\ub4dc", "\ud790\ub9c1",
                "\uce7c\ub9ac\uc624\uc2a4", "\ub370\uc464", "\ube45\ud1a0\ub9ac", "missing", "revenge",
                "\uc778\ud14c\ub9ac\uc5b4", "\ub10c\ubb54\ub370", "\ub625\uc904\ud0c4\ub2e4",
                "\ub10c\ub488\uc838\ubd80\ub838\uc624", "\ucd08\ubcf4\ub9c8\uc655", "\uc218\ud5d8\uc0dd",
                "\uacbd\ucc30\uc900\ube44\uc911", "\ub2c8\ubbf8\ubf55\uc774\ub2e4", "\uc138\ubb34\uc0ac",
                "\uc288\ubd18", "\ucd94\ucd94\ucd94", "\uc544\ub2e4\ub9ac", "\uae09\uc2dd\ucda9\ubaa8",
                "\uc2dd\ub2e8\ubcf4\uc18c", "\ud3f4\ud0ac\ub7ec", "\ud3f4\ub0b4\uac00\ub534\ub2e4",
                "\uc6d0\uc870\ud3f4", "\uc774\ub7f0\uc345", "\ub2e4\uc74c\uc8fc\uc790", "\uc8fc\ucc28\uae08\uc9c0",
                "\uc5b4\ub835\ub124\uc774\uac70", "\uc81c\uc721\ubcf6\uc74c", "\ub2ed\ubcf6\uc74c\ud0d5",
                "\ud14d\uc0ac\uc2a4", "\uc11c\uc6b8\ub0a8\uc790", "\ubd80\uc0b0\uac08\ub9e4\uae30",
                "\uae7d\uae7d\uc774", "\ubabd\ucd8d\uc544", "\ud558\uace0\uc2f6\uc5b4", "\ud0c4\ud575",
                "\ub098\ub8e8\ud1a0\uc9f1\uc9f1", "\ub85c\ubcf4\uce85", "\uc544\ubc14\ud0c0", "\uae34\uc790",
                "\ub098\uc774\ud2b8\ud074\ub7fd", "disco", "heroman", "zeroman", "rororo", "bibibi", "nine", "lucky",
                "heeel", "cucu", "fbi", "\uc218\ub2a5\uc820\uc7a5", "\uace0\ub824\ub300", "\ubc95\ud559\uacfc",
                "\uc7a3\uae4c\uc138\uc694", "\uc548\ub1fd\ud574", "\uc1fc\ud0c0\uc784", "\ud558\ub871\ubca0\uc774",
                "\ud638\uce58\ubbfc", "\uc8fc\ub9d0\uc5d4", "\ubd88\ud0c0\ub294\ub098", "\uc774\uac78\ub0b4\uac00",
                "\ub098\uc9c4\uc774", "\ubc15\uc601\uade0", "\ud76c\uacbd\uc544", "\uafb8\ub974\uc7bc",
                "\ubcf4\uc18c\ubcf4\uc18c", "\ub2e5\ucd78", "\uc2e0\ucc3d\uc81c\uc9c0", "\uc2e0\ub3c4\ub9bc",
                "\ud14c\ud06c\ub178", "\ud6c4\ub8e8\uafb8", "\uce58\ub290\ub2d8\ub4f1\uc7a5", "\uc870\ube60\uc148",
                "\ub364\ubcbc\ubcf4\ub77c\uad6c", "\uad6c\ub85c\uacf1\ucc3d", "\uc774\uc7ac\ub8e1", "\ud2b9\uac80",
                "\ud1f4\uadfc\ud558\uace0\ud30c", "\ubf40\ub85c\ub85c", "\uc2e4\ubbf8\ub3c4",
                "\uc774\uac74\ubb54\uac9c", "\uc6b1\uae30\uc9c0\ub9c8", "\ub85c\ub3c4\ub3c4",
                "\uc8fd\ube75\ub300\uae30", "\uc2e4\ud654\ub0d0", "\ub370\uc4f0", "\uc288\ud37c\ub9e8",
                "\ubd80\ub974\uc2a4", "\ucf69\ucf69\uc774", "\uc288\ubc14\uc774\ucc98", "\ucff5\ud588\uca84",
                "\uae30\uc2e0\uafcd\uaf2c\ub610", "\uc77c\uaca9\ucc38", "\ud654\ub8e1\ub3c4", "\ub625\uaf2c\uc0f7",
                "\ube60\uc774\ube60\uc774", "\ub09c\ubd09\uafbc", "\uc5ec\uc790\uc88b\uc544",
                "\ub2f4\ud0f1\uc774\ub144", "\uace0\uc218\ub2e4", "\uc591\uaf2c\uce58", "\ub300\ud55c\ud56d\uacf5",
                "\uc0bc\uc131\ub9e8", "popo", "huk", "\ub418\ub098\ubcf4\ub2e4", "\uc624\ub298\ub3c4\uc57c\uadfc",
                "\uc555\uad6c\uc815", "\ubb38\uc8c4\uc778", "\uc57d\uba39\uc5c8\ub0d0", "\ud1a0\ud1a0",
                "\uac1c\ubbf8\ud561\uae30", "the", "shot", "loool", "\ub2ed\uadfc\ud61c", "\uba54\ub974\uc2a4",
                "\ud574\ub8e1", "\uae30\uac11\ubd80\ub300", "\ubc30\ud2b8\ub9e8", "\uc548\ubb3c\uc548\uad81",
                "\ub2ed\ub3c4\ub9ac\ud0d5", "\ubcf4\uc308", "\ud5ec\uc870\uc13c", "\uad6c\ub984", "\ud22c\ud37c",
                "\ud0a4\uc2dc\ubb34\ub77c", "\uc2a4\ud30c\ud06c", "\uae61\ud328\ub2e4", "\ud638\ub9ac\uae4c\ub2e4",
                "\ub0ab\ub2dd\uac90\uc870", "\uc18c\ud53c\ub9c8\ub835\uc18c", "\ubc25\uc918",
                "\ucd08\ub529\uc544\ub2d8", "\uc9112\ubcd1", "\ubc31\uc804\ubc31\uc2b9", "\ubbc0\ud763",
                "\uc790\uc77c\ub9ac\ud1a8", "\uc0ac\ub791\ud55c\ub2e4", "\ub3c8\ucf54\uce20", "\uc2dc\uc988",
                "\uc704\ub3c4\uc6b0\uba54\uc774\ucee4", "\ud55c\uc870\uc7a5\uc778", "\ubbf8\ucfe1",
                "\uc544\uba54\ub9ac\uce74\ub178", "\uc990\ub77c\ud0c42", "\uad7f\ubcf4\uc774", "\ud53c\ud574\uc790",
                "\ub098\ub9c8\uc77c\uc5b8", "\ub4e4\uac1c", "\ucee8\ud2b8\ub864\uc624\uc9d0",
                "\uac01\uc624\ud574\ub77c", "\ubd10\uc918\uc789", "\ud6c4\ub35c\ub35c", "bigbang", "voice", "attack!",
                "enter999", "sexygirl", "ddt", "yonggu", "pieta", "giveup", "drunken", "honer",
                "\uc624\ub80c\uc9c0\uc96c\uc2a4", "\uc559\ub9c8234", "\uba39\ud280\ud558\uc790\uace0\uc694",
                "\ub0b4\uac00\uc655\uc774\ub2e4", "\ud0b9\uc624\ube0c\ud038", "KIN", "\uc990\uac70\uc6e0\uc5b4",
                "\ud589\ubcf5plus", "spoke", "seeex", "\ucc38\uae68", "\ucf69\uc21c\uc774", "\ucca0\uc218\uc624\ube60",
                "\ud604\uc8fc\uc544\ube60", "\uc624\ube60\ub9cc\ubbff\uc5b4", "\uc0ac\ud0a4\uafbc", "afdsa",
                "\u3147\u3141\u3137\u3131", "\u3148\u313132", "\u3139\u314d\u314d", "\uc784\uc9c4\uc65c\ub780",
                "\ubcbc\uc6b0\uc2e0", "\ub2c8\uae4c\uc774\uaebc", "\ub2c8\ubaa8\uac00\uc9c0\ub534\ub2e4",
                "\uc815\ud488\uc544\uc774\ub514", "\ubb34\uacfc\uae08\uc720\uc8002", "\ud759\uc218\uc800",
                "\ub0b4\uacc4\uae09\ub625", "\ud06c\ub9ac\ub9ac\ub9c1", "\uc790\uc804\uac70\ud0c0\uc790",
                "\uc544\ube60\uc654\ub2e4", "\ub2c8\ub4a4\uc5d0\ub0b4\uac00", "\uac00\uc9c0\ub9c8\ub77c\uad6c",
                "\uc774\ud0c8\uc880\ud558\uc9c0\ub9c8", "\ud280\ub0d0", "\ub09a\uc2dc\uafbc",
                "\uac78\ub824\ub4e4\uc5c8\uc5b4", "\ub10c\ub05d\uc774\uc57c", "\ub2c8\uc5f0\uc2b9\ub05d",
                "\ub9ac\ub098\ub294\uc548\ub3fc", "\u3147\u3139\u3141\u3134\u314a", "\uac07\u3148\u3131\u3147\u3141",
                "\uac1c\ub625\uc774\ub124", "\uc774\ubd81\ub9c8\uc2a4\ud130", "\uc804\uad501\ub4f1",
                "\uc6b0\ub9ac\ubc183\ub4f1", "\uc218\ud559\ucc9c\uc7ac", "\ud654\uac00\uc9c0\ub9dd\uc0dd",
                "\ub0b4\uc2e0\ucd5c\uc0c1\uae09", "\uadf8\ub818\ub9b0", "\ud30c\uc6cc\ub80c\uc9c0",
                "\ucfe0\ub974\ub974", "\uceac\ub974\ub974\ub974", "123456", "\uac1c\uac1c\uad6c",
                "\uac00\ub77c\uace0\uc694", "\uc9dc\uc7a5\ubd88\uc5c8\uc5b4", "\uad6c\ub77c\uce58\uc9c0\ub9c8",
                "\ub108\ucbe4\uc774\uc57c", "\uace8\ud0a4\ud37c\uc5c6\uc5b4", "\uce04\uce04\uce04\uce04",
                "\ucca0\ub801", "\ubc14\uadf8\ub124", "\uc774\uba85\ubc15", "\uc774\uba85\ubc15\uac19\uc740\ub188",
                "\uad6c\ub77c\uc7c1\uc774", "\uc624\ub69c\uae30", "\uae08\ub178\ub9c8", "\uce04\ud30c\uce15\uc2a4",
                "\ub3c8\uae30\ud638\ud14c00", "\ubc14\ub78c\uc774\ubd84\ub2e4", "\uc624\ub85c\ub77c\uacf5\uc8fc",
                "\uc190\uc624\uacf581", "\uac1c\uad6c\ub77d\uc9c0", "\ub2c8\ubf44\ub188", "\uc774\uc05c\uc77499",
                "\uae08\uc218\uc800345", "\uc740\uc218\uc80011", "\ud310\uc0ac\ub2d8", "\ub291\ub300\uc778\uac04",
                "\ucd78\uc6b0", "\uac00\ube0c\ub9ac\uc5d8", "\uc560\ub4dc\ub9ac\ube0c", "\uae40\ucfe0\ub77c",
                "\ucfe0\uc624\ucfe0\uc624", "\uba54\uc774\ud50c\uc2a4\ud1a0\ub9ac", "\ub2cc\uc790\uac70\ubd81\uc774",
                "\ube4c\uc2a4\ubbf8\uce20", "\uad11\ub144\uc774", "\ucd08\ub85d\ub300\ucca92", "\ud751\ub8e12",
                "\ub098\ub294\uc804\uc220\uc774\ub2e4", "\uc220\uace0\ub808", "\uac00\uc815\ud3ed\ub825",
                "2\ud559\ub1443\ubc18", "3\ud559\ub1447\ubc1815\ubc88", "\uad73\uc138\uc5b4\ub77c\ubbf8\ud48d\uc544",
                "\uc120\ud48d\uae30", "\ud638\ub5a1", "\ubc29\ud0c4\uc18c\ub144\ub2e8", "\ubcf5\uba74\uac00\uc655",
                "\uc138\uc885\ub300\uc655\ub2d8", "\uc774\uc21c\uc2e0\uc7a5\uad70\ub2d8", "\uad6c\ub984\ucc98\ub7fc",
                "\ubc29\uad6c\ub9db\uc0ac\ud0d5", "\uae68\uc54c\uc7bc", "\uac1c\uafc0\uc7bc",
                "\ubb50\uc57c\uc774\uac70", "\ud5c8\uc8113", "\uae40\uc815\uc77c34", "\uad74\uba39\uc790",
                "\uc81c\uc8fc\uac10\uade4\uc96c\uc2a4", "\ud3ec\ub3c4\ub9db\uc0ac\ud0d5",
                "\uc624\ub80c\uc9c0\uceac\ub77c\uba5c", "\ucee4\ud53c\ud55c\uc794\uc758\uc5ec\uc720",
                "\uad6d\uc218\ub098\ubb342", "COC\uc2eb\uc5b4", "\ub108\uc2dc\ub7ec", "\uae40\uc218\ud604\uc9f1",
                "\uc6f9\ud2a0\uc791\uac00", "\uc774\uc2a4\ud130\ub514\uc548\uc88b\uc544", "\ub2e4\uc6b4\uc880\ud574",
                "\ubc15\uaca9\ud3ec\uc0ac\ub791", "\uc7a5\ube44\uc870\uc73c\ub2e4", "\ub9ac\ub098\ub0a8\uce5c",
                "\uc5ec\ud3ec\ud0ac\ub7ec", "\ub2ed\ud53c", "\ub625\uc30c\ub2e4", "\ud53c\ubc15\uad11\ubc15",
                "\uc9f1\uc9f1\ucef4", "\ub625\ucef4", "\ud53c\uad6c\uc655\ud1b5\ud0a4", "\ub098\uae4c\ubb34\ub77c",
                "\ubd09\uc6b0\ub9b0", "\uad6d\uc815\ub18d\ub2e8", "\uc0c8\ub204\ub9ac\ub2f9", "\ubc18\ucca0\uc218",
                "\ubfcc\uc789\ubfcc\uc789", "(>_<)", "\uc624\ud638\ub85c\ub77c", "\uadf8\uc800\uaed8",
                "\uad6d\uc815\uc6d0", "\uc778\uc815\ud558\ub098", "\uac00\uc9dc", "\uc0ac\uc774\ud2b8\ub0b4",
                "\uc8fc\uc804\uc790\ub2f7\ucef4", "\ub370\ube0c\ud53c\uc544", "\ub370\ube4c500",
                "100\uc6d0\uc904\uae4c", "\uc73c\ud6fc\ud6fc\ud6fc"
        }[randomSeed];
        return result;
    }

    /**
     * Returns the shared state to its pre-match values: teams, reserve and bench lists, renderer
     * selection and counters, battle flags, capacities, hero win counts and the replay buffers.
     */
    public static void resetState() {
        Screen.activeScreen = -1;
        teamA.clear();
        teamB.clear();
        reserveHeroes.clear();
        benchHeroes.clear();
        GameRenderer.pendingUnit = null;
        // On stage type 1, gold and goldLimit carry over from before the reset.
        if (stageType != 1) {
            resetEnergy();
        }
        BattleField.reset();
        GameRenderer.selectedLine = -1;
        paused = false;
        battleStarted = false;
        localIsHost = true;
        GameRenderer.elapsedCounter = 0;
        GameRenderer.idleCounter = 0;
        GameRenderer.isActive = false;
        GalleryActivity.resetGalleryState();
        roundCount = 0;
        isOnline = false;
        // Clears slotScores, skillRecords and skillUsageQueue, so a following saveReplay holds
        // nothing from an earlier match.
        clearTeams();
        waitingSync = false;
        // Left true here; this class never sets it back to false.
        needsReset = true;
        setCapacityA(0);
        setCapacityB(0);
        setCapacityC(0);
        turnIndex = 1;
        NoEndMission.resetFlags();
        // Zeroes each win count, so getHeroCount returns 0 and getResultValues returns {-1, -1,
        // -1} until new wins are recorded.
        for (int i = 0; i < heroWins.length; i++)
            heroWins[i] = 0;
        Unit.turnLimit = 30;
    }

    public static void setUserId(String value) {
        localUserId = value;
    }

    /**
     * The checks run in order: battleAllowed, then paused, then a gold amount of exactly 0. Only
     * after those does stage type 1 add the unlock check for chapter and stageIndex.
     */
    public static boolean canStartBattle() {
        if (battleAllowed == false)
            return false;
        if (paused == true)
            return false;

        if (getGold() == 0)
            return false;
        if (stageType == 1) {
            return UnitDispatch.isUnlocked(chapter, stageIndex);
        }
        return true;
    }

    /**
     * Marks the unit as a hero, which BattleField counts for the end of a round, and returns it.
     */
    public static Unit asHero(Unit hero) {
        hero.isHero = true;
        return hero;
    }

    /**
     * Linear scan without an early exit, so the last matching index wins, and -1 is returned when
     * there is no match. For example, indexOfHeroId(1) returns 1 and indexOfHeroId(2) returns 0.
     */
    public static int indexOfHeroId(int id) {
        int result = -1;
        for (int i = 0; i < heroIds.length; i++) {
            if (heroIds[i] == id) {
                result = i;
            }
        }
        return result;
    }

    /**
     * Same scan over GameSettings.heroNames. name must not be null, because equals is called on
     * it.
     */
    public static int indexOfHeroName(String name) {
        int result = -1;
        for (int i = 0; i < GameSettings.heroNames.length; i++) {
            if (name.equals(GameSettings.heroNames[i])) {
                result = i;
            }
        }
        return result;
    }

    /**
     * Same pattern over GameSettings.titleNames: the last equal entry's index, or -1.
     */
    public static int indexOfTitle(String title) {
        int result = -1;
        for (int i = 0; i < GameSettings.titleNames.length; i++) {
            if (title.equals(GameSettings.titleNames[i])) {
                result = i;
            }
        }
        return result;
    }

    /**
     * Same pattern over GameSettings.tagNames: the last equal entry's index, or -1.
     */
    public static int indexOfTag(String tag) {
        int result = -1;
        for (int i = 0; i < GameSettings.tagNames.length; i++) {
            if (tag.equals(GameSettings.tagNames[i])) {
                result = i;
            }
        }
        return result;
    }

    /**
     * Tests a single character of heroUnlockBits, so heroIndex must be below that string's length.
     */
    public static boolean isHeroUnlocked(int heroIndex) {
        return heroUnlockBits.charAt(heroIndex) != '0';
    }

    /**
     * General form of the bit-string checks: any string of '0' and other characters can be passed
     * as field.
     */
    public static boolean isFlagSet(String field, int index) {
        return field.charAt(index) != '0';
    }

    /**
     * Reads heroOwnedBits, not heroSkillBits.
     */
    public static boolean isSkillOwned(int skillIndex) {
        return heroOwnedBits.charAt(skillIndex) != '0';
    }

    /**
     * recordString must contain ':'. The part before it is the local side and the part after it is
     * the opponent's. This returns the opponent's first comma field, and it throws if either the
     * colon or the field is missing.
     */
    public static String getOpponentId() {
        String afterColon = recordString.split(":")[1];
        String result = afterColon.split(",")[0];
        return result;
    }

    /**
     * Returns the first '|' part of the opponent's second comma field. For "u2,Bo|g|r|k", that is
     * "Bo".
     */
    public static String getOpponentAvatar() {
        String afterColon = recordString.split(":")[1];
        String avatar = afterColon.split(",")[1];
        String result = avatar.split("\\|")[0];
        return result;
    }

    /**
     * Takes the local side's first comma field. For "u1,Ann|a2|x|t,7:…", this returns "u1".
     */
    public static String getMyId() {
        String afterColon = recordString.split(":")[0];
        String result = afterColon.split(",")[0];
        return result;
    }

    /**
     * Returns the first '|' part of the local side's second comma field. With the example above,
     * that is "Ann".
     */
    public static String getMyName() {
        String afterColon = recordString.split(":")[0];
        String avatar = afterColon.split(",")[1];
        String result = avatar.split("\\|")[0];
        return result;
    }

    /**
     * Returns the second '|' part of that field. With the example above, that is "a2"; without a
     * '|' in the field, it throws ArrayIndexOutOfBoundsException.
     */
    public static String getMyAvatar() {
        String afterColon = recordString.split(":")[0];
        String avatar = afterColon.split(",")[1];
        String result = avatar.split("\\|")[1];
        return result;
    }

    /**
     * The only local getter that catches its exceptions. It returns the third comma field ("7" in
     * the example above), or null when recordString lacks a colon or that field.
     */
    public static String getMyLevel() {
        String result = null;
        try {
            String afterColon = recordString.split(":")[0];
            String avatar = afterColon.split(",")[2];
            result = avatar;
        } catch (Exception ignored) {
        }
        return result;
    }

    /**
     * Returns the fourth '|' part of the local side's second comma field ("t" in the example
     * above).
     */
    public static String getMyTitle() {
        String afterColon = recordString.split(":")[0];
        String avatar = afterColon.split(",")[1];
        String result = avatar.split("\\|")[3];
        return result;
    }

    /**
     * The opponent's side of recordString, laid out like the local one read above:
     * "<id>,<name>|<grade>|<record>|<key>,<rank>,<nation>". part -1 takes the whole comma field,
     * and a missing comma field gives null.
     */
    static String opponentField(int field, int part) {
        // For the opponent side "u2,Bo|g|r|k,5", opponentField(1, 1) returns "g" and
        // opponentField(2, -1) returns "5", while opponentField(3, -1) returns null because there
        // are only three comma fields.
        String[] fields = recordString.split(":")[1].split(",");
        if (field >= fields.length) return null;
        // A missing comma field yields null, but a present field with too few '|' parts throws
        // ArrayIndexOutOfBoundsException instead.
        return part < 0 ? fields[field] : fields[field].split("\\|")[part];
    }

    public static String getEnemyGrade() { return opponentField(1, 1); }
    public static String getEnemyRecord() { return opponentField(1, 2); }
    public static String getEnemyKey() { return opponentField(1, 3); }
    public static String getEnemyRank() { return opponentField(2, -1); }
    public static String getEnemyNation() { return opponentField(3, -1); }

    /** Marks every picked unit with its side. */
    public static void updateTeams() {
        // teamB is marked after teamA, so a unit that appears in both lists ends with onTeamA
        // false.
        for (Unit u : teamA) u.onTeamA = true;
        for (Unit u : teamB) u.onTeamA = false;
    }

    /**
     * Set through setUserId. Replay code compares it with the first header field and with the
     * userName passed to the build methods to decide which side is local.
     */
    static String localUserId = "";
    /** The two ends of SocketClient.buildAuthToken; nothing sets them. */
    static String authPrefix, authSuffix;
    /**
     * Parsed on each call by the profile getters above; none of them cache the result.
     */
    public static String recordString = "";

    public static int roundCount = 0;
    public static boolean isOnline = false;
    public static boolean autoPlay = false;
    public static boolean usingCampaign = false;
    public static boolean battleAllowed = true;
    /**
     * Maps a list position to a hero id; indexOfHeroId performs the reverse lookup.
     */
    public static final int heroIds[] = {
            2, 1, 4, 5, 7, 6, 3, 8, 10, 9, 11, 13, 18, 19, 20, 22, 16, 21, 14, 17, 23, 25, 26, 27, 24, 28, 29, 30, 31,
            32
    };

    public static boolean localIsSimulation = false;

    /**
     * Nine entries. fillSlotScores writes hero types into the first eight, teamA's heroes first,
     * and buildTeamString writes index 8 from the unit at slot 0.
     */
    static int slotScores[] = {0, 0, 0, 0, 0, 0, 0, 0, 0};

    /**
     * Resets every buffer that saveReplay writes, so it has to run before a new match is recorded.
     */
    public static void clearTeams() {
        for (int i = 0; i < slotScores.length; i++) {
            slotScores[i] = 0;
        }

        skillRecords.clear();
        skillUsageQueue.clear();
    }

    public static void fillSlotScores() {
        // On stage types 1 and 7, slotScores keeps whatever values it already holds.
        if (stageType == 1 || stageType == 7) {
            return;
        }
        int l = 0;
        // Only units flagged isHero take a slot, in list order. The counter l continues from teamA
        // into teamB, so teamB's heroes follow directly after teamA's.
        for (int i = 0; i < teamA.size(); i++) {
            if (((Unit) teamA.get(i)).isHero) {
                slotScores[l] = ((Unit) teamA.get(i)).type;
                l++;
            }
        }
        for (int i = 0; i < teamB.size(); i++) {
            if (((Unit) teamB.get(i)).isHero) {
                slotScores[l] = ((Unit) teamB.get(i)).type;
                l++;
            }
        }
    }

    /**
     * Filled in pairs by recordSkillUse: an even index holds the teamA entry and the next odd
     * index holds the teamB entry. buildSkillString depends on this pairing.
     */
    static ArrayList skillRecords = new ArrayList();
    /**
     * Each entry reads "turn|first|second". applyPendingSkill consumes entries from the front,
     * saveReplay writes one per line, and loadReplay refills the queue from a file.
     */
    static ArrayList skillUsageQueue = new ArrayList();

    /**
     * Each call appends one entry per side in the form "<hero types>_<positions>_<skill flags>".
     * replaySkillUse later splits that form on '_', taking part 1 as positions and part 2 as
     * skills.
     */
    public static void recordSkillUse() {
        if (stageType == 6 | stageType== 5 | stageType == 7) {
            String temp = "";
            for (int i = 0; i < teamA.size(); i++) {
                if (((Unit) teamA.get(i)).isHero) {
                    if (i != 0)
                        temp += ",";
                    temp += ((Unit) teamA.get(i)).type;
                }
            }
            // The teamA side takes its positions from LineDeployer.serialize.
            temp += "_" + LineDeployer.serialize();
            temp += "_" + BattleField.encodeSkillFlags(true);
            skillRecords.add(temp);

            temp = "";
            for (int i = 0; i < teamB.size(); i++) {
                if (((Unit) teamB.get(i)).isHero) {
                    if (i != 0) {
                        temp += ",";
                    }
                    temp += ((Unit) teamB.get(i)).type;
                }
            }
            // The teamB side takes its positions from the active GameActivity's deploymentCode, so
            // GameActivity.activeInstance must be set when this runs.
            temp += "_" + GameActivity.activeInstance.deploymentCode;
            temp += "_" + BattleField.encodeSkillFlags(false);
            skillRecords.add(temp);
        }
    }

    /**
     * The '|' separators are what applyPendingSkill splits on, so the two side strings must not
     * contain '|'.
     */
    public static void queueSkillUse(int turn, String leftSide, String rightSide) {
        skillUsageQueue.add(turn + "|" + leftSide + "|" + rightSide);
    }

    /**
     * Only the head of the queue is examined, so entries must be queued in turn order. Nothing is
     * applied or removed until the call's turn matches the head's.
     */
    public static void applyPendingSkill(int turn) {
        if (skillUsageQueue.size() == 0)
            return;
        String event = (String)skillUsageQueue.get(0);
        String data[] = event.split("\\|");
        // A head whose turn part is not an integer throws NumberFormatException here.
        if (Integer.parseInt(data[0]) != turn)
            return;

        // This mirrors queueBattleEvent's swap, so on the same device each side's state returns to
        // its own side. For example, a non-host queues "5|R|L" with R from side false and L from
        // side true, and turn 5 then applies L on the left and R on the right.
        if (localIsHost) {
            BattleField.applyLeftTargets(data[1]);
            BattleField.applyRightTargets(data[2]);
        }
        else {
            BattleField.applyLeftTargets(data[2]);
            BattleField.applyRightTargets(data[1]);
        }
        // The entry is removed only after it has been applied, so a turn whose entry does not
        // match leaves the queue unchanged.
        skillUsageQueue.remove(0);
    }

    /**
     * Encodes both sides and queues them only if encoding set skillTriggered. As host, side true
     * goes first; otherwise side false goes first.
     */
    public static void queueBattleEvent(int turn) {
        // Cleared first so that only the two encodeSkillState calls below can raise it.
        BattleField.skillTriggered = false;
        String left = BattleField.encodeSkillState(true);
        String right = BattleField.encodeSkillState(false);
        if (BattleField.skillTriggered) {
            if (localIsHost)
                queueSkillUse(turn, left, right);
            else
                queueSkillUse(turn, right, left);
        }
    }

    /**
     * Runs only on stage types 5, 6 and 7. The file lines are: the header, buildTeamSummary,
     * buildSkillString, then one line per skillUsageQueue entry. loadReplay reads the file back in
     * the same order.
     */
    public static void saveReplay(Context context, String savedAt) {
        if (stageType == 6 || stageType == 5 || stageType == 7) {
            // savedAt is an ISO-style UTC timestamp with milliseconds and a trailing 'Z', read as
            // GMT.
            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            inputFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            Date date = null;
            try {
                date = inputFormat.parse(savedAt);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The file name is the same instant in the device's time zone, formatted as
            // "yyyy-MM-dd_HH-mm-ss", which is the form findSaveFile looks for.
            SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
            outputFormat.setTimeZone(TimeZone.getDefault());
            String willCharge = outputFormat.format(date);

            Log.d("kkk", willCharge);
            try {
                FileOutputStream outputStream = context.openFileOutput(willCharge, Context.MODE_PRIVATE);
                // A stage type of 6 records opponentId; 5 and 7 record a name from getRandomName.
                String oppName = opponentId;
                if (stageType != 6)
                    oppName = getRandomName();

                int versionCode = 0;
                try {
                    PackageInfo pInfo = MainActivity.instance.getPackageManager().
                            getPackageInfo(MainActivity.instance.getPackageName(), 0);

                    versionCode = pInfo.versionCode;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    // If the package lookup fails, the method returns after the file has been
                    // opened but before any line is written.
                    return;
                }

                String firstLine;
                String userName;
                // As host, the header holds the local id, the opponent and the version code, and
                // the team and skill lines are built unswapped. Otherwise, the header is the
                // opponent then the local id, and both lines are built with the halves swapped.
                if (localIsHost) {
                    userName = localUserId;
                    firstLine = localUserId + ", " + oppName + ", " + versionCode;
                } else {
                    firstLine = oppName + ", " + localUserId;
                    userName = oppName;
                }
                outputStream.write((firstLine + "\n").getBytes());
                outputStream.write((buildTeamSummary(userName) + "\n").getBytes());
                outputStream.write((buildSkillString(userName) + "\n").getBytes());
                for (int i = 0; i < skillUsageQueue.size(); i++) {
                    outputStream.write(((String) (skillUsageQueue.get(i)) + "\n").getBytes());
                }
                outputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Maps a "yyyy-MM-dd HH:mm:ss" time to a replay file name. It returns null when the input is
     * null, when the time fails to parse, or when no file is found.
     */
    public static String findSaveFile(String trimmedTime, Context context) {
        String foundName = null;
        if (trimmedTime != null) {
            SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            Date givenTime;
            try {
                givenTime = timeFormat.parse(trimmedTime);
            } catch (Exception ignored) {
                return foundName;
            }

            SimpleDateFormat fileFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");

            // An exact name is tried first, because saveReplay names files with this same pattern.
            String possibleName = fileFormat.format(givenTime);

            if ((new File(context.getFilesDir(), possibleName)).exists()) {
                foundName = possibleName;
            } else {
                File folder = context.getFilesDir();
                // Every regular file is tested, and names that do not parse as a timestamp are
                // logged and skipped. File.listFiles gives no order, so when several files fall
                // within the window, any one of them may be returned.
                File list[] = folder.listFiles();

                ArrayList possibles = new ArrayList();
                for (File file : list) {
                    if (file.isDirectory() == false) {
                        try {
                            Date diff = fileFormat.parse(file.getName());
                            long diffTime = Math.abs(diff.getTime() - givenTime.getTime());

                            // Accept a file saved within ten seconds of the given time
                            if (diffTime < 10000) {
                                foundName = file.getName();
                                break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            }
        }

        return foundName;
    }

    /**
     * Rebuilds a match from a file written by saveReplay. Units are appended to teamA and teamB
     * without clearing them here. Any exception is logged and swallowed, which can leave the state
     * partly filled.
     */
    public static void loadReplay(Context context, String fileName) {
        try {
            FileInputStream inputStream = context.openFileInput(fileName);
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            String firstLine = reader.readLine();
            // Compares the first header field with localUserId to choose the side. The host header
            // separates fields with ", ", so the opponent id is trimmed in that branch.
            if (firstLine.split(",")[0].equals(localUserId)) {
                opponentId = firstLine.split(",")[1].trim();
                localIsHost = true;
            } else {
                opponentId = firstLine.split(",")[0];
                localIsHost = false;
            }
            // Exactly the first eight of the nine team values are used, and the ninth, slot-0
            // value is ignored. A shorter line throws.
            String teamIds[] = reader.readLine().split(",");
            // Ids 0 to 3 form the host's side. The host puts them in teamA; otherwise they go to
            // teamB and ids 4 to 7 go to teamA.
            for (int i = 0; i < 8; i++) {
                Unit unit = BattleField.createUnit(Integer.parseInt(teamIds[i]));
                if (localIsHost) {
                    if (i < 4) {
                        teamA.add(unit);
                    } else {
                        teamB.add(unit);
                    }
                } else if (i < 4) {
                    teamB.add(unit);
                } else {
                    teamA.add(unit);
                }
            }
            // The whole buildSkillString line is stored for replaySkillUse, and the queue is
            // emptied before the per-turn lines are read.
            skillUsage = reader.readLine();
            skillUsageQueue.clear();
            // Reads until end of file, adding each remaining line to the queue, and closes the
            // reader only on that path.
            while (true) {
                String line = reader.readLine();
                Log.d("kkk", "load skill use:" + line);
                if (line == null) {
                    reader.close();
                    return;
                }
                skillUsageQueue.add(line);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * turn is 1-based: turn 3 uses the third '|'-separated entry of skillUsage. A turn beyond the
     * number of entries changes nothing.
     */
    public static void replaySkillUse(int turn) {
        String allSkills[] = skillUsage.split("\\|");
        for (int i = 0; i < allSkills.length; i++) {
            // Every entry before the one wanted is skipped, and the break after applying ends the
            // loop.
            if (turn - 1!= i)
                continue;

            String leftSkill;
            String rightSkill;
            if (localIsHost) {
                leftSkill = allSkills[i].split(":")[0];
                rightSkill = allSkills[i].split(":")[1];
            }
            else {
                leftSkill = allSkills[i].split(":")[1];
                rightSkill = allSkills[i].split(":")[0];
            }
            // Each side splits into types, positions and skills on '_'. Skill data goes to
            // BattleField and positions to the battle controller of the active GameActivity.
            String hostSkills = leftSkill.split("_")[2];
            String clientSkills =rightSkill.split("_")[2];
            String leftPositions = leftSkill.split("_")[1];
            String rightPositions = rightSkill.split("_")[1];
            BattleField.applySkillDataToSide(hostSkills, true);
            BattleField.applySkillDataToSide(clientSkills, false);
            GameActivity.activeInstance.battleController.parseDeploy(leftPositions, true);
            GameActivity.activeInstance.battleController.parseDeploy(rightPositions, false);
            break;

        }
    }

    /**
     * Returns the first live activity in a fixed priority order, starting with MainActivity. It
     * returns null when none of them has an instance.
     */
    public static Context getActiveContext() {
        if (MainActivity.instance != null)
            return MainActivity.instance;
        if (GameActivity.activeInstance != null)
            return GameActivity.activeInstance;
        if (StageSelectActivity.instance != null)
            return StageSelectActivity.instance;
        if (CampaignHeroSelectActivity.currentInstance != null)
            return CampaignHeroSelectActivity.currentInstance;
        if (HeroSelectActivity.instance != null)
            return HeroSelectActivity.instance;
        if (HeroSelectActivityOnline.instance != null)
            return HeroSelectActivityOnline.instance;

        return null;
    }


    /**
     * Same output as buildTeamSummary, except that it first stores in slotScores[8] the type of
     * the unit at slot 0 of the local side (true) or the other side (false), or 0 when that slot
     * is empty. A later summary includes this value.
     */
    public static String buildTeamString(String userName) {
        String string = "";
        if (userName.equals(localUserId)) {
            int score = BattleField.findUnitBySlot(true, 0) != null ? BattleField.findUnitBySlot(true, 0).type : 0;
            slotScores[8] = score;

            for (int i = 0; i < slotScores.length; i++) {
                if (i != 0) string += ",";
                string += slotScores[i];
            }
        } else {
            int score = BattleField.findUnitBySlot(false, 0) != null ? BattleField.findUnitBySlot(false, 0).type : 0;
            slotScores[8] = score;

            // Swaps the two four-slot halves and keeps index 8 in place. For example,
            // {1,2,3,4,5,6,7,8,9} becomes "5,6,7,8,1,2,3,4,9".
            for (int i = 0; i < slotScores.length; i++) {
                if (i != 0) string += ",";
                if (i == 8) {
                    string += slotScores[i];
                } else if (i < 4) {
                    string += slotScores[i + 4];
                } else {
                    string += slotScores[i - 4];
                }
            }
        }
        return string;
    }

    /**
     * Writes the nine slotScores as comma-separated values, in stored order for the local id and
     * with the halves swapped for anyone else.
     */
    public static String buildTeamSummary(String userName) {
        String string = "";
        if (userName.equals(localUserId)) {

            for (int i = 0; i < slotScores.length; i++) {
                if (i != 0)
                    string += ",";
                string += slotScores[i];
            }
        } else {
            for (int i = 0; i < slotScores.length; i++) {
                if (i != 0) string += ",";
                if (i == 8) {
                    string += slotScores[i];
                } else if (i < 4) {
                    string += slotScores[i + 4];
                } else {
                    string += slotScores[i - 4];
                }
            }
        }
        return string;
    }

    /**
     * Joins each skillRecords pair as "first:second", with pairs separated by '|'. The order is
     * teamA then teamB for the local id, reversed otherwise, which gives the "left:right" form
     * that replaySkillUse splits.
     */
    public static String buildSkillString(String userName) {
        String string = "";
        for (int i = 0; i < skillRecords.size(); i += 2) {
            if (i != 0)
                string += "|";
            if (userName.equals(localUserId)) {
                // Reads index i + 1 for each even i, so skillRecords has to hold complete pairs,
                // as recordSkillUse adds them.
                string += (String) skillRecords.get(i) + ":" + (String) skillRecords.get(i + 1);
            } else {
                string += (String) skillRecords.get(i + 1) + ":" + (String) skillRecords.get(i);
            }
        }
        return string;
    }


}
