/*
 * Runs the measuring screen against device readings supplied by Thermometer. The tests cover
 * readings being shown and logged, limits and calibration sent as commands and read back, and a
 * second screen taking over the device. start sets the "temperotg.warnH" system property to 37,
 * queues readings, stores the unit in "dw" and starts the screen with op 1. tearDown destroys the
 * screen and clears the property. MeasuringScreenTest also uses text and answer.
 */
package com.pritavia.temperotg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.pritavia.temperotg.R;
import com.pritavia.temperotg.Thermometer;
import com.pritavia.temperotg.util.AppUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.List;

/** The measuring screen with the thermometer stand-in plugged in: commands go to the device, replies come back. */
@RunWith(RobolectricTestRunner.class)
public class MeasuringDeviceTest {

	private ActivityController<TempteratureActivity> screen;

	@After
	public void tearDown() {
		// screen is assigned by start, which every test here calls first.
		screen.pause().stop().destroy();
		System.clearProperty("temperotg.warnH");
	}

	private TempteratureActivity start(int unit, String... readings) {
		System.setProperty("temperotg.warnH", "37");
		Thermometer.readings(readings);
		// A "dw" of 1 shows Celsius and 2 shows Fahrenheit, as the readings asserted in the tests
		// show.
		RuntimeEnvironment.getApplication().getSharedPreferences("set", 0).edit().putInt("dw", unit).commit();
		screen = Thermometer.start(new Intent().putExtra("op", 1));
		return screen.get();
	}

	static String text(TempteratureActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Clicks the screen's button, fills the dialog it opens and presses OK; returns the dialog. */
	static Dialog answer(TempteratureActivity a, String button, int[] fields, String... values) {
		MeasuringScreenTest.click(a, button);
		Dialog d = ShadowDialog.getLatestDialog();
		// fields and values are paired by index, so values needs at least fields.length entries.
		for (int i = 0; i < fields.length; i++) {
			((TextView) d.findViewById(fields[i])).setText(values[i]);
		}
		d.findViewById(R.id.positiveButton).performClick();
		return d;
	}

	@Test
	public void readingsShowWithMaxMinLimitsAndGoToTheUsersLog() throws Exception {
		TempteratureActivity a = start(1, "20.0", "36.5", "41.2");
		assertTrue(Thermometer.runUntil(() -> "41.2\u00b0C".equals(text(a, R.id.usb_temp_real)), 30));
		assertEquals("41.2\u00b0C", text(a, R.id.usb_temp_max));
		assertEquals("20.0\u00b0C", text(a, R.id.usb_temp_min));
		// The high limit comes from the warnH property (37). The low limit of 35 is not set by
		// this test.
		assertEquals("37", text(a, R.id.upAlert));
		assertEquals("35", text(a, R.id.lowAlert));
		// 41.2 is above 37, so tempLevel ends at "r".
		assertEquals("r", a.tempLevel);
		assertEquals(3, a.series.getItemCount());
		assertFalse(a.dialog.isShowing());
		assertEquals("TEMPerOTG V1.0", a.getSharedPreferences("set", 0).getString("version", ""));
		assertTrue(text(a, R.id.run).matches("\\D*\\d+\\D*"));
		List<String> log = Files.readAllLines(new File(AppUtils.getDailyDataPath(1, "Guest") + "Guest.txt").toPath(),
				Charset.forName("GBK"));
		// The log holds one header line plus one line per reading, so 3 readings give 4 lines. The
		// last line ends in "-" with nothing after it because no address is set.
		assertEquals(4, log.size());
		assertTrue(log.get(0).startsWith("Date Time Temperature"));
		assertTrue(log.get(3).matches("\\d+-\\d+-\\d+ \\d+:\\d+:\\d+ 41\\.2-"));
	}

	@Test
	public void limitsDialogStoresLimitsAndSendsThemToTheDeviceInCelsius() {
		TempteratureActivity a = start(2, "36.5");
		// 36.5 °C is shown as 36.5 × 9/5 + 32 = 97.7 °F.
		assertTrue(Thermometer.runUntil(() -> "97.7\u00b0F".equals(text(a, R.id.usb_temp_real)), 30));
		answer(a, "Alarm", new int[] {R.id.upa, R.id.lowa}, "100", "95");
		assertEquals(100, a.getSharedPreferences("set", 0).getInt("shang", 0));
		assertEquals(95, a.getSharedPreferences("set", 0).getInt("xia", 0));
		assertEquals("100", text(a, R.id.upAlert));
		// Limits entered in Fahrenheit are converted before they are sent: 100 °F is about 37.8
		// °C, sent rounded as 38.
		assertEquals("SetWarning-H:38>", AppUtils.commands[0]);
		// The test waits for commandIndex to reach 2 before asking the device for the limits.
		assertTrue(Thermometer.runUntil(() -> AppUtils.commandIndex >= 2, 10));
		AppUtils.highLimit = AppUtils.lowLimit = 0;
		// Zeroing the static limits and then requesting them shows that the device's reply
		// restores them to 100 and 95 in the chosen unit.
		TempteratureActivity.writeData("ReadWarning:>");
		assertTrue(Thermometer.runUntil(() -> AppUtils.highLimit == 100 && AppUtils.lowLimit == 95, 10));
	}

	@Test
	public void aSecondMeasuringScreenClosesTheFirstOnesDriverAndReadsOn() {
		TempteratureActivity a = start(1, "36.5");
		assertTrue(Thermometer.runUntil(() -> "36.5\u00b0C".equals(text(a, R.id.usb_temp_real)), 30));
		com.b.a.a_2 old = TempteratureActivity.usbDevice;
		int read = AppUtils.temperatureValues.size();
		ActivityController<TempteratureActivity> second = Robolectric.buildActivity(TempteratureActivity.class,
				new Intent().putExtra("op", 1));
		// The device is plugged into the second screen before setup. The test then needs more
		// temperature values than the first screen had read.
		Thermometer.plugIn(second.get());
		second.setup();
		assertFalse(old.d());
		assertTrue(Thermometer.runUntil(() -> AppUtils.temperatureValues.size() > read, 30));
	}

	@Test
	public void calibrationDialogStoresTheOffsetAndSendsIt() {
		TempteratureActivity a = start(1, "36.5");
		assertTrue(Thermometer.runUntil(() -> "36.5\u00b0C".equals(text(a, R.id.usb_temp_real)), 30));
		answer(a, "Calib", new int[] {R.id.editInterval}, "-3");
		assertEquals("-3", a.getSharedPreferences("set", 0).getString("jz", ""));
		assertEquals("Calibration: -3", text(a, R.id.clid));
		assertTrue(Thermometer.runUntil(() -> AppUtils.commandIndex >= 1, 10));
		// Resetting "jz" to "0" through the screen's own prefsEditor proves that the later "-3"
		// comes from the device's reply to ReadCalib.
		a.prefsEditor.putString("jz", "0").commit();
		TempteratureActivity.writeData("ReadCalib:>");
		assertTrue(Thermometer.runUntil(() -> "-3".equals(a.getSharedPreferences("set", 0).getString("jz", "")), 10));
	}
}
