/*
 * Shows help pages in a ViewPager filled by PagerPageAdapter. The activity stays registered with
 * MyApplication from onCreate until onDestroy.
 */
package com.pritavia.temperotg.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.pritavia.temperotg.R;
import com.pritavia.temperotg.adapter.PagerPageAdapter;
import com.pritavia.temperotg.util.MyApplication;

/***
 * 显示帮助
 *
 */
public class HelpActivity extends Activity {
	private ViewPager helpPager;
	private LinearLayout helpLayout;
	private SharedPreferences prefs;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
		prefs = getSharedPreferences("set", android.content.Context.MODE_PRIVATE);

		helpLayout = (LinearLayout) findViewById(R.id.layout_help);
		MyApplication.addActivity(this);
		helpPager = (ViewPager) findViewById(R.id.vvp);
		PagerPageAdapter adapter = new PagerPageAdapter(HelpActivity.this);
		helpPager.setAdapter(adapter);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.help, menu);
		return true;
	}
	protected void onDestroy() {
		MyApplication.removeActivity(this);
		super.onDestroy();
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The settings menu item is consumed with no action, and all other items go to the default
		// handling.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	protected void onResume() {
		super.onResume();
	}
	public void pressBack(View view) {
		// finish closes the screen directly instead of going through onBackPressed.
		finish();
	}
}
