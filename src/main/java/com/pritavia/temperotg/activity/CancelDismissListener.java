/*
 * Closes the dialog whose button was clicked and changes no other state, so it works as a plain
 * cancel action.
 */
package com.pritavia.temperotg.activity;

import android.content.DialogInterface;

final class CancelDismissListener
  implements android.content.DialogInterface.OnClickListener
{

  final TempteratureActivity activity;

  CancelDismissListener(TempteratureActivity tempteratureactivity)
  {
    activity = tempteratureactivity;
  }

  @Override
  public final void onClick(DialogInterface dialoginterface, int i)
  {
    dialoginterface.dismiss();
  }
}
