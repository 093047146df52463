/*
 * Tracks whether the email service is switched on. The opOpen button sets the activity's enabled
 * flag to true; any other checked id, including -1 when the group is cleared, sets it to false.
 */
package com.pritavia.temperotg.activity;

import android.widget.RadioGroup;

import com.pritavia.temperotg.R;

/**
 *  @class 启用服务监听器
 */
final class EmailOpenCheckListener implements RadioGroup.OnCheckedChangeListener {

	final EmailActivity activity;
	
	EmailOpenCheckListener(final EmailActivity ac) {
		this.activity = ac;
	}
	
	@Override
	public final void onCheckedChanged(final RadioGroup group,
			final int checkedId) {
		switch (checkedId) {
		case R.id.opOpen:
			activity.enabled = true;
			break;
		default:
			activity.enabled = false;
			break;
		}
	}
}
