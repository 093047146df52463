/*
 * Handles the cancel button of the alarm popup: it cancels the daily broadcast alarm, stores
 * "alarm" as "OFF", rebuilds the settings list from the preferences and closes the popup. The
 * commit comes before the rebuild because the rebuild reads the preferences back.
 */
package com.pritavia.temperotg.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.pritavia.temperotg.util.AlarmReceiver;
import com.pritavia.temperotg.util.AppUtils;

final class AlarmCancelListener implements View.OnClickListener {
	final SettingActivity activity;
	private final PopupWindow popup;

	AlarmCancelListener(SettingActivity activity, PopupWindow popup) {

		this.activity = activity;
		this.popup = popup;

	}

	@Override
	public final void onClick(View paramView) {

		Intent intent = new Intent(this.activity, AlarmReceiver.class);
		// Same target class and request code 0 as in AlarmSetListener, so this PendingIntent
		// matches the one scheduled there and cancel removes that alarm.
		PendingIntent sender = PendingIntent.getBroadcast(this.activity, 0,
				intent, PendingIntent.FLAG_IMMUTABLE);
		AlarmManager am;
		am = (AlarmManager) this.activity
				.getSystemService(Context.ALARM_SERVICE);
		am.cancel(sender);
		// "OFF" replaces the "HH:mm" text that AlarmSetListener stores under the same key.
		this.activity.prefsEditor.putString("alarm", "OFF");
		this.activity.prefsEditor.commit();
		this.activity.settingItems.clear();
		this.activity.settingItems.addAll(AppUtils.buildSettingsItems(
				this.activity.prefs, this.activity));
		this.activity.settingsAdapter.notifyDataSetChanged();
		this.popup.dismiss();

	}
}
