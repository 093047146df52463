/*
 * Handles a dialog click that turns off the phone option: it stores false under "isPhone" in
 * MessageActivity's preferences editor, mirrors that in AppUtils.isPhoneEnabled, commits, then
 * leaves the screen.
 */
package com.pritavia.temperotg.activity;

import android.content.DialogInterface;

final class MessageDialogListener implements DialogInterface.OnClickListener {

	final MessageActivity messageActivity;



	MessageDialogListener(MessageActivity messageActivity) {
		this.messageActivity = messageActivity;
	}

	@Override
	public final void onClick(DialogInterface arg0, int arg1) {
		messageActivity.prefsEditor.putBoolean("isPhone", false);
		com.pritavia.temperotg.util.AppUtils.isPhoneEnabled = false;
		// The commit comes after both writes, so the preference and the static flag agree before
		// onBackPressed closes the activity.
		messageActivity.prefsEditor.commit();
		messageActivity.onBackPressed();
	}

}
