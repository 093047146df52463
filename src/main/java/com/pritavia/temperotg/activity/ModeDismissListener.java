/*
 * Closes the TempteratureActivity dialog that reports the click; the button index i does not
 * change what happens.
 */
package com.pritavia.temperotg.activity;

import android.content.DialogInterface;

/**
 * Dismiss-only dialog button listener.
 */
final class ModeDismissListener
  implements android.content.DialogInterface.OnClickListener
{

  final TempteratureActivity activity;

  ModeDismissListener(TempteratureActivity tempteratureactivity)
  {
    activity = tempteratureactivity;
  }

  @Override
  public final void onClick(DialogInterface dialoginterface, int i)
  {
    dialoginterface.dismiss();
  }
}
