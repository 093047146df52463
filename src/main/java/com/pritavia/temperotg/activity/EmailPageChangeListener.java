/*
 * Highlights the tab that matches the selected settings page by painting it white and the other
 * two tabs transparent. Page 0 lights tabOp, page 1 lights tabReceive and page 2 lights tabSend,
 * so the page order is not the field order. Positions outside 0–2 leave all three tabs as they
 * were.
 */
package com.pritavia.temperotg.activity;

import android.graphics.Color;
import android.support.v4.view.ViewPager;

/**
 *  @class 设置页面切换监听器
 */
final class EmailPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
	
	final EmailActivity activity;
	
	EmailPageChangeListener(final EmailActivity ac) {
		this.activity = ac;
	}
	
	@Override
	public final void onPageSelected(final int position) {
		switch (position) {
		case 0:
			activity.tabOp.setBackgroundColor(Color.WHITE);
			activity.tabSend
					.setBackgroundColor(Color.TRANSPARENT);
			activity.tabReceive
					.setBackgroundColor(Color.TRANSPARENT);
			break;
		case 1:
			activity.tabSend
					.setBackgroundColor(Color.TRANSPARENT);
			activity.tabReceive.setBackgroundColor(Color.WHITE);
			activity.tabOp
					.setBackgroundColor(Color.TRANSPARENT);
			break;
		case 2:
			activity.tabOp
			.setBackgroundColor(Color.TRANSPARENT);
			activity.tabSend.setBackgroundColor(Color.WHITE);
			activity.tabReceive
			.setBackgroundColor(Color.TRANSPARENT);
			break;
		}
	}
}
