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

	/**
	 * Handles message 1, posted by SocketReadThread after it stores the received text in
	 * AppUtils.password; other codes are ignored.
	 */
	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			String status = AppUtils.password;
			if (!"".equals(status)) {
				String tempValue = "";
				String[] statusList = status.split(",");
				int id = status.indexOf(",");
				// A comma means a record of at least six fields. tempValue stays empty if field 2
				// has no r, g or b.
				if (id != -1) {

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
					activity.updateValues(tempValue, statusList[3],
							statusList[4], statusList[2], statusList[0],
							statusList[1]);
					// Readings and colour refresh only when field 5 differs from the last stored
					// value.
					if (!statusList[5].equals(activity.value)) {
						activity.value = statusList[5];
						activity.updateReadings(tempValue, statusList[3],
								statusList[4], tempValue);

						activity.applyColor(tempValue);


					}

				} else {
					if (activity.loopRunning) {
						Toast.makeText(activity,
								activity.getResources().getString(R.string.sureotg), Toast.LENGTH_LONG).show();
						// Cleared so the notice is shown once.
						activity.loopRunning = false;
					}
				}
			} else {
				activity.updateValues("Null", "Null", "Null", "Null", "Null",
						"Null");
			}
		}

	}

}
