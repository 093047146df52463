package com.pritavia.temperotg.activity;

import android.view.View;
import android.widget.PopupWindow;

final class PopupDismissListener implements View.OnClickListener {
	final SettingActivity activity;
	private final PopupWindow popup;

	PopupDismissListener(SettingActivity activity, PopupWindow popup) {
		this.activity = activity;
		this.popup = popup;
	}

	/**
	 * Closes the popup; nothing is stored or sent to the device.
	 */
	@Override
	public final void onClick(View paramView) {
		this.popup.dismiss();

	}
}
