/*
 * Runs the game's main menu. onCreate loads stored settings, binds the store billing service,
 * signs in with the server and wires every menu button, and each onResume refreshes the hearts,
 * money, room and indicator views. Every game mode starts the same way: it writes the static
 * GameState fields (stageType, mapLevel, autoPlay, teams) and then launches a hero-select, story
 * or game activity that reads them. Online matching goes through SocketClient, whose static
 * lastEvent string records where a search stands; startMatch and onCancelMatch both check and
 * rewrite it. A two-battle test loop saves mirrored team copies in static lists, counts finished
 * battles in onActivityResult and restores the saved teams for the second run. Pop-ups are views
 * in one layout whose visibility is toggled, with a dim layer behind them while a choice or a load
 * is pending.
 */
package com.caldedor.vs4.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.caldedor.vs4.R;
import com.caldedor.vs4.hero.BattleField;
import com.caldedor.vs4.hero.Unit;
import com.caldedor.vs4.render.Encounter;
import com.caldedor.vs4.render.GalleryView;
import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.render.Screen;
import com.caldedor.vs4.render.SocketClient;
import com.caldedor.vs4.render.SoundManager;
import com.caldedor.vs4.callback.ApiPaths;
import com.caldedor.vs4.callback.ServerApi;
import com.caldedor.vs4.settings.GameSettings;
import com.caldedor.vs4.ui.tool.AbilityGraph;
import com.caldedor.vs4.spawn.StoryScheduler;
import com.caldedor.vs4.spawn.WaveBuilder;
import com.tapjoy.Tapjoy;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends UnityAdActivity {

    /**
     * Store billing helper built by setupBilling from the decoded key string; it is null until
     * onCreate reaches setupBilling.
     */
    public com.b.a.a.a.d billingHelper;
    /**
     * Main-thread handler created in onCreate. startMatch posts retryMatchRunnable on it and
     * hideMatchPop removes it, so both must use this same handler or the removal would not cancel
     * the posted retry.
     */
    Handler mainHandler;
    /**
     * Request left for the next onResume: the value 1 makes it open the recommended-purchase
     * confirm pop-up and then reset this to -1, which means nothing is pending.
     */
    public static int pendingPopupAction = -1;
    /**
     * Indicator step (0, 1 or 2) that the next onResume passes once to scheduleDelayedAction; -1
     * means none and is written back after use.
     */
    public static int pendingResultStep = -1;
    /**
     * Set before opening a screen that should keep the menu music going, such as the log: onPause
     * then skips stopBgm, and the next onResume skips playBgm and clears the flag.
     */
    public boolean skipAdOnResume = false;
    /**
     * Tracks whether the dim overlay is shown; showGameDim and hideGameDim are the only writers.
     */
    boolean gameDimVisible = false;
    /**
     * Cleared by startMatch when it schedules a retry for a player whose stat 0 is under 20.
     */
    boolean matchPending = false;
    /**
     * Checked only in onDestroy: billingConnection is unbound when this is non-null and the screen
     * is not a replay.
     */
    com.a.a.a.a_2 billingService;
    boolean billingChecked = false;
    boolean developerMode = false;
    /**
     * Billing and purchase callbacks are built once per activity, each holding this activity so it
     * can reach the menu's views and state.
     */
    ServiceConnection billingConnection = new BillingServiceConnection(this);
    com.b.a.a.a.m purchaseFinishedListener = new PurchaseFinishedListener(this);
    com.b.a.a.a.o inventoryListener = new OwnedItemsListener(this);
    /**
     * Kept as one final instance so mainHandler.removeCallbacks in startMatch and hideMatchPop can
     * cancel the retry that startMatch posted.
     */
    final Runnable retryMatchRunnable = new FindingAckRunnable(this);
    /**
     * Created lazily by scheduleAd; clearPendingAd allows it to still be null.
     */
    Handler adHandler = null;
    /**
     * The same instance is posted by scheduleAd each time, so clearPendingAd can cancel a pending
     * ad with one removeCallbacks.
     */
    final Runnable adRunnable = new CampaignStartRunnable(this);
    static float density = -1.0F;
    static boolean languageSet = false;
    /**
     * Last MainActivity created; static helpers and other screens reach the menu through it, and
     * onCreate overwrites it on each creation, including a recreate.
     */
    public static MainActivity instance = null;
    // the application context, for callers that outlive or precede a screen
    public static Context appContext = null;
    /**
     * Holds the same application context as appContext; onCreate assigns both in one statement.
     */
    public static Context context = null;
    static int pendingRoomState = 0;
    static int maxHeroSlots = 3;
    static int lastAdState = 0;
    /**
     * Posted once at the end of onCreate by postInitialRunnable.
     */
    Runnable initRunnable = new MainBakbakAnimator(this);
    /**
     * Counted down by scheduleHeartTimers. From 4, the first three calls post the fade sequence;
     * the fourth reaches 0 and posts nothing, and later calls go negative and post again.
     */
    int heartTimerCount = 4;
    int bakbakFrame = 0;
    /**
     * Mirrored team snapshots written by saveHeroLists for turn indexes 1 to 4 (main team, second
     * team, bench) and read back by restoreHeroLists. Each slot stays null until a first battle at
     * that index is saved.
     */
    static ArrayList savedMode1MainHeroes;
    static ArrayList savedMode2MainHeroes;
    static ArrayList savedMode3MainHeroes;
    static ArrayList savedMode4MainHeroes;
    static ArrayList savedMode1SubHeroes;
    static ArrayList savedMode2SubHeroes;
    static ArrayList savedMode3SubHeroes;
    static ArrayList savedMode4SubHeroes;
    static ArrayList savedMode1ReserveHeroes;
    static ArrayList savedMode2ReserveHeroes;
    static ArrayList savedMode3ReserveHeroes;
    static ArrayList savedMode4ReserveHeroes;
    /**
     * Cleared in onPause unless the activity is recreating; onResume only writes it to the log.
     */
    boolean fireEnabled = true;
    Runnable heartStepRunnable = new IdleCheckTask(this);
    /**
     * Set true by startHeartAnim and set false by onPause outside a recreate.
     */
    boolean heartsAnimating = true;
    Runnable heartAnimRunnable = new HeartTimerTask(this);
    final int[] waitMessages = {R.string.wait_msg1, R.string.wait_msg2};
    /**
     * Main-thread handler for waitMsgRunnable: showWaitMsg posts it and hideWaitMsg removes it
     * from this same handler.
     */
    final Handler uiHandler = new Handler(Looper.getMainLooper());
    Runnable waitMsgRunnable = new WaitMessageTask(this);
    int tapCount = 0;
    public boolean adDisabled = false;
    // Read by ServerApi's log requests; nothing in this version plays as a guest
    public boolean guest = false;
    static int activeHeroCount = 0;
    int selectedMode = 0;
    static int[] emptyHeroIds = {};
    /**
     * Count of finished test battles, raised in onActivityResult. At 0 the teams are drawn at
     * random and saved; at 1 the saved teams are restored.
     */
    static int testCount = 0;
    /**
     * Set to ask the next onResume to recreate the activity; onResume clears it and sets
     * recreating before calling recreate().
     */
    public static boolean needsRecreate = false;
    /**
     * True across a requested recreate. onPause then keeps fireEnabled and heartsAnimating and
     * posts ResetFlagTask for 500 ms later instead.
     */
    public static boolean recreating = false;
    com.b.a.a.a.k consumeListener = new PurchaseCallbackForwarder(this);
    /**
     * One shared instance, so showRoomInput can remove it before adding it; that keeps a single
     * watcher on the edit box however often the pop-up opens.
     */
    TextWatcher roomNumberWatcher = new RoomNumberWatcher(this);

    /**
     * Returns the display's logical density factor, 1.0 at 160 dpi and 2.0 at 320 dpi. The three
     * methods below return the same value through this one.
     */
    public static float getScreenDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static float getDensity(Context context) {
        return getScreenDensity(context);
    }

    public static float getScaleRatio(Context context) {
        return getScreenDensity(context);
    }

    public static float getDisplayScale(Context context) {
        return getScreenDensity(context);
    }

    /**
     * Shows the overlay that sits behind pop-ups. onCreate gives the overlay its own click
     * listener, which makes it clickable, so taps on it do not reach the menu buttons below.
     */
    public void showGameDim() {
        this.gameDimVisible = true;
        View gameDim = findViewById(R.id.game_dim);
        gameDim.setVisibility(View.VISIBLE);
    }

    /**
     * Besides hiding the overlay it posts refreshMatchUi, so every path that closes a pop-up
     * through here also queues the banner refresh task.
     */
    public void hideGameDim() {
        this.gameDimVisible = false;
        View gameDim = findViewById(R.id.game_dim);
        gameDim.setVisibility(View.GONE);
        this.refreshMatchUi();
    }

    /**
     * Cancels an ad that scheduleAd has posted and drops the encounter chosen for it, so a later
     * search does not start with a stale GameState.stageStats.
     */
    void clearPendingAd() {
        if (this.adHandler != null) {
            this.adHandler.removeCallbacks(this.adRunnable);
        }
        GameState.stageStats = null;
    }

    /**
     * nextInt(5000) gives 0 to 4999, so the ad runnable fires 4000 to 8999 ms later. A second call
     * adds another post without cancelling the first.
     */
    void scheduleAd() {
        if (this.adHandler == null) {
            this.adHandler = new Handler(Looper.getMainLooper());
        }
        int delay = GameRenderer.getRandom().nextInt(5000) + 4000;
        this.adHandler.postDelayed(this.adRunnable, delay);
    }

    /**
     * Creation order matters here: the static instance and contexts are set before settings load,
     * the layout is set before billing setup and any findViewById, and the server sign-in comes
     * before the buttons are wired.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.applyLanguage();
        super.onCreate(savedInstanceState);
        // instance must be set before the GameSettings calls below, which are all given
        // MainActivity.instance rather than this.
        MainActivity.instance = this;
        MainActivity.appContext = MainActivity.context = this.getApplicationContext();
        // Gold starts at 0 and the key string is cleared on every creation, before the stored
        // settings are loaded.
        GameState.setGoldRaw(0);
        ApiPaths.kwxKey = "";
        GameSettings.loadSettings();
        GameSettings.initPrefs(MainActivity.instance);
        long freeTime = GameSettings.getInfiniteTime(MainActivity.instance);
        // -9999 marks an infinite-game time that was never stored. It is replaced by a time 30
        // minutes (1,800,000 ms) before now.
        if (freeTime == -9999L) {
            GameSettings.setInfiniteTime(MainActivity.instance, System.currentTimeMillis() - 1800000L);
        }
        final String nickname = GameSettings.getNickname(MainActivity.instance);
        Log.d("kkk", "hasNickName:" + GameSettings.hasNickName);
        if (GameSettings.hasNickName) {
            Log.d("kkk", "AdManager called");
        }
        // Every findViewById below depends on this layout, so setContentView must stay ahead of
        // setupBilling and the button wiring.
        this.setContentView(R.layout.activity_main2);
        this.setupBilling();
        final String userId = GameSettings.getUserId(MainActivity.instance);
        // With a nickname, the server user is selected by device id and nickname; without one, a
        // check-in with the stored user id is sent only when needsSync says so.
        if (GameSettings.hasNickName) {
            ServerApi.selectUser(GameSettings.getDeviceId(this), nickname, this);
        } else if (GameSettings.needsSync(this)) {
            ServerApi.checkIn(userId, this);
        }
        Log.d("kkk", "density:" + getScreenDensity(this));
        // startMatch, hideMatchPop and the retry scheduling use this handler, so it must exist
        // before any menu button can be pressed.
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Each menu button and pop-up backdrop gets a listener that holds this activity; what a
        // tap does is decided in those listener classes.
        this.findViewById(R.id.mainmenu_campaign).setOnClickListener(new StageSelectListener(this));
        this.findViewById(R.id.mainmenu_vscomputer).setOnClickListener(new FirstModeListener(this));
        this.findViewById(R.id.mainmenu_pvp).setOnClickListener(new SecondModeListener(this));
        this.findViewById(R.id.mainmenu_pvpfriend).setOnClickListener(new StartGameClickListener(this));
        this.findViewById(R.id.setting_bt).setOnClickListener(new InfoClickListener(this));
        this.findViewById(R.id.buy_bt).setOnClickListener(new ShopClickListener(this));
        this.findViewById(R.id.manual_bt).setOnClickListener(new ConditionalClickListener(this));
        this.findViewById(R.id.rank_bt).setOnClickListener(new RankClickListener(this));
        this.findViewById(R.id.view_hero_bt).setOnClickListener(new MainButtonFourListener(this));
        this.findViewById(R.id.view_item_bt).setOnClickListener(new MainButtonSixListener(this));
        this.findViewById(R.id.news_bt).setOnClickListener(new MenuOpenListener(this));
        this.findViewById(R.id.vs1_bt).setOnClickListener(new MenuCloseListener(this));
        this.findViewById(R.id.select_pop1).setOnClickListener(new HidePanelListener(this));
        this.findViewById(R.id.popup_close1).setOnClickListener(new HideMenuListener(this));
        this.findViewById(R.id.select_pop1_1).setOnClickListener(new HidePanelSlotZeroListener(this));
        this.findViewById(R.id.select_pop1_2).setOnClickListener(new HidePanelSlotOneListener(this));
        this.findViewById(R.id.select_pop1_3).setOnClickListener(new StartGameFlowListener(this));
        this.findViewById(R.id.select_pop1_4).setOnClickListener(new MenuClickListener(this));
        this.findViewById(R.id.select_pop2).setOnClickListener(new HidePanelAltListener(this));
        this.findViewById(R.id.popup_close2).setOnClickListener(new HidePanelThirdListener(this));
        this.findViewById(R.id.military_pop).setOnClickListener(new HidePanelFourthListener(this));
        this.findViewById(R.id.popup_close3).setOnClickListener(new HidePanelFifthListener(this));
        this.findViewById(R.id.news_pop).setOnClickListener(new StartClickListener(this));
        // needsLanguage false is taken as a first run: the first-run flag, default settings and
        // stats are written, and a menu refresh is posted one second later on the main looper.
        if (!GameSettings.needsLanguage(MainActivity.instance)) {
            GameSettings.setFirstRun(true, MainActivity.instance);
            GameSettings.initDefaultSettings(MainActivity.instance);
            GameSettings.initStats(MainActivity.instance);
            RefreshMenuRunnable refreshMenu = new RefreshMenuRunnable(this);
            Handler delayHandler = new Handler(Looper.getMainLooper());
            delayHandler.postDelayed(refreshMenu, 1000L);
        }
        this.findViewById(R.id.game_dim).setOnClickListener(new NoOpListener(this));
        // Returning from a replay while still in a friend room reopens that room's pop-up with the
        // stored code.
        if (GameState.isReplay && GameState.roomJoined) {
            this.showRoomPop(GameState.roomCode);
        }
        this.findViewById(R.id.logo_4vs4).setOnClickListener(new TapListener(this));
        // initRunnable is posted at once and the intro animation 200 ms later, so the first always
        // runs before the second.
        this.postInitialRunnable();
        this.postDelayedSetup();
        TextView needCancelLine = (TextView) this.findViewById(R.id.need_cancel_line);
        TextView needCancelLine2 = needCancelLine;
        // Paint flag 16 is Paint.STRIKE_THRU_TEXT_FLAG; OR-ing it in draws a line through the text
        // and keeps the other paint flags.
        needCancelLine2.setPaintFlags(needCancelLine2.getPaintFlags() | 16);
        Log.d("kkk", "create");
    }

    void postDelayedSetup() {
        // A Handler built with no looper binds to the calling thread's looper, which is the main
        // thread when this is called from onCreate.
        Handler handler = new Handler();
        IntroAnimationRunnable3 introAnim = new IntroAnimationRunnable3(this);
        long delay = 200;
        handler.postDelayed(introAnim, delay);
    }

    void postInitialRunnable() {
        Handler popRuns = new Handler(Looper.getMainLooper());
        Runnable initBakbak = this.initRunnable;
        popRuns.post(initBakbak);
    }

    /**
     * Records now as the infinite-game start time, clears the pop-ups and dims the screen before
     * GameActivity opens. resetState runs first, so roundCount, autoPlay and the wave added to
     * team B are the values the game sees. The wave comes from WaveBuilder for the current turn
     * index.
     */
    public void startGame() {
        GameSettings.setInfiniteTime(instance, System.currentTimeMillis());
        this.hideSelectPops();
        this.showGameDim();
        GameState.mapLevel = 2;
        GameState.stageType = 10;
        GameState.resetState();
        GameState.roundCount = 0;
        GameState.autoPlay = false;
        GameState.teamB.addAll(WaveBuilder.buildWave(GameState.turnIndex));
        Intent intent = new Intent(this, GameActivity.class);
        this.startActivity(intent);
    }

    public void hideDescPop() {
        View descPop = this.findViewById(R.id.desc_pop);
        descPop.setVisibility(View.GONE);
    }

    /**
     * Both the backdrop and the close button hide the pop-up through their own listeners. The
     * inner panel (child 0) gets a separate listener, so a tap inside the panel is not treated as
     * a tap on the backdrop.
     */
    public void showDescPop() {
        View descPopView = this.findViewById(R.id.desc_pop);
        descPopView.setVisibility(View.VISIBLE);
        descPopView = this.findViewById(R.id.desc_pop);
        View.OnClickListener listener = new HideOverlayListener(this);
        descPopView.setOnClickListener(listener);
        descPopView = this.findViewById(R.id.desc_pop_close);
        View.OnClickListener closeListener = new HideOverlayAltListener(this);
        descPopView.setOnClickListener(closeListener);
        ViewGroup container = (ViewGroup) this.findViewById(R.id.desc_pop);
        container.getChildAt(0).setOnClickListener(new NoOpAltListener(this));
        View okBtn = this.findViewById(R.id.desc_pop_ok);
        // The OK and rank buttons get fresh listeners each time the pop-up opens, replacing the
        // ones set on the previous opening.
        okBtn.setOnClickListener(new TimedActionListener(this));
        View rankBtn = this.findViewById(R.id.desc_pop_rank);
        rankBtn.setOnClickListener(new LoadDataClickListener(this));
    }

    /**
     * Opens the rank pop-up with a new adapter over rankEntries each time, so the list always
     * shows the entries passed in this call.
     */
    void showDescRankPop(List rankEntries) {
        View rankPop = this.findViewById(R.id.desc_rank_pop);
        rankPop.setVisibility(View.VISIBLE);
        rankPop = this.findViewById(R.id.desc_rank_pop);
        View.OnClickListener clickListener = new WClickListener(this);
        rankPop.setOnClickListener(clickListener);
        rankPop = this.findViewById(R.id.desc_rank_pop_close);
        View.OnClickListener closeListener = new WRetryClickListener(this);
        rankPop.setOnClickListener(closeListener);
        ViewGroup container = (ViewGroup) this.findViewById(R.id.desc_rank_pop);
        // The panel inside the backdrop gets its own listener, keeping taps on the list area from
        // reaching the backdrop's listener.
        container.getChildAt(0).setOnClickListener(new NoOpClickListener2(this));
        ListView rankList = (ListView) this.findViewById(R.id.desc_rank_pop_list);
        RankListAdapter rankAdapter = new RankListAdapter(this, rankEntries);
        rankList.setAdapter(rankAdapter);
    }

    void hideDescRankPop() {
        View rankPop = this.findViewById(R.id.desc_rank_pop);
        rankPop.setVisibility(View.GONE);
    }

    /**
     * Tutorial setup: stage type 2, auto play, 400 gold with a gold limit of 0, on map level 2.
     * The result comes back to onActivityResult with request code 2, which schedules indicator
     * step 0.
     */
    public void startTutorial() {
        GameState.stageType = 2;
        GameState.resetState();
        GameState.autoPlay = true;
        GameState.setGoldRaw(400);
        GameState.goldLimit = 0;
        GameState.mapLevel = 2;
        Intent intent = new Intent(this, HeroSelectActivityTuto.class);
        this.startActivityForResult(intent, 2);
    }

    /** Opens a stage of the campaign's first chapter with its story, as the stage list starts one. */
    void startStage(int stage) {
        // The screen stays dimmed until the next onResume calls hideGameDim. Chapter 0 with the
        // given stage index is what the story screen reads, and the story scheduler's loaded flag
        // is cleared before it opens.
        this.showGameDim();
        GameState.autoPlay = true;
        GameState.stageType = 1;
        GameState.chapter = 0;
        GameState.stageIndex = stage;
        StoryScheduler.loaded = false;
        this.startActivity(new Intent(this, StoryActivity2.class));
    }

    /**
     * Only the inner panel (child 0) gets a listener here; the backdrop's own listener was set
     * once in onCreate.
     */
    public void showSelectPop1() {
        View popView = this.findViewById(R.id.select_pop1);
        popView.setVisibility(View.VISIBLE);
        popView = this.findViewById(R.id.select_pop1);
        ViewGroup container = (ViewGroup) popView;
        ViewGroup childContainer = container;
        View bounds = childContainer.getChildAt(0);
        bounds.setOnClickListener(new NoOpClickListener3(this));
    }

    /**
     * Switches from the hero list pop-up to this one. Each of the four lists gets a new adapter
     * every time the pop-up opens, so their contents are rebuilt from current data.
     */
    public void showMilitaryPop() {
        View popView2 = this.findViewById(R.id.select_pop2);
        popView2.setVisibility(View.GONE);
        popView2 = this.findViewById(R.id.military_pop);
        popView2.setVisibility(View.VISIBLE);
        ListView listView1 = (ListView) this.findViewById(R.id.use_min_list1);
        SolPairAdapter badge1 = new SolPairAdapter(this);
        listView1.setAdapter(badge1);
        ListView listView2 = (ListView) this.findViewById(R.id.use_min_list2);
        SolItem10Adapter badge2 = new SolItem10Adapter(this);
        listView2.setAdapter(badge2);
        ListView listView3 = (ListView) this.findViewById(R.id.use_min_list3);
        SolItem20Adapter badge3 = new SolItem20Adapter(this);
        listView3.setAdapter(badge3);
        ListView listView4 = (ListView) this.findViewById(R.id.use_min_list4);
        SolItem30Adapter badge4 = new SolItem30Adapter(this);
        listView4.setAdapter(badge4);
    }

    public void hideMilitaryConfirmPop() {
        View popView = this.findViewById(R.id.military_confirm_pop);
        popView.setVisibility(View.GONE);
    }

    /**
     * Builds the item for itemType only to fill the name, description and amount; the three
     * listeners decide what closing or confirming does.
     */
    public void showMilitaryConfirmPop(int itemType) {
        View rankPop = this.findViewById(R.id.military_confirm_pop);
        rankPop.setVisibility(View.VISIBLE);
        Item item = ItemFactory.create(itemType, this);
        TextView nameText = (TextView) rankPop.findViewById(R.id.military_confirm_name);
        TextView descText = (TextView) rankPop.findViewById(R.id.military_confirm_desc);
        TextView priceText = (TextView) rankPop.findViewById(R.id.military_confirm_min);
        nameText.setText(item.name);
        descText.setText(item.description);
        priceText.setText("" + item.amount);
        View closeBtn = rankPop.findViewById(R.id.military_confirm_close);
        closeBtn.setOnClickListener(new CloseNoticeListener(this));
        rankPop.setOnClickListener(new CloseNoticeAltListener(this));
        View confirmBtn = rankPop.findViewById(R.id.military_confirm_ok);
        confirmBtn.setOnClickListener(new CloseNoticeThirdListener(this));
    }

    /**
     * Both the close button and the no button hide the pop-up; only the yes button runs the
     * purchase listener.
     */
    public void showRecBuyConfirmPop() {
        View popView = this.findViewById(R.id.rec_buy_confirm_pop);
        popView.setVisibility(View.VISIBLE);
        View closeBtn = this.findViewById(R.id.rec_buy_confirm_pop_close);
        closeBtn.setOnClickListener(new HideBuyConfirmListener(this));
        View altBtn = this.findViewById(R.id.rec_buy_confirm_no);
        altBtn.setOnClickListener(new HideBuyConfirmAltListener(this));
        View confirmBtn = this.findViewById(R.id.rec_buy_confirm_yes);
        confirmBtn.setOnClickListener(new BuyConfirmListener(this));
    }

    /**
     * Creates one unit per id in GameState.heroIds and passes each through asHero before listing
     * it, so the list is rebuilt from the id table on each opening. forceOpaque is set on the
     * adapter before it is attached.
     */
    public void showHeroListPop() {
        View popView3 = this.findViewById(R.id.select_pop2);
        popView3.setVisibility(View.VISIBLE);
        popView3 = this.findViewById(R.id.military_pop);
        popView3.setVisibility(View.GONE);
        ListView heroGrid = (ListView) this.findViewById(R.id.hero_list_view);
        ArrayList heroList = new ArrayList();
        int[] heroIds = GameState.heroIds;
        int[] array = heroIds;
        for (int i = 0; i < heroIds.length; ++i) {
            int typeId = array[i];
            Unit unit = BattleField.createUnit(typeId);
            GameState.asHero(unit);
            heroList.add(unit);
        }
        HeroListAdapter heroAdapter = new HeroListAdapter(this, heroList);
        HeroListAdapter heroAdapter2 = heroAdapter;
        heroAdapter2.forceOpaque = true;
        heroGrid.setAdapter(heroAdapter2);
    }

    /**
     * choice 0 means manual play and any other value auto play. selectedMode then picks the
     * hero-select game on map level 2 with stage type 9 for 0, or the online match search for 1;
     * other values set autoPlay and start nothing.
     */
    public void startSelectedMode(int choice) {
        if ((choice == 0)) {
            GameState.autoPlay = false;
        } else {
            GameState.autoPlay = true;
        }
        if ((this.selectedMode == 0)) {
            this.showGameDim();
            GameState.mapLevel = 2;
            GameState.stageType = 9;
            GameState.resetState();
            Intent heroSelectIntent = new Intent(this, HeroSelectActivity.class);
            this.startActivity(heroSelectIntent);
        } else if ((this.selectedMode == 1)) {
            this.startMatch(true);
        }
    }

    /**
     * Hides every selection pop-up and the hero pop-up together, which startGame relies on before
     * it dims the screen.
     */
    public void hideSelectPops() {
        View selectPop1 = this.findViewById(R.id.select_pop1);
        selectPop1.setVisibility(View.GONE);
        View selectPop2 = this.findViewById(R.id.select_pop2);
        selectPop2.setVisibility(View.GONE);
        View militaryPop = this.findViewById(R.id.military_pop);
        militaryPop.setVisibility(View.GONE);
        View heroPopup = this.findViewById(R.id.hero_popup_lay);
        heroPopup.setVisibility(View.GONE);
    }

    // Stores mirrored copies of the current teams for the active turn index
    public static void saveHeroLists() {
        // Only the first test battle (testCount 0) saves; later calls leave the stored lists
        // unchanged.
        if (MainActivity.testCount == 0) {
            ArrayList mainHeroes = new ArrayList();
            ArrayList subHeroes = new ArrayList();
            ArrayList reserveHeroes = new ArrayList();
            // Mirroring keeps each unit's distance from the field centre and puts it on the side
            // of its flipped team. With leftX 0 and rightX 1000 the centre is 500: a team A unit
            // at 300 flips to team B and moves to 700, and a team B unit at 700 flips to team A
            // and moves to 300.
            float centerX = (GameRenderer.leftX + GameRenderer.rightX) / 2.0F;
            for (int i = 0; i < GameState.teamA.size(); i++) {
                // Units are copied before their flags and positions change, so the live teams on
                // the field are left as they are.
                Unit newHero = BattleField.copyUnit((Unit) GameState.teamA.get(i));
                newHero.onTeamA = !newHero.onTeamA;
                float offset = Math.abs(newHero.posX - centerX);
                if (newHero.onTeamA) {
                    newHero.posX = centerX - offset;
                } else {
                    newHero.posX = offset + centerX;
                }
                mainHeroes.add(newHero);
            }
            for (int i = 0; i < GameState.teamB.size(); i++) {
                Unit subHero = BattleField.copyUnit((Unit) GameState.teamB.get(i));
                subHero.onTeamA = !subHero.onTeamA;
                float offset = Math.abs(subHero.posX - centerX);
                if (subHero.onTeamA) {
                    subHero.posX = centerX - offset;
                } else {
                    subHero.posX = offset + centerX;
                }
                subHeroes.add(subHero);
            }
            for (int i = 0; i < GameState.benchHeroes.size(); i++) {
                Unit reserveHero = BattleField.copyUnit((Unit) GameState.benchHeroes.get(i));
                reserveHero.onTeamA = !reserveHero.onTeamA;
                float offset = Math.abs(reserveHero.posX - centerX);
                if (reserveHero.onTeamA) {
                    reserveHero.posX = centerX - offset;
                } else {
                    reserveHero.posX = offset + centerX;
                }
                reserveHeroes.add(reserveHero);
            }
            // A turn index outside 1 to 4 stores nothing, and any earlier snapshot for that index
            // is kept.
            if (GameState.turnIndex == 1) {
                MainActivity.savedMode1MainHeroes = mainHeroes;
                MainActivity.savedMode1SubHeroes = subHeroes;
                MainActivity.savedMode1ReserveHeroes = reserveHeroes;
            } else if (GameState.turnIndex == 2) {
                MainActivity.savedMode2MainHeroes = mainHeroes;
                MainActivity.savedMode2SubHeroes = subHeroes;
                MainActivity.savedMode2ReserveHeroes = reserveHeroes;
            } else if (GameState.turnIndex == 3) {
                MainActivity.savedMode3MainHeroes = mainHeroes;
                MainActivity.savedMode3SubHeroes = subHeroes;
                MainActivity.savedMode3ReserveHeroes = reserveHeroes;
            } else if (GameState.turnIndex == 4) {
                MainActivity.savedMode4MainHeroes = mainHeroes;
                MainActivity.savedMode4SubHeroes = subHeroes;
                MainActivity.savedMode4ReserveHeroes = reserveHeroes;
            }
        }
    }

    public static void restoreHeroLists() {
        // In the first test run (testCount 0) this only rerolls the skill flags of both teams'
        // units; in later runs it replaces the field with the snapshot saved for the current turn
        // index.
        if (MainActivity.testCount == 0) {
            for (int x = 0; x < GameState.teamA.size(); x++) {
                BattleField.rollSkillFlags((Unit) GameState.teamA.get(x));
            }
            for (int x = 0; x < GameState.teamB.size(); x++) {
                BattleField.rollSkillFlags((Unit) GameState.teamB.get(x));
            }
        } else {
            ArrayList ally;
            ArrayList selectedHeroes;
            ArrayList reserveHeroes;
            // Indexes 1, 2 and 4 read their own slots; any other index, including 3, reads the
            // slot 3 snapshot.
            if (GameState.turnIndex == 1) {
                ally = MainActivity.savedMode1MainHeroes;
                selectedHeroes = MainActivity.savedMode1SubHeroes;
                reserveHeroes = MainActivity.savedMode1ReserveHeroes;
            } else if (GameState.turnIndex == 2) {
                ally = MainActivity.savedMode2MainHeroes;
                selectedHeroes = MainActivity.savedMode2SubHeroes;
                reserveHeroes = MainActivity.savedMode2ReserveHeroes;
            } else if (GameState.turnIndex == 4) {
                ally = MainActivity.savedMode4MainHeroes;
                selectedHeroes = MainActivity.savedMode4SubHeroes;
                reserveHeroes = MainActivity.savedMode4ReserveHeroes;
            } else {
                ally = MainActivity.savedMode3MainHeroes;
                selectedHeroes = MainActivity.savedMode3SubHeroes;
                reserveHeroes = MainActivity.savedMode3ReserveHeroes;
            }
            // a round that the first battle never reached has no teams to replay: the second plays on with its own
            if (ally == null) return;
            // the saved round takes the field in place of the teams there (round 1 restores twice)
            GameState.teamA.clear();
            GameState.teamB.clear();
            GameState.benchHeroes.clear();
            // The saved Unit objects are added back as they are, without copying, so changes made
            // during the battle are made on the stored snapshot objects.
            for (int i2 = 0; i2 < ally.size(); i2++) {
                GameState.teamA.add((Unit) ally.get(i2));
            }
            for (int i2 = 0; i2 < selectedHeroes.size(); i2++) {
                GameState.teamB.add((Unit) selectedHeroes.get(i2));
            }
            for (int i2 = 0; i2 < reserveHeroes.size(); i2++) {
                GameState.benchHeroes.add((Unit) reserveHeroes.get(i2));
            }
            // each fights for the team it joins, from the side that the save mirrored it to
            for (Object u : GameState.teamA) ((Unit) u).onTeamA = true;
            for (Object u : GameState.teamB) ((Unit) u).onTeamA = false;
        }
    }

    public void startTestBattle() {
        // Test battles use map level 5 and start paused.
        GameState.mapLevel = 5;
        GameState.resetState();
        GameState.paused = true;
        Log.d("kkk", "startTest test_cnt:" + MainActivity.testCount);
        // The second run (testCount 1) replays the saved teams; any other count draws new random
        // teams.
        if (MainActivity.testCount == 1) {
            restoreHeroLists();
        } else {
            // Draws 8 distinct heroes from the pool: first four left, rest right
            int[] heroPool = GameState.heroIds.clone();
            // The pool is a clone because each picked entry is overwritten with -1; that leaves
            // GameState.heroIds as it is and stops the same hero from being drawn twice.
            int pick = 0;
            while (pick < 8) {
                int nextHeroId;
                boolean found;
                do {
                    // Ids are drawn from 0 to 32 and redrawn until one still in the pool appears,
                    // so the pool needs at least eight distinct ids in that range for the draw to
                    // finish.
                    nextHeroId = GameRenderer.getRandom().nextInt(33);
                    found = false;
                    for (int k = 0; k < heroPool.length; k++) {
                        if (heroPool[k] == nextHeroId) {
                            heroPool[k] = -1;
                            found = true;
                            break;
                        }
                    }
                } while (!found);
                // The first four picks join team A and the other four team B, each marked as a
                // hero.
                if (pick < 4) {
                    Unit unit = BattleField.createUnit(nextHeroId);
                    unit.onTeamA = true;
                    unit.isHero = true;
                    GameState.teamA.add(unit);
                } else {
                    Unit unit = BattleField.createUnit(nextHeroId);
                    unit.onTeamA = false;
                    unit.isHero = true;
                    GameState.teamB.add(unit);
                }
                pick = (pick + 1);
            }
        }
        Intent battleIntent = new Intent(this, GameActivity.class);
        // Request code 1 tells onActivityResult to count this finished battle.
        this.startActivityForResult(battleIntent, 1);
        Log.d("kkk", "startActivityForResult");
    }

    /**
     * Request 1 counts a finished test battle: the first return raises testCount to 1 and starts
     * the next battle after 3 s, and the second return raises it to 2 and starts nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if ((requestCode == 1)) {
            MainActivity.testCount = (MainActivity.testCount + 1);
            if ((MainActivity.testCount != 2)) {
                Runnable nextTestRunnable = new NextTestRunnable(this);
                Looper mainLooper = Looper.getMainLooper();
                Handler handler = new Handler(mainLooper);
                handler.postDelayed(nextTestRunnable, 3000L);
            }
        } else {
            int responseCode;
            String purchaseData;
            String dataSignature;
            // Store purchase results come back with request code 9989 and carry the response code,
            // purchase data and signature as extras.
            if ((requestCode == 9989)) {
                responseCode = data.getIntExtra("RESPONSE_CODE", 0);
                purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
                dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");
            } else if ((requestCode == 2)) {
                int heloIndx = 0;
                this.scheduleDelayedAction(heloIndx);
            }
        }
    }

    /**
     * Runs only while hearts are below full and the heart feature is on. The fades are staggered
     * on the main looper: buy button at 1.5 s, manual at 2 s, rank at 2.5 s and settings at 3 s,
     * then the pending-update task at 4 s.
     */
    void scheduleHeartTimers() {
        if ((!GameSettings.isHeartsFull(MainActivity.instance))) {
            boolean heartEnabled = GameSettings.isHeartEnabled(MainActivity.instance);
            if (heartEnabled) {
                this.heartTimerCount = (this.heartTimerCount - 1);
                if ((this.heartTimerCount != 0)) {
                    int first = 1500;
                    int second = 2000;
                    int third = 2500;
                    int fourth = 3000;
                    int fifth = 4000;
                    Runnable buyBlink = new BuyButtonFadeRunnable(this);
                    Runnable manualBlink = new ManualButtonFadeRunnable(this);
                    Runnable rankBlink = new RankButtonFadeRunnable(this);
                    Runnable playBlink = new SettingButtonFadeRunnable(this);
                    Runnable doneToast = new PendingUpdateRunnable(this);
                    Looper mainLooper = Looper.getMainLooper();
                    Handler buyHandler = new Handler(mainLooper);
                    Looper mainLooper2 = Looper.getMainLooper();
                    Handler manualHandler = new Handler(mainLooper2);
                    Looper mainLooper3 = Looper.getMainLooper();
                    Handler rankHandler = new Handler(mainLooper3);
                    Looper mainLooper4 = Looper.getMainLooper();
                    Handler playHandler = new Handler(mainLooper4);
                    Looper mainLooper5 = Looper.getMainLooper();
                    Handler doneHandler = new Handler(mainLooper5);
                    buyHandler.postDelayed(buyBlink, first);
                    manualHandler.postDelayed(manualBlink, second);
                    rankHandler.postDelayed(rankBlink, third);
                    playHandler.postDelayed(playBlink, fourth);
                    doneHandler.postDelayed(doneToast, fifth);
                }
            }
        }
    }

    /**
     * Steps 0 to 2 each bring back one indicator after 500 ms: step 0 through IndicatorToastTask,
     * steps 1 and 2 by blinking indicator2 or indicator3. Other values do nothing. onResume hides
     * all three indicators and clears their animations before calling this, so only the chosen one
     * reappears.
     */
    void scheduleDelayedAction(int step) {
        int delay = 500;
        if ((step == 0)) {
            Runnable indicatorShake = new IndicatorToastTask(this);
            Looper mainLooper = Looper.getMainLooper();
            Handler shakeHandler = new Handler(mainLooper);
            shakeHandler.postDelayed(indicatorShake, delay);
        } else if ((step == 1)) {
            Runnable indicator2Toast = new IndicatorBlinkTask(this, R.id.indicator2);
            Looper mainLooper2 = Looper.getMainLooper();
            Handler toast2Handler = new Handler(mainLooper2);
            toast2Handler.postDelayed(indicator2Toast, delay);
        } else if ((step == 2)) {
            Runnable indicator3Fade = new IndicatorBlinkTask(this, R.id.indicator3);
            Looper mainLooper3 = Looper.getMainLooper();
            Handler fade3Handler = new Handler(mainLooper3);
            fade3Handler.postDelayed(indicator3Fade, delay);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = this.getMenuInflater();
        int menuRes = R.menu.main;
        menuInflater.inflate(menuRes, menu);
        return true;
    }

    /**
     * The settings item is reported as handled and does nothing else; every other item goes to the
     * default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        int settingsId = R.id.action_settings;
        if ((id == settingsId)) {
            return true;
        } else {
            boolean result = super.onOptionsItemSelected(item);
            return result;
        }
    }

    /**
     * The ad banner appears only with hearts enabled, a nickname, and more than 30 minutes
     * (1,800,000 ms) since the last ad was sent. A last send 31 minutes ago gives a diff of
     * 1,860,000 and shows it; 29 minutes does not. onResume hides the banner before calling this,
     * so a failed check leaves it hidden.
     */
    void showAdView() {
        if (GameSettings.isHeartEnabled(MainActivity.instance)) {
            if (GameSettings.hasNickName) {
                long now = System.currentTimeMillis();
                long last = GameSettings.getLastAdSendTime(MainActivity.instance);
                long diff = (now - last);
                StringBuilder append1 = new StringBuilder();
                String push = "diff now and last send ad time: ";
                StringBuilder append = append1.append(push);
                append1 = append.append(diff);
                Log.d("kkk", append.toString());
                long majesticThreshold = 1800000;
                if ((diff > majesticThreshold)) {
                    View majId = this.findViewById(R.id.ad_view_lay);
                    majId.setVisibility(View.VISIBLE);
                    majId = this.findViewById(R.id.ad_view_lay);
                    majId.setOnClickListener(new PlayButtonListener(this));
                }
            }
        }
    }

    @Override
    public void onUnityAdsReady(final String placementId) {
    }

    /**
     * When a language setting is pending, it is marked as not yet applied. This runs before
     * super.onCreate and again at each onResume.
     */
    void applyLanguage() {
        boolean enabled = GameSettings.needsLanguage(this);
        if (enabled) {
            Log.d("kkk", "okay apply lang..,");
            GameSettings.setLanguageApplied(false, this);
        }
    }

    /**
     * The first step on every return to the menu: either a pending recreate, or a refresh of
     * music, dim, hearts, room, purchase pop-up and indicators from the static flags other screens
     * left behind.
     */
    @Override
    public void onResume() {
        super.onResume();
        this.applyLanguage();
        boolean fontLoaded = needsRecreate;
        // A pending recreate takes priority. The flags are switched and recreate() runs, skipping
        // the rest; the new instance does the refresh in its own onResume.
        if (fontLoaded) {
            MainActivity.needsRecreate = false;
            recreating = true;
            Log.d("kkk", "recreate");
            this.recreate();
        } else {
            // Any encounter chosen for an ad is dropped when the menu comes back, and the opponent
            // id is reset below.
            GameState.stageStats = null;
            boolean skip = skipAdOnResume;
            if (skip) {
                skipAdOnResume = false;
            } else {
                SoundManager.playBgm(2, this);
            }
            GameState.opponentId = "";
            // hideGameDim also posts the banner refresh, so returning from any game screen removes
            // the dim left by the launch.
            this.hideGameDim();
            // With hearts enabled the heart row, quest button and log button are shown and the
            // heart animation restarts; without them all five heart-related views are hidden.
            boolean freemiumOk = GameSettings.isHeartEnabled(MainActivity.instance);
            if (freemiumOk) {
                StringBuilder append = new StringBuilder();
                String push = "onResume start fire ";
                append = append.append(push);
                boolean fireMode = fireEnabled;
                append = append.append(fireMode);
                String msg = append.toString();
                Log.d("kkk", msg);
                int heartsId = R.id.heart_lay;
                View hearts = this.findViewById(heartsId);
                hearts.setVisibility(View.VISIBLE);
                this.startHeartAnim();
                boolean nickOk = GameSettings.hasNickName;
                if (nickOk) {
                    View moneyLay = this.findViewById(R.id.money_lay);
                    moneyLay.setVisibility(View.VISIBLE);
                    // The ad banner is hidden first, and showAdView shows it again only if its
                    // time rule passes.
                    View adLay = this.findViewById(R.id.ad_view_lay);
                    adLay.setVisibility(View.GONE);
                    this.showAdView();
                }
                View tvTodayQuest = this.findViewById(R.id.today_quest_bt);
                tvTodayQuest.setVisibility(View.VISIBLE);
                View.OnClickListener listener = new MainButtonOneListener(this);
                tvTodayQuest.setOnClickListener(listener);
                View logBt = this.findViewById(R.id.log_bt);
                logBt.setVisibility(View.VISIBLE);
                View.OnClickListener logListener = new MainButtonTwoListener(this);
                logBt.setOnClickListener(logListener);
            } else {
                View heartLay = this.findViewById(R.id.heart_lay);
                heartLay.setVisibility(View.GONE);
                heartLay = this.findViewById(R.id.money_lay);
                heartLay.setVisibility(View.GONE);
                heartLay = this.findViewById(R.id.ad_view_lay);
                heartLay.setVisibility(View.GONE);
                heartLay = this.findViewById(R.id.today_quest_bt);
                heartLay.setVisibility(View.GONE);
                heartLay = this.findViewById(R.id.log_bt);
                heartLay.setVisibility(View.GONE);
            }
            // Still in a friend room: the socket is told the room is ready again, with check type
            // 6, before the room pop-up reopens.
            if (GameState.roomJoined) {
                int matchConnectState = 6;
                SocketClient.checkType = matchConnectState;
                SocketClient.readyRoom(GameState.roomCode, this);
                Log.d("kkk", "sent ready room");
                // back from the room's game, its pop-up waits again: leaving ends the free matches
                this.showRoomPop(GameState.roomCode);
            }
            // Only action 1 is handled, and it is reset to -1 before the pop-up opens so it shows
            // once.
            int action = pendingPopupAction;
            if ((action == 1)) {
                int noAction = -1;
                MainActivity.pendingPopupAction = noAction;
                this.showRecBuyConfirmPop();
            }
            // All three indicators are hidden and their animations stopped, so a step scheduled
            // below starts from a clean state.
            this.findViewById(R.id.indicator).setVisibility(View.GONE);
            this.findViewById(R.id.indicator).clearAnimation();
            this.findViewById(R.id.indicator2).setVisibility(View.GONE);
            this.findViewById(R.id.indicator2).clearAnimation();
            this.findViewById(R.id.indicator3).setVisibility(View.GONE);
            this.findViewById(R.id.indicator3).clearAnimation();
            int resultStep = pendingResultStep;
            // The stored step is cleared right after scheduling so the next resume does not show
            // it again.
            if ((resultStep != -1)) {
                this.scheduleDelayedAction(resultStep);
                MainActivity.pendingResultStep = -1;
            }
        }
    }

    /**
     * Sets the flag before posting, so the animation runnable sees heartsAnimating true on its
     * first run; onPause clears it.
     */
    void startHeartAnim() {
        this.heartsAnimating = true;
        Looper mainLooper = Looper.getMainLooper();
        Handler animHandler = new Handler(mainLooper);
        Runnable animRunnable = this.heartAnimRunnable;
        animHandler.post(animRunnable);
    }

    /**
     * Fills eight heart icons counting down from heart8: heart8 is full above 0, heart7 above 1,
     * and so on up to heart1 above 7. An amount of 3 fills heart6, heart7 and heart8 and leaves
     * heart1 to heart5 empty. Above 7 all eight are full while the counter shows the real number.
     * Views are looked up through instance, not this.
     */
    void updateHearts(int amount) {
        TextView heartCntText = (TextView) MainActivity.instance.findViewById(R.id.heart_cnt);
        heartCntText.setText("" + amount);
        ImageView heart1 = (ImageView) MainActivity.instance.findViewById(R.id.heart1);
        if ((amount > 7)) {
            heart1.setImageResource(R.drawable.bt_heart2);
        } else {
            heart1.setImageResource(R.drawable.bt_heart);
        }
        ImageView heart2 = (ImageView) MainActivity.instance.findViewById(R.id.heart2);
        if ((amount > 6)) {
            heart2.setImageResource(R.drawable.bt_heart2);
        } else {
            heart2.setImageResource(R.drawable.bt_heart);
        }
        ImageView heart3 = (ImageView) MainActivity.instance.findViewById(R.id.heart3);
        if ((amount > 5)) {
            heart3.setImageResource(R.drawable.bt_heart2);
        } else {
            heart3.setImageResource(R.drawable.bt_heart);
        }
        ImageView heart4 = (ImageView) MainActivity.instance.findViewById(R.id.heart4);
        if ((amount > 4)) {
            heart4.setImageResource(R.drawable.bt_heart2);
        } else {
            heart4.setImageResource(R.drawable.bt_heart);
        }
        ImageView heart5 = (ImageView) MainActivity.instance.findViewById(R.id.heart5);
        if ((amount > 3)) {
            heart5.setImageResource(R.drawable.bt_heart2);
        } else {
            heart5.setImageResource(R.drawable.bt_heart);
        }
        ImageView heart6 = (ImageView) MainActivity.instance.findViewById(R.id.heart6);
        if ((amount > 2)) {
            heart6.setImageResource(R.drawable.bt_heart2);
        } else {
            heart6.setImageResource(R.drawable.bt_heart);
        }
        ImageView heart7 = (ImageView) MainActivity.instance.findViewById(R.id.heart7);
        if ((amount > 1)) {
            heart7.setImageResource(R.drawable.bt_heart2);
        } else {
            heart7.setImageResource(R.drawable.bt_heart);
        }
        ImageView heart8 = (ImageView) MainActivity.instance.findViewById(R.id.heart8);
        if ((amount > 0)) {
            heart8.setImageResource(R.drawable.bt_heart2);
        } else {
            heart8.setImageResource(R.drawable.bt_heart);
        }
    }

    /**
     * Music stops unless skipAdOnResume is set for a screen that keeps it playing, and the
     * indicator is hidden. Outside a recreate the fire and heart-animation flags are cleared;
     * during one, ResetFlagTask is posted for 500 ms later instead.
     */
    @Override
    public void onPause() {
        super.onPause();
        boolean skip = this.skipAdOnResume;
        if (!skip) {
            SoundManager.stopBgm();
        }
        int indicatorId = R.id.indicator;
        View indicator = this.findViewById(indicatorId);
        indicator.setVisibility(View.GONE);
        indicator.clearAnimation();
        Log.d("kkk", "onPause");
        boolean recreateMode = recreating;
        if (!recreateMode) {
            fireEnabled = false;
            heartsAnimating = false;
        } else {
            Looper mainLooper = Looper.getMainLooper();
            Handler recreateHandler = new Handler(mainLooper);
            Runnable recreateRunnable = new ResetFlagTask(this);
            long resetDelay = 500;
            recreateHandler.postDelayed(recreateRunnable, resetDelay);
        }
    }

    /**
     * If the search is in the 'fs_finding_ack' state or no event has been recorded yet, the server
     * is asked to cancel and lastEvent becomes 'fs_cancel_start'. Any other state just closes the
     * match pop-up and the dim locally. onErrorTask is cleared before cancelFind is sent.
     */
    public void onCancelMatch() {
        boolean findStart = SocketClient.lastEvent.equals("fs_finding_ack");
        if (!findStart) {
            boolean emptyEvent = SocketClient.lastEvent.equals("");
            if (!emptyEvent) {
                this.hideMatchPop();
                this.hideGameDim();
                return;
            }
        }
        String cancelEvent = "fs_cancel_start";
        SocketClient.lastEvent = cancelEvent;
        SocketClient.onErrorTask = null;
        SocketClient.cancelFind(new FakeStartCallback(this), this);
    }

    /**
     * Shows the waiting-message area and posts waitMsgRunnable at once on uiHandler; hideWaitMsg
     * removes it from the same handler.
     */
    void showWaitMsg() {
        int waitLayId = R.id.game_wait_msg_lay;
        View waitLay = this.findViewById(waitLayId);
        waitLay.setVisibility(View.VISIBLE);
        Handler handler = this.uiHandler;
        Runnable runnable = this.waitMsgRunnable;
        handler.post(runnable);
    }

    /**
     * Also hides the hero detail pop-up, so closing the match search leaves neither open.
     */
    void hideWaitMsg() {
        int waitLayId = R.id.game_wait_msg_lay;
        View waitLay = this.findViewById(waitLayId);
        waitLay.setVisibility(View.GONE);
        this.hideHeroDetailPopup();
        Handler handler = this.uiHandler;
        Runnable runnable = this.waitMsgRunnable;
        handler.removeCallbacks(runnable);
    }

    /**
     * The loading icon spins 720 degrees per 1000 ms around its centre (type 1 is
     * Animation.RELATIVE_TO_SELF, 0.5 the middle) and repeats forever (-1 is INFINITE, mode 1 is
     * RESTART). clearAnimation first stops any spin left from an earlier opening.
     */
    public void showMatchPop() {
        int popId = R.id.pop;
        View popView = this.findViewById(popId);
        popView.setVisibility(View.VISIBLE);
        this.showWaitMsg();
        int cancelId = R.id.pop_cancel;
        View cancelBtn = this.findViewById(cancelId);
        View.OnClickListener cancelListener = new CancelMatchClickListener(this);
        cancelBtn.setOnClickListener(cancelListener);
        float fromDegrees = 0.0f;
        float toDegrees = 720.0f;
        float pivotRatio = 0.5f;
        RotateAnimation rotate = new RotateAnimation(fromDegrees, toDegrees, 1, pivotRatio, 1, pivotRatio);
        LinearInterpolator linear = new LinearInterpolator();
        rotate.setInterpolator(linear);
        int loopCount = -1;
        rotate.setRepeatCount(loopCount);
        rotate.setRepeatMode(1);
        long rotateDuration = 1000;
        rotate.setDuration(rotateDuration);
        int loadingId = R.id.pop_loading;
        View loading = this.findViewById(loadingId);
        View loadingView = loading;
        loadingView.clearAnimation();
        View loadingView2 = this.findViewById(loadingId);
        loadingView2.startAnimation(rotate);
    }

    /**
     * Closes the news pop-up too and cancels a retry posted by startMatch, so a search closed here
     * does not restart on its own.
     */
    public void hideMatchPop() {
        int popId = R.id.pop;
        View popView = this.findViewById(popId);
        popView.setVisibility(View.GONE);
        int newsId = R.id.news_pop;
        View newsPop = this.findViewById(newsId);
        newsPop.setVisibility(View.GONE);
        this.hideWaitMsg();
        Handler handler = this.mainHandler;
        Runnable runnable = this.retryMatchRunnable;
        handler.removeCallbacks(runnable);
    }

    /**
     * Both banner tasks are posted to the main looper rather than run directly, so this can be
     * called from any thread.
     */
    public void postMatchStatus() {
        Runnable runnable = new BannerShowTask(this);
        Looper mainLooper = Looper.getMainLooper();
        Handler bannerHandler = new Handler(mainLooper);
        bannerHandler.post(runnable);
    }

    public void refreshMatchUi() {
        Runnable runnable = new BannerHideTask(this);
        Looper mainLooper = Looper.getMainLooper();
        Handler bannerHandler = new Handler(mainLooper);
        bannerHandler.post(runnable);
    }

    /**
     * Without a nickname the server is asked for one and nothing else happens. Non-guests never
     * reach the search: with retry false the dim is removed at once, with retry true the user is
     * selected again and MainRetryRunnable runs after 3 s. Guests go on to the heart check, the
     * recent-start delay, a possible ad, and the socket search.
     */
    public void startMatch(boolean retry) {
        if (!GameSettings.hasNickName) {
            ServerApi.fetchNickname(this);
        } else {
            this.showGameDim();
            if (!GameSettings.isGuest) {
                if (!retry) {
                    this.hideGameDim();
                    return;
                }
                if (GameSettings.hasNickName) {
                    ServerApi.selectUser(GameSettings.getDeviceId(MainActivity.instance),
                            GameSettings.getNickname(MainActivity.instance), this);
                    new Handler(Looper.getMainLooper()).postDelayed(new MainRetryRunnable(this), 3000L);
                    return;
                }
            }
            // With no rage left, a toast asks for hearts (gravity 81 is Gravity.BOTTOM |
            // CENTER_HORIZONTAL, duration 1 is Toast.LENGTH_LONG) and the dim is removed.
            if (GameState.getRage() <= 0) {
                Toast toast = Toast.makeText(this, getString(R.string.sys_msg_need_heart), 1);
                toast.setGravity(81, 0, 0);
                toast.show();
                this.hideGameDim();
            } else {
                this.postMatchStatus();
                Log.d("sss", "startMatch: " + SocketClient.lastEvent);
                this.showMatchPop();
                // Removes a retry left from an earlier attempt before this attempt may post a new
                // one.
                this.mainHandler.removeCallbacks(this.retryMatchRunnable);
                Date matchDate = GameSettings.getMatchStartDate(this);
                // A stored match start less than 20 s (20,000 ms) ago, after its time is sent to
                // the server, delays this attempt by 500 ms through DelayedUpdateRunnable instead
                // of searching. A start 12 s ago waits; one 25 s ago goes on.
                if (matchDate != null) {
                    Log.d("kkk", matchDate.toString());
                    ServerApi.postGameTimer(matchDate, this);
                    if (new Date().getTime() <= matchDate.getTime() + 20000L) {
                        DelayedUpdateRunnable delayedMatch = new DelayedUpdateRunnable(this);
                        new Handler(Looper.getMainLooper()).postDelayed(delayedMatch, 500L);
                        return;
                    }
                }
                Encounter encounter = Encounter.randomEncounter(this);
                // When a random encounter comes up and ads are allowed, it is stored in GameState
                // and the ad is scheduled 4 to 9 s later in place of the search.
                if (encounter != null && !this.adDisabled) {
                    GameState.stageStats = encounter;
                    this.scheduleAd();
                } else {
                    this.clearPendingAd();
                    // A socket search starts only from the 'fs_nothing' state. Players whose stat
                    // 0 is under 20 get lastEvent reset to empty and a retry 4000 + 0..2999 ms
                    // later, so 4 to just under 7 s; the others get StartMatchTask after 2 s.
                    if (SocketClient.lastEvent.equals("fs_nothing")) {
                        SocketClient.lastEvent = "fs_finding_start";
                        SocketClient.openSocket();
                        if (GameSettings.getStat(0, MainActivity.instance) < 20) {
                            SocketClient.lastEvent = "";
                            this.matchPending = false;
                            this.mainHandler.postDelayed(this.retryMatchRunnable,
                                    GameRenderer.getRandom().nextInt(3000) + 4000);
                        } else {
                            new Handler(Looper.getMainLooper()).postDelayed(new StartMatchTask(this), 2000L);
                        }
                    }
                }
            }
        }
    }

    /**
     * A replay keeps the socket and the billing binding. Otherwise the match pop-up is closed and
     * the socket shut before super.onDestroy, and billing is unbound after it if the service was
     * connected.
     */
    @Override
    protected void onDestroy() {
        if (!GameState.isReplay) {
            this.hideMatchPop();
            Log.d("kkk", "main activity onDestroy. then socket disconnect");
            SocketClient.closeSocket();
        }
        super.onDestroy();
        if (!GameState.isReplay && this.billingService != null) {
            this.unbindService(this.billingConnection);
        }
    }

    public void openLog() {
        // Set before the log opens so the music keeps playing across the switch; see onPause and
        // onResume.
        this.skipAdOnResume = true;
        Intent intent = new Intent(this, LogActivity.class);
        this.startActivity(intent);
    }

    /**
     * Practice setup: stage type 4 on map level 2, this device as host, auto play and 5000 gold,
     * all set after resetState so it keeps them.
     */
    void startPracticeSelect() {
        GameState.mapLevel = 2;
        GameState.resetState();
        GameState.localIsHost = true;
        GameState.stageType = 4;
        GameState.autoPlay = true;
        GameState.setGoldRaw(5000);
        Intent heroSelectIntent = new Intent(this, HeroSelectActivity.class);
        this.startActivity(heroSelectIntent);
    }

    /**
     * nextEncounter decides the mode. With an encounter: stage type 7, manual play, its name
     * toasted in the centre (17 is Gravity.CENTER) and its monsters added to team B after
     * resetState, then the campaign hero select opens. With none: stage type 5 and a new seed are
     * set, but no screen opens.
     */
    void startCampaignSelect() {
        int i;
        GameState.mapLevel = 2;
        Encounter stage = Encounter.nextEncounter();
        if (stage != null) {
            GameState.stageType = 7;
            GameState.stageStats = stage;
            GameState.autoPlay = false;
            Resources res = this.getResources();
            int i2 = stage.msgRes;
            String stageName = res.getString(i2);
            Toast stageToast = Toast.makeText(this, stageName, 1);
            stageToast.setGravity(17, 0, 0);
            stageToast.show();
        } else {
            i = 5;
            GameState.stageType = i;
            GameState.rollSeed();
        }
        GameState.resetState();
        GameState.localIsHost = true;
        if ((stage != null)) {
            ArrayList monsters = stage.monsters;
            i = 0;
            while ((i < monsters.size())) {
                Unit ally = (Unit) stage.monsters.get(i);
                ArrayList buildMonsterCount = GameState.teamB;
                buildMonsterCount.add(ally);
                i = (i + 1);
            }
            Intent heroIntent = new Intent(this, CampaignHeroSelectActivity.class);
            this.startActivity(heroIntent);
        }
    }

    /**
     * Opens the gallery task for the unit 500 ms later on the main looper.
     */
    void showHeroPopupDelayed(Unit unit) {
        Runnable runnable = new GalleryStartTask(this, unit);
        Looper mainLooper = Looper.getMainLooper();
        Handler handler = new Handler(mainLooper);
        long delay = 500;
        handler.postDelayed(runnable, delay);
    }

    void hideHeroPopup() {
        View heroPopup = this.findViewById(R.id.hero_popup_lay);
        heroPopup.setVisibility(View.GONE);
    }

    /**
     * Does nothing unless GalleryView.mode is -1. Fills the hero pop-up's name, description,
     * picture, type and ability graph. A locked skill shows '?' with its icon cleared. Hero type
     * 24 gets its select and more buttons faded to 0.25 alpha and disabled; every other type gets
     * them at full alpha and enabled.
     */
    @Override
    public void showHero(Unit data, boolean allowBuy) {
        if ((GalleryView.mode == -1)) {
            int heroPopId = R.id.hero_popup_lay;
            View heroPop = this.findViewById(heroPopId);
            View.OnClickListener popupClickListener = new ClosePopupListener(this);
            heroPop.setOnClickListener(popupClickListener);
            int closeId = R.id.popup_close;
            View closeBtn = heroPop.findViewById(closeId);
            View.OnClickListener closeClickListener = new ClosePopupAltListener(this);
            closeBtn.setOnClickListener(closeClickListener);
            heroPop = this.findViewById(heroPopId);
            heroPop.setVisibility(View.VISIBLE);
            heroPop = this.findViewById(R.id.popup_lay_p);
            View.OnClickListener bodyClickListener = new HeroTapClickListener(this, data);
            heroPop.setOnClickListener(bodyClickListener);
            heroPop = this.findViewById(R.id.popup_name);
            TextView nameText = (TextView) heroPop;
            StringBuilder append = new StringBuilder();
            append = append.append(data.name);
            String nameLabel = append.toString();
            nameText.setText(nameLabel);
            heroPop = this.findViewById(R.id.popup_desc);
            nameText = (TextView) heroPop;
            Resources descRes = this.getResources();
            int descResId = data.getDescriptionRes();
            String heroDesc = descRes.getString(descResId);
            nameText.setText(heroDesc);
            ImageView heroImage = (ImageView) this.findViewById(R.id.popup_pic);
            MainActivity activity = MainActivity.instance;
            BattleField.bindUnitView(heroImage, activity, data);
            View skillDesc1 = this.findViewById(R.id.popup_sk1_desc);
            TextView skill1Text = (TextView) skillDesc1;
            View skillDesc2 = this.findViewById(R.id.popup_sk2_desc);
            TextView skill2Text = (TextView) skillDesc2;
            View skillDesc3 = this.findViewById(R.id.popup_sk3_desc);
            TextView skill3Text = (TextView) skillDesc3;
            ImageView skill1Image = (ImageView) this.findViewById(R.id.popup_sk1_iv);
            ImageView skill2Image = (ImageView) this.findViewById(R.id.popup_sk2_iv);
            ImageView skill3Image = (ImageView) this.findViewById(R.id.popup_sk3_iv);
            // Each of the three skill slots is filled only when that skill is unlocked, and the
            // icon is loaded through the unit itself.
            boolean skill1Known = data.skill1Unlocked;
            String question;
            if (skill1Known) {
                Resources slotRes = this.getResources();
                int skillNameRes1 = data.getSkillNameRes(0);
                String skillName1 = slotRes.getString(skillNameRes1);
                skill1Text.setText(skillName1);
                data.loadSkillIcon(0, this, skill1Image);
            } else {
                question = "?";
                skill1Text.setText(question);
                skill1Image.setImageDrawable(null);
            }
            boolean skill2Known = data.skill2Unlocked;
            if (skill2Known) {
                Resources slotRe2 = this.getResources();
                int skillNameRes2 = data.getSkillNameRes(1);
                String skillName2 = slotRe2.getString(skillNameRes2);
                skill2Text.setText(skillName2);
                data.loadSkillIcon(1, this, skill2Image);
            } else {
                question = "?";
                skill2Text.setText(question);
                skill2Image.setImageDrawable(null);
            }
            boolean skill3Known = data.skill3Unlocked;
            if (skill3Known) {
                Resources slotRe3 = this.getResources();
                int skillNameRes3 = data.getSkillNameRes(2);
                String skillName3 = slotRe3.getString(skillNameRes3);
                skill3Text.setText(skillName3);
                data.loadSkillIcon(2, this, skill3Image);
            } else {
                question = "?";
                skill3Text.setText(question);
                skill3Image.setImageDrawable(null);
            }
            skillDesc1 = this.findViewById(R.id.hero_type_desc);
            skill1Text = (TextView) skillDesc1;
            skill1Text.setText(data.getTypeName(this));
            skillDesc1 = this.findViewById(R.id.hero_ability_graph);
            AbilityGraph abilityGraph = (AbilityGraph) skillDesc1;
            abilityGraph.setHeroTypeId(data);
            View selectBtn1 = this.findViewById(R.id.popup_select);
            Button selectButton = (Button) selectBtn1;
            boolean locked = true;
            // The select listener is attached even for type 24, but a disabled button does not
            // deliver clicks.
            View.OnClickListener cardClickListener = new HeroSelectClickListener(this, data);
            selectButton.setOnClickListener(cardClickListener);
            int typeCheck = data.type;
            int lockedHeroType = 24;
            float fadedAlpha;
            float fullAlpha;
            if ((typeCheck == lockedHeroType)) {
                float alpha = 0.25f;
                selectButton.setAlpha(alpha);
                boolean enabled = false;
                selectButton.setEnabled(enabled);
            } else {
                float alpha = 1.0f;
                selectButton.setAlpha(alpha);
                boolean enabled = locked;
                selectButton.setEnabled(enabled);
            }
            selectBtn1 = this.findViewById(R.id.popup_more);
            selectButton = (Button) selectBtn1;
            typeCheck = data.type;
            lockedHeroType = 24;
            if ((typeCheck == lockedHeroType)) {
                fadedAlpha = 0.25f;
                selectButton.setAlpha(fadedAlpha);
                selectButton.setEnabled(false);
            } else {
                fullAlpha = 1.0f;
                selectButton.setAlpha(fullAlpha);
                selectButton.setEnabled(true);
            }
            View.OnClickListener detailClickListener = new HeroDialogClickListener(this, data);
            selectButton.setOnClickListener(detailClickListener);
        }
    }

    /**
     * Does nothing unless GalleryView.mode is -1. Unlike showHero, all three skills are shown in
     * full here without an unlock check, along with the numeric stats.
     */
    public void showHeroDetailPopup(Unit data, boolean allowBuy) {
        if ((GalleryView.mode == -1)) {
            int popupId = R.id.hero_popup_lay2;
            View popupView = this.findViewById(popupId);
            View.OnClickListener refreshListener = new DialogBackgroundClickListener(this);
            popupView.setOnClickListener(refreshListener);
            int closeId = R.id.popup_close;
            View closeBtn = popupView.findViewById(closeId);
            View.OnClickListener refreshCloseListener = new DialogCloseClickListener(this);
            closeBtn.setOnClickListener(refreshCloseListener);
            closeId = R.id.popup_close_bt;
            closeBtn = popupView.findViewById(closeId);
            View.OnClickListener closeBtnListener = new DialogCancelClickListener(this);
            closeBtn.setOnClickListener(closeBtnListener);
            int visibilityOn = View.VISIBLE;
            popupView.setVisibility(visibilityOn);
            View bodyView = popupView.findViewById(R.id.popup_lay_p);
            View.OnClickListener emptyClickListener = new NoOpThirdListener(this);
            bodyView.setOnClickListener(emptyClickListener);
            closeId = R.id.popup_name;
            closeBtn = popupView.findViewById(closeId);
            TextView nameText = (TextView) closeBtn;
            StringBuilder builder = new StringBuilder();
            builder = builder.append(data.name);
            String nameLabel = builder.toString();
            nameText.setText(nameLabel);
            nameText = (TextView) popupView.findViewById(R.id.popup_desc);
            Resources descRes = this.getResources();
            int descResId = data.getDescriptionRes();
            String heroDesc = descRes.getString(descResId);
            nameText.setText(heroDesc);
            ImageView heroImageView = (ImageView) popupView.findViewById(R.id.popup_pic);
            MainActivity activity1 = MainActivity.instance;
            BattleField.bindUnitView(heroImageView, activity1, data);
            TextView skill1Text = (TextView) popupView.findViewById(R.id.descpop_sk1_desc);
            skill1Text.setText(data.getSkillDetail(0));
            TextView skill2Text = (TextView) popupView.findViewById(R.id.descpop_sk2_desc);
            skill2Text.setText(data.getSkillDetail(1));
            TextView skill3Text = (TextView) popupView.findViewById(R.id.descpop_sk3_desc);
            skill3Text.setText(data.getSkillDetail(2));
            ImageView skillImg1 = (ImageView) popupView.findViewById(R.id.descpop_sk1_pic);
            data.loadSkillIcon(0, this, skillImg1);
            ImageView skillImg2 = (ImageView) popupView.findViewById(R.id.descpop_sk2_pic);
            data.loadSkillIcon(1, this, skillImg2);
            ImageView skillImg3 = (ImageView) popupView.findViewById(R.id.descpop_sk3_pic);
            data.loadSkillIcon(2, this, skillImg3);
            String spacer = "";
            TextView textView1 = (TextView) popupView.findViewById(R.id.hero_d_health);
            textView1.setText(spacer + data.hp);
            textView1 = (TextView) popupView.findViewById(R.id.hero_d_spd);
            StringBuilder financeInfo = new StringBuilder();
            financeInfo = financeInfo.append(spacer);
            // Speed is shown times 10 as a float, so 0.5 reads '5.0'. The attack rate is 60
            // divided by attackFrames, with two decimals: 45 frames gives 1.333, shown as '1.33'.
            // The division is done in double, so 0 frames gives 'Infinity' rather than an
            // exception.
            float speed = data.moveSpeed;
            float multiplier = 10.0f;
            speed = (speed * multiplier);
            financeInfo = financeInfo.append(speed);
            String speedLabel = financeInfo.toString();
            textView1.setText(speedLabel);
            textView1 = (TextView) popupView.findViewById(R.id.hero_d_a_spd);
            StringBuilder spaceSpace = new StringBuilder();
            spaceSpace = spaceSpace.append(spacer);
            double attackRate = 60.0 / data.attackFrames;
            String attackInfo = String.format("%.2f", Double.valueOf(attackRate));
            spaceSpace = spaceSpace.append(attackInfo);
            String attackRateLabel = spaceSpace.toString();
            textView1.setText(attackRateLabel);
            textView1 = (TextView) popupView.findViewById(R.id.hero_d_a_range);
            textView1.setText(spacer + data.attackRange);
            textView1 = (TextView) popupView.findViewById(R.id.hero_d_a_damage);
            // Damage is the sum of physical and magic attack, with the attribute name in brackets
            // on the next line.
            textView1.setText(spacer + (data.attack + data.magicAttack));
            textView1 = (TextView) popupView.findViewById(R.id.hero_d_a_attr);
            textView1.setText("(" + data.getAttrName(this) + ")");
            textView1 = (TextView) popupView.findViewById(R.id.hero_d_d_py);
            textView1.setText(spacer + data.defense);
            textView1 = (TextView) popupView.findViewById(R.id.hero_d_d_mg);
            textView1.setText(spacer + data.magicDefense);
        }
    }

    public void hideHeroDetailPopup() {
        View detailPopup = this.findViewById(R.id.hero_popup_lay2);
        detailPopup.setVisibility(View.GONE);
    }

    /**
     * Back first cancels a visible match search, else closes a visible name input; if neither is
     * open it falls through to the default handling. The two handled cases return true, which
     * consumes the key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                int currentColor = this.findViewById(R.id.pop).getVisibility();
                if ((currentColor == View.VISIBLE)) {
                    this.onCancelMatch();
                    break;
                }
                int textLen = this.findViewById(R.id.pop_input_name).getVisibility();
                if ((textLen == View.VISIBLE)) {
                    this.hideNameInput();
                    break;
                }
            default:
                boolean lastCode = super.onKeyDown(keyCode, event);
                result = lastCode;
                break;
        }
        return result;
    }

    /**
     * Dims the screen, shows the name input and asks for the soft keyboard with SHOW_IMPLICIT
     * after focusing the edit box.
     */
    public void showNameInput() {
        this.showGameDim();
        this.findViewById(R.id.pop_input_name).setVisibility(View.VISIBLE);
        this.findViewById(R.id.pop_input_name_done).setOnClickListener(new NameInputClickListener(this));
        EditText nameEdit = (EditText) this.findViewById(R.id.pop_input_name_edit);
        nameEdit.setOnEditorActionListener(new NameEditorActionListener(this));
        nameEdit.requestFocus();
        MainActivity activity = MainActivity.this;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        int showFlags = InputMethodManager.SHOW_IMPLICIT;
        imm.showSoftInput(nameEdit, showFlags);
    }

    /**
     * The name goes to the server only if it passes both local checks, and only then is the input
     * closed; otherwise it stays open for another try.
     */
    void submitName(String inputText) {
        if ((Screen.isNameValid(inputText, this))) {
            boolean available = Screen.isNameAvailable(inputText, this);
            if (available) {
                ServerApi.checkNickname(inputText, this);
                this.hideNameInput();
            }
        }
    }

    /**
     * HideNameInputTask is posted for one second later, while the keyboard is dismissed at once
     * using the edit box's window token.
     */
    void hideNameInput() {
        Handler handler = new Handler(Looper.getMainLooper());
        Runnable runnable = new HideNameInputTask(this);
        long delay = 1000;
        handler.postDelayed(runnable, delay);
        EditText nameEdit = (EditText) this.findViewById(R.id.pop_input_name_edit);
        nameEdit.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_DONE);
        MainActivity activity = MainActivity.this;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        IBinder token = nameEdit.getWindowToken();
        int flags = 0;
        imm.hideSoftInputFromWindow(token, flags);
    }

    /**
     * Binds the store's in-app billing service. setPackage makes the intent explicit to the store
     * package, which bindService requires for service intents on current Android.
     * billingConnection receives the result, and BIND_AUTO_CREATE starts the service if needed.
     */
    void setupBilling() {
        Intent billingIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        String targetPackage = "com.android.vending";
        billingIntent.setPackage(targetPackage);
        Context context = this;
        ServiceConnection connection = this.billingConnection;
        int flags = Context.BIND_AUTO_CREATE;
        context.bindService(billingIntent, connection, flags);
        // The billing key is stored XOR-encoded
        String prefix = "";
        // Each char is XORed with 51 by xorString and a pair of chars is then replaced; the result
        // is the key the billing helper is built with.
        int key = 51;
        String expected = xorString(prefix, key);
        String replacementA = "\uffce\uffce";
        String replacementB = "3";
        expected = expected.replaceAll(replacementA, replacementB);
        this.billingHelper = new com.b.a.a.a.d(this, expected);
        boolean debug = Screen.debugMode;
        if (debug) {
            this.billingHelper.a(true);
        }
        // The helper's setup task is posted one second after the helper is built.
        Handler handler = new Handler(Looper.getMainLooper());
        HelperSetupTask helperTask = new HelperSetupTask(this);
        long helperDelay = 1000;
        handler.postDelayed(helperTask, helperDelay);
    }

    /**
     * Overwrites the stored purchase token and shows the buy button again.
     */
    void resetPurchase() {
        String pid = "0000000000000000000000000000000000000000000000000000000000000000";
        GameSettings.setPurchaseToken(pid, MainActivity.instance);
        View buyButton = this.findViewById(R.id.buy_bt);
        buyButton.setVisibility(View.VISIBLE);
    }

    /**
     * runOnUiThread runs the purchase task at once when called on the main thread and posts it
     * otherwise. The catch covers only building and handing over the runnable, not the purchase
     * itself.
     */
    public void postToUiThread(String skuDetails, Activity activity) {
        try {
            Runnable uiRunnable = new PurchaseStartRunnable(this, skuDetails, activity);
            this.runOnUiThread(uiRunnable);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Collects the result and, for a non-null purchase, its fields into a JSON object; a JSON
     * error is printed and ends the collection.
     */
    protected void logPurchaseResult(com.b.a.a.a.r purchase, com.b.a.a.a.p result) {
        JSONObject jsonobj = new JSONObject();
        try {
            jsonobj.put("Result", result.a());
            boolean purchaseSuccess = (purchase != null);
            if (purchaseSuccess) {
                jsonobj.put("OrderId", purchase.b());
                jsonobj.put("", purchase.c());
                jsonobj.put("purchaseData", purchase.e());
                jsonobj.put("signature", purchase.f());
            }
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Hashes the string's bytes, taken in the platform's default charset, and returns 64 lowercase
     * hex digits, two per byte. A byte such as 10 whose hex is one digit, 'a', is padded to '0a'.
     * Any failure is rethrown as an unchecked RuntimeException.
     */
    public static String sha256(String input) {
        int i = 0;
        try {
            MessageDigest algorithm = MessageDigest.getInstance("SHA-256");
            algorithm.update(input.getBytes());
            byte[] digestBytes = algorithm.digest();
            StringBuffer hexString = new StringBuffer();
            for (int k = 0; k < digestBytes.length; k++) {
                hexString.append(Integer.toString((digestBytes[k] & 0xff) + 256, 16).substring(1));
            }
            StringBuffer hexString2 = new StringBuffer();
            for (; i < digestBytes.length; i++) {
                String hex = Integer.toHexString(digestBytes[i] & 0xff);
                if (hex.length() == 1) {
                    hexString2.append('0');
                }
                hexString2.append(hex);
            }
            return hexString2.toString();
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException();
        }
    }

    /**
     * A purchase counts as verified when its d() value equals the SHA-256 hex of
     * ServerApi.signature. On a mismatch the stored signature is cleared before false is returned.
     */
    boolean verifyPurchase(com.b.a.a.a.r purchase) {
        String payload = purchase.d();
        boolean verified;
        if (sha256(ServerApi.signature).equals(payload)) {
            verified = true;
        } else {
            ServerApi.signature = "";
            verified = false;
        }
        return verified;
    }

    /**
     * XORs every char with the low 16 bits of num2View, and applying it twice with the same number
     * gives back the input: 'A' (65) ^ 51 = 114, which is 'r', and 114 ^ 51 = 65 again.
     */
    static String xorString(String key, int num2View) {
        char[] chars = key.toCharArray();
        int i = 0;
        while (i != chars.length) {
            int c = chars[i];
            char ch = (char) (c ^ num2View);
            chars[i] = ch;
            i = (i + 1);
        }
        return String.valueOf(chars);
    }

    /**
     * Shows the stored money followed by one space.
     */
    public void updateMoneyText() {
        View moneyView = this.findViewById(R.id.money);
        TextView moneyText = (TextView) moneyView;
        StringBuilder append = new StringBuilder();
        append = append.append(GameSettings.getMoney(instance));
        String attrLabel = " ";
        append = append.append(attrLabel);
        String amount1 = append.toString();
        moneyText.setText(amount1);
    }

    /**
     * JavaScript is on, and pages go through ExternalLinkWebViewClient. Locale type 0 loads the
     * info_en page and any other type the other info page, each with the nickname appended as a
     * query parameter. The transparent background lets the pop-up show through.
     */
    public void showNewsPop() {
        int newsId = R.id.news_pop;
        View newsPop = this.findViewById(newsId);
        newsPop.setVisibility(View.VISIBLE);
        WebView newsWebView = (WebView) this.findViewById(R.id.news_webview);
        newsWebView.setBackgroundColor(0);
        WebSettings settings = newsWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        newsWebView.setWebViewClient(new ExternalLinkWebViewClient(this));
        int type1 = GameSettings.getLocaleType(this);
        int localeType = 0;
        if ((type1 == localeType)) {
            StringBuilder builder = new StringBuilder();
            String baseUrl4 = Screen.baseUrl;
            builder = builder.append(baseUrl4);
            String trackingPage2 = "info_en";
            builder = builder.append(trackingPage2);
            String aboutPath2 = "?nickname=";
            builder = builder.append(aboutPath2);
            MainActivity activity1 = MainActivity.instance;
            String nickname1 = GameSettings.getNickname(activity1);
            builder = builder.append(nickname1);
            String url1 = builder.toString();
            newsWebView.loadUrl(url1);
        } else {
            StringBuilder builder1 = new StringBuilder();
            String paymentBase = Screen.baseUrl;
            builder1 = builder1.append(paymentBase);
            String trackingPage1 = "info123";
            builder1 = builder1.append(trackingPage1);
            String aboutPath1 = "?nickname=";
            builder1 = builder1.append(aboutPath1);
            MainActivity activityREF = MainActivity.instance;
            String nickname = GameSettings.getNickname(activityREF);
            builder1 = builder1.append(nickname);
            String url = builder1.toString();
            newsWebView.loadUrl(url);
        }
        // The close button uses the same listener class as the pop-up's backdrop, wired in
        // onCreate.
        newsId = R.id.news_pop_close;
        newsPop = this.findViewById(newsId);
        View.OnClickListener closeListener = new StartClickListener(this);
        newsPop.setOnClickListener(closeListener);
    }

    /**
     * Both the close button and the backdrop get listeners that close the pop-up; the make-room
     * and join-room buttons lead into the friend-room flow.
     */
    public void showFriendPop() {
        int popupId = R.id.friend_popup_lay;
        View popupLay = this.findViewById(popupId);
        popupLay.setVisibility(View.VISIBLE);
        int closeId = R.id.friend_popup_close;
        popupLay = this.findViewById(closeId);
        View.OnClickListener closeListener = new RefreshClickListener4(this);
        popupLay.setOnClickListener(closeListener);
        popupLay = this.findViewById(popupId);
        View.OnClickListener emptyCloseListener = new RetryClickListener2(this);
        popupLay.setOnClickListener(emptyCloseListener);
        int makeRoomId = R.id.friend_popup_make_room;
        popupLay = this.findViewById(makeRoomId);
        View.OnClickListener makeRoomListener = new BosukPurchaseClickListener(this);
        popupLay.setOnClickListener(makeRoomListener);
        int joinRoomId = R.id.friend_popup_join_room;
        popupLay = this.findViewById(joinRoomId);
        View.OnClickListener joinRoomListener = new ShareClickListener(this);
        popupLay.setOnClickListener(joinRoomListener);
    }

    public void hideFriendPop() {
        int popupId = R.id.friend_popup_lay;
        View popupLay = this.findViewById(popupId);
        popupLay.setVisibility(View.GONE);
        this.hideGameDim();
    }

    /**
     * Uses the same endless 720-degree spin as the match pop-up, on the second loading icon.
     * hideFriendPop also removes the dim. The close and leave buttons share
     * LeaveRoomClickListener. Locale type 1 shows and wires the share button, every other type
     * hides it, and the title reads the room-number label, ' : ' and the code.
     */
    public void showRoomPop(String roomCode) {
        float fromDegrees = 0.0f;
        float toDegrees = 720.0f;
        float pivotRatio = 0.5f;
        RotateAnimation rotate = new RotateAnimation(fromDegrees, toDegrees, 1, pivotRatio, 1, pivotRatio);
        LinearInterpolator linear = new LinearInterpolator();
        rotate.setInterpolator(linear);
        int loopCount = -1;
        rotate.setRepeatCount(loopCount);
        int repeatMode = 1;
        rotate.setRepeatMode(repeatMode);
        long rotateDuration = 1000;
        rotate.setDuration(rotateDuration);
        int loadingId = R.id.pop_loading2;
        View loading = this.findViewById(loadingId);
        View loadingView = loading;
        loadingView.clearAnimation();
        View loadingView2 = this.findViewById(loadingId);
        loadingView2.startAnimation(rotate);
        this.hideFriendPop();
        StringBuilder append = new StringBuilder();
        String push = "friend_popup_lay2 visible, ";
        append = append.append(push);
        int popupLay2Id = R.id.friend_popup_lay2;
        View popupId2 = this.findViewById(popupLay2Id);
        int lay2Visibility = popupId2.getVisibility();
        append = append.append(lay2Visibility);
        String msg = append.toString();
        Log.d("kkk", msg);
        int lay2Visibility2 = View.VISIBLE;
        popupId2.setVisibility(lay2Visibility2);
        int closeId = R.id.friend_popup_close2;
        popupId2 = this.findViewById(closeId);
        View.OnClickListener closeListener = new LeaveRoomClickListener(this);
        popupId2.setOnClickListener(closeListener);
        popupId2 = this.findViewById(popupLay2Id);
        View.OnClickListener emptyClickListener2 = new NoOpFourthListener(this);
        popupId2.setOnClickListener(emptyClickListener2);
        int leaveRoomId = R.id.friend_popup_leave_room;
        popupId2 = this.findViewById(leaveRoomId);
        View.OnClickListener leaveRoomListener = new LeaveRoomClickListener(this);
        popupId2.setOnClickListener(leaveRoomListener);
        int localeType1 = GameSettings.getLocaleType(this);
        int localeType = 1;
        if ((localeType1 == localeType)) {
            int notifyRoomId = R.id.friend_popup_notify_room;
            popupId2 = this.findViewById(notifyRoomId);
            int popupNotifyVisible = View.VISIBLE;
            popupId2.setVisibility(popupNotifyVisible);
            int kakaoShareId = R.id.friend_popup_notify_room;
            popupId2 = this.findViewById(kakaoShareId);
            View.OnClickListener kakaoShareListener = new KakaoShareClickListener(this);
            popupId2.setOnClickListener(kakaoShareListener);
        } else {
            int kakaoShareId1 = R.id.friend_popup_notify_room;
            popupId2 = this.findViewById(kakaoShareId1);
            int popupNotifyGone = View.GONE;
            popupId2.setVisibility(popupNotifyGone);
        }
        popupId2 = this.findViewById(R.id.friend_popup_title2);
        TextView titleText = (TextView) popupId2;
        StringBuilder labelBuilder = new StringBuilder();
        int roomNumberResId = R.string.room_number;
        String roomNumberLabel = this.getString(roomNumberResId);
        labelBuilder = labelBuilder.append(roomNumberLabel);
        String colon = " : ";
        labelBuilder = labelBuilder.append(colon);
        labelBuilder = labelBuilder.append(roomCode);
        String titleLabel = labelBuilder.toString();
        titleText.setText(titleLabel);
    }

    /**
     * Looks the pop-up up through instance rather than this, then removes the dim.
     */
    public void hideRoomPop() {
        int popupId = R.id.friend_popup_lay2;
        MainActivity mainActivity = MainActivity.instance;
        View popupId2 = mainActivity.findViewById(popupId);
        popupId2.setVisibility(View.GONE);
        this.hideGameDim();
    }

    /**
     * Reads the typed text as it is, closes the input (which also removes the dim) and joins with
     * retry true.
     */
    void confirmRoomNumber() {
        int roomEditId = R.id.pop_input_room_number_edit;
        View roomEdit = this.findViewById(roomEditId);
        EditText roomText = (EditText) roomEdit;
        Editable editable = roomText.getText();
        StringBuilder append = new StringBuilder();
        append = append.append(editable);
        String roomNumber = append.toString();
        StringBuilder logBuilder = new StringBuilder();
        String inputLabel = "input ";
        logBuilder = logBuilder.append(inputLabel);
        logBuilder = logBuilder.append(roomNumber);
        String logMsg = logBuilder.toString();
        Log.d("kkk", logMsg);
        this.hideRoomInput();
        this.joinRoom(roomNumber, true);
    }

    /**
     * The watcher is removed before it is added, so repeated openings never leave two copies on
     * the edit box; the done key goes to SubmitEditorActionListener.
     */
    public void showRoomInput() {
        this.hideFriendPop();
        this.showGameDim();
        int inputRoomId = R.id.pop_input_room_number;
        View inputRoom = this.findViewById(inputRoomId);
        inputRoom.setVisibility(View.VISIBLE);
        int inputRoomEditId = R.id.pop_input_room_number_edit;
        View roomEdit = this.findViewById(inputRoomEditId);
        EditText roomText = (EditText) roomEdit;
        TextWatcher watcherRemove = this.roomNumberWatcher;
        roomText.removeTextChangedListener(watcherRemove);
        TextWatcher watcherAdd = this.roomNumberWatcher;
        roomText.addTextChangedListener(watcherAdd);
        roomText.setOnEditorActionListener(new SubmitEditorActionListener(this));
        roomText.requestFocus();
        Object inputService = MainActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
        InputMethodManager imm = (InputMethodManager) inputService;
        int showFlags = InputMethodManager.SHOW_IMPLICIT;
        imm.showSoftInput(roomText, showFlags);
    }

    /**
     * Hides the input and the keyboard, sets the edit box's IME options to a done action without
     * the full-screen extract UI, and removes the dim.
     */
    public void hideRoomInput() {
        int inputRoomId = R.id.pop_input_room_number;
        View inputRoom = this.findViewById(inputRoomId);
        inputRoom.setVisibility(View.GONE);
        int editId = R.id.pop_input_room_number_edit;
        View editText = this.findViewById(editId);
        EditText roomEdit = (EditText) editText;
        roomEdit.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_DONE);
        Object inputService = MainActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
        InputMethodManager inputMethodManager = (InputMethodManager) inputService;
        IBinder windowToken = roomEdit.getWindowToken();
        int flags = 0;
        inputMethodManager.hideSoftInputFromWindow(windowToken, flags);
        this.hideGameDim();
    }

    /**
     * Follows the same guard as startMatch: no nickname fetches one; a non-guest either stops
     * (retry false) or re-selects the user and retries through RetryTask after 3 s. Only guests
     * open the socket and ask it to make a room, with MatchEventListener receiving the answer.
     */
    void startOnlineMatch(boolean retry) {
        boolean lastEvent = GameSettings.hasNickName;
        if (!lastEvent) {
            ServerApi.fetchNickname(this);
        } else {
            this.showGameDim();
            boolean guestLogin = GameSettings.isGuest;
            if (!guestLogin) {
                if (!retry) {
                    this.hideGameDim();
                    return;
                }
                boolean lastEvent21 = GameSettings.hasNickName;
                if (lastEvent21) {
                    String userId = GameSettings.getDeviceId(this);
                    MainActivity activity = MainActivity.instance;
                    String nickname = GameSettings.getNickname(activity);
                    ServerApi.selectUser(userId, nickname, this);
                    Runnable retryRunnable = new RetryTask(this);
                    Looper mainLooper = Looper.getMainLooper();
                    Handler retryHandler = new Handler(mainLooper);
                    long retryDelay = 3000;
                    retryHandler.postDelayed(retryRunnable, retryDelay);
                    return;
                }
            }
            SocketClient.openSocket();
            MatchEventListener matchListener = new MatchEventListener(this);
            SocketClient.makeRoom(matchListener, this);
        }
    }

    /**
     * The flag is cleared before the server is told, so a later onResume does not send ready for
     * this room again.
     */
    void leaveRoom() {
        GameState.roomJoined = false;
        SocketClient.leaveRoom(this);
    }

    /**
     * Same guard as startOnlineMatch. RetryJoinRunnable carries the code so the 3 s retry joins
     * the same room, and guests open the socket and join with RoomEventListener receiving the
     * answer.
     */
    void joinRoom(String code, boolean retry) {
        boolean lastEvent = GameSettings.hasNickName;
        if (!lastEvent) {
            ServerApi.fetchNickname(this);
        } else {
            this.showGameDim();
            boolean guestLogin = GameSettings.isGuest;
            if (!guestLogin) {
                if (!retry) {
                    this.hideGameDim();
                    return;
                }
                boolean lastEvent21 = GameSettings.hasNickName;
                if (lastEvent21) {
                    String userId = GameSettings.getDeviceId(MainActivity.instance);
                    MainActivity joinMain = MainActivity.instance;
                    String nickname = GameSettings.getNickname(joinMain);
                    ServerApi.selectUser(userId, nickname, this);
                    Runnable joinRetryRunnable = new RetryJoinRunnable(this, code);
                    Looper mainLooper = Looper.getMainLooper();
                    Handler retryHandler = new Handler(mainLooper);
                    long retryDelay = 3000;
                    retryHandler.postDelayed(joinRetryRunnable, retryDelay);
                    return;
                }
            }
            SocketClient.openSocket();
            RoomEventListener roomListener = new RoomEventListener(this);
            SocketClient.joinRoom(roomListener, code, this);
        }
    }

    /**
     * Sets all three quest marks on each opening. Quest 1 shows bt_check when isQuest1Done is
     * false and bt_uncheck when true; quest 2 shows bt_check only when its count is exactly 3, and
     * its text reads the win goal with '(n/3)', such as '(2/3)'; quest 3 shows bt_check only when
     * its state is 1.
     */
    void showTodayQuest() {
        int questId = R.id.today_quest_pop;
        View questPop = this.findViewById(questId);
        questPop.setVisibility(View.VISIBLE);
        View questPopClick = this.findViewById(R.id.today_quest_pop);
        View.OnClickListener popClickListener = new ShowInfoListener(this);
        questPopClick.setOnClickListener(popClickListener);
        View questClose = this.findViewById(R.id.today_quest_close);
        View.OnClickListener closeListener = new ToggleClickListener(this);
        questClose.setOnClickListener(closeListener);
        boolean lastEvent1 = GameSettings.isQuest1Done(MainActivity.instance);
        if (!lastEvent1) {
            ImageView questCheck1 = (ImageView) this.findViewById(R.id.q1_check);
            int defImg = R.drawable.bt_check;
            questCheck1.setImageResource(defImg);
        } else {
            ImageView questCheck = (ImageView) this.findViewById(R.id.q1_check);
            int nextImg = R.drawable.bt_uncheck;
            questCheck.setImageResource(nextImg);
        }
        int maxQuestCount = 3;
        int questCount = GameSettings.getQuest2Count(MainActivity.instance);
        if ((questCount == maxQuestCount)) {
            ImageView questCheck2 = (ImageView) this.findViewById(R.id.q2_check);
            int defImg2 = R.drawable.bt_check;
            questCheck2.setImageResource(defImg2);
        } else {
            ImageView questCheck3 = (ImageView) this.findViewById(R.id.q2_check);
            int nextImg2 = R.drawable.bt_uncheck;
            questCheck3.setImageResource(nextImg2);
        }
        TextView questDescText = (TextView) this.findViewById(R.id.q2_desc);
        StringBuilder builder = new StringBuilder();
        int questDailyNo = R.string.daily_3win;
        String questDailyNoString = this.getString(questDailyNo);
        builder = builder.append(questDailyNoString);
        String spacedParenthesis = " (";
        builder = builder.append(spacedParenthesis);
        int countQuest2 = GameSettings.getQuest2Count(MainActivity.instance);
        builder = builder.append(countQuest2);
        String questCountLabel = "/3)";
        builder = builder.append(questCountLabel);
        String questCountString = builder.toString();
        questDescText.setText(questCountString);
        int quest3State = GameSettings.getQuest3State(MainActivity.instance);
        if ((quest3State == 1)) {
            ImageView questCheck4 = (ImageView) this.findViewById(R.id.q3_check);
            int defImg3 = R.drawable.bt_check;
            questCheck4.setImageResource(defImg3);
        } else {
            ImageView questCheck5 = (ImageView) this.findViewById(R.id.q3_check);
            int defImg4 = R.drawable.bt_uncheck;
            questCheck5.setImageResource(defImg4);
        }
    }

    void hideTodayQuest() {
        int questPopId = R.id.today_quest_pop;
        View questPop = this.findViewById(questPopId);
        questPop.setVisibility(View.GONE);
    }

    // a new day on the server: today's quests start over
    public void resetDailyCheck() {
        GameSettings.setRankOpened(false, this);
        GameSettings.setQuest2Count(0, this);
        GameSettings.setAdWatched(false, this);
    }

    /**
     * The cancel button has no listener, so it only dismisses the dialog; the got-it button runs
     * DialogGotItListener.
     */
    void showUpdateDialog() {
        int titleResId = R.string.dialog_title_update_app;
        String titleText = this.getString(titleResId);
        int defaultCancel = R.string.dialog_default_cancel;
        String cancelText = this.getString(defaultCancel);
        int gotItText = R.string.dialog_got_it;
        String gotItLabel = this.getString(gotItText);
        DialogInterface.OnClickListener gotItListener = new DialogGotItListener(this);
        String message = this.getString(R.string.dialog_google_credentials_message);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(titleText).setMessage(message)
                .setNegativeButton(cancelText, null)
                .setPositiveButton(gotItLabel, gotItListener);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    void hideConfirmPop() {
        View confirmPop = this.findViewById(R.id.confirm_pop);
        confirmPop.setVisibility(View.GONE);
    }

    /**
     * One hour (3,600,000 ms) minus the stored infinite-game time is split into minutes and
     * seconds: 125,000 ms gives 125 s, shown as 2 min 5 sec. The pop-up's backdrop and no button
     * close it, the inner panel gets its own listener, and yes runs the purchase listener.
     */
    void showInfiniteGameConfirm(int cost) {
        MainActivity mainActivity = MainActivity.instance;
        long timeMillis = GameSettings.getInfiniteTime(mainActivity);
        long totalLimit = 3600000;
        long remaining = (totalLimit - timeMillis);
        long oneSecond = 1000;
        long totalSeconds = (remaining / oneSecond);
        long oneMinute = 60;
        long remainingMinutes = (totalSeconds / oneMinute);
        long remainingSeconds = (totalSeconds % oneMinute);
        StringBuilder sb = new StringBuilder();
        String preText = this.getString(R.string.sys_msg_need_infinitegame_time);
        sb = sb.append(preText);
        sb = sb.append(remainingMinutes);
        String spacer = " ";
        sb = sb.append(spacer);
        String minText = this.getString(R.string.sys_msg_min);
        sb = sb.append(minText);
        sb = sb.append(spacer);
        sb = sb.append(remainingSeconds);
        sb = sb.append(spacer);
        String secText = this.getString(R.string.sys_msg_sec);
        sb = sb.append(secText);
        sb = sb.append(spacer);
        String remainText = this.getString(R.string.sys_msg_remain);
        sb = sb.append(remainText);
        String closeParen = ")";
        sb = sb.append(closeParen);
        String fullMessage = sb.toString();
        View descTextView = this.findViewById(R.id.confirm_desc);
        TextView descText = (TextView) descTextView;
        descText.setText(fullMessage);
        View confirmPop = this.findViewById(R.id.confirm_pop);
        confirmPop.setVisibility(View.VISIBLE);
        confirmPop = this.findViewById(R.id.confirm_pop);
        View.OnClickListener closeListener = new MainButtonThreeListener(this);
        confirmPop.setOnClickListener(closeListener);
        ViewGroup confirmContainer = (ViewGroup) this.findViewById(R.id.confirm_pop);
        View popupBody = confirmContainer.getChildAt(0);
        View.OnClickListener bodyListener = new PopupConsumeClickListener(this);
        popupBody.setOnClickListener(bodyListener);
        View trackView = this.findViewById(R.id.confirm_yes);
        View.OnClickListener purchaseListener = new PurchaseClickListener(this);
        trackView.setOnClickListener(purchaseListener);
        trackView = this.findViewById(R.id.confirm_no);
        View.OnClickListener dismissListener = new MainButtonFiveListener(this);
        trackView.setOnClickListener(dismissListener);
    }

    /**
     * Tapjoy is told when the activity starts and stops; onStop reports before super.onStop,
     * keeping the two calls paired with the lifecycle.
     */
    @Override
    protected void onStart() {
        super.onStart();
        Tapjoy.onActivityStart(this);
    }

    @Override
    protected void onStop() {
        Tapjoy.onActivityStop(this);
        super.onStop();
    }

}
