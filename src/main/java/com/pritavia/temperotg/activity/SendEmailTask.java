/*
 * Sends one e-mail off the UI thread through the sender account stored in the "set" preferences,
 * then refreshes the activity's notify count. The receiver string is split on commas, blank
 * entries are dropped and each kept entry is trimmed. Prefs supply host, port, user and password,
 * with the user also used as the sender address. AppUtils.emailType chooses HTML sending when it
 * is non-zero and plain sending otherwise.
 */
package com.pritavia.temperotg.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.pritavia.temperotg.R;
import com.pritavia.temperotg.util.AppUtils;
import com.pritavia.temperotg.util.MailConfig;
import com.pritavia.temperotg.util.MailSender;

import java.util.ArrayList;
import java.util.List;

final class SendEmailTask extends AsyncTask<String, Object, Boolean> {
	final TempteratureActivity activity;

	SendEmailTask(TempteratureActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * params[0] is the receiver list "r1,r2,r3" (pref "recAdd"), params[1] the mail content: the
	 * alarm text, or the HTML table when the e-mail type is the continuous one.
	 */
	@Override
	protected final Boolean doInBackground(String... params) {
		SharedPreferences prefs = activity.getSharedPreferences("set", Context.MODE_PRIVATE);
		// No sender account saved in EmailActivity: nothing to send through.
		if (!prefs.getBoolean("isEmail", false)) {
			return false;
		}
		List<String> receivers = new ArrayList<String>();
		// For " r1 , ,r2" the list becomes [r1, r2]; the blank middle entry is skipped because it
		// trims to empty.
		for (String receiver : params[0].split(",")) {
			if (!TextUtils.isEmpty(receiver.trim())) {
				receivers.add(receiver.trim());
			}
		}
		MailConfig mailInfo = new MailConfig();
		mailInfo.setHost(prefs.getString("EmailServe", ""));
		mailInfo.setPort(prefs.getString("EmailPort", ""));
		mailInfo.setUserName(prefs.getString("EmailUser", ""));
		mailInfo.setPassword(prefs.getString("EmailPass", ""));
		mailInfo.setFromAddress(prefs.getString("EmailUser", ""));
		mailInfo.setSubject(activity.getResources().getString(R.string.email));
		mailInfo.setContent(params[1]);
		mailInfo.setRecipients(receivers.toArray(new String[receivers.size()]));
		mailInfo.enableAuth();
		if (AppUtils.emailType != 0) {
			return MailSender.sendHtmlMail(mailInfo);
		}
		return MailSender.sendMail(mailInfo);
	}

	@Override
	protected final void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		// The view is refreshed whatever the result, showing emailCount as the activity holds it;
		// the Boolean is not shown.
		activity.notifyView.setText(String.valueOf(activity.emailCount));
	}
}
