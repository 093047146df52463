package com.pritavia.temperotg.activity;

import android.view.View;

/**
 * "take_pic" in the icon popup: takes the head image with the camera (request code 2).
 */
final class UserTakePicClickListener implements View.OnClickListener {

	final UserActivity activity;

	UserTakePicClickListener(UserActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		UserActivity.takePhoto(activity);
	}
}
