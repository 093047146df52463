/*
 * Deletes the files in one log's daily data directory (op type 1) when the dialog is confirmed,
 * then reloads the log list and closes the dialog. If deletion reports failure, the list is not
 * reloaded and the dialog stays open.
 */
package com.pritavia.temperotg.activity;

import android.content.DialogInterface;

import com.pritavia.temperotg.util.AppUtils;

/**
 *  @class 删除日志点击处理
 */
final class FileTreeDeleteClickListener implements DialogInterface.OnClickListener {

	final FileTreeActivity activity;
	
	private final String logName;
	
	FileTreeDeleteClickListener(final FileTreeActivity ac,final String name) {
		this.activity = ac;
		this.logName = name;
	}
	
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		if (AppUtils.deleteFilesInDirectory(AppUtils.getDailyDataPath(1,
				logName))) {
			activity.logItems.clear();
			activity.loadLogs();
			activity.logAdapter.notifyDataSetChanged();
			dialog.dismiss();
		}
	}
}
