/*
 * Handles the confirm button of a dialog that takes one whole-number offset. Only values from -10
 * to 10 are accepted. A valid value is stored under the "jz" preference, shown in the activity's
 * label and queued as device commands for CommandCycleRunnable to send. Empty or invalid input
 * only shows a toast, and the dialog is not dismissed here.
 */
package com.pritavia.temperotg.activity;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import com.pritavia.temperotg.R;
import com.pritavia.temperotg.util.AppUtils;

final class CalibrationDialogListener
  implements android.content.DialogInterface.OnClickListener
{

  private final com.pritavia.temperotg.dialog.DialogBuilder dialog;
  final TempteratureActivity activity;

  CalibrationDialogListener(TempteratureActivity tempteratureactivity, com.pritavia.temperotg.dialog.DialogBuilder dialogbuilder)
  {
    activity = tempteratureactivity;
    dialog = dialogbuilder;
  }

  @Override
  public final void onClick(DialogInterface dialoginterface, int i)
  {
    // Trimming first means input made only of spaces counts as empty and takes the notnull toast
    // branch.
    String text = dialog.intervalEditText().getText().toString().trim();
    if (!TextUtils.isEmpty(text))
    {
      int offset;
      try
      {
        offset = Integer.parseInt(text);
      }
      catch (NumberFormatException numberformatexception)
      {
        // A lone sign or other text that is no int gets the range toast.
        Toast.makeText(activity, activity.getResources().getString(R.string.jztishi), Toast.LENGTH_SHORT).show();
        return;
      }
      // Both bounds are inclusive, so -10 and 10 pass while 11 or -11 get the toast. For example,
      // input " 7 " trims and parses to 7 and is accepted.
      if (offset > 10 || offset < -10)
      {
        Toast.makeText(activity, activity.getResources().getString(R.string.jztishi), Toast.LENGTH_SHORT).show();
        return;
      } else
      {
        // commit() writes the preference synchronously, before the label and command queue change.
        activity.prefsEditor.putString("jz", (new StringBuilder(String.valueOf(offset))).toString());
        activity.prefsEditor.commit();
        activity.clidView.setText((new StringBuilder(String.valueOf(activity.getResources().getString(R.string.jz)))).append(offset).toString());
        String commands[] = new String[4];
        // The set command goes first and the read command fills slots 1 to 3. Resetting commandIndex
        // to 0 makes CommandCycleRunnable send slot 0 next.
        commands[0] = (new StringBuilder("SetCalib:")).append(offset).append(">").toString();
        commands[1] = "ReadTEMP:>";
        commands[2] = "ReadTEMP:>";
        commands[3] = "ReadTEMP:>";
        // The whole array is swapped in, which replaces whatever command queue was in place
        // before.
        AppUtils.commands = commands;
        AppUtils.commandIndex = 0;
        dialoginterface.dismiss();
        return;
      }
    } else
    {
      Toast.makeText(activity, activity.getResources().getString(R.string.notnull), Toast.LENGTH_SHORT).show();
      return;
    }
  }
}
