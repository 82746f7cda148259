/*
 * Lists the purchasable hero skins. Each row either offers two ways to buy or, once the skin is
 * owned, toggles whether it is equipped. The constructor fills the list by walking skin indexes
 * from 20 down to 0, so row p holds skin index 20 - p. bindItem converts back to that skin index
 * and uses it for ownership, equip state and all three listeners. Each row's unit preview is built
 * from the item's slot, with the item's price applied before it is drawn.
 */
package com.caldedor.vs4.activity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.caldedor.vs4.R;
import com.caldedor.vs4.settings.GameSettings;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.hero.BattleField;
import com.caldedor.vs4.hero.Unit;

import java.util.ArrayList;
import java.util.List;

class SkinAdapter extends RecyclerView.Adapter<SkinViewHolder> {
    final Buy2Activity activity;
    /**
     * ShopOrder rows, stored in reverse skin-index order; nothing changes the list after
     * construction, which leaves 21 entries.
     */
    private List items;
    Context context;

    public SkinAdapter(Buy2Activity activity, Context context) {
        this.activity = activity;
        this.context = context;

        this.items = new ArrayList<ShopOrder>();
        // Counting down means the first row added, row 0, is skin index 20, and the last, row 20,
        // is skin index 0.
        for(int i=20;i>=0;i--) {
            ShopOrder item = new ShopOrder(activity);

            // slot is passed to BattleField.createUnit, item is the shop entry whose label and
            // price fill the buttons, label is the skin name, and price is copied onto the preview
            // unit.
            if(i==0) {
                // Slots repeat across indexes: slot 5 appears at indexes 0 and 6 and slot 13 at
                // indexes 1 and 18, so two rows can preview the same unit under different names
                // and skin indexes.
                item.slot = 5;
                // Shop entries are shared too. Index 0 uses entry 1, index 1 uses entry 2, indexes
                // 2, 5, 9 and 12 use entry 3, and the rest use entry 9, so rows sharing an entry
                // show the same button label and cost.
                item.item = activity.shopItems.get(1);
                item.label = activity.getString(R.string.skin_santa_aderia);
                item.price = 1;
            } else if(i==1) {
                item.slot = 13;
                item.item = activity.shopItems.get(2);
                item.label = activity.getString(R.string.skin_santa_spark);
                item.price = 1;
            } else if(i==2){
                item.slot = 1;
                item.item = activity.shopItems.get(3);
                item.label = activity.getString(R.string.skin_guanyu_1);
                item.price = 1;
            } else if(i==3){
                item.slot = 11;
                item.item = activity.shopItems.get(9);
                item.label = activity.getString(R.string.skin_lubu_1);
                item.price = 1;
            } else if(i==4){
                item.slot = 21;
                item.item = activity.shopItems.get(9);
                item.label = activity.getString(R.string.skin_lajar_1);
                item.price = 1;
            } else if(i==5){
                item.slot = 14;
                item.item = activity.shopItems.get(3);
                item.label = activity.getString(R.string.skin_rina_1);
                item.price = 1;
            } else if(i==6){
                item.slot = 5;
                item.item = activity.shopItems.get(9);
                item.label = activity.getString(R.string.skin_aderia_1);
                // Indexes 6 and 18 set price 2; every other index sets 1.
                item.price = 2;
            } else if(i==7){
                item.slot = 27;
                item.item = activity.shopItems.get(9);
                item.label = activity.getString(R.string.skin_pormi_1);
                item.price = 1;
            } else if(i==8){
                item.slot = 16;
                item.item = activity.shopItems.get(9);
                item.label = activity.getString(R.string.skin_darkhunter_1);
                item.price = 1;
            } else if(i==9){
                item.slot = 7;
                item.item = activity.shopItems.get(3);
                item.label = activity.getString(R.string.skin_tuper_1);
                item.price = 1;
            } else if(i==10){
                item.slot = 2;
                item.item = activity.shopItems.get(9);
                item.label = activity.getString(R.string.skin_zhangfei_1);
                item.price = 1;
            } else if(i==11){
                item.slot = 19;
                item.item = activity.shopItems.get(9);
                item.label = activity.getString(R.string.skin_bowlin_1);
                item.price = 1;
            } else if(i==12){
                item.slot = 6;
                item.item = activity.shopItems.get(3);
                item.label = activity.getString(R.string.skin_smirnof_1);
                item.price = 1;
            } else if(i==13){
                item.slot = 10;
                item.item = activity.shopItems.get(9);
                item.label = activity.getString(R.string.skin_spika_1);
                item.price = 1;
            } else if(i==14){
                item.slot = 8;
                item.item = activity.shopItems.get(9);
                item.label = activity.getString(R.string.skin_taekwon_1);
                item.price = 1;
            } else if(i==15){
                item.slot = 3;
                item.item = activity.shopItems.get(9);
                item.label = activity.getString(R.string.skin_bruce_1);
                item.price = 1;
            } else if(i==16){
                item.slot = 4;
                item.item = activity.shopItems.get(9);
                item.label = activity.getString(R.string.skin_goodman_1);
                item.price = 1;
            } else if(i==17){
                item.slot = 9;
                item.item = activity.shopItems.get(9);
                item.label = activity.getString(R.string.skin_zard_1);
                item.price = 1;
            } else if(i==18){
                item.slot = 13;
                item.item = activity.shopItems.get(9);
                item.label = activity.getString(R.string.skin_spark_1);
                item.price = 2;
            } else if(i==19) {
                item.slot = 20;
                item.item = activity.shopItems.get(9);
                item.label = activity.getString(R.string.skin_kisi_1);
                item.price = 1;
            } else if(i==20) {
                item.slot = 23;
                item.item = activity.shopItems.get(9);
                item.label = activity.getString(R.string.skin_sophie_1);
                item.price = 1;
            }

            items.add(item);
        }
    }

    @Override
    public long getItemId(int i) {
        // Ids are row positions, which stay stable because the list is fixed.
        return i;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public SkinViewHolder createItemView(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.buy_list_item, parent, false);
        return new SkinViewHolder(activity, v);
    }

    public void bindItem(SkinViewHolder holder, final int p) {
        // items were added in reverse order, so the skin index runs opposite to the row
        final int position = items.size() - 1 - p;
        // The item is read by row p, while position is used for ownership and settings lookups;
        // for p = 0 the item is the one added for index 20, and position is 20.
        ShopOrder item = (ShopOrder) items.get(p);

        // A new unit is built on every bind, and its price is overwritten with the item's value
        // before it is drawn.
        Unit skinUnit = BattleField.createUnit(item.slot);
        skinUnit.price = item.price;

        holder.nameText.setText(item.label);
        holder.achievementText.setVisibility(View.GONE);

        // Ownership is checked by skin index, not by row.
        if(GameState.isSkillOwned(position)) {
            holder.conditionView.setAlpha(0.5f);
            // Owned rows hide both buy buttons but keep their texts, which show the entry's label
            // and cost as plain text beside the check mark.
            holder.buyButton.setVisibility(View.GONE);
            holder.buyText.setText(activity.getString(R.string.tag_buy) + ": " + item.item.label);

            holder.buy2Button.setVisibility(View.GONE);
            holder.buy2Text.setText(activity.getString(R.string.tag_or) + " " + activity.getString(R.string.tag_buy) + ": " + item.item.price + activity.getString(R.string.tag_bosuk));
            holder.checkImage.setVisibility(View.VISIBLE);

            // setActive replaces the name text set above with the active or inactive tag.
            holder.setActive(GameSettings.isSkinEquipped(activity, position));
            // The row body gets the toggle listener. The row number is passed as well, so the grid
            // can mark which row was touched.
            holder.bodyView.setOnClickListener(new SkinSelectListener(this, position, p));
        } else {
            holder.conditionView.setAlpha(1.0f);
            // Rows for skins not owned get two buttons: the entry's label starts a purchase
            // through SkinClickListener, and the cost in bosuk opens the confirmation through
            // SkinBuyClickListener.
            holder.buyButton.setText(item.item.label);

            holder.buy2Button.setText(item.item.price + activity.getString(R.string.tag_bosuk));

            holder.buyButton.setOnClickListener(new SkinClickListener(this, position));
            holder.buy2Button.setOnClickListener(new SkinBuyClickListener(this, skinUnit, item, position));

            holder.buyText.setText(activity.getString(R.string.tag_buy));
            holder.buy2Text.setText(activity.getString(R.string.tag_or) + " " + activity.getString(R.string.tag_buy));
            // Hides a check mark that an owned row may have left on a recycled holder.
            holder.checkImage.setVisibility(View.GONE);
        }

        // Drawing happens after both branches, so the preview reflects the price set on skinUnit.
        BattleField.bindUnitView(holder.iconImage, activity, skinUnit);
    }

    @Override
    public void onBindViewHolder(SkinViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public SkinViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemView(parent, viewType);
    }
}
