package com.pritavia.temperotg.activity;

import android.view.View;

/**
 * "local_pic" in the icon popup: picks the head image from the album (request code 1).
 */
final class UserLocalPicClickListener implements View.OnClickListener {

	final UserActivity activity;

	UserLocalPicClickListener(UserActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		UserActivity.openGallery(activity);
	}
}
