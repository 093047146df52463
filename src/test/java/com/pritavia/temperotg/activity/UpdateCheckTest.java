/*
 * Robolectric tests of the main menu's update check against a local HttpServer. The server serves
 * one update XML per language and a 5000-byte APK. check presses the update button and waits for
 * either a toast or a non-progress dialog. confirmDownload accepts the offered update and returns
 * the download's ProgressDialog. Two latches let a test hold back the APK response until after it
 * cancels, and then learn when the server has finished writing it.
 */
package com.pritavia.temperotg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;

import com.pritavia.temperotg.R;
import com.pritavia.temperotg.Thermometer;
import com.pritavia.temperotg.util.AppUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The update check of the main menu against an update site on this machine (AppUtils.UPDATE_HOST). */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

	/**
	 * Request path prefix of the update XML; the language code and ".xml" are appended to it.
	 */
	private static final String SITE = "//uploadFile/android/Update_";
	/**
	 * Zero-filled body whose length is checked against both the progress and the saved file.
	 */
	private static final byte[] APK = new byte[5000];

	/**
	 * Maps request URI to response body; a URI not in the map is answered 404 with no body.
	 */
	private final Map<String, byte[]> files = new HashMap<>();
	/**
	 * Holds back the APK body until a test counts it down.
	 */
	private final CountDownLatch release = new CountDownLatch(1);
	/**
	 * Counted down after the APK body has been written.
	 */
	private final CountDownLatch served = new CountDownLatch(1);
	private HttpServer server;
	private MainActivity main;
	private File apk;

	@Before
	public void setUp() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 18080), 0);
		server.createContext("/", ex -> {
			byte[] body = files.getOrDefault(ex.getRequestURI().toString(), new byte[0]);
			ex.sendResponseHeaders(body.length > 0 ? 200 : 404, body.length > 0 ? body.length : -1);
			try (OutputStream out = ex.getResponseBody()) {
				// Only the APK waits, up to 10 s, for release; the zero timeout lets every other
				// body go out at once.
				release.await(body == APK ? 10 : 0, TimeUnit.SECONDS);
				out.write(body);
			} catch (InterruptedException e) {
				throw new IOException(e);
			}
			if (body == APK) {
				served.countDown();
			}
		});
		server.start();
		// External storage is reported as mounted so the download has somewhere to be written.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The file name carries the offered version 2.0; a file left over from an earlier test is
		// removed.
		apk = new File(AppUtils.appDir() + "App/TEMPerOTG2.0.apk");
		apk.delete();
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	private void site(String lang, String version) {
		files.put(SITE + lang + ".xml", ("<update><versionName>" + version + "</versionName><url>http://"
				+ AppUtils.UPDATE_HOST + "/TEMPerOTG.apk</url><description>Faster readings</description></update>")
				.getBytes());
		files.put("/TEMPerOTG.apk", APK);
		// The stored language must match lang, since it decides which of the XML files the app
		// fetches.
		main.getSharedPreferences("set", Context.MODE_PRIVATE).edit().putInt("language", "zh".equals(lang) ? 1 : 2).commit();
	}

	private String check() {
		ShadowToast.reset();
		main.findViewById(R.id.btn_u).performClick();
		// Returns once a toast appears, once the latest alert is no longer the progress dialog, or
		// when the wait of 10 runs out. The result is null when no toast was shown.
		Thermometer.runUntil(() -> ShadowToast.getTextOfLatestToast() != null
				|| !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog), 10);
		return ShadowToast.getTextOfLatestToast();
	}

	private ProgressDialog confirmDownload() {
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Faster readings", shadowOf(offer).getMessage().toString());
		// Accepting the offer starts the download; idling the main looper shows its progress
		// dialog.
		offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return (ProgressDialog) ShadowDialog.getLatestDialog();
	}

	@Test
	public void newerVersionOffersTheDownloadButDoesNotInstallAForeignFile() {
		site("en", "2.0");
		check();
		ProgressDialog progress = confirmDownload();
		// Releasing the body lets the download finish and close the dialog. All 5000 bytes are
		// counted and written, and no activity is started for the file.
		release.countDown();
		assertTrue(Thermometer.runUntil(() -> !progress.isShowing(), 15));
		assertEquals(APK.length, progress.getProgress());
		assertEquals(APK.length, apk.length());
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void cancelStopsTheDownload() throws Exception {
		site("en", "2.0");
		check();
		ProgressDialog progress = confirmDownload();
		// Cancelling before the body is released closes the dialog.
		progress.getButton(Dialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(progress.isShowing());
		release.countDown();
		// Once the server has written everything, the extra wait gives a still-running download
		// time to write, yet the file stays empty.
		assertTrue(served.await(10, TimeUnit.SECONDS));
		Thermometer.runUntil(() -> false, 4);
		assertEquals(0, apk.length());
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void sameVersionUnreachableSiteAndNoNetworkShowTheirMessages() {
		site("zh", "1.0");
		// The same version 1.0 gives update_tishi, a missing XML (404) gives netException, and no
		// active network gives checkNet.
		assertEquals(main.getString(R.string.update_tishi), check());
		files.clear();
		assertEquals(main.getString(R.string.netException), check());
		shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
		assertEquals(main.getString(R.string.checkNet), check());
		// No offer dialog followed the last check.
		assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
	}
}
