package com.pritavia.temperotg.activity;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.pritavia.temperotg.R;

final class BaseTimeDecrementListener implements View.OnClickListener {
	final SettingActivity activity;
	private final TextView changeText;

	BaseTimeDecrementListener(SettingActivity activity, TextView et) {
		this.activity = activity;
		this.changeText = et;

	}

	@Override
	public final void onClick(View paramView) {
		int a = Integer.parseInt(this.changeText.getText().toString());
		a = a - 1;
		// The allowed range is 3 to 10. A step outside it shows a toast and keeps the old value.
		if (a < 3 || a > 10) {

			Toast.makeText(this.activity,
					this.activity.getResources().getString(R.string.basetimetishi),
					Toast.LENGTH_SHORT).show();

		} else {
			this.changeText.setText(String.valueOf(a));
		}
	}
}
