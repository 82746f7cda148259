/*
 * Runnable posted by scheduleLateReply that adds its code as a right-side bubble through
 * addMessage when the handler runs it.
 */
package com.caldedor.vs4.ui.tool;

import android.content.Context;

final class ScheduledTalkPrompt implements Runnable {

    final int messageId;
    final Context context;
    ScheduledTalkPrompt(int messageId, Context context) {
        this.messageId = messageId;
        this.context = context;
    }

    @Override
    public void run() {
        NetworkTalkView.addMessage(messageId + "", false, context);
    }

}
