package com.pritavia.temperotg.activity;

import android.content.DialogInterface;

final class CloseDialogListenerB implements DialogInterface.OnClickListener{
	final SettingActivity activity;
	
	CloseDialogListenerB(SettingActivity activity){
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
