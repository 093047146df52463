/*
 * Timer task that clears the static canBack flag when the timer runs it.
 */
package com.pritavia.temperotg.activity;

import java.util.TimerTask;

final class ResetFlagTask extends TimerTask
{

  final TempteratureActivity activity;

  ResetFlagTask(TempteratureActivity tempteratureactivity)
  {
    activity = tempteratureactivity;
  }

  @Override
  public final void run()
  {
    TempteratureActivity.canBack = false;
  }
}
