/*
 * Base for enemy units: it sets side to 1, turns off going behind, ascending, descending, jumping,
 * dodging, blocking and countering, and measures sight as plain distanceTo.
 */
package com.caldedor.vs4.enemy;

import android.graphics.RectF;

import com.caldedor.vs4.hero.Unit;

public  class UnitBase extends Unit {
    public UnitBase(){super();
        side=1;
        goesBehind =false;
        canDescend =false;
        canAscend =false;
        canJump =false;canDodge =false;canBlock =false;canCounter =false;
    }
    @Override
    public float sightDistance(RectF other)
    {
        return distanceTo(other);
    }
}
