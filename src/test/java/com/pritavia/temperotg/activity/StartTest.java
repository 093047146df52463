/*
 * Robolectric tests of app start. The splash screen shows the version, waits at least two seconds,
 * then opens the measuring screen with op 1. The stored language follows the phone unless one was
 * chosen in settings. The app installs its crash handler as the default uncaught-exception
 * handler. Language changes go through SettingActivity, and the intent it launches builds a
 * measuring screen whose labels are then checked.
 */
package com.pritavia.temperotg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ListView;
import android.widget.TextView;

import com.pritavia.temperotg.R;
import com.pritavia.temperotg.Thermometer;
import com.pritavia.temperotg.util.CrashHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/**
	 * The same "set" preferences file the app reads.
	 */
	private final SharedPreferences prefs = RuntimeEnvironment.getApplication()
			.getSharedPreferences("set", Context.MODE_PRIVATE);

	@Test
	public void splashShowsTheVersionThenOpensTheMeasuringScreenAfterADelay() {
		prefs.edit().putString("sp", "1").commit();
		// The delay is measured in wall-clock time, so at least 2000 ms must pass before the next
		// screen starts.
		long start = System.currentTimeMillis();
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		assertEquals("Version 1.0", ((TextView) welcome.findViewById(R.id.versionNumber)).getText().toString());
		// Polls until the splash has started its next activity.
		assertTrue(Thermometer.runUntil(() -> shadowOf(welcome).peekNextStartedActivity() != null, 10));
		assertTrue(System.currentTimeMillis() - start >= 2000);
		Intent next = shadowOf(welcome).getNextStartedActivity();
		assertEquals(TempteratureActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(1, next.getIntExtra("op", 0));
		assertTrue(Thermometer.runUntil(welcome::isFinishing, 1));
	}

	@Test
	public void languageFollowsThePhoneUnlessChosenInSettings() {
		// Without setlanguage, the splash stores language 2 for the test's default English locale.
		prefs.edit().putString("sp", "0").commit();
		Robolectric.buildActivity(WelcomeActivity.class).setup();
		assertEquals(2, prefs.getInt("language", 0));

		// Once setlanguage is true, the stored 1 is kept and applied as the zh locale.
		prefs.edit().putBoolean("setlanguage", true).putInt("language", 1).commit();
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		assertEquals(1, prefs.getInt("language", 0));
		assertEquals("zh", welcome.getResources().getConfiguration().locale.getLanguage());

		// Switching to Chinese and back checks that the change works in both directions.
		showsAfterChoosing(false, "User mode", "Settings", "Exit");
		showsAfterChoosing(true, "用户模式", "设置", "退出");
		showsAfterChoosing(false, "User mode", "Settings", "Exit");
	}

	/** Picks the language in the settings dialog; the reopened measuring screen shows the mode and the layout's labels in it. */
	private static void showsAfterChoosing(boolean chinese, String mode, String... labels) {
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		ListView list = settings.findViewById(R.id.setlist);
		// The first settings entry opens the language dialog.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		// Cleared so the next started activity is the one launched by the language choice.
		shadowOf(settings).clearNextStartedActivities();
		SettingActivityTest.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
				settings.getString(chinese ? R.string.zw : R.string.english));
		Intent reopened = shadowOf(settings).getNextStartedActivity();
		// The measuring screen is built from the intent that settings launched, so it picks up the
		// new language.
		TempteratureActivity screen = Robolectric.buildActivity(TempteratureActivity.class, reopened).setup().get();
		assertEquals(mode, ((TextView) screen.findViewById(R.id.tmodel)).getText().toString());
		for (String label : labels) {
			// Each label must appear as the text of some view in the screen.
			assertNotNull(label, UsersTest.view(screen.getWindow().getDecorView(), label));
		}
	}

	@Test
	public void appStartInstallsTheCrashHandler() {
		// Robolectric creates the application before the test runs, so the handler is already
		// installed at app start.
		assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
	}
}
