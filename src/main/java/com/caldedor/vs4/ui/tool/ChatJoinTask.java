package com.caldedor.vs4.ui.tool;

import android.widget.TextView;

import com.caldedor.vs4.R;

/**
 * Runnable that adds a new user to the member list when they join the chat.
 */
final class ChatJoinTask implements Runnable {
    final String message;

    ChatJoinTask(String message) { this.message = message; }

    @Override public void run() {
        // No duplicate check: a repeated join adds the name again and raises the title count.
        GroupChatUi.members.add(message);
        ((TextView) GroupChatUi.rootView.findViewById(R.id.chat_title))
                .setText(GroupChatUi.groupName + "(" + (GroupChatUi.members.size() + 1) + ")");
    }
}
