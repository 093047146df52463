/*
 * Sends a registration request in the background and reports the result on RegistActivity.
 * doInBackground runs each form value through AppUtils.encryptDes and posts them as a UTF-8 form
 * to RegistActivity.registUrl, returning the response body only on HTTP 200. onPostExecute runs on
 * the UI thread, dismisses the activity's progress dialog and turns the returned code string into
 * a toast. On code "1" it copies the credentials into AppUtils statics and opens AddInfoActivity.
 * The activity must have created progressDialog and filled its fields before execute is called.
 */
package com.pritavia.temperotg.activity;

import android.content.Intent;
import android.os.AsyncTask;

import com.pritavia.temperotg.R;
import com.pritavia.temperotg.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

final class RegistUploadTask extends AsyncTask {

	final RegistActivity registActivity;



	RegistUploadTask(RegistActivity registActivity) {
		super();
		this.registActivity = registActivity;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		// Every value, including the current timestamp, goes through encryptDes with the same key
		// argument before form encoding.
		List <NameValuePair> pos = new ArrayList<NameValuePair>();
		pos.add(new BasicNameValuePair("ServiceUserLogin", AppUtils.encryptDes("CHANGEME","www.vendor.example")));
		pos.add(new BasicNameValuePair("UserEmail", 	AppUtils.encryptDes("CHANGEME",registActivity.userName)));//这里要加密
		pos.add(new BasicNameValuePair("UserPwd", AppUtils.encryptDes("CHANGEME",registActivity.password)));//这里要加密
		pos.add(new BasicNameValuePair("Name", AppUtils.encryptDes("CHANGEME",registActivity.userNameFull)));
		pos.add(new BasicNameValuePair("Phone",AppUtils.encryptDes("CHANGEME", registActivity.phone)));
		pos.add(new BasicNameValuePair("CompanyName",AppUtils.encryptDes("CHANGEME", registActivity.company)));
		pos.add(new BasicNameValuePair("DateTime", AppUtils.encryptDes("CHANGEME",AppUtils.currentTimestamp())));
		
		try {
			HttpPost post = new HttpPost(RegistActivity.registUrl);
			post.setEntity(new UrlEncodedFormEntity(pos, "UTF-8"));
			DefaultHttpClient client = new DefaultHttpClient();
			HttpResponse res = client.execute(post);
			// A non-200 status falls through to return null, just like a network or encoding
			// exception, so onPostExecute handles all three the same way.
			if(res.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				return EntityUtils.toString(res.getEntity());
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		registActivity.progressDialog.dismiss();
		if(result != null ) {

			String code = (String)result;

			// Codes are matched as exact strings: "1", "11", "-1" and "0" each choose a message.
			// Any other body, including one with extra whitespace or a newline, shows nothing.
			if("1".equals(code)) {

				registActivity.showToast(registActivity.getResources().getString(R.string.registsucc));
				// AppUtils.registeredName is the value UserActivity.onResume checks to switch to
				// the newly registered user.
				AppUtils.registeredName = registActivity.userName;
				AppUtils.userName = registActivity.password;
				AppUtils.loginName = registActivity.userName;
				AppUtils.loginPassword = registActivity.password;
				Intent intent = new Intent(registActivity, AddInfoActivity.class);
				// op 1 and RegistActivity's tishi value are passed as extras to the next screen.
				intent.putExtra("op", 1);
				intent.putExtra("tishi", registActivity.tishi);
				registActivity.startActivity(intent);

				// finish removes the registration screen from the back stack, so Back from
				// AddInfoActivity does not return to it.
				registActivity.finish();

			} else if ("11".equals(code)) {

				registActivity.showToast(registActivity.getResources().getString(R.string.registrept));

			} else if("-1".equals(code)) {

				registActivity.showToast(registActivity.getResources().getString(R.string.registinfo));
			} else if("0".equals(code)) {
				registActivity.showToast(registActivity.getResources().getString(R.string.registfail));
			}

		} else {

			// A null result covers every failure path of doInBackground and shows the registout
			// message.
			registActivity.showToast(registActivity.getResources().getString(R.string.registout));
		}
	}


}
