/*
 * Checks the number typed into the dialog's edit text. When it lies in 1 to 60, it commits the
 * number as "jg", rebuilds the settings list, refreshes the adapter and dismisses the dialog.
 * Otherwise it shows a range toast.
 */
package com.pritavia.temperotg.activity;

import android.content.DialogInterface;
import android.widget.Toast;

import com.pritavia.temperotg.R;
import com.pritavia.temperotg.dialog.DialogBuilder;
import com.pritavia.temperotg.util.AppUtils;

final class IntervalConfirmListener implements DialogInterface.OnClickListener {
	final SettingActivity activity;
	private final DialogBuilder inputView;

	IntervalConfirmListener(SettingActivity activity, DialogBuilder inputView) {
		this.activity = activity;
		this.inputView = inputView;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {

		final String input = this.inputView.intervalEditText().getText()
				.toString().trim();
		// Accepts 1 to 60. A non-numeric entry counts as 0 and is rejected.
		int interval = input.matches("\\d{1,9}") ? Integer.parseInt(input) : 0;
		// The pattern allows at most nine digits, which keeps parseInt inside int range. A minus
		// sign, a decimal point or empty text fails the match and becomes 0.
		if (interval > 60 || interval <= 0) {
			Toast.makeText(activity, activity.getResources().getString(R.string.tishi_range), Toast.LENGTH_SHORT).show();

		} else {
			this.activity.prefsEditor.putInt("jg", interval);
			this.activity.prefsEditor.commit();
			this.activity.settingItems.clear();
			this.activity.settingItems.addAll(AppUtils.buildSettingsItems(
					this.activity.prefs, this.activity));
			this.activity.settingsAdapter.notifyDataSetChanged();
			paramDialogInterface.dismiss();
		}

	}

}
