/*
 * Gates a dialog confirmation on the device's local hour. From 05:00 to 11:59 it sets isPass,
 * shows the base chart, runs tryToCeshi and marks the base option. At any other hour it closes the
 * dialog and passes the view to turnToBase.
 */
package com.pritavia.temperotg.activity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;

import com.pritavia.temperotg.R;

import java.util.Date;

final class HourGateDialogListener
  implements android.content.DialogInterface.OnClickListener
{

  private final View view;
  final TempteratureActivity activity;

  HourGateDialogListener(TempteratureActivity tempteratureactivity, View view1)
  {
    activity = tempteratureactivity;
    view = view1;
  }

  @Override
  public final void onClick(DialogInterface dialoginterface, int i)
  {
    int j = (new Date()).getHours();
    // Both bounds are exclusive, so hours 5 through 11 pass while 4:59 and 12:00 take the else
    // branch. Date.getHours() uses the default time zone.
    if (j > 4 && j < 12)
    {
      dialoginterface.dismiss();
      activity.prefsEditor.putBoolean("isPass", true);
      activity.prefsEditor.commit();
      activity.baseChartLayout.setVisibility(0);
      activity.tryToCeshi(view);
      activity.baseRadio.setBackgroundColor(Color.rgb(132, 193, 255));
      activity.userRadio.setBackgroundColor(Color.WHITE);
      activity.tmodelView.setText(activity.getResources().getString(R.string.bd));
      return;
    } else
    {
      dialoginterface.dismiss();
      activity.turnToBase(view);
      return;
    }
  }
}
