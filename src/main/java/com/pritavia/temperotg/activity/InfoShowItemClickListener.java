/*
 * Switches the detail screen to the tapped file. It shows the loading dialog, detaches and clears
 * the chart series, empties the lines and table, and resets paging and value bounds. It then
 * starts InfoLoadTask stage 3 with the name shown in the row's myText view.
 */
package com.pritavia.temperotg.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.pritavia.temperotg.R;

/**
 *  @class 点击文件名处理类
 */
final class InfoShowItemClickListener implements AdapterView.OnItemClickListener {

	final InfoShowActivity activity;
	
	InfoShowItemClickListener(final InfoShowActivity ac) {
		this.activity = ac;
	}
	
	@Override
	public final void onItemClick(final AdapterView<?> arg0, final View v,
			final int arg2, final long arg3) {
		activity.loadingDialog.setMessage(activity.getResources().getString(R.string.loadings));
		activity.loadingDialog.show();
		if (activity.dataset != null) {
			activity.dataset.removeSeries(activity.series);
		}
		activity.series.clear();
		TextView fileName = (TextView) v.findViewById(R.id.myText);
		activity.recordLines.clear();
		activity.infoTable.removeAllViews();
		activity.dataOffset = 0;
		activity.pageIndex = 1;
		// The bounds start inverted, with max (-2000) below min (2000), before values from the new
		// file are read.
		activity.maxValue = -2000;
		activity.minValue = 2000;
		new InfoLoadTask(activity).execute(3, fileName.getText().toString());
	}
}
