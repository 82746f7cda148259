/*
 * Builds a preset description record for a numbered gallery kind. The static factory create starts
 * every numeric limit at Integer.MAX_VALUE, then checks the requested kind against a chain of
 * independent if blocks. Each block tests a different constant, so at most one runs. That block
 * fills in the limits, text lines from Android string resources and a level, and may place units
 * made by BattleField.createUnit at fixed x positions. Callers read the public fields of the
 * returned object directly, and no member changes them after create returns.
 */
package com.caldedor.vs4.render;

import android.content.Context;

import com.caldedor.vs4.R;
import com.caldedor.vs4.hero.BattleField;
import com.caldedor.vs4.hero.Unit;

import java.util.ArrayList;

/**
 * Plain data holder with public mutable fields; no getters, setters or validation, so whatever
 * create or a caller assigns is what readers see.
 */
public class GalleryInfo {
	/**
	 * Set per kind and not unique: for example, kinds 7, 26 and 27 all get 1, and kinds 17 and 23
	 * both get 21; left at 0 for an unrecognised kind.
	 */
	public int level;
	/**
	 * Copied from the kind argument inside each matching branch, so it stays 0 when create is
	 * given a kind no branch handles; a reader can use 0 to spot that case.
	 */
	public int kind;

	/**
	 * Text lines default to empty strings, so a kind that fills only desc1 to desc3 leaves desc4
	 * as "" rather than null.
	 */
	public String desc1 = "";
	public String desc2 = "";
	public String desc3 = "";
	public String desc4 = "";

	/**
	 * Only kinds 8 and 32 assign any of these; every other kind leaves them empty.
	 */
	public String extraLine1 = "";
	public String extraLine2 = "";
	public String extraLine3 = "";
	public String extraLine4 = "";
	public String extraLine5 = "";

	/**
	 * subtitle and footer are only set by some kinds and always copy a string that another field
	 * of the same kind also receives, for example subtitle repeats the desc2 resource.
	 */
	public String subtitle = "";
	public String footer = "";

	/**
	 * Up to twelve per-kind thresholds. Branches set them in no shared order of size: kind 1 gives
	 * third 120 below first 720. Code reading them therefore cannot assume they ascend, and must
	 * treat Integer.MAX_VALUE as unset.
	 */
	public int firstLimit;
	public int secondLimit;
	public int thirdLimit;
	public int fourthLimit;
	public int fifthLimit;
	public int sixthLimit;
	public int seventhLimit;
	public int eighthLimit ;
	public int ninthLimit ;
	public int tenthLimit ;
	public int eleventhLimit;
	public int twelfthLimit;

	/**
	 * Each kind sets at most one of these three. Kinds 16, 18, 20, 22, 28 and 30 set none, so all
	 * three stay at Integer.MAX_VALUE there.
	 */
	public int timeLimit;
	public int countLimit;
	public int extent;

	/**
	 * Fresh, empty lists per instance; branches append units in source order, which is the order a
	 * reader iterating the list sees, not sorted by posX.
	 */
	public ArrayList<Unit> items = new ArrayList<>();
	/**
	 * Holds references to units that are also in items, not copies, so a change to such a unit
	 * through one list shows in the other.
	 */
	public ArrayList<Unit> extraItems = new ArrayList<>();

	/**
	 * Each branch calls context.getString, so context must be non-null for any handled kind; for
	 * an unhandled kind no branch runs and context is never touched. The units are freshly created
	 * on every call, so two calls never share Unit objects.
	 */
	public static GalleryInfo create(int kind, Context context) {
		GalleryInfo info = new GalleryInfo();

		// limits a gallery entry does not set stay at Integer.MAX_VALUE
		info.firstLimit = Integer.MAX_VALUE;
		info.secondLimit = Integer.MAX_VALUE;
		info.thirdLimit = Integer.MAX_VALUE;
		info.fourthLimit = Integer.MAX_VALUE;
		info.fifthLimit = Integer.MAX_VALUE;
		info.sixthLimit = Integer.MAX_VALUE;
		info.seventhLimit = Integer.MAX_VALUE;
		info.timeLimit = Integer.MAX_VALUE;
		info.countLimit = Integer.MAX_VALUE;
		info.extent = Integer.MAX_VALUE;

		// The eighth to twelfth limits get the same default; only kinds 8 and 32 override
		// eighthLimit, and only kind 8 overrides ninth to twelfth.
		info.fourthLimit = Integer.MAX_VALUE;
		info.eighthLimit = Integer.MAX_VALUE;
		info.ninthLimit = Integer.MAX_VALUE;
		info.tenthLimit = Integer.MAX_VALUE;
		info.eleventhLimit = Integer.MAX_VALUE;
		info.twelfthLimit = Integer.MAX_VALUE;
		// Each branch starts by copying its constant into info.kind, so the returned kind always
		// equals the argument whenever a branch matched.
		if(kind == 2){
			info.kind = 2;
			info.firstLimit = 620;
			info.secondLimit = 990;
			info.thirdLimit = 1370;
			info.desc1 = context.getString(R.string.zf_gal_desc1);
			info.desc2 = context.getString(R.string.zf_gal_desc2);
			info.desc3 = context.getString(R.string.zf_gal_desc3);
			info.level = 10;
			info.timeLimit = 100;
			// createUnit is given a type number and returns a unit whose position this code then
			// overrides; other unit fields keep whatever createUnit set.
			Unit unit = BattleField.createUnit(221);
			unit.posX = 1000;
			info.items.add(unit);

			unit = BattleField.createUnit(221);
			unit.posX = 1200;
			info.items.add(unit);
		}
		// Branches are not else-if, but because each compares kind with a distinct constant only
		// one body can run; adding a new kind means adding a new block with an unused constant.
		if(kind == 1){
			info.kind = 1;
			info.firstLimit = 720;
			info.secondLimit = 760;
			info.thirdLimit = 120;

			info.desc1 = context.getString(R.string.gy_gal_desc1);
			info.desc2 = context.getString(R.string.gy_gal_desc2);
			info.desc3 = context.getString(R.string.gy_gal_desc3);

			info.level = 7;
			info.extent = 840;
			Unit unit = BattleField.createUnit(225);
			unit.posX = 1500;
			// hp is set to half of maxHp, with whatever rounding the field types give, instead of
			// the value createUnit produced.
			unit.hp = unit.maxHp /2;
			info.items.add(unit);

			unit = BattleField.createUnit(225);
			unit.posX = 1300;
			unit.hp = unit.maxHp /2;

			info.items.add(unit);
		}
		// No units are created for this kind, so both lists stay empty; five limits, four text
		// lines and a footer are set.
		if(kind == 7){
			info.kind = 7;
			info.firstLimit = 900;
			info.secondLimit = 600;
			info.sixthLimit = 1220;
			info.thirdLimit = 300;
			info.fourthLimit = 1500;
			info.desc1 = context.getString(R.string.td_gal_desc1);
			// desc4 takes the second resource and desc2 and desc3 take the third and fourth, so
			// field order does not follow resource numbering here.
			info.desc4 = context.getString(R.string.td_gal_desc2);
			info.desc2 = context.getString(R.string.td_gal_desc3);
			info.desc3 = context.getString(R.string.td_gal_desc4);
			info.footer = context.getString(R.string.td_gal_desc5);
			info.level =1;
			info.extent = 120;
			info.timeLimit = 770;
		}
		if(kind == 11){
			info.kind = 11;
			info.firstLimit = 100;
			info.secondLimit = 220;
			info.thirdLimit = 800;
			info.fourthLimit = 1100;
			info.desc1 = context.getString(R.string.yp_gal_desc1);
			info.desc2 = context.getString(R.string.yp_gal_desc2);
			info.desc4 = context.getString(R.string.yp_gal_desc3);
			info.desc3 = context.getString(R.string.yp_gal_desc4);
			info.level = 8;
			info.extent = 140;
			Unit unit = BattleField.createUnit(221);
			unit.posX = 800;
			info.items.add(unit);

			unit = BattleField.createUnit(221);
			unit.posX = 600;
			info.items.add(unit);
		}
		if(kind == 10){
			info.kind = 10;
			info.firstLimit = 120;
			info.secondLimit = 920;
			info.thirdLimit = 680;
			info.desc1 = context.getString(R.string.sl_gal_desc1);
			info.desc2 = context.getString(R.string.sl_gal_desc2);
			info.desc3 = context.getString(R.string.sl_gal_desc3);
			info.level = 11;
			info.extent = 700;
		}
		// Sets countLimit rather than timeLimit or extent; fifthLimit is used while fourthLimit
		// stays at its default.
		if(kind == 6){
			info.kind = 6;
			info.firstLimit = 120;
			info.secondLimit = 320;
			info.thirdLimit = 800;
			info.fifthLimit = 1100;
			info.desc1 = context.getString(R.string.sm_gal_desc1);
			info.desc2 = context.getString(R.string.sm_gal_desc2);
			// subtitle receives the same resource as desc2, so both show identical text.
			info.subtitle = context.getString(R.string.sm_gal_desc2);
			info.desc3 = context.getString(R.string.sm_gal_desc3);
			info.level = 4;
			info.countLimit = 1000;
		}
		if(kind == 9){
			info.kind = 9;
			info.firstLimit =500;
			info.secondLimit = 760;
			info.thirdLimit = 880;
			info.desc1 = context.getString(R.string.bk_gal_desc1);
			info.desc2 = context.getString(R.string.bk_gal_desc2);
			info.desc3 = context.getString(R.string.bk_gal_desc3);
			info.level = 6;
			info.timeLimit = 120;
			Unit unit = BattleField.createUnit(221);
			unit.posX =1300;
			info.items.add(unit);

			unit = BattleField.createUnit(221);
			unit.posX = 1400;
			info.items.add(unit);
		}
		if(kind == 4){
			info.kind = 4;
			info.firstLimit = 450;
			info.secondLimit = 860;
			info.thirdLimit = 1040;
			info.desc1 = context.getString(R.string.gm_gal_desc1);
			info.desc2 = context.getString(R.string.gm_gal_desc2);
			info.desc3 = context.getString(R.string.gm_gal_desc3);
			info.level = 9;
			info.extent = 410;
			// Two type-240 units and one type-301 unit are added in that order, at x 1400, 1500
			// and 1600.
			Unit unit = BattleField.createUnit(240);
			unit.posX = 1400;
			info.items.add(unit);

			unit = BattleField.createUnit(240);
			unit.posX = 1500;
			info.items.add(unit);

			unit = BattleField.createUnit(301);
			unit.posX = 1600;
			info.items.add(unit);
		}
		// This kind uses the most fields of any branch: nine limits, four desc lines and all five
		// extra lines.
		if(kind == 8){
			info.kind = 8;
			info.firstLimit = 600;
			info.secondLimit = 770;
			info.thirdLimit = 240;
			info.fourthLimit = 970;
			// From eighthLimit on, each value is the previous one plus 190: 970 + 190 = 1160, then
			// 1350, 1540, 1730 and 1920.
			info.eighthLimit = 1160;
			info.ninthLimit = 1350;
			info.tenthLimit = 1540;
			info.eleventhLimit = 1730;
			info.twelfthLimit = 1920;
			info.desc1 = context.getString(R.string.tk_gal_desc1);
			info.desc2 = context.getString(R.string.tk_gal_desc2);
			info.desc3 = context.getString(R.string.tk_gal_desc3);
			info.desc4 = context.getString(R.string.tk_gal_desc4);
			// extraLine1 repeats the resource used for desc4, and extraLine2 to extraLine5 all
			// read the same fifth resource, so those four lines are identical.
			info.extraLine1= context.getString(R.string.tk_gal_desc4);
			info.extraLine2= context.getString(R.string.tk_gal_desc5);
			info.extraLine3= context.getString(R.string.tk_gal_desc5);
			info.extraLine4= context.getString(R.string.tk_gal_desc5);
			info.extraLine5= context.getString(R.string.tk_gal_desc5);
			info.level = 13;
			info.timeLimit = 632;
		}
		if(kind == 5){
			info.kind = 5;
			info.firstLimit = 30;
			info.secondLimit = 640;
			info.thirdLimit = 760;
			info.fifthLimit = 1130;
			info.desc1 = context.getString(R.string.we_gal_desc1);
			info.desc2 = context.getString(R.string.we_gal_desc2);
			info.subtitle = context.getString(R.string.we_gal_desc2);
			info.desc3 = context.getString(R.string.we_gal_desc3);
			info.level = 3;
			info.extent = 770;
			Unit unit = BattleField.createUnit(225);
			unit.posX = 1400;
			info.items.add(unit);

			unit = BattleField.createUnit(225);
			unit.posX = 1500;
			info.items.add(unit);

			unit = BattleField.createUnit(225);
			unit.posX = 1300;
			info.items.add(unit);

			unit = BattleField.createUnit(225);
			unit.posX = 1200;
			info.items.add(unit);
		}
		// fifthLimit is set while fourthLimit keeps Integer.MAX_VALUE, so a reader cannot stop at
		// the first unset limit.
		if(kind == 3){
			info.kind = 3;
			info.firstLimit = 620;
			info.secondLimit = 516;
			info.thirdLimit = 150;
			info.fifthLimit = 830;
			info.desc1 = context.getString(R.string.br_gal_desc1);
			info.desc2 = context.getString(R.string.br_gal_desc2);
			info.subtitle = context.getString(R.string.br_gal_desc2);
			info.desc3 = context.getString(R.string.br_gal_desc3);
			info.level = 19;
			info.timeLimit = 400;
		}
		// secondLimit 120 is assigned before firstLimit 370; assignment order has no effect, only
		// the final values matter.
		if(kind == 17){
			info.kind = 17;
			info.secondLimit = 120;
			info.firstLimit = 370;
			info.thirdLimit = 540;
			info.desc1 = context.getString(R.string.bb_gal_desc1);
			info.desc2 = context.getString(R.string.bb_gal_desc2);
			info.desc3 = context.getString(R.string.bb_gal_desc3);
			info.level = 21;
			info.timeLimit = 60;
			Unit unit = BattleField.createUnit(240);
			unit.posX = 1400;
			info.items.add(unit);

			unit = BattleField.createUnit(240);
			unit.posX = 1500;
			info.items.add(unit);

			unit = BattleField.createUnit(240);
			unit.posX = 1300;
			info.items.add(unit);

			unit = BattleField.createUnit(240);
			unit.posX = 1200;
			info.items.add(unit);
		}
		// No units, no extent, time or count limit: only three limits, three text lines and level
		// 2.
		if(kind == 16){
			info.kind = 16;
			info.firstLimit = 60;
			info.secondLimit = 720;
			info.thirdLimit = 400;
			info.desc1 = context.getString(R.string.dh_gal_desc1);
			info.desc2 = context.getString(R.string.dh_gal_desc2);
			info.desc3 = context.getString(R.string.dh_gal_desc3);
			info.level = 2;
		}
		// Only desc1 comes from the fourth resource, while desc2, desc3 and footer take the first
		// three.
		if(kind == 18){
			info.kind = 18;
			info.firstLimit = 560;
			info.secondLimit = 60;
			info.thirdLimit = 310;
			info.sixthLimit = 920;
			info.desc2 = context.getString(R.string.pk_gal_desc1);
			info.desc3 = context.getString(R.string.pk_gal_desc2);
			info.footer = context.getString(R.string.pk_gal_desc3);
			info.desc1 = context.getString(R.string.pk_gal_desc4);
			info.level = 17;
			Unit unit = BattleField.createUnit(204);
			unit.posX = 1300;
			info.items.add(unit);
			// The first type-204 unit is added once to items and twice to extraItems, so
			// extraItems holds two references to one object that also sits in items.
			info.extraItems.add(unit);
			info.extraItems.add(unit);

			unit = BattleField.createUnit(204);
			unit.posX = 1400;
			info.items.add(unit);

			unit = BattleField.createUnit(204);
			unit.posX = 1500;
			info.items.add(unit);
		}
		if(kind == 19){
			info.kind = 19;
			info.firstLimit = 60;
			info.secondLimit = 750;
			info.thirdLimit = 600;
			info.fourthLimit = 890;
			info.desc1 = context.getString(R.string.bw_gal_desc1);
			info.desc2 = context.getString(R.string.bw_gal_desc2);
			info.desc3 = context.getString(R.string.bw_gal_desc3);
			info.desc4 = context.getString(R.string.bw_gal_desc4);
			info.level = 5;
			info.countLimit = 60;
			Unit unit = BattleField.createUnit(220);
			unit.posX = 1300;
			info.items.add(unit);

			unit = BattleField.createUnit(220);
			unit.posX = 1400;
			info.items.add(unit);

			unit = BattleField.createUnit(220);
			unit.posX = 1500;
			info.items.add(unit);
		}
		// Text and three limits only; both unit lists stay empty.
		if(kind == 20){
			info.kind = 20;
			info.firstLimit = 860;
			info.secondLimit = 430;
			info.thirdLimit = 680;
			info.desc1 = context.getString(R.string.ms_gal_desc1);
			info.desc2 = context.getString(R.string.ms_gal_desc2);
			info.desc3 = context.getString(R.string.ms_gal_desc3);
			info.level = 22;
		}
		if(kind == 22){
			info.kind = 22;
			info.firstLimit = 700;
			info.secondLimit = 120;
			info.thirdLimit = 400;
			info.fifthLimit = 1030;
			info.sixthLimit = 1130;
			info.seventhLimit = 1900;
			info.desc1 = context.getString(R.string.bd_gal_desc1);
			info.desc2 = context.getString(R.string.bd_gal_desc2);
			info.subtitle = context.getString(R.string.bd_gal_desc2);
			info.desc3 = context.getString(R.string.bd_gal_desc3);
			info.footer = context.getString(R.string.bd_gal_desc3);
			info.level = 18;
			// Four units are added in the order 1000, 900, 1360, 1400, so items is not sorted by
			// x.
			Unit unit = BattleField.createUnit(204);
			unit.posX = 1000;
			info.items.add(unit);

			unit = BattleField.createUnit(204);
			unit.posX = 900;
			info.items.add(unit);

		    unit = BattleField.createUnit(240);
			unit.posX = 1360;
			info.items.add(unit);
			// Only the type-240 unit at 1360 also goes into extraItems; it is the same instance as
			// the third entry of items.
			info.extraItems.add(unit);

			unit = BattleField.createUnit(204);
			unit.posX = 1400;
			info.items.add(unit);
		}
		if(kind == 21){
			info.kind = 21;
			info.firstLimit = 60;
			info.secondLimit = 360;
			info.thirdLimit = 1320;
			info.desc1 = context.getString(R.string.mg_gal_desc1);
			info.desc2 = context.getString(R.string.mg_gal_desc2);
			info.desc3 = context.getString(R.string.mg_gal_desc3);
			info.extent = 320;
			info.level = 14;
			Unit unit = BattleField.createUnit(216);
			unit.posX = 1400;
			info.items.add(unit);

			unit = BattleField.createUnit(216);
			unit.posX = 1300;
			info.items.add(unit);

			unit = BattleField.createUnit(216);
			unit.posX = 1200;
			info.items.add(unit);

			unit = BattleField.createUnit(216);
			unit.posX = 1100;
			info.items.add(unit);
		}
		// countLimit 9620 is the largest count value any kind sets; three type-216 units sit at x
		// 400, 500 and 600.
		if(kind == 13){
			info.kind = 13;
			info.firstLimit = 60;
			info.secondLimit = 645;
			info.thirdLimit = 580;
			info.desc1 = context.getString(R.string.ne_gal_desc1);
			info.desc2 = context.getString(R.string.ne_gal_desc2);
			info.desc3 = context.getString(R.string.ne_gal_desc3);
			info.countLimit = 9620;
			info.level = 20;
			Unit unit = BattleField.createUnit(216);
			unit.posX = 400;
			info.items.add(unit);

			unit = BattleField.createUnit(216);
			unit.posX = 500;
			info.items.add(unit);

			unit = BattleField.createUnit(216);
			unit.posX = 600;
			info.items.add(unit);
		}
		if(kind == 14){
			info.kind = 14;
			info.firstLimit = 720;
			info.secondLimit = 60;
			info.thirdLimit = 800;
			info.desc1 = context.getString(R.string.rn_gal_desc1);
			info.desc2 = context.getString(R.string.rn_gal_desc2);
			info.desc3 = context.getString(R.string.rn_gal_desc3);
			info.level = 16;
			info.timeLimit = 680;
			Unit unit = BattleField.createUnit(235);
			unit.posX = 400;
			info.items.add(unit);
		}
		// Sets both countLimit 240 and thirdLimit 240 to the same number.
		if(kind == 23){
			info.kind = 23;
			info.firstLimit = 810;
			info.secondLimit = 905;
			info.thirdLimit = 240;
			info.desc1 = context.getString(R.string.sp_gal_desc1);
			info.desc2 = context.getString(R.string.sp_gal_desc2);
			info.desc3 = context.getString(R.string.sp_gal_desc3);
			info.level = 21;
			info.countLimit = 240;
			Unit unit = BattleField.createUnit(225);
			unit.posX = 1500;
			// hp is fixed at 100 instead of being derived from maxHp as in kinds 1 and 32.
			unit.hp = 100;
			info.items.add(unit);

			unit = BattleField.createUnit(225);
			unit.posX = 1300;
			unit.hp = 100;
			info.items.add(unit);
		}
		// Mixes three type-205 units placed from x 1500 downward in steps of 120 with two type-204
		// units near the left edge.
		if(kind == 25){
			info.kind = 25;
			info.firstLimit = 180;
			info.secondLimit = 1200;
			info.thirdLimit = 1000;
			info.fifthLimit = 1830;
			info.desc1 = context.getString(R.string.kk_gal_desc1);
			info.desc2 = context.getString(R.string.kk_gal_desc2);
			info.subtitle = context.getString(R.string.kk_gal_desc2);
			info.desc3 = context.getString(R.string.kk_gal_desc3);
			info.level = 5;
			info.timeLimit = 120;
			Unit unit = BattleField.createUnit(205);
			unit.posX = 1500;
			info.items.add(unit);
			unit = BattleField.createUnit(205);
			unit.posX = 1380;
			info.items.add(unit);
			unit = BattleField.createUnit(205);
			unit.posX = 1260;
			info.items.add(unit);
			unit = BattleField.createUnit(204);
			unit.posX = 200;
			// Only these two units have onTeamA set to true; the type-205 units keep the value
			// createUnit gave them.
			unit.onTeamA = true;
			info.items.add(unit);
			unit = BattleField.createUnit(204);
			unit.posX = 400;
			unit.onTeamA = true;
			info.items.add(unit);
		}
		if(kind == 26){
			info.kind = 26;
			info.firstLimit = 400;
			info.secondLimit = 1500;
			info.thirdLimit = 1000;
			info.desc1 = context.getString(R.string.gp_gal_desc1);
			info.desc2 = context.getString(R.string.gp_gal_desc2);
			info.desc3 = context.getString(R.string.gp_gal_desc3);
			info.level = 1;
			info.extent = 800;
		}
		// Shares level 1 with kinds 7 and 26; a single type-220 unit is placed at x 400.
		if(kind == 27){
			info.kind = 27;
			info.firstLimit = 870;
			info.secondLimit = 450;
			info.thirdLimit = 140;
			info.desc1 = context.getString(R.string.po_gal_desc1);
			info.desc2 = context.getString(R.string.po_gal_desc2);
			info.desc3 = context.getString(R.string.po_gal_desc3);
			info.level = 1;
			info.extent = 360;
			Unit unit = BattleField.createUnit(220);
			unit.posX = 400;
			// onTeamA is assigned false explicitly, overriding whatever createUnit set.
			unit.onTeamA = false;
			info.items.add(unit);

		}
		if(kind == 28){
			info.kind = 28;
			info.firstLimit = 440;
			info.secondLimit = 120;
			info.thirdLimit = 260;
			info.desc1 = context.getString(R.string.si_gal_desc1);
			info.desc2 = context.getString(R.string.si_gal_desc2);
			info.desc3 = context.getString(R.string.si_gal_desc3);
			info.level = 2;
			Unit unit = BattleField.createUnit(235);
			unit.posX = 1500;
			unit.onTeamA = false;
			info.items.add(unit);
		}
		// Limits are assigned second, third, then first; the values are first 700, second 320,
		// third 450.
		if(kind == 29){
			info.kind = 29;
			info.secondLimit = 320;
			info.thirdLimit = 450;
			info.firstLimit = 700;
			info.desc1 = context.getString(R.string.js_gal_desc1);
			info.desc2 = context.getString(R.string.js_gal_desc2);
			info.desc3 = context.getString(R.string.js_gal_desc3);
			info.level = 28;
			info.extent = 300;
		}
		// fifthLimit 650 is set before thirdLimit 980; fourthLimit stays at its default.
		if(kind == 30){
			info.kind = 30;
			info.firstLimit = 370;
			info.secondLimit = 50;
			info.fifthLimit = 650;
			info.thirdLimit = 980;
			info.desc1 = context.getString(R.string.rb_gal_desc1);
			info.desc2 = context.getString(R.string.rb_gal_desc2);
			info.subtitle = context.getString(R.string.rb_gal_desc2);
			info.desc3 = context.getString(R.string.rb_gal_desc3);
			info.level = 7;
		}
		if(kind == 31){
			info.kind = 31;
			info.firstLimit = 440;
			info.secondLimit = 320;
			info.thirdLimit = 1300;
			info.desc1 = context.getString(R.string.sb_gal_desc1);
			info.desc2 = context.getString(R.string.sb_gal_desc2);
			info.desc3 = context.getString(R.string.sb_gal_desc3);
			info.level = 29;
			info.timeLimit = 300;
		}
		// Besides kind 8, the only kind to set eighthLimit, here 1440.
		if(kind == 32){
			info.kind = 32;
			info.firstLimit = 60;
			info.secondLimit = 400;
			info.thirdLimit = 500;
			info.fourthLimit = 680;
			info.eighthLimit = 1440;
			info.desc1 = context.getString(R.string.nj_gal_desc1);
			info.desc2 = context.getString(R.string.nj_gal_desc2);
			info.desc3 = context.getString(R.string.nj_gal_desc3);
			// desc4 and extraLine1 reuse the first resource, so desc1, desc4 and extraLine1 show
			// the same text.
			info.desc4 = context.getString(R.string.nj_gal_desc1);
			info.extraLine1 = context.getString(R.string.nj_gal_desc1);
			info.level = 13;
			info.extent = 700;
			Unit unit = BattleField.createUnit(221);
			unit.posX = 400;
			// Both units start below full health: the first at half of maxHp.
			unit.hp = unit.maxHp /2;
			info.items.add(unit);

			unit = BattleField.createUnit(221);
			unit.posX = 500;
			// The float factor means hp must accept a float, for example a maxHp of 200 gives hp
			// 150.
			unit.hp = unit.maxHp * 0.75f;
			info.items.add(unit);
		}
		// Returned whether or not a branch matched; for an unknown kind the caller gets kind 0,
		// empty texts, empty lists and every limit at Integer.MAX_VALUE.
		return info;
	}
}
