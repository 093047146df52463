package com.pritavia.temperotg.activity;

import android.content.Intent;

final class WelcomeDelayThread extends Thread {
	final WelcomeActivity activity;

	WelcomeDelayThread(WelcomeActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * Keeps the splash screen up for two seconds, then opens TempteratureActivity as the no-splash
	 * branch of WelcomeActivity does.
	 */
	@Override
	public final void run() {
		try {
			Thread.sleep(2000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		Intent intent = new Intent(this.activity, TempteratureActivity.class);
		intent.putExtra("op", 1);
		this.activity.startActivity(intent);
		this.activity.finish();
	}
}
