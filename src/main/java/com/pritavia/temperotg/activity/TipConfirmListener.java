/*
 * Once the tip dialog is confirmed, sends the SMS text given at construction through the
 * activity's sendSms and then closes the dialog.
 */
package com.pritavia.temperotg.activity;

import android.content.DialogInterface;

final class TipConfirmListener
  implements android.content.DialogInterface.OnClickListener
{

  private final com.pritavia.temperotg.dialog.DialogBuilder dialog;
  private final String message;
  final TempteratureActivity activity;

  TipConfirmListener(TempteratureActivity tempteratureactivity, com.pritavia.temperotg.dialog.DialogBuilder dialogbuilder, String s)
  {
    activity = tempteratureactivity;
    dialog = dialogbuilder;
    message = s;
  }

  @Override
  public final void onClick(DialogInterface dialoginterface, int i)
  {
    // A ticked "don't ask again" box turns the question off. The SMS is sent either way.
    if (dialog.getSelectBox().isChecked())
    {
      // The value is stored as false under isTishi, and commit() writes it before the message is
      // sent.
      activity.prefsEditor.putBoolean("isTishi", false);
      activity.prefsEditor.commit();
    }
    activity.sendSms(message);
    dialoginterface.dismiss();
  }
}
