/*
 * Builds the opposing side for each stage of a lane-based battle. spawnWave places a fixed roster
 * of units into GameState.teamB in rows and columns. fillEnemyList gathers the heroes allowed for
 * the stage into a caller's list, and spawnExtraEnemies adds stage 5 units to GameState.teamA. The
 * class keeps no state of its own: input comes from the stage index and shared GameState,
 * GameRenderer and Screen fields, and output goes into GameState lists or return values. The row
 * layout formula appears in both spawnWave and spawnExtraEnemies, so changing one leaves the other
 * as it was.
 */
package com.caldedor.vs4.spawn;

import android.content.Context;
import android.util.Log;

import com.caldedor.vs4.R;
import com.caldedor.vs4.activity.MainActivity;
import com.caldedor.vs4.settings.GameSettings;
import com.caldedor.vs4.hero.BattleField;
import com.caldedor.vs4.hero.Unit;
import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render.Screen;
import com.caldedor.vs4.render.GameState;

import java.util.ArrayList;

@SuppressWarnings({"PointlessArithmeticExpression", "Convert2Diamond", "UnusedAssignment"})
public class EnemySpawner
{
	// Row count per stage: 1 for stage 0, 2 for stages 1 to 4, 4 for stage 5, 3 for stages 6 to 8,
	// and 4 from stage 9 on. Unlike getRowCountForWave, it gives 1 for stage 0 and 3 for stage 8.
	public static int getRowCount(int stageIndex)
	{
		return stageIndex == 0 ? 1 : stageIndex < 5 ? 2 : stageIndex == 5 ? 4 : stageIndex < 9 ? 3 : 4;
	}

	// Row count that spawnWave lays out: 2 below stage 5 (stage 0 included), 4 at stage 5, 3 at
	// stages 6 and 7, and 4 from stage 8 up. It never exceeds 4, which the four-slot row array in
	// spawnWave relies on.
	public static int getRowCountForWave(int stageIndex)
	{
		return stageIndex < 5 ? 2 : stageIndex == 5 ? 4 : stageIndex < 8 ? 3 : 4;
	}

	public static void spawnWave(int stageIndex, Context appContext)
	{
		// Four slots, the most rows any stage uses; lanes index into it, so every lane set below
		// must stay in 0 to 3, and slots past rowCount keep 0.
		float[] rowYPositions = new float[4];
		int rowCount = getRowCountForWave(stageIndex);
		Log.d("kkk", "makeEnemy " + stageIndex + ", " + GameState.stageIndex + ", " + GameState.playerCount + ", " + GameState.chapter);

		// rows are spread evenly over the field, each row 68.5 scaled units high
		float rowStartY = -Screen.fieldRect.height() - 68.5F * GameRenderer.unitScale * rowCount;
		// rowSpacing is negative, so each row further from the bottom has a smaller Y. Worked
		// example with bottom 400, height 300, unitScale 1 and rowCount 2: rowStartY = -437 and
		// rowSpacing = -145.67.
		float rowSpacing = (rowStartY -0) / (rowCount + 1);
		for (int i = 0; i < rowCount; i++)
		{
			// Row i sits (rowCount - i) spacings plus (rowCount - 1 - i) row heights from the
			// bottom. Continuing the example, row 0 = 400 - 291.33 + 68.5 = 177.17 and row 1 = 400
			// - 145.67 = 254.33, so lane 0 is the farthest from the bottom edge.
			rowYPositions[i] = Screen.fieldRect.bottom + (rowCount - 1 - i + 1) * rowSpacing + 68.5F * GameRenderer.unitScale * (rowCount - 1 - i);
		}

		Unit u;

		// Stage 0 places one type 2 unit in lane 1 with only its second skill flag set, then two
		// type 210 units in lane 0 at columns 0 and 1.
		if (stageIndex == 0)
		{
			u = BattleField.createUnit(2);
			GameState.teamB.add(u);
			u.posY = rowYPositions[1];
			u.posX = GameRenderer.rightX - GameRenderer.heroWidth * 0;
			// nextInt(5) - 2 gives -2 to 2, so each unit lands up to two heroSpacing steps either
			// side of its column.
			u.posX += (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
			u.lane = 1;
			u.skill1Unlocked = false;
			u.skill2Unlocked = true;
			u.skill3Unlocked = false;

			for (int i = 0; i < 2; i++)
			{
				u = BattleField.createUnit(210);
				GameState.teamB.add(u);
				u.posY = rowYPositions[0];
				u.posX = GameRenderer.rightX;
				u.posX = GameRenderer.rightX - GameRenderer.heroWidth * i;
				u.posX += (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
				u.lane = 0;
			}
		}

		if (stageIndex == 1)
		{
			for (int i = 0; i < 4; i++)
			{
				u = BattleField.createUnit(210);
				GameState.teamB.add(u);
				u.posY = rowYPositions[0];
				u.posX = GameRenderer.rightX;
				u.posX = GameRenderer.rightX - GameRenderer.heroWidth * i;
				u.posX += (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
				u.lane = 0;

				u = BattleField.createUnit(210);
				GameState.teamB.add(u);
				u.posY = rowYPositions[1];
				u.posX = GameRenderer.rightX;
				u.posX = GameRenderer.rightX - GameRenderer.heroWidth * i;
				u.posX += (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
				u.lane = 1;
			}
		}

		// From here most stages share one grid: lane = i % rows and column = i / rows, with each
		// column one heroWidth further left of rightX. For stage 2 that gives lanes 0,1,0,1,0,1
		// and columns 0,0,1,1,2,2, with type 211 in the front column.
		if (stageIndex == 2)
		{
			for (int i = 0; i < 6; i++)
			{
				u = BattleField.createUnit(i == 0 ? 211 : i == 1 ? 211 : 210);
				GameState.teamB.add(u);
				u.posY = rowYPositions[i % 2];
				u.posX = GameRenderer.rightX - GameRenderer.heroWidth * (i / 2);
				u.posX += (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
				u.lane = i % 2;
			}
		}

		if (stageIndex == 3)
		{
			for (int i = 0; i < 6; i++)
			{
				// Skipping i == 4 leaves lane 0 with columns 0 and 1 only, while lane 1 keeps all
				// three, for five units in total.
				if (i == 4) continue;
				// Resulting types are 212 at i 0 and 1, 211 at i 2, and 210 at i 3 and 5; the i ==
				// 4 branch is never reached because of the skip above.
				u = BattleField.createUnit(i == 0 ? 212 : i == 1 ? 212 : i == 2 ? 211 : (i == 3) ? 210 : i == 4 ? 210 : 210);
				GameState.teamB.add(u);
				u.posY = rowYPositions[i % 2];
				u.posX = GameRenderer.rightX - GameRenderer.heroWidth * (i / 2);
				u.posX += (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
				u.lane = i % 2;
			}
		}

		if (stageIndex == 4)
		{
			for (int i = 0; i < 6; i++)
			{
				// Type 213 goes at i 1 (lane 1, column 0) and 212 at i 4 (lane 0, column 2); the
				// other slots get 210.
				u = BattleField.createUnit(i == 1 ? 213 : i == 4 ? 212 : 210);
				GameState.teamB.add(u);
				u.posY = rowYPositions[i % 2];
				u.posX = GameRenderer.rightX - GameRenderer.heroWidth * (i / 2);
				u.posX += (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
				u.lane = i % 2;
			}
		}

		// Fills all four lanes three columns deep with type 221.
		if (stageIndex == 5)
		{
			for (int i = 0; i < 12; i++)
			{
				u = BattleField.createUnit(221);
				GameState.teamB.add(u);
				u.posY = rowYPositions[i % 4];
				u.posX = GameRenderer.rightX - GameRenderer.heroWidth * (i / 4);
				u.posX += (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
				u.lane = i % 4;
			}
		}

		// Stage 6 has three rows, so the first two columns (i below 6) are type 225 and the last
		// two are 221.
		if (stageIndex == 6)
		{
			for (int i = 0; i < 12; i++)
			{
				u = BattleField.createUnit(i < 6 ? 225 : 221);
				GameState.teamB.add(u);
				u.posY = rowYPositions[i % 3];
				u.posX = GameRenderer.rightX - GameRenderer.heroWidth * (i / 3);
				u.posX += (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
				u.lane = i % 3;
			}
		}

		if (stageIndex == 7)
		{
			for (int i = 0; i < 12; i++)
			{
				// i below 3 is column 0 (type 225), i above 8 is column 3 (type 224), and the
				// middle columns are 221.
				u = BattleField.createUnit(i < 3 ? 225 : i > 8 ? 224 : 221);
				GameState.teamB.add(u);
				u.posY = rowYPositions[i % 3];
				u.posX = GameRenderer.rightX - GameRenderer.heroWidth * (i / 3);
				u.posX += (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
				u.lane = i % 3;
			}
		}

		// Sixteen units over four rows: columns 0 to 2 are type 225 and column 3 (i 12 to 15) is
		// 221. This relies on getRowCountForWave returning 4 for stage 8; with 3, the lane 3 row
		// slot would stay 0.
		if (stageIndex == 8)
		{
			for (int i = 0; i < 16; i++)
			{
				u = BattleField.createUnit(i < 12 ? 225 : 221);
				GameState.teamB.add(u);
				u.posY = rowYPositions[i % 4];
				u.posX = GameRenderer.rightX - GameRenderer.heroWidth * (i / 4);
				u.posX += (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
				u.lane = i % 4;
			}
		}

		if (stageIndex == 9)
		{
			for (int i = 0; i < 12; i++)
			{
				// Type 222 goes at i 0, 3 and 9, 224 at i 4 and 11, and 220 in the other seven
				// slots.
				u = BattleField
						.createUnit(i == 0 ? 222 : i == 3 ? 222 : i == 9 ? 222 :
								                  i == 4 ? 224 : i == 11 ? 224 : 220);
				GameState.teamB.add(u);
				u.posY = rowYPositions[i % 4];
				u.posX = GameRenderer.rightX - GameRenderer.heroWidth * (i / 4);
				u.posX += (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
				u.lane = i % 4;
			}

		}

		if (stageIndex == 10)
		{
			for (int i = 0; i < 12; i++)
			{
				// Every i from 0 to 11 has its own branch except 4, which maps to null and is
				// skipped below. That leaves eleven units, with lane 0 column 1 empty.
				u = i == 4 ? null : i == 8 ? BattleField.createUnit(221) :
						    i == 9 ? BattleField.createUnit(7) :
								    i == 6 ? BattleField.createUnit(220) :
										    i == 10 ? BattleField.createUnit(220) :
												    i == 3 ? BattleField.createUnit(222) :
														    i == 7 ? BattleField.createUnit(222) :
																    i == 11 ? BattleField.createUnit(222) :
																		    i == 0 ? BattleField.createUnit(225) :
																				    i == 1 ? BattleField.createUnit(225) :
																						    i == 2 ? BattleField.createUnit(225) :
																								    i == 5 ? BattleField.createUnit(225) : null;

				if (u == null) continue;

				GameState.teamB.add(u);
				u.posY = rowYPositions[i % 4];
				u.posX = GameRenderer.rightX - GameRenderer.heroWidth * (i / 4);
				u.posX += (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
				u.lane = i % 4;

				// The type 7 unit at i 9 (lane 1, column 2) gets all three skill flags.
				if (i == 9)
				{
					u.skill1Unlocked = true;
					u.skill2Unlocked = true;
					u.skill3Unlocked = true;
				}
			}
		}

		// Eight type 223 units, two columns in each of four lanes.
		if (stageIndex == 11)
		{
			for (int i = 0; i < 8; i++)
			{
				u = BattleField.createUnit(223);
				GameState.teamB.add(u);
				u.posY = rowYPositions[i % 4];
				u.posX = GameRenderer.rightX - GameRenderer.heroWidth * (i / 4);
				u.posX += (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
				u.lane = i % 4;
			}
		}

		if (stageIndex == 12)
		{
			for (int i = 0; i < 12; i++)
			{
				// Type 224 goes at i 0, 3 and 9, 222 at 4 and 11, 220 at 1, 7 and 10, and 223 at
				// 2, 5, 6 and 8.
				u = BattleField
						.createUnit(i == 0 ? 224 : i == 3 ? 224 : i == 9 ? 224 :
								                  i == 4 ? 222 : i == 11 ? 222 :
										                  (i == 1 || i == 10 || i == 7) ? 220 : 223);
				GameState.teamB.add(u);
				u.posY = rowYPositions[i % 4];
				u.posX = GameRenderer.rightX - GameRenderer.heroWidth * (i / 4);
				u.posX += (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
				u.lane = i % 4;
			}
		}

		// A single boss in lane 3 with no jitter. posY is not set here because the final loop sets
		// it from the lane, and stage 13 has four rows, so slot 3 is filled.
		if (stageIndex == 13)
		{
			u = BattleField.createUnit(201);
			u.posX = GameRenderer.rightX;
			u.lane = 3;
			u.scale = 2;
			// maxHp is multiplied by five and attack by three and a half, truncated to int (attack
			// 20 becomes 70). hp is then copied from the new maxHp so the boss starts at full
			// health.
			u.maxHp *= 5;
			u.attack = (int) (u.attack * 3.5f);
			u.hp = u.maxHp;
			u.isBoss = true;
			u.showMessage = true;
			u.message = MainActivity.instance.getString(R.string.sols_to_meet_bigbigzombie);
			GameState.teamB.add(u);
		}

		// Eight units: type 6 at i 1 with all skills, 201 at i 4, 225 at i 2, 3 and 7, 220 at i 6
		// and 10, and 224 at i 11. i 0, 5, 8 and 9 are null and skipped, leaving lanes 0 and 1
		// with one unit each.
		if (stageIndex == 14)
		{
			for (int i = 0; i < 12; i++)
			{
				u = i == 2 ? BattleField.createUnit(225) :
						    i == 3 ? BattleField.createUnit(225) :
								    i == 7 ? BattleField.createUnit(225) :
										    i == 1 ? BattleField.createUnit(6) :
												    i == 4 ? BattleField.createUnit(201) :
														    i == 6 ? BattleField.createUnit(220) :
																    i == 10 ? BattleField.createUnit(220) :
																		    i == 11 ? BattleField.createUnit(224) : null;

				if (u == null) continue;

				GameState.teamB.add(u);
				u.posY = rowYPositions[i % 4];
				u.posX = GameRenderer.rightX - GameRenderer.heroWidth * (i / 4);
				u.posX += (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
				u.lane = i % 4;

				if (i == 1)
				{
					u.skill1Unlocked = true;
					u.skill2Unlocked = true;
					u.skill3Unlocked = true;
				}
			}
		}

		// Eight type 201 units, two per lane.
		if (stageIndex == 15)
		{
			for (int i = 0; i < 8; i++)
			{
				u = BattleField.createUnit(201);
				GameState.teamB.add(u);
				u.posY = rowYPositions[i % 4];
				u.posX = GameRenderer.rightX - GameRenderer.heroWidth * (i / 4);
				u.posX += (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
				u.lane = i % 4;
			}
		}


		if (stageIndex == 16)
		{
			for (int i = 0; i < 4; i++)
			{
				// One column only, since i / 4 is 0 for all four: type 201 in lanes 0 to 2 and
				// type 10 with all skills in lane 3.
				u = BattleField.createUnit(i == 3 ? 10 : 201);
				GameState.teamB.add(u);
				u.posY = rowYPositions[i % 4];
				u.posX = GameRenderer.rightX - GameRenderer.heroWidth * (i / 4);
				u.posX += (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
				u.lane = i % 4;
				if (i == 3)
				{
					u.skill1Unlocked = true;
					u.skill2Unlocked = true;
					u.skill3Unlocked = true;
				}
			}
		}

		// Runs over the whole of teamB, so units already in the list before this call are reset
		// and levelled too; a stage with no roster above still reaches this loop.
		for (int i = 0; i < GameState.teamB.size(); i++)
		{
			u = (Unit) GameState.teamB.get(i);

			u.resetState();

			u.deathHandled = false;
			u.dead = false;
			u.aiControlled = true;

			// homeX takes the jittered posX, so it has to be set after placement.
			u.homeX = u.posX;

			// posY is rewritten from the lane here, which is how the stage 13 boss gets its row.
			u.posY = rowYPositions[u.lane];

			// Types 11 and 9 get their skill flags from BattleField.rollSkillFlags instead of
			// fixed values.
			if (u.type == 11 || u.type == 9)
			{
				BattleField.rollSkillFlags(u);
			}

			// One player levels each unit once; two or more level it twice. hp is refilled after
			// each levelUp so units start at full health.
			if (GameState.playerCount > 0)
			{
				u.levelUp(false);
				u.hp = u.maxHp;
			}

			if (GameState.playerCount > 1)
			{
				u.levelUp(false);
				u.hp = u.maxHp;
			}

			// applyEnemyVariant runs after the level-ups and only for types 221, 224, 225, 201 and
			// 223.
			if (u.type == 221 || u.type == 224 || u.type == 225 || u.type == 201 || u.type == 223)
			{
				u.applyEnemyVariant();
			}
		}
	}

	// Returns 0 before stage 5 and 3 from stage 5 on.
	public static int getColumnOffset(int stageIndex)
	{
		return stageIndex < 5 ? 0 : 3;
	}

	// Appends units from GameState.heroIds by unlock rules, then adjusts skills and starting hp
	// per stage, and finally zeroes gold and its limit. The list is only appended to, not cleared
	// first.
	public static void fillEnemyList(ArrayList enemieList, Context appContext)
	{
		Unit u;

		for (int i = 0; i < GameState.heroIds.length; i++)
		{
			// In stage 16, id 9 is left out; it is also the value getSpecialTypes returns for that
			// stage.
			if (GameState.stageIndex == 16 && GameState.heroIds[i] == 9) continue;

			// Ids 3, 8 and 6 are never added here.
			if (GameState.heroIds[i] == 3 || GameState.heroIds[i] == 8 || GameState.heroIds[i] == 6) continue;

			// Ids 1, 2, 4, 5 and 7 unlock by stage: 1 always, 2 after stage 0, 4 after stage 5, 5
			// after stage 8 and 7 after stage 10. Each id matches one inner test only, so the else
			// chain acts as independent checks; id 4 at stage 6 falls past the id 1 and id 2 tests
			// and is added.
			if (GameState.heroIds[i] == 1 || GameState.heroIds[i] == 2 || GameState.heroIds[i] == 4 ||
					    GameState.heroIds[i] == 5 || GameState.heroIds[i] == 7)
			{
				if (GameState.heroIds[i] == 1)
				{
					u = BattleField.createUnit(GameState.heroIds[i]);
					enemieList.add(u);
				}
				else
				{
					if (GameState.stageIndex > 0 && GameState.heroIds[i] == 2)
					{
						u = BattleField.createUnit(GameState.heroIds[i]);
						enemieList.add(u);
					}
					else
					{
						if (GameState.stageIndex > 5 && GameState.heroIds[i] == 4)
						{
							u = BattleField.createUnit(GameState.heroIds[i]);
							enemieList.add(u);
						}
						else
						{
							if (GameState.stageIndex > 8 && GameState.heroIds[i] == 5)
							{
								u = BattleField.createUnit(GameState.heroIds[i]);
								enemieList.add(u);
							}
							else
							{
								if (GameState.stageIndex > 10 && GameState.heroIds[i] == 7)
								{
									u = BattleField.createUnit(GameState.heroIds[i]);
									enemieList.add(u);
								}
							}
						}
					}
				}
			}
			else
			{
				// Any other id depends on the selection stored in GameSettings.
				boolean isSelected = GameSettings.isHeroSelected(GameState.heroIds[i], appContext);

				if (isSelected)
				{
					u = BattleField.createUnit(GameState.heroIds[i]);
					enemieList.add(u);
				}
			}
		}

		// getForcedEnemyType always returns -1, so only stage 0 sets a type here, which makes
		// every type 1 unit fully skilled in that stage.
		int selectedType = getForcedEnemyType();

		if (GameState.stageIndex == 0)
		{
			selectedType = 1;
		}

		// Type 9 is excluded from the forced skill unlock.
		if (selectedType != -1 && selectedType != 9)
		{
			for (int i = 0; i < enemieList.size(); i++)
			{
				if (((Unit) enemieList.get(i)).type == selectedType)
				{
					((Unit) enemieList.get(i)).skill1Unlocked = true;
					((Unit) enemieList.get(i)).skill2Unlocked = true;
					((Unit) enemieList.get(i)).skill3Unlocked = true;
				}
			}
		}

		// Stages 6, 7 and 8 start the listed units damaged, at 90, 75 and 50 percent of maxHp;
		// maxHp 200 at stage 7 gives hp 150.
		if (GameState.stageIndex == 6)
		{
			for (int i = 0; i < enemieList.size(); i++)
			{
				((Unit) enemieList.get(i)).hp = ((Unit) enemieList.get(i)).maxHp * 0.9f;
			}
		}

		if (GameState.stageIndex == 7)
		{
			for (int i = 0; i < enemieList.size(); i++)
			{
				((Unit) enemieList.get(i)).hp = ((Unit) enemieList.get(i)).maxHp * 0.75f;
			}
		}

		if (GameState.stageIndex == 8)
		{
			for (int i = 0; i < enemieList.size(); i++)
			{
				((Unit) enemieList.get(i)).hp = ((Unit) enemieList.get(i)).maxHp * 0.5f;
			}
		}

		// Gold and its limit both reset to 0 after the list is built.
		GameState.setGoldRaw(0);
		GameState.setGoldLimit(0);
	}

	// Per-stage type lists of one to four entries for stages 0 to 16; any other stage returns
	// null. Entries do not always match what spawnWave creates: stage 7 lists 224 three times.
	public static int[] getWaveTypes(int stageIndex)
	{
		return stageIndex == 0 ? new int[]{210, 2} :
				       stageIndex == 1 ? new int[]{210, 210} :
						       stageIndex == 2 ? new int[]{211, 211} :
								       stageIndex == 3 ? new int[]{212, 212} :
										       stageIndex == 4 ? new int[]{212, 213} :
												       stageIndex == 5 ? new int[]{221, 221, 221, 221} :
														       stageIndex == 6 ? new int[]{221, 225, 221} :
																       stageIndex == 7 ? new int[]{224, 224, 224} :
																		       stageIndex == 8 ? new int[]{221, 221, 221, 221} :
																				       stageIndex == 9 ? new int[]{224, 220, 220, 222} :
																						       stageIndex == 10 ? new int[]{221, 7, 220, 222} :
																								       stageIndex == 11 ? new int[]{223, 223, 223, 223} :
																										       stageIndex == 12 ? new int[]{222, 220, 224, 223} :
																												       stageIndex == 13 ? new int[]{201} :
																														       stageIndex == 14 ? new int[]{201, 6, 220, 224} :
																																       stageIndex == 15 ? new int[]{201, 201, 201, 201} :
																																		       stageIndex == 16 ? new int[]{201, 201, 201, 10} :
																																				       null;
	}

	// Returns false for every stage.
	public static boolean hasExtraWave(int stageIndex)
	{
		boolean did;

		did = false;

		return did;
	}

	// Always returns -1, meaning no forced type; fillEnemyList overrides it only at stage 0.
	public static int getForcedEnemyType()
	{
		return -1;
	}

	// At stage 5 only, adds four units to teamA, starting at leftX and moving right one heroWidth
	// per column, and returns 2; any other stage adds nothing and returns 0. These units skip
	// spawnWave's final loop, so homeX and aiControlled are set inline and no levelUp is applied.
	public static int spawnExtraEnemies()
	{
		int enemyCount = 0;
		Unit u;

		int stageIndex = GameState.stageIndex;

		if (stageIndex == 5)
		{
			float[] rowYPositions = new float[4];
			int rowCount = getRowCountForWave(stageIndex);

			// Same row formula as spawnWave; at stage 5 it yields four rows.
			float rowStartY = -Screen.fieldRect.height() - 68.5F * GameRenderer.unitScale * rowCount;
			float rowSpacing = (rowStartY - 0) / (rowCount + 1);
			for (int i = 0; i < rowCount; i++)
			{
				rowYPositions[i] = Screen.fieldRect.bottom + (rowCount - 1 - i + 1) * rowSpacing + 68.5F * GameRenderer.unitScale * (rowCount - 1 - i);
			}

			// Three type 200 units: lane 0 at columns 0 and 1, and lane 1 at column 1.
			u = BattleField.createUnit(200);
			u.posY = rowYPositions[0];
			u.posX = GameRenderer.leftX + GameRenderer.heroWidth * 0;
			u.posX += (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
			u.homeX = u.posX;
			u.lane = 0;
			u.aiControlled = true;
			GameState.teamA.add(u);

			u = BattleField.createUnit(200);
			u.posY = rowYPositions[0];
			u.posX = GameRenderer.leftX + GameRenderer.heroWidth * 1;
			u.posX += (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
			u.homeX = u.posX;
			u.lane = 0;
			u.aiControlled = true;
			GameState.teamA.add(u);

			u = BattleField.createUnit(200);
			u.posY = rowYPositions[1];
			u.posX = GameRenderer.leftX + GameRenderer.heroWidth * 1;
			u.posX += (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
			u.homeX = u.posX;
			u.lane = 1;
			u.aiControlled = true;
			GameState.teamA.add(u);

			// The type 4 unit takes lane 1 column 0 with every skill flag off, and passes through
			// GameState.asHero before it is added.
			u = BattleField.createUnit(4);
			u.posY = rowYPositions[1];
			u.posX = GameRenderer.leftX;
			u.posX += (GameRenderer.getRandom().nextInt(5) - 2) * GameRenderer.heroSpacing;
			u.homeX = u.posX;
			u.lane = 1;
			u.aiControlled = true;
			u.skill1Unlocked = false;
			u.skill2Unlocked = false;
			u.skill3Unlocked = false;
			GameState.asHero(u);
			GameState.teamA.add(u);

			enemyCount = 2;
		}

		return enemyCount;
	}

	// Stage 8 gives {5}, stage 16 gives {9}, and every other stage gives null.
	public static int[] getSpecialTypes()
	{
		int[] types = null;
		int stageIndex = GameState.stageIndex;

		if (stageIndex == 8)
		{
			types = new int[]{5};
		}

		if (stageIndex == 16)
		{
			types = new int[]{9};
		}

		return types;
	}

	// Returns 2 for stage 0, 4 for stage 5, 5 for stage 8, 7 for stage 10, and -1 for all others.
	public static int getEnemyLimit()
	{
		int enemiesToKillTarget = GameState.stageIndex == 0 ? 2 : GameState.stageIndex == 5 ? 4 :
				                  GameState.stageIndex == 8 ? 5 : GameState.stageIndex == 10 ? 7 : -1;
		return enemiesToKillTarget;
	}
}
