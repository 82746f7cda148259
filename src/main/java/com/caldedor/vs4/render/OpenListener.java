/*
 * Records in SocketClient.opened that the socket emitted "open", and logs it.
 */
package com.caldedor.vs4.render;

import android.util.Log;

final class OpenListener implements io.socket.emitter.Emitter.Listener
{
    @Override
    public void call(Object... paramArrayOfObject)
    {
    	SocketClient.opened = true;
    	Log.d("sss", "open");
    }
}
