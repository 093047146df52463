/*
 * Updates the live display for messages whose what is 1 and treats the activity's tempCounterB as
 * a count of seconds. It makes the reading colors flash. On the first count it clears the chart
 * series and stamps the start time. It then shows the total run time in the largest unit that
 * fits. Messages with any other code are ignored.
 */
package com.pritavia.temperotg.activity;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

import com.pritavia.temperotg.R;
import com.pritavia.temperotg.util.AppUtils;

final class ElapsedTimeHandler extends Handler {
    final TempteratureActivity activity;

    ElapsedTimeHandler(TempteratureActivity tempteratureactivity) 
    {
        activity = tempteratureactivity;
    }

    @Override
    public final void handleMessage(Message message)
    {
        if(message.what == 1)
        {
            // Every third count (0, 3, 6, ...) paints the values green and blue, and all other
            // counts paint them black, so they flash once per three counts.
            if(activity.tempCounterB % 3 == 0)
            {
                activity.usbTempRealView.setTextColor(Color.GREEN);
                activity.innerTempView.setTextColor(Color.BLUE);
                activity.innerQiyaView.setTextColor(Color.BLUE);
                activity.innerShiduView.setTextColor(Color.BLUE);
            } else
            {
                activity.usbTempRealView.setTextColor(Color.BLACK);
                activity.innerTempView.setTextColor(Color.BLACK);
                activity.innerQiyaView.setTextColor(Color.BLACK);
                activity.innerShiduView.setTextColor(Color.BLACK);
            }
            // Count 1 marks a new run, so old points are dropped from the series and the series is
            // detached from the dataset.
            if(activity.tempCounterB == 1)
            {
                activity.series.clear();
                activity.dataset.removeSeries(activity.series);
            }
            if(activity.tempCounterB == 1)
                activity.startView.setText((new StringBuilder(String.valueOf(activity.getResources().getString(R.string.start)))).append(AppUtils.currentTimestamp().substring(AppUtils.currentTimestamp().indexOf(" "))).toString());
            // Units come from integer division, so remainders are dropped. 59 shows 59 seconds,
            // 3599 shows 59 minutes, 3600 shows 1 hour and 86400 shows 1 day.
            if(activity.tempCounterB < 60)
            {
                activity.runView.setText((new StringBuilder(String.valueOf(activity.getResources().getString(R.string.total_time)))).append(activity.tempCounterB).append(activity.getResources().getString(R.string.second)).toString());
            } else
            if(activity.tempCounterB / 60 < 60)
            {
                activity.runView.setText((new StringBuilder(String.valueOf(activity.getResources().getString(R.string.total_time)))).append(activity.tempCounterB / 60).append(activity.getResources().getString(R.string.minute)).toString());
            } else
            if(activity.tempCounterB / 60 / 60 < 24)
            {
                activity.runView.setText((new StringBuilder(String.valueOf(activity.getResources().getString(R.string.total_time)))).append(activity.tempCounterB / 60 / 60).append(activity.getResources().getString(R.string.hour)).toString());
            } else
            {
                activity.runView.setText((new StringBuilder(String.valueOf(activity.getResources().getString(R.string.total_time)))).append(activity.tempCounterB / 60 / 60 / 24).append(activity.getResources().getString(R.string.day)).toString());
            }
        }
    }

}
