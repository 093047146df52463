package com.pritavia.temperotg.activity;

import android.content.DialogInterface;

/**
 * "sure" of the wrong-password dialog: closes it.
 */
final class UserCancelListener implements DialogInterface.OnClickListener {

	final UserActivity activity;

	UserCancelListener(UserActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface d, int which) {
		d.dismiss();
	}
}
