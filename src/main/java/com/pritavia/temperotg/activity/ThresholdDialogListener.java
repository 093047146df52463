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
    EditText edittext = dialog.upperLimitEditText();
    EditText edittext1 = dialog.lowerLimitEditText();
    String s = edittext.getText().toString().trim();
    String s1 = edittext1.getText().toString().trim();
    // Both limits must be filled in, or only a toast appears.
    if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(s1))
    {
      int j;
      int k;
      try
      {
        j = Integer.parseInt(s);
        k = Integer.parseInt(s1);
      }
      catch (NumberFormatException numberformatexception)
      {
        // A lone sign or a number too long for an int gets the same toast as wrong limits.
        Toast.makeText(activity, (new StringBuilder(String.valueOf(activity.getResources().getString(R.string.alertishi1)))).append(activity.alertLimit).append(activity.getResources().getString(R.string.alertishi2)).toString(), 0).show();
        return;
      }
      // Equal limits are accepted; only an upper limit below the lower one is refused. The toast
      // shows alertThreshold, not the entered numbers.
      if (j < k)
      {
        Toast.makeText(activity, (new StringBuilder(String.valueOf(activity.getResources().getString(R.string.alertishi1)))).append(activity.alertLimit).append(activity.getResources().getString(R.string.alertishi2)).toString(), 0).show();
        return;
      } else
      {
        // Prefs and the alarm comparisons keep the values in the display unit; only the commands
        // below carry the converted ones.
        activity.prefsEditor.putInt("shang", j);
        activity.prefsEditor.putInt("xia", k);
        activity.prefsEditor.commit();
        activity.upAlertView.setText((new StringBuilder(String.valueOf(j))).toString());
        activity.lowAlertView.setText((new StringBuilder(String.valueOf(k))).toString());
        AppUtils.errorCount = j;
        AppUtils.lineCount = k;
        // the device expects Celsius, so Fahrenheit limits are converted first
        if (activity.temperaturedw == 2)
        {
          // For example, 100 becomes 38 because (100 - 32) / 1.8 ≈ 37.8, and 32 becomes 0.
          j = (int)Math.round((j - 32) / 1.8D);
          k = (int)Math.round((k - 32) / 1.8D);
        }
        String as[] = new String[4];
        // High limit in slot 0 and low limit in slot 1, then reads. Each acknowledged reply
        // advances retryCount one slot.
        as[0] = (new StringBuilder("SetWarning-H:")).append(j).append(">").toString();
        as[1] = (new StringBuilder("SetWarning-L:")).append(k).append(">").toString();
        as[2] = "ReadTEMP:>";
        as[3] = "ReadTEMP:>";
        AppUtils.commands = as;
        AppUtils.retryCount = 0;
        dialoginterface.dismiss();
        return;
      }
    } else
    {
      Toast.makeText(activity, activity.getResources().getString(R.string.notnull), 0).show();
      return;
    }
  }
}
