/*
 * Tests the e-mail alarm in two parts: EmailActivity checking its fields and saving them into the
 * "set" preferences and AppUtils, and the measuring screen mailing alarms and reading tables
 * through a local GreenMail SMTP server. mailSettings starts that server and stores settings
 * pointing at it; measure starts the screen with device readings and waits for the last one to
 * show; feed then pushes further readings straight into the serial handler. Each mail goes to two
 * recipients, so the server counts two messages per mail. tearDown destroys the screen and stops
 * the server.
 */
package com.pritavia.temperotg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class EmailAlarmTest {

	private ActivityController<TempteratureActivity> screen;
	private GreenMail smtp;

	@After
	public void tearDown() {
		if (screen != null) {
			screen.pause().stop().destroy();
		}
		if (smtp != null) {
			smtp.stop();
		}
	}

	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("set", Context.MODE_PRIVATE);
	}

	/** Clicks the screen's button with the given text (the Save / Turn off buttons have no id). */
	static void clickButton(View root, String text) {
		ArrayList<View> found = new ArrayList<View>();
		root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		// Takes the first match; the match ignores case and accepts any text containing the given
		// text, and an empty result throws IndexOutOfBoundsException.
		assertTrue(found.get(0).performClick());
	}

	/** Hands the measuring screen n readings the way the poll thread does, one sample each. */
	static void feed(TempteratureActivity activity, String celsius, int n) {
		char[] reply = ("TEMP:" + celsius + "[").toCharArray();
		for (int i = 0; i < n; i++) {
			// The reply is copied into the screen's existing buffer, which must be at least as
			// long as the reply; unlike BaseTestTest, the main looper is not idled here.
			System.arraycopy(reply, 0, activity.charBuffer, 0, reply.length);
			activity.pendingIndex = reply.length;
			activity.serialHandler.handleMessage(Message.obtain());
		}
	}

	@Test
	public void emailScreenStoresSettingsRejectsBadAddressAndCancels() {
		EmailActivity email = Robolectric.setupActivity(EmailActivity.class);
		View root = email.getWindow().getDecorView();
		email.findViewById(R.id.opOpen).performClick();
		email.findViewById(R.id.viewRecive).performClick();
		// Runs the posted work that shows the receiver fields before they are filled.
		shadowOf(Looper.getMainLooper()).idle();
		((EditText) email.findViewById(R.id.reciver)).setText("doctor@example.org");
		((EditText) email.findViewById(R.id.reciver2)).setText("not an address");
		((EditText) email.findViewById(R.id.send_time)).setText("5");
		email.findViewById(R.id.lianxu).performClick();
		email.findViewById(R.id.viewSend).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		((EditText) email.findViewById(R.id.sendEmail)).setText("alarm@example.org");
		((EditText) email.findViewById(R.id.sendPassword)).setText("secret");
		((EditText) email.findViewById(R.id.sendSMTp)).setText("smtp.example.org");
		((EditText) email.findViewById(R.id.sendPort)).setText("25");

		clickButton(root, "Save");
		// One bad address rejects the whole save with email_reciver_error, and nothing is written
		// to the preferences.
		assertEquals(email.getString(R.string.email_reciver_error), ShadowToast.getTextOfLatestToast());
		assertFalse(prefs().contains("recAdd"));

		((EditText) email.findViewById(R.id.reciver2)).setText("");
		((EditText) email.findViewById(R.id.reciver3)).setText("nurse@example.org");
		((EditText) email.findViewById(R.id.send_time)).setText("99999999999");
		clickButton(root, "Save");
		// An 11-digit interval is rejected with the email_time toast.
		assertEquals(email.getString(R.string.email_time), ShadowToast.getTextOfLatestToast());
		((EditText) email.findViewById(R.id.send_time)).setText("5");
		clickButton(root, "Save");
		// The blank second field is skipped, and the addresses are joined with commas in field
		// order.
		assertEquals("doctor@example.org,nurse@example.org", prefs().getString("recAdd", null));
		assertEquals(5, prefs().getInt("stime", 0));
		// With lianxu clicked, etype is stored as 1.
		assertEquals(1, prefs().getInt("etype", 0));
		assertEquals("25", prefs().getString("EmailPort", null));
		assertTrue(prefs().getBoolean("isEmail", false) && prefs().getBoolean("isOpen", false));
		assertTrue(AppUtils.isEmailEnabled && AppUtils.emailInterval == 5 && AppUtils.emailType == 1);
		assertTrue(email.isFinishing());

		EmailActivity again = Robolectric.setupActivity(EmailActivity.class);
		clickButton(again.getWindow().getDecorView(), "Turn off");
		// Turning off needs confirmation; the positive button clears isOpen and the static enabled
		// flag.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(prefs().getBoolean("isOpen", true));
		assertFalse(AppUtils.isEmailEnabled);
	}

	/** Starts the SMTP server with the sender account and stores the e-mail alarm settings. */
	private void mailSettings(int type) {
		// A dynamic port avoids clashes with fixed ports, and the account matches the EmailUser
		// and EmailPass stored below.
		smtp = new GreenMail(ServerSetupTest.SMTP.dynamicPort());
		smtp.setUser("alarm@localhost", "alarm@localhost", "secret");
		smtp.start();
		// An interval of 1 and two recipients are stored, so each mail sent yields two received
		// messages.
		prefs().edit().putBoolean("isOpen", true).putBoolean("isEmail", true).putInt("stime", 1).putInt("etype", type)
				.putString("recAdd", "doctor@localhost,nurse@localhost").putString("EmailServe", "127.0.0.1")
				.putString("EmailPort", String.valueOf(smtp.getSmtp().getPort()))
				.putString("EmailUser", "alarm@localhost").putString("EmailPass", "secret").commit();
	}

	/** Starts the measuring screen and waits until the device's last reading shows. */
	static ActivityController<TempteratureActivity> measure(String... celsius) {
		Thermometer.readings(celsius);
		ActivityController<TempteratureActivity> started = Thermometer.start(
				new Intent(RuntimeEnvironment.getApplication(), TempteratureActivity.class).putExtra("op", 1));
		TextView reading = started.get().findViewById(R.id.usb_temp_real);
		// The screen appends a degree sign, e.g. "36.5" shows as "36.5°C".
		String last = celsius[celsius.length - 1] + "\u00b0C";
		assertTrue(Thermometer.runUntil(() -> last.equals(reading.getText().toString()), 30));
		return started;
	}

	private static String html(jakarta.mail.internet.MimeMessage mail) throws Exception {
		// Table mails are multipart, and their first part holds the HTML table as a String.
		return (String) ((jakarta.mail.Multipart) mail.getContent()).getBodyPart(0).getContent();
	}

	@Test
	public void outOfLimitReadingsMailTheAlarmToEachRecipient() throws Exception {
		mailSettings(0);
		TempteratureActivity activity = (screen = measure("39.5", "39.6")).get();
		// Sixty readings of 39.7 must raise one alarm count and one plain-text mail to each
		// recipient, containing the reading and the text 38C.
		feed(activity, "39.7", 60);
		TextView count = activity.findViewById(R.id.notify);
		assertTrue(Thermometer.runUntil(() -> "1".equals(count.getText().toString()), 30));
		assertEquals(2, smtp.getReceivedMessages().length);
		String body = (String) smtp.getReceivedMessages()[0].getContent();
		assertTrue(body, body.contains("39.7") && body.contains("38C"));
		assertEquals("alarm@localhost", smtp.getReceivedMessages()[0].getFrom()[0].toString());
	}

	@Test
	public void tableModeMailsTheTableAfter100RowsAndOnExit() throws Exception {
		mailSettings(1);
		TempteratureActivity activity = (screen = measure("36.5")).get();
		// After the first reading, 101 more make a table mail that reaches row 100; the two
		// messages are the copies for the two recipients.
		feed(activity, "36.6", 101);
		assertTrue(Thermometer.runUntil(() -> smtp.getReceivedMessages().length == 2, 30));
		String table = html(smtp.getReceivedMessages()[0]);
		assertTrue(table.contains("<td>100</td>") && table.contains("36.6"));

		feed(activity, "36.7", 2);
		// Leaving the screen and confirming sends the rows left over, bringing the total to four
		// messages.
		activity.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		assertTrue(Thermometer.runUntil(() -> smtp.getReceivedMessages().length == 4, 30));
		for (jakarta.mail.internet.MimeMessage mail : smtp.getReceivedMessages()) {
			String rows = html(mail);
			// Each message is either the 100-row table or the later mail holding 36.7 and no row
			// numbered 3.
			assertTrue(rows.contains("<td>100</td>") || rows.contains("36.7") && !rows.contains("<td>3</td>"));
		}
	}
}
