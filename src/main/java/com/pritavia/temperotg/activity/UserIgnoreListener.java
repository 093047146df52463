package com.pritavia.temperotg.activity;

import android.content.DialogInterface;

/**
 * "cancel" of the switch-user dialog: closes it.
 */
final class UserIgnoreListener implements DialogInterface.OnClickListener {

	final UserActivity activity;

	UserIgnoreListener(UserActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface d, int which) {
		d.dismiss();
	}
}
