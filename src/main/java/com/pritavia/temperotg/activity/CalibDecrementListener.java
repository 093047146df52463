/*
 * Lowers the offset in one text view by 1 and moves the related temperature text down by the same
 * step. An offset below -10 or above 10 is refused with a toast, and both texts stay as they were.
 */
package com.pritavia.temperotg.activity;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.pritavia.temperotg.R;
import com.pritavia.temperotg.util.AppUtils;

final class CalibDecrementListener implements View.OnClickListener {
	final SettingActivity activity;
	private final TextView changeText;
	private final TextView relateText;

	CalibDecrementListener(SettingActivity activity, TextView changeText,
			TextView relateText) {
		this.activity = activity;
		this.changeText = changeText;
		this.relateText = relateText;

	}

	@Override
	public final void onClick(View paramView) {

		// Both texts must parse as doubles. The new offset is shown in double form, e.g. "-2.0".
		double offset = Double.parseDouble(this.changeText.getText().toString());
		double temperature = Double.parseDouble(this.relateText.getText().toString());
		final double newOffset = offset - 1;
		if (newOffset < -10d || newOffset > 10d) {
			Toast.makeText(this.activity,
					this.activity.getResources().getString(R.string.jztishi),
					Toast.LENGTH_SHORT).show();

		} else {
			this.changeText.setText(String.valueOf(newOffset));

			// When "dw" is 2 the temperature is in Fahrenheit, so one offset step is 1.8 degrees;
			// otherwise it is 1 degree. For example, 98.6 becomes 96.8.
			if (this.activity.prefs.getInt("dw", 1) == 2) {
				temperature = temperature - 1.8;
			} else {
				temperature = temperature - 1;
			}
			this.relateText
					.setText(String.valueOf(AppUtils.roundTwoDecimals(temperature)));
		}

	}
}
