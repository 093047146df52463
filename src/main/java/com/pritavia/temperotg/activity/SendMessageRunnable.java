/*
 * Posts an empty message with what 17 to the activity's refreshHandler and swallows any exception,
 * so the caller never sees a failure.
 */
package com.pritavia.temperotg.activity;

final class SendMessageRunnable
  implements Runnable
{

  final TempteratureActivity activity;

  SendMessageRunnable(TempteratureActivity tempteratureactivity)
  {
    activity = tempteratureactivity;
  }

  @Override
  public final void run()
  {
    try
    {
      activity.refreshHandler.sendEmptyMessage(17);
      return;
    }
    catch (Exception exception)
    {
      return;
    }
  }
}
