/*
 * Arrow hit callback that moves a live unit to the opposite team list, flips its onTeamA flag and
 * clears every lock on it in both lists. No unit keeps aiming at a unit that changed sides. A unit
 * with pendingToggle gets status 11 instead.
 */
package com.caldedor.vs4.projectile;

import com.caldedor.vs4.hero.Unit;
import com.caldedor.vs4.render.GameState;

class ToggleTargetHandler
  implements HitCallback
{
  final Arrow owner;

  ToggleTargetHandler(Arrow paramArrow)
  {
    this.owner = paramArrow;
  }

  @Override
  public void onHit(Unit paramUnit)
  {
    int i = 0;
    if ((paramUnit == null) || (paramUnit.isDead()) || (paramUnit.healthState != 0))
      return;
    if (paramUnit.pendingToggle)
    {
      // Status 11 with 480 is applied instead of a team switch, and nothing else changes.
      paramUnit.applyStatus(480, 11, 0.0F);
      return;
    }
    // The unit's own lock is dropped, since its former enemies are now on its side.
    paramUnit.lockedTarget = null;
    // move the unit over to the other team
    if (paramUnit.onTeamA)
    {
      GameState.teamA.remove(paramUnit);
      GameState.teamB.add(paramUnit);
    }
    else
    {
      GameState.teamB.remove(paramUnit);
      GameState.teamA.add(paramUnit);
    }
    // The flag flips after the list move so that it keeps matching the unit's list membership.
    paramUnit.onTeamA = (!paramUnit.onTeamA);
    for (int j = 0; j < GameState.teamA.size(); j++)
      if (((Unit)GameState.teamA.get(j)).lockedTarget == paramUnit)
        ((Unit)GameState.teamA.get(j)).lockedTarget = null;
    while (i < GameState.teamB.size())
    {
      if (((Unit)GameState.teamB.get(i)).lockedTarget == paramUnit)
        ((Unit)GameState.teamB.get(i)).lockedTarget = null;
      i++;
    }
  }
}
