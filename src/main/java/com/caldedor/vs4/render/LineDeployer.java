/*
 * Tracks which items are bought for each battle line, encodes those choices as text and decodes
 * them again. On the player side, a confirm popup opens from one of four category lists, where
 * item index = category * 10 + position. Selections are toggled in the adapters' selected arrays,
 * and applyTargets applies them to the line's unit and records them in the static slots table.
 * serialize turns that table into a comma-separated string, and onReceive/parseDeploy read such a
 * string back and apply the same items to the units on the chosen side. planAllocation buys items
 * for the side-false units with no UI, using fixed packages, buyCounter's type tables, or a
 * randomized or scored shopping loop. setupButtons must run before selectUnit, setSelected and
 * applyTargets, because they cast and read the adapters it installs.
 */
package com.caldedor.vs4.render;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.caldedor.vs4.R;
import com.caldedor.vs4.activity.GameActivity;
import com.caldedor.vs4.activity.Item;
import com.caldedor.vs4.activity.ItemFactory;
import com.caldedor.vs4.activity.SolItem10Adapter;
import com.caldedor.vs4.activity.SolItem20Adapter;
import com.caldedor.vs4.activity.SolItem30Adapter;
import com.caldedor.vs4.activity.SolPairAdapter;
import com.caldedor.vs4.activity.TutoActivity;
import com.caldedor.vs4.hero.BattleField;
import com.caldedor.vs4.hero.Unit;
import com.caldedor.vs4.spawn.UnitDispatch;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance drives the purchase UI for a single line (lineIndex) on one side (isEnemy). The
 * slots table, the received flag and aiLevel are static and shared by every instance, so their
 * contents outlive any one deployer until resetSlots or a later write replaces them.
 */
public class LineDeployer {
    public static boolean sent = false;
    /**
     * Once true, onReceive ignores every later string; nothing in this class sets it back to
     * false.
     */
    public static boolean received = false;
    /**
     * Starts at this line's share of gold (or 5000 in stage type 4) and grows by each item's price
     * in createUnit; refreshTitle shows this value on the title label.
     */
    public int spent = 0;
    /**
     * Recomputed only in refreshTitle as the current gold share minus spent, so it goes stale if
     * gold changes without a refresh.
     */
    public int remaining = 0;
    public int lineIndex;
    /**
     * Side flag passed to BattleField.findUnitBySlot in applyTargets to pick which unit in this
     * line receives the selected items.
     */
    public boolean isEnemy;
    public int stageIndex = -1;
    /**
     * Root holding the go button, the four category lists and the title label; the confirm popup
     * is looked up through the activity instead.
     */
    View view;
    IntCallback line;
    int[] stages;
    int lineCount;
    /**
     * Number of active units at construction; gold is divided by it for the per-line share, so it
     * must be nonzero or the constructor and refreshTitle throw ArithmeticException.
     */
    int costDivisor;
    Context context;
    /**
     * Difficulty picked by planAllocation and read by it while shopping: 0 picks randomly, 1 takes
     * the priciest candidate, 2 and above use pickBestUnit.
     */
    static int aiLevel = 0;
    // Per line: row 0 flags the six basic items, rows 1-3 hold the chosen index of each category (9 = none).
    static int[][][] slots = {
            {
                    {0, 0, 0, 0, 0, 0},
                    {9},
                    {9},
                    {9}
            },
            {
                    {0, 0, 0, 0, 0, 0},
                    {9},
                    {9},
                    {9}
            },
            {
                    {0, 0, 0, 0, 0, 0},
                    {9},
                    {9},
                    {9}
            },
            {
                    {0, 0, 0, 0, 0, 0},
                    {9},
                    {9},
                    {9}
            }
    };

    /**
     * Captures the views and callback and reads the stage's military ids, line count and active
     * unit count from global state, so GameState and BattleField must already describe the current
     * battle.
     */
    public LineDeployer(View view, Context context, IntCallback line, int lineIndex, boolean isEnemy) {
        this.view = view;
        this.context = context;
        this.line = line;
        stages = UnitDispatch.getMilitaryIds(GameState.chapter, GameState.stageIndex);
        this.lineIndex = lineIndex;
        lineCount = BattleField.maxOccupiedSlots();
        costDivisor = BattleField.countActiveUnits();
        // Integer division gives the per-line share, e.g. 900 gold over 4 active units is 225,
        // with the remainder dropped.
        spent = GameState.getGold() / costDivisor;

        // Stage type 4 ignores gold entirely and starts every deployer at a flat 5000.
        if (GameState.stageType == 4) {
            spent = 5000;
        }

        this.isEnemy = isEnemy;
    }


    /**
     * Restores every line to the initializer's state: all six basic flags 0 and each of the three
     * category slots back to 9, which serialize writes and parseDeploy reads as "nothing chosen".
     */
    public static void resetSlots() {
        // The fixed bound of 4 matches the four line entries in slots; adding lines to the table
        // needs this loop widened as well.
        for (int i = 0; i < 4; i++) {
            slots[i][0][0] = 0;
            slots[i][0][1] = 0;
            slots[i][0][2] = 0;
            slots[i][0][3] = 0;
            slots[i][0][4] = 0;
            slots[i][0][5] = 0;
            slots[i][1][0] = 9;
            slots[i][2][0] = 9;
            slots[i][3][0] = 9;
        }
    }

    /**
     * The go button is wired only outside the tutorial. Each call installs fresh adapters, so any
     * selections held in the previous adapters' selected arrays are dropped along with them.
     */
    public void setupButtons(boolean editable) {

        // A tutorial step other than 0 leaves the button disabled and without a new listener.
        if (TutoActivity.tutorialStep == 0)  {
            view.findViewById(R.id.go_bt).setOnClickListener(new ActionClickListener(this));
            view.findViewById(R.id.go_bt).setEnabled(true);
        }
        else {
            view.findViewById(R.id.go_bt).setEnabled(false);
        }

        ((ListView)view.findViewById(R.id.use_min_list1)).setAdapter(new SolPairAdapter(context));
        ((ListView)view.findViewById(R.id.use_min_list2)).setAdapter(new SolItem10Adapter(context));
        ((ListView)view.findViewById(R.id.use_min_list3)).setAdapter(new SolItem20Adapter(context));
        ((ListView)view.findViewById(R.id.use_min_list4)).setAdapter(new SolItem30Adapter(context));

        // Shows the starting spent value and recomputes remaining from the current gold.
        refreshTitle();
    }

    /**
     * Charges the item's price to spent and then deselects it. For categories 1-3, setSelected
     * with false clears every entry in that category, not just this one.
     */
    public void createUnit(int activeIndex) {
        int price = ItemFactory.create(activeIndex, context).amount;
        spent += price;
        refreshTitle();
        setSelected(activeIndex, false);
    }

    /**
     * Opens the confirm popup for one item and prepares the OK button with the price of whatever
     * selection it would replace. The ignore flag shows the popup with OK disabled.
     */
    public void selectUnit(int activeIndex, boolean ignore) {
        // During the tutorial, only item 4 at step 1 and item 21 at step 3 may open the popup; any
        // other index returns without showing anything.
        if (TutoActivity.tutorialStep != 0 && !(TutoActivity.tutorialStep == 1 && activeIndex == 4) && !(TutoActivity.tutorialStep == 3 && activeIndex ==21)) {
            return;
        }
        // The popup lives in the activity layout, not in view, so context must be a GameActivity
        // or this cast throws.
        View confirmView = ((GameActivity) context).findViewById(R.id.military_confirm_pop);
        confirmView.setVisibility(View.VISIBLE);
        Item item = ItemFactory.create(activeIndex, context);
        ((TextView)confirmView.findViewById(R.id.military_confirm_name)).setText(item.name);
        ((TextView)confirmView.findViewById(R.id.military_confirm_desc)).setText(item.description);
        ((TextView)confirmView.findViewById(R.id.military_confirm_min)).setText(item.amount + "");
        confirmView.findViewById(R.id.military_confirm_close).setOnClickListener(new TutorialClickListener(this));
        confirmView.setOnClickListener(new RetryClickListener(this));
        boolean[] alreadySelected;

        int s;
        int prevAmount;
        // Maps the index to its category by tens (0-9, 10-19, 20-29, 30 and up) and fetches that
        // list's selected array; prevAmount starts at 0 in every branch.
        if (activeIndex < 10) {
            s = 0;
            alreadySelected = ((SolPairAdapter)((ListView)view.findViewById(R.id.use_min_list1)).getAdapter()).selected;
            prevAmount = 0;
        } else if (activeIndex < 20) {
            s = 1;
            alreadySelected = ((SolItem10Adapter)((ListView)view.findViewById(R.id.use_min_list2)).getAdapter()).selected;
            prevAmount = 0;
        } else if (activeIndex < 30) {
            s = 2;
            alreadySelected = ((SolItem20Adapter)((ListView)view.findViewById(R.id.use_min_list3)).getAdapter()).selected;
            prevAmount = 0;
        } else {
            s = 3;
            alreadySelected = ((SolItem30Adapter)((ListView)view.findViewById(R.id.use_min_list4)).getAdapter()).selected;
            prevAmount = 0;
        }

        // Basic items 2 and 3 exclude each other, so picking one while the other is selected
        // reports a fixed replaced amount: 150 when 3 is held and 2 is chosen, 100 in the reverse
        // case. Other basic items never replace anything.
        if (activeIndex < 10) {
            if (activeIndex == 2 && alreadySelected[3]) {
                prevAmount = 150;
            }
            if (activeIndex == 3 && alreadySelected[2]) {
                prevAmount = 100;
            }
        }
        else {
            // For categories 1-3, the price of the selected entry is found by rebuilding its item
            // from s*10+i. If several were flagged, the last one wins. For example, with position
            // 1 selected in list 3, prevAmount becomes the price of item 21.
            for (int i = 0; i < alreadySelected.length; i++) {
                if (alreadySelected[i]) {
                    prevAmount = ItemFactory.create(s*10 +i, context).amount;
                }
            }
        }

        // With ignore set, OK is disabled and dimmed to alpha 0.2, yet the click listener below is
        // still attached.
        if (ignore) {
            confirmView.findViewById(R.id.military_confirm_ok).setEnabled(false);
            confirmView.findViewById(R.id.military_confirm_ok).setAlpha(0.2f);
        }
        else {
            confirmView.findViewById(R.id.military_confirm_ok).setEnabled(true);
            confirmView.findViewById(R.id.military_confirm_ok).setAlpha(1f);

            View bt = confirmView.findViewById(R.id.military_confirm_ok);

            // Tutorial steps 1 and 3 make OK blink: alpha goes 1 to 0 over 500 ms, reversing
            // forever. Other steps clear any blink left over from an earlier popup.
            if (TutoActivity.tutorialStep == 1 || TutoActivity.tutorialStep == 3) {
                Animation animation1 = new AlphaAnimation(1.f, 0.f);
                animation1.setDuration(500);
                animation1.setInterpolator(new LinearInterpolator());
                animation1.setRepeatCount(Animation.INFINITE);
                animation1.setRepeatMode(Animation.REVERSE);

                bt.startAnimation(animation1);
            }
            else {
                bt.clearAnimation();
            }
        }

        // The listener receives the item and the amount it would replace, so the net cost of
        // switching can be worked out when OK is pressed.
        confirmView.findViewById(R.id.military_confirm_ok).setOnClickListener(new AdjustClickListener(this, item, prevAmount));
    }
    /**
     * Updates one item's flag in its category's selected array and redraws all four lists.
     * Categories differ: 1-3 behave like radio buttons, while category 0 holds independent flags
     * with one exclusive pair.
     */
    void setSelected(int activeIndex, boolean selected) {
        boolean[] alreadySelected;

        int s;
        if (activeIndex < 10) {
            s = 0;
            alreadySelected = ((SolPairAdapter)((ListView)view.findViewById(R.id.use_min_list1)).getAdapter()).selected;
        } else if (activeIndex < 20) {
            s = 1;
            alreadySelected = ((SolItem10Adapter)((ListView)view.findViewById(R.id.use_min_list2)).getAdapter()).selected;
        } else if (activeIndex < 30) {
            s = 2;
            alreadySelected = ((SolItem20Adapter)((ListView)view.findViewById(R.id.use_min_list3)).getAdapter()).selected;
        } else {
            s = 3;
            alreadySelected = ((SolItem30Adapter)((ListView)view.findViewById(R.id.use_min_list4)).getAdapter()).selected;
        }
        // Categories 1-3 rewrite the whole array, so at most one entry stays true. Calling with
        // selected false clears the entire category. For example, setSelected(21, true) leaves
        // only position 1 of list 3 true.
        if (s != 0) {
            for (int i = 0; i < alreadySelected.length; i++) {
                if (activeIndex == s * 10 + i  && selected) {
                    alreadySelected[i] = true;
                }
                else {
                    alreadySelected[i] = false;
                }
            }
        }
        else {
            // Touching 2 or 3 clears the other, even when the call deselects, so the pair can
            // never both be set.
            if (activeIndex == 2) {
                alreadySelected[3] = false;
            }
            if (activeIndex == 3) {
                alreadySelected[2] = false;
            }
            // For category 0 the index is the array position itself, so it must be below that
            // adapter's array length.
            alreadySelected[activeIndex] = selected;
        }

        ((BaseAdapter)((ListView)view.findViewById(R.id.use_min_list1)).getAdapter()).notifyDataSetChanged();
        ((BaseAdapter)((ListView)view.findViewById(R.id.use_min_list2)).getAdapter()).notifyDataSetChanged();
        ((BaseAdapter)((ListView)view.findViewById(R.id.use_min_list3)).getAdapter()).notifyDataSetChanged();
        ((BaseAdapter)((ListView)view.findViewById(R.id.use_min_list4)).getAdapter()).notifyDataSetChanged();
    }

    /**
     * Hides the confirm popup by lookup through the activity, again requiring context to be a
     * GameActivity.
     */
    public void hideConfirm() {
        ((GameActivity) context).findViewById(R.id.military_confirm_pop).setVisibility(View.GONE);
    }

    /**
     * Applies every selected item to this line's unit and records the outcome in slots[lineIndex],
     * which serialize later encodes. Only items whose applyEffect returned true are recorded.
     */
    public void applyTargets() {
        // The unit is looked up by side and line, and each selected item's applyEffect receives
        // it.
        Unit demoUnit = BattleField.findUnitBySlot(isEnemy, lineIndex);


        for (int i = 0; i < 4; i++) {
            boolean[] selected;
            if (i == 0) {
                selected = ((SolPairAdapter)((ListView) view.findViewById(R.id.use_min_list1)).getAdapter()).selected;
            } else if (i == 1) {
                selected = ((SolItem10Adapter)((ListView) view.findViewById(R.id.use_min_list2)).getAdapter()).selected;
            } else if (i == 2) {
                selected = ((SolItem20Adapter)((ListView) view.findViewById(R.id.use_min_list3)).getAdapter()).selected;
            } else {
                selected = ((SolItem30Adapter)((ListView) view.findViewById(R.id.use_min_list4)).getAdapter()).selected;
            }
            // Each category slot is reset to 9 first, so a category whose selection fails to
            // apply, or has none, serializes as "nothing chosen".
            if (i != 0) {
                slots[lineIndex][i][0] = 9;
            }
            // Category 0 keeps one flag per position, while categories 1-3 keep a single position
            // index. The break stores only the first selected entry that applied.
            for (int j = 0; j < selected.length; j++) {
                if (selected[j]) {
                    boolean applied = ItemFactory.create(i * 10 + j, context).applyEffect(demoUnit);
                    // Example: position 1 selected in list 3 that applies gives slots[line][2][0]
                    // = 1. serialize writes it as the digit 1, and parseDeploy reads it back as
                    // item (7-5)*10+1 = 21.
                    if (i != 0 && applied) {
                        slots[lineIndex][i][0] = j;
                        break;
                    }
                    // A basic item that is selected but not applied leaves its previous flag
                    // untouched instead of clearing it.
                    if (applied) {
                        slots[lineIndex][i][j] = 1;
                    }
                } else {
                    // Unselected basic items are cleared to 0; unselected entries in categories
                    // 1-3 need nothing because the slot was already reset to 9.
                    if (i == 0) {
                        slots[lineIndex][i][j] = 0;
                    }
                }
            }
        }
        Log.d("kkk", "target_line:" + lineIndex + "  " + slots.toString());
    }

    /**
     * The label shows spent, not remaining, while remaining is kept in the field for other
     * readers.
     */
    void refreshTitle() {
        remaining = GameState.getGold() / costDivisor - spent;

        ((TextView)view.findViewById(R.id.title_value)).setText("" + spent);
    }

    /**
     * Copies side, facing, lane, spawn offset and row offset from the unit already in the slot and links
     * it as partner. Id 0 goes to the bench with the given order. Any other id joins teamA when
     * isHost, and teamB otherwise.
     */
    public void placeUnit(Unit u, int id, boolean isHost, int order) {
        // The host side anchors on the left unit of this line and the other side on the right one.
        // The anchor must be non-null, since every copy below dereferences it.
        Unit arrayVillager;
        if (isHost) {
            arrayVillager = BattleField.findLeftUnitInSlot(lineIndex);
        } else {
            arrayVillager = BattleField.findRightUnitInSlot(lineIndex);
        }
        u.frontLine = true;
        u.onTeamA = arrayVillager.onTeamA;
        u.facingRight = arrayVillager.facingRight;
        u.lane = arrayVillager.lane;
        u.slot = id;
        u.homeY = arrayVillager.homeY;
        u.owner = arrayVillager;
        u.posY = arrayVillager.posY;
        // The x position is derived from the anchor's x and the slot id (see calcPosition); y
        // values are copied unchanged.
        u.posX = calcPosition(arrayVillager, id);
        // init runs only after all copied fields are set, so it sees the final side, lane and
        // position.
        u.init();
        // The insert is done under GameRenderer.drawLock so it does not interleave with other code
        // synchronized on that lock while the lists are in use.
        synchronized (GameRenderer.drawLock) {
            // Slot id 0 goes to the bench tagged with its spawn wave; any other id goes straight
            // into team A or team B depending on isHost.
            if (id == 0) {
                u.spawnWave = order;
                GameState.benchHeroes.add(u);
            } else {
                if (isHost) {
                    GameState.teamA.add(u);
                } else {
                    GameState.teamB.add(u);
                }
            }
        }
    }

    /**
     * Slot 0 sits on the anchor itself. Other ids are offset along x in units of three-eighths of
     * GameRenderer.heroWidth, and the direction depends on the anchor's team and whether this
     * device is host.
     */
    public static float calcPosition(Unit arrayVillager, int id) {
        float xPos = 0;
        if (id == 0) {
            xPos = arrayVillager.posX;
        } else {
            // Worked out case by case, flip is true exactly when the anchor's onTeamA equals
            // GameState.localIsHost, so the offset is positive for that pairing and negative
            // otherwise.
            boolean flip = true;
            if (arrayVillager.onTeamA) {
                if (GameState.localIsHost) {
                    flip = true;
                } else {
                    flip = false;
                }
            } else {
                if (GameState.localIsHost) {
                    flip = false;
                } else {
                    flip = true;
                }
            }
            float m = 1;
            if (!flip) {
                m = -1;
            }
            // Ids 1-3 use id + 0.2 and every other id, including negatives, uses id + 4.7. With
            // heroWidth 100 and m = 1, id 2 lands 2.2 * 50 * 0.75 = 82.5 right of the anchor and
            // id 4 lands 8.7 * 37.5 = 326.25 right of it.
            if (id > 0 && id < 4) {
                xPos =  arrayVillager.posX + m * (id + 0.2f) * GameRenderer.heroWidth / 2 * 0.75f;
            } else {
                xPos =  arrayVillager.posX + m * (id + 4.7f) * GameRenderer.heroWidth / 2 * 0.75f;
            }
        }
        return xPos;
    }

    // Lines are separated by commas; each line is six 0/1 flags followed by three category digits.
    public static String serialize() {
        Log.d("kkk", slots.toString());
        // Example: a line with basic flags at positions 0 and 4 and only category 2 set to 1
        // encodes as "100010919". Four such lines joined by three commas make a 39-character
        // string.
        String str = "";
        for (int i = 0; i < slots.length; i++) {
            for (int j = 0; j < slots[i].length; j++) {
                if (j == 0) {
                    // The six flags are concatenated digit by digit. parseDeploy reads one
                    // character per field, so each stored value must stay a single digit, which
                    // the 0/1 flags written by applyTargets satisfy.
                    str += slots[i][j][0] + "" + slots[i][j][1] + "" + slots[i][j][2] + "" + slots[i][j][3] + "" + slots[i][j][4] + "" + slots[i][j][5];
                }
                else {
                    // Each of the three category rows contributes one digit, 9 standing for no
                    // choice. A position of 10 or more would shift every later field.
                    str += slots[i][j][0] + "";
                }
            }

            // The comma goes between lines only, so the string neither starts nor ends with one.
            if (i != slots.length-1) {
                str +=",";
            }
        }
        Log.d("kkk", "send:" + str);
        return str;
    }

    /**
     * Decodes a received deploy string onto the side-false units, at most once because of the
     * static received flag.
     */
    public void onReceive(String str) {
        if (received) {
            Log.d("kkk", "recv:"+str + ", but already added.");
            return;
        }
        // The flag is set before parsing, so a second call during or after the parse is logged and
        // dropped.
        received = true;
        Log.d("kkk", "recv:"+str);
        parseDeploy(str, false);
    }

    /**
     * Applies the items encoded by serialize to the units of each line. The me flag chooses the
     * side-true units, otherwise the side-false ones, and in stage type 8 it also decides which
     * budget pays.
     */
    public void parseDeploy(String str, boolean me) {
        String[] arr0 = str.split(",");
        // Extra comma-separated entries beyond the four lines of slots are ignored; fewer entries
        // simply leave the later lines untouched.
        int lines = Math.min(arr0.length, slots.length);

        for (int i = 0; i < lines; i++) {
            // The current line index is published on the active activity's battle controller
            // before any check, so it is updated even for entries that are skipped.
            GameActivity.activeInstance.battleController.lineIndex = i;
            // Entries shorter than nine characters are skipped whole, and characters past the
            // ninth are never read.
            if (arr0[i].length() < 9) {
                continue;
            }
            // Example "100010919": position 0 is '1' giving item 0, position 4 gives item 4,
            // position 7 holds 1 giving item (7-5)*10+1 = 21, and both '9's are skipped.
            for (int j = 0; j < 9; j++) {
                char ch = arr0[i].charAt(j);
                Item item = null;
                if (j < 6) {
                    if (ch == '1') {
                        item = ItemFactory.create(j, context);
                    }
                }
                else {
                    // Character.digit returns -1 for a non-digit, which the check rejects along
                    // with the 9 that means "none".
                    int key = Character.digit(ch, 10);
                    if (key >= 0 && key != 9) {
                        item = ItemFactory.create((j-5) * 10 + key, context);
                    }
                }
                if (item != null) {
                    Unit targetedUnit;
                    // me selects the side-true unit and anything else selects the side-false unit.
                    // When no unit sits in that line, the item is built but never applied or
                    // charged.
                    if (!me) {
                        targetedUnit = BattleField.findUnitBySlot(false, i);
                    }
                    else {
                        targetedUnit = BattleField.findUnitBySlot(true, i);

                    }
                    if (targetedUnit != null) {
                        item.applyEffect(targetedUnit);
                        // In stage type 8, our own items come out of gold through addGold with a
                        // negative amount, while the other side's items reduce
                        // GameState.goldLimit, the pool planAllocation divides.
                        if (GameState.stageType == 8) {
                            if (me) {
                                GameState.addGold(-item.amount);
                            }
                            else {
                                GameState.goldLimit -= item.amount;

                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Buys items for every line's side-false unit and returns the sum of all prices spent. Line
     * budgets are goldLimit split across occupied slots; the fixed packages and buyCounter ignore
     * that budget, and only the shopping loop checks it.
     */
    public static int planAllocation(Context context) {
        int secondLine = 0;
        int counterIndex = -1;
        // Only stage type 5 varies the AI. Every other stage type uses level 0 with no fixed
        // package, which always leads into the random shopping loop.
        if (GameState.stageType == 5) {

            // The level is taken from GameState.myName parsed as an integer, so a non-numeric name
            // throws NumberFormatException here.
            int badness = Integer.parseInt(GameState.myName);
            if (badness > 3) {
                aiLevel = 0;
            }
            else {
                // The random level falls in 0..4-badness. For example, badness 2 gives nextInt(3),
                // so level 0, 1 or 2; badness 0 can yield level 4. The bound stays at least 2
                // because badness is at most 3 here.
                aiLevel = GameRenderer.getRandom().nextInt(5 - badness);
            }

            // Level 0 on turn 1 may draw one fixed package that then applies to every line in this
            // call.
            if (aiLevel == 0 && GameState.turnIndex == 1) {

                int prop1 = GameRenderer.getRandom().nextInt(25);
                // The roll is 0..24: 0-4 gives package 0 (5 in 25), 5-6 gives 1, 7-8 gives 2, 9-12
                // gives 3, 13 gives 4, 14 gives 5, 15 gives 6, 16-17 gives 7, and 18-24 gives -1,
                // meaning no package (7 in 25).
                counterIndex = prop1 < 5 ? 0 : (prop1 < 7 ? 1 : (prop1 < 9 ? 2 : (prop1 < 13 ? 3 : (prop1 < 14 ? 4 : (prop1 < 15 ? 5 : (prop1 < 16 ? 6 : (prop1 < 18 ? 7 : -1)))))));
            }
        }
        else {
            aiLevel = 0;
            counterIndex = -1;
        }
        // Only the lines occupied on both sides are planned, taking the smaller slot count, so
        // each loop iteration can find a unit on either side.
        int lineCount = BattleField.minOccupiedSlots();

        // secondLine is 1 when the fuller side holds just one line; it then disables the random
        // early stop in the shopping loop.
        secondLine = BattleField.maxOccupiedSlots() == 1 ? 1 : 0;
        int totalPrice = 0;
        for (int i = 0; i < lineCount; i++) {
            GameActivity.activeInstance.battleController.lineIndex = i;
            boolean use2 = false;
            boolean use3 = false;
            boolean use4 = false;
            boolean[] used = {false, false, false, false, false, false};
            // The per-line budget is recomputed from goldLimit every line. For example, a
            // goldLimit of 1200 over 3 occupied slots gives 400, and countOccupiedSlots must not
            // be 0.
            int remaining = GameState.goldLimit / BattleField.countOccupiedSlots();
            // proUnit on side false receives every purchase; conUnit on side true is only
            // inspected to choose counters.
            Unit proUnit = BattleField.findUnitBySlot(false, i);
            Unit conUnit = BattleField.findUnitBySlot(true, i);
            // A fixed package buys its listed items outright regardless of the budget. Because of
            // the counterIndex == -1 check below, any package also skips the shopping loop for
            // this line.
            if (counterIndex == 0) {
                Item item = ItemFactory.create(21, context);
                item.applyEffect(proUnit);
                totalPrice += item.amount;
            }
            else if (counterIndex == 1) {
                Item item = ItemFactory.create(31, context);
                item.applyEffect(proUnit);
                totalPrice += item.amount;
            }
            else if (counterIndex == 2) {
                Item item = ItemFactory.create(32, context);
                item.applyEffect(proUnit);
                totalPrice += item.amount;
            }
            else if (counterIndex == 3) {
                Item item = ItemFactory.create(20, context);
                item.applyEffect(proUnit);
                totalPrice += item.amount;
                item = ItemFactory.create(5, context);
                item.applyEffect(proUnit);
                totalPrice += item.amount;
            }
            else if (counterIndex == 4) {
                Item item = ItemFactory.create(30, context);
                item.applyEffect(proUnit);
                totalPrice += item.amount;
                item = ItemFactory.create(5, context);
                item.applyEffect(proUnit);
                totalPrice += item.amount;
            }
            else if (counterIndex == 5) {
                Item item = ItemFactory.create(4, context);
                item.applyEffect(proUnit);
                totalPrice += item.amount;
            }
            else if (counterIndex == 6) {
                Item item = ItemFactory.create(10, context);
                item.applyEffect(proUnit);
                totalPrice += item.amount;
            }
            else if (counterIndex == 7) {
                Item item = ItemFactory.create(2, context);
                item.applyEffect(proUnit);
                totalPrice += item.amount;
                item = ItemFactory.create(5, context);
                item.applyEffect(proUnit);
                totalPrice += item.amount;
            }

            if (counterIndex == -1) {
                // Levels 1-3 on turn 1 may replace shopping with buyCounter. Level 1 does so when
                // the roll out of 10 is above 6 (3 in 10), level 2 above 4 (5 in 10) and level 3
                // above 2 (7 in 10). Level 4 matches none of these and always shops.
                if (aiLevel > 0 && GameState.turnIndex == 1) {
                    int counter = 0;
                    boolean applied = false;
                    int prop = GameRenderer.getRandom().nextInt(10);

                    if (aiLevel == 1 && prop > 6) {
                        counter = buyCounter(proUnit, conUnit, aiLevel, context);
                        applied = true;
                    }
                    else if (aiLevel == 2 && prop > 4) {
                        counter = buyCounter(proUnit, conUnit, aiLevel, context);
                        applied = true;
                    }
                    else if (aiLevel == 3 && prop > 2) {
                        counter = buyCounter(proUnit, conUnit, aiLevel, context);
                        applied = true;
                    }

                    totalPrice += counter;
                    // After a counter purchase the line is finished, even when buyCounter bought
                    // nothing and returned 0.
                    if (applied) {
                        continue;
                    }
                }
                // At most 50 purchase rounds per line. Each round rebuilds the candidate list from
                // scratch, so earlier purchases and the shrinking budget narrow what remains.
                int loopCount = 50;
                boolean used34 = false;
                while (--loopCount >= 0) {
                    // Candidates are taken from categories 0-3, positions 0-5. A category from 1-3
                    // is dropped entirely once anything from it was bought, mirroring the
                    // one-choice-per-category rule of slots.
                    List<Integer> canBuy = new ArrayList<Integer>();
                    for (int k = 0; k < 4; k++) {
                        if ((k == 1 && use2) || (k == 2 && use3) || (k == 3 && use4)) {
                            continue;
                        }
                        for (int h = 0; h < 6; h++) {
                            Item item = ItemFactory.create(k * 10 + h, context);
                            // Zero-priced items are never offered, which also keeps
                            // pickMostExpensive from ever returning a free item.
                            if (item.amount == 0) {
                                continue;
                            }
                            // Only affordable items qualify; an item costing exactly the remaining
                            // budget is still allowed.
                            if (item.amount <= remaining) {
                                if (k == 0 && used[h]) {
                                    continue;
                                }
                                // Basic item 0 is withheld from a healthy unit: at or above 75% of
                                // maxHp with no shield, or 85% with a shield. Example: hp 800 of
                                // 1000 and no shield is 800 >= 750, so it is skipped.
                                if (proUnit.hp >= proUnit.maxHp * 0.75f && proUnit.shield == 0 && h == 0 && k == 0) {
                                    continue;
                                }
                                if (proUnit.hp >= proUnit.maxHp * 0.85f && proUnit.shield > 0 && h == 0 && k == 0) {
                                    continue;
                                }
                                // Once item 2 or 3 is bought, neither is offered again, which
                                // keeps the same exclusive pair as setSelected.
                                if (used34 && (h == 2 || h == 3) && k == 0) {
                                    continue;
                                }
                                // A unit of type 18 is never offered item 10.
                                if (proUnit.type == 18 && h == 0 && k == 1) {
                                    continue;
                                }
                                // The list stores item.type, which the code below then uses as an
                                // item index, so an item's type must equal the index it was
                                // created from.
                                canBuy.add(item.type);
                            }
                        }
                    }

                    // Running out of affordable candidates ends shopping for this line.
                    if (canBuy.size() == 0) {
                        break;
                    }

                    int roll;
                    // With secondLine 1, the roll always lands inside the list, so this check
                    // never stops shopping early.
                    if (secondLine == 1) {
                        roll = GameRenderer.getRandom().nextInt(canBuy.size());
                    }
                    else {
                        // Otherwise the range is widened by a tenth, and a roll past the end stops
                        // shopping. With 12 candidates, nextInt(13) stops 1 time in 13; under 10
                        // candidates, size / 10 is 0 and no early stop occurs.
                        roll = GameRenderer.getRandom().nextInt(canBuy.size() + canBuy.size() / 10);
                    }
                    if (roll >= canBuy.size()) {
                        break;
                    }
                    // Level 1 takes the priciest candidate and levels 2 and up take the
                    // best-scoring one. Both may return -1, and level 0 always does; in those
                    // cases the random roll picks instead.
                    int k = -1;
                    if (aiLevel != 0) {
                        if (aiLevel == 1) {
                            k = pickMostExpensive(canBuy, context);
                        } else {
                            k = pickBestUnit(proUnit, conUnit, canBuy, context);
                        }
                    }
                    if (k == -1) {
                        k = canBuy.get(roll);
                    }

                    // The index range selects which per-category bookkeeping applies after the
                    // effect is applied and the price is moved from the budget to the total.
                    if (k < 10) {
                        Item item = ItemFactory.create(k, context);
                        if (item == null) {
                            continue;
                        }
                        item.applyEffect(proUnit);
                        remaining -= item.amount;
                        totalPrice += item.amount;
                        // Basic items are marked one by one so they are not bought twice; the
                        // other categories are blocked as a whole through their use flags.
                        used[k] = true;
                        if (k == 2 || k == 3) {
                            used34 = true;
                        }
                    } else if (k < 20) {
                        Item item = ItemFactory.create(k, context);
                        if (item == null) {
                            continue;
                        }
                        item.applyEffect(proUnit);
                        remaining -= item.amount;
                        totalPrice += item.amount;
                        use2 = true;
                    } else if (k < 30) {
                        Item item = ItemFactory.create(k, context);
                        if (item == null) {
                            continue;
                        }
                        item.applyEffect(proUnit);
                        remaining -= item.amount;
                        totalPrice += item.amount;
                        use3 = true;
                    } else if (k < 40) {
                        Item item = ItemFactory.create(k, context);
                        if (item == null) {
                            continue;
                        }
                        item.applyEffect(proUnit);
                        remaining -= item.amount;
                        totalPrice += item.amount;
                        use4 = true;
                    }

                    // With fewer than 50 left, shopping ends even if something cheaper would still
                    // fit.
                    if (remaining < 50) {
                        break;
                    }
                }
            }
        }

        // The sum covers packages, counters and shopped items across all lines; no gold is
        // deducted here.
        return totalPrice;
    }

    /**
     * Buys a counter for proUnit and returns the total price. Its first table is keyed on the
     * opponent's type and proUnit's shield; the fallback table is keyed on proUnit's type and the
     * opponent's shield. No budget is checked.
     */
    static int buyCounter(Unit proUnit, Unit conUnit, int aiLevel, Context context) {
        int totalPrice = 0;
        int counteredRandom = GameRenderer.getRandom().nextInt(10);
        // Only levels above 1 reach the first table, and then with a chance of 7 in 10. Level 1
        // always goes straight to the fallback.
        if (aiLevel > 1 && counteredRandom < 7) {
            // Each opponent type buys one or two fixed items, chosen by whether proUnit currently
            // has a shield; types absent from this chain buy nothing and fall through to the
            // fallback.
            if (conUnit.type == 2) {
                if (proUnit.shield == 0) {
                    Item item = ItemFactory.create(4, context);
                    item.applyEffect(proUnit);
                    totalPrice += item.amount;
                }
                else {
                    Item item = ItemFactory.create(10, context);
                    item.applyEffect(proUnit);
                    totalPrice += item.amount;
                }
            }
            else if (conUnit.type == 1) {
                if (proUnit.shield == 0) {
                    Item item = ItemFactory.create(20, context);
                    item.applyEffect(proUnit);
                    totalPrice += item.amount;
                    item = ItemFactory.create(5, context);
                    item.applyEffect(proUnit);
                    totalPrice += item.amount;
                }
                else {
                    Item item = ItemFactory.create(20, context);
                    item.applyEffect(proUnit);
                    totalPrice += item.amount;
                }
            }
            else if (conUnit.type == 4) {
                if (proUnit.shield == 0) {
                    Item item = ItemFactory.create(32, context);
                    item.applyEffect(proUnit);
                    totalPrice += item.amount;
                }
                else {
                    Item item = ItemFactory.create(20, context);
                    item.applyEffect(proUnit);
                    totalPrice += item.amount;
                }
            }
            else if (conUnit.type == 5) {
                // Three-way random split with a 1 in 3 chance each: item 32, item 31, or a
                // shield-dependent choice between items 1 and 30.
                int prop = GameRenderer.getRandom().nextInt(3);
                if (prop == 0) {
                    Item item = ItemFactory.create(32, context);
                    item.applyEffect(proUnit);
                    totalPrice += item.amount;
                }
                else if (prop == 1) {
                    Item item = ItemFactory.create(31, context);
                    item.applyEffect(proUnit);
                    totalPrice += item.amount;
                }
                else {
                    if (proUnit.shield == 0) {
                        Item item = ItemFactory.create(1, context);
                        item.applyEffect(proUnit);
                        totalPrice += item.amount;
                    }
                    else {
                        Item item = ItemFactory.create(30, context);
                        item.applyEffect(proUnit);
                        totalPrice += item.amount;
                    }
                }
            }
            else if (conUnit.type == 6) {
                if (proUnit.shield == 0) {
                    Item item = ItemFactory.create(30, context);
                    item.applyEffect(proUnit);
                    totalPrice += item.amount;
                }
                else {
                    Item item = ItemFactory.create(20, context);
                    item.applyEffect(proUnit);
                    totalPrice += item.amount;
                }
            }
            else if (conUnit.type == 7) {
                if (proUnit.shield == 0) {
                    Item item = ItemFactory.create(20, context);
                    item.applyEffect(proUnit);
                    totalPrice += item.amount;
                    item = ItemFactory.create(5, context);
                    item.applyEffect(proUnit);
                    totalPrice += item.amount;
                }
                else {
                    Item item = ItemFactory.create(20, context);
                    item.applyEffect(proUnit);
                    totalPrice += item.amount;
                    item = ItemFactory.create(5, context);
                    item.applyEffect(proUnit);
                    totalPrice += item.amount;
                }
            }
            else if (conUnit.type == 8) {
                if (proUnit.shield == 0) {
                    Item item = ItemFactory.create(1, context);
                    item.applyEffect(proUnit);
                    totalPrice += item.amount;
                    item = ItemFactory.create(5, context);
                    item.applyEffect(proUnit);
                    totalPrice += item.amount;
                }
                else {
                    Item item = ItemFactory.create(20, context);
                    item.applyEffect(proUnit);
                    totalPrice += item.amount;
                    item = ItemFactory.create(5, context);
                    item.applyEffect(proUnit);
                    totalPrice += item.amount;
                }
            }
            else if (conUnit.type == 9) {
                if (proUnit.shield == 0) {
                    Item item = ItemFactory.create(2, context);
                    item.applyEffect(proUnit);
                    totalPrice += item.amount;
                    item = ItemFactory.create(5, context);
                    item.applyEffect(proUnit);
                    totalPrice += item.amount;
                }
                else {
                    Item item = ItemFactory.create(20, context);
                    item.applyEffect(proUnit);
                    totalPrice += item.amount;
                    item = ItemFactory.create(5, context);
                    item.applyEffect(proUnit);
                    totalPrice += item.amount;
                }
            }
            else if (conUnit.type == 10) {
                if (proUnit.shield == 0) {
                    Item item = ItemFactory.create(2, context);
                    item.applyEffect(proUnit);
                    totalPrice += item.amount;
                    item = ItemFactory.create(5, context);
                    item.applyEffect(proUnit);
                    totalPrice += item.amount;
                }
                else {
                    Item item = ItemFactory.create(20, context);
                    item.applyEffect(proUnit);
                    totalPrice += item.amount;
                    item = ItemFactory.create(5, context);
                    item.applyEffect(proUnit);
                    totalPrice += item.amount;
                }
            }
            else if (conUnit.type == 11) {
                if (proUnit.shield == 0) {
                    Item item = ItemFactory.create(5, context);
                    item.applyEffect(proUnit);
                    totalPrice += item.amount;
                    item = ItemFactory.create(2, context);
                    item.applyEffect(proUnit);
                    totalPrice += item.amount;
                }
                else {
                    Item item = ItemFactory.create(20, context);
                    item.applyEffect(proUnit);
                    totalPrice += item.amount;
                    item = ItemFactory.create(5, context);
                    item.applyEffect(proUnit);
                    totalPrice += item.amount;
                }
            }
            else if (conUnit.type == 13) {
                if (proUnit.shield == 0) {
                    Item item = ItemFactory.create(5, context);
                    item.applyEffect(proUnit);
                    totalPrice += item.amount;
                    item = ItemFactory.create(2, context);
                    item.applyEffect(proUnit);
                    totalPrice += item.amount;
                }
                else {
                    Item item = ItemFactory.create(20, context);
                    item.applyEffect(proUnit);
                    totalPrice += item.amount;
                    item = ItemFactory.create(5, context);
                    item.applyEffect(proUnit);
                    totalPrice += item.amount;
                }
            }
            else if (conUnit.type == 14) {
                if (proUnit.shield == 0) {
                    Item item = ItemFactory.create(5, context);
                    item.applyEffect(proUnit);
                    totalPrice += item.amount;
                    item = ItemFactory.create(2, context);
                    item.applyEffect(proUnit);
                    totalPrice += item.amount;
                }
                else {
                    Item item = ItemFactory.create(20, context);
                    item.applyEffect(proUnit);
                    totalPrice += item.amount;
                    item = ItemFactory.create(5, context);
                    item.applyEffect(proUnit);
                    totalPrice += item.amount;
                }
            }
            else if (conUnit.type == 16) {
                // A coin flip picks item 31 alone or the pair of items 30 and 5.
                if (GameRenderer.getRandom().nextInt(2) == 0) {
                    Item item = ItemFactory.create(31, context);
                    item.applyEffect(proUnit);
                    totalPrice += item.amount;
                }
                else {
                    Item item = ItemFactory.create(30, context);
                    item.applyEffect(proUnit);
                    totalPrice += item.amount;
                    item = ItemFactory.create(5, context);
                    item.applyEffect(proUnit);
                    totalPrice += item.amount;
                }
            }
            else if (conUnit.type == 17) {
                if (proUnit.shield == 0) {
                    Item item = ItemFactory.create(5, context);
                    item.applyEffect(proUnit);
                    totalPrice += item.amount;
                    item = ItemFactory.create(1, context);
                    item.applyEffect(proUnit);
                    totalPrice += item.amount;
                }
                else {
                    Item item = ItemFactory.create(2, context);
                    item.applyEffect(proUnit);
                    totalPrice += item.amount;
                    item = ItemFactory.create(5, context);
                    item.applyEffect(proUnit);
                    totalPrice += item.amount;
                }
            }
            else if (conUnit.type == 18) {
                if (proUnit.shield == 0) {
                    Item item = ItemFactory.create(5, context);
                    item.applyEffect(proUnit);
                    totalPrice += item.amount;
                    item = ItemFactory.create(1, context);
                    item.applyEffect(proUnit);
                    totalPrice += item.amount;
                }
                else {
                    Item item = ItemFactory.create(20, context);
                    item.applyEffect(proUnit);
                    totalPrice += item.amount;
                    item = ItemFactory.create(5, context);
                    item.applyEffect(proUnit);
                    totalPrice += item.amount;
                }
            }
            else if (conUnit.type == 19) {
                if (proUnit.shield == 0) {
                    Item item = ItemFactory.create(4, context);
                    item.applyEffect(proUnit);
                    totalPrice += item.amount;
                }
                else {
                    Item item = ItemFactory.create(20, context);
                    item.applyEffect(proUnit);
                    totalPrice += item.amount;
                    item = ItemFactory.create(5, context);
                    item.applyEffect(proUnit);
                    totalPrice += item.amount;
                }
            }
            else if (conUnit.type == 20) {
                if (proUnit.shield == 0) {
                    Item item = ItemFactory.create(1, context);
                    item.applyEffect(proUnit);
                    totalPrice += item.amount;
                    item = ItemFactory.create(5, context);
                    item.applyEffect(proUnit);
                    totalPrice += item.amount;
                }
                else {
                    Item item = ItemFactory.create(20, context);
                    item.applyEffect(proUnit);
                    totalPrice += item.amount;
                    item = ItemFactory.create(5, context);
                    item.applyEffect(proUnit);
                    totalPrice += item.amount;
                }
            }
            else if (conUnit.type == 21) {
                // Same three-way split as the type 5 branch, each outcome with a 1 in 3 chance.
                int prop = GameRenderer.getRandom().nextInt(3);
                if (prop == 0) {
                    Item item = ItemFactory.create(32, context);
                    item.applyEffect(proUnit);
                    totalPrice += item.amount;
                }
                else if (prop == 1) {
                    Item item = ItemFactory.create(31, context);
                    item.applyEffect(proUnit);
                    totalPrice += item.amount;
                }
                else {
                    if (proUnit.shield == 0) {
                        Item item = ItemFactory.create(1, context);
                        item.applyEffect(proUnit);
                        totalPrice += item.amount;
                    }
                    else {
                        Item item = ItemFactory.create(30, context);
                        item.applyEffect(proUnit);
                        totalPrice += item.amount;
                    }
                }
            }
            else if (conUnit.type == 22) {
                if (proUnit.shield == 0) {
                    Item item = ItemFactory.create(4, context);
                    item.applyEffect(proUnit);
                    totalPrice += item.amount;
                }
                else {
                    Item item = ItemFactory.create(20, context);
                    item.applyEffect(proUnit);
                    totalPrice += item.amount;
                    item = ItemFactory.create(5, context);
                    item.applyEffect(proUnit);
                    totalPrice += item.amount;
                }
            }
            else if (conUnit.type == 23) {
                if (proUnit.shield == 0) {
                    Item item = ItemFactory.create(4, context);
                    item.applyEffect(proUnit);
                    totalPrice += item.amount;
                }
                else {
                    Item item = ItemFactory.create(20, context);
                    item.applyEffect(proUnit);
                    totalPrice += item.amount;
                    item = ItemFactory.create(5, context);
                    item.applyEffect(proUnit);
                    totalPrice += item.amount;
                }
            }
            else if (conUnit.type == 25) {
                if (proUnit.shield == 0) {
                    Item item = ItemFactory.create(5, context);
                    item.applyEffect(proUnit);
                    totalPrice += item.amount;
                }
                else {
                    Item item = ItemFactory.create(4, context);
                    item.applyEffect(proUnit);
                    totalPrice += item.amount;
                }
            }
            else if (conUnit.type == 26) {
                if (proUnit.shield == 0) {
                    Item item = ItemFactory.create(1, context);
                    item.applyEffect(proUnit);
                    totalPrice += item.amount;
                }
                else {
                    Item item = ItemFactory.create(4, context);
                    item.applyEffect(proUnit);
                    totalPrice += item.amount;
                }
            }
            else if (conUnit.type == 27) {
                if (proUnit.shield == 0) {
                    Item item = ItemFactory.create(1, context);
                    item.applyEffect(proUnit);
                    totalPrice += item.amount;
                }
                else {
                    Item item = ItemFactory.create(4, context);
                    item.applyEffect(proUnit);
                    totalPrice += item.amount;
                }
            }
            else if (conUnit.type == 28) {
                if (proUnit.shield == 0) {
                    Item item = ItemFactory.create(5, context);
                    item.applyEffect(proUnit);
                    totalPrice += item.amount;
                }
                else {
                    Item item = ItemFactory.create(20, context);
                    item.applyEffect(proUnit);
                    totalPrice += item.amount;
                }
            }
            else if (conUnit.type == 30) {
                // Same three-way split again, each outcome with a 1 in 3 chance.
                int prop = GameRenderer.getRandom().nextInt(3);
                if (prop == 0) {
                    Item item = ItemFactory.create(32, context);
                    item.applyEffect(proUnit);
                    totalPrice += item.amount;
                }
                else if (prop == 1) {
                    Item item = ItemFactory.create(31, context);
                    item.applyEffect(proUnit);
                    totalPrice += item.amount;
                }
                else {
                    if (proUnit.shield == 0) {
                        Item item = ItemFactory.create(1, context);
                        item.applyEffect(proUnit);
                        totalPrice += item.amount;
                    }
                    else {
                        Item item = ItemFactory.create(30, context);
                        item.applyEffect(proUnit);
                        totalPrice += item.amount;
                    }
                }
            }
            else if (conUnit.type == 29) {
                if (proUnit.shield == 0) {
                    Item item = ItemFactory.create(20, context);
                    item.applyEffect(proUnit);
                    totalPrice += item.amount;
                }
                else {
                    Item item = ItemFactory.create(5, context);
                    item.applyEffect(proUnit);
                    totalPrice += item.amount;
                }
            }
            else if (conUnit.type == 31) {
                if (proUnit.shield == 0) {
                    Item item = ItemFactory.create(20, context);
                    item.applyEffect(proUnit);
                    totalPrice += item.amount;
                }
                else {
                    Item item = ItemFactory.create(20, context);
                    item.applyEffect(proUnit);
                    totalPrice += item.amount;
                }
            }
            else if (conUnit.type == 32) {
                if (proUnit.shield == 0) {
                    Item item = ItemFactory.create(21, context);
                    item.applyEffect(proUnit);
                    totalPrice += item.amount;
                }
                else {
                    Item item = ItemFactory.create(21, context);
                    item.applyEffect(proUnit);
                    totalPrice += item.amount;
                }
            }
        }

        // The fallback runs whenever nothing was bought above: level 1, the 3 in 10 miss, or an
        // opponent type with no entry.
        if (totalPrice == 0) {
            int special = GameRenderer.getRandom().nextInt(10);
            // A draw of 0 or 1 out of 10 (2 in 10) deliberately buys nothing, and the method then
            // returns 0.
            if (special < 2) {
            }
            else {
                // From here the choice depends on proUnit's own type, with either the opponent's
                // shield or a coin flip deciding between two options.
                if (proUnit.type == 2) {
                    if (conUnit.shield == 0) {
                        Item item = ItemFactory.create(2, context);
                        item.applyEffect(proUnit);
                        totalPrice += item.amount;
                        item = ItemFactory.create(5, context);
                        item.applyEffect(proUnit);
                        totalPrice += item.amount;

                    } else {
                        Item item = ItemFactory.create(1, context);
                        item.applyEffect(proUnit);
                        totalPrice += item.amount;
                        item = ItemFactory.create(5, context);
                        item.applyEffect(proUnit);
                        totalPrice += item.amount;
                    }
                }
                else if (proUnit.type == 1) {
                    // For types 1, 4 and 22, an unshielded opponent leads to no purchase at all.
                    if (conUnit.shield == 0) {
                        ;
                    } else {
                        Item item = ItemFactory.create(1, context);
                        item.applyEffect(proUnit);
                        totalPrice += item.amount;
                    }
                }
                else if (proUnit.type == 4) {
                    if (conUnit.shield == 0) {
                        ;
                    } else {
                        Item item = ItemFactory.create(1, context);
                        item.applyEffect(proUnit);
                        totalPrice += item.amount;
                    }
                }
                else if (proUnit.type == 5) {
                    if (GameRenderer.getRandom().nextInt(2) == 0) {
                        Item item = ItemFactory.create(21, context);
                        item.applyEffect(proUnit);
                        totalPrice += item.amount;
                    } else {
                        Item item = ItemFactory.create(20, context);
                        item.applyEffect(proUnit);
                        totalPrice += item.amount;
                        item = ItemFactory.create(5, context);
                        item.applyEffect(proUnit);
                        totalPrice += item.amount;
                    }
                }
                else if (proUnit.type == 6) {
                    if (GameRenderer.getRandom().nextInt(2) == 0) {
                        Item item = ItemFactory.create(21, context);
                        item.applyEffect(proUnit);
                        totalPrice += item.amount;
                    } else {
                        Item item = ItemFactory.create(20, context);
                        item.applyEffect(proUnit);
                        totalPrice += item.amount;
                        item = ItemFactory.create(5, context);
                        item.applyEffect(proUnit);
                        totalPrice += item.amount;
                    }
                }
                else if (proUnit.type == 7) {
                    if (conUnit.shield == 0) {
                        Item item = ItemFactory.create(4, context);
                        item.applyEffect(proUnit);
                        totalPrice += item.amount;
                    } else {
                        Item item = ItemFactory.create(1, context);
                        item.applyEffect(proUnit);
                        totalPrice += item.amount;
                    }
                }
                else if (proUnit.type == 8) {
                    if (conUnit.shield == 0) {
                        Item item = ItemFactory.create(5, context);
                        item.applyEffect(proUnit);
                        totalPrice += item.amount;
                    } else {
                        Item item = ItemFactory.create(1, context);
                        item.applyEffect(proUnit);
                        totalPrice += item.amount;
                        item = ItemFactory.create(5, context);
                        item.applyEffect(proUnit);
                        totalPrice += item.amount;
                    }
                }
                else if (proUnit.type == 9) {
                    if (conUnit.shield == 0) {
                        Item item = ItemFactory.create(5, context);
                        item.applyEffect(proUnit);
                        totalPrice += item.amount;
                        item = ItemFactory.create(2, context);
                        item.applyEffect(proUnit);
                        totalPrice += item.amount;
                    } else {
                        Item item = ItemFactory.create(2, context);
                        item.applyEffect(proUnit);
                        totalPrice += item.amount;
                    }
                }
                else if (proUnit.type == 10) {
                    if (GameRenderer.getRandom().nextInt(2) == 0) {
                        Item item = ItemFactory.create(21, context);
                        item.applyEffect(proUnit);
                        totalPrice += item.amount;
                    } else {
                        Item item = ItemFactory.create(20, context);
                        item.applyEffect(proUnit);
                        totalPrice += item.amount;
                        item = ItemFactory.create(5, context);
                        item.applyEffect(proUnit);
                        totalPrice += item.amount;
                    }
                }
                else if (proUnit.type == 11) {
                    if (conUnit.shield == 0) {
                        Item item = ItemFactory.create(5, context);
                        item.applyEffect(proUnit);
                        totalPrice += item.amount;
                        item = ItemFactory.create(2, context);
                        item.applyEffect(proUnit);
                        totalPrice += item.amount;
                    } else {
                        Item item = ItemFactory.create(1, context);
                        item.applyEffect(proUnit);
                        totalPrice += item.amount;
                    }
                }
                else if (proUnit.type == 13) {
                    if (conUnit.shield == 0) {
                        Item item = ItemFactory.create(5, context);
                        item.applyEffect(proUnit);
                        totalPrice += item.amount;
                        item = ItemFactory.create(2, context);
                        item.applyEffect(proUnit);
                        totalPrice += item.amount;
                    } else {
                        Item item = ItemFactory.create(1, context);
                        item.applyEffect(proUnit);
                        totalPrice += item.amount;
                    }
                }
                else if (proUnit.type == 14) {
                    if (conUnit.shield == 0) {
                        Item item = ItemFactory.create(4, context);
                        item.applyEffect(proUnit);
                        totalPrice += item.amount;
                    } else {
                        Item item = ItemFactory.create(1, context);
                        item.applyEffect(proUnit);
                        totalPrice += item.amount;
                        item = ItemFactory.create(2, context);
                        item.applyEffect(proUnit);
                        totalPrice += item.amount;
                    }
                }
                else if (proUnit.type == 16) {
                    if (GameRenderer.getRandom().nextInt(2) == 0) {
                        Item item = ItemFactory.create(21, context);
                        item.applyEffect(proUnit);
                        totalPrice += item.amount;
                    } else {
                        Item item = ItemFactory.create(20, context);
                        item.applyEffect(proUnit);
                        totalPrice += item.amount;
                        item = ItemFactory.create(5, context);
                        item.applyEffect(proUnit);
                        totalPrice += item.amount;
                    }
                }
                else if (proUnit.type == 17) {
                    if (GameRenderer.getRandom().nextInt(2) == 0) {
                        Item item = ItemFactory.create(20, context);
                        item.applyEffect(proUnit);
                        totalPrice += item.amount;
                    }
                    else {
                        Item item = ItemFactory.create(20, context);
                        item.applyEffect(proUnit);
                        totalPrice += item.amount;
                        item = ItemFactory.create(5, context);
                        item.applyEffect(proUnit);
                        totalPrice += item.amount;
                    }
                }
                else if (proUnit.type == 18) {
                    if (GameRenderer.getRandom().nextInt(2) == 0) {
                        Item item = ItemFactory.create(20, context);
                        item.applyEffect(proUnit);
                        totalPrice += item.amount;
                    } else {
                        Item item = ItemFactory.create(20, context);
                        item.applyEffect(proUnit);
                        totalPrice += item.amount;
                        item = ItemFactory.create(5, context);
                        item.applyEffect(proUnit);
                        totalPrice += item.amount;
                    }
                }
                else if (proUnit.type == 19) {
                    if (GameRenderer.getRandom().nextInt(2) == 0) {
                        Item item = ItemFactory.create(31, context);
                        item.applyEffect(proUnit);
                        totalPrice += item.amount;
                    } else {
                        Item item = ItemFactory.create(30, context);
                        item.applyEffect(proUnit);
                        totalPrice += item.amount;
                        item = ItemFactory.create(5, context);
                        item.applyEffect(proUnit);
                        totalPrice += item.amount;
                    }
                }
                else if (proUnit.type == 20) {
                    if (conUnit.shield == 0) {
                        Item item = ItemFactory.create(5, context);
                        item.applyEffect(proUnit);
                        totalPrice += item.amount;
                        item = ItemFactory.create(2, context);
                        item.applyEffect(proUnit);
                        totalPrice += item.amount;
                    } else {
                        Item item = ItemFactory.create(1, context);
                        item.applyEffect(proUnit);
                        totalPrice += item.amount;
                        item = ItemFactory.create(2, context);
                        item.applyEffect(proUnit);
                        totalPrice += item.amount;
                    }
                }
                else if (proUnit.type == 21) {
                    if (GameRenderer.getRandom().nextInt(2) == 0) {
                        Item item = ItemFactory.create(20, context);
                        item.applyEffect(proUnit);
                        totalPrice += item.amount;
                        item = ItemFactory.create(5, context);
                        item.applyEffect(proUnit);
                        totalPrice += item.amount;
                    } else {
                        Item item = ItemFactory.create(2, context);
                        item.applyEffect(proUnit);
                        totalPrice += item.amount;
                        item = ItemFactory.create(5, context);
                        item.applyEffect(proUnit);
                        totalPrice += item.amount;
                    }
                }
                else if (proUnit.type == 22) {
                    if (conUnit.shield == 0) {
                        ;
                    } else {
                        Item item = ItemFactory.create(1, context);
                        item.applyEffect(proUnit);
                        totalPrice += item.amount;
                        item = ItemFactory.create(5, context);
                        item.applyEffect(proUnit);
                        totalPrice += item.amount;
                    }
                }
                else if (proUnit.type == 23) {
                    if (GameRenderer.getRandom().nextInt(2) == 0) {
                        Item item = ItemFactory.create(30, context);
                        item.applyEffect(proUnit);
                        totalPrice += item.amount;
                        item = ItemFactory.create(5, context);
                        item.applyEffect(proUnit);
                        totalPrice += item.amount;
                    } else {
                        Item item = ItemFactory.create(32, context);
                        item.applyEffect(proUnit);
                        totalPrice += item.amount;
                    }
                }
                else if (proUnit.type == 25) {
                    // Type 25 buys items 20 and 5 on one side of the coin flip and nothing on the
                    // other.
                    if (GameRenderer.getRandom().nextInt(2) == 0) {
                        Item item = ItemFactory.create(20, context);
                        item.applyEffect(proUnit);
                        totalPrice += item.amount;
                        item = ItemFactory.create(5, context);
                        item.applyEffect(proUnit);
                        totalPrice += item.amount;
                    } else {
                    }
                }
                else if (proUnit.type == 26) {
                    if (GameRenderer.getRandom().nextInt(2) == 0) {
                        Item item = ItemFactory.create(20, context);
                        item.applyEffect(proUnit);
                        totalPrice += item.amount;
                        item = ItemFactory.create(5, context);
                        item.applyEffect(proUnit);
                        totalPrice += item.amount;
                    } else {
                        Item item = ItemFactory.create(21, context);
                        item.applyEffect(proUnit);
                        totalPrice += item.amount;
                    }
                }
                else if (proUnit.type == 27) {
                    if (GameRenderer.getRandom().nextInt(2) == 0) {
                        Item item = ItemFactory.create(20, context);
                        item.applyEffect(proUnit);
                        totalPrice += item.amount;
                        item = ItemFactory.create(5, context);
                        item.applyEffect(proUnit);
                        totalPrice += item.amount;
                    } else {
                        Item item = ItemFactory.create(21, context);
                        item.applyEffect(proUnit);
                        totalPrice += item.amount;
                    }
                }
                else if (proUnit.type == 28) {
                    if (GameRenderer.getRandom().nextInt(2) == 0) {
                        Item item = ItemFactory.create(30, context);
                        item.applyEffect(proUnit);
                        totalPrice += item.amount;
                    } else {
                        Item item = ItemFactory.create(5, context);
                        item.applyEffect(proUnit);
                        totalPrice += item.amount;
                    }
                }
                else if (proUnit.type == 30) {
                    if (GameRenderer.getRandom().nextInt(2) == 0) {
                        Item item = ItemFactory.create(20, context);
                        item.applyEffect(proUnit);
                        totalPrice += item.amount;
                        item = ItemFactory.create(5, context);
                        item.applyEffect(proUnit);
                        totalPrice += item.amount;
                    } else {
                        Item item = ItemFactory.create(2, context);
                        item.applyEffect(proUnit);
                        totalPrice += item.amount;
                        item = ItemFactory.create(5, context);
                        item.applyEffect(proUnit);
                        totalPrice += item.amount;
                    }
                }
                else if (proUnit.type == 29) {
                    if (GameRenderer.getRandom().nextInt(2) == 0) {
                        Item item = ItemFactory.create(30, context);
                        item.applyEffect(proUnit);
                        totalPrice += item.amount;
                    } else {
                        Item item = ItemFactory.create(5, context);
                        item.applyEffect(proUnit);
                        totalPrice += item.amount;
                    }
                }
                else if (proUnit.type == 31) {
                    if (GameRenderer.getRandom().nextInt(2) == 0) {
                        Item item = ItemFactory.create(4, context);
                        item.applyEffect(proUnit);
                        totalPrice += item.amount;
                    } else {
                        Item item = ItemFactory.create(5, context);
                        item.applyEffect(proUnit);
                        totalPrice += item.amount;
                    }
                }
                else if (proUnit.type == 32) {
                    if (GameRenderer.getRandom().nextInt(2) == 0) {
                        Item item = ItemFactory.create(4, context);
                        item.applyEffect(proUnit);
                        totalPrice += item.amount;
                    } else {
                        Item item = ItemFactory.create(5, context);
                        item.applyEffect(proUnit);
                        totalPrice += item.amount;
                    }
                }
            }
        }
        // The result may be 0, which still counts as a completed counter turn in planAllocation.
        return totalPrice;
    }

    /**
     * Returns the candidate index with the highest price, or -1 if the list is empty or no price
     * is above 0. The strict comparison keeps the first one seen on a tie; for example, prices
     * 100, 300, 300 pick the second entry.
     */
    static int pickMostExpensive(List<Integer> canBuy, Context context) {
        int mostExpensive = 0;
        int mostExpensiveType = -1;
        for (int i = 0; i < canBuy.size(); i++) {
            int key = canBuy.get(i);
            Item item = ItemFactory.create(key, context);
            if (mostExpensive < item.amount) {
                mostExpensive = item.amount;
                mostExpensiveType = key;
            }
        }

        return mostExpensiveType;
    }

    /**
     * Scores every candidate against rule thresholds and returns the key of the last rule that
     * fired, or -1 when none did. Here unit is the buyer and demoUnit its opponent, as
     * planAllocation passes them.
     */
    static int pickBestUnit(Unit unit, Unit demoUnit, List<Integer> canBuy, Context context) {
        int priority = 0;
        int bestType = -1;

        for (int i = 0; i < canBuy.size(); i++) {
            // Each candidate draws its own 0..2 bonus. A rule takes over when the current priority
            // is below its base plus this bonus, but it stores only the base. For example, after a
            // base-5 pick, a base-4 rule wins only on a bonus of 2 (5 < 6), while a base-3 rule
            // can never beat it (5 < 5 fails).
            int prop = GameRenderer.getRandom().nextInt(3);
            int key = canBuy.get(i);
            Item item = ItemFactory.create(key, context);

            // The top rule, base 10, buys item 0 for a low-hp unit: under 500 hp without a shield
            // or under 300 with one.
            if (((unit.hp < 500 && unit.shield == 0) || (unit.hp < 300 && unit.shield > 0)) && item.type == 0 && priority < 10 + prop) {
                priority = 10;
                bestType = key;
            }
            // Item 11 scores 9 when the unit is under 1500 hp unshielded, or under 1000 shielded,
            // and the opponent has more hp than it.
            if (((unit.hp < 1500 && unit.shield == 0) || (unit.hp < 1000 && unit.shield > 0)) && item.type == 11 && priority < 9 + prop && demoUnit.hp > unit.hp) {
                priority = 9;
                bestType = key;
            }
            if ((demoUnit.type == 3 || demoUnit.type == 19 || demoUnit.type == 1 || demoUnit.type == 10 || demoUnit.type == 16 || demoUnit.type == 13)  && item.type == 2 && priority < 5 + prop) {
                priority = 5;
                bestType = key;
            }
            if ((demoUnit.type == 3 || demoUnit.type == 10 || demoUnit.type == 13)  && item.type == 3 && priority < 5 + prop) {
                priority = 5;
                bestType = key;
            }
            // Rules later in this order are checked against the priority just set by earlier ones
            // for the same candidate, so one candidate can match several rules; the key stays the
            // same either way.
            if (unit.shield == 0 && item.type == 5 && priority < 3 + prop) {
                priority = 3;
                bestType = key;
            }
            if (unit.shield == 0 && item.type == 4 && priority < 2 + prop) {
                priority = 2;
                bestType = key;
            }
            if (unit.shield > 0 && item.type == 4 && priority < 3 + prop) {
                priority = 3;
                bestType = key;
            }
            if (unit.shield == 0 && demoUnit.shield > 0 && item.type == 1 && priority < 6 + prop) {
                priority = 6;
                bestType = key;
            }
            if (unit.shield > 0 && item.type == 20 && priority < 7 + prop) {
                priority = 7;
                bestType = key;
            }
            if (unit.shield > 0 && demoUnit.shield == 0 && item.type == 10 && priority < 7 + prop) {
                priority = 7;
                bestType = key;
            }
            if (unit.shield > 0 && demoUnit.shield == 0 && item.type == 30 && priority < 2 + prop) {
                priority = 2;
                bestType = key;
            }
            if (demoUnit.shield == 0 && (item.type == 31 || item.type == 32) && priority < 2 + prop) {
                priority = 2;
                bestType = key;
            }
            if ((demoUnit.type == 18 || demoUnit.type == 16 || demoUnit.type == 5) && (item.type == 31 || item.type == 32 || item.type == 30)  && priority < 4 + prop) {
                priority = 4;
                bestType = key;
            }
            // Item 33 scores 6 only while the unit has stacks above 0.
            if (unit.stacks > 0 && item.type == 33 && priority < 6 + prop) {
                priority = 6;
                bestType = key;
            }
            if (demoUnit.shield > 0 && item.type == 12 && priority < 8 + prop) {
                priority = 8;
                bestType = key;
            }
            if (unit.shield > 0 && item.type == 13 && priority < 7 + prop) {
                priority = 7;
                bestType = key;
            }
            if (demoUnit.shield == 0 && item.type == 23 && priority < 9 + prop) {
                priority = 9;
                bestType = key;
            }
            if (unit.shield > 0 && item.type == 21 && priority < 5 + prop) {
                priority = 5;
                bestType = key;
            }
            if (unit.shield > 0 && demoUnit.shield == 0 && item.type == 22 && priority < 5 + prop) {
                priority = 5;
                bestType = key;
            }
        }

        // A result of -1 makes planAllocation fall back to its random roll.
        return bestType;
    }
}
