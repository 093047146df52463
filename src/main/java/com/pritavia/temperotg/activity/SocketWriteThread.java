/*
 * Writes one string to the socket's output stream on its own thread and flushes it. Any exception
 * is caught and dropped, so the caller gets no sign that a send failed.
 */
package com.pritavia.temperotg.activity;

import java.io.OutputStream;
import java.net.Socket;

final class SocketWriteThread extends Thread {
	final RemoteShowActivity activity;
	private final Socket socket;
	private final String sendData;

	SocketWriteThread(RemoteShowActivity activity, Socket socket,
			String sendData) {
		super();
		this.activity = activity;
		this.socket = socket;
		this.sendData = sendData;
	}

	@Override
	public final void run() {
		try {
			OutputStream out = this.socket.getOutputStream();
			// getBytes uses the platform default charset.
			out.write(this.sendData.getBytes(), 0,
					this.sendData.getBytes().length);
			out.flush();
		} catch (Exception exception) {
		}

	}

}
