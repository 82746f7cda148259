/*
 * Starts a random match. It closes the select popups, dims the screen, sets map level 2 and stage
 * type 9 and resets shared GameState. It then fills team A and team B with four random heroes each
 * before opening GameActivity.
 */
package com.caldedor.vs4.activity;

import android.content.Intent;
import android.view.View;

import com.caldedor.vs4.hero.BattleField;
import com.caldedor.vs4.hero.Unit;
import com.caldedor.vs4.settings.GameSettings;
import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render.GameState;

class StartGameFlowListener implements View.OnClickListener {
	StartGameFlowListener(MainActivity activity) {
		this.activity = activity;
	}
	MainActivity activity;
	
	@Override
	public void onClick(View v) {
		activity.hideSelectPops();
		activity.showGameDim();
		GameState.mapLevel = 2;
		GameState.stageType = 9;
		GameState.resetState();
		// The round count becomes 30 only when the bonus is both enabled and active; otherwise it
		// stays as resetState left it.
		if (GameSettings.bonusEnabled) {
			if (GameSettings.bonusActive) {
				GameState.roundCount = 30;
			}
		}
		// pick eight distinct random heroes (ids 1..32 except 12 and 15), four for each team
		int count = 0;
		// Redraws until eight distinct ids are found; with 30 eligible ids the loop ends, though
		// late draws may repeat several times.
		do {
			int num = GameRenderer.getRandom().nextInt(32) + 1;
			if(num != 12 && num != 15){
				boolean exist = false;
				for(int i = 0; i < GameState.teamA.size(); i++){
					if(GameState.teamA.get(i).type == num){
						exist = true;
						break;
					}
				}
				for(int i = 0; i < GameState.teamB.size(); i++){
					if(GameState.teamB.get(i).type == num){
						exist = true;
						break;
					}
				}
				if(exist == false){
					Unit unit = BattleField.createUnit(num);
					GameState.asHero(unit);
					// The first four new units (count 0 to 3) go to team A and the next four (4 to
					// 7) to team B.
					if(count < 4){
						GameState.teamA.add(unit);
					}else{
						GameState.teamB.add(unit);
					}
					
					count++;
					// GameActivity is launched, and the loop left, as soon as the eighth unit is
					// placed.
					if(count == 8){
						Intent intent = new Intent(activity, GameActivity.class);
						activity.startActivity(intent);
						break;
					}
				}
			}			
		}while(true);
	}
}
