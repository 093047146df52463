/*
 * Dialog button handler that only dismisses the dialog; the stored activity field is never read.
 */
package com.pritavia.temperotg.activity;

import android.content.DialogInterface;

final class CloseDialogListener implements DialogInterface.OnClickListener {
	final SettingActivity activity;

	CloseDialogListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		paramDialogInterface.dismiss();

	}
}
