/*
 * Holds shared static state for a group chat screen and schedules UI tasks onto the main thread.
 * Each post method returns at once when rootView is unset; otherwise it posts one task to a
 * main-looper Handler with a 100 ms delay, so it can be called from any thread. showChannelMode
 * switches the bars, title and buttons between a channel list and a single group's view.
 */
package com.caldedor.vs4.ui.tool;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.caldedor.vs4.R;

import java.util.List;

public class GroupChatUi {
    public static float dimRatio = 0.5f;
    /**
     * Posting does nothing until this is set, because every post method checks it first.
     */
    public static View rootView;
    public static String groupName;
    public static List members;

    public static void postStatus(String jsonMessage) {
        if(rootView == null)
            return;

        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new ChatJoinTask(jsonMessage), 100);
    }

    public static void postPair(String mainMessage, String subMessage, Context context) {
        if(rootView == null)
            return;

        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new ChatOpenTask(mainMessage, subMessage, context), 100);
    }

    public static void postLabel(String message, Context context) {
        if(rootView == null)
            return;

        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new ChatOpenEmptyTask(message, context), 100);
    }

    public static void postNotice(String message) {
        if(rootView == null)
            return;

        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new ChatMessageTask(message), 100);
    }

    public static void postAlert(String message, Context context) {
        if(rootView == null)
            return;

        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new RoomListShowTask(context, message), 100);
    }

    public static void postTitle(String message) {
        if(rootView == null)
            return;

        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new ChatLeaveTask(message), 100);
    }

    /**
     * groupName and members are cleared before the rootView check, so they reset even when no view
     * is attached.
     */
    public static void resetAndPost(String jsonMessage, Context context) {
        groupName = null;
        members = null;
        if(rootView == null)
            return;

        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new RoomListShowTask( context, jsonMessage), 100);
    }
    /**
     * This method changes views directly, so it must run on the main thread with rootView set.
     * When enable is false, members must also be non-null.
     */
    static void showChannelMode(boolean enable) {
        if(enable) {
            rootView.findViewById(R.id.gc_bot_bar).setVisibility(View.GONE);
            ((TextView)rootView.findViewById(R.id.chat_title)).setText("channels");
            rootView.findViewById(R.id.gc_alpha).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.gc_out).setVisibility(View.GONE);
            rootView.findViewById(R.id.gc_make).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.gc_refresh).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.gc_bot_bar).setVisibility(View.VISIBLE);

            ((TextView)rootView.findViewById(R.id.chat_title)).setText(groupName + "(" + (members.size() + 1) + ")");
            rootView.findViewById(R.id.gc_alpha).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.gc_out).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.gc_make).setVisibility(View.GONE);
            rootView.findViewById(R.id.gc_refresh).setVisibility(View.GONE);
        }
    }
}
