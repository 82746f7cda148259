/*
 * Appends a received "name:text" message to the open chat list and scrolls to it. It then clears
 * the input box when the sender is the local user.
 */
package com.caldedor.vs4.ui.tool;

import android.util.Log;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.caldedor.vs4.R;
import com.caldedor.vs4.settings.GameSettings;
import com.caldedor.vs4.render.GameState;

/**
 * Runnable that posts a received chat message to the ListView.
 */
final class ChatMessageTask implements Runnable {
    final String message;

    ChatMessageTask(String message) { this.message = message; }

    @Override public void run() {
        ListView listView = (ListView) GroupChatUi.rootView.findViewById(R.id.gc_chat_list);
        BaseAdapter adapter = (BaseAdapter) listView.getAdapter();
        // Only the chat adapter holds messages, so a message that arrives while the room list
        // adapter is installed is not stored.
        if (adapter instanceof ChatAdapter) {
            ChatAdapter ca = (ChatAdapter) adapter;
            ca.messages.add(message);
            adapter.notifyDataSetChanged();
            listView.smoothScrollToPosition(ca.messages.size() - 1);
        }
        // The sender is the text before the first colon, compared with the saved user name of the
        // active context.
        String sender = message.split(":")[0];
        Log.d("ccc", GameSettings.getUserName(GameState.getActiveContext()) + " " + sender);
        if (sender.equals(GameSettings.getUserName(GameState.getActiveContext()))) {
            GroupChatUi.rootView.<EditText>findViewById(R.id.gc_chat_et).setText("");
        }
    }
}
