/*
 * Home screen that starts the app's other activities, runs an optional automatic login and checks
 * for updates on request. onCreate copies the device model and user into static AppUtils fields,
 * registers the activity with MyApplication, starts MainLoginTask when no session exists, a
 * network is up and auto-login is stored, applies the stored language, then binds every button to
 * onClick. onClick dispatches on the view id to open other screens with intent extras, show the
 * share popup, run an update check, or log in or out. State is shared through the "set"
 * SharedPreferences file and static AppUtils fields, chiefly AppUtils.isConnected, which onResume
 * reads to show the login name and reveal the remote button.
 */
package com.pritavia.temperotg.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.pritavia.temperotg.R;
import com.pritavia.temperotg.util.AppUtils;
import com.pritavia.temperotg.util.MyApplication;
import com.pritavia.temperotg.util.UpdateChecker;

import java.util.Locale;

/**
 * 主首页Activity
 * 
 */
public class MainActivity extends Activity implements View.OnClickListener {
	/**
	 * Bound by view id in onCreate, and each registered there with this activity as its click
	 * listener, so their ids must match the cases in onClick.
	 */
	Button btnHistory, btnData, btnBase, btnMail, btnRemote; // 历史采样
	private Button btnRealtime; // 实时采样计数
	private Button btnOverview; // 时间概览
	TextView loginLabel;
	private RadioButton radioSetting, radioHelp, radioExit, radioUpdate; // 设置信息、帮助信息、退出、版本升级
	private TextView titleView; // 版本显示
	/**
	 * Created in onCreate and reused for every update check started from btn_u; onClick configures
	 * and shows it before handing it to a new UpdateChecker.
	 */
	private ProgressDialog progressDialog; // 更新进度
	/**
	 * Private "set" preferences file, also opened under the same name by MessageActivity and
	 * RegistActivity; the keys read here are isAuto, loginName, loginPass, language and version.
	 */
	private SharedPreferences prefs = null;
	private LinearLayout mainLayout = null;
	UpdateChecker updateChecker = null;
	SharedPreferences.Editor prefsEditor;
	String version; // 软件版本号
	/**
	 * Holds only the popup most recently built for btn_mail, so dismissPop has something to
	 * dismiss only after that button has been tapped at least once.
	 */
	PopupWindow popWindow; // 显示弹出框
	String brandName = "ExampleCorp"; // 品牌
	String loginUrl = "http://" + AppUtils.SERVER_HOST + "/WebRemoteAsmx/u/ServiceUserLogin.asmx/Login";

	/**
	 * Shared by the back key and the btn_e option; only the positive button acts, through
	 * MainExitClickListener, while the negative button just closes the dialog.
	 */
	private void showExitDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(R.string.exit_alert));
		builder.setPositiveButton(getResources().getString(R.string.btn_e),
				new MainExitClickListener(this));
		builder.setNegativeButton(getResources().getString(R.string.cancel),
				null);
		builder.create().show();
	}

	@SuppressWarnings("deprecation")
	private void setLocale(Locale locale) {
		// Changes the configuration of the activity's Resources in place, so it affects resource
		// lookups made after the call, such as the dialog titles and toast texts built in onClick.
		Resources resources = getResources();
		DisplayMetrics dm = resources.getDisplayMetrics();
		Configuration config = resources.getConfiguration();
		config.locale = locale;
		resources.updateConfiguration(config, dm);
	}

	/**
	 * Returns true at the first network reported CONNECTED, and false when the service is missing,
	 * the array is null or no entry is connected.
	 */
	private boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		} else {
			NetworkInfo[] netinfo = cm.getAllNetworkInfo();
			if (netinfo != null) {
				for (int i = 0; i < netinfo.length; i++) {
					if (netinfo[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * The view argument is ignored; the dismissal always targets the field set in onClick.
	 */
	public void dismissPop(View popbody) {
		popWindow.dismiss();
	}

	@Override
	public void onBackPressed() {
		showExitDialog();
	}

	@Override
	public void onClick(View v) {
		// Ids that match no case fall through and do nothing.
		switch (v.getId()) {
		case R.id.btn_mail:
			LayoutInflater inflater = LayoutInflater.from(this);
			// Inflated with no parent, then shown full screen; the fourth constructor argument
			// makes the popup focusable so it takes key and touch input.
			View view = inflater.inflate(R.layout.popwindow, null);
			popWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT, true);
			popWindow.setOutsideTouchable(true);
			LinearLayout emailItem = (LinearLayout) view.findViewById(R.id.el); // 邮件
			LinearLayout messageItem = (LinearLayout) view.findViewById(R.id.ml); // 短信
			emailItem.setOnClickListener(new MainEmailClickListener(this));
			messageItem.setOnClickListener(new MainMessageClickListener(this));
			popWindow.setBackgroundDrawable(new BitmapDrawable());//点击外部消失,要设置背景
			popWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
			break;
		case R.id.btn_u:
			// The check runs only with a network; the dialog is shown first and cannot be closed
			// by touching outside, then a fresh UpdateChecker receives that same dialog.
			if (!isNetworkAvailable()) {
				Toast.makeText(this, getResources().getString(R.string.checkNet), Toast.LENGTH_SHORT)
						.show();
			} else {
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.setMessage(getResources().getString(R.string.updateCheck));
				progressDialog.show();
				new UpdateChecker(this, progressDialog).checkForUpdate(); // 在线升级
			}
			break;
		case R.id.btn_base:
			// Opens the temperature screen with op 4, a fixed sid of 10000 and the localized
			// base-button label as its name.
			Intent tempIntent = new Intent(this, TempteratureActivity.class);
			tempIntent.putExtra("op", 4);
			tempIntent.putExtra("sid", 10000);
			tempIntent.putExtra("name", getResources().getString(R.string.btn_base));
			startActivity(tempIntent);
			break;
		case R.id.btn_e:
			showExitDialog();
			break;
		case R.id.btn_s:
			startActivity(new Intent(this, SettingActivity.class));
			break;
		case R.id.btn_b:
			startActivity(new Intent(this, HelpActivity.class));
			break;
		case R.id.btn_remote:
			Intent remoteIntent = new Intent(this, RemoteShowActivity.class);
			startActivity(remoteIntent);
			break;
		// The login label works as a toggle: with a session (AppUtils.isConnected) it asks to log
		// out through MainLogoutClickListener, otherwise it opens LoginActivity with type 2.
		case R.id.logoLogin:
			if (!isNetworkAvailable()) { 
				Toast.makeText(this, getResources().getString(R.string.checkNet), Toast.LENGTH_SHORT)
						.show();
			} else
			{
				if(AppUtils.isConnected)
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle(getResources().getString(R.string.exitlogins));
					builder.setPositiveButton(getResources().getString(R.string.btn_e),
							new MainLogoutClickListener(this));
					builder.setNegativeButton(getResources().getString(R.string.cancel),
							null);
					builder.create().show();
				}else
				{
					Intent logintent = new Intent(this, LoginActivity.class);
					logintent.putExtra("type", 2);
					startActivity(logintent);					
				}
			}
			break;
		case R.id.btn_r:
			// Real-time, history and overview all open CategoryActivity and differ only in op: 1,
			// 2 and 3.
			Intent realTime = new Intent(this, CategoryActivity.class);
			realTime.putExtra("op", 1);
			startActivity(realTime);
			break;
		case R.id.btn_h:
			Intent historyTime = new Intent(this, CategoryActivity.class);
			historyTime.putExtra("op", 2);
			startActivity(historyTime);
			break;
		case R.id.btn_o:
			Intent overTime = new Intent(this, CategoryActivity.class);
			overTime.putExtra("op", 3);
			startActivity(overTime);
			break;
		case R.id.btn_d:
			Intent fileTree = new Intent(this, FileTreeActivity.class);
			// The file tree starts at the path string "0".
			fileTree.putExtra("path", "0");
			startActivity(fileTree);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Device details go into static AppUtils fields before any login task is started.
		AppUtils.phoneModel = Build.MODEL;
		AppUtils.phoneUser = Build.USER;
		MyApplication.addActivity(this); // 记录进程Activity
		mainLayout = (LinearLayout) findViewById(R.id.main_layout);
		prefs = getSharedPreferences("set", Context.MODE_PRIVATE);
		// Auto-login runs only when no session exists, a network is up and isAuto is true;
		// credentials come from loginName and loginPass, which default to empty strings.
		if (!AppUtils.isConnected) {
			if (isNetworkAvailable()) {
				boolean isAutoLogin = prefs.getBoolean("isAuto", false);
				if (isAutoLogin) {
					new MainLoginTask(this).execute(prefs.getString("loginName", ""),
							prefs.getString("loginPass", ""));
				}
			} else {
				Toast.makeText(this, getResources().getString(R.string.checkNet), Toast.LENGTH_SHORT)
						.show();
			}
		}
		prefsEditor = prefs.edit();
		updateChecker = new UpdateChecker(this, progressDialog);

		try {
			version = UpdateChecker.getAppVersionName(this);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// Language 1, also the default when the key is missing, selects Simplified Chinese and 2
		// selects English; any other value leaves the current locale unchanged.
		int languageType = prefs.getInt("language", 1);
		if (languageType == 1) {
			setLocale(Locale.SIMPLIFIED_CHINESE);
		} else if (languageType == 2) {
			setLocale(Locale.ENGLISH);
		}
		progressDialog = new ProgressDialog(this);
		btnHistory = (Button) findViewById(R.id.btn_h);
		btnRealtime = (Button) findViewById(R.id.btn_r);
		btnOverview = (Button) findViewById(R.id.btn_o);
		btnData = (Button) findViewById(R.id.btn_d);
		btnRemote = (Button) findViewById(R.id.btn_remote);
		radioSetting = (RadioButton) findViewById(R.id.btn_s);
		radioHelp = (RadioButton) findViewById(R.id.btn_b);
		radioExit = (RadioButton) findViewById(R.id.btn_e);
		radioUpdate = (RadioButton) findViewById(R.id.btn_u);
		btnBase = (Button) findViewById(R.id.btn_base);
		btnMail = (Button) findViewById(R.id.btn_mail);
		loginLabel = (TextView) findViewById(R.id.logoLogin);
		titleView = (TextView) findViewById(R.id.title);
		// Shows the version with a leading " V", e.g. " V1.2" for a version name of "1.2".
		titleView.setText(" V" + version);
		btnHistory.setOnClickListener(this);
		btnRealtime.setOnClickListener(this);
		btnOverview.setOnClickListener(this);
		radioSetting.setOnClickListener(this); // 设置
		radioHelp.setOnClickListener(this); // 帮助
		btnData.setOnClickListener(this);
		radioUpdate.setOnClickListener(this);
		radioExit.setOnClickListener(this);
		btnBase.setOnClickListener(this);
		btnMail.setOnClickListener(this);
		btnRemote.setOnClickListener(this);
		loginLabel.setOnClickListener(this);

	}

	protected void onDestroy() {
		// Pairs with the addActivity call in onCreate so the application's activity list drops
		// this screen.
		MyApplication.removeActivity(this); // 移除进程Activity
		super.onDestroy();
	}

	protected void onResume() {
		// The background is reapplied on every resume, so a value saved in the "set" preferences
		// by another screen shows on return.
		AppUtils.applyBackground(mainLayout, prefs);
		// With a session the label shows the login name in parentheses, e.g. "(user1)", and the
		// remote button becomes visible; without one, both are left as they are.
		if(AppUtils.isConnected)
		{
			loginLabel.setText("("+AppUtils.loginName+")");
			btnRemote.setVisibility(View.VISIBLE);
		}
		super.onResume();
	}

	/**
	 * 显示远程web服务
	 * 
	 * @param view
	 */
	public void showMainWebPage(View view) {
		// Opens the web screen without extras, unlike RegistActivity.toWebPage, which passes op
		// "2" and an empty name.
		Intent intent = new Intent(this, WebOperateActivity.class);
		startActivity(intent);
	}

	/**
	 * 显示固件、软件版本
	 */
	public void showVersionHint(View view) {
		// Builds the dialog body in code; the order of the addView calls sets the display order:
		// brand, software version, firmware version, then the site line.
		LinearLayout linear = new LinearLayout(this);
		linear.setGravity(Gravity.CENTER);
		linear.setOrientation(LinearLayout.VERTICAL);
		TextView brandText = new TextView(this);
		brandText.setText(brandName);
		brandText.setGravity(Gravity.CENTER_HORIZONTAL);
		TextView siteText = new TextView(this);
		siteText.setText("www.examplecorp.example");
		TextView softwareText = new TextView(this);
		// If the version lookup throws, the software line stays empty and the dialog still opens.
		try {
			softwareText.setText("Software version：TEMPerOTG" + UpdateChecker.getAppVersionName(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
		TextView firmwareText = new TextView(this);
		// The firmware version comes from the "version" preference, with "No Temp" shown when it
		// has never been saved.
		firmwareText.setText("Firmware version：" + prefs.getString("version","No Temp"));
		linear.addView(brandText);
		linear.addView(softwareText);
		linear.addView(firmwareText);
		linear.addView(siteText);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(R.string.version));
		builder.setView(linear);
		builder.setPositiveButton(getResources().getString(R.string.help_close), null);
		builder.create().show();
	}
}
