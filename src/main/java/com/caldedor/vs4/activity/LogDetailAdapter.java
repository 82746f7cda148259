/*
 * Turns a battle log string into per-slot LogItem rows and draws each row as a list entry with two
 * heroes, level stars, skill icons and equipment icons. parseLog fills the shared items list,
 * which getCount and getView then read, so it must run before the list asks for rows. getView
 * picks which side goes on which views by activity.isMine and hands each side to showSkills and
 * showEquipment, which decode the per-slot skill flags and name string.
 */
package com.caldedor.vs4.activity;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldedor.vs4.R;
import com.caldedor.vs4.hero.BattleField;

import java.util.ArrayList;

class LogDetailAdapter extends BaseAdapter {
    final LogActivity activity;
    /**
     * Raw list of LogItem objects, appended to by parseLog and cast back to LogItem in getView; it
     * is never cleared in this class, so a second parseLog call adds rows after the first.
     */
    ArrayList items = new ArrayList();

    LogDetailAdapter(LogActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Fills one row straight from items at position, not through getItem, then sets hero images,
     * stars, skills, equipment and the round label such as "3R".
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        int hero1;
        int level1;
        boolean[] skills1 ;
        String name1;
        int hero2;
        int level2;
        boolean[] skills2;
        String name2;
        // Recycled rows keep their old images, which is why each image view below is cleared or
        // reset before anything is drawn into it.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.log_detail_list_item, parent, false);
        LogItem item = (LogItem) items.get(position);
        // With isMine true the item's first side goes on the user1 views; otherwise the two sides
        // swap, so the user1 views show side 2 of the log.
        if (activity.isMine) {
            hero1 = item.hero1;
            level1 = item.level1;
            skills1 = item.skills1;
            name1 = item.name1;
            hero2 = item.hero2;
            level2 = item.level2;
            skills2 = item.skills2;
            name2 = item.name2;
        }
        else {
            hero1 = item.hero2;
            level1 = item.level2;
            skills1 = item.skills2;
            name1 = item.name2;
            hero2 = item.hero1;
            level2 = item.level1;
            skills2 = item.skills1;
            name2 = item.name1;
        }
        activity.setHeroImage(hero1, (ImageView)convertView.findViewById(R.id.user1_hero_pic));
        activity.setHeroImage(hero2, (ImageView)convertView.findViewById(R.id.user2_hero_pic));
        // Only levels 1 to 3 set a star image; any other level leaves the level view empty.
        ((ImageView)convertView.findViewById(R.id.user1_hero_lvl)).setImageBitmap(null);
        ((ImageView)convertView.findViewById(R.id.user2_hero_lvl)).setImageBitmap(null);
        if (level1 == 1) ((ImageView)convertView.findViewById(R.id.user1_hero_lvl)).setImageResource(R.drawable.stars1);
        if (level1 == 2) ((ImageView)convertView.findViewById(R.id.user1_hero_lvl)).setImageResource(R.drawable.stars2);
        if (level1 == 3) ((ImageView)convertView.findViewById(R.id.user1_hero_lvl)).setImageResource(R.drawable.stars3);
        if (level2 == 1) ((ImageView)convertView.findViewById(R.id.user2_hero_lvl)).setImageResource(R.drawable.stars1);
        if (level2 == 2) ((ImageView)convertView.findViewById(R.id.user2_hero_lvl)).setImageResource(R.drawable.stars2);
        if (level2 == 3) ((ImageView)convertView.findViewById(R.id.user2_hero_lvl)).setImageResource(R.drawable.stars3);
        showSkills(hero1, level1, skills1, (ImageView)convertView.findViewById(R.id.user1_hero_sk1), (ImageView)convertView.findViewById(R.id.user1_hero_sk2));
        showSkills(hero2, level2, skills2, (ImageView)convertView.findViewById(R.id.user2_hero_sk1), (ImageView)convertView.findViewById(R.id.user2_hero_sk2));
        showEquipment(name1,
                (ImageView)convertView.findViewById(R.id.user1_hero_spt),
                (ImageView)convertView.findViewById(R.id.user1_hero_def),
                (ImageView)convertView.findViewById(R.id.user1_hero_atk),
                (ImageView)convertView.findViewById(R.id.user1_hero_item1),
                (ImageView)convertView.findViewById(R.id.user1_hero_item2),
                (ImageView)convertView.findViewById(R.id.user1_hero_item3),
                (ImageView)convertView.findViewById(R.id.user1_hero_item4)
        );
        showEquipment(name2,
                (ImageView)convertView.findViewById(R.id.user2_hero_spt),
                (ImageView)convertView.findViewById(R.id.user2_hero_def),
                (ImageView)convertView.findViewById(R.id.user2_hero_atk),
                (ImageView)convertView.findViewById(R.id.user2_hero_item1),
                (ImageView)convertView.findViewById(R.id.user2_hero_item2),
                (ImageView)convertView.findViewById(R.id.user2_hero_item3),
                (ImageView)convertView.findViewById(R.id.user2_hero_item4)
        );
        ((TextView)convertView.findViewById(R.id.round)).setText(item.round + "R");
        return convertView;
    }

    /**
     * Log layout as the splits read it: rounds split by '|', each round "mine:opp", each side
     * three '_' columns of comma lists (hero ids, names, skill strings), all indexed by slot.
     * Example: the first round "3,5_N1,N2_0110,0001:4,7_M1,M2_0000,0111" gives round 1 with slot 0
     * as hero 3 against 4 and slot 1 as hero 5 against 7.
     */
    void parseLog(String log) {
        String[] rounds = log.split("\\|");
        for (int i = 0; i < rounds.length; i++) {
            // These splits sit outside the try, so a round without a part after ':' throws out of
            // parseLog and stops the remaining rounds; an empty log does too, since splitting ""
            // gives one empty round.
            String mine = rounds[i].split(":")[0];
            String opp = rounds[i].split(":")[1];
            String[] u_cols = mine.split("_");
            String[] u_heroes = u_cols[0].split(",");
            String[] e_cols = opp.split("_");
            String[] e_heroes = e_cols[0].split(",");
            for (int j = 0; j < u_heroes.length; j++) {
                // Slots the opponent lacks are skipped, so a round yields at most as many rows as
                // the shorter hero list.
                if (j >= e_heroes.length) continue;    // array bound check
                // Any failure in one slot, such as a non-numeric id, a missing column or a skill
                // string under four characters, is caught below and drops only that slot.
                try {
                    LogItem item = new LogItem(this);
                    item.round = i + 1;
                    item.slot = j;
                    item.hero1 = Integer.parseInt(u_heroes[j]);
                    item.hero2 = Integer.parseInt(e_heroes[j]);
                    String u_skills = u_cols[2].split(",")[j];
                    Log.d("kkk", item.hero1 + " u skill - u_cols[2]:" + u_cols[2]);
                    int u_skNum = 0;
                    // Only characters 1 to 3 of a skill string are read; each '1' sets one flag
                    // and adds one to the level, and character 0 is ignored. Example: "0101" gives
                    // flags true, false, true and level 2.
                    if (u_skills.charAt(1) == '1') {
                        u_skNum++;
                        item.skills1[0] = true;
                    } else item.skills1[0] = false;
                    if (u_skills.charAt(2) == '1') {
                        u_skNum++;
                        item.skills1[1] = true;
                    } else item.skills1[1] = false;
                    if (u_skills.charAt(3) == '1') {
                        u_skNum++;
                        item.skills1[2] = true;
                    } else item.skills1[2] = false;
                    String e_skills = e_cols[2].split(",")[j];
                    Log.d("kkk", item.hero2 + " e skill - e_cols[2]:" + e_cols[2]);
                    // The level is the count of set flags, 0 to 3, replacing LogItem's default of
                    // 1; a level of 0 later shows no stars and no skills.
                    item.level1 = u_skNum;
                    int e_skNum = 0;
                    if (e_skills.charAt(1) == '1') {
                        e_skNum++;
                        item.skills2[0] = true;
                    } else item.skills2[0] = false;
                    if (e_skills.charAt(2) == '1') {
                        e_skNum++;
                        item.skills2[1] = true;
                    } else item.skills2[1] = false;
                    if (e_skills.charAt(3) == '1') {
                        e_skNum++;
                        item.skills2[2] = true;
                    } else item.skills2[2] = false;
                    item.level2 = e_skNum;
                    item.name1 = u_cols[1].split(",")[j];
                    item.name2 = e_cols[1].split(",")[j];
                    // A slot where either name is the literal string "null" is dropped before it
                    // reaches items.
                    if (item.name1.equals("null") || item.name2.equals("null"))
                        continue;
                    items.add(item);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Shows up to two skill icons, one per level, taking on each pass the first set flag other
     * than the one taken last. Example: flags true, false, true at level 2 put skill 0 in sk1,
     * then skip 0 and put skill 2 in sk2.
     */
    void showSkills(int heroID, int level, boolean[] skills, ImageView sk1, ImageView sk2) {
        sk1.setVisibility(View.GONE);
        sk2.setVisibility(View.GONE);
        // Level 3 leaves both icons hidden, as does level 0, where the loop never runs.
        if (level == 3) return;
        int lastDetected = -1;
        for (int i = 0; i < level; i++) {
            int candi = -1;
            for (int j = 0; j < skills.length; j++) {
                if (skills[j]) {
                    if (lastDetected != j) {
                        candi = j;
                        lastDetected = j;
                        break;
                    }
                }
            }
            // A pass that finds no set flag other than the last one taken shows nothing.
            if (candi == -1) continue;
            // The first pass goes to sk1 only for a nonzero hero id; with hero id 0 it lands in
            // sk2. Each icon is drawn by a fresh unit from BattleField.createUnit for that hero.
            if (i == 0 && heroID != 0) {
                sk1.setVisibility(View.VISIBLE);
                BattleField.createUnit(heroID).showSkillIcon(candi, activity, sk1);
            }
            else {
                sk2.setVisibility(View.VISIBLE);
                BattleField.createUnit(heroID).showSkillIcon(candi, activity, sk2);
            }
        }
    }

    /**
     * Decodes a slot's name string by position: characters 6, 7 and 8 choose the spt, def and atk
     * images for '0' to '3', any other character leaving that view blank, and characters 0 to 5
     * flag items.
     */
    void showEquipment(String name, ImageView sptView, ImageView defView, ImageView atkView, ImageView itemView1, ImageView itemView2, ImageView itemView3, ImageView itemView4) {
        // All seven views are blanked first so a recycled row shows nothing this name does not
        // set.
        sptView.setImageBitmap(null);
        defView.setImageBitmap(null);
        atkView.setImageBitmap(null);
        itemView1.setImageBitmap(null);
        itemView2.setImageBitmap(null);
        itemView3.setImageBitmap(null);
        itemView4.setImageBitmap(null);
        try {
            // A null name or one shorter than 9 characters throws here or below; the catch keeps
            // the views already set and leaves the rest blank.
            char spt = name.charAt(6);
            if (spt == '0') sptView.setImageResource(R.drawable.sols_girl);
            else if (spt == '1') sptView.setImageResource(R.drawable.sols_angel);
            else if (spt == '2') sptView.setImageResource(R.drawable.sols_knights);
            else if (spt == '3') sptView.setImageResource(R.drawable.sols_dragon);
            char def = name.charAt(7);
            if (def == '0') defView.setImageResource(R.drawable.sols_normal);
            else if (def == '1') defView.setImageResource(R.drawable.sols_tree);
            else if (def == '2') defView.setImageResource(R.drawable.sols_musa);
            else if (def == '3') defView.setImageResource(R.drawable.sols_halbe);
            char atk = name.charAt(8);
            if (atk == '0') atkView.setImageResource(R.drawable.sols_normal);
            else if (atk == '1') atkView.setImageResource(R.drawable.sols_killer);
            else if (atk == '2') atkView.setImageResource(R.drawable.sols_bomb);
            else if (atk == '3') atkView.setImageResource(R.drawable.sols_elite);
            // This local items array shadows the adapter's items list inside this method and is
            // indexed by character position, so character k set to '1' picks items[k].
            int[] items = {
                    R.drawable.it_pos, R.drawable.it_shs, R.drawable.it_shd1,
                    R.drawable.it_shd2, R.drawable.it_atk, R.drawable.it_def
            };
            ImageView[] iv = {
                    itemView1, itemView2, itemView3, itemView4
            };
            // v counts filled item views; flagged items fill them left to right and the loop stops
            // after the fourth, so later flags are dropped. Example: a name starting "101001" puts
            // it_pos, it_shd1 and it_def in views 1 to 3 and leaves view 4 empty.
            int v = 0;
            for (int k = 0; k < 6; k++) {
                int f = -1;
                if (name.charAt(k) == '1') f = items[k];
                if (f == -1) continue;
                ImageView img = iv[v];
                img.setImageResource(f);
                v++;
                if (v == 4) break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
