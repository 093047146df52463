/*
 * Button handler attached to a TempteratureActivity dialog; onClick closes the DialogInterface
 * that delivered the click, whichever button index was pressed.
 */
package com.pritavia.temperotg.activity;

import android.content.DialogInterface;

/**
 * Dismiss-only listener; holds the activity without using it.
 */
final class ItemDialogCancelListener
  implements android.content.DialogInterface.OnClickListener
{

  final TempteratureActivity activity;

  ItemDialogCancelListener(TempteratureActivity tempteratureactivity)
  {
    activity = tempteratureactivity;
  }

  @Override
  public final void onClick(DialogInterface dialoginterface, int i)
  {
    dialoginterface.dismiss();
  }
}
