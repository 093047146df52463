/*
 * Dialog button listener whose every click, whatever dialog or button index it receives, calls
 * MyApplication.exit() to leave the application.
 */
package com.pritavia.temperotg.activity;

import android.content.DialogInterface;

import com.pritavia.temperotg.util.MyApplication;

/**
 *  @class 退出事件
 */
final class MainExitClickListener implements DialogInterface.OnClickListener {

	final MainActivity activity;
	
	MainExitClickListener(final MainActivity ac) {
		this.activity = ac;
	}
	
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		MyApplication.exit();
	}
}
