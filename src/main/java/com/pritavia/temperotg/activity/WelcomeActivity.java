/*
 * Launch screen. It fixes the app language, applies the matching locale before inflating its
 * layout, and sets the system screen-off timeout from the "sj" preference. It also shows the app
 * version, then either starts WelcomeDelayThread or goes straight to TempteratureActivity,
 * depending on "sp". Every setting is read from and written to the shared "set" preferences file.
 */
package com.pritavia.temperotg.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.provider.Settings.SettingNotFoundException;
import android.util.DisplayMetrics;
import android.widget.TextView;

import com.pritavia.temperotg.R;
import com.pritavia.temperotg.util.MyApplication;
import com.pritavia.temperotg.util.UpdateChecker;

import java.util.Locale;

public class WelcomeActivity extends Activity {

	private TextView 			versionView = null;
	private boolean 			languageSet = false;
	/**
	 * Changes the resources' configuration in place, so resources loaded afterwards, including the
	 * layout from setContentView, use the chosen locale.
	 */
	private void setLocale(Locale locale) {
	     Configuration config = getResources().getConfiguration();
	     Resources resources = getResources();
	     DisplayMetrics dm = resources.getDisplayMetrics();
	     config.locale = locale;
	     resources.updateConfiguration(config, dm);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		SharedPreferences prefs = WelcomeActivity.this.getSharedPreferences("set", Context.MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = prefs.edit();

		String systemLanguage = this.getResources().getConfiguration().locale.getLanguage();
		languageSet = prefs.getBoolean("setlanguage", false);
		
		// Until "setlanguage" is true, a "zh" system language stores 1 and "en" stores 2. Other
		// languages write nothing, so the read below falls back to 1.
		if(!languageSet) {
			if("zh".equals(systemLanguage)) {
				prefsEditor.putInt("language", 1);
			} else if("en".equals(systemLanguage)) {
				prefsEditor.putInt("language", 2);
			} 
			prefsEditor.commit();
		}	
		
        int language = prefs.getInt("language", 1);

		
		if(language == 1) {
			setLocale(Locale.SIMPLIFIED_CHINESE);
		} else if(language == 2) {
			setLocale(Locale.ENGLISH);
		} 
		
		this.setContentView(R.layout.activity_wel_come);
		
		MyApplication.addActivity(this);

		//设置关闭屏幕时间
		if (Build.VERSION.SDK_INT < 23 || Settings.System.canWrite(this))
		Settings.System.putInt(getContentResolver(), 
                Settings.System.SCREEN_OFF_TIMEOUT, prefs.getInt("sj", 60) * 1000);
		
		 try {
				
				  // Saves the timeout now in effect as a float under "current", whether or not the
				  // write above happened.
				  prefsEditor.putFloat("current", Settings.System.getInt(
			                getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT));
		          prefsEditor.commit();
		
					
		    } catch (SettingNotFoundException e) {
			
			e.printStackTrace();
		    }

		versionView = (TextView)this.findViewById(R.id.versionNumber);
		new UpdateChecker(this, new ProgressDialog(this));
		String version;
		try {
			version = UpdateChecker.getAppVersionName(this);
			versionView.setText("Version "+ version);
		} catch (Exception e) {

			e.printStackTrace();
		}
		// "sp" defaults to "1", which keeps this splash and starts WelcomeDelayThread. Any other
		// value opens TempteratureActivity at once with op=1 and finishes this screen.
		String splash = prefs.getString("sp", "1");
		
		if("1".equals(splash)) {
			new WelcomeDelayThread(this).start();
		} else {
			
			Intent intent =new Intent(this, TempteratureActivity.class);
			intent.putExtra("op", 1);
			this.startActivity(intent);
			finish();
		}
		
	}


	@Override
	protected void onDestroy() {
		// Pairs with addActivity in onCreate, so MyApplication drops this activity when it is
		// destroyed.
		MyApplication.removeActivity(this);
		super.onDestroy();
	}

	
	
}
