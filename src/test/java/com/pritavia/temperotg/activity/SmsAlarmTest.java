/*
 * Robolectric tests of the SMS alarm. MessageActivity checks the interval, then saves the
 * recipient numbers, interval, message type and flags to the preferences read through
 * EmailAlarmTest.prefs, and also sets AppUtils.isPhoneEnabled and smsType. TempteratureActivity
 * later reads these to text the numbers when a reading falls out of limits. The second test drives
 * a measuring screen built by EmailAlarmTest.measure and fed readings through EmailAlarmTest.feed.
 * The screen field keeps that screen's controller so tearDown can end it.
 */
package com.pritavia.temperotg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.pritavia.temperotg.activity.EmailAlarmTest.feed;
import static com.pritavia.temperotg.activity.EmailAlarmTest.measure;
import static com.pritavia.temperotg.activity.EmailAlarmTest.prefs;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.telephony.SmsManager;
import android.widget.EditText;
import android.widget.TextView;

import com.pritavia.temperotg.R;
import com.pritavia.temperotg.util.AppUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SmsAlarmTest {

	/**
	 * Set only by the alarm test and null in the others, which tearDown checks for.
	 */
	private ActivityController<TempteratureActivity> screen;

	@After
	public void tearDown() {
		if (screen != null) {
			// Runs the rest of the lifecycle so the measuring activity does not outlive its test.
			screen.pause().stop().destroy();
		}
	}

	@Test
	public void smsScreenStoresNumbersRejectsBadIntervalAndCancels() {
		MessageActivity sms = Robolectric.setupActivity(MessageActivity.class);
		// The alarm is switched on and only the second and third phone fields are filled, so the
		// saved list below holds just those two numbers.
		sms.findViewById(R.id.msgOpen).performClick();
		((EditText) sms.findViewById(R.id.reciver_phone2)).setText("13800000002");
		((EditText) sms.findViewById(R.id.reciver_phone3)).setText("13800000003");
		((EditText) sms.findViewById(R.id.reciver_time)).setText("6");
		sms.findViewById(R.id.imedialy).performClick();
		sms.findViewById(R.id.tishiRadio1).performClick();

		// Intervals of 6 and of 99999999999 are both refused with the email_time toast, and
		// nothing is saved, so isPhone stays absent.
		sms.findViewById(R.id.og_msn).performClick();
		assertEquals(sms.getString(R.string.email_time), ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		((EditText) sms.findViewById(R.id.reciver_time)).setText("99999999999");
		sms.findViewById(R.id.og_msn).performClick();
		assertEquals(sms.getString(R.string.email_time), ShadowToast.getTextOfLatestToast());
		assertFalse(prefs().contains("isPhone"));

		((EditText) sms.findViewById(R.id.reciver_time)).setText("3");
		sms.findViewById(R.id.og_msn).performClick();
		// With interval 3 the entry is accepted. The filled numbers are joined by commas, the
		// imedialy choice is stored as mtype 1, the prompt choice is stored as isTishi, and the
		// screen closes.
		assertEquals("13800000002,13800000003", prefs().getString("reciverPhone", null));
		assertEquals(3, prefs().getInt("msnTime", 0));
		assertEquals(1, prefs().getInt("mtype", 0));
		assertTrue(prefs().getBoolean("isTishi", false) && prefs().getBoolean("isPhone", false));
		assertTrue(AppUtils.isPhoneEnabled && AppUtils.smsType == 1);
		assertTrue(sms.isFinishing());

		// A fresh screen loads the saved interval back into its field.
		MessageActivity again = Robolectric.setupActivity(MessageActivity.class);
		assertEquals("3", ((EditText) again.findViewById(R.id.reciver_time)).getText().toString());
		again.findViewById(R.id.close_msn).performClick();
		// Closing asks first; confirming and draining the main looper turns off both isPhone and
		// the AppUtils flag.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(prefs().getBoolean("isPhone", true));
		assertFalse(AppUtils.isPhoneEnabled);

		// Switching the alarm off with msgClose and saving keeps the stored numbers. Trailing
		// commas are stripped, so the check holds whether or not empty fields add separators.
		prefs().edit().putBoolean("isPhone", true).commit();
		MessageActivity off = Robolectric.setupActivity(MessageActivity.class);
		off.findViewById(R.id.msgClose).performClick();
		off.findViewById(R.id.og_msn).performClick();
		assertEquals("13800000002,13800000003", prefs().getString("reciverPhone", "").replaceAll(",+$", ""));
	}

	@Test
	public void outOfLimitReadingsTextTheNumbersAfterAskingFirst() {
		// Two numbers, a 5 interval, mtype 0 and isTishi are preset before the measuring screen
		// opens.
		prefs().edit().putBoolean("isPhone", true).putString("reciverPhone", "13800000001,13800000002")
				.putInt("msnTime", 5).putInt("mtype", 0).putBoolean("isTishi", true).commit();
		screen = measure("34.1", "34.2");
		TempteratureActivity activity = screen.get();
		// The interval saved in the SMS screen takes effect on return to the measuring screen.
		screen.pause();
		MessageActivity sms = Robolectric.setupActivity(MessageActivity.class);
		((EditText) sms.findViewById(R.id.reciver_time)).setText("1");
		sms.findViewById(R.id.og_msn).performClick();
		screen.resume();
		// The shadow SMS manager records only the last message sent.
		ShadowSmsManager sent = shadowOf(SmsManager.getDefault());

		// 34.0 lies below the stub thermometer's default low limit of 35, yet no text goes out
		// until the prompt is answered.
		feed(activity, "34.0", 60);
		assertNull(sent.getLastSentTextMessageParams());
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals(activity.getString(R.string.messagetishi),
				((TextView) ask.findViewById(R.id.message)).getText().toString());
		// Ticking selBox and confirming sends the alarm. The recorded destination is the second
		// number, the last one texted, and the text carries both the reading and the 35C limit.
		// notify1 counts one alarm.
		ask.findViewById(R.id.selBox).performClick();
		ask.findViewById(R.id.positiveButton).performClick();
		assertEquals("13800000002", sent.getLastSentTextMessageParams().getDestinationAddress());
		String text = sent.getLastSentTextMessageParams().getText();
		assertTrue(text, text.contains("34.0") && text.contains("35C"));
		assertEquals("1", ((TextView) activity.findViewById(R.id.notify1)).getText().toString());

		sent.clearLastSentTextMessageParams();
		// After selBox was ticked, the next out-of-limit reading is texted without answering a
		// prompt again, and the count becomes 2.
		feed(activity, "33.9", 60);
		assertTrue(sent.getLastSentTextMessageParams().getText().contains("33.9"));
		assertEquals("2", ((TextView) activity.findViewById(R.id.notify1)).getText().toString());
	}
}
