/*
 * Describes an item and applies it to a unit. applyEffect first records the item as one character
 * in the shared GameActivity.activeInstance.deploymentCode. That step is skipped for team A units
 * and for stage types 4, 6 and 8. It then applies the item, either adding a stat to the unit or
 * creating units through BattleField and placing them with the active battle controller on the
 * unit's side. ItemFactory fills in the other fields.
 */
package com.caldedor.vs4.activity;

import com.caldedor.vs4.hero.BattleField;
import com.caldedor.vs4.hero.Unit;
import com.caldedor.vs4.projectile.StatusEffect;
import com.caldedor.vs4.render.GameState;

public class Item {
	public int type;
	public String name;
	public String description;
	public int amount;
	public int iconRes;
	
	/**
	 * Returns false only for a null unit; any other unit yields true, even if its type matches no
	 * branch.
	 */
	public boolean applyEffect(Unit u){
		boolean applied = false;
		if(u!=null && GameState.stageType !=6 && !u.onTeamA && GameState.stageType!=8 && GameState.stageType!=4){
			// index of this item's digit in the deployment code, and the digit written there
			int pos = u.lane*10;
			// Types 0 to 5 each set their own digit, at offsets 0 to 5, to '1'. Groups 10, 20 and
			// 30 use offsets 6, 7 and 8 and store the type's last digit. Any other type writes '0'
			// at the lane's first digit.
			int code = '0';
			if(type==0) code='1';
			if(type==1){ pos+=1; code='1'; }
			if(type==2){ pos+=2; code='1'; }
			if(type==3){ pos+=3; code='1'; }
			if(type==4){ pos+=4; code='1'; }
			if(type==5){ pos+=5; code='1'; }
			if(type==30){ pos+=8; code='0'; }
			if(type==31){ pos+=8; code='1'; }
			if(type==32){ pos+=8; code='2'; }
			if(type==33){ pos+=8; code='3'; }
			if(type==20){ pos+=7; code='0'; }
			if(type==21){ pos+=7; code='1'; }
			if(type==22){ pos+=7; code='2'; }
			if(type==23){ pos+=7; code='3'; }
			if(type==10){ pos+=6; code='0'; }
			if(type==11){ pos+=6; code='1'; }
			if(type==12){ pos+=6; code='2'; }
			if(type==13){ pos+=6; code='3'; }
			// The seed holds four comma-separated nine-character segments, one per lane, so
			// segment n starts at n*10. Lane 2 with type 21 gives pos 27, which turns the seed's
			// '9' there into '1'.
			if(GameActivity.activeInstance.deploymentCode==null){
				GameActivity.activeInstance.deploymentCode = "000000999,000000999,000000999,000000999"; 
			}
			// pos must be below the string's length, or substring throws.
			GameActivity.activeInstance.deploymentCode = GameActivity.activeInstance.deploymentCode.substring(0,pos) + (char)code + GameActivity.activeInstance.deploymentCode.substring(pos+1);
			
		}
		
		if(u!=null){
			// Types 0 to 5 call addStat with first arguments 11 to 16 in type order and the same
			// fixed last two arguments.
			if(type==1) u.addStat(12, 0, 9999);
			else if(type==4) u.addStat(15, 0, 9999);
			else if(type==5) u.addStat(16, 0, 9999);
			else if(type==2) u.addStat(13, 0, 9999);
			else if(type==3) u.addStat(14, 0, 9999);
			else if(type==0) u.addStat(11, 0, 9999);
			
			else if(type==13){
				// Each spawn branch creates units by numeric id and places them on the user's
				// side. Only type 12 varies placeUnit's last argument, from 0 to 3, and only types
				// 20 to 23 set delay to zero before placing.
				Unit knight = BattleField.createUnit(300);
				GameActivity.activeInstance.battleController.placeUnit(knight, 0, u.onTeamA, 0);
			}else if(type==30){
				Unit cont = BattleField.createUnit(204);
				GameActivity.activeInstance.battleController.placeUnit(cont, 5, u.onTeamA,0);
				Unit mdf = BattleField.createUnit(205);
				GameActivity.activeInstance.battleController.placeUnit(mdf, 4, u.onTeamA,0);
			}else if(type==33){
				Unit cap = BattleField.createUnit(274);
				GameActivity.activeInstance.battleController.placeUnit(cap, 6, u.onTeamA, 0);
				Unit arc = BattleField.createUnit(204);
				GameActivity.activeInstance.battleController.placeUnit(arc, 5, u.onTeamA, 0);
				Unit elite = BattleField.createUnit(204);
				GameActivity.activeInstance.battleController.placeUnit(elite, 4, u.onTeamA, 0);
			}else if(type==31){
				Unit as1 = BattleField.createUnit(216);
				GameActivity.activeInstance.battleController.placeUnit(as1, 5, u.onTeamA, 0);
				Unit as2 = BattleField.createUnit(216);
				GameActivity.activeInstance.battleController.placeUnit(as2, 4, u.onTeamA, 0);
			}else if(type==32){
				Unit as1 = BattleField.createUnit(228);
				GameActivity.activeInstance.battleController.placeUnit(as1, 5, u.onTeamA, 0);
				Unit as2 = BattleField.createUnit(228);
				GameActivity.activeInstance.battleController.placeUnit(as2, 4, u.onTeamA, 0);
			}else if(type==22){
				Unit musa = BattleField.createUnit(235);
				musa.delay=0;
				GameActivity.activeInstance.battleController.placeUnit(musa, 2, u.onTeamA, 0);
			}else if(type==20){
				Unit inf = BattleField.createUnit(204);
				inf.delay=0;
				GameActivity.activeInstance.battleController.placeUnit(inf, 2, u.onTeamA,0);
				Unit fort = BattleField.createUnit(205);
				fort.delay=0;
				GameActivity.activeInstance.battleController.placeUnit(fort, 1, u.onTeamA,0);
			}else if(type==21){
				Unit tree = BattleField.createUnit(220);
				tree.delay=0;
				GameActivity.activeInstance.battleController.placeUnit(tree, 3, u.onTeamA,0);
			}else if(type==23){
				Unit bs = BattleField.createUnit(231);
				bs.delay = 0;
				GameActivity.activeInstance.battleController.placeUnit(bs, 3, u.onTeamA,0);
				Unit sh = BattleField.createUnit(230);
				sh.delay = 0;
				GameActivity.activeInstance.battleController.placeUnit(sh, 2, u.onTeamA,0);
				Unit sh2 = BattleField.createUnit(230);
				sh2.delay = 0;
				GameActivity.activeInstance.battleController.placeUnit(sh2, 1, u.onTeamA,0);
				
			}else if(type==11){
				Unit ga = BattleField.createUnit(301);
				GameActivity.activeInstance.battleController.placeUnit(ga, 0, u.onTeamA, 0);
			}else if(type==10){
				Unit sg = BattleField.createUnit(232);
				GameActivity.activeInstance.battleController.placeUnit(sg, 0, u.onTeamA, 0);
			}else if(type==12){
				Unit k1 = BattleField.createUnit(240);
				GameActivity.activeInstance.battleController.placeUnit(k1, 0, u.onTeamA, 0);
				Unit k2 = BattleField.createUnit(240);
				GameActivity.activeInstance.battleController.placeUnit(k2, 0, u.onTeamA, 1);
				Unit k3 = BattleField.createUnit(240);
				GameActivity.activeInstance.battleController.placeUnit(k3, 0, u.onTeamA, 2);
				Unit k4 = BattleField.createUnit(240);
				GameActivity.activeInstance.battleController.placeUnit(k4, 0, u.onTeamA, 3);
			}
			// Runs for every non-null unit whatever the type, so all of its status effects end up
			// active.
			for(int i=0; i<u.statusEffects.size(); i++){
				((StatusEffect)u.statusEffects.get(i)).active=true;
			}
			applied=true;
		}
		
		return applied;
	}
}
