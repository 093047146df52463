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
	public final void onCheckedChanged(final CompoundButton arg0,
			final boolean arg1) {
		activity.prefsEditor.putBoolean("isAuto", arg1);
	}
}
