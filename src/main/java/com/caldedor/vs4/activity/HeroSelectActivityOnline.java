/*
 * Runs the online hero draft: two players pick heroes until each side holds four, with an optional
 * bidding footer before the battle screen. Server messages arrive through the static
 * onServerUpdate, which parses both sides' bids and picks, then posts a sync check and checkTurn
 * to the UI thread. checkTurn compares team sizes to decide whose turn starts next, and
 * beginMyTurn or beginEnemyTurn restarts the 15-second countdown and the 30-second opponent
 * timeout. State is shared through the static instance, isUserTurn and waitForAck fields, and
 * GameState.teamA/teamB. resetSession must run before the activity starts, and onCreate must
 * finish before any server update is handled.
 */
package com.caldedor.vs4.activity;

import android.animation.ValueAnimator;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caldedor.vs4.R;
import com.caldedor.vs4.settings.GameSettings;
import com.caldedor.vs4.hero.BattleField;
import com.caldedor.vs4.hero.Unit;
import com.caldedor.vs4.render.GalleryView;
import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.render.SocketClient;
import com.caldedor.vs4.render.SoundManager;
import com.caldedor.vs4.render2.TextureLoader;
import com.caldedor.vs4.callback.ServerApi;
import com.caldedor.vs4.ui.tool.AbilityGraph;
import com.caldedor.vs4.ui.tool.FireButtonAnimator;
import com.caldedor.vs4.ui.tool.NetworkTalkView;

import java.util.ArrayList;

public class HeroSelectActivityOnline extends HeroSelectBase {
    ListView heroListView;
    Unit selectedHero;

    /**
     * Parsed from the first field of each side's comma list in every server update; own picks are
     * sent together with myBid.
     */
    int myBid;
    int enemyBid;
    /**
     * Seconds shown in the header, reset to 15 at the start of each turn.
     */
    int countdown;
    /**
     * Base size of the money labels, read in onCreate before updateMoney animates them away from
     * it.
     */
    float moneyTextSize;
    /**
     * Set only at the end of onCreate and cleared by resetSession; onServerUpdate dereferences it
     * with no null check.
     */
    public static HeroSelectActivityOnline instance = null;
    private HeroListAdapter heroAdapter;


    /**
     * Prepares a new draft: the host gets the first turn, and the socket hero callbacks and the
     * connection-error runnable are registered.
     */
    public static void resetSession() {
        instance = null;
        isUserTurn = GameState.localIsHost;
        waitForAck = false;
        SocketClient.startHero(new CallbackDispatcher());
        SocketClient.onErrorTask = new ConnectFailToastRunnable();
    }


    /**
     * Cleared in onDestroy.
     */
    public static boolean activityAlive = true;
    public static boolean isUserTurn;
    /**
     * True from a local pick until a server echo shows as many own ids as teamA holds; while it is
     * set, checkTurn resends the pick instead of changing turns.
     */
    public static boolean waitForAck = false;
    /**
     * Number of resends made by checkTurn for the current pick; reset to zero once the ack
     * arrives.
     */
    public static int waitForAckCount = 0;


    /**
     * a[0] holds two '|'-separated lists, each "bid,id,id...". For example, "100,5,12|50,7" gives
     * own bid 100 with picks 5 and 12, and opponent bid 50 with pick 7. Index 0 of each list is
     * the bid, so the number of picks is length - 1.
     */
    static void onServerUpdate(Object... a) {

        String[] each_team = a[0].toString().split("\\|");

        String is_user_turn_array[] = each_team[0].split(","); //자신이 선택한 내역
        String not_is_user_turn_array[] = each_team[1].split(",");//상대방이 선택한 내역

        if (isUserTurn) {
            Log.d("kkk", "is_user_turn " + GameState.teamA.size() + ", " + (is_user_turn_array.length - 1) + ", " + is_user_turn_array+", "+not_is_user_turn_array);
            // Ack check, e.g. teamA has 2 heroes and the own list is ["100","5","12"]: 2 == 3 - 1,
            // so the latest pick is confirmed.
            if (GameState.teamA.size() == is_user_turn_array.length - 1)//내가 계속 누름..
                waitForAck = false;
        } else {
            // Appends to pendingEnemyIds while holding its lock. A list is queued from index 1 on
            // only when no hero of that type is already in teamB.
            synchronized (instance.pendingEnemyIds) {
                Log.d("kkk", "not is_user_turn " + GameState.teamB.size() + ", " + (not_is_user_turn_array.length - 1) + ", " + not_is_user_turn_array+", "+is_user_turn_array);
                boolean new_user = false;
                for (int i = 1; i < not_is_user_turn_array.length; i++) {
                    boolean contains = false;
                    for (int z = 0; z < GameState.teamB.size(); z++) {
                        if (GameState.teamB.get(z).type == Integer.parseInt(not_is_user_turn_array[i])) {
                            contains = true;
                            break;
                        }
                    }
                    if (!contains) {
                        // Ids are stored as strings, not yet turned into Units.
                        instance.pendingEnemyIds.add("" + not_is_user_turn_array[i]);
                        new_user = true;
                    }
                }
                // Any new opponent pick cancels the 30-second disconnect timeout started by
                // beginEnemyTurn.
                if (new_user) {
                    if (instance.timerHandler != null) {
                        instance.timerHandler.removeCallbacks(instance.timeoutTask);
                    }
                }
            }
        }

        // Bids are updated on every message, on either side's turn; a non-numeric field throws
        // NumberFormatException.
        instance.myBid = Integer.parseInt(is_user_turn_array[0]);
        instance.enemyBid = Integer.parseInt(not_is_user_turn_array[0]);
        // Both runnables go to the main looper in this order, so the sync check always runs before
        // checkTurn, and both run on the UI thread.
        Handler mHandler = new Handler(Looper.getMainLooper());
        // both bids shown; equal bids settle the stake
        mHandler.post(new SyncCheckRunnable());
        Runnable r1 = new Runnable() {
            @Override
            public void run() {
                instance.checkTurn();
            }
        };
        mHandler.post(r1);

    }

    /**
     * Guard checked first in selectHero; once set, later calls to selectHero return at once.
     */
    boolean submitting = false;
    /**
     * Index of the slot last filled by placeHeroImage, 0 to 3.
     */
    int heroRowIndex = 0;
    boolean selectingPhase = false;
    boolean ignoreSelection = false;
    /**
     * True once bidding is skipped or settled; checkTurn forces both bids to 0 if it is still
     * false when the teams are full.
     */
    boolean moneyPhaseDone = false;
    /**
     * Opponent hero ids from server updates, stored as strings.
     */
    ArrayList pendingEnemyIds = new ArrayList();

    String enemyKey = "00000000000000000000000000000000";
    int enemy_g = 0;
    int lastPickedHeroId = 0;

    /**
     * Recreated by every startTimeout call; null until the first opponent turn.
     */
    Handler timerHandler = null;
    /**
     * Posted 30 seconds into each opponent turn; cancelled when the opponent picks, when the local
     * turn starts, or on transition/destroy.
     */
    Runnable timeoutTask = new OpponentDisconnectRunnable(this);
    Runnable tickTask = new CountdownRunnable(this);
    // Every tick goes through this one handler, so a new turn replaces a pending tick instead of
    // running a second countdown beside it.
    Handler tickHandler = new Handler();

    /**
     * Fills in both player panels, decides whether bidding is offered, builds the hero list,
     * starts the first turn, wires the listeners, and only then publishes instance.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_select_hero_online);
        FireButtonAnimator.unbindView(this, findViewById(R.id.title_draw));

        FireButtonAnimator.watchLayout(this, (ViewGroup) findViewById(R.id.main_back));
        activityAlive = true;
        String wname = GameSettings.getUserName(this);
        ((TextView) findViewById(R.id.area_you)).setText(wname);
        TextView area_you2 = (TextView) findViewById(R.id.area_you2);
        // The statistics string must split on '-' into at least three parts; part 0 is also parsed
        // as the win count used below.
        String wloo[] = GameSettings.getStatistics(this).split("-");
        area_you2.setText(wloo[0] + "-" + wloo[1] + "-" + wloo[2]);// 자신의 wins loses and stense

        int u_s = GameState.maxTeamSize;
        int u_late = Integer.parseInt(wloo[0]);

        ((TextView) findViewById(R.id.area_enemy)).setText(GameState.getOpponentAvatar());// enemy
        TextView area_enemy2 = (TextView) findViewById(R.id.area_enemy2);
        String eloo[] = GameState.getEnemyRecord().split("-");
        area_enemy2.setText(eloo[0] + "-" + eloo[1] + "-" + eloo[2]);// enemy wins loses and stense

        int e_s = Integer.parseInt(GameState.getEnemyGrade());
        int e_late = Integer.parseInt(eloo[0]);

        enemyKey = GameState.getEnemyKey();
        enemy_g = Integer.parseInt(GameState.getEnemyRank());

        // Own grade uses maxTeamSize as the text grade and maxBenchSize as the rank; the
        // opponent's uses its grade string and enemy_g.
        setGradeIcon((ImageView) findViewById(R.id.you_grade), "" + GameState.maxTeamSize, GameState.maxBenchSize);
        setGradeIcon((ImageView) findViewById(R.id.enemy_grade), GameState.getEnemyGrade(), enemy_g);

        // No notice when both ranks are 0, or when the own rank is nonzero and not above the
        // opponent's. For example, own 2 with opponent 3 does nothing, while own 3 with opponent
        // 1, or own 0 with opponent 2, posts the notifier after 5 seconds.
        if ((GameState.maxBenchSize == 0 && enemy_g == 0) || (GameState.maxBenchSize != 0 && (GameState.maxBenchSize <= enemy_g))) {

        } else {
            OpponentStatusNotifier offNet = new OpponentStatusNotifier(this);
            Handler mHandler = new Handler(Looper.getMainLooper());
            mHandler.postDelayed(offNet, 5000);
        }

        // Bidding is skipped when either grade is above 3, either win count is under 10, or a room
        // was joined. For example, an opponent with 9 wins hides the money footer and sets
        // roundCount to 0.
        if (u_s > 3 || e_s > 3 || !(e_late >= 10) || !(u_late >= 10) || GameState.roomJoined) {
            moneyPhaseDone = true;
            findViewById(R.id.money_footer).setVisibility(View.GONE);
            GameState.roundCount = 0;
        }

        String nation = GameState.getEnemyNation();
        if (nation != null)
            ((ImageView) findViewById(R.id.enemy_nt)).setImageResource(InfoActivity.getFlagResId(nation));
        ((ImageView) findViewById(R.id.you_nt)).setImageResource(InfoActivity.getFlagResId("" + GameSettings.getNation(this)));

        // Must run before the adapter and pickRandomHero read BattleField.leftUnits.
        BattleField.buildUnitList();

        heroListView = (ListView) findViewById(R.id.hero_list_view);
        heroAdapter = new HeroListAdapter(this, BattleField.leftUnits);
        heroListView.setAdapter(heroAdapter);

        findViewById(R.id.back_bt).setVisibility(View.GONE);
        heroRowIndex = 0;
        // The host opens the draft; the other side waits with the list blocked and the timeout
        // running.
        if (GameState.localIsHost)
            beginMyTurn();
        else
            beginEnemyTurn();
        findViewById(R.id.popup_lay_p).setOnClickListener(new OnlineNoOpClickListener(this));
        findViewById(R.id.hero_popup_lay).setOnClickListener(new OnlineConfirmClickListener(this));
        findViewById(R.id.popup_close).setOnClickListener(new OnlineConfirmAltClickListener(this));
        findViewById(R.id.popup_select).setOnClickListener(new OnlineFinishClickListener(this));

        findViewById(R.id.your_hero1_pic).setOnClickListener(new OnlineHeroSlot0Listener(this));
        findViewById(R.id.your_hero2_pic).setOnClickListener(new OnlineHeroSlot1Listener(this));
        findViewById(R.id.your_hero3_pic).setOnClickListener(new OnlineHeroSlot2Listener(this));
        findViewById(R.id.your_hero4_pic).setOnClickListener(new OnlineHeroSlot3Listener(this));

        findViewById(R.id.enemy_hero1_pic).setOnClickListener(new OpponentSlot0Listener(this));
        findViewById(R.id.enemy_hero2_pic).setOnClickListener(new OpponentSlot1Listener(this));
        findViewById(R.id.enemy_hero3_pic).setOnClickListener(new OpponentSlot2Listener(this));
        findViewById(R.id.enemy_hero4_pic).setOnClickListener(new OpponentSlot3Listener(this));

        // Captured before any updateMoney call changes the label size.
        moneyTextSize = ((TextView) findViewById(R.id.money_you)).getTextSize();
        // Each bid button is paired with the amount at the same index. Amounts above the player's
        // money are dimmed and get no listener, so with 120 coins only 0, 50 and 100 are active.
        int bids[] = {R.id.money_0, R.id.money_50, R.id.money_100, R.id.money_200, R.id.money_500};
        int amts[] = {0, 50, 100, 200, 500};
        for (int i = 0; i < bids.length; i++) {
            View b = findViewById(bids[i]);
            int amt = amts[i];
            if (GameSettings.getMoney(this) < amt) {
                b.setEnabled(false);
                b.setAlpha(0.2f);
                continue;
            }
            b.setOnClickListener(new OnlineSendCodeListener(this, amt));
        }
        NetworkTalkView.attach(this, R.id.body);
        // Published last, so onServerUpdate sees a fully built screen.
        instance = this;
        SoundManager.resetSoundPool(this);

        // A heart is spent only when the match did not come from a joined room.
        if (!GameState.roomJoined)
            ServerApi.useHeart(GameSettings.getUserName(this), "-1", this);
    }

    /**
     * Decides the next step after each server update. While a local pick is unacknowledged it
     * resends that pick; once both teams hold four it ends the draft; otherwise it starts the side
     * with fewer picks.
     */
    public void checkTurn() {

        Log.d("kkk", "user_h.size:" + GameState.teamA.size() + ", enemy_h.size:" + GameState.teamB.size() + ", is_user_turn:" + isUserTurn + ", " + "waitForAck:" + waitForAck + ", waitForAckCount:" + waitForAckCount);

        // Each call resends the last pick and schedules a refresh 2 seconds later, up to 10 times;
        // from the 11th call on it returns without resending, and waitForAck stays set.
        if (waitForAck && isUserTurn) {
            waitForAckCount++;
            if (waitForAckCount <= 10) {
                Runnable run = new OnlineRefreshRunnable(this);
                SocketClient.emitHero(GameSettings.getUserName(HeroSelectActivityOnline.this), lastPickedHeroId + "", myBid + "");
                new Handler(
                        Looper.getMainLooper()
                ).postDelayed(run, 2000);
            }
            return;
        }
        waitForAckCount = 0;

        Log.d("kkk", GameState.teamA.size() + "," + GameState.teamB.size() + "," + isUserTurn);
        // Full teams end the draft; if bidding never finished, both bids and roundCount are zeroed
        // and the footer is hidden first.
        if (GameState.teamA.size() == 4 && GameState.teamB.size() == 4) {
            if (!moneyPhaseDone) {
                // If no betting occurred, set both selections to 0
                myBid = 0;
                enemyBid = 0;
                GameState.roundCount = 0;
                moneyPhaseDone = true;
                findViewById(R.id.money_footer).setVisibility(View.GONE);
            }
            onRoundEnd(0);
        } else {
            // On a tie, the side whose turn flag is set keeps going. From the host's view, sizes
            // run 1-0, 1-1 (opponent keeps), 1-2, 2-2 (host keeps), 3-2, 3-3, 3-4, 4-4, so the
            // order is A B B A A B B A.
            if (GameState.teamA.size() < GameState.teamB.size())
                beginMyTurn();
            else if (GameState.teamA.size() > GameState.teamB.size())
                beginEnemyTurn();
            else if (isUserTurn)
                beginMyTurn();
            else
                beginEnemyTurn();
        }
    }


    /**
     * Drops any pending timeout before arming a new one, so only one 30-second disconnect check is
     * ever live.
     */
    void startTimeout() {
        if (timerHandler != null)
            timerHandler.removeCallbacks(timeoutTask);
        timerHandler = new Handler(Looper.getMainLooper());
        timerHandler.postDelayed(timeoutTask, 30000);
    }

    void beginMyTurn() {
        // the opponent's timeout counts only while waiting for the opponent
        if (timerHandler != null)
            timerHandler.removeCallbacks(timeoutTask);
        // Reopens selection for the local player; selectHero rejects picks while ignoreSelection
        // is set.
        selectingPhase = true;
        ignoreSelection = false;
        findViewById(R.id.disable_list).setVisibility(View.GONE);
        isUserTurn = true;
        countdown = 15;
        ((TextView) findViewById(R.id.seconds)).setText("" + countdown);
        ((TextView) findViewById(R.id.title)).setText(getString(R.string.select_hero));
        // The first countdown tick runs one second after the turn starts. new Handler() binds to
        // the thread that makes the activity (tickHandler), so the ticks run on the UI thread.
        tickHandler.removeCallbacks(tickTask);
        tickHandler.postDelayed(tickTask, 1000);
    }

    /**
     * Blocks the list with the overlay, marks the opponent's turn and arms the disconnect timeout
     * before the countdown restarts.
     */
    void beginEnemyTurn() {
        startTimeout();

        findViewById(R.id.disable_list).setVisibility(View.VISIBLE);
        isUserTurn = false;
        countdown = 15;
        ((TextView) findViewById(R.id.seconds)).setText("" + countdown);
        ((TextView) findViewById(R.id.title)).setText(getString(R.string.enemyselecting));

        tickHandler.removeCallbacks(tickTask);
        tickHandler.postDelayed(tickTask, 1000);
    }

    /**
     * Commits the hero shown in the popup as the local pick and sends it to the server with the
     * current bid.
     */
    void selectHero() {
        if (submitting) {
            return;
        }
        submitting = true;
        // teamA already holding four, or ignoreSelection being set, stops the pick after
        // submitting has been set.
        if (GameState.teamA.size() > 3 || ignoreSelection)
            return;
        selectingPhase = false;
        // isSlotValid returns true when the type is already in either team, so the pick goes ahead
        // only for an unused hero.
        if (!isSlotValid(selectedHero.type)) {
            SoundManager.loadPickSound(selectedHero.type, this);
            GameState.teamA.add(selectedHero);
            placeHeroImage(selectedHero);
            findViewById(R.id.disable_list).setVisibility(View.VISIBLE);
            // Marks the pick as unacknowledged so checkTurn resends lastPickedHeroId until the
            // server echo matches teamA's size.
            waitForAck = true;
            lastPickedHeroId = selectedHero.type;
            SocketClient.emitHero(GameSettings.getUserName(this), selectedHero.type + "", myBid + "");

        }
    }

    /**
     * Adds an opponent hero unless it is null, teamB already holds four, or the type is already on
     * either team. placeHeroImage picks the row from isUserTurn, so this must run while it is
     * false.
     */
    void addEnemyHero(Unit hero) {
        if (hero == null) {
            return;
        }
        if (GameState.teamB.size() > 3) {
            return;
        }
        if (!isSlotValid(hero.type)) {
            SoundManager.loadPickSound(hero.type, this);
            GameState.teamB.add(hero);
            placeHeroImage(hero);
        }
    }

    /**
     * Picks a hero for whichever side is on turn; returns at once if that side already holds four.
     */
    void pickRandomHero() {
        if ((GameState.teamA.size() > 3 && isUserTurn) || (GameState.teamB.size() > 3 && !isUserTurn))
            return;
        boolean bad = true;
        int id = 0;
        while (bad) {
            // nextInt(32) + 1 draws ids 1 to 32. A draw is retried if it is already taken, not in
            // leftUnits, or, on the local turn only, not owned.
            id = GameRenderer.getRandom().nextInt(32) + 1;
            bad = false;
            if (isUserTurn && !GameSettings.isHeroOwned(id, this)) {
                bad = true;
            }
            if (isSlotValid(id)) {
                bad = true;
            }
            boolean valid = false;
            for (int i = 0; i < BattleField.leftUnits.size(); i++)
                if (BattleField.leftUnits.get(i).type == id)
                    valid = true;
            if (!valid) {
                bad = true;
            }
        }
        Unit prototype = BattleField.createUnit(id);
        prototype.variant = GameState.getDefaultValue(true, prototype.type, this);
        // Only local picks are sent and wait for an ack; opponent picks are recorded locally only.
        if (isUserTurn) {
            GameState.teamA.add(prototype);
            hideHeroPopup();
            waitForAck = true;
            lastPickedHeroId = prototype.type;
            SocketClient.emitHero(GameSettings.getUserName(this), prototype.type + "", myBid + "");

        } else GameState.teamB.add(prototype);
        // Runs after the add, because placeHeroImage derives the slot from the new team size.
        placeHeroImage(prototype);
        SoundManager.loadPickSound(prototype.type, this);
    }

    @Override
    boolean isSlotValid(int id) {
        boolean contains = false;
        for (int i = 0; i < GameState.teamA.size(); i++) {
            var hero = GameState.teamA.get(i);
            if (hero.type == id) {
                contains = true;
                break;
            }
        }
        for (int i = 0; i < GameState.teamB.size(); i++) {
            var hero = GameState.teamB.get(i);
            if (hero.type == id) {
                contains = true;
                break;
            }
        }
        return contains;
    }

    /**
     * Shows the newest hero in the next slot of the side on turn. The slot index is the team size
     * minus 1, so teamA of 3 fills your_hero3_pic; index 0 keeps the first slot as the default.
     */
    void placeHeroImage(Unit hero) {
        int slotId;
        if (isUserTurn) {
            heroRowIndex = GameState.teamA.size() - 1;
            slotId = R.id.your_hero1_pic;
            if (heroRowIndex == 1) {
                slotId = R.id.your_hero2_pic;
            } else if (heroRowIndex == 2) {
                slotId = R.id.your_hero3_pic;
            } else if (heroRowIndex == 3) {
                slotId = R.id.your_hero4_pic;
            }
        } else {
            heroRowIndex = GameState.teamB.size() - 1;
            slotId = R.id.enemy_hero1_pic;
            if (heroRowIndex == 1) {
                slotId = R.id.enemy_hero2_pic;
            } else if (heroRowIndex == 2) {
                slotId = R.id.enemy_hero3_pic;
            } else if (heroRowIndex == 3) {
                slotId = R.id.enemy_hero4_pic;
            }
        }
        ImageView slot = (ImageView) findViewById(slotId);
        slot.setImageResource(hero.getPortraitRes());
        showOwnedFrame(slot, hero.type);
        ((BaseAdapter) heroListView.getAdapter()).notifyDataSetChanged();
        GameState.updateTeams();
    }

    // Shrinks the slot picture and plays the animated frame behind it when the hero's flag is set for that side
    void showOwnedFrame(ImageView view, int heroId) {
        // Own heroes are checked against local settings, opponent heroes against enemyKey, both
        // through the hero's index from indexOfHeroId.
        if (isUserTurn ? GameSettings.isHeroFlagSet(this, GameState.indexOfHeroId(heroId))
                : GameState.isFlagSet(enemyKey, GameState.indexOfHeroId(heroId))) {
            // The frame is child 0 of the slot's RelativeLayout parent.
            ImageView frame = (ImageView) ((RelativeLayout) view.getParent()).getChildAt(0);
            RelativeLayout.LayoutParams frameParams = (RelativeLayout.LayoutParams) frame.getLayoutParams();
            // Sizes are in dp times density. At density 2, the 60 dp frame is 120 px, the picture
            // 80 px and the 7 dp margin 14 px; the margins mirror left or right by side.
            float density = MainActivity.getDensity(this);
            if (isUserTurn) {
                frameParams.setMargins((int) (7.0f * density), 0, 0, 0);
            } else {
                frameParams.setMargins(0, 0, (int) (7.0f * density), 0);
            }
            frameParams.width = (int) (60.0f * density);
            frameParams.height = (int) (60.0f * density);
            frame.setLayoutParams(frameParams);
            frame.setImageResource(R.drawable.huse);
            ((AnimationDrawable) frame.getDrawable()).start();
            RelativeLayout.LayoutParams picParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
            if (isUserTurn) {
                picParams.setMargins((int) (17.0f * density), (int) (10.0f * density), (int) (10.0f * density), (int) (10.0f * density));
            } else {
                picParams.setMargins((int) (10.0f * density), (int) (10.0f * density), (int) (17.0f * density), (int) (10.0f * density));
            }
            picParams.width = (int) (40.0f * density);
            picParams.height = (int) (40.0f * density);
            view.setLayoutParams(picParams);
            view.setBackgroundColor(0);
        }
    }

    @Override
    void showHero(Unit h, boolean fromList) {
        selectedHero = h;
        // The variant is reset to its default each time the popup opens, before selectHero may
        // commit this Unit.
        selectedHero.variant = GameState.getDefaultValue(true, selectedHero.type, this);
        findViewById(R.id.hero_popup_lay).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.popup_name)).setText("" + h.name);
        ((TextView) findViewById(R.id.popup_desc)).setText(getString(h.getDescriptionRes()));
        TextureLoader.setItemImage(this, h, (ImageView) findViewById(R.id.popup_pic));
        TextView sk1_desc = (TextView) findViewById(R.id.popup_sk1_desc);
        TextView sk2_desc = (TextView) findViewById(R.id.popup_sk2_desc);
        TextView sk3_desc = (TextView) findViewById(R.id.popup_sk3_desc);
        ImageView sk1_pic = (ImageView) findViewById(R.id.popup_sk1_iv);
        ImageView sk2_pic = (ImageView) findViewById(R.id.popup_sk2_iv);
        ImageView sk3_pic = (ImageView) findViewById(R.id.popup_sk3_iv);
        // Locked skills show "?" and no icon, so icons from an earlier hero do not stay.
        if (h.skill1Unlocked) {
            sk1_desc.setText(getString(h.getSkillDescRes(0)));
            h.setSkillIcon(0, this, sk1_pic);
        } else {
            sk1_desc.setText("?");
            sk1_pic.setImageDrawable(null);
        }
        if (h.skill2Unlocked) {
            sk2_desc.setText(getString(h.getSkillDescRes(1)));
            h.setSkillIcon(1, this, sk2_pic);
        } else {
            sk2_desc.setText("?");
            sk2_pic.setImageDrawable(null);
        }
        if (h.skill3Unlocked) {
            sk3_desc.setText(getString(h.getSkillDescRes(2)));
            h.setSkillIcon(2, this, sk3_pic);
        } else {
            sk3_desc.setText("?");
            sk3_pic.setImageDrawable(null);
        }
        ((TextView) findViewById(R.id.hero_type_desc)).setText(h.getTypeName(this));
        ((AbilityGraph) findViewById(R.id.hero_ability_graph)).setHeroTypeId(h);
        Button btn = (Button) findViewById(R.id.popup_select);
        if (isSlotValid(h.type) || !isUserTurn || !GameSettings.isHeroOwned(h.type, this)) {
            btn.setEnabled(false);
            btn.setAlpha(0.2f);
        } else {
            btn.setEnabled(true);
            btn.setAlpha(1f);
        }

        Button viewDetailBtn = (Button)findViewById(R.id.popup_more);
        // Hero type 24 gets a dimmed, disabled detail button.
        if(h.type == 24){
            viewDetailBtn.setAlpha(0.25f);
            viewDetailBtn.setEnabled(false);
        }else{
            viewDetailBtn.setAlpha(1f);
            viewDetailBtn.setEnabled(true);
        }
        viewDetailBtn.setOnClickListener(new OnlineHeroClickListener(this, h));
    }

    void hideHeroPopup() {
        findViewById(R.id.hero_popup_lay).setVisibility(View.INVISIBLE);

    }


    /**
     * winner is ignored; every draft end goes to the same transition.
     */
    void onRoundEnd(int winner) {
        transitionToBattle();
    }

    void showInterstitial() {
        // lastEvent is set before the ad is requested; no ad is shown when MainActivity has no
        // instance.
        SocketClient.lastEvent = "fs_nothing";
        if (MainActivity.instance != null)
            MainActivity.instance.showUnityAd(MainActivity.instance);
    }

    /**
     * Cancels the disconnect timeout so it cannot fire during the intro, hides the draft UI, and
     * starts the intro animation 500 ms later.
     */
    void transitionToBattle() {

        if (timerHandler != null)
            timerHandler.removeCallbacks(timeoutTask);

        showInterstitial();
        findViewById(R.id.header).setVisibility(View.GONE);
        findViewById(R.id.money_footer).setVisibility(View.GONE);
        findViewById(R.id.disable_list).setVisibility(View.GONE);
        findViewById(R.id.hero_list_view).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.vs)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/againts.ttf"));
        new Handler().postDelayed(new IntroAnimationRunnable2(this), 500);
    }

    @Override
    public void onDestroy() {

        // Stops the countdown tick and the disconnect timeout before the activity goes away.
        activityAlive = false;
        tickHandler.removeCallbacks(tickTask);
        if (timerHandler != null)
            timerHandler.removeCallbacks(timeoutTask);
        super.onDestroy();
        FireButtonAnimator.stopAnimation();
    }

    @Override
    public void onResume() {
        super.onResume();
        SoundManager.playBgm(1, this);
    }

    @Override
    public void onPause() {
        super.onPause();
        SoundManager.stopBgm();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                // In stage type 6, the back key is consumed and the screen stays open; otherwise
                // the activity finishes and the event still goes to super.
                if (GameState.stageType == 6)
                    return true;
                finish();
                break;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * A rank g of 1 to 3 takes priority over the text grade, e.g. g=2 with gt "5" gives grd_k2,
     * while g=0 with gt "4" gives grd_g4. Any other pair leaves the image unchanged.
     */
    public static void setGradeIcon(ImageView iv, String gt, int g) {
        int id = -9999;
        if (g == 1) {
            id = R.drawable.grd_k1;
        } else if (g == 2) {
            id = R.drawable.grd_k2;
        } else if (g == 3) {
            id = R.drawable.grd_k3;
        } else if (gt.equals("1")) {
            id = R.drawable.grd_g1;
        } else if (gt.equals("2")) {
            id = R.drawable.grd_g2;
        } else if (gt.equals("3")) {
            id = R.drawable.grd_g3;
        } else if (gt.equals("4")) {
            id = R.drawable.grd_g4;
        } else if (gt.equals("5")) {
            id = R.drawable.grd_g5;
        }

        if (id != -9999) {
            iv.setImageResource(id);
        }
    }

    /**
     * Settles the stake at myBid, shown on both sides and stored as roundCount, disables every bid
     * button, and collapses the footer one second later.
     */
    void showResult() {
        moneyPhaseDone = true;
        GameState.roundCount = myBid;
        ((TextView) findViewById(R.id.money_result)).setText(getString(R.string.tag_bosuk) + ": " + myBid);
        ((TextView) findViewById(R.id.money_you)).setText("" + myBid);
        ((TextView) findViewById(R.id.money_enemy)).setText("" + myBid);
        ((TextView) findViewById(R.id.vs_money_result)).setText(getString(R.string.tag_bosuk) + ": " + myBid);
        int bids[] = {R.id.money_0, R.id.money_50, R.id.money_100, R.id.money_200, R.id.money_500};
        for (int i = 0; i < bids.length; i++) {
            View b = findViewById(bids[i]);
            b.setEnabled(false);
            b.setAlpha(0.2f);
        }
        ((ImageView) findViewById(R.id.left_arrow)).setImageResource(R.drawable.money_arrow_l);
        ((ImageView) findViewById(R.id.right_arrow)).setImageResource(R.drawable.money_arrow_l);
        Runnable rm = new CollapseFooterRunnable2(HeroSelectActivityOnline.this);
        new Handler(Looper.getMainLooper()).postDelayed(rm, 1000);
    }

    /**
     * Animates the view down from its current measured height over one second.
     */
    public static void collapse(View v) {
        final int initialHeight = v.getMeasuredHeight();
        Animation a = new CollapseAnimation2(v, initialHeight);
        a.setDuration(1000);
        v.startAnimation(a);
    }


    /**
     * Updates the two money labels to the given strings; a label is animated only if its text
     * actually changed.
     */
    void updateMoney(String a, String b) {

        TextView enemy_gold = (TextView) findViewById(R.id.money_enemy);

        TextView your_gold = (TextView) findViewById(R.id.money_you);

        String your_gold_ = your_gold.getText() + "";
        String enemy_gold_ = enemy_gold.getText() + "";

        if (!your_gold_.equals(a)) {
            your_gold.setText(a);
            // Both sides always scale from moneyTextSize, captured in onCreate.
            ValueAnimator va = ValueAnimator.ofFloat(moneyTextSize * (float) 1.5, (float) moneyTextSize);
            va.setDuration(500);
            va.addUpdateListener(new TitleTextSizeListener(this, your_gold));
            va.start();
        }
        if (!enemy_gold_.equals(b)) {
            enemy_gold.setText(b);
            ValueAnimator va2 = ValueAnimator.ofFloat(moneyTextSize * (float) 1.5, (float) moneyTextSize);

            va2.setDuration(500);
            va2.addUpdateListener(new SubtitleTextSizeListener(this, enemy_gold));
            va2.start();
        }
    }

    /**
     * Fills and shows the detailed stats popup, only when GalleryView.mode is -1; in any other
     * mode the call does nothing.
     */
    public void showHeroDetail(Unit h, boolean fromList) {
        if (GalleryView.mode == -1) {
            final View lay = findViewById(R.id.hero_popup_lay2);
            lay.setOnClickListener(new OnlinePrimaryActionListener(this));
            lay.findViewById(R.id.popup_close).setOnClickListener(new OnlineSecondaryActionListener(this));
            lay.findViewById(R.id.popup_close_bt).setOnClickListener(new OnlineTertiaryActionListener(this));
            lay.setVisibility(View.VISIBLE);
            lay.findViewById(R.id.popup_lay_p).setOnClickListener(new NoOpOnlineClickListener(this));
            ((TextView) lay.findViewById(R.id.popup_name)).setText("" + h.name);
            ((TextView) lay.findViewById(R.id.popup_desc)).setText(getString(h.getDescriptionRes()));
            TextureLoader.setItemImage(MainActivity.instance, h, (ImageView) lay.findViewById(R.id.popup_pic));
            ((TextView) lay.findViewById(R.id.descpop_sk1_desc)).setText(h.getSkillDetail(0));
            ((TextView) lay.findViewById(R.id.descpop_sk2_desc)).setText(h.getSkillDetail(1));
            ((TextView) lay.findViewById(R.id.descpop_sk3_desc)).setText(h.getSkillDetail(2));
            h.setSkillIcon(0, this, (ImageView) lay.findViewById(R.id.descpop_sk1_pic));
            h.setSkillIcon(1, this, (ImageView) lay.findViewById(R.id.descpop_sk2_pic));
            h.setSkillIcon(2, this, (ImageView) lay.findViewById(R.id.descpop_sk3_pic));
            ((TextView) lay.findViewById(R.id.hero_d_health)).setText("" + h.maxHp);
            ((TextView) lay.findViewById(R.id.hero_d_spd)).setText("" + h.moveSpeed * 10.0f);
            ((TextView) lay.findViewById(R.id.hero_d_a_spd)).setText("" + String.format("%.2f", 60.0 / h.attackFrames));
            ((TextView) lay.findViewById(R.id.hero_d_a_range)).setText("" + h.attackRange);
            ((TextView) lay.findViewById(R.id.hero_d_a_damage)).setText("" + (h.attack + h.magicAttack));
            ((TextView) lay.findViewById(R.id.hero_d_a_attr)).setText("(" + h.getAttackAttr(this) + ")");
            ((TextView) lay.findViewById(R.id.hero_d_d_py)).setText("" + h.defense);
            ((TextView) lay.findViewById(R.id.hero_d_d_mg)).setText("" + h.magicDefense);

        }
    }

    /**
     * Uses GONE, while hideHeroPopup uses INVISIBLE for the other popup.
     */
    public void hideDetailPopup() {
        findViewById(R.id.hero_popup_lay2).setVisibility(View.GONE);
    }
}
