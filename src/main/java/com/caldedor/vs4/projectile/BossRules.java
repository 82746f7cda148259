package com.caldedor.vs4.projectile;

import com.caldedor.vs4.hero.Unit;

/**
 * Which units a HoleZone treats apart: bosses are flagged instead of falling, and an invulnerable
 * unit is not pulled in at all.
 */
public class BossRules {
    public static boolean isBoss(Unit unit) {
        return unit.isBoss;
    }

    public static boolean isHoleImmune(Unit unit) {
        return unit.invulnerable;
    }
}
