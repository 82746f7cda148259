package com.caldedor.vs4.ui.tool;

import android.content.Context;
import android.widget.ListView;

import com.caldedor.vs4.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Runnable that opens a chat and fills its member list from a comma-separated string.
 */
final class ChatOpenTask implements Runnable {
    final String name, roomList;
    final Context context;

    ChatOpenTask(String name, String roomList, Context context) {
        this.name = name; this.roomList = roomList; this.context = context;
    }

    /**
     * Installs a fresh, empty ChatAdapter, so messages from the previous chat are no longer shown.
     */
    @Override public void run() {
        GroupChatUi.groupName = name;
        // A null or blank list yields no members. Otherwise each comma-separated entry is kept as
        // is, without trimming.
        if (roomList == null || roomList.trim().equals("")) {
            GroupChatUi.members = new ArrayList<String>();
        } else {
            // Copied into an ArrayList so that joins and leaves can modify it
            GroupChatUi.members = new ArrayList<String>(Arrays.asList(roomList.split(",")));
        }
        ((ListView) GroupChatUi.rootView.findViewById(R.id.gc_chat_list)).setAdapter(new ChatAdapter(context));
        GroupChatUi.showChannelMode(false);
    }
}
