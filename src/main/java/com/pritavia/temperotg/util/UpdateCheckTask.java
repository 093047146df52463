/*
 * AsyncTask that fetches update XML from the URL given as the first execute parameter. It parses
 * the XML into the manager's updateInfo and compares its version name with the installed app's.
 * doInBackground returns an empty string when the versions match, the update description when they
 * differ, and "dis" on any exception. onPostExecute dismisses the manager's progress dialog, then
 * shows a network-error toast, the update dialog, or the update_tishi toast.
 */
package com.pritavia.temperotg.util;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.pritavia.temperotg.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class UpdateCheckTask extends AsyncTask
{

    UpdateCheckTask(UpdateChecker updatemanager)
    {
        manager = updatemanager;
        stream = null;
    }

    protected final Object doInBackground(Object params[])
    {
        String url = (String)params[0];
        String result = "";
        try
        {
            HttpURLConnection urlconnection = (HttpURLConnection)(new URL(url)).openConnection();
            // On a non-200 response, updateInfo keeps whatever it held before. If that is null,
            // the comparison below throws and the result becomes "dis".
            if(urlconnection.getResponseCode() == HttpURLConnection.HTTP_OK)
            {
                stream = urlconnection.getInputStream();
                manager.updateInfo = manager.parseUpdateXml(stream);
                stream.close();
            }
            urlconnection.disconnect();
            if(manager.updateInfo.getVersionName().equals(UpdateChecker.getAppVersionName(UpdateChecker.appContext)))
                result =  "";
            else
                result = manager.updateInfo.getDescription();
        }
        catch(Exception e)
        {
            e.printStackTrace();
            result = "dis";
        }
        return result;
    }

    protected final void onPostExecute(Object obj)
    {
        super.onPostExecute(obj);
        manager.progressDialog.dismiss();
        String result = (String)obj;
        // An empty description lands in the else branch like a matching version. A description
        // that is exactly "dis" would be shown as a network error.
        if(!TextUtils.isEmpty(result))
        {
            if("dis".equals(result))
                Toast.makeText(UpdateChecker.appContext, UpdateChecker.appContext.getResources().getString(R.string.netException), Toast.LENGTH_SHORT).show();
            else
                manager.showUpdateDialog(result);
        } else
        {
            Toast.makeText(UpdateChecker.appContext, UpdateChecker.appContext.getResources().getString(R.string.update_tishi), Toast.LENGTH_SHORT).show();
        }
    }

    private InputStream stream;
    final UpdateChecker manager;
}
