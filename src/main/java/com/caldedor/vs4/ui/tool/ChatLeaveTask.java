package com.caldedor.vs4.ui.tool;

import android.widget.TextView;

import com.caldedor.vs4.R;

/**
 * Runnable that removes a user from the member list when they leave the chat.
 */
final class ChatLeaveTask implements Runnable {
    final String message;

    ChatLeaveTask(String message) { this.message = message; }

    @Override public void run() {
        // The title count is the members size plus one. remove drops only the first matching name.
        GroupChatUi.members.remove(message);
        ((TextView) GroupChatUi.rootView.findViewById(R.id.chat_title))
                .setText(GroupChatUi.groupName + "(" + (GroupChatUi.members.size() + 1) + ")");
    }
}
