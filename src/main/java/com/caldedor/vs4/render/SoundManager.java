/*
 * Drives all game audio through static state. One looping MediaPlayer plays background music, and
 * one shared SoundPool plays effects. A 2000-entry table maps slot numbers chosen by the game to
 * pool sample ids. loadSounds rebuilds the pool and fills the table from the current teams, the
 * dispatch units and the stage type. The play methods first write the shared leftVolume and
 * rightVolume fields, then call playSound, which reads them. ensureSoundPool creates the pool
 * lazily, so any entry point can be called first.
 */
package com.caldedor.vs4.render;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;

import com.caldedor.vs4.R;
import com.caldedor.vs4.settings.GameSettings;
import com.caldedor.vs4.hero.BattleField;
import com.caldedor.vs4.hero.Unit;
import com.caldedor.vs4.spawn.UnitDispatch;

public class SoundManager {
	/**
	 * Null until ensureSoundPool creates it, and set back to null by releaseSounds.
	 */
	static SoundPool soundPool;
	/**
	 * Holds the one music player in use; null when no music has been started or after stopBgm.
	 */
	static MediaPlayer bgmPlayer;
	/**
	 * Indexed by slot number, not by sample id. Each value is the id SoundPool.load returned. A
	 * slot that has never been loaded holds Java's default 0.
	 */
	static int[] soundIds = new int[2000];
	/**
	 * Shared pan and volume for every play path. They persist between calls, so each caller that
	 * cares must set them before playSound or before a pick load completes.
	 */
	static float leftVolume = 1, rightVolume = 1;

	/**
	 * Type selects the track: 3 fight, 2 open, 4 gallery, anything else pick. Volume is 0.15,
	 * 0.05, 0.1 (type 1) or 0.3 respectively, else 1.0. For example, type 5 plays the pick track
	 * at full volume.
	 */
	public static void playBgm(int type, Context context) {
		try {
			// Stops and releases any current player first, so at most one track is ever held.
			stopBgm();
			// Music starts only when isBgmEnabled returns false.
			if (!GameSettings.isBgmEnabled(context)) {
				int resource;
				resource = R.raw.bgm_pick;
				if (type == 3)
					resource = R.raw.bgm_fight;
				else if (type == 2)
					resource = R.raw.bgm_open;
				else if (type == 4)
					resource = R.raw.bgm_gallery;

				// MediaPlayer.create returns an already prepared player, which is why start can
				// follow without a prepare call.
				bgmPlayer = MediaPlayer.create(context, resource);
				if (type == 3)
					bgmPlayer.setVolume(0.15f, 0.15f);
				else if (type == 2)
					bgmPlayer.setVolume(0.05f, 0.05f);
				else if (type == 1)
					bgmPlayer.setVolume(0.1f, 0.1f);
				else if (type == 4) {
					bgmPlayer.setVolume(0.3f, 0.3f);
				} else
					bgmPlayer.setVolume(1.0f, 1.0f);
				bgmPlayer.setLooping(true);
				bgmPlayer.start();
			}
		} catch (Exception e) {
			// Any failure while creating, configuring or starting the player is printed and
			// swallowed; callers never see it.
			e.printStackTrace();
		}

	}

	/**
	 * Stops and then releases the player, and clears the field so the next playBgm builds a fresh
	 * one.
	 */
	public static void stopBgm() {
		try {
			if (bgmPlayer != null) {
				bgmPlayer.stop();
				bgmPlayer.release();
				bgmPlayer = null;
			}
		} catch (IllegalStateException e) {
			// If stop throws, the release and the reset to null are skipped, so the field still
			// holds that player.
			e.printStackTrace();
		}
	}

	/**
	 * Called only through ensureSoundPool. Both branches cap the pool at 50 simultaneous streams.
	 * API 21 and later use the builder with game/sonification attributes; older versions use the
	 * constructor on the music stream.
	 */
	@SuppressLint("NewApi")
	static void initSoundPool() {
		if (android.os.Build.VERSION.SDK_INT >= 21) {
			AudioAttributes audioAttributes = new AudioAttributes.Builder()
					.setUsage(AudioAttributes.USAGE_GAME).setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
					.build();
			SoundPool.Builder builder = new SoundPool.Builder();
			soundPool = builder.setAudioAttributes(audioAttributes).setMaxStreams(50).build();
		} else {
			soundPool = new SoundPool(50, AudioManager.STREAM_MUSIC, 0);
		}
	}

	/**
	 * Unloads all 2000 slots, including ones never loaded, then releases the pool and sets it to
	 * null so ensureSoundPool makes a new one.
	 */
	public static void releaseSounds() {
		if (soundPool != null) {
			// The table keeps its old ids. They refer to the released pool until a later load
			// overwrites each slot.
			for (int i = 0; i < soundIds.length; i++)
				soundPool.unload(soundIds[i]);
			soundPool.release();
			soundPool = null;
		}
	}

	/**
	 * The id is a slot index into soundIds. Playback uses the shared volumes with priority 1, no
	 * loop and rate 1. It happens only while GameSettings.soundEnabled is false.
	 */
	static void playSound(int id) {
		ensureSoundPool();
		if (!GameSettings.soundEnabled)
			soundPool.play(soundIds[id], leftVolume, rightVolume, 1, 0, 1);
	}

	public static void playSoundWithVolume(int id, float volume) {
		ensureSoundPool();
		// The volume stays in the shared fields, so later plays that don't set volume reuse it.
		leftVolume = rightVolume = volume;
		playSound(id);
	}
	/**
	 * Both branches set left and right to gain, so gain 0.5 gives 0.5 on each side for either
	 * value of isLeft.
	 */
	public static void playSoundWithGain(int id, boolean isLeft, float gain) {
		ensureSoundPool();
		if (isLeft) {
			rightVolume = gain;
			leftVolume = gain;
		} else {
			rightVolume = gain;
			leftVolume = gain;
		}
		playSound(id);
	}

	/**
	 * Releases first so all previous samples and the old pool are dropped, then builds a new pool
	 * and loads into it. Nothing is loaded unless GameSettings.soundEnabled is false.
	 */
	public static void loadSounds(Context context) {
		releaseSounds();
		ensureSoundPool();
		if (!GameSettings.soundEnabled) {
			// Each unit of team A and team B loads its type's clips. Two units of the same type
			// load the same slots again and overwrite their ids.
			for (int i = 0; i < GameState.teamA.size(); i++)
				loadHeroSounds(GameState.teamA.get(i), context);
			for (int i = 0; i < GameState.teamB.size(); i++)
				loadHeroSounds(GameState.teamB.get(i), context);
			// Dispatch units are skipped entirely when getAllIds returns null.
			if (UnitDispatch.getAllIds() != null) {
				final int[] ids = UnitDispatch.getAllIds();
				for (int i = 0; i < ids.length; i++)
					loadHeroSounds(BattleField.createUnit(ids[i]), context);
			}


			// Hit effects shared by every hero occupy slots 501 to 515. Assignment is by index, so
			// the order of these loads does not matter.
			soundIds[501] = soundPool.load(context, R.raw.hit_bomb1, 1);
			soundIds[502] = soundPool.load(context, R.raw.hit_bomb2, 1);
			soundIds[507] = soundPool.load(context, R.raw.hit_pow1, 1);
			soundIds[508] = soundPool.load(context, R.raw.hit_pow2, 1);
			soundIds[509] = soundPool.load(context, R.raw.hit_pow3, 1);
			soundIds[505] = soundPool.load(context, R.raw.hit_punch1, 1);
			soundIds[506] = soundPool.load(context, R.raw.hit_punch2, 1);
			soundIds[503] = soundPool.load(context, R.raw.hit_kal1, 1);
			soundIds[504] = soundPool.load(context, R.raw.hit_kal2, 1);
			soundIds[511] = soundPool.load(context, R.raw.hit_spear1, 1);
			soundIds[512] = soundPool.load(context, R.raw.hit_arrow, 1);
			soundIds[513] = soundPool.load(context, R.raw.hit_arrow_shoot, 1);
			soundIds[514] = soundPool.load(context, R.raw.hit_laser_shoot, 1);
			soundIds[510] = soundPool.load(context, R.raw.hit_weak1, 1);
			soundIds[515] = soundPool.load(context, R.raw.hit_fireball2, 1);

			// Slots 1 to 4 hold the win, lose and the two death cues for every stage type.
			soundIds[1] = soundPool.load(context, R.raw.youwin, 1);
			soundIds[2] = soundPool.load(context, R.raw.youlose, 1);
			soundIds[3] = soundPool.load(context, R.raw.die_ally, 1);
			soundIds[4] = soundPool.load(context, R.raw.die_enemy, 1);
			// Stage type 10 loads six cues into 1100 to 1105 instead of the round cues. In that
			// case slots 5 to 8, 1007 and 10 keep whatever ids the table already held.
			if (GameState.stageType == 10) { // no end stage
				soundIds[1100] = soundPool.load(context, R.raw.noend_r1, 1);
				soundIds[1101] = soundPool.load(context, R.raw.noend_r2, 1);
				soundIds[1102] = soundPool.load(context, R.raw.noend_r3, 1);
				soundIds[1103] = soundPool.load(context, R.raw.noend_r4, 1);
				soundIds[1104] = soundPool.load(context, R.raw.noend_r5, 1);
				soundIds[1105] = soundPool.load(context, R.raw.noend_r6, 1);
			} else {
				soundIds[5] = soundPool.load(context, R.raw.round1, 1);
				soundIds[6] = soundPool.load(context, R.raw.round2, 1);
				soundIds[7] = soundPool.load(context, R.raw.round3, 1);
				soundIds[1007] = soundPool.load(context, R.raw.round4, 1);
				soundIds[8] = soundPool.load(context, R.raw.roundfinal, 1);
				soundIds[10] = soundPool.load(context, R.raw.perfect, 1);
			}
			// Money-win loads only for stage types 5 and 6, and the portal cue only for type 1.
			// Money-lose loads for every stage.
			if (GameState.stageType == 5 || GameState.stageType == 6)
				soundIds[601] = soundPool.load(context, R.raw.win_money, 1);
			soundIds[602] = soundPool.load(context, R.raw.lose_money, 1);
			if (GameState.stageType == 1)
				soundIds[603] = soundPool.load(context, R.raw.open_portal, 1);

		}
	}

	/**
	 * Each hero type owns a block of ten slots. Ones digit 1 to 3 are skills, 5 is the death clip
	 * that playHeroVoice plays, 6 is the pick clip and 7 or 8 are extra variants. For example,
	 * type 1 fills 31, 32, 33, 35 and 37. A null hero throws NullPointerException on the first
	 * type check.
	 */
	static void loadHeroSounds(Unit hero, Context context) {
		ensureSoundPool();
		if (hero.type == 2) {
			soundIds[45] = soundPool.load(context, R.raw.h_zf_die, 1);
			soundIds[41] = soundPool.load(context, R.raw.h_zf_sk1, 1);
			soundIds[42] = soundPool.load(context, R.raw.h_zf_sk2, 1);
			soundIds[43] = soundPool.load(context, R.raw.h_zf_sk3, 1);
			soundIds[47] = soundPool.load(context, R.raw.h_zf_sk2_2, 1);
		} else if (hero.type == 1) {
			soundIds[35] = soundPool.load(context, R.raw.h_gy_die, 1);
			soundIds[31] = soundPool.load(context, R.raw.h_gy_sk1, 1);
			soundIds[37] = soundPool.load(context, R.raw.h_gy_sk1_2, 1);
			soundIds[32] = soundPool.load(context, R.raw.h_gy_sk2, 1);
			soundIds[33] = soundPool.load(context, R.raw.h_gy_sk3, 1);
		} else if (hero.type == 4) {
			soundIds[105] = soundPool.load(context, R.raw.h_gm_die, 1);
			soundIds[101] = soundPool.load(context, R.raw.h_gm_sk1, 1);
			soundIds[102] = soundPool.load(context, R.raw.h_gm_sk2, 1);
			soundIds[103] = soundPool.load(context, R.raw.h_gm_sk3, 1);
			soundIds[107] = soundPool.load(context, R.raw.h_gm_tr, 1);
		} else if (hero.type == 9) {// bk
			soundIds[15] = soundPool.load(context, R.raw.h_bk_die, 1);
			soundIds[11] = soundPool.load(context, R.raw.h_bk_sk1, 1);
			soundIds[12] = soundPool.load(context, R.raw.h_bk_sk2, 1);
			soundIds[13] = soundPool.load(context, R.raw.h_bk_sk3, 1);
			soundIds[17] = soundPool.load(context, R.raw.h_bk_sk1_2, 1);
			soundIds[18] = soundPool.load(context, R.raw.h_bk_sk3_2, 1);
		} else if (hero.type == 3) {// br
			// Slot 24 is shared: types 3, 23 and 26 all load the same attack clip into it, and
			// each load overwrites the id.
			soundIds[24] = soundPool.load(context, R.raw.h_br_at, 1);
			soundIds[25] = soundPool.load(context, R.raw.h_br_die, 1);
			soundIds[21] = soundPool.load(context, R.raw.h_br_sk1, 1);
			soundIds[22] = soundPool.load(context, R.raw.h_br_sk2, 1);
			soundIds[23] = soundPool.load(context, R.raw.h_br_sk3, 1);
		} else if (hero.type == 7) {// td
			soundIds[85] = soundPool.load(context, R.raw.h_td_die, 1);
			soundIds[82] = soundPool.load(context, R.raw.h_td_sk2, 1);
			soundIds[97] = soundPool.load(context, R.raw.h_td_sk2_2, 1);
			soundIds[83] = soundPool.load(context, R.raw.h_td_sk3, 1);
		} else if (hero.type == 8) {// tk
			soundIds[95] = soundPool.load(context, R.raw.h_tk_die, 1);
			soundIds[91] = soundPool.load(context, R.raw.h_tk_sk1, 1);
			soundIds[92] = soundPool.load(context, R.raw.h_tk_sk2, 1);
			soundIds[93] = soundPool.load(context, R.raw.h_tk_sk3, 1);
		} else if (hero.type == 6) {// sm
			soundIds[115] = soundPool.load(context, R.raw.h_sm_die, 1);
			soundIds[111] = soundPool.load(context, R.raw.h_sm_sk1, 1);
			soundIds[112] = soundPool.load(context, R.raw.h_sm_sk2, 1);
			soundIds[113] = soundPool.load(context, R.raw.h_sm_sk3, 1);
			soundIds[117] = soundPool.load(context, R.raw.h_sm_sk1_2, 1);
		} else if (hero.type == 10) {// sl
			soundIds[75] = soundPool.load(context, R.raw.h_sl_die, 1);
			soundIds[71] = soundPool.load(context, R.raw.h_sl_sk1, 1);
			soundIds[72] = soundPool.load(context, R.raw.h_sl_sk2, 1);
			soundIds[73] = soundPool.load(context, R.raw.h_sl_sk3, 1);
			soundIds[77] = soundPool.load(context, R.raw.h_sl_sk1_2, 1);
			soundIds[78] = soundPool.load(context, R.raw.h_sl_sk2_2, 1);
		} else if (hero.type == 5) {// we
			soundIds[65] = soundPool.load(context, R.raw.h_we_die, 1);
			soundIds[61] = soundPool.load(context, R.raw.h_we_sk1, 1);
			soundIds[62] = soundPool.load(context, R.raw.h_we_sk2, 1);
			soundIds[63] = soundPool.load(context, R.raw.h_we_sk3, 1);
			soundIds[67] = soundPool.load(context, R.raw.h_we_sk1_2, 1);
			soundIds[68] = soundPool.load(context, R.raw.h_we_sk2_2, 1);
		} else if (hero.type == 11) {// yp
			soundIds[55] = soundPool.load(context, R.raw.h_yp_die, 1);
			soundIds[51] = soundPool.load(context, R.raw.h_yp_sk1, 1);
			soundIds[52] = soundPool.load(context, R.raw.h_yp_sk2, 1);
			soundIds[53] = soundPool.load(context, R.raw.h_yp_sk3, 1);
			soundIds[57] = soundPool.load(context, R.raw.h_yp_sk3_2, 1);
		} else if (hero.type == 17) {// bb
			// Types 17, 16, 21 and 18 also load their pick clip here, into the x6 slot that
			// loadPickSound uses.
			soundIds[126] = soundPool.load(context, R.raw.h_bb_pick, 1);
			soundIds[122] = soundPool.load(context, R.raw.h_bb_sk2, 1);
			soundIds[123] = soundPool.load(context, R.raw.h_bb_sk3, 1);
		} else if (hero.type == 16) {
			soundIds[136] = soundPool.load(context, R.raw.h_dk_pick, 1);
			soundIds[131] = soundPool.load(context, R.raw.h_dk_sk1, 1);
			soundIds[132] = soundPool.load(context, R.raw.h_dk_sk2, 1);
			soundIds[133] = soundPool.load(context, R.raw.h_dk_sk3, 1);
			soundIds[135] = soundPool.load(context, R.raw.h_dk_die, 1);
		} else if (hero.type == 21) {
			soundIds[146] = soundPool.load(context, R.raw.h_mg_pick, 1);
			soundIds[145] = soundPool.load(context, R.raw.h_mg_die, 1);
			soundIds[141] = soundPool.load(context, R.raw.h_mg_sk1, 1);
			soundIds[142] = soundPool.load(context, R.raw.h_mg_sk2, 1);
			soundIds[143] = soundPool.load(context, R.raw.h_mg_sk3, 1);
		} else if (hero.type == 18) {
			soundIds[156] = soundPool.load(context, R.raw.h_pk_pick, 1);
			soundIds[151] = soundPool.load(context, R.raw.h_pk_sk1, 1);
			soundIds[155] = soundPool.load(context, R.raw.h_pk_die, 1);
		} else if (hero.type == 20) {
			soundIds[165] = soundPool.load(context, R.raw.h_ms_die, 1);
			soundIds[162] = soundPool.load(context, R.raw.h_ms_sk2, 1);
			soundIds[163] = soundPool.load(context, R.raw.h_ms_sk3, 1);
		} else if (hero.type == 19) {
			soundIds[171] = soundPool.load(context, R.raw.h_bw_sk1, 1);
			soundIds[172] = soundPool.load(context, R.raw.h_bw_sk2, 1);
			soundIds[173] = soundPool.load(context, R.raw.h_bw_sk3, 1);
			soundIds[175] = soundPool.load(context, R.raw.h_bw_die, 1);
			soundIds[177] = soundPool.load(context, R.raw.h_bw_sk2_2, 1);
			soundIds[178] = soundPool.load(context, R.raw.h_bw_sk2_3, 1);
		} else if (hero.type == 13) {
			soundIds[185] = soundPool.load(context, R.raw.h_ne_die, 1);
			soundIds[182] = soundPool.load(context, R.raw.h_ne_sk2, 1);
			soundIds[181] = soundPool.load(context, R.raw.h_ne_sk1, 1);
			soundIds[183] = soundPool.load(context, R.raw.h_ne_sk3, 1);
			soundIds[188] = soundPool.load(context, R.raw.h_ne_sk3_2, 1);
			soundIds[189] = soundPool.load(context, R.raw.h_ne_sk3_3, 1);
			soundIds[187] = soundPool.load(context, R.raw.h_ne_sk2_2, 1);
		} else if (hero.type == 22) {
			soundIds[195] = soundPool.load(context, R.raw.h_bd_die, 1);
			soundIds[192] = soundPool.load(context, R.raw.h_bd_sk2, 1);
			soundIds[191] = soundPool.load(context, R.raw.h_bd_sk1, 1);
			soundIds[193] = soundPool.load(context, R.raw.h_bd_sk3, 1);
		} else if (hero.type == 14) {
			soundIds[205] = soundPool.load(context, R.raw.h_rn_die, 1);
			soundIds[203] = soundPool.load(context, R.raw.h_rn_sk3, 1);
			soundIds[201] = soundPool.load(context, R.raw.h_rn_sk1, 1);
			soundIds[202] = soundPool.load(context, R.raw.h_rn_sk2, 1);
		} else if (hero.type == 23) {
			soundIds[215] = soundPool.load(context, R.raw.h_sp_die, 1);
			soundIds[213] = soundPool.load(context, R.raw.h_sp_sk3, 1);
			soundIds[211] = soundPool.load(context, R.raw.h_sp_sk1, 1);
			soundIds[212] = soundPool.load(context, R.raw.h_sp_sk2, 1);
			// Reuses the type 3 attack clip and slot 24, so type 3 and type 23 share that id.
			soundIds[24] = soundPool.load(context, R.raw.h_br_at, 1);
		} else if (hero.type == 24) {
		} else if (hero.type == 25) {
			soundIds[235] = soundPool.load(context, R.raw.h_kk_die, 1);
			soundIds[233] = soundPool.load(context, R.raw.h_kk_sk3, 1);
			soundIds[231] = soundPool.load(context, R.raw.h_kk_sk1, 1);
			soundIds[232] = soundPool.load(context, R.raw.h_kk_sk2, 1);
		} else if (hero.type == 26) {
			soundIds[245] = soundPool.load(context, R.raw.h_gp_die, 1);
			soundIds[243] = soundPool.load(context, R.raw.h_gp_sk3_1, 1);
			soundIds[244] = soundPool.load(context, R.raw.h_gp_sk3_2, 1);
			soundIds[241] = soundPool.load(context, R.raw.h_gp_sk1, 1);
			soundIds[242] = soundPool.load(context, R.raw.h_gp_sk2, 1);
			soundIds[24] = soundPool.load(context, R.raw.h_br_at, 1);
		} else if (hero.type == 27) {
			soundIds[255] = soundPool.load(context, R.raw.h_po_die, 1);
			soundIds[253] = soundPool.load(context, R.raw.h_po_sk3, 1);
			soundIds[254] = soundPool.load(context, R.raw.h_po_sk3_2, 1);
			soundIds[251] = soundPool.load(context, R.raw.h_po_sk1, 1);
			soundIds[252] = soundPool.load(context, R.raw.h_po_sk2, 1);
			soundIds[257] = soundPool.load(context, R.raw.h_po_at, 1);
		} else if (hero.type == 28) {
			soundIds[265] = soundPool.load(context, R.raw.h_si_die, 1);
			soundIds[263] = soundPool.load(context, R.raw.h_si_sk3, 1);
			soundIds[261] = soundPool.load(context, R.raw.h_si_sk1, 1);
			soundIds[262] = soundPool.load(context, R.raw.h_si_sk2, 1);
		} else if (hero.type == 29) {
			soundIds[275] = soundPool.load(context, R.raw.h_js_die, 1);
			soundIds[274] = soundPool.load(context, R.raw.h_js_sk3, 1);
			soundIds[271] = soundPool.load(context, R.raw.h_js_sk1, 1);
			soundIds[272] = soundPool.load(context, R.raw.h_js_sk2_1, 1);
			soundIds[273] = soundPool.load(context, R.raw.h_js_sk2_2, 1);
		} else if (hero.type == 30) {
			soundIds[285] = soundPool.load(context, R.raw.h_rb_die, 1);
			soundIds[284] = soundPool.load(context, R.raw.h_rb_sk3, 1);
			soundIds[281] = soundPool.load(context, R.raw.h_rb_sk1, 1);
			soundIds[282] = soundPool.load(context, R.raw.h_rb_sk2_1, 1);
			soundIds[283] = soundPool.load(context, R.raw.h_rb_sk2_2, 1);
		} else if (hero.type == 31) {
			soundIds[295] = soundPool.load(context, R.raw.h_sb_die, 1);
			soundIds[291] = soundPool.load(context, R.raw.h_sb_sk1, 1);
			soundIds[293] = soundPool.load(context, R.raw.h_sb_sk2, 1);
			soundIds[294] = soundPool.load(context, R.raw.h_sb_sk3, 1);
		} else if (hero.type == 32) {
			soundIds[305] = soundPool.load(context, R.raw.h_nj_die, 1);
			soundIds[301] = soundPool.load(context, R.raw.h_nj_sk1, 1);
			soundIds[303] = soundPool.load(context, R.raw.h_nj_sk2, 1);
			soundIds[304] = soundPool.load(context, R.raw.h_nj_sk3, 1);
		}
		// Checked after the else-if chain, because 226 is not one of its types. It loads the same
		// two clips that type 13 puts in 188 and 189, which playHeroVoice plays for kind 226.
		if (hero.type == 226) {
			soundIds[188] = soundPool.load(context, R.raw.h_ne_sk3_2, 1);
			soundIds[189] = soundPool.load(context, R.raw.h_ne_sk3_3, 1);
		}

	}

	/**
	 * Every public entry point calls this, so callers need no setup order. The pool is created
	 * only when the field is null.
	 */
	public static void ensureSoundPool() {
		if (SoundManager.soundPool == null)
			initSoundPool();
	}

	/**
	 * Drops every loaded sample and leaves a new, empty pool. The table's ids still point at the
	 * released pool, so playSound has nothing valid until the next loadSounds or loadPickSound.
	 */
	@SuppressLint("NewApi")
	public static void resetSoundPool(Context context) {
		SoundManager.releaseSounds();
		SoundManager.ensureSoundPool();
		if (!GameSettings.soundEnabled) {

		} else {

		}
	}

	/**
	 * Installs SoundLoadListener and then loads the single pick clip for kind into slot kind's
	 * block plus 6. The clip plays when loading completes, at the volume set here. Volumes are
	 * reset to 1.0 even when nothing loads. Kinds 1 (0.6), 2, 16 and 31 (0.3) play quieter.
	 */
	public static void loadPickSound(int kind, Context context) {
		SoundManager.ensureSoundPool();
		leftVolume = 1.0f;
		rightVolume = 1.0f;
		if (!GameSettings.soundEnabled) {
			// Replaces any listener set by an earlier call. It must come before load so the
			// listener is in place when the sample finishes.
			soundPool.setOnLoadCompleteListener(new SoundLoadListener());
			if (kind == 1) {
				leftVolume = 0.6f;
				rightVolume = 0.6f;
				soundIds[36] = soundPool.load(context, R.raw.h_gy_pick, 1);
			} else if (kind == 2) {
				leftVolume = 0.3f;
				rightVolume = 0.3f;
				soundIds[46] = soundPool.load(context, R.raw.h_zf_pick, 1);
			} else if (kind == 11) {
				soundIds[56] = soundPool.load(context, R.raw.h_yp_pick, 1);
			} else if (kind == 4) {
				soundIds[106] = soundPool.load(context, R.raw.h_gm_pick, 1);
			} else if (kind == 3) {
				soundIds[26] = soundPool.load(context, R.raw.h_br_pick, 1);
			} else if (kind == 9) {// bk
				soundIds[16] = soundPool.load(context, R.raw.h_bk_pick, 1);
			} else if (kind == 7) {// td
				soundIds[86] = soundPool.load(context, R.raw.h_td_pick, 1);
			} else if (kind == 8) {// tk
				soundIds[96] = soundPool.load(context, R.raw.h_tk_pick, 1);
			} else if (kind == 5) {
				soundIds[66] = soundPool.load(context, R.raw.h_we_pick, 1);
			} else if (kind == 6) {// sm
				soundIds[116] = soundPool.load(context, R.raw.h_sm_pick, 1);
			} else if (kind == 10) {// sl
				soundIds[76] = soundPool.load(context, R.raw.h_sl_pick, 1);
			} else if (kind == 17) {
				soundIds[126] = soundPool.load(context, R.raw.h_bb_pick, 1);
			} else if (kind == 16) {
				leftVolume = 0.3f;
				rightVolume = 0.3f;
				soundIds[136] = soundPool.load(context, R.raw.h_dk_pick, 1);
			} else if (kind == 21) {
				soundIds[146] = soundPool.load(context, R.raw.h_mg_pick, 1);
			} else if (kind == 18) {
				soundIds[156] = soundPool.load(context, R.raw.h_pk_pick, 1);
			} else if (kind == 20) {
				soundIds[166] = soundPool.load(context, R.raw.h_ms_pick, 1);
			} else if (kind == 19) {
				soundIds[176] = soundPool.load(context, R.raw.h_bw_pick, 1);
			} else if (kind == 13) {
				soundIds[186] = soundPool.load(context, R.raw.h_ne_pick, 1);
			} else if (kind == 22) {
				soundIds[196] = soundPool.load(context, R.raw.h_bd_pick, 1);
			} else if (kind == 14) {
				soundIds[206] = soundPool.load(context, R.raw.h_rn_pick, 1);
			} else if (kind == 23) {
				soundIds[216] = soundPool.load(context, R.raw.h_sp_pick, 1);
			} else if (kind == 24) {
				soundIds[226] = soundPool.load(context, R.raw.h_vo_pick, 1);
			} else if (kind == 25) {
				soundIds[236] = soundPool.load(context, R.raw.h_kk_pick, 1);
			} else if (kind == 26) {
				soundIds[246] = soundPool.load(context, R.raw.h_gp_pick, 1);
			} else if (kind == 27) {
				soundIds[256] = soundPool.load(context, R.raw.h_po_pick, 1);
			} else if (kind == 28) {
				soundIds[266] = soundPool.load(context, R.raw.h_si_pick, 1);
			} else if (kind == 29) {
				soundIds[276] = soundPool.load(context, R.raw.h_js_pick, 1);
			} else if (kind == 30) {
				soundIds[286] = soundPool.load(context, R.raw.h_rb_pick, 1);
			} else if (kind == 31) {
				leftVolume = 0.3f;
				rightVolume = 0.3f;
				soundIds[296] = soundPool.load(context, R.raw.h_sb_pick, 1);
			} else if (kind == 32) {
				soundIds[306] = soundPool.load(context, R.raw.h_nj_pick, 1);
			}
		}
	}

	/**
	 * Pans fully to one side: isLeft gives left 1 and right 0, otherwise the reverse. It then
	 * scales both channels for loud clips and plays the type's death slot. For example, kind 2
	 * with isLeft false gives right 0.4 and left 0. Kinds 17 and 24 match no branch, so nothing
	 * plays, but the volumes are still changed.
	 */
	public static void playHeroVoice(int kind, boolean isLeft) {
		ensureSoundPool();
		if (isLeft) {
			rightVolume = 0.0f;
			leftVolume = 1.0f;
		} else {
			rightVolume = 1.0f;
			leftVolume = 0.0f;
		}
		// Kind 1 ends at 0.7 on its side; kind 16 also ends at 0.7.
		if (kind == 1 || kind == 16) {
			rightVolume *= 0.7f;
			leftVolume *= 0.7f;
		}
		if (kind == 2) {
			rightVolume *= 0.4f;
			leftVolume *= 0.4f;
		}
		if (kind == 1) {// gy
			playSound(35);
		} else if (kind == 2) {// zf
			playSound(45);
		} else if (kind == 11) {// yp
			playSound(55);
		} else if (kind == 4) {// gm
			playSound(105);
		} else if (kind == 3) {// br
			playSound(25);
		} else if (kind == 9) {// bk
			playSound(15);
		} else if (kind == 7) {// td
			playSound(85);
		} else if (kind == 8) {// tk
			playSound(95);
		} else if (kind == 5) {// we
			playSound(65);
		} else if (kind == 6) {// sm
			playSound(115);
		} else if (kind == 10) {// sl
			playSound(75);
		} else if (kind == 21) {// mg
			playSound(145);
		} else if (kind == 20) {// ms
			playSound(165);
		} else if (kind == 16) {// dk
			playSound(135);
		} else if (kind == 13) {// ne
			playSound(185);
		} else if (kind == 18) {// pk
			playSound(155);
		} else if (kind == 22) {// bd
			playSound(195);
		} else if (kind == 19) {// bw
			playSound(175);
		} else if (kind == 14) {// rn
			playSound(205);
		} else if (kind == 23) {// sp
			playSound(215);
		} else if (kind == 226) {// ne
			playSound(188);
		} else if (kind == 25) {// kk
			playSound(235);
		} else if (kind == 26) {// gp
			playSound(245);
		} else if (kind == 27) {// po
			playSound(255);
		} else if (kind == 28) {// si
			playSound(265);
		} else if (kind == 29) {// js
			playSound(275);
		} else if (kind == 30) {// rb
			playSound(285);
		} else if (kind == 31) {// sb
			playSound(295);
		} else if (kind == 32) {// nj
			playSound(305);
		}

	}
}
