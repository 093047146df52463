/*
 * Copies the auto-login checkbox state into the "isAuto" key of the activity's preferences editor.
 * The value is only staged and is saved when that editor is committed.
 */
package com.pritavia.temperotg.activity;

import android.widget.CompoundButton;

/**
 *  @class  自动登录
 */
final class LoginAutoCheckListener implements CompoundButton.OnCheckedChangeListener {

	final LoginActivity activity;
	
	LoginAutoCheckListener(final LoginActivity ac) {
		this.activity=ac;
	}
	
	@Override
	public final void onCheckedChanged(final CompoundButton buttonView,
			final boolean isChecked) {
		activity.prefsEditor.putBoolean("isAuto", isChecked);
	}
}
