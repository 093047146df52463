// Stand-in for the USB-serial driver the app was built against (not served by any registry): only the members the
// app calls, under the names it calls them. Behind it plays the thermometer on the app's command protocol; readings
// come from the file named by system property temperotg.readings (one Celsius value per line).
package com.b.a;

import android.content.Context;
import android.hardware.usb.UsbManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Locale;
import java.util.Queue;

public class a_2 {
	static final String VERSION = "TEMPerOTG V1.0";

	/** Write timeout in ms. */
	public int f = 1000;

	private volatile boolean connected;
	private final StringBuilder input = new StringBuilder();
	private final Queue<String> replies = new ArrayDeque<String>();
	private final Queue<String> readings = new ArrayDeque<String>();
	private int high = Integer.getInteger("temperotg.warnH", 38);
	private int low = Integer.getInteger("temperotg.warnL", 35);
	private double calib;

	public a_2(UsbManager manager, Context context, String permissionAction) {
		String path = System.getProperty("temperotg.readings");
		if (path == null)
			return;
		try (BufferedReader in = new BufferedReader(new FileReader(path))) {
			for (String line; (line = in.readLine()) != null;)
				if (!line.trim().isEmpty())
					readings.add(line.trim());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** USB host supported. */
	public boolean b() {
		return true;
	}

	/** Opens the device: 0 = opened. */
	public int c() {
		connected = true;
		return 0;
	}

	/** Connected. */
	public boolean d() {
		return connected;
	}

	/** Closes the device. */
	public synchronized void a() {
		connected = false;
		replies.clear();
	}

	/** Vendor control-out transfer. */
	public int a(int request, int value, int index) {
		return 0;
	}

	/** Vendor control-in transfer: fills 2 bytes. */
	public int a(int request, int value, byte[] buf) {
		buf[0] = 0;
		buf[1] = 0;
		return 2;
	}

	/** Bulk write of ASCII commands, each ending in '>'; queues one reply per complete command. */
	public synchronized int a(byte[] data, int len, int timeout) {
		for (int i = 0; i < len; i++)
			input.append((char) (data[i] & 0xFF));
		for (int end; (end = input.indexOf(">")) >= 0; input.delete(0, end + 1)) {
			String reply = answer(input.substring(0, end));
			if (reply != null && connected)
				replies.add(reply);
		}
		return len;
	}

	/** Copies one whole queued reply into dst (at most max chars); returns its length, 0 when none is queued. */
	public synchronized int a(char[] dst, int max) {
		String reply = replies.poll();
		if (reply == null)
			return 0;
		int n = Math.min(reply.length(), max);
		reply.getChars(0, n, dst, 0);
		return n;
	}

	private String answer(String command) {
		int colon = command.indexOf(':');
		String name = colon < 0 ? command : command.substring(0, colon);
		String arg = colon < 0 ? "" : command.substring(colon + 1).trim();
		try {
			switch (name) {
			case "Version":
				return VERSION;
			case "ReadWarning":
				return "Warning-H:" + high + ".0,Warning-L:" + low + ".0";
			case "ReadCalib":
				return "Calib:" + String.format(Locale.US, "%.1f", calib);
			case "ReadTEMP":
				String value = readings.poll();
				return value == null ? null : "TEMP:" + value + "[";
			case "SetCalib":
				calib = Double.parseDouble(arg);
				return "OK";
			case "SetWarning-H":
				high = (int) Math.round(Double.parseDouble(arg));
				return "OK";
			case "SetWarning-L":
				low = (int) Math.round(Double.parseDouble(arg));
				return "OK";
			}
		} catch (NumberFormatException e) {
			// an argument that is not a number is answered like an unknown command
		}
		return "Error";
	}
}
