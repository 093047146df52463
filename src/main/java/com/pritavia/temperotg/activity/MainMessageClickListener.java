/*
 * Closes the main screen's popup menu and then starts MessageActivity, the same sequence the
 * menu's email entry uses.
 */
package com.pritavia.temperotg.activity;

import android.content.Intent;
import android.view.View;

/**
 * @class 短信设置
 */
final class MainMessageClickListener implements View.OnClickListener {

	final MainActivity activity;
	
	MainMessageClickListener(final MainActivity ac) {
		this.activity = ac;
	}
	
	@Override
	public final void onClick(final View v) {
		activity.popWindow.dismiss();
		Intent intent2 = new Intent(activity, MessageActivity.class);
		activity.startActivity(intent2);
	}
}
