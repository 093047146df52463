/*
 * Switches message sending on or off from the radio pair. msgOpen sets phoneEnabled and enables
 * the activity's inputs; msgClose clears the flag and disables them. Any other checked id, such as
 * -1 when the group is cleared, changes neither.
 */
package com.pritavia.temperotg.activity;

import android.widget.RadioGroup;

import com.pritavia.temperotg.R;

/**
 *  @class 短信监听器
 */
final class MessageSwitchCheckListener implements RadioGroup.OnCheckedChangeListener {

	final MessageActivity activity;
	
	MessageSwitchCheckListener(final MessageActivity ac) {
		this.activity = ac;
	}
	
	@Override
	public final void onCheckedChanged(final RadioGroup group,
			final int checkedId) {
		switch (checkedId) {
		case R.id.msgOpen:
			activity.phoneEnabled = true;
			activity.setInputsEnabled(true);
			break;
		case R.id.msgClose:
			activity.phoneEnabled = false;
			activity.setInputsEnabled(false);
			break;
		}
	}
}
