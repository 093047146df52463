/*
 * Closes the dialog and then looks up today's entry at the index fixed at construction. With no
 * entry it saves baseTemp through saveAlarmData. With an entry it passes that entry's temperature,
 * as a string, to showBaseData.
 */
package com.pritavia.temperotg.activity;

import android.content.DialogInterface;

final class ItemDialogClickListener
    implements android.content.DialogInterface.OnClickListener
{

    private final int index;
    final TempteratureActivity activity;

    ItemDialogClickListener(TempteratureActivity tempteratureactivity, int i)
    {
        activity = tempteratureactivity;
        index = i;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
        // The index is the one captured when the listener was built, not the clicked button i.
        com.pritavia.temperotg.data.Reading reading = activity.recordStore.getTodayDetail(index);
        if(reading == null)
            activity.saveAlarmData(activity.baseTemp);
        else
            activity.showBaseData((new StringBuilder(String.valueOf(reading.getTemperature()))).toString());
    }
}
