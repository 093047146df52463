/*
 * Loads a daily data file for InfoShowActivity in stages, chosen by the first execute parameter;
 * each stage returns its own number as a string. Stage 1 puts the file list in the gallery and
 * starts stage 3 on the list's last entry. Stage 3 reads up to 100 lines containing "-" into
 * recordLines, then reverses them, draws the chart and starts stage 2. Stage 2 appends every
 * matching line after the first 100. Stage 4 posts one handler message per line of the current
 * 100-line page and then redraws the chart.
 */
package com.pritavia.temperotg.activity;

import android.os.AsyncTask;
import android.os.Environment;

import com.pritavia.temperotg.R;
import com.pritavia.temperotg.adapter.GalleryAdapter;
import com.pritavia.temperotg.util.AppUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Collections;

final class InfoLoadTask extends AsyncTask<Object, Object, String> {

	final InfoShowActivity activity;
	private String file = "";
	
	InfoLoadTask(final InfoShowActivity ac) {
		this.activity = ac;
	}

	@Override
	protected final String doInBackground(final Object... params) {
		String order = "";
		InputStream input = null;
		InputStreamReader read = null;
		// A stage that returns "" triggers nothing in onPostExecute. Stage 2 returns "" when
		// storage is unmounted, the file is missing or reading throws.
		if ((Integer) params[0] == 3) {
			// first 100 lines of the file
			file = (String) params[1];
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				File infoFile = new File(AppUtils.getDailyDataPath(activity.opType, 
						activity.deviceName)+"/" + file + ".txt");
				if (infoFile.exists()) {
					try {
						input = new FileInputStream(infoFile);
						read = new InputStreamReader(input, "GBK");
						BufferedReader reader = new BufferedReader(read);
						// Reading stops once recordLines holds 100 entries; lines already in the
						// list count toward that limit. Each kept line also sends message 1, so
						// the handler adds it to the view.
						while ((activity.titleText = reader.readLine()) != null
								&& activity.recordLines.size() < 100) {
							if (activity.titleText.contains("-")) {
								activity.statusText = activity.titleText + "\n";
								activity.recordLines.add(activity.statusText);
								activity.handler.sendEmptyMessage(1);
							}
						}
						input.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			order = "3";
		} else if ((Integer) params[0] == 1) {
			order = "1";
		} else if ((Integer) params[0] == 2) {
			// remaining lines after the first 100
			file = (String) params[1];
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				File infoFile = new File(AppUtils.getDailyDataPath(activity.opType, 
						activity.deviceName)+"/" + file + ".txt");
				if (infoFile.exists()) {
					try {
						input = new FileInputStream(infoFile);
						read = new InputStreamReader(input, "GBK");
						// Stage 2 rereads the file from the start and counts matching lines. Only
						// lines after the 100th are appended, which keeps stage 3's lines from
						// being added twice.
						BufferedReader reader = new BufferedReader(read, 5 * 1024 * 1024);
						int count = 0;
						while ((activity.titleText = reader.readLine()) != null) {
							if (activity.titleText.contains("-")) {
								activity.statusText = activity.titleText + "\n";
								if (count > 99) {
									activity.recordLines.add(activity.statusText);
								}
								count++;
							}
						}
						input.close();
						order = "2";
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		} else if ((Integer) params[0] == 4) {
			// The page covers [(pageIndex-1)*100, min(size, pageIndex*100)). For example,
			// pageIndex 2 with 150 lines sends 50 messages.
			int end = 0;
			if (activity.recordLines.size() < activity.pageIndex * 100) {
				end = activity.recordLines.size();
			} else {
				end = activity.pageIndex * 100;
			}
			for (int i = (activity.pageIndex - 1) * 100; i < end; i++) {
				activity.handler.sendEmptyMessage(1);
			}
			order = "4";
		}
		return order;
	}

	@Override
	protected final void onPostExecute(final String result) {
		if ("1".equals(result)) {
			Collections.reverse(activity.fileNames);
			GalleryAdapter adapter = new GalleryAdapter(activity,
					activity.fileNames);
			activity.gallery.setAdapter(adapter);
			// When files exist, any earlier chart series is detached and cleared before stage 3
			// starts. When none exist, only the loading dialog is closed.
			if (activity.fileNames.size() > 0) {
				if (activity.dataset != null) {
					activity.dataset.removeSeries(activity.series);
				}
				activity.series.clear();
				new InfoLoadTask(activity).execute(3,
						activity.fileNames.get(activity.fileNames.size() - 1));
			} else {
				activity.loadingDialog.dismiss();
			}
		} else if ("2".equals(result)) {
			activity.totalView
					.setText(activity.getResources().getString(R.string.total_b) + " "
							+ activity.recordLines.size() + " "+activity.getResources().getString(R.string.total_a));
		} else if ("3".equals(result)) {
			// The first 100 lines are reversed before the chart is shown. Stage 2 starts only
			// afterwards, so its lines follow the reversed page.
			Collections.reverse(activity.recordLines);
			activity.totalView
					.setText(activity.getResources().getString(R.string.total_b) + " "
							+ activity.recordLines.size() + " "+activity.getResources().getString(R.string.total_a));
			activity.showLoadedChart();
			new InfoLoadTask(activity).execute(2, file);
		} else if ("4".equals(result)) {
			activity.showLoadedChart();
		}
		super.onPostExecute(result);
	}
}
