package com.pritavia.temperotg.activity;

import android.content.DialogInterface;

/**
 * "cancel" of the rename dialog: closes it.
 */
final class UserDismissListener implements DialogInterface.OnClickListener {

	final UserActivity activity;

	UserDismissListener(UserActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface d, int which) {
		d.dismiss();
	}
}
