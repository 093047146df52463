/*
 * Opens AlarmRemiindActivity on every broadcast it receives, whatever the intent carries.
 */
package com.pritavia.temperotg.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pritavia.temperotg.activity.AlarmRemiindActivity;

public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent intent1 = new Intent(context,
                AlarmRemiindActivity.class);
        // A receiver's context is not an Activity, so Android requires this flag to start the
        // activity in a new task.
        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent1);
    }

}
