/*
 * On confirm it saves isPass as true, closes the dialog, shows the base chart, hides
 * lookRemoteView and runs tryToCeshi on the saved view. It then marks the base option as selected
 * with a light blue background and the bd mode label.
 */
package com.pritavia.temperotg.activity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;

import com.pritavia.temperotg.R;

final class PassConfirmListener
  implements android.content.DialogInterface.OnClickListener
{

  private final View view;
  final TempteratureActivity activity;

  PassConfirmListener(TempteratureActivity tempteratureactivity, View view1)
  {
    activity = tempteratureactivity;
    view = view1;
  }

  @Override
  public final void onClick(DialogInterface dialoginterface, int i)
  {
    activity.prefsEditor.putBoolean("isPass", true);
    // commit() stores the flag synchronously, before the screen changes.
    activity.prefsEditor.commit();
    dialoginterface.dismiss();
    // 0 is View.VISIBLE and 8 is View.GONE.
    activity.baseChartLayout.setVisibility(0);
    activity.lookRemoteView.setVisibility(8);
    activity.tryToCeshi(view);
    activity.baseRadio.setBackgroundColor(Color.rgb(132, 193, 255));
    activity.userRadio.setBackgroundColor(Color.WHITE);
    activity.tmodelView.setText(activity.getResources().getString(R.string.bd));
  }
}
