package com.pritavia.temperotg;

import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Looper;

import com.pritavia.temperotg.activity.TempteratureActivity;
import com.pritavia.temperotg.util.AppUtils;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Test helper: the host's part of a run — plugs the thermometer stand-in in and lets the app's timers run. */
public final class Thermometer {

	private Thermometer() {
	}

	/** Writes the Celsius readings the device stand-in will report, one per ReadTEMP. */
	public static void readings(String... celsius) {
		try {
			File f = File.createTempFile("readings", ".txt");
			Files.write(f.toPath(), String.join("\n", celsius).getBytes());
			System.setProperty("temperotg.readings", f.getAbsolutePath());
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/** Attaches a USB device to the given context's UsbManager. */
	public static void plugIn(Context context) {
		UsbDevice device = mock(UsbDevice.class);
		when(device.getDeviceName()).thenReturn("/dev/bus/usb/001/002");
		shadowOf((UsbManager) context.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(device, true);
	}

	/** Starts the measuring screen for the intent with the device plugged in. */
	public static ActivityController<TempteratureActivity> start(Intent intent) {
		reset();
		ActivityController<TempteratureActivity> controller = Robolectric.buildActivity(TempteratureActivity.class, intent);
		plugIn(controller.get());
		plugIn(controller.get().getApplicationContext());
		return controller.setup();
	}

	/** Runs the main looper beside the app's real threads until the condition holds or the seconds pass. */
	public static boolean runUntil(BooleanSupplier done, int seconds) {
		long end = System.currentTimeMillis() + seconds * 1000L;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (done.getAsBoolean()) {
				return true;
			}
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				return false;
			}
		}
		return done.getAsBoolean();
	}

	/** Clears the static state a run leaves behind. */
	public static void reset() {
		TempteratureActivity.usbDevice = null;
		TempteratureActivity.usbThreadStarted = false;
		AppUtils.commandIndex = 0;
		AppUtils.commands = new String[] {"Version:>", "ReadWarning:>", "ReadCalib:>", "ReadTEMP:>"};
		AppUtils.temperatureValues.clear();
		AppUtils.sampleCount = 0;
		AppUtils.maxReading = -45;
		AppUtils.minReading = 125;
	}
}
