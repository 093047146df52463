/*
 * Runs on the looper of the thread that created it and turns each what == 1 message into UI
 * updates. It reads the text that SocketReadThread last stored in AppUtils.password. A
 * comma-separated record refreshes the live display every time, but adds a table row and a chart
 * point only when its sixth field differs from activity.value. Text with no comma shows a toast
 * once while loopRunning is set and then clears the flag. Empty text fills the display with
 * "Null".
 */
package com.pritavia.temperotg.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.pritavia.temperotg.R;
import com.pritavia.temperotg.util.AppUtils;

final class DataHandler extends Handler {
	final RemoteShowActivity activity;

	DataHandler(RemoteShowActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			String status = AppUtils.password;
			if (!"".equals(status)) {
				String tempValue = "";
				String[] statusList = status.split(",");
				int id = status.indexOf(",");
				// A comma means a record; one of fewer than six fields or with no number in field 2 is
				// skipped.
				if (id != -1) {
					// For example, field 2 "23.5r" passes and "23.5" does not. Fields beyond the
					// sixth are ignored.
					if (statusList.length < 6 || !statusList[2].matches("-?[0-9.]+[rgb]"))
						return;

					// Remove the r/g/b marker from the third field
					if (statusList[2].contains("r")) {
						tempValue = statusList[2].replace("r", "");
					}
					if (statusList[2].contains("g")) {
						tempValue = statusList[2].replace("g", "");
					}
					if (statusList[2].contains("b")) {
						tempValue = statusList[2].replace("b", "");
					}
					// Field 2 is passed twice: once stripped, as the temperature, and once raw
					// with its letter.
					RemoteShowActivity.showRealData(activity, tempValue, statusList[3],
							statusList[4], statusList[2], statusList[0],
							statusList[1]);
					if (!statusList[5].equals(activity.value)) {
						activity.value = statusList[5];
						RemoteShowActivity.addTableRow(activity, tempValue, statusList[3],
								statusList[4], statusList[2]);

						RemoteShowActivity.addChartPoint(activity, tempValue);


					}

				} else {
					if (activity.loopRunning) {
						Toast.makeText(activity,
								activity.getResources().getString(R.string.sureotg), Toast.LENGTH_LONG).show();
						activity.loopRunning = false;
					}
				}
			} else {
				RemoteShowActivity.showRealData(activity, "Null", "Null", "Null", "Null", "Null",
						"Null");
			}
		}

	}

}
