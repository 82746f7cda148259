/*
 * Runs the campaign hero pick screen: the player views the enemies, opens heroes from a list in a
 * popup, and fills up to four slots before a versus screen takes over. onCreate builds everything
 * from the static GameState and BattleField data. Stage type 7 follows its own path throughout: it
 * lists BattleField.leftUnits instead of rightUnits, always shows four slots, caps the team at
 * four distinct hero types and keeps the back key. A pick flows from showHero into the popup, then
 * addSelectedHero puts it in GameState.teamA and a slot, and advanceIfReady either re-enables the
 * list or runs advanceSlot into showVsScreen.
 */
package com.caldedor.vs4.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.caldedor.vs4.R;
import com.caldedor.vs4.callback.ServerApi;
import com.caldedor.vs4.settings.GameSettings;
import com.caldedor.vs4.hero.BattleField;
import com.caldedor.vs4.hero.Unit;
import com.caldedor.vs4.render.GalleryView;
import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.render.GameSurfaceView;
import com.caldedor.vs4.render.SoundManager;
import com.caldedor.vs4.render2.TextureLoader;
import com.caldedor.vs4.spawn.UnitDispatch;
import com.caldedor.vs4.ui.tool.AbilityGraph;
import com.caldedor.vs4.ui.tool.FireButtonAnimator;

public class CampaignHeroSelectActivity extends HeroSelectBase {
    /**
     * Static, so it outlives the instance; onCreate sets it true and onDestroy sets it false.
     */
    public static boolean active = true;
    /**
     * Points at the most recently created screen; onDestroy clears it only while it still points
     * at that instance, so an older screen's teardown cannot unlink a newer one.
     */
    public static CampaignHeroSelectActivity currentInstance;
    /**
     * Unit shown in the popup; addSelectedHero adds this same object to teamA and sets its lane.
     */
    Unit selectedHero;
    GameSurfaceView enemyView;
    ListView heroListView;
    /**
     * Player slot last filled by showHeroInSlot, from 0 to 3.
     */
    int slotIndex = 0;
    /**
     * Set true with a 1 in 2 chance from GameRenderer's random source on each onCreate.
     */
    boolean coinFlip = false;
    /**
     * Starts false and only enableSelection sets it; while false, showHeroInSlot picks no slot
     * view and the popup's select button stays disabled.
     */
    boolean listEnabled;
    /**
     * Posted once to the main looper at the end of onCreate.
     */
    final Runnable refreshTask = new CampaignHeroRotateTask(this);
    int index = 0;
    private BaseAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_select_hero_for_campaign);

        FireButtonAnimator.bindView(this, findViewById(R.id.title_draw));
        FireButtonAnimator.watchLayout(this, (ViewGroup) findViewById(R.id.main_back));

        // The subtype is a string resource id, which becomes the title on normal stages.
        int subtypeId = UnitDispatch.getSubtype(GameState.chapter, GameState.stageIndex);


        // Type 7 takes its title from the stage stats and hides the back button, in line with
        // onKeyDown, which swallows the back key in that mode.
        if (GameState.stageType != 7) {
            TextView titleView = (TextView) findViewById(R.id.title);

            titleView.setText(getResources().getString(subtypeId) + "");
        } else {
            ((TextView) findViewById(R.id.title)).setText(getString(GameState.stageStats.titleRes));
            findViewById(R.id.back_bt).setVisibility(View.GONE);
        }


        active = true;

        if (GameRenderer.getRandom().nextInt(2) == 0) {
            coinFlip = true;
        }
        currentInstance = this;
        // Normal stages load all unit data; type 7 builds the unit list from BattleField and
        // reports a heart use to the server with the user id and "-1".
        if (GameState.stageType != 7) {
            UnitDispatch.loadAll(this);
        } else {
            BattleField.buildUnitList();
            ServerApi.useHeart(GameSettings.getUserId(this), "-1", this);
        }

        heroListView = (ListView) findViewById(R.id.hero_list_view);

        // showHeroInSlot later refreshes the list through this same adapter.
        if (GameState.stageType != 7) {
            adapter = new HeroListAdapter(this, BattleField.rightUnits);
        } else {
            adapter = new HeroListAdapter(this, BattleField.leftUnits);
        }
        heroListView.setAdapter(adapter);


        findViewById(R.id.back_bt).setOnClickListener(new CampaignCloseListener(this));

        findViewById(R.id.see_enemy_bt).setOnClickListener(new CampaignEnemyLayerListener(this));

        findViewById(R.id.see_enemy_close).setOnClickListener(new CampaignSelectionStartListener(this));

        // Normal stages are forced to type 1 before resetState, so showHero applies
        // GameState.asHero to every unit it opens; type 7 skips both the reset and this portrait
        // pass.
        if (GameState.stageType != 7) {
            GameState.stageType = 1;
            GameState.resetState();
            refreshEnemyPortraits();
        }
        // The list starts enabled, so the disable overlay is hidden from the start.
        slotIndex = 0;

        enableSelection();


        findViewById(R.id.popup_lay_p).setOnClickListener(new CampaignNoOpListener2(this));
        findViewById(R.id.hero_popup_lay).setOnClickListener(new CampaignPopupCloseListener2(this));
        findViewById(R.id.popup_close).setOnClickListener(new CampaignPopupCloseListener(this));
        findViewById(R.id.popup_select).setOnClickListener(new CampaignAddHeroListener(this));

        RelativeLayout enemyPreviewLayout = (RelativeLayout) findViewById(R.id.see_enemy_lay);


        // The preview layer is made visible before the surface is attached to it; startSelection
        // hides it again.
        enemyPreviewLayout.setVisibility(View.VISIBLE);
        int w = enemyPreviewLayout.getWidth();
        int h = enemyPreviewLayout.getHeight();
        // The surface is built with the layout's current size and mode 2, and fills the layer
        // through MATCH_PARENT parameters with zero margins.
        enemyView = new GameSurfaceView(this, w, h, 2);
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rlp.leftMargin = 0;
        rlp.rightMargin = 0;
        rlp.topMargin = 0;
        rlp.bottomMargin = 0;
        enemyPreviewLayout.addView(enemyView, rlp);



        // Each of the four player portraits gets its own listener object holding this activity.
        findViewById(R.id.your_hero1_pic).setOnClickListener(new CampaignSlot0Listener(this));
        findViewById(R.id.your_hero2_pic).setOnClickListener(new CampaignSlot1Listener(this));
        findViewById(R.id.your_hero3_pic).setOnClickListener(new CampaignSlot2Listener(this));
        findViewById(R.id.your_hero4_pic).setOnClickListener(new CampaignSlot3Listener(this));

        SoundManager.resetSoundPool(this);
        // The refresh task runs on the main looper after onCreate returns, not inline.
        Handler h1 = new Handler(Looper.getMainLooper());
        h1.post(refreshTask);

        // Runs last, after the slot listeners are set, so hidden rows keep their listeners but
        // cannot be seen.
        hideUnusedSlots();
    }

    /**
     * Hides whole slot rows on both sides, from the fourth down, by hiding each portrait's parent
     * view. The checks add up: 2 slots hides rows three and four, 1 slot also hides row two, and
     * row one is never hidden. Type 7 always keeps all four.
     */
    void hideUnusedSlots() {
        int slots = UnitDispatch.getSlotCount(GameState.chapter, GameState.stageIndex);
        if (GameState.stageType == 7) {
            slots = 4;
        }

        if (slots < 4) {
            ((View)findViewById(R.id.your_hero4).getParent()).setVisibility(View.GONE);
            ((View)findViewById(R.id.enemy_hero4).getParent()).setVisibility(View.GONE);
        }

        if (slots < 3) {
            ((View)findViewById(R.id.your_hero3).getParent()).setVisibility(View.GONE);
            ((View)findViewById(R.id.enemy_hero3).getParent()).setVisibility(View.GONE);
        }
        if (slots < 2) {
            ((View)findViewById(R.id.your_hero2).getParent()).setVisibility(View.GONE);
            ((View)findViewById(R.id.enemy_hero2).getParent()).setVisibility(View.GONE);
        }
    }


    /**
     * Called after each pick; a full team goes to the versus screen through advanceSlot(0),
     * anything less re-enables the list. Normal stages compare countActiveUnits with getSlotLimit,
     * a separate lookup from the getSlotCount used by hideUnusedSlots and addSelectedHero, while
     * type 7 needs exactly four heroes in teamA.
     */
    public void advanceIfReady() {

        if (GameState.stageType != 7) {
            int count = BattleField.countActiveUnits();
            int slots = UnitDispatch.getSlotLimit(GameState.chapter, GameState.stageIndex);


            if (count == slots) {

                advanceSlot(0);


            } else {
                enableSelection();
            }
        } else {
            if (GameState.teamA.size() == 4) {
                advanceSlot(0);
            } else {
                enableSelection();
            }
        }

    }

    void enableSelection() {
        findViewById(R.id.disable_list).setVisibility(View.GONE);
        listEnabled = true;
    }

    /**
     * Adds selectedHero to teamA and to its slot, or returns with no change when a guard below
     * fails.
     */
    void addSelectedHero() {


        if (GameState.stageType == 7) {
            // In type 7 a team of four blocks the pick, and so does a type already present; e.g.
            // with types 3 and 8 picked, opening another type 8 does nothing.
            if (GameState.teamA.size() > 3) return;
            boolean dup = false;
            for (int a = 0; a < GameState.teamA.size(); a++) {
                if (GameState.teamA.get(a).type == selectedHero.type) {
                    dup = true;
                    break;
                }
            }
            if (dup) return;
            if (4 == GameState.teamA.size()) return;

        } else {
            // Normal stages stop once the active unit count reaches the slot count for this
            // chapter and stage.
            if (BattleField.countActiveUnits() == UnitDispatch.getSlotCount(GameState.chapter, GameState.stageIndex))
                return;
        }

        // The pick sound is loaded only after every guard has passed.
        SoundManager.loadPickSound(selectedHero.type, this);
        int a = BattleField.countActiveUnits();


        // The lane is the active unit count read before teamA.add, and it also chooses the player
        // slot in showHeroInSlot; both branches give the same value when the count is 0.
        if (a == 0) {
            selectedHero.lane = 0;

        } else {

            selectedHero.lane = BattleField.countActiveUnits();
        }

        GameState.teamA.add(selectedHero);

        showHeroInSlot(selectedHero, selectedHero.lane);

        // advanceIfReady decides whether this pick completes the team.
        advanceIfReady();

    }

    /**
     * Returns true when any unit in teamA or teamB already has type id, so true means the hero is
     * taken and showHero then disables the select button; teamB is scanned only when teamA has no
     * match.
     */
    @Override
    boolean isSlotValid(int id) {
        boolean slotValid = false;
        for (int a = 0; a < GameState.teamA.size(); a++) {
            if (GameState.teamA.get(a).type == id) {
                slotValid = true;
                break;
            }
        }
        if (!slotValid) {
            for (int a = 0; a < GameState.teamB.size(); a++) {
                if (GameState.teamB.get(a).type == id) {
                    slotValid = true;
                    break;
                }
            }
        }
        return slotValid;
    }


    /**
     * Fills the four enemy portraits. Normal stages build a fresh unit for each type id from
     * UnitDispatch, and each portrait's listener carries that id; a null id array leaves the
     * portraits as they were.
     */
    public void refreshEnemyPortraits() {


        if (GameState.stageType != 7) {
            int ids[] = UnitDispatch.getTypeIds(GameState.chapter, GameState.stageIndex);

            if (ids == null) return;

            for (int a = 0; a < ids.length; a++) {
                // Indexes 1 to 3 map to the second to fourth portraits; index 0, and any index
                // past 3, uses the first.
                int ii = R.id.enemy_hero1_pic;
                if (a == 1) {
                    ii = R.id.enemy_hero2_pic;
                } else if (a == 2) {
                    ii = R.id.enemy_hero3_pic;
                } else if (a == 3) {
                    ii = R.id.enemy_hero4_pic;
                }
                ImageView slot = (ImageView) findViewById(ii);
                Unit bsu = BattleField.createUnit(ids[a]);
                // The fresh unit is made a hero before its portrait resource is read.
                GameState.asHero(bsu);
                slot.setImageResource(bsu.getPortraitRes());
                final int newId = ids[a];
                slot.setOnClickListener(new CampaignHeroIdListener(this, newId));
            }
        } else {
            // Show the enemy with the highest health in each lane
            for (int a = 0; a < 4; a++) {
                Unit hi = null;
                // mx starts at 0 and the test is strict, so on a tie the lane's first unit with
                // the top maxHp wins, and a lane with no unit above 0 leaves hi null and its
                // portrait unchanged; e.g. lane 1 with maxHp 500 and 800 shows the 800 unit.
                int mx = 0;

                for (int b = 0; b < GameState.teamB.size(); b++) {
                    Unit bu = GameState.teamB.get(b);
                    if (bu.lane == a) {
                        if (mx < bu.maxHp) {
                            mx = bu.maxHp;
                            hi = bu;
                        }
                    }
                }


                int ii = R.id.enemy_hero1_pic;
                if (a == 1) {
                    ii = R.id.enemy_hero2_pic;
                } else if (a == 2) {
                    ii = R.id.enemy_hero3_pic;
                } else if (a == 3) {
                    ii = R.id.enemy_hero4_pic;
                }
                ImageView slot = (ImageView) findViewById(ii);

                if (hi != null) {
                    slot.setImageResource(hi.getPortraitRes());
                }
            }


        }


    }

    /**
     * Puts item's portrait into the given player slot and records that slot in slotIndex; slot 0,
     * and any value outside 1 to 3, maps to the first portrait.
     */
    void showHeroInSlot(Unit item, int slot) {
        int ii = 0;
        if (listEnabled) {
            slotIndex = slot;
            ii = R.id.your_hero1_pic;
            if (slotIndex == 1) {
                ii = R.id.your_hero2_pic;
            } else if (slotIndex == 2) {
                ii = R.id.your_hero3_pic;
            } else if (slotIndex == 3) {
                ii = R.id.your_hero4_pic;
            }
        }
        ImageView iv = (ImageView) findViewById(ii);
        iv.setImageResource(item.getPortraitRes());

        // The list adapter is notified so its rows are redrawn after the pick.
        BaseAdapter bs = (BaseAdapter) heroListView.getAdapter();
        bs.notifyDataSetChanged();
    }


    @Override
    public void showHero(Unit hero, boolean upgrade) {

        selectedHero = hero;
        // With upgrade set, the variant is replaced by GameState's default for this type before
        // anything is shown.
        if (upgrade)
            selectedHero.variant = GameState.getDefaultValue(true, selectedHero.type, this);
        if (GameState.stageType == 1) {
            GameState.asHero(selectedHero);
        }


        findViewById(R.id.hero_popup_lay).setVisibility(View.VISIBLE);
        TextView tv = (TextView) findViewById(R.id.popup_name);
        tv.setText(hero.name + "");
        tv = (TextView) findViewById(R.id.popup_desc);
        tv.setText(getString(hero.getDescriptionRes()));
        ImageView iv = (ImageView) findViewById(R.id.popup_pic);
        TextureLoader.setItemImage(this, hero, iv);


        TextView sk1T = (TextView) findViewById(R.id.popup_sk1_desc);
        TextView sk2T = (TextView) findViewById(R.id.popup_sk2_desc);
        TextView sk3T = (TextView) findViewById(R.id.popup_sk3_desc);


        ImageView sk1iv = (ImageView) findViewById(R.id.popup_sk1_iv);
        ImageView sk2iv = (ImageView) findViewById(R.id.popup_sk2_iv);
        ImageView sk3iv = (ImageView) findViewById(R.id.popup_sk3_iv);

        // Each skill row shows its description and icon only when that skill is unlocked, and
        // otherwise a "?" with the icon cleared, so nothing from the previous hero is left behind.
        if (hero.skill1Unlocked) {
            sk1T.setText(getString(hero.getSkillDescRes(0)));
            hero.setSkillIcon(0, this, sk1iv);
        } else {
            sk1T.setText("?");
            sk1iv.setImageDrawable(null);
        }
        if (hero.skill2Unlocked) {
            sk2T.setText(getString(hero.getSkillDescRes(1)));
            hero.setSkillIcon(1, this, sk2iv);
        } else {
            sk2T.setText("?");
            sk2iv.setImageDrawable(null);
        }
        if (hero.skill3Unlocked) {
            sk3T.setText(getString(hero.getSkillDescRes(2)));
            hero.setSkillIcon(2, this, sk3iv);
        } else {
            sk3T.setText("?");
            sk3iv.setImageDrawable(null);
        }


        if (hero.isHero) {
            tv = (TextView) findViewById(R.id.hero_type_desc);
            tv.setText(hero.getTypeName(this));

        } else {
            tv = (TextView) findViewById(R.id.hero_type_desc);
            tv.setText("-");
        }


        AbilityGraph agc = (AbilityGraph) findViewById(R.id.hero_ability_graph);
        agc.setHeroTypeId(hero);


        Button btn = (Button) findViewById(R.id.popup_select);
        // Select is enabled only when the type is in neither team, the list is enabled and the
        // unit is a hero; otherwise it is disabled and drawn at 0.2 alpha.
        boolean slotValid = isSlotValid(hero.type);

        if (!slotValid && listEnabled && hero.isHero) {

            btn.setEnabled(true);
            btn.setAlpha(1.0f);
        } else {

            btn.setEnabled(false);
            btn.setAlpha(0.2f);
        }

        btn = (Button) findViewById(R.id.popup_more);


        // Type 24 gets a faded, disabled more button, yet the listener below is still attached for
        // every hero.
        if (hero.type == 24) {
            btn.setAlpha(0.25f);
            btn.setEnabled(false);
        } else {
            btn.setAlpha(1);
            btn.setEnabled(true);
        }


        btn.setOnClickListener(new CampaignHeroPickListener(this, hero));

    }

    void hideHeroPopup() {
        findViewById(R.id.hero_popup_lay).setVisibility(View.INVISIBLE);

    }


    /**
     * Counts i up until it reaches 4 or the size of rightUnits, whichever comes first, then shows
     * the versus screen once; e.g. with 2 right units, advanceSlot(0) recurses to 1 and then 2 and
     * calls showVsScreen. Started at 0, it always stops by 4.
     */
    void advanceSlot(int i) {

        if (i == 4 || i == BattleField.rightUnits.size()) {
            showVsScreen();
        } else {
            advanceSlot(i + 1);
        }
    }

    /**
     * Hides the header, the list and the disable overlay, sets the vs label's font from assets,
     * and starts the versus animation after 500 ms.
     */
    void showVsScreen() {
        findViewById(R.id.header).setVisibility(View.GONE);
        findViewById(R.id.disable_list).setVisibility(View.GONE);
        findViewById(R.id.hero_list_view).setVisibility(View.GONE);

        TextView tv = (TextView) findViewById(R.id.vs);
        tv.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/againts.ttf"));

        // A Handler built with no arguments uses the calling thread's looper, here the main
        // thread.
        Handler h = new Handler();
        h.postDelayed(new VsAnimationStarter(this), 500);


    }


    @Override
    public void onDestroy() {
        active = false;
        if (currentInstance == this) {
            currentInstance = null;
        }
        super.onDestroy();
        FireButtonAnimator.stopAnimation();
    }

    public void showEnemyLayer() {
        findViewById(R.id.see_enemy_lay).setVisibility(View.VISIBLE);
    }


    /**
     * Closes the enemy preview and shows the pick prompt. On a normal stage with an empty teamA,
     * it draws BattleField's preset units for lanes 0 up to getKind() into the player slots.
     */
    public void startSelection() {

        findViewById(R.id.see_enemy_lay).setVisibility(View.GONE);
        findViewById(R.id.see_enemy_close).bringToFront();
        Toast.makeText(this, getString(R.string.select_hero), Toast.LENGTH_SHORT).show();
        if (GameState.stageType != 7 && GameState.teamA.size() == 0) {
            int lines = UnitDispatch.getKind();
            Log.d("kkk", "add_lines:" + lines);


            // Nothing is added to teamA here; each unit is only drawn in its slot, and
            // selectedHero is left as the last one.
            for (int l = 0; l < lines; l++) {
                Unit hero = BattleField.findUnitBySlot(true, l);
                selectedHero = hero;
                showHeroInSlot(selectedHero, l);
                Log.d("kkk", "add_hero:" + hero);
            }
        }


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

    /**
     * On normal stages back finishes the screen and then, through the break, still reaches the
     * base handler; in type 7 back is consumed without finishing. Other keys go to the base
     * handler.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (GameState.stageType != 7) {
                    finish();
                    break;
                }
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }



    /**
     * Fills the second, detailed popup with the stats for item, but only while GalleryView.mode is
     * -1, the value GalleryActivity.onDestroy restores.
     */
    public void showHeroDetail(Unit item, boolean display) {
        if (GalleryView.mode != -1) return;

        View ids = findViewById(R.id.hero_popup_lay2);
        ids.setOnClickListener(new CampaignJoinListener(this));
        ids.findViewById(R.id.popup_close).setOnClickListener(new CampaignRetryListener(this));

        ids.findViewById(R.id.popup_close_bt).setOnClickListener(new CampaignStartListener(this));

        ids.setVisibility(View.VISIBLE);
        ids.findViewById(R.id.popup_lay_p).setOnClickListener(new CampaignNoOpListener(this));

        TextView tv = (TextView) ids.findViewById(R.id.popup_name);
        tv.setText(item.name + "");
        tv = (TextView) ids.findViewById(R.id.popup_desc);
        tv.setText(getString(item.getDescriptionRes()));
        ImageView iv = (ImageView) ids.findViewById(R.id.popup_pic);

        // The image is loaded with MainActivity.instance as its context rather than this activity.
        TextureLoader.setItemImage(MainActivity.instance, item, iv);

        tv = (TextView) ids.findViewById(R.id.descpop_sk1_desc);
        tv.setText(item.getSkillDetail(0));

        tv = (TextView) ids.findViewById(R.id.descpop_sk2_desc);
        tv.setText(item.getSkillDetail(1));

        tv = (TextView) ids.findViewById(R.id.descpop_sk3_desc);
        tv.setText(item.getSkillDetail(2));


        iv = (ImageView) ids.findViewById(R.id.descpop_sk1_pic);
        item.setSkillIcon(0, this, iv);
        iv = (ImageView) ids.findViewById(R.id.descpop_sk2_pic);
        item.setSkillIcon(1, this, iv);
        iv = (ImageView) ids.findViewById(R.id.descpop_sk3_pic);
        item.setSkillIcon(2, this, iv);


        tv = (TextView) ids.findViewById(R.id.hero_d_health);
        tv.setText(item.maxHp + "");

        tv = (TextView) ids.findViewById(R.id.hero_d_spd);
        // Move speed is shown times ten, e.g. 1.5 as 15.0.
        tv.setText((item.moveSpeed * 10.0f) + "");
        tv = (TextView) ids.findViewById(R.id.hero_d_a_spd);

        // Attack speed is 60 divided by a frame count, using walk frames for types 300 and 302;
        // e.g. 24 frames shows 2.50, and 0 frames shows Infinity because the division is done in
        // double.
        if (item.type == 302 || item.type == 300) {
            tv.setText(String.format("%.2f", (60.0 / item.walkFrames)) + "");
        } else {
            tv.setText(String.format("%.2f", (60.0 / item.attackFrames)) + "");
        }
        tv = (TextView) ids.findViewById(R.id.hero_d_a_range);
        tv.setText(item.attackRange + "");

        tv = (TextView) ids.findViewById(R.id.hero_d_a_damage);
        // Damage shows physical and magic attack added together, e.g. 40 and 15 as 55.
        tv.setText((item.attack + item.magicAttack) + "");
        tv = (TextView) ids.findViewById(R.id.hero_d_a_attr);
        String ss = "(" + item.getAttackAttr(this) + ")";
        tv.setText(ss);

        tv = (TextView) ids.findViewById(R.id.hero_d_d_py);
        tv.setText(item.defense + "");
        tv = (TextView) ids.findViewById(R.id.hero_d_d_mg);
        tv.setText(item.magicDefense + "");


    }

    public void hideHeroDetail() {


        findViewById(R.id.hero_popup_lay2).setVisibility(View.GONE);

    }
}
