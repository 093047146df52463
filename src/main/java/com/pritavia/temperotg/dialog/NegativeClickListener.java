/*
 * Passes a click on the dialog's negative button on to the negative listener stored in the
 * DialogBuilder, giving it the dialog and BUTTON_NEGATIVE.
 */
package com.pritavia.temperotg.dialog;

import android.content.DialogInterface;
import android.view.View;

final class NegativeClickListener implements View.OnClickListener{
	DialogBuilder builder;
	private final StyledDialog dialog;
	NegativeClickListener(DialogBuilder builder,StyledDialog dialog){
		this.builder=builder;
		this.dialog=dialog;
	}
	@Override
	public void onClick(View v) {
		// The listener is looked up in the builder at click time, not stored when the button is
		// wired.
		builder.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);	
	}
}
