/*
 * Runnable that flashes "+amount" on the minerals label with a one-second fade. It then updates
 * the wave message with gold minus the amounts still carried by unfinished type-19 projectiles.
 */
package com.caldedor.vs4.activity;

import android.view.animation.Animation;
import android.widget.TextView;

import com.caldedor.vs4.R;
import com.caldedor.vs4.projectile.Projectile;
import com.caldedor.vs4.projectile.SeekingBullet;
import com.caldedor.vs4.render.GameState;

class FloatingCostTask implements Runnable {
    final GameActivity activity;
    final int amount;

    FloatingCostTask(GameActivity activity, int amount) {
        this.activity = activity;
        this.amount = amount;
    }

    public void run() {
        TextView dropLabel = (TextView) this.activity.findViewById(R.id.plus_minerals);
        dropLabel.setText("+" + this.amount);
        // Clearing first makes the fade restart from full alpha if a previous one is still
        // running.
        dropLabel.clearAnimation();
        Animation anim = new FadeOutAnimation(this, dropLabel);
        anim.setDuration(1000);
        dropLabel.startAnimation(anim);
        // Amounts carried by projectiles still in flight are not shown yet
        int pending = 0;
        try {
            int i = 0;
            while (i < Projectile.activeProjectiles.size()) {
                Projectile proj = (Projectile) Projectile.activeProjectiles.get(i);
                // Only type 19 in state 0 counts. These are cast to SeekingBullet and their
                // hitIndex values summed, e.g. two holding 5 and 10 subtract 15.
                if (proj.type == 19 && proj.state == 0) {
                    pending += ((SeekingBullet) proj).hitIndex;
                }
                i++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.activity.showWaveMessage(GameState.getGold() - pending);
    }
}
