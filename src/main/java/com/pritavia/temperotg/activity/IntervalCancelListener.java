/*
 * SettingActivity dialog button handler that closes whichever dialog invoked it; the button index
 * argument plays no part in what happens.
 */
package com.pritavia.temperotg.activity;

import android.content.DialogInterface;

final class IntervalCancelListener implements DialogInterface.OnClickListener{
	final SettingActivity activity;
	
	IntervalCancelListener(SettingActivity activity){
		this.activity=activity;
		
	}
/**
 * Only dismisses the dialog; nothing is saved.
 */
@Override
public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		
		paramDialogInterface.dismiss();
		
	}
}
