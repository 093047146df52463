package com.pritavia.temperotg.activity;

import static org.junit.Assert.assertEquals;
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

	private final SharedPreferences prefs = RuntimeEnvironment.getApplication()
			.getSharedPreferences("set", Context.MODE_PRIVATE);

	@Test
	public void splashShowsTheVersionThenOpensTheMeasuringScreenAfterADelay() {
		prefs.edit().putString("sp", "1").commit();
		long start = System.currentTimeMillis();
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		assertEquals("Version 1.0", ((TextView) welcome.findViewById(R.id.versionNumber)).getText().toString());
		assertTrue(Thermometer.runUntil(() -> shadowOf(welcome).peekNextStartedActivity() != null, 10));
		assertTrue(System.currentTimeMillis() - start >= 2000);
		Intent next = shadowOf(welcome).getNextStartedActivity();
		assertEquals(TempteratureActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(1, next.getIntExtra("op", 0));
		assertTrue(Thermometer.runUntil(welcome::isFinishing, 1));
	}

	@Test
	public void languageFollowsThePhoneUnlessChosenInSettings() {
		prefs.edit().putString("sp", "0").commit();
		Robolectric.buildActivity(WelcomeActivity.class).setup();
		assertEquals(2, prefs.getInt("language", 0));

		prefs.edit().putBoolean("setlanguage", true).putInt("language", 1).commit();
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		assertEquals(1, prefs.getInt("language", 0));
		assertEquals("zh", welcome.getResources().getConfiguration().locale.getLanguage());

		assertEquals("User mode", modeAfterChoosing(false));
		assertEquals("用户模式", modeAfterChoosing(true));
		assertEquals("User mode", modeAfterChoosing(false));
	}

	/** Picks the language in the settings dialog and returns the reopened measuring screen's mode label. */
	private static String modeAfterChoosing(boolean chinese) {
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		ListView list = settings.findViewById(R.id.setlist);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		shadowOf(settings).clearNextStartedActivities();
		SettingActivityTest.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
				chinese ? settings.getString(R.string.zw) : "English");
		Intent reopened = shadowOf(settings).getNextStartedActivity();
		TempteratureActivity screen = Robolectric.buildActivity(TempteratureActivity.class, reopened).setup().get();
		return ((TextView) screen.findViewById(R.id.tmodel)).getText().toString();
	}

	@Test
	public void appStartInstallsTheCrashHandler() {
		assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
	}
}
