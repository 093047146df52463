package com.pritavia.temperotg.activity;

import android.content.DialogInterface;

/**
 * Listener that dismisses its dialog and nothing more.
 */
final class DismissOnlyListenerG
    implements android.content.DialogInterface.OnClickListener
{

    final TempteratureActivity activity;

    DismissOnlyListenerG(TempteratureActivity tempteratureactivity)
    {
        activity = tempteratureactivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
    }
}
