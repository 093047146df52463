/*
 * Shows readings from a remote server on three swipeable pages (a line chart, a live value with
 * its limits, and a history table), opening on the live page. onCreate builds the pages, two
 * overlay radio buttons and the chart, then starts LoadDataTask. connectDevice performs the login
 * exchange on a socket and, on success, hands the socket to SocketReadThread and sends "start"
 * through sendCommand. The static helpers addChartPoint, addTableRow and showRealData update the
 * views from readings and share the rowIndex counter. onDestroy sends "stop", clears the running
 * flag and removes the overlay buttons.
 */
package com.pritavia.temperotg.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.pritavia.temperotg.R;
import com.pritavia.temperotg.adapter.ViewListPagerAdapterAlt;
import com.pritavia.temperotg.util.AppUtils;
import com.pritavia.temperotg.util.MyApplication;

import java.io.BufferedInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class RemoteShowActivity extends Activity
{
	private LinearLayout rootLayout;
	TextView maxText;
	TextView minText;
	TextView modelText;
	TextView userText;
	private TextView tempText;
	private ImageView showImage;
	private SharedPreferences preferences;
	private WindowManager windowManager;
	private RelativeLayout curveLayout;
	private android.view.WindowManager.LayoutParams layoutParams;

	XYSeries dataSeries;
	GraphicalView chartView;

	public Socket socket;
	XYMultipleSeriesDataset dataset;
	private XYMultipleSeriesRenderer renderer;

	ViewPager viewPager;
	private List pageViews = new ArrayList();
	
	private long lastPressTime = 0;

	RadioButton leftButton;
	RadioButton rightButton;
	TextView realDataText;
	
	ViewPager.OnPageChangeListener pageChangeListener = new ModeChangeListener(this);
	/**
	 * Cleared in onDestroy after "stop" has been queued.
	 */
	boolean running = true;
	private SharedPreferences.Editor editor;
	String value = "0";
	boolean loopRunning = true;
	/**
	 * Receives message 1 from connectDevice when a login is rejected.
	 */
	Handler handler = new DataHandler(this);

	/**
	 * Built in onCreate from the AppUtils credentials, so connectDevice must not run before
	 * onCreate.
	 */
	private String loginMessage;
	
	/**
	 * Logs in to the remote server and starts reading data from it.
	 * Returns "---" when the login is rejected.
	 */
	final String connectDevice()
	{
		try
		{
			// Every read overwrites this buffer; only the last read, the reply to the login
			// message, is decoded.
			byte[] buffer = new byte[4096];
			// Only the host part before the first colon is used; the port is fixed at 16000
			// whatever SERVER_HOST holds after the colon.
			final String IP = AppUtils.SERVER_HOST.split(":")[0];
			final int PORT = 16000;

			Socket socket = new Socket();
			// Waits up to 2000 ms; a timeout or refusal throws and ends in the catch, which
			// returns "".
			socket.connect(new InetSocketAddress(IP, PORT), 2000);
			BufferedInputStream input = new BufferedInputStream(socket.getInputStream());
			// Consumes the server's first message without looking at it.
			input.read(buffer);
			OutputStream outputStream = socket.getOutputStream();
			outputStream.write(new byte[]
			{ 0x65 });
			outputStream.flush();
			// Reads and discards the reply to the single byte just sent.
			input.read(buffer);
			outputStream.write(loginMessage.getBytes());
			int count = input.read(buffer);
			// Math.max turns the -1 of a closed stream into an empty string, which fails the check
			// below and takes the rejection path.
			String string = new String(buffer, 0, Math.max(count, 0));
			if (string.contains("device ipaddress"))
			{
				// Reads on the accepted socket give up after 1000 ms, so the reader thread is not
				// held forever by a blocking read.
				socket.setSoTimeout(1000);
				new SocketReadThread(this, socket).start();
				// Sent only after the reader thread has started, so the first replies have a
				// reader.
				sendCommand(socket, "start");
				this.socket = socket;
				return "";
			}
			else
			{
				// On rejection the socket is closed, the stored password cleared, the handler
				// told, and the calling thread sleeps 3 s before returning "---".
				socket.close();
				AppUtils.password = "";
				handler.sendEmptyMessage(1);
				Thread.sleep(3000);
				return "---";
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// An exception also yields "", the same value as a successful login; only "---" marks a
		// rejection.
		return "";
	}

	/** Adds a reading to the curve at the current row index. */
	static void addChartPoint(RemoteShowActivity activity, String reading)
	{
		// X is the current rowIndex, which only addTableRow advances, so a point added before its
		// table row shares that row's number.
		activity.xValue = activity.rowIndex;
		// Throws NumberFormatException when the reading is not numeric, before the chart is
		// touched.
		activity.yValue = Double.parseDouble(reading);
		// The series is removed and re-added around the new point, and invalidate redraws the
		// chart.
		activity.dataset.removeSeries(activity.dataSeries);
		activity.dataSeries.add(activity.xValue, activity.yValue);
		activity.dataset.addSeries(activity.dataSeries);
		activity.chartView.invalidate();
	}

	/** Appends a row to the history table, coloured by the given colour code. */
	static void addTableRow(RemoteShowActivity activity, String temp, String max, String min, String colorCode)
	{
		TableRow tableRow = (TableRow)activity.getLayoutInflater().inflate(R.layout.tablerow1, null);
		TextView idText = (TextView)tableRow.findViewById(R.id.tid1);
		TextView tempCell = (TextView)tableRow.findViewById(R.id.ttemp1);
		TextView maxCell = (TextView)tableRow.findViewById(R.id.tmax1);
		TextView minCell = (TextView)tableRow.findViewById(R.id.tmin1);
		idText.setText(String.valueOf(activity.rowIndex));
		tempCell.setText(temp);
		maxCell.setText(max);
		minCell.setText(min);
		// The checks run in order and a later match overwrites an earlier one: "rb" ends blue; a
		// code with none of r, g or b keeps the layout's default background.
		if (colorCode.contains("r"))
		{
			idText.setBackgroundResource(R.drawable.tableborderred);
			tempCell.setBackgroundResource(R.drawable.tableborderred);
			maxCell.setBackgroundResource(R.drawable.tableborderred);
			minCell.setBackgroundResource(R.drawable.tableborderred);
		}
		if (colorCode.contains("g"))
		{
			idText.setBackgroundResource(R.drawable.tablebordergreen);
			tempCell.setBackgroundResource(R.drawable.tablebordergreen);
			maxCell.setBackgroundResource(R.drawable.tablebordergreen);
			minCell.setBackgroundResource(R.drawable.tablebordergreen);
		}
		if (colorCode.contains("b"))
		{
			idText.setBackgroundResource(R.drawable.tableborderblue);
			tempCell.setBackgroundResource(R.drawable.tableborderblue);
			maxCell.setBackgroundResource(R.drawable.tableborderblue);
			minCell.setBackgroundResource(R.drawable.tableborderblue);
		}
		// The row shows rowIndex before the increment, so the first row is numbered 1.
		activity.tableLayout.addView(tableRow);
		activity.rowIndex++;
	}

	/** Shows the current reading, its limits and the device info on the live page. */
	static void showRealData(RemoteShowActivity activity, String temp, String max, String min, String colorCode, String model, String user)
	{
		activity.modelText.setText(model);
		activity.userText.setText(user);
		// Same precedence as in addTableRow: blue beats green beats red, and with no match the
		// previous colour stays.
		if (colorCode.contains("r"))
		{
			activity.realDataText.setTextColor(Color.RED);
		}
		if (colorCode.contains("g"))
		{
			activity.realDataText.setTextColor(Color.GREEN);
		}
		if (colorCode.contains("b"))
		{
			activity.realDataText.setTextColor(Color.BLUE);
		}
		activity.realDataText.setText(temp);
		// Each limit shows its value, then its localized label on a second line.
		activity.maxText.setText(max + "\n" + activity.getResources().getString(R.string.rtmax));
		activity.minText.setText(min + "\n" + activity.getResources().getString(R.string.rtmin));
	}

	double yValue;
	double xValue;
	TableLayout tableLayout;
	int rowIndex = 1;
	/**
	 * Does nothing for a null or unconnected socket; the write runs on its own thread because
	 * Android forbids network I/O on the main thread.
	 */
	private void sendCommand(final Socket socket, final String command)
	{
		if ((socket != null) && socket.isConnected())
		{
			new SocketWriteThread(this, socket, command).start();
		}
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_remote_show);
		MyApplication.addActivity(this);
		rootLayout = (LinearLayout)findViewById(R.id.remote_layout);
		preferences = getSharedPreferences("set", MODE_PRIVATE);
		viewPager = (ViewPager)findViewById(R.id.rvp);
		viewPager.addOnPageChangeListener(pageChangeListener);
		preferences = getSharedPreferences("set", MODE_PRIVATE);
		editor = preferences.edit();
		// Three CRLF-separated "key:value" lines, the last without a trailing CRLF; connectDevice
		// sends it as is.
		loginMessage = "user name:" + AppUtils.loginName + "\r\n" + "user password:" + AppUtils.loginPassword + "\r\n" + "ResetLogin:" + "ResetLogin";
		LayoutInflater layoutInflater = getLayoutInflater();
		View page1 = layoutInflater.inflate(R.layout.remotepager1, null);
		curveLayout = (RelativeLayout)page1.findViewById(R.id.relaCurve);
		View page2 = layoutInflater.inflate(R.layout.remotepager2, null);
		realDataText = (TextView)page2.findViewById(R.id.realdata);
		tempText = (TextView)findViewById(R.id.itemp);
		tempText.setText(AppUtils.loginName);
		maxText = (TextView)page2.findViewById(R.id.realMax);
		minText = (TextView)page2.findViewById(R.id.realMin);
		modelText = (TextView)page2.findViewById(R.id.pmodel);
		userText = (TextView)page2.findViewById(R.id.puser);
		showImage = (ImageView)page2.findViewById(R.id.showSrc);
		View page3 = layoutInflater.inflate(R.layout.remotepager3, null);
		tableLayout = (TableLayout)page3.findViewById(R.id.table);
		pageViews.add(page1);
		pageViews.add(page2);
		pageViews.add(page3);
		windowManager = (WindowManager)getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		layoutParams = new WindowManager.LayoutParams();
		// An overlay window type, which needs the system-alert-window permission; the two flags
		// let touches outside each 130 by 50 button reach the activity underneath.
		layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		layoutParams.format = 1;
		layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		layoutParams.x = 0;
		layoutParams.y = 0;
		layoutParams.width = 130;
		layoutParams.height = 50;
		leftButton = (RadioButton)getLayoutInflater().inflate(R.layout.leftbutton, null);
		leftButton.setOnClickListener(new CurveModeToggleListener(this));
		// The same params object serves both buttons; gravity is set before each addView so one
		// sits left and the other right.
		layoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		windowManager.addView(leftButton, layoutParams);
		rightButton = (RadioButton)getLayoutInflater().inflate(R.layout.rightbutton, null);
		rightButton.setOnClickListener(new TableModeToggleListener(this));
		layoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		windowManager.addView(rightButton, layoutParams);
		ViewListPagerAdapterAlt viewListPagerAdapter = new ViewListPagerAdapterAlt(pageViews);
		viewPager.setAdapter(viewListPagerAdapter);
		// Index 1 is page2, the live reading page; page1 (chart) and page3 (table) are reached by
		// swiping.
		viewPager.setCurrentItem(1);
		dataSeries = new XYSeries("Remote");
		dataset = new XYMultipleSeriesDataset();
		dataset.addSeries(dataSeries);
		PointStyle style = PointStyle.CIRCLE;

		XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
		XYSeriesRenderer seriesRenderer = new XYSeriesRenderer();
		seriesRenderer.b();
		seriesRenderer.setPointStyle(style);
		seriesRenderer.setFillPoints(true);
		seriesRenderer.setLineWidth(3.0F);
		seriesRenderer.g();

		renderer.addSeriesRenderer(seriesRenderer);
		this.renderer = renderer;
		renderer.S();
		// X runs to 500 and Y from 0 to 100; readings outside that band are drawn off-scale unless
		// the user pans, and panning is enabled only vertically.
		renderer.setXAxisMax(500.0);
		renderer.setYAxisMin(0.0);
		renderer.setYAxisMax(100.0);
		renderer.k();
		renderer.h();
		renderer.setBackgroundColor(Color.WHITE);
		renderer.setShowGrid(false);
		renderer.setLabelsColor(Color.GREEN);
		renderer.setLabelsTextSize(10.0F);
		renderer.U();
		renderer.setXLabels(5);
		// Margins are top, left, bottom, right: 60 px on the left and 30 px at the bottom.
		renderer.setMargins(new int[]
		{ 0, 60, 30, 0 });
		renderer.am();
		renderer.setXLabelsAlign(Paint.Align.RIGHT);
		renderer.setPointSize(2.0F);
		renderer.setShowLegend(true);
		// Alpha 0 makes the margin area fully transparent.
		renderer.setMarginsColor(Color.argb(0, 10, 10, 10));
		renderer.setPanEnabled(false, true);
		renderer.y();
		renderer.I();
		renderer.R();
		chartView = ChartFactory.getLineChartView(this, dataset, renderer);
		// The chart fills curveLayout on the first page.
		curveLayout.addView(chartView, new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));
		// Started last, once the chart, table and text views that the static helpers write to
		// exist.
		new LoadDataTask(this).execute();
	}	

	@Override
	protected void onDestroy()
	{
		// "stop" goes out before running is cleared; if no login succeeded the socket is null and
		// sendCommand skips it.
		sendCommand(socket, "stop");
		running = false;
		// The buttons were added through the application's window manager, so they would stay on
		// screen after this activity unless removed here.
		windowManager.removeView(leftButton);
		windowManager.removeView(rightButton);
		MyApplication.removeActivity(this);
		super.onDestroy();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}
	public void pressBack(View view)
	{
		onBackPressed();
	}
	public void toWebPage(View view)
	{
		startActivity(new Intent(this, WebOperateActivity.class));
	}
}
