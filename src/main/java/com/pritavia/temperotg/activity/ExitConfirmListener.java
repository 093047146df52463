/*
 * Shuts the app down once exit is confirmed. It clears isnotstop and sends the email built by
 * buildEmailHtml when email is on and emailType is non-zero. It stops and releases mp if it
 * reports playing, then calls MyApplication.exit().
 */
package com.pritavia.temperotg.activity;

import android.content.DialogInterface;

import com.pritavia.temperotg.util.AppUtils;
import com.pritavia.temperotg.util.MyApplication;

final class ExitConfirmListener
  implements android.content.DialogInterface.OnClickListener
{

  final TempteratureActivity activity;

  ExitConfirmListener(TempteratureActivity tempteratureactivity)
  {
    activity = tempteratureactivity;
  }

  @Override
  public final void onClick(DialogInterface dialoginterface, int i)
  {
    activity.isnotstop = false;
    if (AppUtils.isEmailEnabled && AppUtils.emailType != 0)
    {
      activity.sendEmail(activity.buildEmailHtml());
    }
    if (activity.mp != null && activity.mp.isPlaying())
    {
      activity.mp.stop();
      activity.mp.release();
      // Clearing the field keeps later code from reaching the released object.
      activity.mp = null;
    }
    MyApplication.exit();
  }
}
