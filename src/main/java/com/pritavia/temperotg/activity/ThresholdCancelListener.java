/*
 * Closes the TempteratureActivity dialog whose button was pressed, using the DialogInterface
 * passed to onClick; neither the button index nor the activity affects the result.
 */
package com.pritavia.temperotg.activity;

import android.content.DialogInterface;

/**
 * Listener whose only effect is closing its dialog.
 */
final class ThresholdCancelListener
    implements android.content.DialogInterface.OnClickListener
{

    final TempteratureActivity activity;

    ThresholdCancelListener(TempteratureActivity tempteratureactivity)
    {
        activity = tempteratureactivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
    }
}
