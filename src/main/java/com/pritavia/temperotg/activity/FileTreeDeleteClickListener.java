package com.pritavia.temperotg.activity;

import android.content.DialogInterface;

import com.pritavia.temperotg.util.AppUtils;

/**
 *  @class 删除日志点击处理
 */
final class FileTreeDeleteClickListener implements DialogInterface.OnClickListener {

	final FileTreeActivity activity;
	
	private final String filePath;
	
	FileTreeDeleteClickListener(final FileTreeActivity ac,final String fPath) {
		this.activity = ac;
		this.filePath = fPath;
	}
	
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		if (AppUtils.deleteFilesInDirectory(AppUtils.getDailyDataPath(1,
				filePath))) {
			activity.logItems.clear();
			activity.loadLogs();
			activity.logAdapter.notifyDataSetChanged();
			dialog.dismiss();
		}
	}
}
