/*
 * Lists one row per entry in GameState.heroIds, each showing the hero's name with a house suffix,
 * its portrait and an animated house image. Locked heroes show a fixed price of 1500 with a bosuk
 * icon and open the purchase confirmation on click. Unlocked heroes show an active or inactive
 * mark and toggle it through HouseToggleListener, which then asks this adapter to redraw.
 */
package com.caldedor.vs4.activity;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldedor.vs4.R;
import com.caldedor.vs4.settings.GameSettings;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.hero.BattleField;
import com.caldedor.vs4.hero.Unit;

class HouseAdapter extends BaseAdapter {
    int selectedPosition = 0;
    final Buy2Activity activity;

    HouseAdapter(Buy2Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // The row count follows the hero id table, so rows and hero positions match one to one.
        return GameState.heroIds.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = convertView;
        // Inflation and starting the house animation happen only for new views; a recycled
        // convertView keeps its animation running.
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.buy_huse_item, parent, false);
            ImageView picV = (ImageView) v.findViewById(R.id.pic2);
            picV.setBackgroundResource(R.drawable.huse);
            ((AnimationDrawable) picV.getBackground()).start();
        }
        // A fresh Unit is built on every bind, only to read its name and portrait.
        Unit skin = BattleField.createUnit(GameState.heroIds[position]);
        ((TextView) v.findViewById(R.id.name)).setText(skin.name + activity.getString(R.string.huse));
        ((ImageView) v.findViewById(R.id.pic)).setImageResource(skin.getPortraitRes());

        // Unlock state and equip state are looked up by row position, while the unit is built from
        // heroIds[position].
        if (!GameState.isHeroUnlocked(position)) {
            ((TextView) v.findViewById(R.id.price)).setText("1500");
            ((ImageView) v.findViewById(R.id.bosuk)).setImageResource(R.drawable.bosuk);
            v.setOnClickListener(new HouseClickListener(this, skin, position));
        } else {
            boolean owned = GameSettings.isHouseEquipped(activity, position);
            if (owned) {
                ((TextView) v.findViewById(R.id.price)).setText(activity.getString(R.string.tag_active));
                ((ImageView) v.findViewById(R.id.bosuk)).setImageResource(R.drawable.bt_check);
            } else {
                ((TextView) v.findViewById(R.id.price)).setText(activity.getString(R.string.tag_inactive));
                ((ImageView) v.findViewById(R.id.bosuk)).setImageResource(R.drawable.bt_uncheck);
            }
            // Both branches replace the click listener, so a recycled view never keeps the handler
            // of its previous row. The owned value is captured at bind time.
            v.setOnClickListener(new HouseToggleListener(this, owned, position));
        }

        return v;
    }
}
