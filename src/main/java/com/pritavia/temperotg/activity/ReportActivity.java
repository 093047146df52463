/*
 * Shows a report built from the text passed in the "basedata" extra and resets the shared maximum
 * and minimum readings. Back simply finishes; againRemark and showPersonInfo each open another
 * screen and finish this one, so back does not return here.
 */
package com.pritavia.temperotg.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritavia.temperotg.R;
import com.pritavia.temperotg.util.AppUtils;
import com.pritavia.temperotg.util.MyApplication;
import com.pritavia.temperotg.util.RecordManager;

public class ReportActivity extends Activity
{
	private TextView reportTemp;
	private TextView rangeText;
	private TextView suggestText;
	private SharedPreferences preferences;
	private LinearLayout reportLayout;
	private RecordManager recordManager;
	private String baseData;
	@Override
	public void onBackPressed()
	{
		finish();
	}
	public void againRemark(View view)
	{
		startActivity(new Intent(this, TempteratureActivity.class));
		finish();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report);
		MyApplication.addActivity(this);
		preferences = getSharedPreferences("set", MODE_PRIVATE);
		reportLayout = (LinearLayout)findViewById(R.id.report_layout);
		// The starting intent must carry extras; without them getExtras returns null and this line
		// throws.
		baseData = getIntent().getExtras().getString("basedata");
		recordManager = new RecordManager(this);
		// Reset to opposite extremes so the next reading replaces both: for 36.5, 36.5 > -45
		// becomes the max and 36.5 < 125 becomes the min.
		AppUtils.maxReading = -45.0;
		AppUtils.minReading = 125.0;
		reportTemp = (TextView)findViewById(R.id.report_temp);
		rangeText = (TextView)findViewById(R.id.range);
		suggestText = (TextView)findViewById(R.id.suggest);
		reportTemp.setText(baseData);
	}	

	@Override
	protected void onDestroy()
	{
		MyApplication.removeActivity(this);
		super.onDestroy();
	}
	@Override
	protected void onResume()
	{
		super.onResume();
	}

	public void showPersonInfo(View view)
	{
		Intent intent = new Intent(this, InfoShowActivity.class);
		intent.putExtra("op", 999);
		intent.putExtra("name", AppUtils.currentUserName);
		startActivity(intent);
		// Finished so that leaving the info screen does not come back to this report.
		finish();
	}
}
