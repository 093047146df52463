/*
 * Button handler for the update dialog that holds its UpdateChecker but, unlike
 * StartDownloadListener, does not call showDownloadProgress on click.
 */
package com.pritavia.temperotg.util;

import android.content.DialogInterface;
import android.content.Intent;

final class UpdateCancelListener implements android.content.DialogInterface.OnClickListener
{

    UpdateCancelListener(UpdateChecker updatemanager)
    {
        manager = updatemanager;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
        new Intent();
    }

    final UpdateChecker manager;
}
