package com.caldedor.vs4.activity;

import android.content.Intent;
import android.util.Log;

import com.caldedor.vs4.hero.BattleField;
import com.caldedor.vs4.hero.Unit;
import com.caldedor.vs4.render.GalleryInfo;
import com.caldedor.vs4.render.GalleryView;
import com.caldedor.vs4.render.GameState;

class GalleryStartTask implements Runnable {
  final MainActivity activity;
  final Unit unit;

  GalleryStartTask(MainActivity activity, Unit unit) {
    this.activity = activity;
    this.unit = unit;
  }

  @Override
  public void run() {
    Log.d("kkk", "go gallery");
    // Builds an offline gallery game with the chosen hero against the rival its GalleryInfo names (level).
    GalleryView.mode = unit.type;
    GameState.mapLevel = 2;
    GameState.isOnline = false;
    GameState.stageType = 3;
    GameState.resetState();

    Unit player = BattleField.createUnit(unit.type);
    player.playerControlled = true;
    player.showHud = true;
    player.facingRight = true;
    // The gallery's cues wait for a tap on each of the hero's three skill markers.
    player.skill1Active = player.skill2Active = player.skill3Active = true;
    if (unit.type == 10) {
      // Hero 10 starts at half health using integer division. For example, maxHp 101 gives 50.
      player.hp = player.maxHp / 2;
    }
    player.skinIndex = unit.skinIndex;
    GameState.teamA.add(player);

    Unit enemy = BattleField.createUnit(GalleryInfo.create(player.type, activity).level);
    enemy.playerControlled = false;
    enemy.showHud = false;
    enemy.facingRight = false;
    if (enemy.type == 3 && player.type == 5) {
      // Multiplying before dividing keeps precision. For example, maxHp 90 gives 67.
      enemy.hp = enemy.maxHp * 3 / 4;
    }
    if (enemy.type == 14) {
      enemy.hp = enemy.maxHp * 3 / 4;
    }
    // asHero runs before the enemy joins teamB.
    GameState.asHero(enemy);
    GameState.teamB.add(enemy);

    Intent intent = new Intent(activity, GalleryActivity.class);
    activity.startActivity(intent);
  }
}
