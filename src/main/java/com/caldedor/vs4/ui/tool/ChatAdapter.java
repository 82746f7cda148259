/*
 * Builds one chat row per stored message in "name:text" form, using one row layout when the name
 * matches the locally saved user name and another for everyone else. Messages are appended to the
 * public list from outside, and notifyDataSetChanged is then called to refresh the rows.
 */
package com.caldedor.vs4.ui.tool;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caldedor.vs4.R;
import com.caldedor.vs4.settings.GameSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView adapter for the group chat messages.
 */
class ChatAdapter extends BaseAdapter {
    Context context;
    public List messages;

    public ChatAdapter(Context context) {
        this.context = context;
        this.messages = new ArrayList();
    }

    @Override public int getCount() { return this.messages.size(); }
    @Override public Object getItem(int position) { return null; }
    @Override public long getItemId(int position) { return 0; }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String message = (String) this.messages.get(position);
        // The sender is everything before the first colon, and the text starts one character after
        // it, so "bob:hi:there" gives "bob" and "hi:there".
        String username = message.split(":")[0];
        String text     = message.substring(username.length() + 1);

        LayoutInflater inflater = (LayoutInflater)
                this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View row;
        // Own messages show only the text, while others keep the full "name:text" string so the
        // sender stays visible.
        if (username.equals(GameSettings.getUserName(context))) {
            row = inflater.inflate(R.layout.global_chat_list_item2, parent, false);
            ((TextView) row.findViewById(R.id.chat_text)).setText(text);
        } else {
            row = inflater.inflate(R.layout.global_chat_list_item, parent, false);
            ((TextView) row.findViewById(R.id.chat_text)).setText(message);
        }
        return row;
    }
}
