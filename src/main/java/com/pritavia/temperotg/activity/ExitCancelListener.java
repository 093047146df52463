/*
 * Dialog button handler for TempteratureActivity that closes the DialogInterface it receives,
 * leaving the activity and its fields as they were.
 */
package com.pritavia.temperotg.activity;

import android.content.DialogInterface;

/**
 * Dismiss-only listener; the button index is ignored.
 */
final class ExitCancelListener
  implements android.content.DialogInterface.OnClickListener
{

  final TempteratureActivity activity;

  ExitCancelListener(TempteratureActivity tempteratureactivity)
  {
    activity = tempteratureactivity;
  }

  @Override
  public final void onClick(DialogInterface dialoginterface, int i)
  {
    dialoginterface.dismiss();
  }
}
