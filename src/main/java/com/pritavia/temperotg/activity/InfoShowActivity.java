/*
 * Shows a device's temperature history as a table of rows plus an achartengine line chart.
 * onCreate reads a device name and an op code from the intent, builds one XYSeries inside a
 * dataset and renderer, and puts the chart view into draw_layout. With op 1 it lists the device's
 * daily data files on external storage and, if any exist, starts InfoLoadTask behind a progress
 * dialog. addRecordLine turns one entry of recordLines into a row and a point, and showLoadedChart
 * rescales the axes and closes the dialog. Any other op reads stored readings through showRecords
 * instead.
 */
package com.pritavia.temperotg.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.pritavia.temperotg.R;
import com.pritavia.temperotg.data.DeviceInfo;
import com.pritavia.temperotg.data.Reading;
import com.pritavia.temperotg.util.AppUtils;
import com.pritavia.temperotg.util.DetailManager;
import com.pritavia.temperotg.util.MyApplication;
import com.pritavia.temperotg.util.RecordManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class InfoShowActivity extends Activity {

	private TextView nameView;
	private TextView addressView;
	private TextView dateView;
	private TextView timeView;
	private TextView tempView;
	private RelativeLayout realTop;
	private LinearLayout drawLayout;
	/**
	 * Taken from the "op" extra; 1 selects loading from data files, and it also goes into the
	 * folder path built by scanDataFiles.
	 */
	int opType = 1;
	/**
	 * Base names of the files found by scanDataFiles; a non-empty list is what starts the load
	 * task in onCreate.
	 */
	List fileNames = new ArrayList();
	/**
	 * Text lines read by addRecordLine at index dataOffset / 13; its size also sets the X extent
	 * in showLoadedChart.
	 */
	List recordLines = new ArrayList();
	List pendingPoints = new ArrayList();

	TextView totalView;

	private double lowerBound = 0;
	private double upperBound = 0;

	/**
	 * Start at -55 and 125; showLoadedChart widens them to -2550 and 2500.
	 */
	double chartMinY = -55;
	double chartMaxY = 125;
	
	boolean isLoading = false;
	String deviceName;
	List records = null;
	private LinearLayout infoLayout;
	private LinearLayout topLayout;
	private LinearLayout bottomLayout;

	XYSeries series;
	XYMultipleSeriesDataset dataset;
	XYMultipleSeriesRenderer renderer;
	GraphicalView chartView;

	/**
	 * Index of the reading that last received the plr label in showRecords, used to space those
	 * labels apart.
	 */
	int lastMarkIndex = 0;
	private DetailManager rfManager;
	private RecordManager rm;

	SharedPreferences prefs;

	/**
	 * Start far outside any reading (-2000 and 2000) so the first value parsed in addRecordLine
	 * replaces both.
	 */
	double maxValue = -2000;
	double minValue = 2000;
	int tempUnit;
	ProgressDialog loadingDialog;
	String titleText;
	LinearLayout infoTable;

	String statusText = "";

	/**
	 * Rebuilds table and chart from the readings stored for the current user's device type. The
	 * series leaves the dataset while it is cleared and refilled and is added back just before the
	 * chart is invalidated.
	 */
	private void showRecords() {
		DeviceInfo modle = rm.getRecord(AppUtils.currentUserName);
		records = rfManager.getDetailsByDevice(modle.getHardwareType());
		if (records != null) {
			
			dataset.removeSeries(series);			
			series.clear();
			renderer.clearXTextLabels();
			
			// A reading on day 1, or the only reading, sits at i * 20 + 10, any other at i * 10 +
			// 10; e.g. index 3 lands at 70 or 40.
			for (int i = 0; i < records.size(); i++) {
				if (((Reading) records.get(i)).getDay() == 1 || records.size() == 1)
					series.add(i * 20 + 10,((Reading) records.get(i)).getTemperature());
				else
					series.add(i * 10 + 10,((Reading) records.get(i)).getTemperature());		
				
				String status = "";
				status = ((Reading) records.get(i)).getYear()
					+ "-" + ((Reading) records.get(i)).getMonth() + "-" + ((Reading) records.get(i)).getDay();
				
				String tempStr = ((Reading) records.get(i)).getTemperature() + "";
				String str2 = ((Reading) records.get(i)).getTime();
				String str3 = ((Reading) records.get(i)).getAddress();

				TableRow rowView = (TableRow) getLayoutInflater().inflate(R.layout.tablerow, null);
				TextView statusView = (TextView) rowView.findViewById(R.id.tid);
				TextView tView = (TextView) rowView.findViewById(R.id.ttemp);
				TextView maxView = (TextView) rowView.findViewById(R.id.tmax);
				TextView minView = (TextView) rowView.findViewById(R.id.tmin);
				statusView.setBackgroundResource(R.drawable.tablebordergreen);
				tView.setBackgroundResource(R.drawable.tablebordergreen);
				maxView.setBackgroundResource(R.drawable.tablebordergreen);
				minView.setBackgroundResource(R.drawable.tablebordergreen);
				statusView.setText(status);
				tView.setText(str2);
				maxView.setText(tempStr);
				minView.setText(str3);
				infoTable.addView(rowView);
				
				// Labels look ahead: the rise to the next reading decides whether this point gets
				// the plr string instead of a date; the last reading always gets a date or day
				// label.
				if( i < (records.size() -1))
				{
					double tmp = ((Reading) records.get(i+1)).getTemperature() - ((Reading) records.get(i)).getTemperature();
					
					// A rise of 0.3 to 0.6, e.g. 36.5 followed by 36.9, qualifies; a fall or a
					// bigger jump takes the normal date label below.
					if(tmp >= 0.3 && tmp <= 0.6)
					{
						if(records.size() > 20)
						{
							// With more than 20 readings the plr label needs 21 to 39 readings
							// since the last one, otherwise the point gets a date label; e.g. from
							// lastMarkIndex 0, index 25 is marked and a later rise at index 30 is
							// not.
							if( (i - lastMarkIndex) > 20 && (i - lastMarkIndex) < 40)
							{
								lastMarkIndex = i;
								
								if (((Reading) records.get(i)).getDay() == 1)
									renderer.addXTextLabel(i * 20 + 10, getResources().getString(R.string.plr));
								else
									renderer.addXTextLabel(i * 10 + 10, getResources().getString(R.string.plr));
							}
							else
							{
								if (((Reading) records.get(i)).getDay() == 1)
									renderer.addXTextLabel(i * 20 + 10, ((Reading) records.get(i)).getYear()+ "-" + ((Reading) records.get(i)).getMonth() + "-" + ((Reading) records.get(i)).getDay());
								else
									renderer.addXTextLabel(i * 10 + 10, ((Reading) records.get(i)).getDay() + "");
							}
						}
						else
						{
							// With 20 or fewer readings only the first qualifying rise is marked,
							// since lastMarkIndex stops being 0 once set (unless that rise was at
							// index 0).
							if(lastMarkIndex == 0)
							{
								lastMarkIndex = i;
								
								if (((Reading) records.get(i)).getDay() == 1)
									renderer.addXTextLabel(i * 20 + 10, getResources().getString(R.string.plr));
								else
									renderer.addXTextLabel(i * 10 + 10, getResources().getString(R.string.plr));								
							}
						}						
					}
					else
					{
						// Index 0 or the first day of a month shows year-month-day, any other
						// point only its day; the label X matches the point's X.
						if (((Reading) records.get(i)).getDay() == 1 || i == 0)
							renderer.addXTextLabel(i * 20 + 10, ((Reading) records.get(i)).getYear()+ "-" + ((Reading) records.get(i)).getMonth() + "-" + ((Reading) records.get(i)).getDay());
						else
							renderer.addXTextLabel(i * 10 + 10, ((Reading) records.get(i)).getDay() + "");
					}
				}
				else
				{
					if (((Reading) records.get(i)).getDay() == 1 || i == 0)
						renderer.addXTextLabel(i * 20 + 10, ((Reading) records.get(i)).getYear()+ "-" + ((Reading) records.get(i)).getMonth() + "-" + ((Reading) records.get(i)).getDay());
					else
						renderer.addXTextLabel(i * 10 + 10, ((Reading) records.get(i)).getDay() + "");					
				}
			}
			
			renderer.Y();
			
			// Default Y window is 36 to 38, or 96.8 to 100.4 when tempUnit is 2; if any reading
			// falls outside, the axis runs 2 beyond the data, e.g. a maximum of 39.1 gives a top
			// of 41.1.
			double up = 38;
			double low = 36;
			
			if(tempUnit == 2)
			{
				up = 100.4;
				low = 96.8;
			}
			
			if( series.getMaxY() > up || series.getMinY() < low)
			{
				renderer.setYAxisMax(series.getMaxY() + 2);
				renderer.setYAxisMin(series.getMinY() - 2);
			}
			else
			{
				renderer.setYAxisMax(up);
				renderer.setYAxisMin(low);
			}
			
			dataset.addSeries(series);	

			chartView.invalidate();
		}
	}

	// 解析一行记录，加入表格和曲线
	void addRecordLine() {
		TableRow rowView = (TableRow) getLayoutInflater().inflate(R.layout.tablerow, null);
		TextView dateCell = (TextView) rowView.findViewById(R.id.tid);
		TextView timeCell = (TextView) rowView.findViewById(R.id.ttemp);
		TextView tempCell = (TextView) rowView.findViewById(R.id.tmax);
		TextView statusCell = (TextView) rowView.findViewById(R.id.tmin);
		dateCell.setBackgroundResource(R.drawable.tablebordergreen);
		timeCell.setBackgroundResource(R.drawable.tablebordergreen);
		tempCell.setBackgroundResource(R.drawable.tablebordergreen);
		statusCell.setBackgroundResource(R.drawable.tablebordergreen);
		String line = (String) recordLines.get(dataOffset / 13);
		// The part before the last hyphen holds date, time and temperature separated by spaces;
		// the text after it is the status.
		String content = line.substring(0, line.lastIndexOf("-"));
		dateCell.setText(content.substring(0, content.indexOf(" ")));
		timeCell.setText(content.substring(content.indexOf(" ") + 1, content.lastIndexOf(" ")));
		// The last space-separated token is both shown and parsed as a double, so it must be a
		// plain number.
		String temp = content.substring(content.lastIndexOf(" ") + 1);
		if (prefs.getInt("dw", 1) == 1)
			tempCell.setText(temp + "\u00b0C");
		else
			tempCell.setText(temp + "\u00b0F");
		if (line.lastIndexOf("-") != -1)
			statusCell.setText(line.substring(line.lastIndexOf("-") + 1));
		infoTable.addView(rowView);
		// Running max and min feed the Y axis padding in showLoadedChart.
		double value = Double.parseDouble(temp);
		if (value > maxValue)
			maxValue = value;
		if (value < minValue)
			minValue = value;
		series.add(dataOffset, value);
		// The time text becomes the X label at the point's own offset.
		renderer.addXTextLabel(dataOffset, content.substring(content.indexOf(" ") + 1, content.lastIndexOf(" ")));
		dataOffset += 13;
	}

	// 数据加载完成后刷新曲线
	void showLoadedChart() {
		double range = 1.0;
		dataset.removeSeries(series);
		dataset.addSeries(series);
		if (tempUnit == 1)
			renderer.setRange(new double[] { -13.0, recordLines.size() * 13, -55.0, 125.0 });
		else
			renderer.setRange(new double[] { -13.0, recordLines.size() * 13, -67.0, 257.0 });
		double diff = maxValue - minValue;
		if (!(diff < 1.0))
			range = diff;
		renderer.setYAxisMax(maxValue + range);
		renderer.setYAxisMin(minValue - range);
		pendingPoints.clear();
		chartMinY = -2550.0;
		chartMaxY = 2500.0;
		chartView.invalidate();
		loadingDialog.dismiss();
	}

	/**
	 * Swaps the locale in the app's resource configuration, so strings looked up afterwards use
	 * that language.
	 */
	private void setLocale(java.util.Locale lang) {
		Configuration config = getResources().getConfiguration();
		Resources resources = getResources();
		DisplayMetrics dm = resources.getDisplayMetrics();
		config.locale = lang;
		resources.updateConfiguration(config, dm);
	}

	/**
	 * Cuts each file name at its first dot, e.g. "record.txt" becomes "record", and skips folders;
	 * without mounted external storage only a toast is shown and fileNames keeps its contents.
	 */
	private void scanDataFiles() {
		if (Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			File folder = new File(AppUtils.getDailyDataPath(opType,deviceName));
			if (folder.exists()) {
				File[] logs = folder.listFiles();
				for (int i = 0; i < logs.length; i++) {
					if (logs[i].isFile()) {
						fileNames.add(logs[i].getName().substring(0,logs[i].getName().indexOf(".")));
					}
				}
			}
		} else {
			Toast.makeText(this, getResources().getString(R.string.sdcard_jc), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_info_show);
		// oncreate的时候要添加下列代码
		MyApplication.addActivity(this);
		
		prefs = getSharedPreferences("set", 0);
		rfManager = new DetailManager(this);
		infoLayout = (LinearLayout)findViewById(R.id.info_layout);
		drawLayout = (LinearLayout) findViewById(R.id.draw_layout);
		infoTable = (LinearLayout) findViewById(R.id.infoTable);
		bottomLayout = (LinearLayout) findViewById(R.id.layout_bottom);
		topLayout = (LinearLayout) findViewById(R.id.layout_top);
		realTop = (RelativeLayout) findViewById(R.id.real_top);
		// The launching intent must carry a "name" string and an "op" int.
		deviceName = getIntent().getExtras().getString("name");
		opType = getIntent().getExtras().getInt("op");
		// 1 means Celsius, matching the suffix chosen in addRecordLine; showRecords treats 2 as
		// Fahrenheit.
		tempUnit = prefs.getInt("dw", 1);

		rm = new RecordManager(this);
		totalView = (TextView) findViewById(R.id.total);
		nameView = (TextView) findViewById(R.id.myName);
		addressView = (TextView) findViewById(R.id.raddress);
		dateView = (TextView) findViewById(R.id.rdate);
		tempView = (TextView) findViewById(R.id.rtemp);
		timeView = (TextView) findViewById(R.id.rtime);
		nameView.setText(deviceName);

		// This one series is shared by both load paths, which add points to it and re-add it to
		// the dataset after changes.
		series = new XYSeries("");
		dataset = new XYMultipleSeriesDataset();
		dataset.addSeries(series);
		PointStyle type = PointStyle.CIRCLE;
		XYMultipleSeriesRenderer chartRenderer = new XYMultipleSeriesRenderer();
		XYSeriesRenderer seriesRenderer = new XYSeriesRenderer();
		seriesRenderer.b();
		seriesRenderer.setPointStyle(type);
		seriesRenderer.setFillPoints(false);
		seriesRenderer.setLineWidth(2f);
		seriesRenderer.g();
		chartRenderer.addSeriesRenderer(seriesRenderer);
		renderer = chartRenderer;

		// Both bounds are still 0 here, so the axis has no height until a load path sets it.
		double max = upperBound;
		double min = lowerBound;
		renderer.S();
		renderer.setXAxisMax(100.0);
		renderer.setYAxisMax(min);
		renderer.setYAxisMin(max);
		renderer.k();
		renderer.h();
		renderer.setBackgroundColor(Color.WHITE);
		renderer.U();
		renderer.setXLabels(5);
		// This later black background replaces the white one set above.
		renderer.setBackgroundColor(Color.BLACK);
		renderer.setXLabelsAlign(Paint.Align.LEFT);
		renderer.setAxesColor(Color.BLACK);
		renderer.am();
		renderer.setPointSize(5f);
		renderer.q();
		renderer.setMargins(new int[4]);
		renderer.setMarginsColor(Color.WHITE);
		// With X max at 100 and points 13 apart, about eight points fit on screen; panning reaches
		// the rest.
		renderer.setPanEnabled(true, true);
		renderer.setLabelsColor(Color.WHITE);
		renderer.setShowLegend(false);
		renderer.n();
		renderer.R();
		renderer.Y();

		chartView = ChartFactory.getLineChartView(this, dataset, renderer);

		drawLayout.addView(chartView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));

		gallery = (Gallery) findViewById(R.id.gallery);
		gallery.setOnItemClickListener(new InfoShowItemClickListener(this));
		// Only the file path uses the dialog: it closes at once when no data files exist,
		// otherwise it stays up while InfoLoadTask runs with code 1.
		if (opType == 1) {
			loadingDialog = new ProgressDialog(this);
			loadingDialog.setCanceledOnTouchOutside(false);
			loadingDialog.setCancelable(true);
			loadingDialog.setMessage(getResources().getString(R.string.loadings));
			loadingDialog.show();
			scanDataFiles();
			if (fileNames.size() > 0) {
				new InfoLoadTask(this).execute(1, "");
			} else
				loadingDialog.dismiss();

		} else {
			// 展示
			showRecords();

		}
	}

	Gallery gallery;
	Handler handler = new InfoShowHandler(this);

	/**
	 * X of the next point and, divided by 13, the index of the next line in recordLines; advanced
	 * by 13 in addRecordLine.
	 */
	int dataOffset = 0;
	/**
	 * Raised by loadMore before each further load.
	 */
	int pageIndex = 1;
	/**
	 * True while the top and bottom bars are shown in portrait; changeSize flips it.
	 */
	boolean isFullScreen = true;

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// ondestory的时候添加一行代码
		MyApplication.removeActivity(this);
		super.onDestroy();
	}

	public void pressBack(View view) {
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Toggles between landscape with the top, bottom and title areas hidden and portrait with all
	 * three shown.
	 */
	public void changeSize(View view) {
		if (isFullScreen) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			bottomLayout.setVisibility(View.GONE);
			topLayout.setVisibility(View.GONE);
			realTop.setVisibility(View.GONE);
			isFullScreen = false;
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			bottomLayout.setVisibility(View.VISIBLE);
			topLayout.setVisibility(View.VISIBLE);
			realTop.setVisibility(View.VISIBLE);
			isFullScreen = true;
		}

	}

	public void toWebPage(View view) {
		Intent intent = new Intent(this, WebOperateActivity.class);
		startActivity(intent);
	}

	/**
	 * Reuses loadingDialog, which onCreate creates only when opType is 1, and runs InfoLoadTask
	 * with code 4 for the next page.
	 */
	public void loadMore(View view) {
		pageIndex++;
		loadingDialog.setMessage(getResources().getString(R.string.loadings));
		loadingDialog.show();
		new InfoLoadTask(this).execute(4,"");
	}

	/**
	 * Reapplies the saved language before the default handling: 1 is simplified Chinese, 2
	 * English, and any other value leaves the locale as it is.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		int tmp = prefs.getInt("language", 1);

		if (tmp == 1)
			setLocale(java.util.Locale.SIMPLIFIED_CHINESE);
		else if (tmp == 2)
			setLocale(java.util.Locale.ENGLISH);
		
		super.onConfigurationChanged(newConfig);
	}
}
