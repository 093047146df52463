/*
 * Logs out when the dialog is confirmed. It clears the global connected flag, turns off and
 * commits the auto-login and remember-password preferences, restores the login label and hides the
 * remote button. loginName and loginPassword in AppUtils are left as they were.
 */
package com.pritavia.temperotg.activity;

import android.content.DialogInterface;
import android.view.View;

import com.pritavia.temperotg.R;
import com.pritavia.temperotg.util.AppUtils;

/**
 * @class 退出登录点击处理
 */
final class MainLogoutClickListener implements DialogInterface.OnClickListener {

	final MainActivity activity;
	
	MainLogoutClickListener(final MainActivity ac) {
		this.activity = ac;
	}
	
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		AppUtils.isConnected = false;
		activity.prefsEditor.putBoolean("isAuto", false);
		activity.prefsEditor.putBoolean("isRember", false);
		activity.prefsEditor.commit();
		activity.loginLabel.setText(activity.getResources().getString(R.string.login));
		activity.loginLabel.setVisibility(View.VISIBLE);
		activity.btnRemote.setVisibility(View.GONE);
	}
}
