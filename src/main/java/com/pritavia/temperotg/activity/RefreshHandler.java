/*
 * Calls initUart on the activity for every message it receives, whatever its what code, on the
 * handler's looper thread.
 */
package com.pritavia.temperotg.activity;

import android.os.Handler;
import android.os.Message;

final class RefreshHandler extends Handler
{

  final TempteratureActivity activity;

  RefreshHandler(TempteratureActivity tempteratureactivity)
  {
    activity = tempteratureactivity;
  }

  @Override
  public final void handleMessage(Message message)
  {
    activity.initUart();
  }
}
