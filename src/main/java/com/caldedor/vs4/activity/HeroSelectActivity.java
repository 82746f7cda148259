/*
 * Runs the hero draft: the local side fills GameState.teamA and the opponent fills GameState.teamB
 * in turns until refreshPickState sees four heroes on each side, or until pickHero places the
 * second hero in stage type 4. It then switches to a versus screen. onCreate decides who opens,
 * builds the list from BattleField.leftUnits and wires the slot and popup listeners. startOwnTurn
 * and startEnemyTurn both post the shared tickTask, and refreshPickState picks the next turn by
 * comparing team sizes. showHero stores currentHero for pickHero, and pickRandomHero draws a
 * filtered type for whichever side holds the turn; both end in showHeroSlot. Stage type 5 adds the
 * online parts: rank labels, flags, money bags with animated totals, chat, and
 * GameSettings.syncPickState calls.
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
import com.caldedor.vs4.callback.ServerApi;
import com.caldedor.vs4.hero.BattleField;
import com.caldedor.vs4.hero.Unit;
import com.caldedor.vs4.render.GalleryView;
import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.render.SoundManager;
import com.caldedor.vs4.render2.TextureLoader;
import com.caldedor.vs4.settings.GameSettings;
import com.caldedor.vs4.ui.tool.AbilityGraph;
import com.caldedor.vs4.ui.tool.CustomButton3;
import com.caldedor.vs4.ui.tool.FireButtonAnimator;
import com.caldedor.vs4.ui.tool.NetworkTalkView;

/**
 * Keeps the draft's turn and money state in instance fields and the teams in static GameState
 * lists. The static instance is set in onCreate and active is cleared in onDestroy, giving other
 * classes a handle on the live screen and a flag for whether it still exists.
 */
public class HeroSelectActivity extends HeroSelectBase {
    public static HeroSelectActivity instance;
    public static boolean active = true;
    ListView heroListView;
    private HeroListAdapter heroAdapter;
    /**
     * Zero-based slot index of the latest pick on the side that made it; showHeroSlot recomputes
     * it from that team's size.
     */
    int selectedSlot = 0;
    /**
     * Seconds left in the current turn; both turn starters reset it to 15.
     */
    int secondsLeft;
    /**
     * True while the local side holds the turn. pickRandomHero, showHeroSlot and animateSlotPick
     * read it to choose the team, the slot row and the animation rule.
     */
    boolean ownTurn;
    /**
     * Set when a local turn starts and cleared once pickHero passes its full-team and blocked
     * checks.
     */
    boolean pickPending = false;
    /**
     * Cleared at each local turn start; while true, pickHero returns without adding a hero.
     */
    boolean pickBlocked = false;
    boolean startsFirst = false;
    /**
     * When true the local side always opens, and showHero enables select even for heroes the
     * player does not own.
     */
    protected boolean allowAnyHero = false;
    /**
     * Drawn again for each opponent turn: 3 to 13 online, 12 or 13 otherwise.
     */
    int enemyPickDelay;
    /**
     * Hero last shown in the detail popup by showHero; pickHero adds this same object to a team.
     */
    Unit currentHero;
    // Money UI
    int money = 0;
    int roundMoney = 0; // money for current round
    /**
     * Set by showMoneyResult or refreshPickState; refreshPickState only resets the money UI while
     * this is false, so that reset runs at most once.
     */
    boolean moneyDone = false; // money UI finished for this round

    int onlineBonusRoll = 0; // 온라인 랜덤 값 (0, 1, 2)
    String emptyCode = "00000000000000000000000000000000";
    /**
     * Base sizes of the two money labels, read in onCreate before any animation;
     * updateMoneyDisplay animates from 1.5 times these back down to them.
     */
    float moneyTextSize;
    float oppMoneyTextSize;
    /**
     * pickHero sets this on its first call and checks it before doing anything else.
     */
    boolean selectionLocked = false;
    /**
     * A single runnable bound to this activity, posted by both turn starters.
     */
    Runnable tickTask = new CountdownTicker(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the display on through the draft, which can run several 15-second turns without a
        // touch.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Stage type 5 is the online mode throughout this class. It uses its own layout and syncs
        // pick state from the start.
        if (GameState.stageType == 5) {
            setContentView(R.layout.activity_select_hero_online);
            // 온라인 전용: 10% 확률로 2, 60% 확률로 1
            int bonusRand = GameRenderer.getRandom().nextInt(10);
            // nextInt(10) maps a draw of 0 to 2, draws 1 to 6 to 1, and leaves 7 to 9 at 0.
            if (bonusRand == 0) onlineBonusRoll = 2;       // 10%: 2
            else if (bonusRand < 7) onlineBonusRoll = 1;   // 60%: 1
            // 나머지 30%: 0
            GameSettings.syncPickState(this);
        } else {
            setContentView(R.layout.activity_select_hero);
        }

        // Published only after setContentView, so any code reaching the activity through instance
        // finds its views in place.
        instance = this;

        FireButtonAnimator.bindView(this, findViewById(R.id.title_draw));
        FireButtonAnimator.watchLayout(this, (ViewGroup) findViewById(R.id.main_back));

        // Show/hide stage level popup
        if (GameState.stageType == 4) {
            // The level button exists only in some layouts, so every access is null-checked. In
            // stage type 4 it starts at level 1 and gets its own click handler.
            if (findViewById(R.id.popup_level) != null) {
                findViewById(R.id.popup_level).setVisibility(View.VISIBLE);
                ((CustomButton3) findViewById(R.id.popup_level)).setText(
                        getString(R.string.level) + "1"
                );
                findViewById(R.id.popup_level).setOnClickListener(new ResetPriceClickListener(this));
            }
        } else {
            if (findViewById(R.id.popup_level) != null) {
                findViewById(R.id.popup_level).setVisibility(View.GONE);
            }
        }
        active = true;

        // 모드별 선/후공
        if (allowAnyHero) {
            // With allowAnyHero the local side always opens. Otherwise the nextInt(2) coin flip
            // below gives each side the first pick half the time; a 1 leaves startsFirst false.
            startsFirst = true;
        } else {
            if (GameRenderer.getRandom().nextInt(2) == 0) {
                startsFirst = true;
            }
        }

        // Build unit list
        BattleField.buildUnitList();

        // Init hero list
        heroListView = ((ListView) findViewById(R.id.hero_list_view));
        // buildUnitList must run before this, because the adapter is built over
        // BattleField.leftUnits, which pickRandomHero also scans for available types.
        heroAdapter = new HeroListAdapter(HeroSelectActivity.this, BattleField.leftUnits);
        heroListView.setAdapter(heroAdapter);

        // Setup back button
        View backBt = findViewById(R.id.back_bt);
        // Online, the back button is hidden, and onKeyDown also swallows the hardware back key.
        if (GameState.stageType == 5) {
            // 온라인: 뒤로가기 불가
            backBt.setVisibility(View.GONE);
        } else {
            backBt.setOnClickListener(new CloseHeroSelectClickListener(this));
        }

        selectedSlot = 0;

        // A turn start only posts its first tick one second ahead, so the team lists below are
        // still emptied before that tick runs.
        if (startsFirst) {
            startOwnTurn();
        } else {
            startEnemyTurn();
        }

        // The teams live in static GameState lists and would otherwise carry over from an earlier
        // draft.
        GameState.teamA.clear();
        GameState.teamB.clear();

        findViewById(R.id.popup_lay_p).setOnClickListener(new NoopClickListenerC(this));

        findViewById(R.id.hero_popup_lay).setOnClickListener(new HideHeroPopupClickListener(this));
        findViewById(R.id.popup_close).setOnClickListener(
                new HeroSelectRefreshListener(this)
        );


        findViewById(R.id.popup_select).setOnClickListener(
                new HeroSelectResetListener(this)
        );

        findViewById(R.id.your_hero1_pic).setOnClickListener(
                new LocalHeroSlot0Listener(this)
        );
        findViewById(R.id.your_hero2_pic).setOnClickListener(
                new LocalHeroSlot1Listener(this)
        );

        findViewById(R.id.your_hero3_pic).setOnClickListener(
                new LocalHeroSlot2Listener(this)
        );
        findViewById(R.id.your_hero4_pic).setOnClickListener(
                new SelectHeroIndex3ClickListener(this)
        );


        findViewById(R.id.enemy_hero1_pic).setOnClickListener(
                new SelectHeroIndex0ClickListener(this)
        );
        findViewById(R.id.enemy_hero2_pic).setOnClickListener(
                new SelectBagHeroIndex1ClickListener(this)
        );

        findViewById(R.id.enemy_hero3_pic).setOnClickListener(
                new SelectBagHeroIndex2ClickListener(this)
        );
        findViewById(R.id.enemy_hero4_pic).setOnClickListener(
                new SelectBagHeroIndex3ClickListener(this)
        );

        if (GameState.stageType == 5) {

            // 랭크 정보 표시
            ((TextView) findViewById(R.id.area_you)).setText(GameSettings.getPlayerName(this));
            ((TextView) findViewById(R.id.area_you2)).setText(
                    GameSettings.getRank(0, this) + "-" + GameSettings.getRank(1, this) + "-" + GameSettings.getRank(2, this)
            );
            // In this branch GameState.maxTeamSize serves as the local grade; it is also written
            // out as GameState.myName.
            int myGrade = GameState.maxTeamSize;
            int myPropensity = GameSettings.getRank(0, this);
            ((TextView) findViewById(R.id.area_enemy)).setText(GameState.getRandomName());
            // opponentName must hold at least three dash-separated parts, or the index reads below
            // throw ArrayIndexOutOfBoundsException. The first part is also parsed as an integer
            // for the money check.
            String[] enemyRanks = GameState.opponentName.split("-");
            ((TextView) findViewById(R.id.area_enemy2)).setText(enemyRanks[0] + "-" + enemyRanks[1] + "-" + enemyRanks[2]);
            GameState.myName = "" + myGrade;

            // 등급 아이콘 설정
            int myLegend = Integer.parseInt(enemyRanks[0]);
            // Both icons pass GameState.myAvatar. The local one takes GameState.maxBenchSize as
            // its last argument and the opponent's takes 0.
            HeroSelectActivityOnline.setGradeIcon((ImageView) findViewById(R.id.you_grade), GameState.myAvatar, GameState.maxBenchSize);
            HeroSelectActivityOnline.setGradeIcon((ImageView) findViewById(R.id.enemy_grade), GameState.myAvatar, 0);

            // 등급 3 이하이고 양쪽 점수가 10 이상일 때만 돈 UI 표시
            if (myGrade <= 3 && myGrade <= 3 && myLegend >= 10 && myPropensity >= 10) {
            } else {
                // Reached unless the grade is 3 or lower and both the parsed opponent rank and the
                // local first rank are 10 or more. For example, grade 2 with ranks 12 and 9 hides
                // the footer and zeroes the stored round amount.
                findViewById(R.id.money_footer).setVisibility(View.GONE);
                GameState.roundCount = 0;
            }

            // The opponent flag is set only for a non-null, non-empty avatar code; otherwise the
            // layout's default image stays.
            if (GameState.opponentAvatar != null && !GameState.opponentAvatar.equals("")) {
                ((ImageView) findViewById(R.id.enemy_nt)).setImageResource(InfoActivity.getFlagResId(GameState.opponentAvatar));
            }
            ((ImageView) findViewById(R.id.you_nt)).setImageResource(InfoActivity.getFlagResId("" + GameSettings.getCountryCode(this)));
        } else {
            // Flags appear only online.
            findViewById(R.id.enemy_nt).setVisibility(View.GONE);
            findViewById(R.id.you_nt).setVisibility(View.GONE);
        }

        SoundManager.resetSoundPool(this);

        // Init money UI (온라인 전용)
        if (GameState.stageType == 5) {
            // Captured before any money animation changes the sizes.
            moneyTextSize = ((TextView) findViewById(R.id.money_you)).getTextSize();
            oppMoneyTextSize = ((TextView) findViewById(R.id.money_enemy)).getTextSize();


            // bagIds and bagValues are parallel arrays: index i pairs a bag view with its amount.
            int[] bagIds = {R.id.money_0, R.id.money_50, R.id.money_100, R.id.money_200, R.id.money_500};
            int[] bagValues = {0, 50, 100, 200, 500};
            for (int i = 0; i < bagIds.length; i++) {
                View bag = findViewById(bagIds[i]);
                int value = bagValues[i];
                // A bag is usable only if the player's stored money covers its value. With 120,
                // the 0, 50 and 100 bags work; 200 and 500 are dimmed to 0.2 alpha and get no
                // listener.
                if (GameSettings.getMoney(this) < value) {
                    bag.setEnabled(false);
                    bag.setAlpha(0.2f);
                } else {
                    // The listener receives the whole value array and this bag's index, and reads
                    // the amount itself.
                    bag.setOnClickListener(new ChoiceValueClickListener(this, bagValues, i));
                }
            }
            ServerApi.useHeart(GameSettings.getPlayerName(this), "-1", this);

        }

        // Show/hide network talk button
        if (GameState.stageType == 5) {
            // Chat attaches to the body container only online; in other modes its button is
            // hidden.
            NetworkTalkView.attach(this, R.id.body);
        } else {
            findViewById(R.id.network_talk_bt).setVisibility(View.GONE);
        }

        // Online with a non-zero bench size, a ShowStateMessageRunnable is posted on the main
        // looper five seconds after creation.
        if (GameState.maxBenchSize != 0 && GameState.stageType == 5) {
            ShowStateMessageRunnable showMsg = new ShowStateMessageRunnable(this);
            new Handler(Looper.getMainLooper()).postDelayed(showMsg, 5000);
        }

        // Runs last, so the slot rows match the stage type before the first frame.
        hideUnusedSlots();
    }

    /**
     * Stage type 4 keeps one slot per side, type 2 keeps two, and every other type keeps four. The
     * checks cascade, so with one slot the fourth, third and second columns are all hidden. Each
     * hide targets the parent of the slot view, so the frame goes with the picture.
     */
    void hideUnusedSlots() {
        int maxSlots;
        if (GameState.stageType == 4) {
            maxSlots = 1;
        } else if (GameState.stageType == 2) {
            maxSlots = 2;
        } else {
            maxSlots = 4;
        }

        if (maxSlots < 4) {
            ((View) findViewById(R.id.your_hero4).getParent()).setVisibility(View.GONE);
            ((View) findViewById(R.id.enemy_hero4).getParent()).setVisibility(View.GONE);
        }
        if (maxSlots < 3) {
            ((View) findViewById(R.id.your_hero3).getParent()).setVisibility(View.GONE);
            ((View) findViewById(R.id.enemy_hero3).getParent()).setVisibility(View.GONE);
        }
        if (maxSlots < 2) {
            ((View) findViewById(R.id.your_hero2).getParent()).setVisibility(View.GONE);
            ((View) findViewById(R.id.enemy_hero2).getParent()).setVisibility(View.GONE);
        }
    }

    /**
     * Chooses the next step from team sizes alone. Four on each side ends the draft. Otherwise the
     * side with fewer heroes goes next, so teamA 1 and teamB 2 gives the local player the turn.
     * Equal counts keep the current side, so if this runs after every pick, a local-first draft
     * goes A, B, B, A, A, B, B, A.
     */
    public void refreshPickState() {
        Log.d("kkk", GameState.teamA.size() + "," + GameState.teamB.size() + "," + ownTurn);

        if (GameState.teamA.size() == 4 && GameState.teamB.size() == 4) {
            // Both done - hide money UI once (온라인 전용)
            if (GameState.stageType == 5 && !moneyDone) {
                // Online only, and only once: the money values and stored round amount are zeroed
                // and the footer is hidden before the transition.
                roundMoney = 0;
                money = 0;
                GameState.roundCount = 0;
                moneyDone = true;
                findViewById(R.id.money_footer).setVisibility(View.GONE);
            }
            startTransition(0);
        } else if (GameState.teamA.size() < GameState.teamB.size()) {
            startOwnTurn();
        } else if (GameState.teamA.size() > GameState.teamB.size()) {
            startEnemyTurn();
        } else {
            // Equal counts - continue with same player
            if (ownTurn) {
                startOwnTurn();
            } else {
                startEnemyTurn();
            }
        }
    }

    /**
     * Opens the list by hiding the disable_list cover, resets the clock to 15 and posts the shared
     * ticker one second ahead. Stage type 4 shows no number, so that mode's turn has no visible
     * clock.
     */
    void startOwnTurn() {
        pickPending = true;
        pickBlocked = false;
        findViewById(R.id.disable_list).setVisibility(View.GONE);
        ownTurn = true;
        secondsLeft = 15;
        TextView secText = ((TextView) findViewById(R.id.seconds));
        if (GameState.stageType != 4) {
            secText.setText("" + secondsLeft);
        } else {
            secText.setText("");
        }
        ((TextView) findViewById(R.id.title)).setText(getString(R.string.select_hero));
        // new Handler() binds to the calling thread's looper, so this must run on the UI thread
        // like the rest of the activity.
        new Handler().postDelayed(tickTask, 1000);
    }

    /**
     * Stage type 4 has no opponent turn and hands straight back to startOwnTurn. Otherwise the
     * list is covered, the clock is set to 15 and enemyPickDelay is drawn: online, nextInt(11)
     * plus 3 gives 3 to 13; offline, nextInt(2) plus 12 gives 12 or 13.
     */
    void startEnemyTurn() {
        if (GameState.stageType == 4) {
            startOwnTurn();
        } else {
            findViewById(R.id.disable_list).setVisibility(View.VISIBLE);
            ownTurn = false;
            secondsLeft = 15;
            if (GameState.stageType == 5) {
                enemyPickDelay = 3 + GameRenderer.getRandom().nextInt(11);
            } else {
                enemyPickDelay = 12 + GameRenderer.getRandom().nextInt(2);
            }
            TextView secText = ((TextView) findViewById(R.id.seconds));
            if (GameState.stageType != 4) {
                secText.setText("" + secondsLeft);
            } else {
                secText.setText("");
            }
            ((TextView) findViewById(R.id.title)).setText(getString(R.string.enemyselecting));
            new Handler().postDelayed(tickTask, 1000);
        }
    }

    /**
     * Adds currentHero for the local side. selectionLocked is set before any other check, so it
     * stays set even when the method returns early: for a full team (more than three heroes), a
     * blocked pick, or a type already on teamA. The duplicate case returns after pickPending has
     * already been cleared.
     */
    void pickHero() {
        if (!selectionLocked) {
            selectionLocked = true;
            if (GameState.teamA.size() > 3 || pickBlocked) {
                // Full count or blocked - do nothing (already locked)
                return;
            }
            pickPending = false;
            // Block if selecting already selected hero
            for (int i = 0; i < GameState.teamA.size(); i++) {
                if (GameState.teamA.get(i).type == currentHero.type) {
                    return;
                }
            }
            SoundManager.loadPickSound(currentHero.type, this);
            // In stage type 4 the first pick fills teamA and the second goes to teamB. ownTurn is
            // cleared before showHeroSlot so the second hero lands in the opponent's first slot.
            // All three skills of both heroes are unlocked before the transition.
            if (GameState.stageType == 4 && GameState.teamA.size() > 0) {
                // 모드 4: 두 번째 선택은 적(B) 팀에 배정
                currentHero.onTeamA = false;
                GameState.teamB.add(currentHero);
                ownTurn = false;
                showHeroSlot(currentHero);
                GameState.teamB.get(0).skill1Unlocked = true;
                GameState.teamB.get(0).skill2Unlocked = true;
                GameState.teamB.get(0).skill3Unlocked = true;
                GameState.teamA.get(0).skill1Unlocked = true;
                GameState.teamA.get(0).skill2Unlocked = true;
                GameState.teamA.get(0).skill3Unlocked = true;
                startTransition(0);
            } else {
                GameState.teamA.add(currentHero);
                showHeroSlot(currentHero);
            }
            // After any accepted pick the list stays covered until the next local turn start
            // reopens it.
            findViewById(R.id.disable_list).setVisibility(View.VISIBLE);
            if (GameState.stageType == 5) {
                GameSettings.syncPickState(this);
            }
        }
    }

    /**
     * Picks a type for whichever side holds the turn and retries the whole draw until one passes.
     * A draw from 1 to 32 is first thinned for rare types: 32 survives 2 percent of draws, 29 and
     * 31 survive 5, 30 survives 10, 28 survives 20, 26 survives 25 and 27 survives 40.
     */
    void pickRandomHero() {
        int randomIndex;
        while (true) {
            randomIndex = GameRenderer.getRandom().nextInt(32) + 1;

            // 일부 히어로는 일정 확률로 다시 뽑기
            if (randomIndex == 27 && GameRenderer.getRandom().nextInt(100) < 60) continue;
            if (randomIndex == 26 && GameRenderer.getRandom().nextInt(100) < 75) continue;
            if (randomIndex == 28 && GameRenderer.getRandom().nextInt(100) < 80) continue;
            if (randomIndex == 30 && GameRenderer.getRandom().nextInt(100) < 90) continue;
            if (randomIndex == 29 && GameRenderer.getRandom().nextInt(100) < 95) continue;
            if (randomIndex == 31 && GameRenderer.getRandom().nextInt(100) < 95) continue;
            if (randomIndex == 32 && GameRenderer.getRandom().nextInt(100) < 98) continue;

            // 상대 차례: 내 팀에 26번이 있으면 16번 우선
            if (!ownTurn && GameState.maxTeamSize == 1) {
                // On an opponent draw with maxTeamSize 1, any type 26 on teamA turns the draw into
                // 16 in 60 percent of cases. Replacements made here and in the block below skip
                // the rarity rerolls above but still face the later filters.
                boolean hasHelicopter = false;
                for (int i = 0; i < GameState.teamA.size(); i++) {
                    if (GameState.teamA.get(i).type == 26) hasHelicopter = true;
                }
                if (hasHelicopter) {
                    // 60% 확률로 16번
                    if (GameRenderer.getRandom().nextInt(100) < 60)
                        randomIndex = 16;
                } else if (GameState.teamA.size() > 0) {
                    Unit lastUnit = GameState.teamA.get(GameState.teamA.size() - 1);
                    if (lastUnit.type == 26) {
                        int rand = GameRenderer.getRandom().nextInt(100);
                        if (rand < 12) randomIndex = 2;
                        else if (rand < 24) randomIndex = 11;
                        else if (rand < 36) randomIndex = 9;
                        else if (rand < 48) randomIndex = 13;
                        else if (rand < 60) randomIndex = 16;
                        else if (rand < 72) randomIndex = 7;
                    }
                }
            }

            // 상대 차례: 내 팀의 5, 21, 23, 6번 수에 비례해 25번 선택
            if (!ownTurn && GameState.maxTeamSize == 1) {
                // Each teamA hero of type 5, 21, 23 or 6 adds 15 points to the chance of switching
                // the draw to 25. Two such heroes give nextInt(100) < 30, a 30 percent chance.
                int iceCount = 0;
                for (int i = 0; i < GameState.teamA.size(); i++) {
                    int sp = GameState.teamA.get(i).type;
                    if (sp == 5 || sp == 21 || sp == 23 || sp == 6) {
                        iceCount++;
                    }
                }
                if (GameRenderer.getRandom().nextInt(100) < iceCount * 15) {
                    randomIndex = 25;
                }
            }

            // 내 차례: 보유하지 않은 히어로는 제외
            if (ownTurn && !GameSettings.isHeroOwned(randomIndex, this)) continue;

            // 온라인 상대: 등급에 따라 일부 히어로 제외
            if (!ownTurn && GameState.stageType == 5) {
                // Online opponent draws are narrowed by maxTeamSize. Any value other than 1
                // excludes 9, 22, 14, 24, 26, 28, 29, 31 and 32. Above 2, also 20, 10 and 11;
                // above 3, also 16, 19, 13, 21, 23 and 25; above 4, also 18 and 17. Type 24 can
                // therefore pass only at size 1, and then one time in five.
                if (GameState.maxTeamSize != 1) {
                    if (randomIndex == 9 || randomIndex == 22 || randomIndex == 14
                            || randomIndex == 24 || randomIndex == 26 || randomIndex == 28
                            || randomIndex == 29 || randomIndex == 31 || randomIndex == 32) continue;
                }
                // 24번: 20% 확률로만 선택
                if (randomIndex == 24 && GameRenderer.getRandom().nextInt(5) != 0) continue;
                if (GameState.maxTeamSize > 2 && GameState.maxTeamSize != 1) {
                    if (randomIndex == 20 || randomIndex == 10 || randomIndex == 11) continue;
                }
                if (GameState.maxTeamSize > 3 && GameState.maxTeamSize != 1) {
                    if (randomIndex == 16 || randomIndex == 19 || randomIndex == 13
                            || randomIndex == 21 || randomIndex == 23 || randomIndex == 25) continue;
                }
                if (GameState.maxTeamSize > 4 && GameState.maxTeamSize != 1) {
                    if (randomIndex == 18 || randomIndex == 17 || randomIndex == 23) continue;
                }
            }

            // isSlotValid is true for a type already on either team. A draw is kept only if
            // neither team has it and it appears in BattleField.leftUnits.
            boolean alreadyPicked = isSlotValid(randomIndex);
            boolean isAvailable = false;
            for (int i = 0; i < BattleField.leftUnits.size(); i++) {
                if (BattleField.leftUnits.get(i).type == randomIndex) {
                    isAvailable = true;
                    break;
                }
            }

            if (!alreadyPicked && isAvailable) break;
        }

        // A fresh unit is built from the type rather than taking the list entry.
        Unit newUnit = BattleField.createUnit(randomIndex);

        if (ownTurn) {
            // Local random picks get the default variant and close the hero popup. Opponent picks
            // get variant 1 one time in thirty.
            newUnit.variant = GameState.getDefaultValue(true, newUnit.type, this);
            GameState.teamA.add(newUnit);
            hideHeroPopup();
        } else {
            if (GameRenderer.getRandom().nextInt(30) == 0) {
                newUnit.variant = 1;
            }
            GameState.teamB.add(newUnit);
        }

        // The unit is already in its team here, as showHeroSlot requires, since it derives the
        // slot from the new team size.
        showHeroSlot(newUnit);
        SoundManager.loadPickSound(newUnit.type, this);
        if (GameState.stageType == 5) {
            GameSettings.syncPickState(this);
        }
    }

    /**
     * Returns true as soon as a unit on teamA or teamB has the given type. Otherwise it returns
     * false, including when both teams are empty.
     */
    @Override
    boolean isSlotValid(int heroId) {
        boolean picked = false;
        for (int i = 0; i < GameState.teamA.size(); i++) {
            if (GameState.teamA.get(i).type == heroId) {
                return true;
            }
        }
        for (int i = 0; i < GameState.teamB.size(); i++) {
            if (GameState.teamB.get(i).type == heroId) {
                return true;
            }
        }
        return picked;
    }

    /**
     * Must follow the add to the current side's team, because the slot index is that team's size
     * minus one: a third local hero gives selectedSlot 2 and your_hero3_pic. Stage types 1, 3 and
     * 10 skip the pick animation. The adapter is notified so list rows reflect the new pick.
     */
    void showHeroSlot(Unit unit) {
        int slotViewId = 0;

        if (ownTurn) {
            selectedSlot = GameState.teamA.size() - 1;
            slotViewId = R.id.your_hero1_pic;
            if (selectedSlot == 1) {
                slotViewId = R.id.your_hero2_pic;
            } else if (selectedSlot == 2) {
                slotViewId = R.id.your_hero3_pic;
            } else if (selectedSlot == 3) {
                slotViewId = R.id.your_hero4_pic;
            }
        } else {
            selectedSlot = GameState.teamB.size() - 1;
            slotViewId = R.id.enemy_hero1_pic;
            if (selectedSlot == 1) {
                slotViewId = R.id.enemy_hero2_pic;
            } else if (selectedSlot == 2) {
                slotViewId = R.id.enemy_hero3_pic;
            } else if (selectedSlot == 3) {
                slotViewId = R.id.enemy_hero4_pic;
            }
        }

        ImageView heroSlot = (ImageView) findViewById(slotViewId);
        heroSlot.setImageResource(unit.getPortraitRes());

        if (GameState.stageType != 1 && GameState.stageType != 3 && GameState.stageType != 10) {
            animateSlotPick(heroSlot, unit.type);
        }

        BaseAdapter adapter = (BaseAdapter) heroListView.getAdapter();
        adapter.notifyDataSetChanged();
    }

    /**
     * Fills the detail popup for a unit and keeps it in currentHero for pickHero. With autoAssign,
     * the unit's variant is first reset to the default for its type.
     */
    @Override
    void showHero(Unit unit, boolean autoAssign) {
        currentHero = unit;
        if (autoAssign) {
            currentHero.variant = GameState.getDefaultValue(true, currentHero.type, this);
        }

        findViewById(R.id.hero_popup_lay).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.popup_name)).setText("" + unit.name);
        ((TextView) findViewById(R.id.popup_desc)).setText(getString(unit.getDescriptionRes()));
        TextureLoader.setItemImage(this, unit, (ImageView) findViewById(R.id.popup_pic));

        TextView desc1 = ((TextView) findViewById(R.id.popup_sk1_desc));
        TextView desc2 = ((TextView) findViewById(R.id.popup_sk2_desc));
        TextView desc3 = ((TextView) findViewById(R.id.popup_sk3_desc));

        ImageView skillIcon1 = ((ImageView) findViewById(R.id.popup_sk1_iv));
        ImageView skillIcon2 = ((ImageView) findViewById(R.id.popup_sk2_iv));
        ImageView skillIcon3 = ((ImageView) findViewById(R.id.popup_sk3_iv));

        // A locked skill shows ? and clears its icon, so nothing from the previously shown hero
        // stays in that row.
        if (unit.skill1Unlocked) {
            desc1.setText(getString(unit.getSkillDescRes(0)));
            unit.setSkillIcon(0, this, skillIcon1);
        } else {
            desc1.setText("?");
            skillIcon1.setImageDrawable(null);
        }

        if (unit.skill2Unlocked) {
            desc2.setText(getString(unit.getSkillDescRes(1)));
            unit.setSkillIcon(1, this, skillIcon2);
        } else {
            desc2.setText("?");
            skillIcon2.setImageDrawable(null);
        }

        if (unit.skill3Unlocked) {
            desc3.setText(getString(unit.getSkillDescRes(2)));
            unit.setSkillIcon(2, this, skillIcon3);
        } else {
            desc3.setText("?");
            skillIcon3.setImageDrawable(null);
        }

        ((TextView) findViewById(R.id.hero_type_desc)).setText(unit.getTypeName(this));
        ((AbilityGraph) findViewById(R.id.hero_ability_graph)).setHeroTypeId(unit);

        // Select works only on the local turn, for a type neither team holds, and then only in
        // stage type 4, for an owned hero, or with allowAnyHero. Otherwise it is disabled and
        // faded to 0.2 alpha.
        Button selectBtn = ((Button) findViewById(R.id.popup_select));

        if (!isSlotValid(unit.type) && ownTurn &&
                (GameState.stageType == 4 || GameSettings.isHeroOwned(unit.type, this) || allowAnyHero)) {
            selectBtn.setEnabled(true);
            selectBtn.setAlpha(1.0f);
        } else {
            selectBtn.setEnabled(false);
            selectBtn.setAlpha(0.2f);
        }

        if (findViewById(R.id.popup_level) != null) {
            ((CustomButton3) findViewById(R.id.popup_level)).setText(
                    getString(R.string.level) + currentHero.level
            );
        }

        // The more button is rebound to this unit on every show, so it always refers to the hero
        // on display. Type 24 leaves it disabled at 0.25 alpha.
        Button moreBtn = ((Button) findViewById(R.id.popup_more));
        // 24번 히어로는 상세보기 비활성화
        if (unit.type == 24) {
            moreBtn.setAlpha(0.25f);
            moreBtn.setEnabled(false);
        } else {
            moreBtn.setAlpha(1.0f);
            moreBtn.setEnabled(true);
        }
        moreBtn.setOnClickListener(new HeroPickClickListener(this, unit));
    }

    /**
     * INVISIBLE rather than GONE, so the popup keeps its place in the layout.
     */
    void hideHeroPopup() {
        findViewById(R.id.hero_popup_lay).setVisibility(View.INVISIBLE);
    }

    /**
     * Leads straight to showVsScreen.
     */
    void startTransition(int state) {
        showVsScreen();
    }

    /**
     * Removes the draft controls (the header, the money footer where the layout has one, the list
     * cover and the list), loads the vs font from the app assets, and starts the intro animation
     * runnable half a second later.
     */
    void showVsScreen() {
        findViewById(R.id.header).setVisibility(View.GONE);
        if (findViewById(R.id.money_footer) != null) {
            findViewById(R.id.money_footer).setVisibility(View.GONE);
        }
        findViewById(R.id.disable_list).setVisibility(View.GONE);
        findViewById(R.id.hero_list_view).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.vs)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/againts.ttf"));

        Handler handler = new Handler();
        Runnable vsAnimTask = new IntroAnimationRunnable(this);
        handler.postDelayed(vsAnimTask, 500);
    }

    /**
     * active is cleared before the base teardown, and the fire-button animation is stopped after
     * it.
     */
    @Override
    public void onDestroy() {
        active = false;
        super.onDestroy();
        FireButtonAnimator.stopAnimation();
    }

    @Override
    public void onResume() {
        // Background music plays only while the activity is in the foreground: track 1 starts on
        // resume and stops on pause.
        super.onResume();
        SoundManager.playBgm(1, this);
    }

    @Override
    public void onPause() {
        super.onPause();
        SoundManager.stopBgm();
    }

    /**
     * Outside online mode, back finishes the activity and the event still goes on to the base
     * handler. Online, the method returns true at once, consuming the key so back does nothing.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Block back on online mode
                boolean isOnline = (GameState.stageType == 5);
                if (!isOnline) {
                    finish();
                    break;
                }
                return consumed;
            default:
                break;
        }
        consumed = super.onKeyDown(keyCode, event);
        return consumed;
    }

    /**
     * Each label changes only when its text differs from the new string. A change sets the text
     * and animates the size from 1.5 times the base down to the base over 500 ms, so a 30 px base
     * starts at 45 px.
     */
    void updateMoneyDisplay(String myMoney, String oppMoney) {
        TextView oppMoneyText = ((TextView) findViewById(R.id.money_enemy));
        TextView myMoneyText = ((TextView) findViewById(R.id.money_you));

        String currentMyMoney = "" + myMoneyText.getText();
        String currentOppMoney = "" + oppMoneyText.getText();

        if (!currentMyMoney.equals(myMoney)) {
            myMoneyText.setText(myMoney);
            ValueAnimator animator = ValueAnimator.ofFloat(moneyTextSize * 1.5f, moneyTextSize);
            animator.setDuration(500);
            animator.addUpdateListener(new MoneyTextSizeListener(this, myMoneyText));
            animator.start();
        }

        if (!currentOppMoney.equals(oppMoney)) {
            oppMoneyText.setText(oppMoney);
            // The opponent's base size is oppMoneyTextSize, captured in onCreate like moneyTextSize
            // for the local side.
            ValueAnimator animator = ValueAnimator.ofFloat(
                    oppMoneyTextSize * 1.5f, oppMoneyTextSize);
            animator.setDuration(500);
            animator.addUpdateListener(new ResultTextSizeListener(this, oppMoneyText));
            animator.start();
        }
    }

    /**
     * Opponent picks outside stage type 4 animate one time in eight. Local picks, and all picks in
     * stage type 4, animate when GameSettings.hasLevelDiscount holds for the hero's index.
     */
    void animateSlotPick(ImageView slotView, int heroId) {
        // 상대 차례(모드 4 제외): 1/8 확률로 애니메이션
        // 그 외: 설정값으로 결정
        boolean playAnim;
        if (!ownTurn && GameState.stageType != 4) {
            playAnim = GameRenderer.getRandom().nextInt(8) == 0;
        } else {
            playAnim = GameSettings.hasLevelDiscount(this, GameState.indexOfHeroId(heroId));
        }

        if (playAnim) {
            RelativeLayout parent = (RelativeLayout) slotView.getParent();
            float density = MainActivity.getDensity(this);

            // Configure animation slot
            ImageView animImage = (ImageView) (parent.getChildAt(0));
            // The slot's parent must be a RelativeLayout whose first child is the effect image.
            // That image grows to 60 dp with a 7 dp margin on the picking side's edge: left for
            // the local side, right for the opponent.
            RelativeLayout.LayoutParams animParams = (RelativeLayout.LayoutParams) (animImage.getLayoutParams());
            if (ownTurn) {
                animParams.setMargins((int) (7 * density), (int) (0 * density), (int) (0 * density), (int) (0 * density));
            } else {
                animParams.setMargins((int) (0 * density), (int) (0 * density), (int) (7 * density), (int) (0 * density));
            }
            animParams.width = (int) (60 * density);
            animParams.height = (int) (60 * density);
            animImage.setLayoutParams(animParams);

            // The cast below needs this drawable to load as an AnimationDrawable.
            animImage.setImageResource(R.drawable.huse);
            AnimationDrawable animDrawable = (AnimationDrawable) animImage.getDrawable();
            animDrawable.start();

            // Resize hero slot
            RelativeLayout.LayoutParams slotParams = (RelativeLayout.LayoutParams) slotView.getLayoutParams();
            // The portrait shrinks to 40 dp with a 17 dp margin on that same edge, which centres
            // it in the effect: both centres sit 37 dp from the edge. Its background is made
            // transparent.
            if (ownTurn) {
                slotParams.setMargins((int) (17 * density), (int) (10 * density), (int) (10 * density), (int) (10 * density));
            } else {
                slotParams.setMargins((int) (10 * density), (int) (10 * density), (int) (17 * density), (int) (10 * density));
            }
            slotParams.width = (int) (40 * density);
            slotParams.height = (int) (40 * density);
            slotView.setLayoutParams(slotParams);
            slotView.setBackgroundColor(0x0);
        }
    }

    /**
     * Ends the money step. It marks the step done and stores roundMoney in GameState.roundCount.
     * It writes that amount to the result label, the vs label and both money labels, then disables
     * all five bags and swaps the arrows. A CollapseFooterRunnable is posted on the main looper
     * for one second later.
     */
    void showMoneyResult() {
        moneyDone = true;
        GameState.roundCount = roundMoney;

        ((TextView) findViewById(R.id.money_result)).setText(
                getString(R.string.tag_bosuk) + ": " + roundMoney);
        ((TextView) findViewById(R.id.money_you)).setText("" + roundMoney);
        ((TextView) findViewById(R.id.money_enemy)).setText("" + roundMoney);

        // vs 화면에도 돈 반영
        ((TextView) findViewById(R.id.vs_money_result)).setText(
                getString(R.string.tag_bosuk) + ": " + roundMoney);

        // 자루 비활성화
        int[] bagIds = {R.id.money_0, R.id.money_50, R.id.money_100, R.id.money_200, R.id.money_500};
        for (int i = 0; i < bagIds.length; i++) {
            View bag = findViewById(bagIds[i]);
            bag.setEnabled(false);
            bag.setAlpha(0.2f);
        }

        // 선택 완료 후 좌/우 화살표 이미지 교체
        ((ImageView) findViewById(R.id.left_arrow)).setImageResource(R.drawable.money_arrow_l);
        ((ImageView) findViewById(R.id.right_arrow)).setImageResource(R.drawable.money_arrow_l);

        // 1초 지연 후 하단 영역 접기
        Runnable delayedCollapse = new CollapseFooterRunnable(this);
        new Handler(Looper.getMainLooper()).postDelayed(delayedCollapse, 1000);
    }

    /**
     * The height is read before the animation starts, so the view must already be measured.
     * CollapseAnimation gets that height and runs for one second.
     */
    public static void collapse(final View v) {
        final int initialHeight = v.getMeasuredHeight();
        Animation anim = new CollapseAnimation(v, initialHeight);
        anim.setDuration(1000);
        v.startAnimation(anim);
    }

     /**
      * Shows the stat popup only when GalleryView.mode is -1; in other modes the call does
      * nothing. Each call rebinds the close handlers and refills every field from the hero. Speed
      * is shown as moveSpeed times 10, and attack speed as 60 divided by attackFrames with two
      * decimals, so 40 frames reads 1.50. Damage is attack plus magicAttack.
      */
     public void showDescPopup(Unit hero, boolean isLeft) {
        if (GalleryView.mode == -1) {
            View descPopup2 = findViewById(R.id.hero_popup_lay2);

            descPopup2.setOnClickListener(new HideDescClickListener(this));

            View popupClose = descPopup2.findViewById(R.id.popup_close);
            popupClose.setOnClickListener(new HideDescClickListenerB(this));

            View popupCloseBt = descPopup2.findViewById(R.id.popup_close_bt);
            popupCloseBt.setOnClickListener(new HideDescClickListenerC(this));

            descPopup2.setVisibility(View.VISIBLE);

            TextView descSkill1Desc;

            descPopup2.findViewById(R.id.popup_lay_p).setOnClickListener(new NoopClickListenerB(this));

            ((TextView) descPopup2.findViewById(R.id.popup_name)).setText("" + hero.name);
            ((TextView) descPopup2.findViewById(R.id.popup_desc)).setText(getString(hero.getDescriptionRes()));
            ImageView popupPic = (ImageView) descPopup2.findViewById(R.id.popup_pic);

            // The image is loaded with MainActivity.context rather than this activity.
            TextureLoader.setItemImage(MainActivity.context, hero, popupPic);

            descSkill1Desc = (TextView) descPopup2.findViewById(R.id.descpop_sk1_desc);
            TextView descSkill2Desc = (TextView) descPopup2.findViewById(R.id.descpop_sk2_desc);
            TextView descSkill3Desc = (TextView) descPopup2.findViewById(R.id.descpop_sk3_desc);

            descSkill1Desc.setText(hero.getSkillDetail(0));
            descSkill2Desc.setText(hero.getSkillDetail(1));
            descSkill3Desc.setText(hero.getSkillDetail(2));

            ImageView skillIcon1 = (ImageView) descPopup2.findViewById(R.id.descpop_sk1_pic);
            hero.setSkillIcon(0, this, skillIcon1);

            ImageView skillIcon2 = (ImageView) descPopup2.findViewById(R.id.descpop_sk2_pic);
            hero.setSkillIcon(1, this, skillIcon2);

            ImageView skillIcon3 = (ImageView) descPopup2.findViewById(R.id.descpop_sk3_pic);
            hero.setSkillIcon(2, this, skillIcon3);

            ((TextView) descPopup2.findViewById(R.id.hero_d_health)).setText("" + hero.maxHp);
            ((TextView) descPopup2.findViewById(R.id.hero_d_spd)).setText("" + hero.moveSpeed * 10.0f);
            ((TextView) descPopup2.findViewById(R.id.hero_d_a_spd)).setText("" + String.format("%.2f", 60.0 / hero.attackFrames));
            ((TextView) descPopup2.findViewById(R.id.hero_d_a_range)).setText("" + hero.attackRange);
            ((TextView) descPopup2.findViewById(R.id.hero_d_a_damage)).setText("" + (hero.attack + hero.magicAttack));

            String attackType = hero.getAttackAttr(this);
            ((TextView) descPopup2.findViewById(R.id.hero_d_a_attr)).setText("(" + attackType + ")");

            ((TextView) descPopup2.findViewById(R.id.hero_d_d_py)).setText("" + hero.defense);
            ((TextView) descPopup2.findViewById(R.id.hero_d_d_mg)).setText("" + hero.magicDefense);
        }
    }

    /**
     * Uses GONE here, unlike the INVISIBLE in hideHeroPopup.
     */
    public void hideDescPopup() {
        findViewById(R.id.hero_popup_lay2).setVisibility(View.GONE);
    }
}
