/*
 * Closes the given popup window when its view is clicked and does nothing else; the activity field
 * is kept but never used.
 */
package com.pritavia.temperotg.activity;

import android.view.View;
import android.widget.PopupWindow;

final class ClosePopupListener implements View.OnClickListener {
	final SettingActivity activity;
	private final PopupWindow popup;

	ClosePopupListener(SettingActivity activity, PopupWindow popup) {
		this.activity = activity;
		this.popup = popup;
	}

	@Override
	public final void onClick(View paramView) {
		this.popup.dismiss();
	}
}
