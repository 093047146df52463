package com.pritavia.temperotg.activity;

import android.content.DialogInterface;

/**
 * Closes its dialog and leaves activity state untouched.
 */
final class CloseDialogListener2
  implements android.content.DialogInterface.OnClickListener
{

  final TempteratureActivity activity;

  CloseDialogListener2(TempteratureActivity tempteratureactivity)
  {
    activity = tempteratureactivity;
  }

  @Override
  public final void onClick(DialogInterface dialoginterface, int i)
  {
    dialoginterface.dismiss();
  }
}
