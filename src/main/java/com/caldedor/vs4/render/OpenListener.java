package com.caldedor.vs4.render;

import android.util.Log;

/**
 * Sets opened. This listener never clears it.
 */
final class OpenListener implements com.c.a.a.b_2
{
    @Override
    public void a(Object... paramArrayOfObject)
    {
    	SocketClient.opened = true;
    	Log.d("sss", "open");
    }
}
