/*
 * Socket listener for send results, which clears connectError on every call. While a cancel is
 * pending, a "cancel" reply goes to findCallback and "cantcancel" is dropped. Every other reply
 * reaches roomCallback, is logged, and advances sendId.
 */
package com.caldedor.vs4.render;

import android.util.Log;

final class SendResultListener implements io.socket.emitter.Emitter.Listener {
	@Override
	public void call(Object... args) {
		try {
			SocketClient.connectError = false;
			// During a pending cancel, any reply other than the two handled words falls through
			// and is treated as a normal result.
			if(SocketClient.lastEvent.equals("fs_cancel_start")){
				if(args[0].toString().equals("cancel")){
					SocketClient.lastEvent = "fs_nothing";
					Log.d("sss", "cancelled");
					SocketClient.sendId++;
					SocketClient.findCallback.call(args);
					return;
				}else if(args[0].toString().equals("cantcancel")){
					Log.d("sss", "cantcancel ack recv.");
					return;
				}else{
					Log.d("sss", "cancel try. but too late");
				}
			}
			// All arguments are joined with ", " only for the log line.
			SocketClient.roomCallback.call(args);
			String str = "";
			for(int loop = 0 ; loop < args.length ; loop++){
				if(loop > 0){
					str += ", ";
				}
				str += args[loop];
			}
			Log.d("sss", "find send_id:"+SocketClient.sendId+", "+ str);
			SocketClient.sendId++;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
