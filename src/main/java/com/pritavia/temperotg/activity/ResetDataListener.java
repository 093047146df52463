/*
 * Resets the chart and reading history after confirmation. It marks the user option as selected
 * and empties the series, the x labels, timex and the shared temperatureValues. It hides the base
 * chart, shows the qxt_locate view and stores isPass as false.
 */
package com.pritavia.temperotg.activity;

import android.content.DialogInterface;
import android.graphics.Color;

import com.pritavia.temperotg.R;
import com.pritavia.temperotg.util.AppUtils;

final class ResetDataListener
  implements android.content.DialogInterface.OnClickListener
{

  final TempteratureActivity activity;

  ResetDataListener(TempteratureActivity tempteratureactivity)
  {
    activity = tempteratureactivity;
  }

  @Override
  public final void onClick(DialogInterface dialoginterface, int i)
  {
    activity.userRadio.setBackgroundColor(Color.rgb(132, 193, 255));
    activity.baseRadio.setBackgroundColor(Color.WHITE);
    activity.tmodelView.setText(activity.getResources().getString(R.string.cw));
    activity.series.clear();
    activity.chartRenderer.clearXTextLabels();
    activity.k = 0;
    activity.timex.clear();
    // invalidate() forces a redraw so the emptied series disappears at once.
    activity.chartView.invalidate();
    AppUtils.temperatureValues.clear();
    activity.baseChartLayout.setVisibility(8);
    activity.findViewById(R.id.qxt_locate).setVisibility(android.view.View.VISIBLE);
    activity.prefsEditor.putBoolean("isPass", false);
    activity.prefsEditor.commit();
    dialoginterface.dismiss();
  }
}
