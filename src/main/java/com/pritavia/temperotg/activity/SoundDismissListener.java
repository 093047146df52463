/*
 * Dialog button handler that only dismisses the dialog; the SoundActivity it holds is never used.
 */
package com.pritavia.temperotg.activity;

import android.content.DialogInterface;

final class SoundDismissListener implements DialogInterface.OnClickListener{
	final SoundActivity activity;
	
	SoundDismissListener(SoundActivity activity){
		this.activity=activity;
	}
	
@Override
public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		
  paramDialogInterface.dismiss();
		
	}
}
