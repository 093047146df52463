/*
 * Opens the detail screen for a tapped log. It starts InfoShowActivity with the log's name and op
 * 1.
 */
package com.pritavia.temperotg.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

/**
 *  @class  点击Item监听器
 */
final class FileTreeItemClickListener implements AdapterView.OnItemClickListener {

	final FileTreeActivity activity;
	
	FileTreeItemClickListener(final FileTreeActivity ac) {
		this.activity = ac;
	}
	
	@Override
	public final void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {
		// position indexes logItems directly, so the adapter must list logItems in the same order.
		// Each row map needs a "logname" entry.
		String itemName = ((Map) activity.logItems.get(position)).get("logname").toString();
		Intent info = new Intent(activity, InfoShowActivity.class);
		info.putExtra("name", itemName);
		info.putExtra("op", 1);
		activity.startActivity(info);
	}
}
