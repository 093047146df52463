/*
 * Moves the pager forward one mode. From page 0 it goes to page 1, shows the left button and sets
 * the table and curve labels. From any other page it goes to page 2, hides the right button and
 * relabels the left one.
 */
package com.pritavia.temperotg.activity;

import android.view.View;

import com.pritavia.temperotg.R;

final class TableModeToggleListener implements View.OnClickListener {
	final RemoteShowActivity activity;

	TableModeToggleListener(RemoteShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (activity.viewPager.getCurrentItem() == 0) {
			activity.viewPager.setCurrentItem(1);
			// 0 is View.VISIBLE; the 8 used below is View.GONE.
			activity.leftButton.setVisibility(0);
			activity.rightButton.setText(activity.getResources().getString(
					R.string.table));
			activity.leftButton.setText(activity.getResources().getString(
					R.string.curve));

		} else {
			activity.viewPager.setCurrentItem(2);
			activity.rightButton.setVisibility(8);
			activity.leftButton.setText(activity.getResources().getString(
					R.string.real));
		}

	}

}
