/*
 * Runs when the user confirms deleting a category. It removes the store's records for that
 * category's hardware type and resets the default name to "Guest" if the deleted category was the
 * default. It then deletes the category's icon file and its daily data directory. The list reloads
 * only when every step succeeds; any failure shows the delete_fail toast instead.
 */
package com.pritavia.temperotg.activity;

import android.content.DialogInterface;
import android.widget.Toast;

import com.pritavia.temperotg.R;
import com.pritavia.temperotg.util.AppUtils;

import java.io.File;

/**
 * @class  分类删除点击处理类
 */
final class CategoryDeleteClickListener implements DialogInterface.OnClickListener {

	final CategoryActivity activity;
	private final String categoryName;
	
	CategoryDeleteClickListener(final CategoryActivity ac, final String name) {
		this.activity = ac;
		this.categoryName = name;
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		boolean success = true;
		// Both record lookups run before removeRecords does, because the argument on the next line
		// is evaluated before the call.
		String path = activity.categoryStore.getRecord(categoryName).getDeviceName();
		boolean toClear = activity.categoryStore.removeRecords(activity.categoryStore
				.getRecord(categoryName).getHardwareType());
		if (toClear && categoryName.equals(activity.prefs.getString("defaultName", "Guest"))) {
			activity.prefs.edit().putString("defaultName", "Guest").commit();
			AppUtils.currentUserName = "Guest";
		}
		// headName is the text between the last "/" and the last "." of the path, so
		// "/a/b/pic.png" gives "pic". A null path, or one whose last dot comes before the last
		// slash, gives "zwtp".
		String headName = path != null && path.lastIndexOf(".") > path.lastIndexOf("/") ? path.substring(path.lastIndexOf("/") + 1,
				path.lastIndexOf(".")) : "zwtp";
		// the built-in default icon ("0" or no file) is never deleted
		if (!"zwtp".equals(headName)) {
			File icoFile = new File(path);
			if (icoFile.exists()) {
				if (icoFile.isFile()) {
					success = icoFile.delete();
				}
			}
		}
		if (toClear && success) {
			// The directory is removed only when the records were removed and the icon deletion
			// did not fail. toClear is reused here to hold the directory result.
			toClear = CategoryActivity.deleteDirectory(AppUtils.getDailyDataPath(activity.opType,
					categoryName));
			if (toClear) {
				activity.items.clear();
				activity.loadCategories();
				activity.adapter.notifyDataSetChanged();
			} else {
				Toast.makeText(activity, activity.getResources().getString(R.string.delete_fail),
						Toast.LENGTH_LONG).show();
			}
		} else {
			Toast.makeText(activity, activity.getResources().getString(R.string.delete_fail),
					Toast.LENGTH_LONG).show();
		}
	}
}
