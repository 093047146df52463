/*
 * The dialog is dismissed before the lookup, so a name no longer in userDb just closes it with
 * nothing changed. The record's device-name field holds the icon: "0" means the built-in zwtp
 * drawable, and any other value is decoded as an image file path and stored in defaultIco.
 * AppUtils.userChanged is raised only after the new name is in place.
 */
package com.pritavia.temperotg.activity;

import android.content.DialogInterface;
import android.graphics.BitmapFactory;

import com.pritavia.temperotg.R;
import com.pritavia.temperotg.data.DeviceInfo;
import com.pritavia.temperotg.util.AppUtils;
import com.pritavia.temperotg.util.TextViewHolder;

/**
 * "sure" of the switch-user dialog: makes the chosen local user current (head image, name, prefs
 * "defaultName"/"defaultIco", the measuring screen's name and the user it logs for).
 */
final class UserSelectListener implements DialogInterface.OnClickListener {

	final UserActivity activity;
	private final String name;

	UserSelectListener(UserActivity activity, String name) {
		this.activity = activity;
		this.name = name;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		DeviceInfo ele = activity.userDb.getRecord(name);
		if (ele == null)
			return;
		if ("0".equals(ele.getDeviceName())) {
			activity.headImage.setImageResource(R.drawable.zwtp);
			activity.prefsEditor.putString("defaultIco", "0");
		} else {
			activity.headImage.setImageBitmap(BitmapFactory.decodeFile(ele.getDeviceName()));
			activity.prefsEditor.putString("defaultIco", ele.getDeviceName());
		}
		activity.userNameView.setText(name);
		activity.prefsEditor.putString("defaultName", name);
		activity.prefsEditor.commit();
		TextViewHolder.getInstance().textView.setText(name);
		AppUtils.currentUserName = name;
		AppUtils.userChanged = true;
	}
}
