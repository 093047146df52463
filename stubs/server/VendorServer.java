/*
 * Stand-in for the vendor's account server and remote relay, for runs and tests on this machine only.
 * It is not part of the app and not on its source path.
 *
 * Start: java stubs/server/VendorServer.java [httpPort]      (or -Dvendor.http.port=N; default 8080)
 * Point the app at it: -Dtemperotg.server=127.0.0.1:<httpPort>. The app builds its account URLs as
 * "http://" + SERVER_HOST + "/WebRemoteAsmx/...", and its relay code uses the host part of SERVER_HOST with port 16000.
 *
 * HTTP on 127.0.0.1:<httpPort>, POST application/x-www-form-urlencoded, each value DES/CBC/PKCS5 hex with key = IV =
 * "CHANGEME" (the app's request format); the answer is the bare code text:
 *   .../ServiceUserLogin.asmx/Registered  stores the account (its fields as sent): 1, or 11 if the user exists, -1 if unreadable
 *   .../ServiceUserLogin.asmx/Login       1 for a stored user and password, 13 wrong password, 11 unknown user
 * TCP relay on 127.0.0.1:16000 (one read = one message, as the app treats it):
 *   greeting -> client sends byte 0x65 -> prompt -> client sends
 *   "user name:U\r\nuser password:P\r\nResetLogin:ResetLogin" -> "device ipaddress:..." for a stored account, else
 *   "login failed" and close. Then a viewer sends "start"/"stop"; anything else is a record from a measuring phone
 *   ("model,user,temp+r/g/b,max,min,n"), passed as is to the started viewers of the same account.
 * Accounts live in memory until the program ends.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class VendorServer {

	static final String KEY = "CHANGEME";
	static final int RELAY_PORT = 16000;
	/** user name -> the registration's fields, decrypted */
	static final Map<String, Map<String, String>> accounts = new ConcurrentHashMap<>();
	/** user name -> sockets of viewers that sent "start" */
	static final Map<String, CopyOnWriteArrayList<Socket>> viewers = new ConcurrentHashMap<>();

	public static void main(String[] args) throws Exception {
		int httpPort = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("vendor.http.port", 8080);
		InetAddress local = InetAddress.getByName("127.0.0.1");
		HttpServer http = HttpServer.create(new InetSocketAddress(local, httpPort), 0);
		http.createContext("/WebRemoteAsmx/u/ServiceUserLogin.asmx/", VendorServer::account);
		http.start();
		ServerSocket relay = new ServerSocket(RELAY_PORT, 50, local);
		System.out.println("VendorServer: http 127.0.0.1:" + http.getAddress().getPort() + ", relay 127.0.0.1:" + RELAY_PORT);
		while (true) {
			Socket s = relay.accept();
			new Thread(() -> relay(s)).start();
		}
	}

	// ---- account server ----

	static void account(HttpExchange ex) throws java.io.IOException {
		String code;
		try {
			Map<String, String> form = new HashMap<>();
			for (String pair : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0)
					form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
							decrypt(URLDecoder.decode(pair.substring(eq + 1), "UTF-8")));
			}
			String user = form.get("UserEmail"), pass = form.get("UserPwd");
			String path = ex.getRequestURI().getPath();
			if (!"POST".equals(ex.getRequestMethod()) || user == null || pass == null)
				code = "-1";
			else if (path.endsWith("/Registered"))
				code = accounts.putIfAbsent(user, form) == null ? "1" : "11";
			else if (path.endsWith("/Login"))
				code = !accounts.containsKey(user) ? "11" : pass.equals(accounts.get(user).get("UserPwd")) ? "1" : "13";
			else
				code = null;
		} catch (Exception e) {
			code = "-1";
		}
		System.out.println("http " + ex.getRequestURI().getPath() + " -> " + code);
		if (code == null) {
			ex.sendResponseHeaders(404, -1);
		} else {
			byte[] body = code.getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
		}
		ex.close();
	}

	static String decrypt(String hex) throws Exception {
		byte[] data = new byte[hex.length() / 2];
		for (int i = 0; i < data.length; i++)
			data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE,
				SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(KEY.getBytes("UTF-8"))),
				new IvParameterSpec(KEY.getBytes("UTF-8")));
		return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
	}

	// ---- relay ----

	static void relay(Socket s) {
		String user = null;
		try {
			InputStream in = s.getInputStream();
			OutputStream out = s.getOutputStream();
			byte[] buf = new byte[4096];
			send(out, "Welcome to the remote relay\r\n");
			if (in.read(buf) <= 0 || buf[0] != 0x65)
				return;
			send(out, "login please\r\n");
			ByteArrayOutputStream login = new ByteArrayOutputStream();
			int n;
			while (!login.toString("UTF-8").contains("ResetLogin:ResetLogin") && (n = in.read(buf)) > 0)
				login.write(buf, 0, n);
			String name = field(login.toString("UTF-8"), "user name:"), pass = field(login.toString("UTF-8"), "user password:");
			Map<String, String> account = name == null ? null : accounts.get(name);
			if (account == null || !account.get("UserPwd").equals(pass)) {
				send(out, "login failed\r\n");
				System.out.println("relay: refused " + name);
				return;
			}
			user = name;
			send(out, "device ipaddress:" + s.getInetAddress().getHostAddress() + "\r\n");
			System.out.println("relay: " + user + " logged in");
			while ((n = in.read(buf)) > 0) {
				String msg = new String(buf, 0, n, StandardCharsets.UTF_8).trim();
				if ("start".equals(msg)) {
					viewers.computeIfAbsent(user, k -> new CopyOnWriteArrayList<>()).addIfAbsent(s);
				} else if ("stop".equals(msg)) {
					viewers.getOrDefault(user, new CopyOnWriteArrayList<>()).remove(s);
				} else {
					for (Socket v : viewers.getOrDefault(user, new CopyOnWriteArrayList<>())) {
						try {
							v.getOutputStream().write(buf, 0, n);
							v.getOutputStream().flush();
						} catch (Exception e) {
							viewers.get(user).remove(v);
						}
					}
				}
				System.out.println("relay: " + user + " sent " + msg);
			}
		} catch (Exception e) {
			System.out.println("relay: " + e);
		} finally {
			if (user != null && viewers.containsKey(user))
				viewers.get(user).remove(s);
			try {
				s.close();
			} catch (Exception e) {
			}
		}
	}

	static void send(OutputStream out, String text) throws java.io.IOException {
		out.write(text.getBytes(StandardCharsets.UTF_8));
		out.flush();
	}

	/** The value after prefix up to the line end, in the login text. */
	static String field(String text, String prefix) {
		int i = text.indexOf(prefix);
		if (i < 0)
			return null;
		int end = text.indexOf("\r\n", i);
		return text.substring(i + prefix.length(), end < 0 ? text.length() : end);
	}
}
