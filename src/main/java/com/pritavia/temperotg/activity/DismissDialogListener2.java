package com.pritavia.temperotg.activity;

import android.content.DialogInterface;

/**
 * Button listener that only closes its dialog.
 */
final class DismissDialogListener2
  implements android.content.DialogInterface.OnClickListener
{

  final TempteratureActivity activity;

  DismissDialogListener2(TempteratureActivity tempteratureactivity)
  {
    activity = tempteratureactivity;
  }

  @Override
  public final void onClick(DialogInterface dialoginterface, int i)
  {
    dialoginterface.dismiss();
  }
}
