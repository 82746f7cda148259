/*
 * Adds scripted extra units to the battle for particular wave and map combinations, and supplies
 * each wave's title and story text. spawnWave runs a series of independent checks on wave, mapIdx
 * and GameState.turnIndex. Each check that matches creates one unit per occupied team-A slot on
 * that slot's row, and puts it either in GameState.teamA as an ally or in GameState.reserveHeroes.
 * The shared field savedU carries a sprite base copied from an existing teamB unit into later
 * blocks of the same call, so the capture steps must run before the spawns that read it. When a
 * reserve-filling block has run, a final pass levels up, heals and stages every reserve unit.
 */
package com.caldedor.vs4.spawn;

import android.content.Context;

import com.caldedor.vs4.R;
import com.caldedor.vs4.hero.BattleField;
import com.caldedor.vs4.hero.Unit;
import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.ui.tool.overlay.MarkerManager;

public class StageSpawner {

	static int counter = 0;
	static boolean enabled = false;

	public static int[] getStageLayout(int wave, boolean teamA) {
		return null;
	}

	/**
	 * Holds the spriteBase of the last teamB unit of type 231 or 233 found by the capture loops.
	 * If a capture loop is skipped because turnIndex is not 1, the spawn blocks reuse whatever
	 * value an earlier call left here.
	 */
	static int savedU;

	/**
	 * Blocks are checked in order, and more than one can fire in a single call. The local spawned
	 * flag only controls the final reserve pass; the method returns false whatever it spawned.
	 */
	public static boolean spawnWave(int wave, int mapIdx) {
		boolean spawned = false;

		// Because the test is wave < 4, it also matches wave 0 and negative waves on the listed
		// maps.
		if (wave < 4
				&& (mapIdx == 800 || mapIdx == 1100 || mapIdx == 1300 || mapIdx == 1700 || mapIdx == 2000 || mapIdx == 2300 || mapIdx == 2600)
				&& GameState.turnIndex == 1) {
			spawned = true;
			// Only slots 0 and 1 are scanned here, while the later blocks scan up to four slots.
			for (int slot = 0; slot < 2; slot++) {
				Unit hero = BattleField.findUnitInSlot(true, slot);
				if (hero != null) {
					// On map 2000, slot 1 of wave 2 gets type 200 and every other slot gets 240.
					// On all other listed maps the type is 200.
					int type = 200;
					if (mapIdx == 2000) {
						if (wave == 2 && slot == 1)
							type = 200;
						else
							type = 240;
					} else
						type = 200;

					Unit u1 = BattleField.createUnit(type);

					if (type == 200)
						u1.spriteBase = UnitDispatch.slotOrder[1];
					else
						u1.spriteBase = UnitDispatch.slotOrder[0];

					// nextInt(5) - 2 ranges from -2 to 2, so the unit lands up to two hero
					// spacings either side of rightX. For example, a draw of 4 gives rightX - 2 *
					// heroSpacing, and a draw of 0 gives rightX + 2 * heroSpacing.
					u1.posX = GameRenderer.rightX - (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
					u1.homeX = u1.posX;

					// On these three maps the unit starts at leftX, but homeX keeps the randomized
					// right-side value set just above.
					if (mapIdx == 2000 || mapIdx == 2300 || mapIdx == 2600)
						u1.posX = GameRenderer.leftX;

					u1.lane = hero.slot;
					u1.homeY = hero.posY;
					u1.posY = hero.posY;
					u1.slot = hero.slot;
					u1.onTeamA = false;
					u1.aiControlled = true;
					u1.variant = 1;
					GameState.reserveHeroes.add(u1);

					// These three maps get only the opposing unit, with no allied companion.
					if (mapIdx == 2000 || mapIdx == 2300 || mapIdx == 2600)
						continue;

					// The companion is type 200 on map 800 and type 205 elsewhere. Its sprite
					// comes from slotOrder[1] or slotOrder[2] to match.
					if (mapIdx == 800)
						type = 200;
					else
						type = 205;
					Unit u2 = BattleField.createUnit(type);
					if (type == 200)
						u2.spriteBase = UnitDispatch.slotOrder[1];
					else
						u2.spriteBase = UnitDispatch.slotOrder[2];

					u2.posX = GameRenderer.leftX;
					// The ally appears at leftX and treats a point one spacing further right as
					// its home.
					u2.homeX = u2.posX + GameRenderer.heroSpacing;
					u2.lane = hero.slot;
					u2.owner = hero;
					u2.homeY = hero.posY;
					u2.posY = hero.posY;
					u2.slot = hero.slot;
					u2.onTeamA = true;
					u2.aiControlled = false;
					u2.variant = 1;

					u2.fromSpawner = true;
					// Allies go straight into teamA and skip the final reserve pass, so their
					// stats are refreshed here.
					u2.updateStats();
					GameState.teamA.add(u2);
				}
			}
		}

		// Waves 4 and 5 record the sprite of the last type-231 enemy, which the wave 4/5 block on
		// maps 900 and 1200 reuses.
		if ((wave == 5 || wave == 4) && GameState.turnIndex == 1) {
			for (int x = 0; x < GameState.teamB.size(); x++) {
				Unit u = (Unit) GameState.teamB.get(x);
				if (u.type == 231) {
					savedU = u.spriteBase;
				}
			}
		}

		// Adds one type-301 ally per occupied slot on wave 5 of map 600 or wave 6 of map 300. This
		// block does not set spawned.
		if (wave == 5 && mapIdx == 600 && GameState.turnIndex == 1 || wave == 6 && mapIdx == 300 && GameState.turnIndex == 1) {
			for (int slot = 0; slot < 4; slot++) {
				Unit hero = BattleField.findUnitInSlot(true, slot);
				if (hero != null) {

					Unit u1 = BattleField.createUnit(301);
					u1.spriteBase = UnitDispatch.slotOrder[0];

					u1.posX = GameRenderer.leftX;
					u1.homeX = u1.posX;

					u1.lane = hero.slot;
					u1.owner = hero;
					u1.homeY = hero.posY;
					u1.posY = hero.posY;
					u1.slot = hero.slot;
					u1.onTeamA = true;
					u1.aiControlled = false;
					u1.variant = 1;

					u1.fromSpawner = true;
					u1.updateStats();
					GameState.teamA.add(u1);
				}
			}
		}

		if (wave == 4 && mapIdx == 900 || wave == 5 && (mapIdx == 1200 || mapIdx == 900)) {
			for (int slot = 0; slot < 4; slot++) {
				Unit hero = BattleField.findUnitInSlot(true, slot);
				if (hero != null) {
					Unit u1 = BattleField.createUnit(231);
					u1.spriteBase = savedU;

					u1.posX = GameRenderer.rightX - (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
					u1.homeX = u1.posX;

					u1.lane = hero.slot;
					u1.homeY = hero.posY;
					u1.posY = hero.posY;
					u1.slot = hero.slot;
					u1.onTeamA = false;
					u1.aiControlled = true;
					u1.variant = 1;
					GameState.reserveHeroes.add(u1);
				}
			}
			spawned = true;
		}

		// Wave 6 captures the sprite of the last type-233 enemy before the wave-6 spawn block
		// reads it.
		if (wave == 6 && GameState.turnIndex == 1) {
			for (int x = 0; x < GameState.teamB.size(); x++) {
				Unit u = (Unit) GameState.teamB.get(x);
				if (u.type == 233) {
					savedU = u.spriteBase;
				}
			}
		}

		if (wave == 6 && (mapIdx == 600 || mapIdx == 750 || mapIdx == 900 || mapIdx == 1050 || mapIdx == 1200 || mapIdx == 1500 || mapIdx == 1800 || mapIdx == 2100
				|| mapIdx == 2400 || mapIdx == 2700 || mapIdx == 3000 || mapIdx == 3150 || mapIdx == 3300 || mapIdx == 3450 || mapIdx == 3600 || mapIdx == 3750 || mapIdx == 3900 || mapIdx == 4050)
				&& GameState.turnIndex == 1) {
			for (int slot = 0; slot < 4; slot++) {
				Unit hero = BattleField.findUnitInSlot(true, slot);
				if (hero != null) {
					Unit u1 = BattleField.createUnit(233);
					u1.spriteBase = savedU;

					u1.posX = GameRenderer.rightX - (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
					u1.homeX = u1.posX;

					u1.lane = hero.slot;
					u1.homeY = hero.posY;
					u1.posY = hero.posY;
					u1.slot = hero.slot;
					u1.onTeamA = false;
					u1.aiControlled = true;
					u1.variant = 1;
					GameState.reserveHeroes.add(u1);
				}
			}
			spawned = true;
		}

		if (wave == 8 && (mapIdx == 700 || mapIdx == 900 || mapIdx == 1100)) {
			for (int slot = 0; slot < 4; slot++) {
				Unit hero = BattleField.findUnitInSlot(true, slot);
				if (hero != null) {
					Unit u1 = BattleField.createUnit(223);
					u1.spriteBase = UnitDispatch.slotOrder[0];

					u1.posX = GameRenderer.rightX - (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
					u1.homeX = u1.posX;

					u1.lane = hero.slot;
					u1.homeY = hero.posY;
					u1.posY = hero.posY;
					u1.slot = hero.slot;
					u1.onTeamA = false;
					u1.aiControlled = true;
					u1.variant = 1;
					GameState.reserveHeroes.add(u1);
				}
			}
			spawned = true;
		}

		if (wave == 8 && (mapIdx == 1500 || mapIdx == 1700) && GameState.turnIndex == 1) {
			for (int slot = 0; slot < 4; slot++) {
				Unit hero = BattleField.findUnitInSlot(true, slot);
				if (hero != null) {
					Unit u1 = BattleField.createUnit(233);
					u1.spriteBase = UnitDispatch.slotOrder[1];

					// This unit walks in from leftX toward a home near rightX. Unlike the other
					// reserve units, it is flagged onTeamA.
					u1.homeX = GameRenderer.rightX - (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
					u1.posX = GameRenderer.leftX;

					u1.lane = hero.slot;
					u1.homeY = hero.posY;
					u1.posY = hero.posY;
					u1.slot = hero.slot;
					u1.onTeamA = true;
					u1.aiControlled = true;
					u1.variant = 1;
					GameState.reserveHeroes.add(u1);
				}
			}
			spawned = true;
		}

		if (wave == 9 && (mapIdx == 1200 || mapIdx == 2400) && GameState.turnIndex == 1) {
			for (int slot = 0; slot < 4; slot++) {
				Unit hero = BattleField.findUnitInSlot(true, slot);
				if (hero != null) {
					Unit u1 = BattleField.createUnit(201);
					u1.spriteBase = UnitDispatch.slotOrder[0];

					// On map 1200 the unit starts at leftX and is on team A. On map 2400 it starts
					// at the midpoint between leftX and rightX and is on the other side.
					if (mapIdx == 1200)
						u1.posX = GameRenderer.leftX;
					else
						u1.posX = (GameRenderer.rightX + GameRenderer.leftX) / 2.0F;

					u1.homeX = GameRenderer.rightX - (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;

					u1.lane = hero.slot;
					u1.homeY = hero.posY;
					u1.posY = hero.posY;
					u1.slot = hero.slot;

					if (mapIdx == 1200)
						u1.onTeamA = true;
					else
						u1.onTeamA = false;

					u1.aiControlled = true;
					u1.variant = 1;
					GameState.reserveHeroes.add(u1);
				}
			}
			spawned = true;
		}

		if (wave == 11 && mapIdx == 600 && GameState.turnIndex == 1) {
			for (int slot = 0; slot < 3; slot++) {
				Unit hero = BattleField.findUnitInSlot(true, slot);
				if (hero != null) {
					// Slot 0 gets type 23, slot 1 gets type 25 and slot 2 gets type 3. Each uses
					// the sprite at its own slotOrder index.
					Unit u1 = BattleField.createUnit(slot == 0 ? 23 : slot == 1 ? 25 : 3);
					u1.spriteBase = UnitDispatch.slotOrder[slot];
					u1.posX = GameRenderer.rightX;
					u1.homeX = GameRenderer.leftX;

					u1.lane = hero.slot;
					u1.homeY = hero.posY;
					u1.posY = hero.posY;
					u1.slot = hero.slot;
					u1.onTeamA = false;
					u1.aiControlled = true;
					GameState.asHero(u1);
					// Slot 0's unit is shielded and the others taunt. Meanwhile the matching hero
					// loses shielded, locked and taunting, and is handed to the player.
					if (slot == 0) {
						u1.shielded = true;
					} else {
						u1.taunting = true;
					}

					hero.aiControlled = false;

					u1.fromSpawner = true;
					u1.updateStats();

					hero.shielded = false;
					hero.locked = false;
					hero.taunting = false;
					// Flags the markers for a reset so the overlay reflects the hero flags cleared
					// just above.
					MarkerManager.needsReset = true;
					GameState.teamA.add(u1);
				}
			}
		}

		// This pass walks every unit in reserveHeroes, not only those added in this call.
		if (spawned) {
			for (int x = 0; x < GameState.reserveHeroes.size(); x++) {
				Unit u = (Unit) GameState.reserveHeroes.get(x);
				u.updateStats();

				// The number of extra levels follows playerCount: 0 gives none, 1 gives one, and 2
				// or more gives two.
				if (GameState.playerCount > 0)
					u.levelUp(false);
				if (GameState.playerCount > 1)
					u.levelUp(false);

				// Healing comes after the level-ups, so hp matches the final maxHp.
				u.hp = u.maxHp;
				u.aiControlled = true;
				// Listed types enter state 7 with a type-specific stateTime. Type 225 gets 8, type
				// 201 with variant 1 gets 1, and the rest get 0.
				if (u.type == 221 || u.type == 224 || u.type == 225 || u.type == 201 || u.type == 223) {
					u.state = 7;
					u.stateTime = 0;
					if (u.type == 225) {
						u.stateTime = 8;
					} else if (u.type == 201) {
						u.stateTime = 0;
						if (u.variant == 1) {
							u.stateTime = 1;
						}
					}
					u.onSpawn();
					// On wave 8, state 6 and the boss flag are set after onSpawn, so they override
					// anything onSpawn assigned.
					if (wave == 8) {
						u.isBoss = true;
						u.state = 6;
					}
				}
			}
		}

		return false;
	}

	/**
	 * Waves 0 to 15 map in order to the numbered title resources, and wave 16 maps to the end
	 * title. Any other wave yields -1.
	 */
	public static int getTitleRes(int wave) {
		return wave == 0 ? R.string.cam04_1_title : wave == 1 ? R.string.cam04_2_title : wave == 2 ? R.string.cam04_3_title : wave == 3 ? R.string.cam04_4_title : wave == 4 ? R.string.cam04_5_title : wave == 5 ? R.string.cam04_6_title
				: wave == 6 ? R.string.cam04_7_title : wave == 7 ? R.string.cam04_8_title : wave == 8 ? R.string.cam04_9_title : wave == 9 ? R.string.cam04_10_title : wave == 10 ? R.string.cam04_11_title
						: wave == 11 ? R.string.cam04_12_title : wave == 12 ? R.string.cam04_13_title
								: wave == 13 ? R.string.cam04_14_title : wave == 14 ? R.string.cam04_15_title : wave == 15 ? R.string.cam04_16_title : wave == 16 ? R.string.cam04_end_title : -1;
	}

	/**
	 * Uses the same wave-to-resource mapping as getTitleRes, splitting the story string into lines
	 * at each newline. A wave outside 0 to 16 yields null, and the context is only used for the
	 * string lookup.
	 */
	public static String[] getStageText(int wave, boolean teamA, Context context) {
		return wave == 0
				? context.getString(R.string.cam04_1_st).split("\n")
				: wave == 1
						? context.getString(R.string.cam04_2_st).split("\n")
						: wave == 2
								? context.getString(R.string.cam04_3_st).split("\n")
								: wave == 3
										? context.getString(R.string.cam04_4_st).split("\n")
										: wave == 4
												? context.getString(R.string.cam04_5_st).split("\n")
												: wave == 5
														? context.getString(R.string.cam04_6_st).split("\n")
														: wave == 6
																? context.getString(R.string.cam04_7_st).split("\n")
																: wave == 7
																		? context.getString(R.string.cam04_8_st).split("\n")
																		: wave == 8
																				? context.getString(R.string.cam04_9_st).split("\n")
																				: wave == 9
																						? context.getString(R.string.cam04_10_st).split("\n")
																						: wave == 10
																								? context.getString(R.string.cam04_11_st).split("\n")
																								: wave == 11
																										? context.getString(R.string.cam04_12_st).split("\n")
																										: wave == 12
																												? context.getString(R.string.cam04_13_st).split("\n")
																												: wave == 13
																														? context.getString(R.string.cam04_14_st).split("\n")
																														: wave == 14
																																? context.getString(R.string.cam04_15_st).split("\n")
																																: wave == 15 ? context.getString(R.string.cam04_16_st).split("\n")
																																		: wave == 16 ? context.getString(R.string.cam04_end_st).split("\n") : null;
	}
}
