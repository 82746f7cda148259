/*
 * Hit callback from the ranged hero's follow-up strike; applies an effect to each unit hit.
 */
package com.caldedor.vs4.hero;

import com.caldedor.vs4.projectile.HitCallback;

class SkillCallback implements HitCallback {
    final RangedHero hero;
    SkillCallback(RangedHero owner) {
        hero = owner;
    }

    @Override
    public void onHit(Unit ene) {
        ene.applyEffect(180, 0, 0);
    }
}
