/*
 * A hit callback that applies one of two status calls to a living unit whose attackKind is 0;
 * frontLine chooses the third argument.
 */
package com.caldedor.vs4.projectile;

import com.caldedor.vs4.hero.Unit;

class ArrowHitHandler implements HitCallback {

	final ArrowTower arrow;

	ArrowHitHandler(ArrowTower arrow) {
		this.arrow = arrow;
	}

	@Override
	public void onHit(Unit unit) {
		if (unit != null) {
			if (!unit.isDead() && unit.attackKind == 0) {
				if (unit.frontLine) {
					unit.applyStatus(60, 1, 0);
				} else {
					unit.applyStatus(60, 1, 5);
				}
			}
		}
	}

}
