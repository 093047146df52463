package com.pritavia.temperotg.activity;

import android.view.View;
import android.widget.PopupWindow;

final class SoundPopupCloseListener implements View.OnClickListener {
	final SoundActivity activity;
	private final PopupWindow popup;

	SoundPopupCloseListener(SoundActivity activity, PopupWindow popup) {
		this.activity = activity;
		this.popup = popup;
	}

	@Override
	public final void onClick(View paramView) {
		// Recording is stopped before the popup closes, so closing this way always ends it.
		SoundActivity.stopRecording(this.activity);
		this.popup.dismiss();
	}
}
