/*
 * Turns a comma-separated room list into rows, where each "name;count" entry is shown as
 * "name(count)" and joins that room when clicked. Rows are reused through convertView, so each
 * branch sets the title and the click listener again.
 */
package com.caldedor.vs4.ui.tool;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caldedor.vs4.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * ListView adapter for the room list shown in the group chat browse screen.
 */
class RoomListAdapter extends BaseAdapter {
    Context context;
    List rooms;

    public RoomListAdapter(Context context, String roomList) {
        this.context = context;
        if (roomList == null || roomList.trim().equals("")) {
            this.rooms = new ArrayList();
        } else {
            // This is a fixed-size list backed by the split array, so entries can be read but not
            // added or removed.
            this.rooms = Arrays.asList(roomList.split(","));
        }
    }

    @Override public int getCount() { return this.rooms.size(); }
    @Override public Object getItem(int position) { return null; }
    @Override public long getItemId(int position) { return 0; }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.global_room_list_item, parent, false);
        }

        // For example, "lobby;4" splits into lobby and 4 and is shown as "lobby(4)", while an
        // entry without a semicolon takes the branch below.
        String[] parts = ("" + rooms.get(position)).split(";");
        if (parts.length < 2) {
            // Malformed entry — show a safe fallback
            ((TextView) row.findViewById(R.id.room_title)).setText("Error");
            // Clearing the listener stops a recycled row from still joining its previous room.
            row.setOnClickListener(null);
            return row;
        }

        final String roomName   = parts[0];
        String       memberCount = parts[1];
        ((TextView) row.findViewById(R.id.room_title)).setText(roomName + "(" + memberCount + ")");
        row.setOnClickListener(new RoomClickListener(this, roomName));
        return row;
    }
}
