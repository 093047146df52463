/*
 * Sounds the default ringtone, turns the screen on and disables the keyguard when opened, and
 * stops the sound when the user goes on to TempteratureActivity. The player made in onCreate is
 * shared with toMainPage, which stops it, and onDestroy, which releases it.
 */
package com.pritavia.temperotg.activity;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.KeyguardManager.KeyguardLock;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.view.View;

import com.pritavia.temperotg.R;
import com.pritavia.temperotg.util.MyApplication;

public class AlarmRemiindActivity extends Activity {

	MediaPlayer mp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alarmremind);

		MyApplication.addActivity(this);

		mp = new MediaPlayer();

		try {
			// A failure to load or prepare the ringtone is only printed; the screen is still woken
			// and the keyguard disabled.
			mp.setDataSource(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
			mp.prepare();
			mp.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// briefly wake the screen and dismiss the keyguard
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		WakeLock wl = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "SimpleTime");
		// ACQUIRE_CAUSES_WAKEUP turns the screen on at acquire, so the lock can be released at
		// once.
		wl.acquire();
		wl.release();
		KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
		KeyguardLock keyguardLock = km.newKeyguardLock("");
		keyguardLock.disableKeyguard();
	}

	public void toMainPage(View v) {
		startActivity(new Intent(this, TempteratureActivity.class));
		// Stops playback before finishing; the player is released later in onDestroy.
		mp.stop();
		finish();
	}

	public void toWebPage(View v) {
		startActivity(new Intent(this, WebOperateActivity.class));
	}

	@Override
	protected void onDestroy() {
		MyApplication.removeActivity(this);
		mp.release();
		super.onDestroy();
	}
}
