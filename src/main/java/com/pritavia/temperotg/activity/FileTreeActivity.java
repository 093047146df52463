/*
 * Lists the entries of a daily data folder and lets the user delete them by name. onCreate
 * resolves the folder through AppUtils.getDailyDataPath with logType and logFolder. loadLogs turns
 * each entry into a map under logname, and a SimpleAdapter binds that key to the logName view of
 * each row. Row clicks go to FileTreeItemClickListener. A row's delete button opens a confirmation
 * whose positive choice is handled by FileTreeDeleteClickListener with the file name.
 */
package com.pritavia.temperotg.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.pritavia.temperotg.R;
import com.pritavia.temperotg.dialog.DialogBuilder;
import com.pritavia.temperotg.util.AppUtils;
import com.pritavia.temperotg.util.MyApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 * 显示日志列表
 *
 */
public class FileTreeActivity extends Activity {
	String logFolder;
	private List extraItems = new ArrayList();
	int logType = 0;
	/**
	 * One map per folder entry, keyed logname, filled once by loadLogs before the adapter is
	 * built.
	 */
	List logItems = new ArrayList();
	ListView logList;
	SimpleAdapter logAdapter;
	File[] logFiles;
	File currentDir;
	File selectedFile;
	SharedPreferences prefs;
	LinearLayout fileLayout;
	/**
	 * A missing folder returns early, leaving the list empty and currentDir and logFiles null.
	 * Files and subfolders alike become rows, in the order listFiles gives, which is not sorted.
	 */
	final void loadLogs() {
		File current = new File(AppUtils.getDailyDataPath(logType, logFolder));
		if (!current.exists())
			return;
		currentDir = current;
		logFiles = currentDir.listFiles();
		for (int i = 0; i < logFiles.length; i++) {
			Map map = new HashMap();
			map.put("logname", logFiles[i].getName());
			logItems.add(map);
		}
	}
	/**
	 * The view is a button inside a list row, so its parent is the row layout holding the logName
	 * text. The trimmed name is shown between the ok5 and ok4 strings and handed to the delete
	 * listener.
	 */
	public void deleteLog(View view) {
		View layout = (View) view.getParent();
		TextView fileName = (TextView) layout.findViewById(R.id.logName);
		final String logName = fileName.getText().toString().trim();
		DialogBuilder builder = new DialogBuilder(this,R.layout.cusdialog);
		builder.setMessage(getResources().getString(R.string.ok5)+ logName
				+ getResources().getString(R.string.ok4));
		builder.setTitle(getResources().getString(R.string.tishi));
		builder.setPositiveButton(
				getResources().getString(R.string.sure),
				new FileTreeDeleteClickListener(this, logName));
		builder.setNegativeButton(
				getResources().getString(R.string.cancel),
				new FileTreeCancelClickListener(this));

		builder.create().show();
	}

	public void onBackPressed() {
		super.onBackPressed();

	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_file_tree);
		fileLayout = (LinearLayout) findViewById(R.id.fileLayout);
		prefs = getSharedPreferences("set", android.content.Context.MODE_PRIVATE);
		MyApplication.addActivity(this);
		logList = (ListView) findViewById(R.id.expand);
		loadLogs();
		logAdapter = new SimpleAdapter(this, logItems, R.layout.logitem,
				new String[] { "logname" }, new int[] { R.id.logName });
		logList.setAdapter(logAdapter);
		logList.setOnItemClickListener(new FileTreeItemClickListener(this));
	
	}

	/**
	 * Item id 1 (print) must match the case in onOptionsItemSelected; "open" (2) is not offered, as
	 * nothing selects a file for it.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(Menu.FIRST, 1, 1, "打印");
		return super.onCreateOptionsMenu(menu);
	}

	// Activity销毁时执行
	@Override
	protected void onDestroy() {
		
		MyApplication.removeActivity(this);

		super.onDestroy();
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		boolean onOption = false;
		switch (item.getItemId()) {

		// Print is consumed by returning true, and nothing else happens here.
		case 1: // 打印
			onOption = true;
			break;
		case 2: // 打开
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			Uri uri = Uri.fromFile(selectedFile);
			intent.setDataAndType(uri, "text/plain");
			startActivity(intent);
			onOption = true;
			break;
		default:
			onOption = super.onOptionsItemSelected(item);

		}
		return onOption;
	
	}
	@Override
	protected void onResume() {
		super.onResume();

	}
	public void pressBack(View view) {
		onBackPressed();
	}

	/**
	 * Opens WebOperateActivity on top of this screen without finishing it.
	 */
	public void toWebPage(View view) {
		Intent intent = new Intent(this, WebOperateActivity.class);
		startActivity(intent);
	}
}
