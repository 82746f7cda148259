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
import com.caldedor.vs4.core.PickRoster;
import com.caldedor.vs4.core.RandomSource;
import com.caldedor.vs4.core.SessionManager;
import com.caldedor.vs4.game.hero.Hero;
import com.caldedor.vs4.game.hero.HeroRepository;
import com.caldedor.vs4.ui.tool.AbilityGraph;

/**
 * Arcade hero pick screen. Each side gets one hero, each turn runs a 15-second countdown driven by
 * tickRunnable, and a versus screen follows.
 */
public class HeroSelectActivityArcade extends BaseActivity {

    /**
     * Static, so other code can tell whether this screen exists. It is true from onCreate until
     * onDestroy.
     */
    public static boolean alive = true;

    int secondsLeft;
    int enemyPickTarget;

    boolean playerSelecting;
    int selectedSlot = 0;
    Hero selectedHero;
    boolean pickDone =false;

    ListView heroListView;
    private HeroListAdapter heroAdapter;
    Runnable tickRunnable = new TickRunnable(this);




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_hero);

        Bitmap draw = null;
        draw = BitmapFactory.decodeResource(HeroSelectActivityArcade.this.getResources(), R.drawable.bar7);

        BitmapDrawable drawable = new BitmapDrawable(HeroSelectActivityArcade.this.getResources(), draw);
        // The bar image repeats across the width and stretches its edge pixels vertically.
        drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);

        View topLine = findViewById(R.id.title_draw);
        topLine.setBackground(drawable);

        alive = true;
        // Always true here, so the player's turn always starts first.
        playerSelecting = true;

        HeroRepository.load();

        heroListView = (ListView)findViewById(R.id.hero_list_view);
        heroAdapter = new HeroListAdapter(this, HeroRepository.heroes);
        heroListView.setAdapter(heroAdapter);

        findViewById(R.id.back_bt).setOnClickListener(new BackClickListener(this));

        selectedSlot = 0;

        // The first tick is posted one second later, so the rosters cleared below are empty before
        // any pick can happen.
        if (playerSelecting) startPlayerTurn();
        else startEnemyTurn();

        PickRoster.playerRoster.clear();
        PickRoster.enemyRoster.clear();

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

        SessionManager.attach(MainActivity.client);
    }

    /**
     * Both rosters must hold exactly one hero to finish. Any other count restarts the player's
     * turn, which posts another tick.
     */
    public void checkSelectionReady() {
        Log.d("kkk", PickRoster.playerRoster.size() +","+PickRoster.enemyRoster.size()+","+yourTurn);
        if (PickRoster.playerRoster.size() == 1 && PickRoster.enemyRoster.size() == 1) {
            // both have picked — go to VS screen
            onSelectionDone(0);
        } else {
            startPlayerTurn();
        }
    }

    boolean yourTurn;

    /**
     * Unlocks the hero list and restarts the countdown at 15.
     */
    void startPlayerTurn() {
        findViewById(R.id.disable_list).setVisibility(View.GONE);
        yourTurn = true;
        secondsLeft = 15;
        ((TextView)findViewById(R.id.seconds)).setText("" +secondsLeft);
        ((TextView)findViewById(R.id.title)).setText(getString(R.string.select_hero));
        new Handler().postDelayed(tickRunnable, 1000);
    }

    /**
     * Locks the hero list while the enemy picks.
     */
    void startEnemyTurn() {
        findViewById(R.id.disable_list).setVisibility(View.VISIBLE);
        yourTurn = false;
        secondsLeft = 15;
        // Either 12 or 13.
        enemyPickTarget = 12 + RandomSource.random().nextInt(2);
        ((TextView)findViewById(R.id.seconds)).setText("" +secondsLeft);
        ((TextView)findViewById(R.id.title)).setText(getString(R.string.enemyselecting));
        new Handler().postDelayed(tickRunnable, 1000);
    }



    /**
     * Uses the hero from the last popup. The first confirmed pick goes to the player roster with
     * all three skills opened. Once the player has a hero, the pick goes to the enemy instead.
     */
    void confirmSelection() {
        SessionManager.bindHero(selectedHero.id, this);
        if (PickRoster.playerRoster.size() == 1)
        {
            PickRoster.enemyRoster.add(selectedHero);
            // Must be cleared before showPickedHero so the portrait lands in the enemy box.
            yourTurn = false;
        }else {
            selectedHero.skillOpen1 = true;
            selectedHero.skillOpen2 = true;
            selectedHero.skillOpen3 = true;
            PickRoster.playerRoster.add(selectedHero);
        }
        showPickedHero(selectedHero);
        pickDone = true;
        // Locks the list so no second pick is made in the same turn.
        findViewById(R.id.disable_list).setVisibility(View.VISIBLE);
    }

    /**
     * Draws ids 1 to 30 until one belongs to a loaded hero and is in neither roster. At least one
     * such hero must exist, or this never returns.
     */
    void pickRandomEnemy() {
        // pick a random hero that exists and is not yet taken
        while (true) {
            int id = 1 + RandomSource.random().nextInt(30);
            boolean taken = isHeroTaken(id);
            boolean allow = false;
            for (int i=0; i<HeroRepository.heroes.size(); i++)
            {
                if (HeroRepository.heroes.get(i).id == id)
                {
                    allow = true;
                    break;
                }
            }
            if (!taken && allow) {
                Hero hero = HeroRepository.findHeroById(id);
                // On the player's turn the random pick goes to the player and the open popup
                // closes.
                if (yourTurn)
                {
                    PickRoster.playerRoster.add(hero);
                    hidePopup();
                }
                else
                    PickRoster.enemyRoster.add(hero);

                showPickedHero(hero);

                SessionManager.bindHero(hero.id, this);
                break;
            }
        }
    }

    /**
     * A hero counts as taken if either roster holds its id.
     */
    @Override
    boolean isHeroTaken(int heroId) {
        for(int i=0;i<PickRoster.playerRoster.size();i++)
        {
            if(PickRoster.playerRoster.get(i).id == heroId)
            {
                return true;
            }
        }
        for(int i=0;i<PickRoster.enemyRoster.size();i++)
        {
            if(PickRoster.enemyRoster.get(i).id == heroId)
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Must run after the hero is added. The slot is the owning roster's size minus one, so sizes 1
     * to 4 map to boxes 1 to 4 and any other size falls back to box 1.
     */
    void showPickedHero(Hero hero) {
        // show hero portrait in team box
        int picId = R.id.your_hero1_pic;
        if (yourTurn) {
            selectedSlot = PickRoster.playerRoster.size() - 1;
            picId = R.id.your_hero1_pic;
            if (selectedSlot == 1) picId = R.id.your_hero2_pic;
            else if (selectedSlot == 2) picId = R.id.your_hero3_pic;
            else if (selectedSlot == 3) picId = R.id.your_hero4_pic;

        } else {
            selectedSlot = PickRoster.enemyRoster.size() - 1;
            picId = R.id.enemy_hero1_pic;
            if (selectedSlot == 1) picId = R.id.enemy_hero2_pic;
            else if (selectedSlot == 2) picId = R.id.enemy_hero3_pic;
            else if (selectedSlot == 3) picId = R.id.enemy_hero4_pic;
        }
        ((ImageView)findViewById(picId)).setImageResource(hero.portraitRes());
        ((BaseAdapter)heroListView.getAdapter()).notifyDataSetChanged();
    }

    /**
     * Also stores the hero as selectedHero, which confirmSelection reads.
     */
    void showHeroPopup(Hero hero) {
        selectedHero = hero;
        findViewById(R.id.popup_lay).setVisibility(View.VISIBLE);
        /* Hero popup data*/
        ((TextView)findViewById(R.id.popup_name)).setText(""+hero.name);
        ((TextView)findViewById(R.id.popup_desc)).setText(getString(hero.descriptionRes()));
        HeroRepository.loadPortrait((ImageView)findViewById(R.id.popup_pic), this, hero);

        TextView popupSk1 = (TextView)findViewById(R.id.popup_sk1_desc);
        TextView popupSk2 = (TextView)findViewById(R.id.popup_sk2_desc);
        TextView popupSk3 = (TextView)findViewById(R.id.popup_sk3_desc);
        ImageView popupSk1Icon = (ImageView)findViewById(R.id.popup_sk1_iv);
        ImageView popupSk2Icon = (ImageView)findViewById(R.id.popup_sk2_iv);
        ImageView popupSk3Icon = (ImageView)findViewById(R.id.popup_sk3_iv);

        // Skills not yet visible show "?" and no icon, which also clears what a previous hero left
        // there.
        if (hero.skillVisible1) {
            popupSk1.setText(getString(hero.skillNameRes(0)));
            hero.loadSkillIcon(0, HeroSelectActivityArcade.this, popupSk1Icon);
        } else {
            popupSk1.setText("?");
            popupSk1Icon.setImageDrawable(null);
        }
        if (hero.skillVisible2) {
            popupSk2.setText(getString(hero.skillNameRes(1)));
            hero.loadSkillIcon(1, HeroSelectActivityArcade.this, popupSk2Icon);
        } else {
            popupSk2.setText("?");
            popupSk2Icon.setImageDrawable(null);
        }
        if (hero.skillVisible3) {
            popupSk3.setText(getString(hero.skillNameRes(2)));
            hero.loadSkillIcon(2, HeroSelectActivityArcade.this, popupSk3Icon);
        } else {
            popupSk3.setText("?");
            popupSk3Icon.setImageDrawable(null);
        }

        ((TextView)findViewById(R.id.hero_d_health)).setText(""+hero.health);
        ((TextView)findViewById(R.id.hero_d_spd)).setText(""+hero.speed * 10f);
        ((TextView)findViewById(R.id.hero_d_a_spd)).setText(""+ String.format("%.2f", 60.0/(double)hero.attackInterval));
        ((TextView)findViewById(R.id.hero_d_a_range)).setText(""+hero.attackRange);
        ((TextView)findViewById(R.id.hero_d_a_damage)).setText(""+(hero.baseDamage + hero.bonusDamage));
        ((TextView)findViewById(R.id.hero_d_a_attr)).setText("("+hero.attributeText(this)+")");
        ((TextView)findViewById(R.id.hero_d_d_py)).setText(""+hero.physicalDefense);
        ((TextView)findViewById(R.id.hero_d_d_mg)).setText(""+hero.magicDefense);

        ((TextView)findViewById(R.id.hero_type_desc)).setText(hero.typeText(this));

        AbilityGraph graph = ((AbilityGraph)findViewById(R.id.hero_ability_graph));
        graph.setHeroTypeId(hero);

        Button popupSelectbutton = (Button)findViewById(R.id.popup_select);
        // Select works only on the player's turn and only for a hero no roster holds yet.
        // Otherwise it is disabled and dimmed to 20% opacity.
        if (isHeroTaken(hero.id) || !yourTurn)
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
     * The id argument is ignored.
     */
    void onSelectionDone(int selectedHeroId) {
        showVersusScreen();
    }

    /**
     * Hides the picking UI, then hands off to VsScreenRunnable after two seconds.
     */
    void showVersusScreen() {
        findViewById(R.id.header).setVisibility(View.GONE);
        findViewById(R.id.disable_list).setVisibility(View.GONE);
        findViewById(R.id.hero_list_view).setVisibility(View.GONE);

        TextView vs = (TextView)findViewById(R.id.vs);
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
        // State 1 is registered only while the screen is in the foreground and is cleared in
        // onPause.
        SessionManager.setState(1, this);
    }

    @Override
    public void onPause() {
        super.onPause();
        SessionManager.clearState();
    }
}
