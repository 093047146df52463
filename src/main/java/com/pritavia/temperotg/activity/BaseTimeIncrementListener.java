/*
 * Raises the integer in the text view by one on each click. A result outside -10 to 10 is refused
 * with a toast, and the text is left unchanged.
 */
package com.pritavia.temperotg.activity;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.pritavia.temperotg.R;

final class BaseTimeIncrementListener implements View.OnClickListener {
	final SettingActivity activity;
	private final TextView changeText;

	BaseTimeIncrementListener(SettingActivity activity, TextView changeText) {
		this.activity = activity;
		this.changeText = changeText;

	}

	@Override
	public final void onClick(View paramView) {
		int value = Integer.parseInt(this.changeText.getText().toString());
		value = value + 1;
		// For example, text "10" gives 11, which is refused, so "10" stays shown.
		if (value < -10 || value > 10) {
			Toast.makeText(this.activity,
					this.activity.getResources().getString(R.string.basetimetishi),
					Toast.LENGTH_SHORT).show();

		} else {
			this.changeText.setText(String.valueOf(value));
		}
	}
}
