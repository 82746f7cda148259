/*
 * Grants one-time capacity bonuses in stage type 10. checkNoEndMission compares a team A unit's
 * score with a goal chosen by the unit's type. On the first hit it raises capacity A, B or C by 3,
 * re-applies the hero stack, shows a hero line and posts a toast. Static flags shared by both
 * methods remember which goals have fired until resetFlags clears them.
 */
package com.caldedor.vs4.render;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.caldedor.vs4.R;
import com.caldedor.vs4.activity.GameActivity;
import com.caldedor.vs4.hero.Unit;

public class NoEndMission {
	/**
	 * One flag per goal. A flag is set when its goal first fires, so each bonus is granted at most
	 * once between calls to resetFlags.
	 */
	static boolean brMissionNotified = false;
	static boolean zfMissionNotified = false;
	static boolean gyMissionNotified = false;
	static boolean dhMissionNotified = false;
	static boolean weMissionNotified = false;
	static boolean gmMissionNotified = false;
	static boolean tdMissionNotified = false;
	static boolean smMissionNotified = false;
	static boolean tkMissionNotified = false;
	static boolean ypMissionNotified = false;
	static boolean bkMissionNotified = false;
	static boolean slMissionNotified = false;
	static boolean neMissionNotified = false;
	static boolean bwMissionNotified = false;
	static boolean bdMissionNotified = false;
	static boolean mgMissionNotified = false;
	static boolean msMissionNotified = false;
	static boolean rnMissionNotified = false;
	static boolean bbMissionNotified = false;
	static boolean pkMissionNotified = false;
	static boolean spMissionNotified = false;
	static boolean gpMissionNotified = false;
	static boolean kkMissionNotified = false;
	static boolean poMissionNotified = false;

	/**
	 * Clears all 24 flags, so every goal can fire again on a later check.
	 */
	public static void resetFlags(){
		brMissionNotified = false;
		zfMissionNotified = false;
		gyMissionNotified = false;
		dhMissionNotified = false;
		weMissionNotified = false;
		gmMissionNotified = false;
		tdMissionNotified = false;
		smMissionNotified = false;
		tkMissionNotified = false;
		ypMissionNotified = false;
		bkMissionNotified = false;
		slMissionNotified = false;
		neMissionNotified = false;
		bwMissionNotified = false;
		bdMissionNotified = false;
		mgMissionNotified = false;
		msMissionNotified = false;
		rnMissionNotified = false;
		bbMissionNotified = false;
		pkMissionNotified = false;
		spMissionNotified = false;
		gpMissionNotified = false;
		kkMissionNotified = false;
		poMissionNotified = false;
	}

	// Grants the stack reward and shows the message once per hero type when its goal is reached.
	public static void checkNoEndMission(Unit tu, int score){
		// Units not on team A, or any stage type other than 10, leave the method with no effect.
		if(GameState.stageType == 10 && tu.onTeamA){
			Log.d("kkk","noend evt :"+score+" "+tu);
			
			// Each counter holds the bonus for one capacity pool (A, B or C). A matching goal sets
			// exactly one of them to 3.
			int count_a = 0;
			int count_b = 0;
			int count_c = 0;
			
			
			// Every branch tests a different tu.type, so at most one goal can match per call; msg
			// stays null when none does.
			String msg = null;
			// Goals use >=, so a score that jumps past the target still counts;
			// GameActivity.activeInstance must be non-null once any goal is met.
			if(tu.type == 3 && score >= 3 && !brMissionNotified){
				msg = GameActivity.activeInstance.getString(R.string.sys_msg_noend_br_mission);
				brMissionNotified = true;
				count_a = 3;
			}
			if(tu.type == 1 && score >= 5 && !gyMissionNotified){
				msg = GameActivity.activeInstance.getString(R.string.sys_msg_noend_gy_mission);
				gyMissionNotified = true;
				count_b = 3;
			}
			// Thresholds differ by type: type 2 needs a score of 275, while types such as 4 or 16
			// need only 1.
			if(tu.type == 2 && score >= 275 && !zfMissionNotified){
				msg = GameActivity.activeInstance.getString(R.string.sys_msg_noend_zf_mission);
				zfMissionNotified = true;
				count_a = 3;
			}

			if(tu.type == 5 && score >= 5 && !weMissionNotified){
				msg = GameActivity.activeInstance.getString(R.string.sys_msg_noend_we_mission);
				weMissionNotified = true;
				count_b = 3;
			}
			if(tu.type == 4 && score >= 1 && !gmMissionNotified){
				msg = GameActivity.activeInstance.getString(R.string.sys_msg_noend_gm_mission);
				gmMissionNotified = true;
				count_c = 3;
			}
			if(tu.type == 16 && score >= 1 && !dhMissionNotified){
				msg = GameActivity.activeInstance.getString(R.string.sys_msg_noend_dh_mission);
				dhMissionNotified = true;
				count_c = 3;
			}
			if(tu.type == 6 && score >= 11 && !smMissionNotified){
				msg = GameActivity.activeInstance.getString(R.string.sys_msg_noend_sm_mission);
				smMissionNotified = true;
				count_b = 3;
			}
			if(tu.type == 7 && score >= 15 && !tdMissionNotified){
				msg = GameActivity.activeInstance.getString(R.string.sys_msg_noend_td_mission);
				tdMissionNotified = true;
				count_c = 3;
			}
			if(tu.type == 8 && score >= 3 && !tkMissionNotified){
				msg = GameActivity.activeInstance.getString(R.string.sys_msg_noend_tk_mission);
				tkMissionNotified = true;
				count_a = 3;
			}
			if(tu.type == 19 && score >= 1 && !bwMissionNotified){
				msg = GameActivity.activeInstance.getString(R.string.sys_msg_noend_bw_mission);
				bwMissionNotified = true;
				count_c = 3;
			}
			if(tu.type == 22 && score >= 1 && !bdMissionNotified){
				msg = GameActivity.activeInstance.getString(R.string.sys_msg_noend_bd_mission);
				bdMissionNotified = true;
				count_a = 3;
			}
			if(tu.type == 21 && score >= 1 && !mgMissionNotified){
				msg = GameActivity.activeInstance.getString(R.string.sys_msg_noend_mg_mission);
				mgMissionNotified = true;
				count_b = 3;
			}
			if(tu.type == 20 && score >= 1 && !msMissionNotified){
				msg = GameActivity.activeInstance.getString(R.string.sys_msg_noend_ms_mission);
				msMissionNotified = true;
				count_b = 3;
			}

			if(tu.type == 11 && score >= 3 && !ypMissionNotified){
				msg = GameActivity.activeInstance.getString(R.string.sys_msg_noend_yp_mission);
				ypMissionNotified = true;
				count_b = 3;
			}
			if(tu.type == 9 && score >= 1 && !bkMissionNotified){
				msg = GameActivity.activeInstance.getString(R.string.sys_msg_noend_bk_mission);
				bkMissionNotified = true;
				count_a = 3;
			}
			if(tu.type == 10 && score >= 3 && !slMissionNotified){
				msg = GameActivity.activeInstance.getString(R.string.sys_msg_noend_sl_mission);
				slMissionNotified = true;
				count_b = 3;
			}
			if(tu.type == 13 && score >= 4 && !neMissionNotified){
				msg = GameActivity.activeInstance.getString(R.string.sys_msg_noend_ne_mission);
				neMissionNotified = true;
				count_c = 3;
			}
			if(tu.type == 14 && score >= 10 && !rnMissionNotified){
				msg = GameActivity.activeInstance.getString(R.string.sys_msg_noend_rn_mission);
				rnMissionNotified = true;
				count_a = 3;
			}
			if(tu.type == 17 && score >= 5 && !bbMissionNotified){
				msg = GameActivity.activeInstance.getString(R.string.sys_msg_noend_bb_mission);
				bbMissionNotified = true;
				count_c = 3;
			}
			if(tu.type == 18 && score >= 5 && !pkMissionNotified){
				msg = GameActivity.activeInstance.getString(R.string.sys_msg_noend_pk_mission);
				pkMissionNotified = true;
				count_a = 3;
			}
			if(tu.type == 23 && score >= 8 && !spMissionNotified){
				msg = GameActivity.activeInstance.getString(R.string.sys_msg_noend_sp_mission);
				spMissionNotified = true;
				count_a = 3;
			}
			if(tu.type == 25 && score >= 5 && !kkMissionNotified){
				msg = GameActivity.activeInstance.getString(R.string.sys_msg_noend_kk_mission);
				kkMissionNotified = true;
				count_b = 3;
			}
			if(tu.type == 26 && score >= 1 && !gpMissionNotified){
				msg = GameActivity.activeInstance.getString(R.string.sys_msg_noend_gp_mission);
				gpMissionNotified = true;
				count_c = 3;
			}
			if(tu.type == 27 && score >= 1 && !poMissionNotified){
				msg = GameActivity.activeInstance.getString(R.string.sys_msg_noend_po_mission);
				poMissionNotified = true;
				count_c = 3;
			}
			// A non-null msg means a goal fired on this call. cancelUserHeroStack runs before any
			// capacity changes and applyUserHeroStack runs after them, bracketing the change.
			if(msg != null){
				GameActivity.activeInstance.cancelUserHeroStack(tu);
				// Only the nonzero counter is added: capacity A of 4 with count_a 3 becomes 3 + 4
				// = 7.
				if(count_a > 0){
					GameState.setCapacityA(count_a + GameState.getCapacityA());
				}
				if(count_b > 0){
					GameState.setCapacityB(count_b + GameState.getCapacityB());
				}
				if(count_c > 0){
					GameState.setCapacityC(count_c + GameState.getCapacityC());
				}

				GameActivity.activeInstance.applyUserHeroStack(tu);
				GameActivity.activeInstance.showHeroMessage(tu,R.string.h_say_stackup);
				// Posting to the main looper's Handler lets the toast be shown from whichever
				// thread calls this, since Toast needs a Looper thread.
				ToastRunnable run = new ToastRunnable(msg);
				new Handler(Looper.getMainLooper()).post(run);
			}
		}
	}
}
