package com.pritavia.temperotg.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * The three grids of the icon popup: the tapped icon becomes the current user's head image.
 */
final class UserGridItemClickListener implements AdapterView.OnItemClickListener {

	final UserActivity activity;

	UserGridItemClickListener(UserActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		UserActivity.selectGridIcon(activity, view);
	}
}
