package com.pritavia.temperotg.activity;

import android.view.View;

/**
 * "take_pic" in the icon popup: takes the head image with the camera (request code 2).
 */
final class UserMenuClickListener implements View.OnClickListener {

	final UserActivity activity;

	UserMenuClickListener(UserActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		UserActivity.access$1300(activity);
	}
}
