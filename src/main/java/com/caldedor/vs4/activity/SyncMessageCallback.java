/*
 * Socket.IO acknowledgement for the wave sync that StartRoundTask starts. It queues new entries
 * and feeds them into pendingNames, then marks the multi-phase state once pendingNames matches
 * nameQueue in size.
 */
package com.caldedor.vs4.activity;

import android.util.Log;

import com.caldedor.vs4.render.GameRenderer;

class SyncMessageCallback implements io.socket.client.Ack {

    private final StartRoundTask task;

    SyncMessageCallback(StartRoundTask task) {
        this.task = task;
    }

    @Override
    public void call(Object... data) {
        if (!data[0].toString().equals("n")) {
            // Entries are separated by "I", and each must hold an integer as its second
            // ':'-separated field or parsing throws. With lastWaveSeed at 5, "x:4Iy:6Iz:6" keeps
            // only y and leaves lastWaveSeed at 6.
            String[] wave_data = data[0].toString().split("I");
            for (int i = 0; i < wave_data.length; i++) {
                String[] singleData = wave_data[i].split(":");
                int time = Integer.parseInt(singleData[1]);
                if (time <= task.activity.lastWaveSeed) {
                    // stale from reconnect, skip
                    Log.d("sss", "sync get same time. discard it because it maybe send after reconnect");
                    continue;
                }
                task.activity.lastWaveSeed = time;
                GameRenderer.spareList.add(wave_data[i]);
            }
            // Moves only as many entries as it takes to even the sizes; with nameQueue at 1 and
            // pendingNames at 0, two queued entries leave one in spareList.
            while (GameRenderer.spareList.size() > 0 && GameRenderer.nameQueue.size() != GameRenderer.pendingNames.size()) {
                String name = (String) GameRenderer.spareList.remove(0);
                GameRenderer.pendingNames.add(name);
            }
        }
        if (GameRenderer.nameQueue.size() == GameRenderer.pendingNames.size()) {
            GameRenderer.isMultiPhase = true;
        }
    }
}
