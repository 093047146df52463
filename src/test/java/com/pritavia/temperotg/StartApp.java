package com.pritavia.temperotg;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pritavia.temperotg.activity.TempteratureActivity;
import com.pritavia.temperotg.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/**
 * Starts the app as a user does, with Robolectric as the phone (not a test: surefire runs it only by name):
 * mvn test -Dtest=StartApp -Dtemperotg.readings=stubs/readings.txt
 * The host's part only: the thermometer stand-in is plugged in, the launcher opens, the activity it starts is
 * launched, and the main looper runs beside the app's timers while the device reports the file's readings.
 * Prints what the measuring screen shows and writes target/measuring-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void run() throws Exception {
		File readings = new File(System.getProperty("temperotg.readings"));
		long count = Files.readAllLines(readings.toPath()).stream().filter(l -> !l.trim().isEmpty()).count();
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		Thermometer.runUntil(() -> shadowOf(welcome).peekNextStartedActivity() != null, 10);
		Intent next = shadowOf(welcome).getNextStartedActivity();
		ActivityController<TempteratureActivity> screen = Thermometer.start(next);
		Thermometer.runUntil(() -> false, (int) count + 6);
		View root = screen.get().getWindow().getDecorView();
		System.out.println("Measuring screen after " + count + " readings from " + readings + ":");
		print(root);
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/measuring-screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Picture: target/measuring-screen.png");
		screen.pause().stop().destroy();
	}

	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && view.getId() != View.NO_ID && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + view.getResources().getResourceEntryName(view.getId()) + ": "
					+ ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
