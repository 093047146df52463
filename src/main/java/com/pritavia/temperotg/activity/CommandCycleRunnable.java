/*
 * Sends one device command per run, taken from the shared AppUtils.commands array at commandIndex,
 * which other classes reset and advance.
 */
package com.pritavia.temperotg.activity;

import com.pritavia.temperotg.util.AppUtils;

final class CommandCycleRunnable
  implements Runnable
{

  final TempteratureActivity activity;

  CommandCycleRunnable(TempteratureActivity tempteratureactivity)
  {
    activity = tempteratureactivity;
  }

  @Override
  public final void run()
  {
    // Once the index passes 2 it is pinned to 3, so the last slot of the four-entry arrays built
    // by the dialog listeners repeats on every later run.
    if (AppUtils.commandIndex > 2)
    {
      AppUtils.commandIndex = 3;
    }
    TempteratureActivity.writeData(AppUtils.commands[AppUtils.commandIndex]);
  }
}
