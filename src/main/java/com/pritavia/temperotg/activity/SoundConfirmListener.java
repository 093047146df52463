/*
 * Dialog confirm handler: it dismisses the dialog first, then calls SoundActivity.clearSoundFiles
 * on the activity it was built with.
 */
package com.pritavia.temperotg.activity;

import android.content.DialogInterface;

final class SoundConfirmListener implements DialogInterface.OnClickListener{
final SoundActivity activity;
	
	SoundConfirmListener(SoundActivity activity){
		this.activity=activity;
	}
	 
@Override
public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
	paramDialogInterface.dismiss();
	SoundActivity.clearSoundFiles(this.activity);
	
	}
}
