/*
 * Runs a shop screen whose six tabs each show one item grid, with a confirm popup for purchases
 * and a popup for typing a name. onCreate builds a fixed list of ShopEntry objects, finds the
 * grids and restores the last tab from GameSettings. Tab buttons, popups and adapters call back
 * into this activity through listener objects that are given the activity. The static instance
 * lets other code reach the live screen, and refresh() redraws the money display and the active
 * grid. Payment results go to MainActivity's billing helper, so MainActivity.instance must exist
 * when one arrives.
 */
package com.caldedor.vs4.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v17.leanback.widget.HorizontalGridView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.caldedor.vs4.R;
import com.caldedor.vs4.callback.ServerApi;
import com.caldedor.vs4.settings.GameSettings;
import com.caldedor.vs4.hero.Unit;
import com.caldedor.vs4.ui.tool.CustomButton4;
import com.caldedor.vs4.ui.tool.FireButtonAnimator;

import java.util.ArrayList;

public class Buy2Activity extends Activity {

    /**
     * Set in onCreate and cleared in onDestroy, so it is non-null only while a Buy2Activity
     * exists; callers must null-check it.
     */
    public static Buy2Activity instance = null;

    /**
     * Filled in onCreate in a fixed order; other code that picks an entry by position depends on
     * that order.
     */
    ArrayList<ShopEntry> shopItems;

    HorizontalGridView heroGridView;
    GridView huseGridView;
    HorizontalGridView skinGridView;
    HorizontalGridView bosukGridView;
    HorizontalGridView heartGridView;

    HorizontalGridView packageGridView;

    /**
     * Holds the index, 0 to 5, of the visible grid; refresh() reads it to decide which grid to
     * rebuild.
     */
    int currentTab;

    /**
     * Cleared on the first showHuseConfirm call, so the frame animation is set up and started only
     * once per activity instance.
     */
    boolean huseAnimationPending = true;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy);
        instance = this;
        FireButtonAnimator.bindView(this, findViewById(R.id.title_draw));

        // The amounts and price labels are stored unchanged in insertion order, including entries
        // with an amount of -1 or a label of "-".
        shopItems = new ArrayList();
        //일반 유료상품
        shopItems.add(new ShopEntry(this, 1700, "0.99$"));
        shopItems.add(new ShopEntry(this, 3500, "1.99$"));
        shopItems.add(new ShopEntry(this, 5400, "2.99$"));
        shopItems.add(new ShopEntry(this, 7400, "3.99$"));
        shopItems.add(new ShopEntry(this, 1500, "0.99$"));
        shopItems.add(new ShopEntry(this, 6900, "3.99$"));
        shopItems.add(new ShopEntry(this, 14400, "7.99$"));
        shopItems.add(new ShopEntry(this, 46800, "23.99$"));

        shopItems.add(new ShopEntry(this, 20000, "10.99$"));

        shopItems.add(new ShopEntry(this, 15000, "7.99$"));

        shopItems.add(new ShopEntry(this, 30, "-"));
        shopItems.add(new ShopEntry(this, 200, "-"));
        shopItems.add(new ShopEntry(this, 500, "-"));
        shopItems.add(new ShopEntry(this, 2300, "-"));
        shopItems.add(new ShopEntry(this, 6600, "-"));
        shopItems.add(new ShopEntry(this, 25000, "-"));

        shopItems.add(new ShopEntry(this, -1, "4.99$"));
        shopItems.add(new ShopEntry(this, -1, "7.99$"));
        shopItems.add(new ShopEntry(this, -1, "12.99$"));

        shopItems.add(new ShopEntry(this, 236250, "99.99$"));

        findViewById(R.id.back_bt).setOnClickListener(new Buy2CloseClickListener(this));

        // The grids must be looked up before selectTab runs, because selectTab dereferences every
        // grid field.
        heroGridView = (HorizontalGridView) findViewById(R.id.hero_grid_view);
        huseGridView = (GridView) findViewById(R.id.huse_grid_view);
        skinGridView = (HorizontalGridView) findViewById(R.id.skin_grid_view);
        bosukGridView = (HorizontalGridView) findViewById(R.id.bosuk_grid_view);
        heartGridView = (HorizontalGridView) findViewById(R.id.heart_grid_view);

        packageGridView = (HorizontalGridView) findViewById(R.id.package_grid_view);

        // Restores the tab saved by the last selectTab call, so the shop reopens on the tab the
        // user last chose.
        selectTab( GameSettings.getShopTab(this));

        findViewById(R.id.herobuy_bt).setOnClickListener(new Buy2FirstClickListener(this));
        findViewById(R.id.husebuy_bt).setOnClickListener(new Buy2SecondClickListener(this));
        findViewById(R.id.skinbuy_bt).setVisibility(View.GONE);
        // The skin button is hidden but keeps its listener. Tab 2 can still be shown when it is
        // the stored tab.
        findViewById(R.id.skinbuy_bt).setOnClickListener(new Buy2TabClickListener(this));
        findViewById(R.id.buybosuk_bt).setOnClickListener(new Buy2Option3ClickListener(this));
        findViewById(R.id.buyheart_bt).setOnClickListener(new Buy2Option4ClickListener(this));

        findViewById(R.id.buypackage_bt).setOnClickListener(new Buy2Option5ClickListener(this));

        updateMoney();
    }

    /**
     * Saves n, hides all six grids, then shows and fills only the grid for n with a new adapter.
     * Any n outside 0 to 5 leaves every grid hidden and no button selected. For example,
     * selectTab(3) shows the bosuk grid with a new BuyListAdapter and marks only buybosuk_bt as
     * selected.
     */
    void selectTab(int n){
        currentTab = n;
        // Persisting before any view work means the choice is kept even if a later step throws.
        GameSettings.setShopTab(n, this);

        heroGridView.setVisibility(View.GONE);
        huseGridView.setVisibility(View.GONE);
        skinGridView.setVisibility(View.GONE);
        bosukGridView.setVisibility(View.GONE);
        heartGridView.setVisibility(View.GONE);
        packageGridView.setVisibility(View.GONE);

        // Each call builds a fresh adapter, so the grid reflects current settings rather than a
        // cached list.
        if(n == 0)
        {
            BuyListAdapter2 listAdapter = new BuyListAdapter2(this, this);
            heroGridView.setAdapter(listAdapter);
            heroGridView.setVisibility(View.VISIBLE);
        }
        if(n == 1) {
            HouseAdapter a = new HouseAdapter(this);
            huseGridView.setAdapter(a);
            huseGridView.setVisibility(View.VISIBLE);
        }
        if(n == 2)
        {
            SkinAdapter listAdapter = new SkinAdapter(this, this);
            skinGridView.setAdapter(listAdapter);
            skinGridView.setVisibility(View.VISIBLE);
        }
        if(n == 3)
        {
            BuyListAdapter listAdapter = new BuyListAdapter(this, this);
            bosukGridView.setAdapter(listAdapter);
            bosukGridView.setVisibility(View.VISIBLE);
        }
        if(n == 4)
        {
            HeartAdapter listAdapter = new HeartAdapter(this, this);
            heartGridView.setAdapter(listAdapter);
            heartGridView.setVisibility(View.VISIBLE);
        }
        if(n == 5)
        {
            PackageAdapter listAdapter = new PackageAdapter(this, this);
            packageGridView.setAdapter(listAdapter);
            packageGridView.setVisibility(View.VISIBLE);
        }

        CustomButton4 b1 = (CustomButton4)findViewById(R.id.herobuy_bt);
        CustomButton4 b2 = (CustomButton4)findViewById(R.id.husebuy_bt);
        CustomButton4 b3 = (CustomButton4)findViewById(R.id.skinbuy_bt);
        CustomButton4 b4 = (CustomButton4)findViewById(R.id.buybosuk_bt);
        CustomButton4 b5 = (CustomButton4)findViewById(R.id.buyheart_bt);
        CustomButton4 b6 = (CustomButton4)findViewById(R.id.buypackage_bt);
        // All flags are cleared first, so at most one button ends up marked even if the tab
        // changes repeatedly.
        b1.selected = false;
        b2.selected = false;
        b3.selected = false;
        b4.selected = false;
        b5.selected = false;
        b6.selected = false;
        if(currentTab == 0) b1.selected = true;
        if(currentTab == 1) b2.selected = true;
        if(currentTab == 2) b3.selected = true;
        if(currentTab == 3) b4.selected = true;
        if(currentTab == 4) b5.selected = true;
        if(currentTab == 5) b6.selected = true;

        // invalidate() makes each button redraw with its new selected flag, since setting the
        // field alone does not repaint.
        b1.invalidate();
        b2.invalidate();
        b3.invalidate();
        b4.invalidate();
        b5.invalidate();
        b6.invalidate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    /**
     * Refreshes the money text here and in MainActivity when one exists, then updates only the
     * active tab. Tabs 0, 2, 4 and 5 get a new adapter. Tab 1 keeps its adapter and only notifies
     * it, and tab 3 gets no grid update. Tab 5 leaves any open confirm popup visible, and the
     * other handled tabs close their popup.
     */
    public void refresh(){
        updateMoney();
        if(MainActivity.instance != null) MainActivity.instance.updateMoneyText();
        if(currentTab == 0 ) {
            heroGridView.setAdapter(new BuyListAdapter2(this, this));
            hideHeroConfirm();
        }
        else if(currentTab == 1){
            ((BaseAdapter)huseGridView.getAdapter()).notifyDataSetChanged();
            hideHuseConfirm();
        }
        else if(currentTab == 2 ) {
            skinGridView.setAdapter(new SkinAdapter(this, this));
            hideHeroConfirm();
        }
        else if(currentTab == 4)
        {
            heartGridView.setAdapter(new HeartAdapter(this, this));
            hideHeroConfirm();
        }
        else if(currentTab == 5)
        {
            packageGridView.setAdapter(new PackageAdapter(this, this));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only payment results that the payment helper did not handle reach the superclass
        if (requestCode == 9989 && !MainActivity.instance.billingHelper.a(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The trailing space is part of the displayed text.
     */
    public void updateMoney(){
        ((TextView)findViewById(R.id.money)).setText(GameSettings.getMoney(this)+" ");
    }

    /**
     * Opens the confirm popup for the unit and rebinds its yes and no buttons each time, so yes
     * acts on the latest item_id and context. The price label is always the fixed text 1500,
     * whatever the item.
     */
    void showHuseConfirm(Unit u, int item_id, Context context){
        findViewById(R.id.confirm_pop).setVisibility(View.VISIBLE);
        // A listener on the popup itself catches clicks on its background area.
        findViewById(R.id.confirm_pop).setOnClickListener(new Buy2ShowClickListener(this));

        // The animation is started once and left running for the next openings of the popup.
        if(huseAnimationPending){
            huseAnimationPending = false;
            ImageView pic2 = (ImageView) findViewById(R.id.confirm_pop).findViewById(R.id.pic2);
            pic2.setBackgroundResource(R.drawable.huse);
            AnimationDrawable frameAnimation = (AnimationDrawable) pic2.getBackground();
            frameAnimation.start();
        }

        ((TextView)findViewById(R.id.confirm_pop).findViewById(R.id.name)).setText(u.name + getString(R.string.huse));
        ((TextView)findViewById(R.id.confirm_pop).findViewById(R.id.desc)).setText(getString(R.string.huse_d1) + u.name + getString(R.string.huse_d2));
        ((TextView)findViewById(R.id.confirm_pop).findViewById(R.id.price)).setText("1500");
        ((ImageView)findViewById(R.id.confirm_pop).findViewById(R.id.pic)).setImageResource(u.getPortraitRes());

        findViewById(R.id.confirm_pop).findViewById(R.id.yes_in_confirm_pop).setOnClickListener(new Buy2PurchaseClickListener(this, context, item_id));
        findViewById(R.id.confirm_pop).findViewById(R.id.no_in_confirm_pop).setOnClickListener(new Buy2ActionListener(this));
    }

    void hideHuseConfirm(){
        findViewById(R.id.confirm_pop).setVisibility(View.GONE);
    }

    /**
     * For type 2 the popup shows the heart icon and the given name and does not read unit. For any
     * other type unit.getPortraitRes() is called, so unit must be non-null. For example, type 1
     * with name "X" and price 300 shows "X" plus the buy tag and 300. All arguments are handed on
     * to the yes listener.
     */
    void showHeroConfirm(Unit unit, int price, int type, String name, int bosuk_item_to_use, Context context){
        findViewById(R.id.hero_confirm_pop).setVisibility(View.VISIBLE);
        findViewById(R.id.hero_confirm_pop).setOnClickListener(new Buy2SecondaryClickListener(this));

        if(type == 2){
            ((TextView)findViewById(R.id.hero_confirm_pop).findViewById(R.id.hero_name)).setText( getString(R.string.tag_heart) + " " + name + getString(R.string.tag_bosuk_unit) + " " + getString(R.string.tag_buy));
            ((TextView)findViewById(R.id.hero_confirm_pop).findViewById(R.id.hero_price)).setText("" + price);
            ((ImageView)findViewById(R.id.hero_confirm_pop).findViewById(R.id.hero_pic)).setImageResource(R.drawable.bt_heart3);
        }
        else {
            ((TextView)findViewById(R.id.hero_confirm_pop).findViewById(R.id.hero_name)).setText(name + " " + getString(R.string.tag_buy));
            ((TextView)findViewById(R.id.hero_confirm_pop).findViewById(R.id.hero_price)).setText("" + price);
            ((ImageView)findViewById(R.id.hero_confirm_pop).findViewById(R.id.hero_pic)).setImageResource(unit.getPortraitRes());
        }

        findViewById(R.id.hero_confirm_pop).findViewById(R.id.yes_in_hero_confirm_pop).setOnClickListener(new BuyOptionClickListener(this, type, unit, price, context, name, bosuk_item_to_use));
        findViewById(R.id.hero_confirm_pop).findViewById(R.id.no_in_hero_confirm_pop).setOnClickListener(new Buy2ClickListener(this));
    }

    void hideHeroConfirm(){
        findViewById(R.id.hero_confirm_pop).setVisibility(View.GONE);
    }

    /**
     * Shows the name popup and the dim layer, wires submit by button and by the keyboard action,
     * then focuses the field and asks for the soft keyboard.
     */
    public void showNameInput(){
        findViewById(R.id.pop_input_name).setVisibility(View.VISIBLE);
        findViewById(R.id.game_dim).setVisibility(View.VISIBLE);
        findViewById(R.id.pop_input_name_done).setOnClickListener(new PopupNameConfirmListener(this));

        final EditText t = (EditText)findViewById(R.id.pop_input_name_edit);
        t.setOnEditorActionListener(new TextInputSubmitListener(this));

        // The field needs focus before showSoftInput so that the keyboard attaches to it.
        t.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(t, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the name popup and is consumed while that popup is visible; in every other
        // case the default handling runs.
        switch(keyCode){
            case KeyEvent.KEYCODE_BACK:

                if(findViewById(R.id.pop_input_name).getVisibility() == View.VISIBLE){
                    hideNameInput();
                    return true;
                }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * The keyboard is hidden at once, while the posted runnable runs on the main thread 1000 ms
     * later.
     */
    void hideNameInput(){
        new Handler(Looper.getMainLooper()).postDelayed(new HideGamePopupRunnable(this), 1000);

        final EditText t = (EditText)findViewById(R.id.pop_input_name_edit);
        // Resets the IME options to a Done action with no full-screen extract UI for the next time
        // the field is used.
        t.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_DONE);
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(t.getWindowToken(), 0);
    }

    /**
     * name must be non-null. It is rejected when empty or when it has a space, '!', '|' or ':'
     * anywhere. For example, "ab:c" shows the warning toast, while "abc" is sent to
     * ServerApi.addFriendRecommend. The input popup is closed on both paths.
     */
    void submitName(String name){
        if( name.equals("") || name.indexOf(" ") != -1 || name.indexOf("!") != -1|| name.indexOf("|") != -1 || name.indexOf(":") != -1 ) {
            Toast toast = Toast.makeText(this, getString(R.string.sys_msg_not_permit_char), Toast.LENGTH_LONG);
            toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            toast.show();
            hideNameInput();
            return;
        }

        ServerApi.addFriendRecommend(name, this);
        hideNameInput();
    }
}
