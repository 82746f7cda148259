package com.caldedor.vs4.ui.tool;

import android.content.Context;
import android.widget.ListView;

import com.caldedor.vs4.R;

/**
 * Runnable that populates the ListView with a room list and shows channel browse mode.
 */
final class RoomListShowTask implements Runnable {
    final Context context;
    final String roomList;

    RoomListShowTask(Context context, String roomList) {
        this.context = context; this.roomList = roomList;
    }

    /**
     * While this adapter is installed, ChatMessageTask drops incoming messages, since it appends
     * only to a ChatAdapter.
     */
    @Override public void run() {
        ((ListView) GroupChatUi.rootView.findViewById(R.id.gc_chat_list))
                .setAdapter(new RoomListAdapter(context, roomList));
        GroupChatUi.showChannelMode(true);
    }
}
