/*
 * Confirms a change of temperature unit. It converts both shared limits to the chosen unit and
 * commits the unit under "dw". It then empties the in-memory temperature list, shows a progress
 * dialog that a touch outside cannot close and starts SaveSettingsTask, which dismisses that
 * dialog when it finishes.
 */
package com.pritavia.temperotg.activity;

import android.content.DialogInterface;

import com.pritavia.temperotg.R;
import com.pritavia.temperotg.util.AppUtils;

final class DataSaveConfirmListener implements DialogInterface.OnClickListener {
	final SettingActivity activity;

	DataSaveConfirmListener(SettingActivity activity) {
		this.activity = activity;

	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		// Both thresholds follow the new unit, rounded to whole numbers (30 C = 86 F).
		if (this.activity.unitSelection == 2) {
			AppUtils.highLimit = (int) Math.round((AppUtils.highLimit * 1.8) + 32);
			AppUtils.lowLimit = (int) Math.round((AppUtils.lowLimit * 1.8) + 32);
		} else {
			// Reverse conversion: for example, 100 F gives (100 - 32) / 1.8 = 37.78, which rounds
			// to 38 C.
			AppUtils.highLimit = (int) Math.round((AppUtils.highLimit - 32) / 1.8);
			AppUtils.lowLimit = (int) Math.round((AppUtils.lowLimit - 32) / 1.8);
		}
		// Committed before the task starts, because the task passes the preferences to the
		// conversion.
		this.activity.prefsEditor.putInt("dw",
				this.activity.unitSelection);
		this.activity.prefsEditor.commit();
		AppUtils.temperatureValues.clear();
		paramDialogInterface.dismiss();
		this.activity.updateProgress.setCanceledOnTouchOutside(false);
		this.activity.updateProgress.setMessage(this.activity.getResources()
				.getString(R.string.loadingss));
		this.activity.updateProgress.show();
        new SaveSettingsTask(this.activity).execute();

	}

}
