/*
 * Background thread that downloads the APK from the URL in the manager's updateInfo and shows
 * progress on the given dialog. It pauses three seconds and then installs the file.
 * keepDownloading is checked before starting and again before installing, so clearing it during
 * the download or the pause skips the install. The dialog is dismissed both on success and on any
 * exception.
 */
package com.pritavia.temperotg.util;

import android.app.ProgressDialog;

import java.io.File;

final class DownloadThread extends Thread
{

    DownloadThread(UpdateChecker updatemanager, ProgressDialog pdialog)
    {
        manager = updatemanager;
        progressDialog = pdialog;
    }

    public final void run()
    {
        if(manager.keepDownloading)
            try
            {
                File file = manager.downloadApk(manager.updateInfo.getUrl(), progressDialog);
                sleep(3000L);
                if(manager.keepDownloading)
                    UpdateChecker.installApk(file);
                progressDialog.dismiss();
            }
            catch(Exception e)
            {
                e.printStackTrace();
                progressDialog.dismiss();
            }
    }

    final UpdateChecker manager;
    private final ProgressDialog progressDialog;
}
