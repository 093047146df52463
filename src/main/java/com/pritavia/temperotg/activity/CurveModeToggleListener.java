/*
 * Moves the pager back one mode. From page 2 it goes to page 1, shows the right button and labels
 * both buttons for the middle page. From any other page it goes to page 0 and hides the left
 * button.
 */
package com.pritavia.temperotg.activity;

import android.view.View;

import com.pritavia.temperotg.R;

final class CurveModeToggleListener implements View.OnClickListener {
	final RemoteShowActivity activity;

	CurveModeToggleListener(RemoteShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (activity.viewPager.getCurrentItem() == 2) {
			activity.viewPager.setCurrentItem(1);
			// 0 is View.VISIBLE; the 8 used below is View.GONE.
			activity.rightButton.setVisibility(0);
			activity.leftButton.setText(activity.getResources().getString(
					R.string.curve));
			activity.rightButton.setText(activity.getResources().getString(
					R.string.table));

		} else {
			activity.viewPager.setCurrentItem(0);
			activity.leftButton.setVisibility(8);
			activity.rightButton.setText(activity.getResources().getString(
					R.string.real));
		}

	}

}
