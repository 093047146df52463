/*
 * Handles the confirm button of the alarm popup. It takes the hour and minute from the time picker
 * and schedules a broadcast to AlarmReceiver at that time, repeating once a day. It then shows a
 * toast with the time, closes the popup, stores the time under "alarm" and rebuilds the settings
 * list from the preferences. The calendar it works on is the activity's shared field, so it still
 * holds the trigger time after this runs.
 */
package com.pritavia.temperotg.activity;

import java.util.Calendar;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TimePicker;
import android.widget.Toast;

import com.pritavia.temperotg.R;
import com.pritavia.temperotg.util.AlarmReceiver;
import com.pritavia.temperotg.util.AppUtils;

final class AlarmSetListener implements View.OnClickListener {
	final SettingActivity activity;	
	private final TimePicker timePicker;
	private final PopupWindow popup;

	AlarmSetListener(SettingActivity activity, TimePicker timePicker,
			PopupWindow popup) {

		this.activity = activity;
		this.timePicker = timePicker;
		this.popup = popup;

	}

	@Override
	public final void onClick(View paramView) {

		Intent intent = new Intent(this.activity, AlarmReceiver.class);
		// The extra is read before the calendar is reset below, so it carries whatever the shared
		// calendar held when the button was pressed.
		intent.putExtra("record_time",
				this.activity.calendar.getTimeInMillis());
		PendingIntent sender = PendingIntent.getBroadcast(this.activity, 0,
				intent, PendingIntent.FLAG_IMMUTABLE);
		AlarmManager am;
		am = (AlarmManager) this.activity
				.getSystemService(Context.ALARM_SERVICE);
		// Starts from now and replaces only the time of day, with seconds and milliseconds zeroed,
		// so the alarm fires at the start of the chosen minute.
		this.activity.calendar.setTimeInMillis(System.currentTimeMillis());
		this.activity.calendar.set(Calendar.HOUR_OF_DAY,
				this.timePicker.getCurrentHour().intValue());
		this.activity.calendar.set(Calendar.MINUTE,
				this.timePicker.getCurrentMinute().intValue());
		this.activity.calendar.set(Calendar.SECOND, 0);
		this.activity.calendar.set(Calendar.MILLISECOND, 0);
		// A time already past today is scheduled for tomorrow
		if (this.activity.calendar.getTimeInMillis() < System
				.currentTimeMillis()) {
			// A lenient Calendar normalises the overflow: day 365 of a non-leap year plus one
			// becomes day 1 of the next year.
			this.activity.calendar
					.set(Calendar.DAY_OF_YEAR, this.activity.calendar
							.get(Calendar.DAY_OF_YEAR) + 1);
		}
		// RTC_WAKEUP uses wall-clock time and wakes the device; INTERVAL_DAY repeats the broadcast
		// every 24 hours from the first trigger.
		am.setRepeating(
				AlarmManager.RTC_WAKEUP,
				this.activity.calendar.getTimeInMillis(),
				AlarmManager.INTERVAL_DAY, sender);

		// The toast shows this same text, and it is also stored under "alarm", where it replaces
		// "OFF".
		final String time = String
				.valueOf(SettingActivity.formatTwoDigits(this.timePicker
						.getCurrentHour().intValue()))
				+ ":"
				+ SettingActivity.formatTwoDigits(this.timePicker
						.getCurrentMinute().intValue());

		Toast.makeText(activity,String.valueOf(activity.getResources().getString(R.string.alarm_tishi_f))+time+"！！", Toast.LENGTH_SHORT).show();
		
		this.popup.dismiss();
		
		this.activity.prefsEditor.putString("alarm", time);
		this.activity.prefsEditor.commit();
		this.activity.settingItems.clear();
		this.activity.settingItems.addAll(AppUtils.buildSettingsItems(
				this.activity.prefs, this.activity));
		this.activity.settingsAdapter.notifyDataSetChanged();

	}


}
