package com.pritavia.temperotg.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * People grid of the icon popup: the tapped icon becomes the current user's head image.
 */
final class UserListItemClickListener implements AdapterView.OnItemClickListener {

	final UserActivity activity;

	UserListItemClickListener(UserActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		UserActivity.access$200(activity, view);
	}
}
