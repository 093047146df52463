package com.pritavia.temperotg.activity;

import android.content.DialogInterface;

/**
 * The buttons of UserActivity's dialogs that only close them (wrong password, switch user, rename).
 */
final class UserCancelListener implements DialogInterface.OnClickListener {

	final UserActivity activity;

	UserCancelListener(UserActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
