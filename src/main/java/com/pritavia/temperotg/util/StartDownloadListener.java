/*
 * Dialog button handler whose click, whatever its index, asks the UpdateChecker it was built with
 * to show the download progress.
 */
package com.pritavia.temperotg.util;

import android.content.DialogInterface;

final class StartDownloadListener implements android.content.DialogInterface.OnClickListener
{

    StartDownloadListener(UpdateChecker updatemanager)
    {
        manager = updatemanager;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
        manager.showDownloadProgress();
    }

    final UpdateChecker manager;
}
