package com.pritavia.temperotg.activity;

import android.content.DialogInterface;

/**
 * "cancel" of the wrong-password dialog: closes it.
 */
final class UserCloseListener implements DialogInterface.OnClickListener {

	final UserActivity activity;

	UserCloseListener(UserActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface d, int which) {
		d.dismiss();
	}
}
