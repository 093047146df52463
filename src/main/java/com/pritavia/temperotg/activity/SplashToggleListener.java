/*
 * Flips the "sp" preference between "1" and "0" when the dialog button is clicked. It then
 * rebuilds the settings list from the preferences, refreshes the adapter and dismisses the dialog.
 */
package com.pritavia.temperotg.activity;

import android.content.DialogInterface;

import com.pritavia.temperotg.util.AppUtils;

final class SplashToggleListener implements DialogInterface.OnClickListener{
final SettingActivity activity;
	
	SplashToggleListener(SettingActivity activity){
		this.activity=activity;
	}
	
@Override
public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		
		// "sp" flips between "1" and "0". A missing value counts as "1"; any other value becomes "1".
		if("1".equals(this.activity.prefs.getString("sp","1"))){
			
			this.activity.prefsEditor.putString("sp", "0");
			
		}else{
			
			this.activity.prefsEditor.putString("sp", "1");
		}
		
		// The commit must come before the rebuild, because buildSettingsItems reads prefs and
		// uncommitted edits are not visible there.
		this.activity.prefsEditor.commit();
		this.activity.settingItems.clear();
		this.activity.settingItems.addAll(AppUtils.buildSettingsItems(this.activity.prefs,this.activity));
		this.activity.settingsAdapter.notifyDataSetChanged();
		paramDialogInterface.dismiss();
		
		
		
	}
}
