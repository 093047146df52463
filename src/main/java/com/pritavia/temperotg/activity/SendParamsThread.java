/*
 * Writes one comma-separated status line to the remote socket on a background thread. The fields
 * are phone model, phone user, the current temperature text followed directly by tempLevel, the
 * max text, the min text, and deviceNames.size() plus one. Any failure, including a missing
 * socket, is silently dropped.
 */
package com.pritavia.temperotg.activity;

import com.pritavia.temperotg.util.AppUtils;

import java.io.OutputStream;

final class SendParamsThread extends Thread
{

  final TempteratureActivity activity;

  SendParamsThread(TempteratureActivity tempteratureactivity)
  {
    activity = tempteratureactivity;
  }

  @Override
  public final void run()
  {
    try
    {
      OutputStream outputstream = AppUtils.remoteSocket.getOutputStream();
      outputstream.write((new StringBuilder(String.valueOf(AppUtils.phoneModel))).append(",").append(AppUtils.phoneUser).append(",").append(AppUtils.currentTempText).append(activity.tempLevel).append(",").append(AppUtils.maxTempText).append(",").append(AppUtils.minTempText).append(",").append(1 + activity.deviceNames.size()).toString().getBytes());
      // flush() pushes the line out at once, and the stream is not closed here.
      outputstream.flush();
      return;
    }
    catch (Exception exception)
    {
      return;
    }
  }
}
