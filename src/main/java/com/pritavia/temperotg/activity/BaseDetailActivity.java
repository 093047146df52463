package com.pritavia.temperotg.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import com.pritavia.temperotg.R;
import com.pritavia.temperotg.util.MyApplication;

public class BaseDetailActivity extends Activity {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_base_detail);

		// Adds this screen to MyApplication's activity list.
		MyApplication.addActivity(this);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.base_detail, menu);
		return true;
	}
	
	/**
	 * Layout button handler that behaves like the system back key.
	 */
	public void exit(View view){
		onBackPressed();
	}
}
