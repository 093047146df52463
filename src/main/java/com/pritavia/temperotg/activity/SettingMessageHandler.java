/*
 * Handler bound to the creating thread's looper; its switch has no cases, so every message it
 * receives is ignored.
 */
package com.pritavia.temperotg.activity;

import android.os.Handler;
import android.os.Message;

final class SettingMessageHandler extends Handler {
	final SettingActivity activity;

	SettingMessageHandler(SettingActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {

		}
	}
}
