/*
 * Turns the email service off when the dialog is confirmed. It stages "isOpen" as false, clears
 * the global email flag, commits the editor and leaves through back navigation.
 */
package com.pritavia.temperotg.activity;

import android.content.DialogInterface;

/**
 *  @class 删除是否启用点击处理
 */
final class EmailClearDialogClickListener implements DialogInterface.OnClickListener {

	final EmailActivity activity;
	
	EmailClearDialogClickListener(final EmailActivity ac) {
		this.activity = ac;
	}
	
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		activity.editor.putBoolean("isOpen", false);
		com.pritavia.temperotg.util.AppUtils.isEmailEnabled = false;
		activity.editor.commit();
		activity.onBackPressed();
	}
}
