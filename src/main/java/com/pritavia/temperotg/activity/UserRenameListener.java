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
	public final void onClick(DialogInterface d, int which) {
		String nn = builder.userEditText().getText().toString().trim();
		String old = activity.userNameView.getText().toString().trim();
		int msg = 0;
		if (TextUtils.isEmpty(nn))
			msg = R.string.name_null;
		else if (nn.getBytes().length > 48)
			msg = R.string.name_formate;
		else if (activity.userDb.getRecord(nn) != null)
			msg = R.string.name_ovl;
		if (msg != 0) {
			Toast.makeText(activity, activity.getResources().getString(msg), Toast.LENGTH_SHORT).show();
			return;
		}
		DeviceInfo ele = activity.userDb.getRecord(old);
		if (ele != null) {
			ele.setSerialNumber(nn);
			if (activity.userDb.updateRecord(ele, old)) {
				new File(AppUtils.appDir() + "Daily/" + old).renameTo(new File(AppUtils.appDir() + "Daily/" + nn));
				activity.userNameView.setText(nn);
				activity.prefsEditor.putString("defaultName", nn);
				activity.prefsEditor.commit();
				AppUtils.serverAddress = nn;
				TextViewHolder.getInstance().textView.setText(nn);
				activity.refreshUsers();
			}
		}
		d.dismiss();
	}
}
