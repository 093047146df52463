/*
 * Passes a click on the dialog's positive button on to the positive listener stored in the
 * DialogBuilder, giving it the dialog and BUTTON_POSITIVE.
 */
package com.pritavia.temperotg.dialog;

import android.content.DialogInterface;
import android.view.View;

final class PositiveClickListener implements View.OnClickListener{

	DialogBuilder builder;
	private final  StyledDialog dialog;
	PositiveClickListener(DialogBuilder builder,StyledDialog dialog){
		this.builder=builder;
		this.dialog=dialog;
	}
	@Override
	public void onClick(View v) {
		// The builder's current positiveListener is read at each click, so a later
		// setPositiveButton call changes the target.
		builder.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);	
	}
	
}
