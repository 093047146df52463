/*
 * Copies the chosen radio button of a RadioGroup into MessageActivity.tishiEnabled, so the
 * activity can read the choice later.
 */
package com.pritavia.temperotg.activity;

import android.widget.RadioGroup;

import com.pritavia.temperotg.R;

final class MessageRadioListener implements RadioGroup.OnCheckedChangeListener {

	final MessageActivity messageActivity;



	MessageRadioListener(MessageActivity messageActivity) {
		this.messageActivity = messageActivity;
	}

	@Override
	public final void onCheckedChanged(RadioGroup arg0, int id) {
		// The first radio sets the flag true and the second sets it false; any other id leaves it
		// unchanged, since the switch has no default.
		switch(id) {
		case R.id.tishiRadio1:
			messageActivity.tishiEnabled = true;
			break;
		case R.id.tishiRadio2:
			messageActivity.tishiEnabled = false;
			break;
		}

	}

}
