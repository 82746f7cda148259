/*
 * Socket listener that adds the first argument's text to NetworkTalkView using SocketClient's
 * stored context. Empty or null arguments throw, and the exception is printed.
 */
package com.caldedor.vs4.render;

import com.caldedor.vs4.ui.tool.NetworkTalkView;

final class MessageListener implements io.socket.emitter.Emitter.Listener {
	@Override
	public void call(Object... args) {
		try {
			NetworkTalkView.addMessage(args[0].toString(), false, SocketClient.appContext);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
