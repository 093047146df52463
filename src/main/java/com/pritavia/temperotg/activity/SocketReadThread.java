package com.pritavia.temperotg.activity;

import java.io.InputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;

import com.pritavia.temperotg.util.AppUtils;

final class SocketReadThread extends Thread {
	final RemoteShowActivity activity;
	private Socket socket;

	public SocketReadThread(RemoteShowActivity activity, Socket socket) {
		super();
		this.activity = activity;
		this.socket = socket;
	}

	@Override
	public final void run() {
		// Keeps going until running is cleared, the peer closes the socket or reading fails; a read
		// time-out only lets it check running again.
		while (activity.running) {
			try {
				InputStream in = socket.getInputStream();
				byte[] buffer = new byte[1024];
				int count;
				while ((count = in.read(buffer)) != -1) {
					// Each chunk replaces the stored text; the handler reads whatever is stored
					// when it runs.
					AppUtils.password = new String(buffer, 0, count);
					activity.handler.sendEmptyMessage(1);
				}
				break;
			} catch (SocketTimeoutException e) {
			} catch (Exception e) {
				break;
			}
		}
		try {
			socket.close();
		} catch (Exception e) {
		}

	}

}
