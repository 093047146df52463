package com.pritavia.temperotg.activity;

import android.os.AsyncTask;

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
		List<NameValuePair> loginParams = new ArrayList<NameValuePair>();
		loginParams.add(new BasicNameValuePair("ServiceUserLogin",
				AppUtils.encryptDes("DES_KEY_PLACEHOLDER", "www.vendor.example")));
		loginParams.add(new BasicNameValuePair("UserEmail", AppUtils.encryptDes(
				"DES_KEY_PLACEHOLDER", activity.userName)));
		loginParams.add(new BasicNameValuePair("UserPwd", AppUtils.encryptDes(
				"DES_KEY_PLACEHOLDER", activity.password)));
		loginParams.add(new BasicNameValuePair("DateTime", AppUtils
				.encryptDes("DES_KEY_PLACEHOLDER", AppUtils.currentTimestamp())));
		try {
			HttpPost postReg = new HttpPost(LoginActivity.loginUrl);
			postReg.setEntity(new UrlEncodedFormEntity(loginParams, "UTF-8"));
			HttpClient client1 = new DefaultHttpClient();
			HttpResponse backResponse = client1.execute(postReg);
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
				activity.loginSuccess();
			} else {
				activity.errorLoginShow(result);
			}
		}
	}
}
