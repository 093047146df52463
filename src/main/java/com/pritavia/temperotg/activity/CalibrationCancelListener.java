/*
 * Button handler for a TempteratureActivity dialog: whatever button index arrives, it closes the
 * DialogInterface passed to onClick and changes none of the activity's state.
 */
package com.pritavia.temperotg.activity;

import android.content.DialogInterface;

/**
 * Dialog button listener that only dismisses.
 */
final class CalibrationCancelListener
    implements android.content.DialogInterface.OnClickListener
{

    final TempteratureActivity activity;

    CalibrationCancelListener(TempteratureActivity tempteratureactivity)
    {
        activity = tempteratureactivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
    }
}
