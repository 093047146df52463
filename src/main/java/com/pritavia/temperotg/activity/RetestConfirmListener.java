package com.pritavia.temperotg.activity;

import android.content.DialogInterface;

/**
 * Today's base result already exists: confirming replaces it with the new result.
 */
final class RetestConfirmListener implements DialogInterface.OnClickListener {

    final TempteratureActivity activity;

    RetestConfirmListener(TempteratureActivity tempteratureactivity) {
        activity = tempteratureactivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
        activity.saveAlarmData(activity.baseTemp);
    }
}
