/*
 * Account registration form. registUser copies the seven inputs into package-visible fields and
 * checks them in a fixed order: required fields, user name format, password length, password
 * match, then phone format. The first failure shows its toast and stops. On success it shows a
 * progress dialog that cannot be cancelled and runs RegistUploadTask with this activity and no
 * arguments, so the task must read the values from those fields. The other public methods are
 * button handlers that go back, show help or open the web screen.
 */
package com.pritavia.temperotg.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pritavia.temperotg.R;
import com.pritavia.temperotg.util.AppUtils;
import com.pritavia.temperotg.util.MyApplication;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegistActivity extends Activity {
	private LinearLayout registLayout;
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;
	ProgressDialog progressDialog;
	private EditText userInput, passInput, rePassInput,
					 nameInput, phoneInput,
					 companyInput, tishiInput;
	/**
	 * User names must have 5 to 16 letters, digits or underscores, e.g. "user_01" passes and "abc"
	 * fails.
	 */
	String userRegex = "^[a-zA-Z0-9_]{5,16}$";
	/**
	 * The phone number must be exactly 11 digits, with no spaces or plus sign.
	 */
	String phoneRegex = "^[0-9]{11}$";
	/**
	 * Refilled from the inputs on every registUser call, so they hold the latest values when the
	 * upload task starts.
	 */
	String userName, password, userNameFull,
		   phone, company, tishi;
	private String rePassword;
	/**
	 * Static registration endpoint built from AppUtils.SERVER_HOST.
	 */
	static String registUrl = "http://" + AppUtils.SERVER_HOST + "/WebRemoteAsmx/u/ServiceUserLogin.asmx/Registered";
	
	final void showToast(String str)
	{
		Toast.makeText(RegistActivity.this,
				str, Toast.LENGTH_SHORT).show();
	}
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regist);
		MyApplication.addActivity(this);
		registLayout = (LinearLayout)findViewById(R.id.regist_layout);
		prefs = getSharedPreferences("set", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		userInput = (EditText)findViewById(R.id.registUser);
		passInput = (EditText)findViewById(R.id.registPass);
		rePassInput = (EditText)findViewById(R.id.registRePass);
		nameInput = (EditText)findViewById(R.id.registName);
		phoneInput = (EditText)findViewById(R.id.registPhone);
		companyInput = (EditText)findViewById(R.id.registCompany);
		tishiInput = (EditText)findViewById(R.id.registTishi);
	}

	protected void onResume() {
		super.onResume();
	}
	
	//返回键
	public void pressBack(View v)
	{
		onBackPressed();
	}
	
	//注册用户
	public void registUser(View v)
	{
		Pattern pattern = Pattern.compile(userRegex);
		Pattern phonePattern = Pattern.compile(phoneRegex);
		userName = userInput.getText().toString();
		password = passInput.getText().toString();
		rePassword = rePassInput.getText().toString();
		userNameFull = nameInput.getText().toString();
		phone = phoneInput.getText().toString();
		company = companyInput.getText().toString();
		tishi = tishiInput.getText().toString();
		// The reminder field is the only optional input; a field holding only spaces counts as
		// filled here.
		if(("".equals(userName)) || "".equals(password) || "".equals(rePassword) || "".equals(userNameFull)
				|| "".equals(phone) || "".equals(company))
		{
			showToast(getResources().getString(R.string.notnull));
			return;
		}else
		{
			Matcher matcher = pattern.matcher(userName);
			Matcher phoneMatcher = phonePattern.matcher(phone);
			// Checked in order, each only after the one before passes: user name format, password
			// longer than 5 characters (at least 6), the repeated password, then the phone.
			if(matcher.matches())
			{
				if(password.length() > 5)
				{
					if(rePassword.equals(password))
					{
						//手机号码
						if(phoneMatcher.matches())
						{							
							//上传注册
							progressDialog = new ProgressDialog(this);
							// The dialog blocks cancelling while the upload runs; its message is
							// set just after it is shown.
							progressDialog.setCancelable(false);
							progressDialog.show();
							progressDialog.setMessage(getResources().getString(R.string.registing));
							RegistUploadTask registTask = new RegistUploadTask(this);
							registTask.execute();
						}else
						{
							showToast(getResources().getString(R.string.errphone));
						}
					}else
					{
						showToast(getResources().getString(R.string.repass));
					}
				}else
				{
					showToast(getResources().getString(R.string.passlength));
				}
			}else
			{
				showToast(getResources().getString(R.string.userrule));
			}
		}
	}
	
	//注册帮助
	public void showHelpInfo(View v)
	{
		// Help text goes into a plain TextView set as the dialog body; the single button only
		// closes it.
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		TextView tView = new TextView(this);
		tView.setText(getResources().getString(R.string.help_set));
		alert.setView(tView);
		alert.setPositiveButton(getResources().getString(R.string.help_login), null);
		alert.create().show();
	}
	
	//前往远程网页
	public void toWebPage(View v)
	{
		Intent webIntent = new Intent(this, WebOperateActivity.class);
		// op is passed as the string "2", not an int, together with an empty name.
		webIntent.putExtra("op", "2");
		webIntent.putExtra("name", "");
		startActivity(webIntent);
	}
}
