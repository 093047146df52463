/*
 * Shows the device records of one operation type as a grid of tiles, ending with an add tile.
 * onCreate reads the op extra, fills items through loadCategories and hands them to
 * InfoListAdapter. A tap on the add tile opens AddInfoActivity. A tap on any other tile looks up
 * the record by the tile's itemName text and opens TempteratureActivity; either way this screen
 * finishes. A long press on a record tile asks for confirmation and passes the serial to
 * CategoryDeleteClickListener. The background is reapplied from the set preferences on every
 * resume.
 */
package com.pritavia.temperotg.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritavia.temperotg.R;
import com.pritavia.temperotg.adapter.InfoListAdapter;
import com.pritavia.temperotg.data.DeviceInfo;
import com.pritavia.temperotg.util.AppUtils;
import com.pritavia.temperotg.util.DetailManager;
import com.pritavia.temperotg.util.MyApplication;
import com.pritavia.temperotg.util.RecordManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 * 显示基卡列表
 *
 */
public class CategoryActivity extends Activity implements AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener {
	private DetailManager recordStore;
	/**
	 * Operation type read from the op extra (0 when the extra is absent). It filters the records
	 * and is forwarded to both screens opened from the grid.
	 */
	int opType;
	private GridView gridView = null;
	InfoListAdapter adapter;
	List items = new ArrayList();
	RecordManager categoryStore = null;
	SharedPreferences prefs;
	private ImageView gridIcon;
	private LinearLayout categoryLayout;
	
	/**
	 * Appends without clearing, so it runs once, before the adapter is built. Each record gives a
	 * map with its device name under ico and its serial under name. The add entry always goes
	 * last, which the click handlers rely on.
	 */
	final void loadCategories() {
		List<DeviceInfo> cats = categoryStore.getRecords(opType);
		for (DeviceInfo cat : cats) {
			Map map = new HashMap();
			map.put("ico", cat.getDeviceName());
			map.put("name", cat.getSerialNumber());
			items.add(map);
		}
		Map map = new HashMap();
		map.put("ico", "add");
		map.put("name", getResources().getString(R.string.add));
		items.add(map);
	}

	// 删除文件，或删除目录及其下的文件
	static boolean deleteDirectory(String path) {
		// A plain file is deleted directly. For a directory, only its direct files are deleted and
		// subfolders stay; then the directory itself is deleted, which java.io.File refuses while
		// anything is left in it. The result is true for a missing path, a file or a directory,
		// whatever the deletes return. It is false only for an existing path that is neither.
		boolean result = true;
		File file = new File(path);
		if (file.exists()) {
			if (file.isFile()) {
				file.delete();
			} else if (file.isDirectory()) {
				File[] children = file.listFiles();
				if (children != null && children.length != 0) {
					for (int i = 0; i < children.length; i++) {
						File child = children[i];
						if (child.isFile()) {
							child.delete();
						}
					}
					file.delete();
					return result;
				}
				file.delete();
			} else {
				result = false;
			}
		}
		return result;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_category);
		MyApplication.addActivity(this);
		Bundle data = getIntent().getExtras();
		opType = data.getInt("op");

		categoryStore = new RecordManager(this);
		recordStore = new DetailManager(this);
		prefs = getSharedPreferences("set", android.content.Context.MODE_PRIVATE);
		categoryLayout = (LinearLayout) findViewById(R.id.category_layout);

		loadCategories();
		gridView = (GridView) findViewById(R.id.gridView);
		gridIcon = (ImageView) findViewById(R.id.grid_ico);
		adapter = new InfoListAdapter(this, items);
		gridView.setAdapter(adapter);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gridView.setOnItemClickListener(this);
		gridView.setOnItemLongClickListener(this);
	}

	protected void onDestroy() {

		MyApplication.removeActivity(this);
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The last position is always the add tile appended by loadCategories.
		if (position == parent.getCount() - 1) {
			Intent intent = new Intent(this, AddInfoActivity.class);
			intent.putExtra("op", opType);
			startActivity(intent);
			// Finishing drops the grid from the back stack, so Back from the next screen does not
			// return here.
			finish();
		} else {
			TextView mytext = (TextView) view.findViewById(R.id.itemName);
			String serial = mytext.getText().toString();
			// The tile text is used as the serial key. The record's hardware type goes out as sid
			// and the serial as name.
			DeviceInfo category = categoryStore.getRecord(serial);
			Intent intent = new Intent(this, TempteratureActivity.class);
			intent.putExtra("sid", category.getHardwareType());
			intent.putExtra("op", opType);
			intent.putExtra("name", serial);
			startActivity(intent);
			finish();
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Returning true on the add tile consumes the long press without opening a dialog, so it
		// does not also count as a tap.
		if (position == parent.getCount() - 1)
			return true;
		TextView mytext = (TextView) view.findViewById(R.id.itemName);
		String serial = mytext.getText().toString();
		AlertDialog.Builder builder = new AlertDialog.Builder(CategoryActivity.this);
		builder.setTitle(getResources().getString(R.string.delete));
		builder.setMessage(getResources().getString(R.string.delete_sure)
				+ serial + "?");

		builder.setPositiveButton(getResources().getString(R.string.sure),
				new CategoryDeleteClickListener(this, serial));
		builder.setNegativeButton(getResources().getString(R.string.cancel),
				null);

		builder.create().show();

		return true;
	}

	public void pressBack(View view) {
		onBackPressed();
	}

	public void toWebPage(View view) {
		Intent intent = new Intent(this, WebOperateActivity.class);
		startActivity(intent);
	}
	@Override
	protected void onResume() {
		// Runs on every resume, so a background changed on another screen shows when the user
		// comes back.
		AppUtils.applyBackground(categoryLayout, prefs);
		super.onResume();
	}
}
