/*
 * TempteratureActivity dialog button handler; any click, whatever its index, closes the dialog
 * passed to onClick and leaves the activity's fields as they are.
 */
package com.pritavia.temperotg.activity;

import android.content.DialogInterface;

/**
 * Listener that dismisses its dialog and nothing more.
 */
final class PassCancelListener
    implements android.content.DialogInterface.OnClickListener
{

    final TempteratureActivity activity;

    PassCancelListener(TempteratureActivity tempteratureactivity)
    {
        activity = tempteratureactivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
    }
}
