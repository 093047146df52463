/*
 * Work runs on a background thread: params[0] picks the operation, and for op 2 params[1] is the
 * text written to the socket. The connected socket is kept in AppUtils.remoteSocket and reused
 * while it stays open, and isSocketActive is set after each successful write. Only op 3 returns a
 * value; onPostExecute routes "1" to onLoginSuccess and other integer strings such as "-2" to
 * handleLoginResult.
 */
package com.pritavia.temperotg.activity;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.pritavia.temperotg.util.AppUtils;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * @class Remote task: op 3 logs the current user's account in; op 2 opens the relay socket,
 * logs in as RemoteShowActivity does and uploads the first record (SendParamsThread sends the rest).
 */
final class RemoteTask extends AsyncTask<Object, Object, String> {

	final TempteratureActivity activity;

	RemoteTask(final TempteratureActivity ac) {
		this.activity = ac;
	}

	@Override
	protected final String doInBackground(final Object... params) {
		int op = (Integer) params[0];
		// Guests and users with no saved account name skip both operations; the null return makes
		// onPostExecute do nothing.
		if ("Guest".equals(AppUtils.currentUserName) || TextUtils.isEmpty(AppUtils.userName))
			return null;
		if (op == 3) {
			return LoginTask.post(TempteratureActivity.loginUrl, AppUtils.userName, AppUtils.password);
		} else if (op == 2) {
			try {
				if (AppUtils.remoteSocket == null || AppUtils.remoteSocket.isClosed()) {
					// The viewer's login (greeting, 0x65, account); then records instead of "start"
					byte[] buffer = new byte[4096];
					Socket socket = new Socket();
					socket.connect(new InetSocketAddress(AppUtils.SERVER_HOST.split(":")[0], 16000), 2000);
					// Reads time out after two seconds and throw into the catch below, so a silent
					// server cannot hang the task.
					socket.setSoTimeout(2000);
					InputStream input = socket.getInputStream();
					OutputStream output = socket.getOutputStream();
					input.read(buffer);
					output.write(new byte[] { 0x65 });
					output.flush();
					input.read(buffer);
					output.write(("user name:" + AppUtils.userName + "\r\n" + "user password:"
							+ AppUtils.password + "\r\n" + "ResetLogin:" + "ResetLogin").getBytes());
					output.flush();
					int count = input.read(buffer);
					// The third reply must contain "device ipaddress"; otherwise, or on an empty
					// read, the socket is closed and not stored.
					if (count <= 0 || !new String(buffer, 0, count).contains("device ipaddress")) {
						socket.close();
						return null;
					}
					AppUtils.remoteSocket = socket;
				}
				OutputStream out = AppUtils.remoteSocket.getOutputStream();
				out.write(((String) params[1]).getBytes());
				out.flush();
				AppUtils.isSocketActive = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	@Override
	protected final void onPostExecute(final String result) {
		super.onPostExecute(result);
		if ("1".equals(result)) {
			activity.onLoginSuccess();
		} else if (result != null && result.matches("-?[0-9]+")) {
			activity.handleLoginResult(result);
		}
	}
}
