/*
 * Builds the rows of the info screen list, one fixed layout per position: site link and version,
 * player record and grade, sound settings, nation and language, coupon entry, and the import tag.
 * When a profile is ready it adds nickname change and statistics reset. Each row wires its buttons
 * to small listener classes that keep a reference back to this adapter and reach the activity
 * through infoActivity. The toggle listeners write to GameSettings and call notifyDataSetChanged,
 * which rebuilds every row so the labels reflect the new state.
 */
package com.caldedor.vs4.activity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldedor.vs4.R;
import com.caldedor.vs4.settings.GameSettings;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.ui.tool.CustomButton3;

class InfoListAdapter extends BaseAdapter {
    /**
     * Activity passed to every listener; used as Context for settings, strings and the inflater.
     */
    final InfoActivity infoActivity;
    /**
     * Counted by CampaignCheatListener across taps on row 0; starts at zero for each adapter.
     */
    int tapCount = 0;

    InfoListAdapter(InfoActivity activity) {
        this.infoActivity = activity;
    }

    @Override
    public int getCount() {
        // Positions 6 and 7 exist only while a profile is ready; without one the list stops after
        // the import row.
        return GameSettings.profileReady ? 8 : 6;
    }

    @Override
    public Object getItem(int pos) {
        return null;
    }

    @Override
    public long getItemId(int pos) {
        return 0;
    }

    @Override
    public View getView(int pos, View view, ViewGroup parent) {
        // The recycled view is ignored and a fresh layout is inflated on every call, because each
        // position uses a different layout and a reused row could belong to another position.
        LayoutInflater inflater = (LayoutInflater) infoActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (pos == 0) {
            view = inflater.inflate(R.layout.info1_list_item, parent, false);

            // Language index 0 picks the first site link; every other language gets the second.
            boolean KR = GameSettings.getLangIndex(infoActivity) == 0;
            if (KR) {
                ((TextView) view.findViewById(R.id.site2)).setText(
                        "https://www.social.example/gamestudio/");
            } else {
                ((TextView) view.findViewById(R.id.site2)).setText(
                        "http://cafe.community.example/teamgame");
            }

            String versionName;
            try {
                PackageManager packageManager = infoActivity.getPackageManager();
                PackageInfo packageInfo = packageManager.getPackageInfo(infoActivity.getPackageName(), 0);
                versionName = packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                // If the package lookup fails, the version shows as a dash and the row still
                // renders.
                e.printStackTrace();
                versionName = "-";
            }
            ((TextView) view.findViewById(R.id.game_ver)).setText("VER " + versionName);

            // Taps anywhere on this row feed the campaign shortcut.
            view.setOnClickListener(new CampaignCheatListener(this));
        } else if (pos == 1) {
            view = inflater.inflate(R.layout.info2_list_item, parent, false);

            // Without a profile, the hide_info overlay stays visible and none of the record fields
            // are filled.
            if (GameSettings.profileReady) {
                view.findViewById(R.id.hide_info).setVisibility(View.GONE);
                ((TextView) view.findViewById(R.id.name)).setText(GameSettings.getUserId(infoActivity));

                String tag1 = "";
                // Record indexes 0, 1 and 2 are paired with the win, draw and lose labels; indexes
                // 3 and 4 below carry escapes and perfect wins.
                tag1 += GameSettings.getRecordCount(0, infoActivity) + infoActivity.getString(R.string.tag_a_win) + " ";
                tag1 += GameSettings.getRecordCount(1, infoActivity) + infoActivity.getString(R.string.tag_a_draw) + " ";
                tag1 += GameSettings.getRecordCount(2, infoActivity) + infoActivity.getString(R.string.tag_a_lose);
                ((TextView) view.findViewById(R.id.wdl)).setText(tag1);

                String tag2 = "";
                tag2 += infoActivity.getString(R.string.tag_escape) + ": "
                        + GameSettings.getRecordCount(3, infoActivity) + "  ";
                tag2 += infoActivity.getString(R.string.tag_perfect) + " "
                        + infoActivity.getString(R.string.tag_win) + ": "
                        + GameSettings.getRecordCount(4, infoActivity);
                ((TextView) view.findViewById(R.id.etc)).setText(tag2);

                TextView inarowInfo = (TextView) view.findViewById(R.id.inarow_info);
                String text = "";
                boolean hasInaRow = false;
                // Streak indexes 0, 2, 3 and 4 are read for the win, lose, escape and perfect
                // messages; a zero means no streak.
                int winlose = GameSettings.getStreak(0, infoActivity);
                int losewin = GameSettings.getStreak(2, infoActivity);
                GameSettings.getStreak(1, infoActivity);
                int escape = GameSettings.getStreak(3, infoActivity);
                int perfect = GameSettings.getStreak(4, infoActivity);
                // The perfect streak text comes first, and a win streak is then appended in
                // parentheses; e.g. perfect 2 and win 5 give the perfect message for 2 followed by
                // (5 plus the win-streak label).
                if (perfect != 0) {
                    text += perfect + " " + infoActivity.getString(R.string.tag_inarow)
                            + " " + infoActivity.getString(R.string.tag_perfect)
                            + " " + infoActivity.getString(R.string.tag_win)
                            + " " + infoActivity.getString(R.string.tag_ing) + "!";
                    hasInaRow = true;
                }
                if (winlose != 0) {
                    if (perfect != 0) {
                        text += "(" + winlose + " " + infoActivity.getString(R.string.tag_win_inarow) + ")";
                    } else {
                        text += winlose + " " + infoActivity.getString(R.string.tag_win_inarow)
                                + " " + infoActivity.getString(R.string.tag_ing) + "!";
                    }
                    hasInaRow = true;
                }
                // Lose and escape streaks assign rather than append. A nonzero escape streak
                // replaces all earlier text, and a lose streak replaces the perfect and win text.
                if (losewin != 0) {
                    text = losewin + " " + infoActivity.getString(R.string.tag_lose_inarow) + " "
                            + infoActivity.getString(R.string.tag_ing) + "!";
                    hasInaRow = true;
                }
                if (escape != 0) {
                    text = escape + " " + infoActivity.getString(R.string.tag_inarow)
                            + " " + infoActivity.getString(R.string.tag_escape)
                            + " " + infoActivity.getString(R.string.tag_ing) + "!";
                    hasInaRow = true;
                }
                inarowInfo.setText(text);
                // The line is removed from the layout entirely when every streak is zero.
                if (hasInaRow) {
                    inarowInfo.setVisibility(View.VISIBLE);
                } else {
                    inarowInfo.setVisibility(View.GONE);
                }

                Log.d("kkk", GameSettings.getMedal(0, infoActivity)
                        + ","
                        + GameSettings.getMedal(1, infoActivity)
                        + ","
                        + GameSettings.getMedal(2, infoActivity));
                ((TextView) view.findViewById(R.id.grd_medal1)).setText(GameSettings.getMedal(0, infoActivity));
                ((TextView) view.findViewById(R.id.grd_medal2)).setText(GameSettings.getMedal(1, infoActivity));
                ((TextView) view.findViewById(R.id.grd_medal3)).setText(GameSettings.getMedal(2, infoActivity));

                // The same two GameState values drive both the icon and the label below.
                HeroSelectActivityOnline.setGradeIcon(
                        (ImageView) view.findViewById(R.id.mygrd),
                        GameState.maxTeamSize + "", GameState.maxBenchSize);
                TextView gradeText = (TextView) view.findViewById(R.id.mygrd_txt);
                // Bench size 1 to 3 takes precedence and shows a placing. Otherwise team size 1 to
                // 5 maps to a tier; e.g. bench 0 and team 3 show GOLD. Any other combination
                // leaves the layout's default text.
                if (GameState.maxBenchSize == 1) {
                    gradeText.setText("1ST");
                } else if (GameState.maxBenchSize == 2) {
                    gradeText.setText("2ND");
                } else if (GameState.maxBenchSize == 3) {
                    gradeText.setText("3RD");
                } else if (GameState.maxTeamSize == 1) {
                    gradeText.setText("DIAMOND");
                } else if (GameState.maxTeamSize == 2) {
                    gradeText.setText("PLATINUM");
                } else if (GameState.maxTeamSize == 3) {
                    gradeText.setText("GOLD");
                } else if (GameState.maxTeamSize == 4) {
                    gradeText.setText("SILVER");
                } else if (GameState.maxTeamSize == 5) {
                    gradeText.setText("BRONZE");
                }
            }
        } else if (pos == 2) {
            view = inflater.inflate(R.layout.info3_list_item, parent, false);

            // Each button shows the action it would take: the off label while the setting is on,
            // and the on label while it is off.
            if (GameSettings.isMusicOn(infoActivity)) {
                ((CustomButton3) view.findViewById(R.id.music_bt)).setText(infoActivity.getString(R.string.settings_off));
            } else {
                ((CustomButton3) view.findViewById(R.id.music_bt)).setText(infoActivity.getString(R.string.settings_on));
            }
            // The listeners flip the stored flag and refresh the list, which rebuilds this row
            // with updated labels.
            view.findViewById(R.id.music_bt).setOnClickListener(new MusicToggleListener(this));

            if (GameSettings.isSoundOn(infoActivity)) {
                ((CustomButton3) view.findViewById(R.id.sound_bt)).setText(infoActivity.getString(R.string.settings_off));
            } else {
                ((CustomButton3) view.findViewById(R.id.sound_bt)).setText(infoActivity.getString(R.string.settings_on));
            }
            view.findViewById(R.id.sound_bt).setOnClickListener(new SoundToggleListener(this));

            if (GameSettings.isTalkOn(infoActivity)) {
                ((CustomButton3) view.findViewById(R.id.talk_bt)).setText(infoActivity.getString(R.string.settings_off));
            } else {
                ((CustomButton3) view.findViewById(R.id.talk_bt)).setText(infoActivity.getString(R.string.settings_on));
            }
            view.findViewById(R.id.talk_bt).setOnClickListener(new TalkToggleListener(this));
        } else if (pos == 3) {
            view = inflater.inflate(R.layout.info_nation_list_item, parent, false);

            view.findViewById(R.id.nation_bt).setOnClickListener(new NationButtonClickListener(this));
            view.findViewById(R.id.lang_bt).setOnClickListener(new LanguageButtonClickListener(this));
        } else if (pos == 4) {
            view = inflater.inflate(R.layout.info4_list_item, parent, false);

            // The new field is stored on the activity, so the activity always points at the most
            // recently inflated coupon row.
            infoActivity.inputEdit = (EditText) view.findViewById(R.id.coupon_edittext);
            // Removing the shared watcher before adding it keeps the field from holding it twice
            // if the same EditText is bound again.
            infoActivity.inputEdit.removeTextChangedListener(infoActivity.textWatcher);
            infoActivity.inputEdit.addTextChangedListener(infoActivity.textWatcher);
            infoActivity.inputEdit.setOnEditorActionListener(new CouponEditorActionListener(this));
        } else if (pos == 5) {
            view = inflater.inflate(R.layout.info5_list_item, parent, false);

            ((TextView) view.findViewById(R.id.import_tag)).setText("your tag: " + GameState.lastSaveA);

            view.findViewById(R.id.import_bt).setOnClickListener(new ImportButtonClickListener(this));
        } else if (pos == 6) {
            view = inflater.inflate(R.layout.info6_list_item, parent, false);

            view.findViewById(R.id.change_nick_bt).setOnClickListener(new ChangeNickButtonClickListener(this));
        } else if (pos == 7) {
            view = inflater.inflate(R.layout.info7_list_item, parent, false);

            // No reset happens here; the listener only opens the activity's confirmation with code
            // 1.
            view.findViewById(R.id.init_statistics_bt).setOnClickListener(new InitStatisticsClickListener(this));
        }

        // Positions outside 0 to 7 fall through and return the recycled view unchanged.
        return view;
    }
}
