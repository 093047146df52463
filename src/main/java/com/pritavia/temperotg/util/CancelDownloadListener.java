/*
 * Dialog button handler for the update download: it first tells UpdateChecker to cancel the
 * download, then dismisses the ProgressDialog kept from construction rather than the clicked
 * dialog.
 */
package com.pritavia.temperotg.util;

import android.app.ProgressDialog;
import android.content.DialogInterface;

final class CancelDownloadListener implements DialogInterface.OnClickListener {
    final UpdateChecker manager;
    private final ProgressDialog progressDialog;

    CancelDownloadListener(UpdateChecker updatemanager, ProgressDialog pdialog)
    {
        manager = updatemanager;
        progressDialog = pdialog;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
        manager.cancelDownload();
        progressDialog.dismiss();
    }

}
