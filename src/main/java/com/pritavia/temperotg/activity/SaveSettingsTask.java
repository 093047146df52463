/*
 * Off the UI thread, converts the file at AppUtils.getDailyDataPath(0, "") using the activity's
 * preferences. Back on the UI thread, it dismisses the progress dialog, starts
 * TempteratureActivity with "op" set to 1, clears the activities above it and finishes the
 * settings screen.
 */
package com.pritavia.temperotg.activity;

import android.content.Intent;
import android.os.AsyncTask;

import com.pritavia.temperotg.util.AppUtils;

final class SaveSettingsTask extends AsyncTask {
	final SettingActivity activity;

	SaveSettingsTask(SettingActivity activity) {
		super();
		this.activity = activity;
	}

    @Override
    protected final Object doInBackground(Object... objects) {
        String path = AppUtils.getDailyDataPath(0, "");
        AppUtils.convertTemperatureUnits(path, this.activity.prefs);
        return null;
    }

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		this.activity.updateProgress.dismiss();

		Intent intent = new Intent();
		intent.setClass(this.activity, TempteratureActivity.class);
		intent.putExtra("op", 1);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		this.activity.startActivity(intent);
		this.activity.finish();

	}

}
