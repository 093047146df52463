/*
 * Click handler bound to a SettingActivity popup; it keeps that PopupWindow from construction so
 * that a click can dismiss exactly that window.
 */
package com.pritavia.temperotg.activity;

import android.view.View;
import android.widget.PopupWindow;

final class BaseTimeCancelListener implements View.OnClickListener {
	final SettingActivity activity;
	private final PopupWindow popup;

	BaseTimeCancelListener(SettingActivity activity, PopupWindow popup) {
		this.activity = activity;
		this.popup = popup;
	}

	/**
	 * Closes the popup without storing the edited value.
	 */
	@Override
	public final void onClick(View paramView) {
		this.popup.dismiss();
	}
}
