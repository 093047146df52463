/*
 * Bound to a TempteratureActivity dialog button; onClick calls dismiss on the DialogInterface it
 * is given, and the button index plays no role.
 */
package com.pritavia.temperotg.activity;

import android.content.DialogInterface;

/**
 * Closes its dialog and leaves activity state untouched.
 */
final class RetestCancelListener
  implements android.content.DialogInterface.OnClickListener
{

  final TempteratureActivity activity;

  RetestCancelListener(TempteratureActivity tempteratureactivity)
  {
    activity = tempteratureactivity;
  }

  @Override
  public final void onClick(DialogInterface dialoginterface, int i)
  {
    dialoginterface.dismiss();
  }
}
