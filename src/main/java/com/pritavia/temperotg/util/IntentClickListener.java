package com.pritavia.temperotg.util;

import android.content.DialogInterface;
import android.content.Intent;

final class IntentClickListener implements android.content.DialogInterface.OnClickListener
{

    IntentClickListener(UpdateChecker updatemanager)
    {
        manager = updatemanager;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
        new Intent();
    }

    final UpdateChecker manager;
}
