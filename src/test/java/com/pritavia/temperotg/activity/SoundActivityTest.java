/*
 * Robolectric test of SoundActivity. Recording the high alarm sound writes to Sound/hsound.3gp
 * under the app folder, and the popup's end button releases the recorder. Clearing deletes both
 * the high and the low sound files.
 */
package com.pritavia.temperotg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaRecorder;
import android.view.View;

import com.pritavia.temperotg.R;
import com.pritavia.temperotg.util.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SoundActivityTest {

	@Test
	public void recordingGoesToTheFileTheMeasuringScreenPlaysAndClearDeletesIt() throws Exception {
		SoundActivity screen = Robolectric.buildActivity(SoundActivity.class).setup().visible().get();
		View root = screen.getWindow().getDecorView();
		// clickText finds the button by its label.
		SettingActivityTest.clickText(root, "Record high alarm");
		MediaRecorder recorder = screen.recorder;
		File high = new File(AppUtils.appDir() + "Sound/hsound.3gp");
		assertEquals(high.getPath(), shadowOf(recorder).getOutputPath());
		assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(recorder).getState());
		// The end button in the recording popup releases the recorder and clears the activity's
		// reference to it.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.endRun).performClick();
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).getState());
		assertNull(screen.recorder);

		File low = new File(AppUtils.appDir() + "Sound/lsound.3gp");
		// Both files are created here so that clearing has something to delete and its effect can
		// be seen.
		high.createNewFile();
		low.createNewFile();
		SettingActivityTest.clickText(root, "Clear sounds");
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		assertFalse(high.exists() || low.exists());
		assertEquals(screen.getString(R.string.clearsuccess), ShadowToast.getTextOfLatestToast());
	}
}
