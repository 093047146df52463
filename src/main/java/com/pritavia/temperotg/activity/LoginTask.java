/*
 * Runs the login request off the UI thread and sends the reply back to LoginActivity.
 * doInBackground posts the activity's user name and password to the static loginUrl through post.
 * onPostExecute treats "1" as success and passes any other body to showLoginResult. On null it
 * cancels the loading dialog and shows the checkNet message.
 */
package com.pritavia.temperotg.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.pritavia.temperotg.R;
import com.pritavia.temperotg.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 *  @class  登录任务
 */
final class LoginTask extends AsyncTask<Void, Void, String> {

	final LoginActivity activity;
	
	LoginTask(final LoginActivity ac) {
		this.activity = ac;
	}
	
	@Override
	protected final String doInBackground(final Void... params) {
		return post(LoginActivity.loginUrl, activity.userName, activity.password);
	}

	/** Posts an account to a Login URL; returns the server's answer code, or null when it could not be reached. */
	static String post(String url, String userName, String password) {
		// Each form value passes through AppUtils.encryptDes before the form is URL-encoded as
		// UTF-8. The DateTime field carries AppUtils.currentTimestamp.
		List<NameValuePair> loginParams = new ArrayList<NameValuePair>();
		loginParams.add(new BasicNameValuePair("ServiceUserLogin",
				AppUtils.encryptDes("CHANGEME", "www.vendor.example")));
		loginParams.add(new BasicNameValuePair("UserEmail", AppUtils.encryptDes(
				"CHANGEME", userName)));
		loginParams.add(new BasicNameValuePair("UserPwd", AppUtils.encryptDes(
				"CHANGEME", password)));
		loginParams.add(new BasicNameValuePair("DateTime", AppUtils
				.encryptDes("CHANGEME", AppUtils.currentTimestamp())));
		try {
			HttpPost postLogin = new HttpPost(url);
			postLogin.setEntity(new UrlEncodedFormEntity(loginParams, "UTF-8"));
			HttpClient client = new DefaultHttpClient();
			HttpResponse backResponse = client.execute(postLogin);
			// Only a 200 reply yields a body. Any other status, and any exception while building
			// or sending the request, falls through to null, so callers cannot tell a server error
			// from an unreachable network.
			if (backResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String result = EntityUtils.toString(backResponse.getEntity());
				return result;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected final void onPostExecute(final String result) {
		super.onPostExecute(result);
		if (result != null) {
			if ("1".equals(result)) {
				activity.onLoginSuccess();
			} else {
				activity.showLoginResult(result);
			}
		} else {
			activity.loadingDialog.cancel();
			Toast.makeText(activity, activity.getResources().getString(R.string.checkNet), Toast.LENGTH_LONG).show();
		}
	}
}
