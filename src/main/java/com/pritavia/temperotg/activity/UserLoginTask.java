package com.pritavia.temperotg.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.pritavia.temperotg.R;

/**
 *  @class  UserActivity's remote login: posts the account to LOGIN_URL; "1" is success, other
 *  answers are error codes, null means the server could not be reached.
 */
final class UserLoginTask extends AsyncTask<Void, Void, String> {

	final UserActivity activity;

	UserLoginTask(final UserActivity ac) {
		this.activity = ac;
	}

	@Override
	protected final String doInBackground(final Void... params) {
		return LoginTask.post(UserActivity.LOGIN_URL, activity.userName, activity.password);
	}

	@Override
	protected final void onPostExecute(final String result) {
		super.onPostExecute(result);
		if (result == null) {
			activity.dialog.cancel();
			Toast.makeText(activity, activity.getResources().getString(R.string.netException),
					Toast.LENGTH_SHORT).show();
		} else if ("1".equals(result)) {
			UserActivity.onLoginSuccess(activity);
		} else {
			UserActivity.showLoginResult(activity, result);
		}
	}
}
