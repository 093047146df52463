/*
 * Logs a user in against a remote web service and keeps the account in the shared "set"
 * preferences. loginOp takes name and password either from saved preferences when auto login is on
 * or from the two fields, and starts LoginTask only when both are non-empty. showLoginResult turns
 * a returned code into a toast, and onLoginSuccess saves the credentials in AppUtils and
 * preferences and leaves the screen. onCreate fills the fields from remembered values, and
 * onResume may replace them with values held in AppUtils.
 */
package com.pritavia.temperotg.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.pritavia.temperotg.R;
import com.pritavia.temperotg.util.AppUtils;
import com.pritavia.temperotg.util.MyApplication;

public class LoginActivity extends Activity {

	private EditText userIdInput;
	private EditText passwordInput; // 密码输入框
	String userName;
	String password;
	private CheckBox rememberCheck;
	private CheckBox autoLoginCheck;
	private ImageView languageImage;
	private SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	private Button registerButton;
	private boolean isReLogin;
	ProgressDialog loadingDialog;
	private int loginType;
	private LinearLayout loginLayout;
	
	/**
	 * Built once when the class initialises, from AppUtils.SERVER_HOST as it is at that moment.
	 */
	static String loginUrl = "http://" + AppUtils.SERVER_HOST + "/WebRemoteAsmx/u/ServiceUserLogin.asmx/Login";

	/**
	 * Created with the activity and attached to the remember and auto-login checkboxes in
	 * onCreate.
	 */
	CompoundButton.OnCheckedChangeListener rememberListener = new LoginRememberCheckListener(
			this);
	CompoundButton.OnCheckedChangeListener autoLoginListener = new LoginAutoCheckListener(
			this);

	// 根据返回码提示登录结果
	void showLoginResult(String code) {
		loadingDialog.cancel();
		String message = "";
		switch (Integer.parseInt(code)) {
		case -1:
			message = getResources().getString(R.string.opfail);
			break;
		case 0:
			message = getResources().getString(R.string.loginfail);
			break;
		case 11:
			message = getResources().getString(R.string.noexsit);
			break;
		case 12:
			message = getResources().getString(R.string.timeout);
			break;
		case 13:
			message = getResources().getString(R.string.errpass);
			break;
		default:
			break;
		}
		if (!"".equals(message))
			Toast.makeText(this, message, Toast.LENGTH_LONG).show();
	}

	// 登录成功，保存账号并返回
	void onLoginSuccess() {
		if (!AppUtils.isConnected)
			loadingDialog.cancel();
		AppUtils.loginName = userName;
		AppUtils.loginPassword = password;
		prefsEditor.putString("loginName", userName);
		prefsEditor.putString("loginPass", password);
		prefsEditor.commit();
		AppUtils.isConnected = true;
		onBackPressed();
	}

	public void loginOp(View view) {
		loadingDialog.setMessage(getResources().getString(R.string.logining));
		loadingDialog.show();
		// With isAuto set the fields are ignored and the saved pair is reused.
		if (prefs.getBoolean("isAuto", false)) {
			userName = prefs.getString("loginName", "");
			password = prefs.getString("loginPass", "");
		} else {
			userName = userIdInput.getText().toString().trim();
			password = passwordInput.getText().toString().trim();
		}
		// No task starts if either value is empty; the dialog shown above then stays until the
		// user cancels it.
		if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password))
			new LoginTask(this).execute();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		MyApplication.addActivity(this);
		// The launching intent must carry extras with an int "type".
		loginType = getIntent().getExtras().getInt("type");
		loginLayout = (LinearLayout) findViewById(R.id.login_layout);
		
		prefs = getSharedPreferences("set", MODE_PRIVATE);
		isReLogin = getIntent().getBooleanExtra("isReLogin", false);

		prefs = getSharedPreferences("set", MODE_PRIVATE);
		prefsEditor = prefs.edit();

		userIdInput = (EditText) findViewById(R.id.userID);
		passwordInput = (EditText) findViewById(R.id.passID);
		rememberCheck = (CheckBox) findViewById(R.id.remberID);
		rememberCheck.setOnCheckedChangeListener(rememberListener);
		autoLoginCheck = (CheckBox) findViewById(R.id.autoID);
		autoLoginCheck.setOnCheckedChangeListener(autoLoginListener);
		registerButton = (Button) findViewById(R.id.btn_r);
		languageImage = (ImageView) findViewById(R.id.languageImage);
		
		loadingDialog = new ProgressDialog(this);
		loadingDialog.setCancelable(true);
		loadingDialog.setCanceledOnTouchOutside(false);

		if(prefs.getInt("language", 1) == 1)
			languageImage.setImageResource(R.drawable.show_zh);
		else
			languageImage.setImageResource(R.drawable.show_en);
		
		// Remembered credentials fill the fields only on a normal visit, not when isReLogin is
		// set.
		if (!isReLogin) {
			if (prefs.getBoolean("isRember", false)) {
				userIdInput.setText(prefs.getString("loginName", ""));
				passwordInput.setText(prefs.getString("loginPass", ""));
				rememberCheck.setChecked(true);
			}
		}
	}

	@Override
	protected void onResume() {
		AppUtils.applyBackground(loginLayout, prefs);
		// When both AppUtils values are non-empty they replace the field contents on every resume,
		// the second going into the password field.
		if (!TextUtils.isEmpty(AppUtils.registeredName) && !TextUtils.isEmpty(AppUtils.userName)) {
			userIdInput.setText(AppUtils.registeredName);
			passwordInput.setText(AppUtils.userName);
		}
		super.onResume();
	}

	public void toExit(View view) {
		onBackPressed();
	}

	public void toRegist(View view) {
		startActivity(new Intent(this, RegistActivity.class));
	}

	public void showMainWebPage(View view) {
		startActivity(new Intent(this, WebOperateActivity.class)); 
	}

}
