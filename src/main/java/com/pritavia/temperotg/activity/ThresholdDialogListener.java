/*
 * Handles the confirm button of a dialog that sets the upper and lower warning limits. Valid whole
 * numbers are saved under shang and xia, shown in the limit views and copied to AppUtils in the
 * display unit. They are then queued as Celsius device commands for CommandCycleRunnable. Empty
 * fields or bad values show a toast, and the dialog is not dismissed here.
 */
package com.pritavia.temperotg.activity;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.pritavia.temperotg.R;
import com.pritavia.temperotg.util.AppUtils;

final class ThresholdDialogListener
  implements android.content.DialogInterface.OnClickListener
{

  private final com.pritavia.temperotg.dialog.DialogBuilder dialog;
  final TempteratureActivity activity;

  ThresholdDialogListener(TempteratureActivity tempteratureactivity, com.pritavia.temperotg.dialog.DialogBuilder dialogbuilder)
  {
    activity = tempteratureactivity;
    dialog = dialogbuilder;
  }

  @Override
  public final void onClick(DialogInterface dialoginterface, int i)
  {
    EditText upperEdit = dialog.upperLimitEditText();
    EditText lowerEdit = dialog.lowerLimitEditText();
    String upperText = upperEdit.getText().toString().trim();
    String lowerText = lowerEdit.getText().toString().trim();
    // Both fields must be non-empty after trimming, and one blank field is enough to get the
    // notnull toast.
    if (!TextUtils.isEmpty(upperText) && !TextUtils.isEmpty(lowerText))
    {
      int high;
      int low;
      try
      {
        high = Integer.parseInt(upperText);
        low = Integer.parseInt(lowerText);
      }
      catch (NumberFormatException numberformatexception)
      {
        // A lone sign or a number too long for an int gets the same toast as wrong limits.
        Toast.makeText(activity, (new StringBuilder(String.valueOf(activity.getResources().getString(R.string.alertishi1)))).append(activity.alertLimit).append(activity.getResources().getString(R.string.alertishi2)).toString(), Toast.LENGTH_SHORT).show();
        return;
      }
      // Equal limits pass, and only a high below the low is refused. For example, 30 and 10 are
      // accepted, while 10 and 30 get the toast.
      if (high < low)
      {
        Toast.makeText(activity, (new StringBuilder(String.valueOf(activity.getResources().getString(R.string.alertishi1)))).append(activity.alertLimit).append(activity.getResources().getString(R.string.alertishi2)).toString(), Toast.LENGTH_SHORT).show();
        return;
      } else
      {
        activity.prefsEditor.putInt("shang", high);
        activity.prefsEditor.putInt("xia", low);
        activity.prefsEditor.commit();
        activity.upAlertView.setText((new StringBuilder(String.valueOf(high))).toString());
        activity.lowAlertView.setText((new StringBuilder(String.valueOf(low))).toString());
        // AppUtils keeps the limits in the unit the user typed. SerialMessageHandler compares
        // readings against them after its own Fahrenheit conversion.
        AppUtils.highLimit = high;
        AppUtils.lowLimit = low;
        // the device expects Celsius, so Fahrenheit limits are converted first
        if (activity.temperaturedw == 2)
        {
          // Fahrenheit input goes back to Celsius, rounded. 86 becomes 30 and 50 becomes 10, while
          // 100 gives 37.78, which rounds to 38.
          high = (int)Math.round((high - 32) / 1.8D);
          low = (int)Math.round((low - 32) / 1.8D);
        }
        String commands[] = new String[4];
        // High limit in slot 0 and low limit in slot 1, then reads. Each acknowledged reply
        // advances commandIndex one slot.
        commands[0] = (new StringBuilder("SetWarning-H:")).append(high).append(">").toString();
        commands[1] = (new StringBuilder("SetWarning-L:")).append(low).append(">").toString();
        commands[2] = "ReadTEMP:>";
        commands[3] = "ReadTEMP:>";
        // Replacing the shared array and resetting the index restarts the command cycle at the
        // high-limit command.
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
