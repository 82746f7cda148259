package com.caldedor.vs4.activity;

import android.content.Intent;
import android.util.Log;

import com.caldedor.vs4.hero.Unit;
import com.caldedor.vs4.game.unit.UnitFactory;
import com.caldedor.vs4.render.GalleryState;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.render.HeroInfo;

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
    // Builds an offline gallery game with the chosen hero against its rival from HeroInfo.
    GalleryState.heroId = unit.id;
    GameState.mode = 2;
    GameState.isOnline = false;
    GameState.gameType = 3;
    GameState.prepare();

    Unit player = UnitFactory.create(unit.id);
    player.playerControlled = true;
    player.showHpBar = true;
    player.facingRight = true;
    if (unit.id == 10) {
      // Hero 10 starts at half health using integer division. For example, maxHp 101 gives 50.
      player.hp = player.maxHp / 2;
    }
    player.costume = unit.costume;
    GameState.playerUnits.add(player);

    Unit enemy = UnitFactory.create(HeroInfo.get(player.id, activity).rivalId);
    enemy.playerControlled = false;
    enemy.showHpBar = false;
    enemy.facingRight = false;
    if (enemy.id == 3 && player.id == 5) {
      // Multiplying before dividing keeps precision. For example, maxHp 90 gives 67.
      enemy.hp = enemy.maxHp * 3 / 4;
    }
    if (enemy.id == 14) {
      enemy.hp = enemy.maxHp * 3 / 4;
    }
    // setupEnemy runs before the enemy joins enemyUnits.
    GameState.setupEnemy(enemy);
    GameState.enemyUnits.add(enemy);

    Intent intent = new Intent(activity, GalleryActivity.class);
    activity.startActivity(intent);
  }
}
