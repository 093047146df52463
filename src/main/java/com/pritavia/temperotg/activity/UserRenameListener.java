/*
 * Validation stops at the first failing check and shows that check's toast without dismissing, so
 * the user can correct the name. The old record is then looked up by the name shown on screen. The
 * folder, view, prefs, static current name and header change only when the database update
 * succeeds, and the dialog closes in either case.
 */
package com.pritavia.temperotg.activity;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import com.pritavia.temperotg.R;
import com.pritavia.temperotg.data.DeviceInfo;
import com.pritavia.temperotg.dialog.DialogBuilder;
import com.pritavia.temperotg.util.AppUtils;
import com.pritavia.temperotg.util.TextViewHolder;

import java.io.File;

/**
 * "sure" of the rename dialog: checks the new name as AddInfoActivity does (non-empty, at most 48
 * bytes, unused), renames the current user's row, prefs, header and data folder.
 */
final class UserRenameListener implements DialogInterface.OnClickListener {

	final UserActivity activity;
	private final DialogBuilder builder;

	UserRenameListener(UserActivity activity, DialogBuilder builder) {
		this.activity = activity;
		this.builder = builder;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Both names are trimmed, so spaces typed around the new name are never stored.
		String newName = builder.userEditText().getText().toString().trim();
		String oldName = activity.userNameView.getText().toString().trim();
		int msg = 0;
		if (TextUtils.isEmpty(newName))
			msg = R.string.name_null;
		else if (newName.getBytes().length > 48)
			msg = R.string.name_formate;
		else if (activity.userDb.getRecord(newName) != null)
			msg = R.string.name_ovl;
		if (msg != 0) {
			Toast.makeText(activity, activity.getResources().getString(msg), Toast.LENGTH_SHORT).show();
			return;
		}
		DeviceInfo ele = activity.userDb.getRecord(oldName);
		if (ele != null) {
			ele.setSerialNumber(newName);
			if (activity.userDb.updateRecord(ele, oldName)) {
				new File(AppUtils.appDir() + "Daily/" + oldName).renameTo(new File(AppUtils.appDir() + "Daily/" + newName));
				activity.userNameView.setText(newName);
				activity.prefsEditor.putString("defaultName", newName);
				activity.prefsEditor.commit();
				AppUtils.currentUserName = newName;
				TextViewHolder.getInstance().textView.setText(newName);
				activity.refreshUsers();
			}
		}
		dialog.dismiss();
	}
}
