/*
 * Tests the measuring screen without its poll thread. feed copies a device reply into the screen's
 * charBuffer, sets pendingIndex to its length and calls serialHandler.handleMessage directly, so
 * each reply is handled synchronously. setUp clears static state kept in AppUtils and
 * TempteratureActivity and builds the screen without starting it. That lets a test change
 * preferences or sensors before open sets the screen up and feeds the limits reply (high 37, low
 * 35). The tests cover colours and alarm sounds, logs split by row count, the exit dialog, input
 * checks, phone sensors and the address.
 */
package com.pritavia.temperotg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.pritavia.temperotg.R;
import com.pritavia.temperotg.Thermometer;
import com.pritavia.temperotg.util.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Locale;

/** The measuring screen fed the device's replies through its own serial handler, as the poll thread does. */
@RunWith(RobolectricTestRunner.class)
public class MeasuringScreenTest {

	private ActivityController<TempteratureActivity> screen;
	private TempteratureActivity a;

	@Before
	public void setUp() {
		Thermometer.reset();
		AppUtils.recordCounts.clear();
		// The extremes start inverted, -45 as the maximum and 125 as the minimum, so the first
		// reading replaces both.
		AppUtils.maxReadingAlt = -45;
		AppUtils.minReadingAlt = 125;
		TempteratureActivity.currentAddress = "";
		screen = Robolectric.buildActivity(TempteratureActivity.class, new Intent().putExtra("op", 1));
		a = screen.get();
	}

	private void open() {
		screen.setup();
		feed("Warning-H:37.0,Warning-L:35.0");
	}

	private void feed(String reply) {
		// The buffer is not cleared, so characters from an earlier, longer reply stay in place but
		// lie past pendingIndex.
		reply.getChars(0, reply.length(), a.charBuffer, 0);
		a.pendingIndex = reply.length();
		a.serialHandler.handleMessage(new Message());
	}

	static void click(Activity a, String button) {
		for (View v : a.getWindow().getDecorView().getTouchables()) {
			if (v instanceof Button && button.equals(((Button) v).getText().toString())) {
				v.performClick();
				return;
			}
		}
		// Fails with the button text when no touchable button has exactly that label.
		fail(button);
	}

	private String text(int id) {
		return MeasuringDeviceTest.text(a, id);
	}

	private String sound(String name) throws Exception {
		File f = new File(AppUtils.appDir() + "Sound/" + name);
		f.getParentFile().mkdirs();
		f.createNewFile();
		// The sound files are empty. Registering a 1000 ms duration lets the shadow player prepare
		// and play them.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(f.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
		return f.getPath();
	}

	@Test
	public void limitsColourTheReadingAndOutOfLimitReadingsPlayTheRecordedSound() throws Exception {
		String high = sound("hsound.3gp"), low = sound("lsound.3gp");
		open();
		// With limits 37 and 35: 41.2 turns red and plays the high sound, 36.0 turns green with no
		// player, and 20.0 turns blue and plays the low sound.
		Object[][] steps = {{"41.2", Color.RED, high}, {"36.0", Color.GREEN, null}, {"20.0", Color.BLUE, low}};
		for (Object[] step : steps) {
			feed("TEMP:" + step[0] + "[");
			a.tempRaw = 0;
			feed("Error");
			assertEquals(step[1], ((TextView) a.findViewById(R.id.usb_temp_real)).getCurrentTextColor());
			if (step[2] == null) {
				assertNull(a.mp);
			} else {
				assertTrue(a.mp.isPlaying());
				assertEquals(DataSource.toDataSource((String) step[2]), shadowOf(a.mp).getDataSource());
			}
		}
		// After a 130.0 reply the display still shows 20.0, so that reading is not displayed.
		feed("TEMP:130.0[");
		assertEquals("20.0\u00b0C", text(R.id.usb_temp_real));
		ShadowMediaPlayer alarm = shadowOf(a.mp);
		// Destroying the screen must release the alarm player, leaving it in state END.
		screen.pause().stop().destroy();
		assertEquals(ShadowMediaPlayer.State.END, alarm.getState());
	}

	@Test
	public void everyJgSamplesALineIsLoggedAndAFullFileIsFollowedByANewOne() throws Exception {
		// With jg 2 and rowCount 2, every second sample is logged and each file takes 2 rows after
		// its header.
		a.getSharedPreferences("set", 0).edit().putInt("jg", 2).putInt("rowCount", 2).commit();
		open();
		for (int i = 0; i < 9; i++) {
			feed("TEMP:36." + i + "[");
		}
		String dir = AppUtils.getDailyDataPath(1, "Guest"), rows = "";
		for (String name : new String[] {"Guest.txt", "Guest-1.txt", "Guest-2.txt", "Guest-3.txt"}) {
			rows += AppUtils.countLines(new File(dir + name)) + " ";
		}
		// Nine samples give 5 logged rows: 2 in Guest.txt, 2 in Guest-1.txt and 1 in Guest-2.txt.
		// With a header in each, that makes 3, 3 and 2 lines, and Guest-3.txt counts 0.
		assertEquals("3 3 2 0 ", rows);
	}

	@Test
	public void exitDialogShowsRowsPerUserAndOkStopsTheSoundAndFinishes() throws Exception {
		sound("hsound.3gp");
		open();
		for (String t : new String[] {"36.0", "36.5", "41.2"}) {
			feed("TEMP:" + t + "[");
		}
		click(a, "Exit");
		Dialog d = ShadowDialog.getLatestDialog();
		// The message ends with a count per user; all three readings above went to Guest.
		assertTrue(((TextView) d.findViewById(R.id.message)).getText().toString().endsWith("[Guest: 3 readings logged] "));
		d.findViewById(R.id.positiveButton).performClick();
		// OK stops and releases the sound started by 41.2, leaving mp null, and finishes the
		// screen.
		assertNull(a.mp);
		assertTrue(a.isFinishing());
	}

	@Test
	public void badLimitsOrCalibrationShowAToastAndSendNothing() {
		// A "dw" of 2 makes the limits dialog work in Fahrenheit.
		a.getSharedPreferences("set", 0).edit().putInt("dw", 2).commit();
		open();
		// An empty high limit is rejected with the notnull toast.
		MeasuringDeviceTest.answer(a, "Alarm", new int[] {R.id.upa, R.id.lowa}, "", "95");
		assertEquals(a.getString(R.string.notnull), ShadowToast.getTextOfLatestToast());
		// A high limit below the low one gets the range toast, and the dialog stays open.
		Dialog d = MeasuringDeviceTest.answer(a, "Alarm", new int[] {R.id.upa, R.id.lowa}, "90", "95");
		assertEquals(a.getString(R.string.alertishi1) + 257 + a.getString(R.string.alertishi2),
				ShadowToast.getTextOfLatestToast());
		assertTrue(d.isShowing());
		MeasuringDeviceTest.answer(a, "Alarm", new int[] {R.id.upa, R.id.lowa}, "-", "95");
		assertEquals(a.getString(R.string.alertishi1) + 257 + a.getString(R.string.alertishi2),
				ShadowToast.getTextOfLatestToast());
		// A calibration of 11 is refused, and so is a lone "-". ShadowToast.reset between them
		// ensures the second toast checked is a new one.
		MeasuringDeviceTest.answer(a, "Calib", new int[] {R.id.editInterval}, "11");
		assertEquals(a.getString(R.string.jztishi), ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		MeasuringDeviceTest.answer(a, "Calib", new int[] {R.id.editInterval}, "-");
		assertEquals(a.getString(R.string.jztishi), ShadowToast.getTextOfLatestToast());
		// None of the entries above was accepted, so commands[0] still holds the version request.
		assertEquals("Version:>", AppUtils.commands[0]);
		feed("Calib:2");
		// The calibration reply is consumed, which brings pendingIndex back to 0.
		assertEquals(0, a.pendingIndex);
	}

	@Test
	public void phoneSensorsShowTheirValuesAlsoAfterThePhoneComesBack() {
		SensorManager sm = (SensorManager) a.getSystemService(SensorManager.class);
		Sensor temp = ShadowSensor.newInstance(Sensor.TYPE_AMBIENT_TEMPERATURE);
		shadowOf(sm).addSensor(temp);
		shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_RELATIVE_HUMIDITY));
		open();
		// With only temperature and humidity sensors registered, inner_qiya stays hidden.
		assertEquals(View.GONE, a.findViewById(R.id.inner_qiya).getVisibility());
		// Pausing and resuming re-registers the listeners, so values must still arrive after the
		// screen comes back.
		screen.pause().resume();
		shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(temp, new float[] {25.3f}).build());
		shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(temp, new float[] {24.1f}).build());
		// The current value is shown without decimals (24.1 as 24), while the maximum 25.3 and
		// minimum 24.1 keep one decimal.
		assertEquals("24\u00b0C", text(R.id.inner_temp));
		assertEquals("25.3\u00b0C", text(R.id.inner_temp_max));
		assertEquals("24.1\u00b0C", text(R.id.inner_temp_min));
	}

	private static Address address(String locality, String subLocality) {
		Address address = new Address(Locale.US);
		address.setAddressLine(0, "1 Main St");
		address.setLocality(locality);
		address.setSubLocality(subLocality);
		return address;
	}

	@Test
	public void theLocationsAddressShowsAndOneCanBeChosenFromTheList() throws Exception {
		open();
		// The geocoder shadow returns these two addresses for the simulated location.
		shadowOf(a.geocoder).setFromLocation(Arrays.asList(address("Springfield", "North"), address("Shelbyville", "East")));
		shadowOf((LocationManager) a.getSystemService(LocationManager.class))
				.simulateLocation(new Location(LocationManager.NETWORK_PROVIDER));
		shadowOf(Looper.getMainLooper()).idle();
		// The shown address joins locality and sub-locality with no separator. Clicking it lists
		// the results, and item 1 picks the second one.
		assertEquals("SpringfieldNorth", text(R.id.address));
		a.findViewById(R.id.address).performClick();
		ListView list = (ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
		list.performItemClick(null, 1, 1);
		assertEquals("ShelbyvilleEast", text(R.id.address));
		feed("TEMP:36.6[");
		assertTrue(Files.readAllLines(new File(AppUtils.getDailyDataPath(1, "Guest") + "Guest.txt").toPath(),
				Charset.forName("GBK")).get(1).endsWith(" 36.6-ShelbyvilleEast"));
	}
}
