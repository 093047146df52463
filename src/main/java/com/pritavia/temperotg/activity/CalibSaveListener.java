/*
 * Stores the offset text under "jz", then replaces the shared command list with a calibration
 * command and three temperature reads. Finally it rebuilds the settings list from the preferences,
 * refreshes the adapter and closes the popup.
 */
package com.pritavia.temperotg.activity;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pritavia.temperotg.util.AppUtils;

final class CalibSaveListener implements View.OnClickListener {
	final SettingActivity activity;
	private final TextView changeText;
	private final PopupWindow popup;

	CalibSaveListener(SettingActivity activity, TextView changeText,
			PopupWindow popup) {
		this.activity = activity;
		this.changeText = changeText;
		this.popup = popup;

	}

	@Override
	public final void onClick(View paramView) {

		// The text is used exactly as shown, both in the preference and in the command, so its
		// double form, e.g. "-2.0", is what goes into "SetCalib:".
		final String offsetText = this.changeText.getText().toString();
		this.activity.prefsEditor.putString("jz", offsetText);
		this.activity.prefsEditor.commit();
		// Replaces AppUtils.commands with SetCalib carrying the offset, e.g. "SetCalib:-2.0>",
		// followed by three ReadTEMP. commandIndex restarts at 0.
		AppUtils.commands = new String[] { "SetCalib:".concat(offsetText).concat(">"), "ReadTEMP:>", "ReadTEMP:>", "ReadTEMP:>" };
		AppUtils.commandIndex = 0;
		this.activity.settingItems.clear();
		this.activity.settingItems.addAll(AppUtils.buildSettingsItems(
				this.activity.prefs, this.activity));
		this.activity.settingsAdapter.notifyDataSetChanged();
		this.popup.dismiss();

	}

}
