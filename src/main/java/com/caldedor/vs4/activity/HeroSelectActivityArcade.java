/*
 * Runs the arcade hero pick: the player and an opponent each put one hero into GameState.teamA and
 * GameState.teamB, and the screen then switches to a versus view. onCreate fills the list from
 * BattleField.leftUnits and starts the player's turn. Each turn sets a 15-second count and posts
 * tickRunnable a second later. Tapping a list hero opens the popup through showHero, and the
 * select button goes through confirmSelection. pickRandomEnemy fills a pick at random.
 * showPickedHero puts the portrait into the next free box of the side given by yourTurn, and
 * checkSelectionReady either starts the next turn or, once both teams hold one hero, ends the
 * pick.
 */
package com.caldedor.vs4.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.caldedor.vs4.R;
import com.caldedor.vs4.core.SessionManager;
import com.caldedor.vs4.render.SocketClient;
import com.caldedor.vs4.hero.BattleField;
import com.caldedor.vs4.hero.Unit;
import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.render2.TextureLoader;
import com.caldedor.vs4.ui.tool.AbilityGraph;

public class HeroSelectActivityArcade extends HeroSelectBase {

    /**
     * Static flag: onCreate sets it true and onDestroy sets it false, so it can be read without an
     * instance.
     */
    public static boolean alive = true;

    /**
     * Countdown shown in the seconds label; each turn start resets it to 15.
     */
    int secondsLeft;
    /**
     * Set to 12 or 13 at the start of each enemy turn (12 plus nextInt(2)).
     */
    int enemyPickTarget;

    boolean playerSelecting;
    int selectedSlot = 0;
    Unit selectedHero;
    boolean pickDone =false;

    ListView heroListView;
    private HeroListAdapter heroAdapter;
    /**
     * One shared runnable instance, posted again by every turn start.
     */
    Runnable tickRunnable = new TickRunnable(this);




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_hero);

        // The bar7 bitmap is tiled across the width (REPEAT) and stretched at its edge vertically
        // (CLAMP) to fill the title strip.
        Bitmap draw = null;
        draw = BitmapFactory.decodeResource(HeroSelectActivityArcade.this.getResources(), R.drawable.bar7);

        BitmapDrawable drawable = new BitmapDrawable(HeroSelectActivityArcade.this.getResources(), draw);
        drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);

        View topLine = findViewById(R.id.title_draw);
        topLine.setBackground(drawable);

        alive = true;
        playerSelecting = true;

        // The unit list must be built before the adapter is given BattleField.leftUnits.
        BattleField.buildUnitList();

        heroListView = (ListView)findViewById(R.id.hero_list_view);
        heroAdapter = new HeroListAdapter(this, BattleField.leftUnits);
        heroListView.setAdapter(heroAdapter);

        findViewById(R.id.back_bt).setOnClickListener(new BackClickListener(this));

        selectedSlot = 0;

        // playerSelecting was just set true, so the player always opens the pick here.
        if (playerSelecting) startPlayerTurn();
        else startEnemyTurn();

        // Clearing the teams after the turn has started is still early enough: the first tick is
        // posted with a one-second delay and runs only after onCreate returns.
        GameState.teamA.clear();
        GameState.teamB.clear();

        findViewById(R.id.popup_lay_p).setOnClickListener(new PopupBackgroundClickListener(this));
        findViewById(R.id.popup_lay).setOnClickListener(new PopupClickListener(this));
        findViewById(R.id.popup_close).setOnClickListener(new PopupCloseClickListener(this));
        findViewById(R.id.popup_select).setOnClickListener(new PopupSelectClickListener(this));

        findViewById(R.id.your_hero1_pic).setOnClickListener(new YourHero1PicClickListener(this));
        findViewById(R.id.your_hero2_pic).setOnClickListener(new YourHero2PicClickListener(this));
        findViewById(R.id.your_hero3_pic).setOnClickListener(new YourHero3PicClickListener(this));
        findViewById(R.id.your_hero4_pic).setOnClickListener(new YourHero4PicClickListener(this));

        findViewById(R.id.enemy_hero1_pic).setOnClickListener(new EnemyHero1PicClickListener(this));
        findViewById(R.id.enemy_hero2_pic).setOnClickListener(new EnemyHero2PicClickListener(this));
        findViewById(R.id.enemy_hero3_pic).setOnClickListener(new EnemyHero3PicClickListener(this));
        findViewById(R.id.enemy_hero4_pic).setOnClickListener(new EnemyHero4PicClickListener(this));

        SessionManager.attach(SocketClient.socket);
    }

    /**
     * Only the one-hero-each state ends the pick. Any other sizes hand the turn back to the
     * player.
     */
    public void checkSelectionReady() {
        Log.d("kkk", GameState.teamA.size() +","+GameState.teamB.size()+","+yourTurn);
        if (GameState.teamA.size() == 1 && GameState.teamB.size() == 1) {
            // both have picked — go to VS screen
            onSelectionDone(0);
        } else {
            startPlayerTurn();
        }
    }

    boolean yourTurn;

    /**
     * Hides the overlay that blocks the list, so the player can tap heroes. startEnemyTurn shows
     * it again.
     */
    void startPlayerTurn() {
        findViewById(R.id.disable_list).setVisibility(View.GONE);
        yourTurn = true;
        secondsLeft = 15;
        ((TextView)findViewById(R.id.seconds)).setText("" +secondsLeft);
        ((TextView)findViewById(R.id.title)).setText(getString(R.string.select_hero));
        new Handler().postDelayed(tickRunnable, 1000);
    }

    void startEnemyTurn() {
        findViewById(R.id.disable_list).setVisibility(View.VISIBLE);
        yourTurn = false;
        secondsLeft = 15;
        // nextInt(2) gives 0 or 1, so the target is 12 or 13.
        enemyPickTarget = 12 + GameRenderer.getRandom().nextInt(2);
        ((TextView)findViewById(R.id.seconds)).setText("" +secondsLeft);
        ((TextView)findViewById(R.id.title)).setText(getString(R.string.enemyselecting));
        new Handler().postDelayed(tickRunnable, 1000);
    }



    /**
     * Which team gets the hero depends on teamA's size. With one player hero already in place, the
     * pick goes to teamB. yourTurn is then cleared so that showPickedHero fills an enemy box.
     * Otherwise all three skills are unlocked and the hero joins teamA.
     */
    void confirmSelection() {
        SessionManager.bindHero(selectedHero.type, this);
        if (GameState.teamA.size() == 1)
        {
            GameState.teamB.add(selectedHero);
            yourTurn = false;
        }else {
            selectedHero.skill1Unlocked = true;
            selectedHero.skill2Unlocked = true;
            selectedHero.skill3Unlocked = true;
            GameState.teamA.add(selectedHero);
        }
        showPickedHero(selectedHero);
        pickDone = true;
        // The list stays blocked after a pick until a turn start hides the overlay again.
        findViewById(R.id.disable_list).setVisibility(View.VISIBLE);
    }

    /**
     * Draws type ids from 1 to 30 until one is both present in leftUnits and not yet used by
     * either team, so such an id must exist for the loop to end. yourTurn decides the team, and
     * only the player's case closes the popup.
     */
    void pickRandomEnemy() {
        // pick a random hero that exists and is not yet taken
        while (true) {
            int id = 1 + GameRenderer.getRandom().nextInt(30);
            boolean taken = isSlotValid(id);
            boolean allow = false;
            for (int i=0; i<BattleField.leftUnits.size(); i++)
            {
                if (BattleField.leftUnits.get(i).type == id)
                {
                    allow = true;
                    break;
                }
            }
            if (!taken && allow) {
                Unit hero = BattleField.createUnit(id);
                if (yourTurn)
                {
                    GameState.teamA.add(hero);
                    hidePopup();
                }
                else
                    GameState.teamB.add(hero);

                showPickedHero(hero);

                SessionManager.bindHero(hero.type, this);
                break;
            }
        }
    }

    @Override
    boolean isSlotValid(int heroId) {
        for(int i=0;i<GameState.teamA.size();i++)
        {
            if(GameState.teamA.get(i).type == heroId)
            {
                return true;
            }
        }
        for(int i=0;i<GameState.teamB.size();i++)
        {
            if(GameState.teamB.get(i).type == heroId)
            {
                return true;
            }
        }
        return false;
    }

    /**
     * The box index is the team size minus one. For example, a first teamB hero gives index 0 and
     * enemy_hero1_pic. An index above 3 keeps the first box.
     */
    void showPickedHero(Unit hero) {
        // show hero portrait in team box
        int picId = R.id.your_hero1_pic;
        if (yourTurn) {
            selectedSlot = GameState.teamA.size() - 1;
            picId = R.id.your_hero1_pic;
            if (selectedSlot == 1) picId = R.id.your_hero2_pic;
            else if (selectedSlot == 2) picId = R.id.your_hero3_pic;
            else if (selectedSlot == 3) picId = R.id.your_hero4_pic;

        } else {
            selectedSlot = GameState.teamB.size() - 1;
            picId = R.id.enemy_hero1_pic;
            if (selectedSlot == 1) picId = R.id.enemy_hero2_pic;
            else if (selectedSlot == 2) picId = R.id.enemy_hero3_pic;
            else if (selectedSlot == 3) picId = R.id.enemy_hero4_pic;
        }
        ((ImageView)findViewById(picId)).setImageResource(hero.getPortraitRes());
        ((BaseAdapter)heroListView.getAdapter()).notifyDataSetChanged();
    }

    /**
     * Fills the popup from the hero's fields. Skills that are not unlocked show "?" and no icon.
     */
    void showHero(Unit hero, boolean fromList) {
        selectedHero = hero;
        findViewById(R.id.popup_lay).setVisibility(View.VISIBLE);
        /* Hero popup data*/
        ((TextView)findViewById(R.id.popup_name)).setText(""+hero.name);
        ((TextView)findViewById(R.id.popup_desc)).setText(getString(hero.getDescriptionRes()));
        TextureLoader.setItemImage(this, hero, (ImageView)findViewById(R.id.popup_pic));

        TextView popupSk1 = (TextView)findViewById(R.id.popup_sk1_desc);
        TextView popupSk2 = (TextView)findViewById(R.id.popup_sk2_desc);
        TextView popupSk3 = (TextView)findViewById(R.id.popup_sk3_desc);
        ImageView popupSk1Icon = (ImageView)findViewById(R.id.popup_sk1_iv);
        ImageView popupSk2Icon = (ImageView)findViewById(R.id.popup_sk2_iv);
        ImageView popupSk3Icon = (ImageView)findViewById(R.id.popup_sk3_iv);

        if (hero.skill1Unlocked) {
            popupSk1.setText(getString(hero.getSkillNameRes(0)));
            hero.setSkillIcon(0, HeroSelectActivityArcade.this, popupSk1Icon);
        } else {
            popupSk1.setText("?");
            popupSk1Icon.setImageDrawable(null);
        }
        if (hero.skill2Unlocked) {
            popupSk2.setText(getString(hero.getSkillNameRes(1)));
            hero.setSkillIcon(1, HeroSelectActivityArcade.this, popupSk2Icon);
        } else {
            popupSk2.setText("?");
            popupSk2Icon.setImageDrawable(null);
        }
        if (hero.skill3Unlocked) {
            popupSk3.setText(getString(hero.getSkillNameRes(2)));
            hero.setSkillIcon(2, HeroSelectActivityArcade.this, popupSk3Icon);
        } else {
            popupSk3.setText("?");
            popupSk3Icon.setImageDrawable(null);
        }

        ((TextView)findViewById(R.id.hero_d_health)).setText(""+hero.maxHp);
        ((TextView)findViewById(R.id.hero_d_spd)).setText(""+hero.moveSpeed * 10f);
        ((TextView)findViewById(R.id.hero_d_a_spd)).setText(""+ String.format("%.2f", 60.0/(double)hero.attackFrames));
        ((TextView)findViewById(R.id.hero_d_a_range)).setText(""+hero.attackRange);
        ((TextView)findViewById(R.id.hero_d_a_damage)).setText(""+(hero.attack + hero.magicAttack));
        ((TextView)findViewById(R.id.hero_d_a_attr)).setText("("+hero.getAttackAttr(this)+")");
        ((TextView)findViewById(R.id.hero_d_d_py)).setText(""+hero.defense);
        ((TextView)findViewById(R.id.hero_d_d_mg)).setText(""+hero.magicDefense);

        ((TextView)findViewById(R.id.hero_type_desc)).setText(hero.getTypeName(this));

        AbilityGraph graph = ((AbilityGraph)findViewById(R.id.hero_ability_graph));
        graph.setHeroTypeId(hero);

        Button popupSelectbutton = (Button)findViewById(R.id.popup_select);
        // Select is disabled and dimmed to 0.2 alpha when the type is already taken or it is not
        // the player's turn.
        if (isSlotValid(hero.type) || !yourTurn)
        {
            popupSelectbutton.setEnabled(false);
            popupSelectbutton.setAlpha(0.2f);
        }else {
            popupSelectbutton.setEnabled(true);
            popupSelectbutton.setAlpha(1.0f);
        }
    }

    void hidePopup() {
        findViewById(R.id.popup_lay).setVisibility(View.INVISIBLE);
    }

    /**
     * The id argument is not used; the method always goes straight to the versus view.
     */
    void onSelectionDone(int selectedHeroId) {
        showVersusScreen();
    }

    /**
     * Hides the header, the overlay and the list so that only the versus layout stays.
     * VsScreenRunnable then runs after two seconds.
     */
    void showVersusScreen() {
        findViewById(R.id.header).setVisibility(View.GONE);
        findViewById(R.id.disable_list).setVisibility(View.GONE);
        findViewById(R.id.hero_list_view).setVisibility(View.GONE);

        TextView vs = (TextView)findViewById(R.id.vs);
        // Loads the font from assets on each call.
        Typeface fontTypeface = Typeface.createFromAsset(getAssets(), "fonts/againts.ttf");
        vs.setTypeface(fontTypeface);

        Handler handler = new Handler();
        Runnable runnable = new VsScreenRunnable(this);

        handler.postDelayed(runnable, 2000);
    }

    @Override
    public void onDestroy(){
        alive = false;
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // State 1 is registered with SessionManager while this screen is in the foreground, and
        // onPause clears it.
        SessionManager.setState(1, this);
    }

    @Override
    public void onPause() {
        super.onPause();
        SessionManager.clearState();
    }
}
