/*
 * Handles a click by closing MainActivity's popup window, then starting EmailActivity with that
 * activity as the launching context.
 */
package com.pritavia.temperotg.activity;

import android.content.Intent;
import android.view.View;

/**
 * @class Email 设置
 */
final class MainEmailClickListener implements View.OnClickListener {

	/**
	 * Supplies both the popup to dismiss and the context for the intent.
	 */
	final MainActivity activity;
	
	MainEmailClickListener(final MainActivity ac) {
		this.activity = ac;
	}
	
	@Override
	public final void onClick(final View v) {
		activity.popWindow.dismiss();
		Intent intent1 = new Intent(activity, EmailActivity.class);
		activity.startActivity(intent1);
	}
}
