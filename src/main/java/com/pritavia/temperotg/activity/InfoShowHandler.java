/*
 * Turns each message whose what is 1 into one addRecordLine call on the activity, on the handler's
 * looper thread. Other message codes are ignored.
 */
package com.pritavia.temperotg.activity;

import android.os.Handler;
import android.os.Message;

/**
 *  @class 数据更新handler
 */
final class InfoShowHandler extends Handler {

	final InfoShowActivity activity;
	
	InfoShowHandler(final InfoShowActivity ac) {
		this.activity = ac;
	}
	
	@Override
	public final void handleMessage(final Message msg) {
		if (msg.what == 1) {
			activity.addRecordLine();
		}
	}
}
