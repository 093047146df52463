/*
 * Handler for a TempteratureActivity dialog button; a click with any index calls dismiss on the
 * DialogInterface that reported it.
 */
package com.pritavia.temperotg.activity;

import android.content.DialogInterface;

/**
 * Button listener that only closes its dialog.
 */
final class TipCancelListener
  implements android.content.DialogInterface.OnClickListener
{

  final TempteratureActivity activity;

  TipCancelListener(TempteratureActivity tempteratureactivity)
  {
    activity = tempteratureactivity;
  }

  @Override
  public final void onClick(DialogInterface dialoginterface, int i)
  {
    dialoginterface.dismiss();
  }
}
