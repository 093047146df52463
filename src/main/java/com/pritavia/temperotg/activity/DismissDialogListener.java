package com.pritavia.temperotg.activity;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener{
	final SettingActivity activity;
	
	DismissDialogListener(SettingActivity activity){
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
