/*
 * Click handler bound to a fixed slot index. Each tap calls SocketClient.emitHero with the user
 * id, the text "-1" and that index as a string. This is the same call the countdown uses to send
 * the bid.
 */
package com.caldedor.vs4.activity;

import android.view.View;

import com.caldedor.vs4.render.SocketClient;
import com.caldedor.vs4.settings.GameSettings;

class OnlineSendCodeListener implements View.OnClickListener {
    final HeroSelectActivityOnline online;
    final int slotIndex;

    OnlineSendCodeListener(HeroSelectActivityOnline online, int slotIndex) {
        this.online = online;
        this.slotIndex = slotIndex;
    }

    @Override
    public void onClick(View v) {
        SocketClient.emitHero(GameSettings.getUserId(this.online), "-1", this.slotIndex + "");
    }
}
