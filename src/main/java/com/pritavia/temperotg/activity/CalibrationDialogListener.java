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
    String s = dialog.intervalEditText().getText().toString().trim();
    // An empty entry only shows a toast. dismiss is called only after a valid value has been
    // saved.
    if (!TextUtils.isEmpty(s))
    {
      int j;
      try
      {
        j = Integer.parseInt(s);
      }
      catch (NumberFormatException numberformatexception)
      {
        // A lone sign or other text that is no int gets the range toast.
        Toast.makeText(activity, activity.getResources().getString(R.string.jztishi), 0).show();
        return;
      }
      // Accepted offsets run from -10 to 10 inclusive; 11 or -11 is refused.
      if (j > 10 || j < -10)
      {
        Toast.makeText(activity, activity.getResources().getString(R.string.jztishi), 0).show();
        return;
      } else
      {
        activity.prefsEditor.putString("jz", (new StringBuilder(String.valueOf(j))).toString());
        activity.prefsEditor.commit();
        activity.clidView.setText((new StringBuilder(String.valueOf(activity.getResources().getString(R.string.jz)))).append(j).toString());
        String as[] = new String[4];
        // The set command goes first and the read command fills slots 1 to 3. Resetting retryCount
        // to 0 makes CommandCycleRunnable send slot 0 next.
        as[0] = (new StringBuilder("SetCalib:")).append(j).append(">").toString();
        as[1] = "ReadTEMP:>";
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
