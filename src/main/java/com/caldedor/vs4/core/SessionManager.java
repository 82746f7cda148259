package com.caldedor.vs4.core;

import android.content.Context;

import io.socket.client.Socket;

/**
 * Session of the arcade pick screen: the socket it was opened with, whether the screen is in
 * front (state 1) and the last hero picked on it.
 */
public class SessionManager {
    public static Socket socket;
    public static int state;
    public static int heroId;

    public static void attach(Socket client) {
        socket = client;
    }

    public static void bindHero(int id, Context context) {
        heroId = id;
    }

    public static void setState(int value, Context context) {
        state = value;
    }

    public static void clearState() {
        state = 0;
    }
}
