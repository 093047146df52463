/*
 * Runs activity.connectDevice on the AsyncTask background thread and returns its result;
 * onPostExecute adds nothing to the base class.
 */
package com.pritavia.temperotg.activity;

import android.os.AsyncTask;

final class LoadDataTask extends AsyncTask {
	final RemoteShowActivity activity;

	LoadDataTask(RemoteShowActivity activity) {
		super();
		this.activity = activity;
	}

    @Override
    protected final Object doInBackground(Object... params) {
         return activity.connectDevice();
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute(result);
    }


}
