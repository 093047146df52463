/*
 * Lowers the integer in the text view by one on each click. A result below 3 or above 10 is
 * refused with a toast, and the text keeps its old value.
 */
package com.pritavia.temperotg.activity;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.pritavia.temperotg.R;

final class BaseTimeDecrementListener implements View.OnClickListener {
	final SettingActivity activity;
	private final TextView changeText;

	BaseTimeDecrementListener(SettingActivity activity, TextView changeText) {
		this.activity = activity;
		this.changeText = changeText;

	}

	@Override
	public final void onClick(View paramView) {
		// The text must hold a plain integer, or parseInt throws NumberFormatException.
		int value = Integer.parseInt(this.changeText.getText().toString());
		value = value - 1;
		if (value < 3 || value > 10) {

			Toast.makeText(this.activity,
					this.activity.getResources().getString(R.string.basetimetishi),
					Toast.LENGTH_SHORT).show();

		} else {
			this.changeText.setText(String.valueOf(value));
		}
	}
}
