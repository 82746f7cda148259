/*
 * Switches the shared chat screen to a named group with no members, installing a fresh chat
 * adapter that starts with no messages, then leaves channel-browse mode.
 */
package com.caldedor.vs4.ui.tool;

import android.content.Context;
import android.widget.ListView;

import com.caldedor.vs4.R;

import java.util.ArrayList;

/**
 * Runnable that opens a chat with no member list.
 */
final class ChatOpenEmptyTask implements Runnable {
    final String name;
    final Context context;

    ChatOpenEmptyTask(String name, Context context) {
        this.name = name; this.context = context;
    }

    @Override public void run() {
        GroupChatUi.groupName = name;
        // A mutable list, so later join and leave tasks can change it.
        GroupChatUi.members = new ArrayList<String>();
        ((ListView) GroupChatUi.rootView.findViewById(R.id.gc_chat_list))
                .setAdapter(new ChatAdapter(context));
        GroupChatUi.showChannelMode(false);
    }
}
