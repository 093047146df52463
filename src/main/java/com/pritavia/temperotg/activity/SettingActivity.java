/*
 * Shows the settings as a list built from the "set" shared preferences and sends each tapped row
 * to a dialog, a popup or another screen. onCreate builds the list and adapter, and onResume
 * rebuilds the same list in place so that values changed elsewhere appear on return. changeToC and
 * changeToF dismiss unitDialog, and checkCN and checkEN dismiss languageDialog, so they rely on
 * rows 2 and 0 having created those dialogs first. All preference reads and writes go through the
 * prefs and prefsEditor fields, which are set in onCreate.
 */
package com.pritavia.temperotg.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.pritavia.temperotg.R;
import com.pritavia.temperotg.dialog.DialogBuilder;
import com.pritavia.temperotg.util.AppUtils;
import com.pritavia.temperotg.util.MyApplication;
import com.pritavia.temperotg.util.UpdateChecker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class SettingActivity extends Activity implements
		AdapterView.OnItemClickListener {
	private GridView settingGrid = null;
	SharedPreferences.Editor prefsEditor = null;
	SharedPreferences prefs = null;
	SimpleAdapter settingsAdapter = null;
	/**
	 * The adapter holds this exact list object, so it must be changed in place with clear and
	 * addAll and never replaced, or notifyDataSetChanged would show stale rows.
	 */
	List settingItems = new ArrayList();
	private LayoutInflater inflater = null;
	private int selectedIndex = 0;
	private int lastIndex = 0;
	private int retryCount = 0;
	private float offsetValue = 0;
	Calendar calendar = null;
	private LinearLayout rootLayout = null;
	private boolean pendingFlag = false;
	private Handler messageHandler = new SettingMessageHandler(this);
	DialogBuilder unitDialogBuilder;
	DialogBuilder languageDialogBuilder;
	Dialog unitDialog;
	Dialog languageDialog;
	/**
	 * Holds 1 or 2, set by changeToC or changeToF just before the tip dialog opens, using the same
	 * values those methods compare with "dw".
	 */
	int unitSelection;
	ProgressDialog updateProgress;

	// 补零为两位数字
	static String formatTwoDigits(int value) {
		// Pads only a single character: 7 gives "07" and 12 stays "12", but -5 already has two
		// characters and comes back as "-5".
		String text = "" + value;
		return text.length() == 1 ? "0" + text : text;
	}

	private void showUnitTipDialog() {
		// Shown after either unit change, once unitSelection has been updated.
		DialogBuilder dialogBuilder = new DialogBuilder(this, R.layout.cusdialog);
		dialogBuilder.setTitle(this.getResources().getString(R.string.tishi));
		dialogBuilder.setMessage(this.getResources().getString(R.string.unittishi));
		// DataSaveConfirmListener receives this activity, and nothing is written to the
		// preferences before the user confirms.
		dialogBuilder.setPositiveButton(this.getResources().getString(R.string.sure), new DataSaveConfirmListener(this));
		dialogBuilder.setNegativeButton(this.getResources().getString(R.string.cancel), new CancelDialogListener(this));
		Dialog dialog = dialogBuilder.create();
		dialog.show();
	}

	private void setAppLocale(Locale locale) {
		Configuration config = getResources().getConfiguration();
		Resources resources = getResources();
		DisplayMetrics dm = resources.getDisplayMetrics();
		// Sets the locale on the shared Configuration and applies it with updateConfiguration, so
		// only resources looked up afterwards change; views already shown keep their text until
		// recreated, and checkCN and checkEN then restart the main screen.
		config.locale = locale;
		resources.updateConfiguration(config, dm);
	}

	public void changeToC(View v) {
		// A missing "dw" reads as 1, so with nothing stored Celsius counts as current and only the
		// toast appears; otherwise unitSelection is set, but nothing is saved here.
		if (prefs.getInt("dw", 1) != 1) {
			unitSelection = 1;
			unitDialog.dismiss();
			showUnitTipDialog();
		} else {
			Toast.makeText(this, this.getResources().getString(R.string.currC), Toast.LENGTH_SHORT).show();
			unitDialog.dismiss();
		}
	}

	public void changeToF(View v) {
		// Mirror of changeToC for value 2: with "dw" unset (read as 1) this always takes the
		// change path.
		if (prefs.getInt("dw", 1) != 2) {
			unitSelection = 2;
			unitDialog.dismiss();
			showUnitTipDialog();
		} else {
			Toast.makeText(this, this.getResources().getString(R.string.currF), Toast.LENGTH_SHORT).show();
			unitDialog.dismiss();
		}
	}

	public void checkCN(View v) {
		// A missing "language" counts as 1, so with nothing stored this only dismisses the dialog.
		if (prefs.getInt("language", 1) != 1) {
			prefsEditor.putInt("language", 1);
			prefsEditor.putBoolean("setlanguage", true);
			// commit writes synchronously, so the new language and the setlanguage flag are stored
			// before the main screen is started.
			prefsEditor.commit();
			this.setAppLocale(Locale.SIMPLIFIED_CHINESE);
			// Clears the shared readings and resets all four command strings before the restart.
			AppUtils.temperatureValues.clear();
			AppUtils.commands = new String[]{"ReadTEMP:>", "ReadTEMP:>", "ReadTEMP:>", "ReadTEMP:>"};
			Intent it = new Intent();
			it.setClass(this, TempteratureActivity.class);
			it.putExtra("op", 1);
			// FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing
			// TempteratureActivity in the task, and finish() removes this one.
			it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			this.startActivity(it);
			finish();
		} else {
			languageDialog.dismiss();
		}
	}

	public void checkEN(View v) {
		// Same steps as checkCN, but with value 2 and Locale.ENGLISH; keep the two methods in step
		// when changing either.
		if (prefs.getInt("language", 1) != 2) {
			prefsEditor.putInt("language", 2);
			prefsEditor.putBoolean("setlanguage", true);
			prefsEditor.commit();
			this.setAppLocale(Locale.ENGLISH);
			AppUtils.temperatureValues.clear();
			AppUtils.commands = new String[]{"ReadTEMP:>", "ReadTEMP:>", "ReadTEMP:>", "ReadTEMP:>"};
			Intent it = new Intent();
			it.setClass(this, TempteratureActivity.class);
			it.putExtra("op", 1);
			it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			this.startActivity(it);
			finish();
		} else {
			languageDialog.dismiss();
		}
	}

	@Override
	public void onBackPressed() {
		// Back starts TempteratureActivity with op 1 and no flags instead of only finishing;
		// overridePendingTransition comes right after startActivity so the slide animation
		// applies.
		Intent it = new Intent(this, TempteratureActivity.class);
		it.putExtra("op", 1);
		this.startActivity(it);
		this.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
		this.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		// Paired with removeActivity in onDestroy; keep the two matched.
		MyApplication.addActivity(this);
		rootLayout = (LinearLayout) findViewById(R.id.set_layout);
		prefs = getSharedPreferences("set", MODE_PRIVATE);
		this.settingGrid = (GridView) findViewById(R.id.set_grid);
		this.inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
		calendar = Calendar.getInstance();
		// One editor is created here and reused by every handler; each write still needs a commit.
		prefsEditor = prefs.edit();
		settingItems.addAll(AppUtils.buildSettingsItems(prefs, this));
		updateProgress = new ProgressDialog(this);
		settingList = (ListView) findViewById(R.id.setlist);
		// Each row map supplies the keys "di", "si" and "ri", bound in that order to drawitem,
		// selectitem and resultitem in setitem.
		settingsAdapter = new SimpleAdapter(this, settingItems, R.layout.setitem, new String[]{"di", "si", "ri"}, new int[]{R.id.drawitem, R.id.selectitem, R.id.resultitem});
		settingList.setAdapter(settingsAdapter);
		settingList.setOnItemClickListener(this);
	}

	@Override
	protected void onDestroy() {
		MyApplication.removeActivity(this);
		super.onDestroy();
	}

	private ListView settingList;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions follow the row order from AppUtils.buildSettingsItems; a position without a
		// case does nothing.
		switch (position) {
			case 0:// 语言选择
				// Kept in fields because checkCN and checkEN dismiss languageDialog.
				languageDialogBuilder = new DialogBuilder(this, R.layout.languagedialog);
				languageDialogBuilder.setTitle(SettingActivity.this.getResources().getString(R.string.yyxz));
				languageDialog = languageDialogBuilder.create();
				languageDialog.show();
				break;
			case 1:// 校准
				this.setCalib(view);
				break;
			case 2:// 单位设置
				// Kept in fields because changeToC and changeToF dismiss unitDialog.
				unitDialogBuilder = new DialogBuilder(this, R.layout.unitdialog);
				unitDialogBuilder.setTitle(SettingActivity.this.getResources().getString(R.string.dwxz));
				unitDialog = unitDialogBuilder.create();
				unitDialog.show();
				break;
			case 3:// 日志行数
				DialogBuilder rowCountDialogBuilder = new DialogBuilder(this, R.layout.intervaldialog);
				rowCountDialogBuilder.setTitle(this.getResources().getString(R.string.loglarge));
				rowCountDialogBuilder.setMessage(this.getResources().getString(R.string.logrange));
				rowCountDialogBuilder.setPositiveButton(this.getResources().getString(R.string.sure), new RowCountConfirmListener(this, rowCountDialogBuilder));
				rowCountDialogBuilder.setNegativeButton(this.getResources().getString(R.string.cancel), new CloseDialogListener(this));
				Dialog rowCountDialog = rowCountDialogBuilder.create();
				rowCountDialog.show();
				break;
			case 4: {
				// 基线时间设置
				View pView = LayoutInflater.from(SettingActivity.this).inflate(R.layout.caliblayout, null);
				// A fixed 800x500 popup that reuses the calibration layout with base-time titles;
				// the third constructor argument is left out, so it is not focusable.
				PopupWindow pBaseTime = new PopupWindow(pView, 800, 500);
				((TextView) pView.findViewById(R.id.setitle)).setText(this.getResources().getString(R.string.basetime));
				((TextView) pView.findViewById(R.id.realTemp)).setText(this.getResources().getString(R.string.basetimetishi));
				final TextView baseTimeValue = (TextView) pView.findViewById(R.id.calibvalue);
				// Shows the stored "basetime", or 5 when unset; the step and save listeners all
				// receive this same TextView.
				baseTimeValue.setText(String.valueOf(prefs.getInt("basetime", 5)));
				final TextView btDecrement = (TextView) pView.findViewById(R.id.subop);
				btDecrement.setOnClickListener(new BaseTimeDecrementListener(this, baseTimeValue));
				final TextView btIncrement = (TextView) pView.findViewById(R.id.increase);
				btIncrement.setOnClickListener(new BaseTimeIncrementListener(this, baseTimeValue));
				final TextView btnSave = (TextView) pView.findViewById(R.id.svaeTextBtn);
				btnSave.setOnClickListener(new BaseTimeSaveListener(this, baseTimeValue, pBaseTime));
				final TextView btnCancel = (TextView) pView.findViewById(R.id.cancelTextBtn);
				btnCancel.setOnClickListener(new BaseTimeCancelListener(this,pBaseTime));
				pBaseTime.setBackgroundDrawable(new BitmapDrawable());
				pBaseTime.showAtLocation(view, Gravity.CENTER, 0, 0);
				break;
			}
			case 5: {
				// 启动画面
				DialogBuilder splashDialogBuilder = new DialogBuilder(this, R.layout.cusdialog);
				splashDialogBuilder.setTitle(this.getResources().getString(R.string.sssp));
				// Only the exact string "1" picks the first message. A missing key reads as "1".
				if ("1".equals(prefs.getString("sp", "1"))) {
					splashDialogBuilder.setMessage(this.getResources().getString(R.string.gbsp));
				} else {
					splashDialogBuilder.setMessage(this.getResources().getString(R.string.xssp));
				}
				splashDialogBuilder.setPositiveButton(this.getResources().getString(R.string.sure), new SplashToggleListener(this));
				splashDialogBuilder.setNegativeButton(this.getResources().getString(R.string.cancel), new DismissDialogListener(this));
				Dialog splashDialog = splashDialogBuilder.create();
				splashDialog.show();
				break;
			}
			case 6: {
				// 设置记录间隔
				DialogBuilder intervalDialogBuilder = new DialogBuilder(this, R.layout.intervaldialog);
				intervalDialogBuilder.setTitle(this.getResources().getString(R.string.jljg));
				intervalDialogBuilder.setMessage(this.getResources().getString(R.string.intervalrange));
				intervalDialogBuilder.setPositiveButton(this.getResources().getString(R.string.sure), new IntervalConfirmListener(this, intervalDialogBuilder));
				intervalDialogBuilder.setNegativeButton(this.getResources().getString(R.string.cancel), new IntervalCancelListener(this));
				Dialog intervalDialog = intervalDialogBuilder.create();
				intervalDialog.show();
				break;
			}
			case 7: {
				Intent emailIntent = new Intent(SettingActivity.this, EmailActivity.class);
				SettingActivity.this.startActivity(emailIntent);
				break;
			}
			case 8: {
				Intent msgIntent = new Intent(SettingActivity.this, MessageActivity.class);
				SettingActivity.this.startActivity(msgIntent);
				break;
			}
			case 9: {
				Intent audioIntent = new Intent(SettingActivity.this, SoundActivity.class);
				SettingActivity.this.startActivity(audioIntent);
				break;
			}
			case 10: {
				// 闹钟，看看以前设置的闹钟时间
				View pView = LayoutInflater.from(SettingActivity.this).inflate(R.layout.alarmpop, null);
				// Unlike the base-time and calibration popups, this one is focusable (fourth
				// argument true), so it takes focus and key input.
				PopupWindow pWindow = new PopupWindow(pView,
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
				TimePicker timePicker = (TimePicker) pView.findViewById(R.id.timePicker);
				Button alarmSet = (Button) pView.findViewById(R.id.alarm_set);
				Button alarmCancel = (Button) pView.findViewById(R.id.alarm_cancel);
				Button alarmExit = (Button) pView.findViewById(R.id.alarm_exit);
				String alarm = prefs.getString("alarm", "OFF");
				// Any value other than "OFF" is split at its first colon: "7:05" sets hour 7 and
				// minute 5, while an empty side such as ":30" leaves that part at 0.
				if (!"OFF".equals(alarm)) {
					String hour = alarm.substring(0, alarm.indexOf(":"));
					String minute = alarm.substring(alarm.indexOf(":") + 1);
					int hourValue = 0;
					int minuteValue = 0;
					if (!TextUtils.isEmpty(hour)) {
						hourValue = Integer.parseInt(hour);
					}
					if (!TextUtils.isEmpty(minute)) {
						minuteValue = Integer.parseInt(minute);
					}
					// When the alarm is "OFF", the picker keeps its default time.
					timePicker.setCurrentHour(hourValue);
					timePicker.setCurrentMinute(minuteValue);
				}
				alarmSet.setOnClickListener(new AlarmSetListener(this, timePicker, pWindow));
				alarmCancel.setOnClickListener(new AlarmCancelListener(this, pWindow));
				alarmExit.setOnClickListener(new PopupDismissListener(this,pWindow));
				pWindow.setBackgroundDrawable(new BitmapDrawable());
				pWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
				break;
			}
			case 11:
				// 检查更新
				if(AppUtils.isNetworkConnected(this)){
					updateProgress.setCanceledOnTouchOutside(false);
					updateProgress.setMessage(getResources().getString(R.string.updateCheck));
					updateProgress.show();
					UpdateChecker updateChecker = new UpdateChecker(this, updateProgress);
					updateChecker.checkForUpdate();
				} else {
					Toast.makeText(this,this.getResources().getString(R.string.checkNet),Toast.LENGTH_SHORT).show();
				}
				break;
			case 13: {
				Intent helpIntent = new Intent(SettingActivity.this, HelpActivity.class);
				SettingActivity.this.startActivity(helpIntent);
				break;
			}
			case 14: {
				Intent webIntent = new Intent(SettingActivity.this, WebOperateActivity.class);
				SettingActivity.this.startActivity(webIntent);
				break;
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rebuilt in place because the adapter holds this list object, so changes made on the
		// email, message, sound or other screens appear on return.
		settingItems.clear();
		settingItems.addAll(AppUtils.buildSettingsItems(prefs, this));
		settingsAdapter.notifyDataSetChanged();
	}

	public void pressBack(View v) {
		onBackPressed();
	}

	public void setCalib(View v) {
		// Calibration is offered only while AppUtils.hasDevice is set. Otherwise only a toast is
		// shown.
		if (AppUtils.hasDevice) {
			View pView = LayoutInflater.from(SettingActivity.this).inflate(R.layout.caliblayout, null);
			final PopupWindow pCalib = new PopupWindow(pView, 800, 500);
			((TextView) pView.findViewById(R.id.realTemp)).setText(AppUtils.currentTempText);
			final TextView btOffsetValue = (TextView) pView.findViewById(R.id.calibvalue);
			// The offset is stored as a string under "jz", default "0"; both step listeners also
			// receive the realTemp view.
			btOffsetValue.setText(prefs.getString("jz", "0"));
			final TextView btDecrement = (TextView) pView.findViewById(R.id.subop);
			btDecrement.setOnClickListener(new CalibDecrementListener(this, btOffsetValue, (TextView) pView.findViewById(R.id.realTemp)));
			final TextView btIncrement = (TextView) pView.findViewById(R.id.increase);
			btIncrement.setOnClickListener(new CalibIncrementListener(this, btOffsetValue, (TextView) pView.findViewById(R.id.realTemp)));
			final TextView btnSave = (TextView) pView.findViewById(R.id.svaeTextBtn);
			btnSave.setOnClickListener(new CalibSaveListener(this, btOffsetValue, pCalib));
			final TextView btnCancel = (TextView) pView.findViewById(R.id.cancelTextBtn);
			btnCancel.setOnClickListener(new ClosePopupListener(this,pCalib));
			pCalib.setBackgroundDrawable(new BitmapDrawable());
			pCalib.showAtLocation(v, Gravity.CENTER, 0, 0);
		} else {
			Toast.makeText(this, this.getResources().getString(R.string.conndev), Toast.LENGTH_SHORT).show();
		}
	}

	public void showSetInfo(View v) {
		// A plain AlertDialog instead of DialogBuilder; the null positive listener means the
		// button only closes it.
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
		TextView info = new TextView(this);
		info.setText(SettingActivity.this.getResources().getString(R.string.help_set));
		dialogBuilder.setView(info);
		dialogBuilder.setPositiveButton(SettingActivity.this.getResources().getString(R.string.help_close), null);
		dialogBuilder.create().show();
	}

	public void toWebPage(View v) {
		Intent webIntent = new Intent(SettingActivity.this, WebOperateActivity.class);
		SettingActivity.this.startActivity(webIntent);
	}
}
