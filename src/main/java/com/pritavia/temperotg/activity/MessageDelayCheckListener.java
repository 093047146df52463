/*
 * Sets the activity's messageType from the radio choice: 0 for the delay button and 1 for the
 * imedialy button. Any other checked id, such as -1 when the group is cleared, keeps the previous
 * value.
 */
package com.pritavia.temperotg.activity;

import android.widget.RadioGroup;

import com.pritavia.temperotg.R;

/**
 *  @class  延时即时监听器
 */
final class MessageDelayCheckListener implements RadioGroup.OnCheckedChangeListener {

	final MessageActivity activity;
	
	MessageDelayCheckListener(final MessageActivity ac) {
		this.activity = ac;
	}
	
	@Override
	public final void onCheckedChanged(final RadioGroup group,
			final int checkedId) {
		switch (checkedId) {
		case R.id.delay:
			activity.messageType = 0;
			break;
		case R.id.imedialy:
			activity.messageType = 1;
			break;
		}
	}
}
