/*
 * Runnable that sends a talk code through SocketClient, chosen by enemy_g. A value of 1 sends
 * "23", 2 sends "22" and 3 sends "21". Any other value sends nothing.
 */
package com.caldedor.vs4.activity;

import com.caldedor.vs4.render.SocketClient;

class OpponentStatusNotifier implements Runnable {
    final HeroSelectActivityOnline online;

    OpponentStatusNotifier(HeroSelectActivityOnline online) {
        this.online = online;
    }

    @Override
    public void run() {
        if (OpponentStatusNotifier.this.online.enemy_g == 1) SocketClient.sendTalk("23", OpponentStatusNotifier.this.online);
        else if (OpponentStatusNotifier.this.online.enemy_g == 2) SocketClient.sendTalk("22", OpponentStatusNotifier.this.online);
        else if (OpponentStatusNotifier.this.online.enemy_g == 3) SocketClient.sendTalk("21", OpponentStatusNotifier.this.online);
    }
}
