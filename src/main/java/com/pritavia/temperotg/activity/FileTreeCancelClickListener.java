/*
 * Closes the log-deletion confirmation dialog and deletes nothing, so the log list stays as it
 * was.
 */
package com.pritavia.temperotg.activity;

import android.content.DialogInterface;

/**
 *  @class 取消删除日志
 */
final class FileTreeCancelClickListener implements DialogInterface.OnClickListener {

	final FileTreeActivity activity;
	
	FileTreeCancelClickListener(final FileTreeActivity ac) {
		this.activity = ac;
	}
	
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
	}
}
