/*
 * Settings screen for SMS alarms: up to three receiver phone numbers, an interval, a type and a
 * reminder switch. onCreate loads isPhone, isTishi, reciverPhone, msnTime and mtype from the "set"
 * preferences into the form, then attaches listeners to the three radio groups. Each listener
 * receives this activity and can reach the package-visible fields messageType, phoneEnabled and
 * tishiEnabled, which setMessageInfo later writes back. setMessageInfo validates the form when
 * alarms are on, saves to preferences, copies the results into static AppUtils fields and leaves
 * the screen.
 */
package com.pritavia.temperotg.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.pritavia.temperotg.R;
import com.pritavia.temperotg.util.AppUtils;
import com.pritavia.temperotg.util.MyApplication;

/**
 * 短信报警设置Activity
 * 
 */
public class MessageActivity extends Activity {
	private RadioGroup modeGroup, messageTypeGroup, tishiGroup; // 开启关闭短信、类型、提醒
	private Button openMsnButton, closeMsnButton;
	/**
	 * 0 corresponds to the delay radio button and any other value to the immediate one; saved as
	 * mtype and copied to AppUtils.smsType.
	 */
	int messageType;
	boolean phoneEnabled, tishiEnabled;
	private LinearLayout msgLayout, messageLayout;
	private EditText phoneInput1, phoneInput2, phoneInput3, timeInput;
	private SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;

	/**
	 * Switches the three phone fields and the time field together, and sets the type group's
	 * clickable flag to match.
	 */
	final void setInputsEnabled(boolean isEnabled) {
		phoneInput1.setEnabled(isEnabled);
		phoneInput2.setEnabled(isEnabled);
		phoneInput3.setEnabled(isEnabled);
		timeInput.setEnabled(isEnabled);
		messageTypeGroup.setClickable(isEnabled);
	}

	/**
	 * Only the positive button acts, through MessageDialogListener; the negative button just
	 * closes the dialog.
	 */
	public void cancelMessage(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getResources().getString(R.string.phone_cancel));
		builder.setPositiveButton(getResources().getString(R.string.sure),
				new MessageDialogListener(this));
		builder.setNegativeButton(getResources().getString(R.string.cancel),
				null);
		builder.create().show();
	}

	public void exitActivity(View v) {
		onBackPressed();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message);
		MyApplication.addActivity(this); // 记录进程Activity
		prefs = getSharedPreferences("set", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		messageLayout = (LinearLayout) findViewById(R.id.message_layout);
		msgLayout = (LinearLayout) findViewById(R.id.msgLin);
		phoneInput1 = (EditText) findViewById(R.id.reciver_phone);
		phoneInput2 = (EditText) findViewById(R.id.reciver_phone2);
		phoneInput3 = (EditText) findViewById(R.id.reciver_phone3);
		timeInput = (EditText) findViewById(R.id.reciver_time);
		openMsnButton = (Button) findViewById(R.id.og_msn);
		closeMsnButton = (Button) findViewById(R.id.close_msn);
		messageTypeGroup = (RadioGroup) findViewById(R.id.msgGroup);
		modeGroup = (RadioGroup) findViewById(R.id.mg);
		tishiGroup = (RadioGroup) findViewById(R.id.tishiGroup);
		// Both flags default to false when the keys were never saved, so a first run shows alarms
		// off.
		phoneEnabled = prefs.getBoolean("isPhone", false);
		tishiEnabled = prefs.getBoolean("isTishi", false);
		// Stored numbers, interval and type are loaded only when alarms are on; otherwise the
		// fields stay empty and disabled.
		if (phoneEnabled) {
			setInputsEnabled(true);
			modeGroup.check(R.id.msgOpen);
			String phones = prefs.getString("reciverPhone", "");
			// Split on commas, and only the first three entries reach the three fields, e.g.
			// "a,b,c,d" fills a, b and c and drops d; an empty stored string yields one empty
			// entry.
			String[] phoneList = phones.split(",");
			for (int i = 0; i < phoneList.length; i++) {
				switch (i) {
				case 0:
					phoneInput1.setText(phoneList[i]);
					break;
				case 1:
					phoneInput2.setText(phoneList[i]);
					break;
				case 2:
					phoneInput3.setText(phoneList[i]);
					break;
				}
			}
			timeInput.setText(prefs.getInt("msnTime", 0) + "");
			messageType = prefs.getInt("mtype", 0);
			if (messageType == 0) {
				messageTypeGroup.check(R.id.delay);
			} else {
				messageTypeGroup.check(R.id.imedialy);
			}
			if (tishiEnabled) { 
				tishiGroup.check(R.id.tishiRadio1);
			}else
			{
				tishiGroup.check(R.id.tishiRadio2);
			}
		} else {
			setInputsEnabled(false);
			modeGroup.check(R.id.msgClose);
		}
		// Listeners are attached only after the initial check calls, so setting the saved state
		// above does not trigger them.
		modeGroup.setOnCheckedChangeListener(new MessageSwitchCheckListener(this));
		messageTypeGroup.setOnCheckedChangeListener(new MessageDelayCheckListener(this));
		tishiGroup.setOnCheckedChangeListener(new MessageRadioListener(this)); // 提醒切换监听
	}

	protected void onDestroy() {
		MyApplication.removeActivity(this); // 移除进程Activity
		super.onDestroy();
	}

	protected void onResume() {
		super.onResume();
	}

	public void setMessageInfo(View view) {
		String p1String = phoneInput1.getText().toString();
		String p2String = phoneInput2.getText().toString();
		String p3String = phoneInput3.getText().toString();
		String time = timeInput.getText().toString();
		if (phoneEnabled) {
			// Rejects the form only when all three phone fields are empty; any single number is
			// enough.
			if ((TextUtils.isEmpty(p1String) & TextUtils.isEmpty(p2String)) && TextUtils.isEmpty(p3String)) {
				Toast.makeText(this, getResources().getString(R.string.phone_null),
						Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(time)) {
				Toast.makeText(this, getResources().getString(R.string.email_time_null),
						Toast.LENGTH_SHORT).show();
			} else {
				int timeValue;
				// Non-numeric input becomes 0, so it fails the range check below and shows the
				// same interval toast.
				try {
					timeValue = Integer.parseInt(time);
				} catch (NumberFormatException e) {
					timeValue = 0;
				}
				// Accepts intervals from 1 to 5 inclusive: "3" is saved, while "0", "6" or "abc"
				// show the email_time toast.
				if (timeValue > 0 && timeValue <= 5) {
					// Joins the three fields, collapses runs of commas and trims edge commas, e.g.
					// "a", "", "c" gives "a,,c" and then "a,c".
					prefsEditor.putString("reciverPhone", (p1String + "," + p2String + "," + p3String).replaceAll(",+", ",").replaceAll("^,|,$", ""));
					prefsEditor.putInt("msnTime", timeValue);
					prefsEditor.putBoolean("isTishi", tishiEnabled);
					prefsEditor.putInt("mtype", messageType);
					AppUtils.smsType = messageType;
					// The rest of this block still runs after onBackPressed returns, so the flags
					// are copied and the editor committed in the same call.
					onBackPressed();
					AppUtils.isPhoneEnabled = phoneEnabled;
					prefsEditor.putBoolean("isPhone", phoneEnabled);
					prefsEditor.commit();
				} else {
					Toast.makeText(this, getResources().getString(R.string.email_time),
							Toast.LENGTH_SHORT).show();
				}
			}
		} else {
			// With alarms off nothing is validated: the fields are saved joined as typed, e.g.
			// three empty fields store ",,", and the interval is reset to 0.
			prefsEditor.putBoolean("isPhone", phoneEnabled);
			prefsEditor.putString("reciverPhone", p1String + "," + p2String + "," + p3String);
			prefsEditor.putInt("msnTime", 0);
			prefsEditor.putInt("mtype", messageType);
			prefsEditor.commit();
			AppUtils.isPhoneEnabled = phoneEnabled;
			onBackPressed();
		}
	}

	public void showMessageHelp(View view) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(R.string.help_info));
		builder.setMessage(getResources().getString(R.string.help_message));
		builder.setPositiveButton(getResources().getString(R.string.help_close), null);
		builder.create().show();
	}
}
