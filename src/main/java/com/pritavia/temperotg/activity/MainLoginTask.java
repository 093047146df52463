/*
 * Logs in from the main screen in the background, using a user name and password passed as the two
 * execute parameters. It posts a four-field form, with each value run through encryptDes, to the
 * activity's loginUrl. It returns the body of a 200 reply, or null on any other status or
 * exception. On "1" it records the connection and credentials in AppUtils, shows the name in the
 * login label and reveals the remote button. Any other result, null included, changes nothing and
 * shows no message.
 */
package com.pritavia.temperotg.activity;

import android.os.AsyncTask;
import android.view.View;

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
 * @class 登录任务
 */
final class MainLoginTask extends AsyncTask<Object, Object, String> {

	final MainActivity activity;
	private String username, password;
	
	MainLoginTask(final MainActivity ac) {
		this.activity = ac;
	}
	
	@Override
	protected final String doInBackground(final Object... params) {
		// The parameters are kept in fields because onPostExecute, which runs on the UI thread,
		// stores them after a successful login.
		username = (String) params[0];
		password = (String) params[1];
		List<NameValuePair> loginParams = new ArrayList<NameValuePair>();
		loginParams.add(new BasicNameValuePair("ServiceUserLogin",
				AppUtils.encryptDes("CHANGEME", "www.vendor.example")));
		loginParams.add(new BasicNameValuePair("UserEmail", AppUtils
				.encryptDes("CHANGEME", username)));
		loginParams.add(new BasicNameValuePair("UserPwd", AppUtils
				.encryptDes("CHANGEME", password)));
		loginParams.add(new BasicNameValuePair("DateTime", AppUtils
				.encryptDes("CHANGEME", AppUtils.currentTimestamp())));
		try {
			HttpPost postLogin = new HttpPost(activity.loginUrl);
			postLogin.setEntity(new UrlEncodedFormEntity(loginParams, "UTF-8"));
			HttpClient client = new DefaultHttpClient();
			HttpResponse backResponse = client.execute(postLogin);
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
				AppUtils.isConnected = true;
				AppUtils.loginName = username;
				AppUtils.loginPassword = password;
				// For a user name "user" the label reads "(user)".
				activity.loginLabel.setText("("
						+ AppUtils.loginName + ")");
				activity.btnRemote.setVisibility(View.VISIBLE);
			}
		}
	}
}
