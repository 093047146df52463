/*
 * Drives the app from its launcher entry to live readings. With device readings queued and "sp"
 * stored as "0", the welcome screen is expected to start the measuring screen and finish itself.
 * The test then starts that screen from the same intent and checks its current, maximum and
 * minimum fields. The controller is kept in a field so tearDown can shut the screen down.
 */
package com.pritavia.temperotg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.pritavia.temperotg.R;
import com.pritavia.temperotg.Thermometer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	private ActivityController<TempteratureActivity> screen;

	@After
	public void tearDown() {
		// screen stays null when an assertion fails before the measuring screen is started, so
		// there is then nothing to tear down.
		if (screen != null) {
			screen.pause().stop().destroy();
		}
	}

	@Test
	public void launcherOpensMeasuringScreenWithReadingsFromTheDevice() {
		Thermometer.readings("36.5", "37.2", "36.1");
		RuntimeEnvironment.getApplication().getSharedPreferences("set", Context.MODE_PRIVATE).edit()
				.putString("sp", "0").commit();
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		Intent next = shadowOf(welcome).getNextStartedActivity();
		assertEquals(TempteratureActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(welcome.isFinishing());

		screen = Thermometer.start(next);
		TempteratureActivity activity = screen.get();
		TextView reading = activity.findViewById(R.id.usb_temp_real);
		// The queued readings are not shown at once, so the test waits until the last one, 36.1,
		// is displayed. Of 36.5, 37.2 and 36.1, the maximum is then 37.2 and the minimum 36.1.
		assertTrue(Thermometer.runUntil(() -> "36.1\u00b0C".equals(reading.getText().toString()), 30));
		assertEquals("37.2\u00b0C", ((TextView) activity.findViewById(R.id.usb_temp_max)).getText().toString());
		assertEquals("36.1\u00b0C", ((TextView) activity.findViewById(R.id.usb_temp_min)).getText().toString());
	}
}
