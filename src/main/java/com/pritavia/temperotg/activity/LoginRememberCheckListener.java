/*
 * Stages the remember-password checkbox state under the "isRember" key of the activity's
 * preferences editor. Nothing is written until that editor is committed or applied.
 */
package com.pritavia.temperotg.activity;

import android.widget.CompoundButton;

/**
 *  @class 记住登录密码
 */
final class LoginRememberCheckListener implements CompoundButton.OnCheckedChangeListener {

	final LoginActivity activity;
	
	LoginRememberCheckListener(final LoginActivity ac) {
		this.activity = ac;
	}
	
	@Override
	public final void onCheckedChanged(final CompoundButton buttonView,
			final boolean isChecked) {
		activity.prefsEditor.putBoolean("isRember", isChecked);
	}
}
