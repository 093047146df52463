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
        String s = (String)params[0];
        String result = "";
        try
        {
            HttpURLConnection urlconnection = (HttpURLConnection)(new URL(s)).openConnection();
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
        String s = (String)obj;
        if(!TextUtils.isEmpty(s))
        {
            if("dis".equals(s))
                Toast.makeText(UpdateChecker.appContext, UpdateChecker.appContext.getResources().getString(R.string.netException), 0).show();
            else
                manager.showUpdateDialog(s);
        } else
        {
            Toast.makeText(UpdateChecker.appContext, UpdateChecker.appContext.getResources().getString(R.string.update_tishi), 0).show();
        }
    }

    private InputStream stream;
    final UpdateChecker manager;
}
