/*
 * Maps the email send-mode radio choice to the activity's sendType: 0 for the baojing button and 1
 * for the lianxu button. Any other checked id leaves sendType unchanged.
 */
package com.pritavia.temperotg.activity;

import android.widget.RadioGroup;

import com.pritavia.temperotg.R;

/**
 *  @class 邮件发送监听器
 */
final class EmailModeCheckListener implements RadioGroup.OnCheckedChangeListener {

	final EmailActivity activity;
	
	EmailModeCheckListener(final EmailActivity ac) {
		this.activity = ac;
	}
	
	@Override
	public final void onCheckedChanged(final RadioGroup group,
			final int checkedId) {
		switch (checkedId) {
		case R.id.baojing:
			activity.sendType = 0;
			break;
		case R.id.lianxu:
			activity.sendType = 1;
			break;
		}
	}
}
