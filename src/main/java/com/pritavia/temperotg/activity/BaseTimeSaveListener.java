/*
 * Saves the integer shown in the text view under "basetime" in the shared preferences and commits
 * it. It then rebuilds the activity's settings list from the updated preferences, refreshes the
 * adapter and closes the popup.
 */
package com.pritavia.temperotg.activity;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pritavia.temperotg.util.AppUtils;

final class BaseTimeSaveListener implements View.OnClickListener {
	final SettingActivity activity;
	private final TextView changeText;
	private final PopupWindow popup;

	BaseTimeSaveListener(SettingActivity activity, TextView changeText,
			PopupWindow popup) {
		this.activity = activity;
		this.changeText = changeText;
		this.popup = popup;

	}

	@Override
	public final void onClick(View paramView) {
		// No range check is made here. The shown value comes from the increment and decrement
		// buttons, which refuse out-of-range steps.
		int baseTime = Integer.parseInt(this.changeText.getText().toString());
		this.activity.prefsEditor.putInt("basetime", baseTime);
		this.activity.prefsEditor.commit();
		this.activity.settingItems.clear();
		this.activity.settingItems.addAll(AppUtils.buildSettingsItems(
				this.activity.prefs, this.activity));
		this.activity.settingsAdapter.notifyDataSetChanged();
		this.popup.dismiss();

	}

}
