/*
 * Keeps the two header buttons in step with the pager when a page is selected. Page 0 hides the
 * left button. Page 1 shows both buttons with the curve and table labels. Page 2 hides the right
 * button. Any other page number changes nothing.
 */
package com.pritavia.temperotg.activity;

import android.support.v4.view.ViewPager;

import com.pritavia.temperotg.R;

final class ModeChangeListener extends ViewPager.SimpleOnPageChangeListener {
	final RemoteShowActivity activity;

	ModeChangeListener(RemoteShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageSelected(int mode) {
		switch (mode) {
		case 0:
			// 8 is View.GONE and 0 is View.VISIBLE.
			activity.leftButton.setVisibility(8);
			activity.rightButton.setText(activity.getResources().getString(
					R.string.real));
			break;
		case 1:
			activity.leftButton.setVisibility(0);
			activity.leftButton.setText(activity.getResources().getString(
					R.string.curve));
			activity.rightButton.setVisibility(0);
			activity.rightButton.setText(activity.getResources().getString(
					R.string.table));
			break;
		case 2:
			activity.rightButton.setVisibility(8);
			activity.leftButton.setText(activity.getResources().getString(
					R.string.real));
			break;

		}
	}
}
