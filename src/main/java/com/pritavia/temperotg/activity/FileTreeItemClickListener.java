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
	public final void onItemClick(final AdapterView<?> arg0, final View arg1,
			final int arg2, final long arg3) {
		String itemName = ((Map) activity.logItems.get(arg2)).get("logname").toString();
		Intent info = new Intent(activity, InfoShowActivity.class);
		info.putExtra("name", itemName);
		info.putExtra("op", 1);
		activity.startActivity(info);
	}
}
