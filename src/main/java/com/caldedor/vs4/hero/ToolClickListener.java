/*
 * Lets a tool click make the hero cast skill A on the marker-selected unit, which it records as
 * pendingTarget.
 */
package com.caldedor.vs4.hero;

import android.view.View;

import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.ui.tool.overlay.MarkerManager;

class ToolClickListener implements android.view.View.OnClickListener {
  final GuanyuHero host;

  ToolClickListener(GuanyuHero skillHost) {
    host = skillHost;
  }

  @Override
  public void onClick(View v){
    Unit target = MarkerManager.getInstance().selected;
    if(!target.locked&&!target.isDead()){
      host.pendingTarget=target;
      // Locked or dead selections are ignored. In stage 6 a queued round defers the cast through
      // pendingSpecial; stage 3 casts at once.
      if (GameState.stageType==6){
        if(GameRenderer.roundQueued){host.pendingSpecial=true;}
        else {host.castSkill1=true;}
      }else
      if (GameState.stageType==3){
        host.useSkill(0);
      }
      else {host.castSkill1=true;}
    }
  }
}
