/*
 * Handler for a button of a TempteratureActivity dialog: a click of any index closes the
 * DialogInterface passed in, and nothing is written to the activity.
 */
package com.pritavia.temperotg.activity;

import android.content.DialogInterface;

/**
 * Button listener that just dismisses the dialog.
 */
final class ResetDataCancelListener
    implements android.content.DialogInterface.OnClickListener
{

    final TempteratureActivity activity;

    ResetDataCancelListener(TempteratureActivity tempteratureactivity)
    {
        activity = tempteratureactivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
    }
}
