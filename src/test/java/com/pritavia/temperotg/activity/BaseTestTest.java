/*
 * Drives the timed base test on the measuring screen by feeding serial replies straight into its
 * handler instead of waiting for the device thread. setUp clears the static state and stores
 * basetime 3, which gives a three-minute countdown: one fed reading moves it to 02:59. Each fed
 * reading counts as a second; the result is written on the 182nd reading, not the 181st, as the
 * highest reading for the Guest profile's today entry. Dialogs ask before an abnormal result is
 * saved or a same-day result overwritten, and tearDown destroys the screen so its threads stop.
 */
package com.pritavia.temperotg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.pritavia.temperotg.R;
import com.pritavia.temperotg.Thermometer;
import com.pritavia.temperotg.data.Reading;
import com.pritavia.temperotg.util.DetailManager;
import com.pritavia.temperotg.util.RecordManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/** Job 9: the timed base (body-temperature) test, its daily result in infos.db, and the mode switches. */
@RunWith(RobolectricTestRunner.class)
public class BaseTestTest {

	private ActivityController<TempteratureActivity> screen;
	private SharedPreferences sp;

	@Before
	public void setUp() {
		Thermometer.reset();
		sp = RuntimeEnvironment.getApplication().getSharedPreferences("set", Context.MODE_PRIVATE);
		sp.edit().putInt("basetime", 3).commit();
	}

	@After
	public void tearDown() {
		if (screen != null) {
			screen.pause().stop().destroy();
		}
	}

	/** Hands readings to the app's serial handler the way its poll thread does, one per second of the test. */
	private static void feed(TempteratureActivity a, String celsius, int times) {
		for (int i = 0; i < times; i++) {
			// Replaces the buffer with one complete reply and sets pendingIndex to its length, as
			// if the poll thread had just read exactly these characters.
			a.charBuffer = ("TEMP:" + celsius + "[").toCharArray();
			a.pendingIndex = a.charBuffer.length;
			a.serialHandler.handleMessage(new Message());
		}
		// Posted main-thread work runs once, after all readings are handled.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Returns the dialog so callers can check its message or whether it still shows.
	 */
	private static Dialog clickLatest(int button) {
		Dialog d = ShadowDialog.getLatestDialog();
		d.findViewById(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return d;
	}

	private static String message(Dialog d) {
		return ((TextView) d.findViewById(R.id.message)).getText().toString();
	}

	private int guestId() {
		return new RecordManager(screen.get()).getRecord("Guest").getHardwareType();
	}

	private Reading today() {
		return new DetailManager(screen.get()).getTodayDetail(guestId());
	}

	private TempteratureActivity inBaseMode() {
		// Storing isPass before the screen is built makes it start in base mode without the switch
		// dialog.
		sp.edit().putBoolean("isPass", true).commit();
		screen = Robolectric.buildActivity(TempteratureActivity.class).setup();
		return screen.get();
	}

	@Test
	public void baseTestCountsDownAndSavesItsHighestReadingOnceForToday() {
		Thermometer.readings("37.9");
		screen = Thermometer.start(null);
		TempteratureActivity a = screen.get();
		TextView reading = a.findViewById(R.id.usb_temp_real);
		// Waiting for the device's reading with its degree sign shows the USB path works before
		// the mode switch.
		assertTrue(Thermometer.runUntil(() -> "37.9\u00b0C".equals(reading.getText().toString()), 30));

		a.findViewById(R.id.baseRadio).performClick();
		clickLatest(R.id.positiveButton);
		assertTrue(sp.getBoolean("isPass", false));
		assertEquals(View.VISIBLE, a.findViewById(R.id.base_qxt).getVisibility());
		feed(a, "36.6", 1);
		assertEquals("02:59", ((TextView) a.findViewById(R.id.timeDelay)).getText().toString());
		feed(a, "37.1", 1);
		// 1 + 1 + 179 makes 181 readings, still one short of a saved result.
		feed(a, "36.8", 3 * 60 - 1);
		assertNull(today());
		feed(a, "36.8", 1);
		// The highest of 36.6, 37.1 and 36.8 is 37.1.
		assertEquals("37.1", ((TextView) a.findViewById(R.id.basetemp)).getText().toString());
		assertEquals(37.1, today().getTemperature(), 0.001);
		Dialog last = ShadowDialog.getLatestDialog();
		// Further readings must open no new dialog and add no second record for today.
		feed(a, "36.9", 5);
		assertSame(last, ShadowDialog.getLatestDialog());
		assertEquals(1, new DetailManager(a).getDetailsByDevice(guestId()).size());
	}

	@Test
	public void secondTestTheSameDayAsksBeforeOverwriting() {
		TempteratureActivity a = inBaseMode();
		Calendar c = Calendar.getInstance();
		Reading first = new Reading();
		first.setDeviceId(guestId());
		first.setTemperature(36.5);
		first.setYear(c.get(Calendar.YEAR));
		// Calendar.MONTH counts from 0, so 1 is added to match the stored month.
		first.setMonth(c.get(Calendar.MONTH) + 1);
		first.setDay(c.get(Calendar.DAY_OF_MONTH));
		new DetailManager(a).addDetail(first);
		feed(a, "36.9", 3 * 60 + 2);
		Dialog d = ShadowDialog.getLatestDialog();
		// The overwrite question names the value already stored; the negative button keeps it.
		assertTrue(message(d).contains("36.5"));
		clickLatest(R.id.negativeButton);
		assertFalse(d.isShowing());
		assertEquals(36.5, today().getTemperature(), 0.001);

		// tryToCeshi(null) starts another test; confirming replaces today's value in the same
		// single record.
		a.tryToCeshi(null);
		feed(a, "37.0", 3 * 60 + 2);
		clickLatest(R.id.positiveButton);
		assertEquals(37.0, today().getTemperature(), 0.001);
		assertEquals(1, new DetailManager(a).getDetailsByDevice(guestId()).size());
	}

	@Test
	public void abnormalResultIsSavedOnlyWhenConfirmed() {
		TempteratureActivity a = inBaseMode();
		feed(a, "38.5", 3 * 60 + 2);
		Dialog d = ShadowDialog.getLatestDialog();
		// 38.5 brings the isexcp question, and declining saves nothing.
		assertEquals(a.getString(R.string.isexcp), message(d));
		clickLatest(R.id.negativeButton);
		assertFalse(d.isShowing());
		assertNull(today());

		a.tryToCeshi(null);
		feed(a, "35.2", 3 * 60 + 2);
		// 35.2 is saved only after the positive button of the latest dialog.
		clickLatest(R.id.positiveButton);
		assertEquals(35.2, today().getTemperature(), 0.001);
	}

	@Test
	public void modeSwitchesAskFirstAndUserModeClearsTheBaseChart() {
		screen = Robolectric.buildActivity(TempteratureActivity.class).setup();
		TempteratureActivity a = screen.get();
		a.findViewById(R.id.userRadio).performClick();
		// Choosing user mode while already in it shows the ybed message; declining the base switch
		// leaves isPass false.
		assertEquals(a.getString(R.string.ybed), message(clickLatest(R.id.positiveButton)));
		a.findViewById(R.id.baseRadio).performClick();
		assertFalse(clickLatest(R.id.negativeButton).isShowing());
		assertFalse(sp.getBoolean("isPass", false));

		a.findViewById(R.id.baseRadio).performClick();
		clickLatest(R.id.positiveButton);
		a.findViewById(R.id.baseRadio).performClick();
		// Choosing base mode again while in it shows the intotishi message.
		assertEquals(a.getString(R.string.intotishi), message(clickLatest(R.id.positiveButton)));
		feed(a, "36.7", 3 * 60 + 2);
		// After a full test qxt_locate is hidden; switching to user mode must show it again, hide
		// base_qxt and empty the chart series.
		assertEquals(View.GONE, a.findViewById(R.id.qxt_locate).getVisibility());
		a.findViewById(R.id.userRadio).performClick();
		clickLatest(R.id.positiveButton);
		assertFalse(sp.getBoolean("isPass", false));
		assertEquals(View.GONE, a.findViewById(R.id.base_qxt).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.qxt_locate).getVisibility());
		assertEquals(0, a.series.getItemCount());
	}
}
