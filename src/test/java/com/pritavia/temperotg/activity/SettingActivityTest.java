/*
 * Drives the settings list row by row. row clicks a position and returns a freshly built view of
 * that row, and the dialog or popup it opens is then filled in and confirmed. The tests cover the
 * row-count and interval checks, switching to Fahrenheit with its rewrite of limits and log files,
 * the height of two popups on a small xxhdpi phone, and the daily reminder alarm through to the
 * screen it opens.
 */
package com.pritavia.temperotg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.pritavia.temperotg.R;
import com.pritavia.temperotg.Thermometer;
import com.pritavia.temperotg.util.AlarmReceiver;
import com.pritavia.temperotg.util.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

	/**
	 * The field initialiser runs for each test instance, so every test gets its own screen, set up
	 * and made visible.
	 */
	private final SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().visible().get();

	private View row(int position) {
		ListView list = screen.findViewById(R.id.setlist);
		// The view is built anew on each call, so a row read after a change shows the updated
		// value.
		View item = list.getAdapter().getView(position, null, list);
		list.performItemClick(item, position, position);
		return item;
	}

	private static View dialogView(int id) {
		return ShadowDialog.getLatestDialog().findViewById(id);
	}

	static void clickText(View root, String text) {
		java.util.ArrayList<View> found = new java.util.ArrayList<>();
		root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		// Every view whose text equals the string exactly is clicked, not only the first.
		for (View v : found) {
			if (text.equals(((TextView) v).getText().toString())) {
				v.performClick();
			}
		}
	}

	private void answer(int position, String text) {
		row(position);
		((EditText) dialogView(R.id.editInterval)).setText(text);
		dialogView(R.id.positiveButton).performClick();
	}

	@Test
	public void rowCountDialogStoresValueAndListShowsIt() {
		// Position 3 is the row-count row. 200 is accepted, stored and shown in the row's
		// resultitem.
		answer(3, "200");
		assertEquals(200, screen.prefs.getInt("rowCount", 0));
		assertEquals("200", ((TextView) row(3).findViewById(R.id.resultitem)).getText().toString());
	}

	@Test
	public void outOfRangeOrNonNumberStoresNothing() {
		// 50001 is over the row-count limit and gets the logrange toast. A non-number at position
		// 6 gets tishi_range, and neither "rowCount" nor "jg" is stored.
		answer(3, "50001");
		assertEquals(screen.getString(R.string.logrange), ShadowToast.getTextOfLatestToast());
		answer(6, "abc");
		assertEquals(screen.getString(R.string.tishi_range), ShadowToast.getTextOfLatestToast());
		assertFalse(screen.prefs.contains("rowCount") || screen.prefs.contains("jg"));
	}

	@Test
	public void fahrenheitConvertsLimitsAndEveryDataFileCancelChangesNothing() throws Exception {
		File people = new File(AppUtils.getDailyDataPath(1, "Ann") + "Ann.txt");
		File room = new File(AppUtils.getDailyDataPath(2, "Room") + "Room.txt");
		Files.write(people.toPath(), "2024-1-2 3:4:5 36.5-1\n".getBytes(StandardCharsets.US_ASCII));
		Files.write(room.toPath(), "2024-1-2 3:4:5 -5.0-2\n".getBytes(StandardCharsets.US_ASCII));
		// In each folder a file whose address has a space stays as it was; the other is converted alone.
		for (String[] f : new String[][] {{people.getParent(), "a", "b"}, {room.getParent(), "b", "a"}}) {
			Files.write(new File(f[0], f[1] + ".txt").toPath(), "2024-1-2 3:4:5 36.5-1\n2024-1-2 3:4:6 36.6-San Jose\n".getBytes());
			Files.write(new File(f[0], f[2] + ".txt").toPath(), "2024-1-2 3:4:5 36.5-1\n".getBytes());
		}
		// Under a German default locale the rewritten values must still use a dot, as the file
		// contents asserted below show.
		Locale.setDefault(Locale.GERMANY);
		AppUtils.highLimit = 38;
		AppUtils.lowLimit = 35;
		row(2);
		((ViewGroup) dialogView(R.id.content)).getChildAt(1).performClick();
		dialogView(R.id.negativeButton).performClick();
		assertEquals(38, AppUtils.highLimit);
		assertFalse(screen.prefs.contains("dw"));

		row(2);
		((ViewGroup) dialogView(R.id.content)).getChildAt(1).performClick();
		dialogView(R.id.positiveButton).performClick();
		// Confirming rewrites limits and files before the screen finishes, so the test waits for
		// isFinishing.
		assertTrue(Thermometer.runUntil(screen::isFinishing, 10));
		assertEquals(2, screen.prefs.getInt("dw", 1));
		// Limits are converted and rounded: 38 × 9/5 + 32 = 100.4 gives 100, and 35 gives 95.
		assertEquals(100, AppUtils.highLimit);
		assertEquals(95, AppUtils.lowLimit);
		assertEquals("2024-1-2 3:4:5 97.7-1\n", new String(Files.readAllBytes(people.toPath())));
		// Readings in both folders are converted (36.5 to 97.7, -5.0 to 23.0), and the part after
		// the dash is kept.
		assertEquals("2024-1-2 3:4:5 23.0-2\n", new String(Files.readAllBytes(room.toPath())));
		for (File converted : new File[] {new File(people.getParent(), "b.txt"), new File(room.getParent(), "a.txt")}) {
			assertEquals("2024-1-2 3:4:5 97.7-1\n", new String(Files.readAllBytes(converted.toPath())));
		}
		// The default locale is JVM-wide, so it is restored before it can leak into later tests.
		Locale.setDefault(Locale.US);
		// After the conversion the settings screen starts the measuring screen.
		assertEquals(TempteratureActivity.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	/** Roboto sets a line, font padding included, about 1.35 times its text size high; sizes are added since legacy graphics (Arm) has no real font. */
	@Test
	@Config(qualifiers = "w360dp-h640dp-xxhdpi")
	public void calibrationAndBaseTimePopupsFitSaveAndCancelIn500PxOnAnXxhdpiPhone() {
		// hasDevice is static, so it is set only for this test and cleared again at the end.
		AppUtils.hasDevice = true;
		for (int position : new int[] {1, 4}) {
			row(position);
			View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
			float bottom = popup.getPaddingTop() + popup.getPaddingBottom();
			for (int id : new int[] {R.id.setitle, R.id.realTemp, R.id.increase, R.id.svaeTextBtn}) {
				TextView line = popup.findViewById(id);
				bottom += line.getPaddingTop() + line.getPaddingBottom() + 1.35f * line.getTextSize();
			}
			// At xxhdpi one dp is 3 px, so 500 px is about 167 dp for the padding and the four
			// lines summed above.
			assertTrue(bottom <= 500);
		}
		AppUtils.hasDevice = false;
	}

	@Test
	public void reminderSchedulesDailyAlarmThatOpensReminderScreenAndCancelRemovesIt() {
		row(10);
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((TimePicker) popup.findViewById(R.id.timePicker)).setHour(7);
		((TimePicker) popup.findViewById(R.id.timePicker)).setMinute(5);
		popup.findViewById(R.id.alarm_set).performClick();
		ShadowAlarmManager alarms = shadowOf(screen.getSystemService(AlarmManager.class));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		// The alarm must wake the device once a day at 07:05, fire first in the future, and store
		// "07:05" under "alarm".
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
		assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(alarm.triggerAtTime);
		assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
		assertEquals(5, at.get(Calendar.MINUTE));
		assertTrue(alarm.triggerAtTime > System.currentTimeMillis());
		assertEquals("07:05", screen.prefs.getString("alarm", ""));

		Intent fired = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(AlarmReceiver.class.getName(), fired.getComponent().getClassName());
		// Delivering the alarm's saved intent to AlarmReceiver must start the reminder screen, and
		// its Measure button must start the measuring screen.
		new AlarmReceiver().onReceive(RuntimeEnvironment.getApplication(), fired);
		Intent remind = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(AlarmRemiindActivity.class.getName(), remind.getComponent().getClassName());
		AlarmRemiindActivity reminder = Robolectric.buildActivity(AlarmRemiindActivity.class, remind).setup().get();
		clickText(reminder.getWindow().getDecorView(), "Measure");
		assertEquals(TempteratureActivity.class.getName(),
				shadowOf(reminder).getNextStartedActivity().getComponent().getClassName());
		// A second reminder screen, closed without a choice, must end its ringtone player when
		// destroyed.
		ActivityController<AlarmRemiindActivity> left = Robolectric.buildActivity(AlarmRemiindActivity.class, remind).setup();
		ShadowMediaPlayer ringtone = shadowOf(left.get().mp);
		left.pause().stop().destroy();
		assertEquals(ShadowMediaPlayer.State.END, ringtone.getState());

		// Reopening the reminder popup and pressing cancel must remove the alarm and store "OFF".
		row(10);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.alarm_cancel).performClick();
		assertTrue(alarms.getScheduledAlarms().isEmpty());
		assertEquals("OFF", screen.prefs.getString("alarm", ""));
	}
}
