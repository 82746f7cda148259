/*
 * List adapter that draws StageSelectActivity's stageResults. Each row shows a numbered title, up
 * to four hero faces built from the item's hero ids, and a three-star rating. Tapping a row opens
 * the difficulty popup for its position. Recycled rows keep their holder in the view tag. Every
 * slot and star is reassigned on each bind, so no image carries over from a previous item.
 */
package com.caldedor.vs4.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.caldedor.vs4.R;
import com.caldedor.vs4.hero.BattleField;
import com.caldedor.vs4.render.GameState;

class StageListAdapter extends BaseAdapter {

    final StageSelectActivity activity;

    StageListAdapter(StageSelectActivity activity) {
        this.activity = activity;
    }

    public int getCount() {
        return activity.stageResults.size();
    }

    public Object getItem(int i) {
        return null;
    }

    public long getItemId(int i) {
        return 0;
    }

    public View getView(int position, View view, ViewGroup viewGroup) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (view == null) {
            view = inflater.inflate(R.layout.select_stage_list_item, viewGroup, false);
            view.setTag(new StageItemHolder(activity, view));
        }
        StageItemHolder holder = (StageItemHolder) view.getTag();
        StageItem item = (StageItem) activity.stageResults.get(position);
        // Numbering is one-based: an item with number 0 and name "Forest" shows "1. Forest".
        holder.title.setText((item.number + 1) + ". " + item.name);

        // Exactly four face slots are handled. With two hero ids, slots 1 and 2 get faces and
        // slots 3 and 4 are cleared; ids beyond the fourth are not shown.
        for (int i = 0; i < 4; i++) {
            if (i < item.heroIds.length) {
                if (i == 0) {
                    // The face image comes from a unit built by BattleField.createUnit for the id
                    // and then viewed as a hero through GameState.asHero.
                    holder.heroFace1.setImageResource(GameState.asHero(BattleField.createUnit(item.heroIds[i])).getFaceImage());
                }
                if (i == 1) {
                    holder.heroFace2.setImageResource(GameState.asHero(BattleField.createUnit(item.heroIds[i])).getFaceImage());
                }
                if (i == 2) {
                    holder.heroFace3.setImageResource(GameState.asHero(BattleField.createUnit(item.heroIds[i])).getFaceImage());
                }
                if (i == 3) {
                    holder.heroFace4.setImageResource(GameState.asHero(BattleField.createUnit(item.heroIds[i])).getFaceImage());
                }
            } else {
                // Unused slots are cleared, so a recycled row does not keep faces from another
                // stage.
                if (i == 0) {
                    holder.heroFace1.setImageDrawable(null);
                }
                if (i == 1) {
                    holder.heroFace2.setImageDrawable(null);
                }
                if (i == 2) {
                    holder.heroFace3.setImageDrawable(null);
                }
                if (i == 3) {
                    holder.heroFace4.setImageDrawable(null);
                }
            }
        }
        view.setOnClickListener(new StageItemClickListener(this, position));
        // Each star uses the star1 drawable when stars exceeds its index and star2 otherwise. For
        // example, stars = 2 shows star1, star1, star2, and any value above 3 fills all three.
        if (item.stars > 0) {
            holder.star1.setImageResource(R.drawable.star1);
        } else {
            holder.star1.setImageResource(R.drawable.star2);
        }
        if (item.stars > 1) {
            holder.star2.setImageResource(R.drawable.star1);
        } else {
            holder.star2.setImageResource(R.drawable.star2);
        }
        if (item.stars > 2) {
            holder.star3.setImageResource(R.drawable.star1);
        } else {
            holder.star3.setImageResource(R.drawable.star2);
        }
        return view;
    }
}
