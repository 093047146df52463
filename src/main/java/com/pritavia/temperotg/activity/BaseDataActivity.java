/*
 * Plots stored temperature readings as a line chart and, when the screen is created, looks for an
 * ovulation-day hint. onCreate builds one empty series and configures the renderer. It then wraps
 * both in a line chart view placed in the baseCurve layout, and only after that calls
 * refreshChart, which needs that view in order to redraw. refreshChart reloads the readings from
 * DetailManager into the records field and rebuilds the series. onCreate then scans records for a
 * rise between neighbouring readings and writes the hint into the plr text. forward and next both
 * just repeat refreshChart.
 */
package com.pritavia.temperotg.activity;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pritavia.temperotg.R;
import com.pritavia.temperotg.data.Reading;
import com.pritavia.temperotg.util.DetailManager;

import java.util.Calendar;
import java.util.List;
import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class BaseDataActivity extends Activity {
	private RelativeLayout chartLayout;
	private GraphicalView chartView;
	private XYMultipleSeriesDataset dataset;
	private XYMultipleSeriesRenderer chartRenderer;
	private XYSeries dataSeries;
	/**
	 * Raw list of Reading objects, replaced on each refreshChart call by whatever the store
	 * returns, null included.
	 */
	List records = null;
	private DetailManager recordStore;
	private TextView tipText;
	/**
	 * The series is taken out of the dataset before it is cleared and refilled, and is put back
	 * afterwards; invalidate then redraws the view. A null list returns early and leaves the
	 * plotted points as they were.
	 */
	private void refreshChart() {
		records = recordStore.getDetails();
		if (records == null)
			return;
		dataset.removeSeries(dataSeries);
		dataSeries.clear();
		for (int i = 0; i < records.size(); i++) {
			// Readings are spaced 10 apart on x, so reading 0 sits at 0 and reading 3 at 30. The
			// same x is passed to the renderer with the reading's day as text.
			dataSeries.add(i * 10, ((Reading) records.get(i)).getTemperature());
			chartRenderer.addXTextLabel(i * 10, ((Reading) records.get(i)).getDay() + "");
		}
		dataset.addSeries(dataSeries);
		chartView.invalidate();
	}
	/**
	 * Like next below, this reloads the whole list rather than moving to another day.
	 */
	public void forward(View view){
		refreshChart();
	}
	public void next(View view){
		refreshChart();
	}
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_base_data);
		chartLayout = (RelativeLayout) findViewById(R.id.baseCurve);
		tipText = (TextView) findViewById(R.id.plr);
		recordStore = new DetailManager(this);
		Calendar c = Calendar.getInstance();
		c.get(Calendar.YEAR);// 获取年份
		c.get(Calendar.MONTH);// 获取月份
		c.get(Calendar.DATE);// 获取日
		dataSeries = new XYSeries("");// 设置标题
		dataset = new XYMultipleSeriesDataset();
		dataset.addSeries(dataSeries);
		// 设定样式，空心，还是实心等等，方形，圆形、三角等
		PointStyle style = PointStyle.CIRCLE;

	
		XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
		XYSeriesRenderer seriesRenderer = new XYSeriesRenderer();
		
		seriesRenderer.b();
		seriesRenderer.setPointStyle(style);
		seriesRenderer.setFillPoints(false);// 是不是实心
		seriesRenderer.setLineWidth(2.0f);// 折线线条粗细
		seriesRenderer.g();
		renderer.addSeriesRenderer(seriesRenderer);// 添加样式			
		// 设定坐标系
		chartRenderer = renderer;
		chartRenderer.S();
		// An x range ending at 100 fits readings 0 to 10 at the step of 10 used in refreshChart.
		// The y range starts as 36.0 to 36.6, and the panning enabled below lets the user scroll
		// to points outside it.
		chartRenderer.setXAxisMax(100.0);
		chartRenderer.setYAxisMax(36.6);
		chartRenderer.setYAxisMin(36.0);
		chartRenderer.k();
		chartRenderer.h();
		// 背景颜色
		chartRenderer.setBackgroundColor(Color.WHITE);
		chartRenderer.U();
		// 字体的大小
		chartRenderer.setXLabels(10);
		// x轴坐标下数字的方向
		chartRenderer.setXLabelsAlign(Paint.Align.LEFT);
		chartRenderer.am();
		chartRenderer.setPointSize(5.0f);
		chartRenderer.setShowGrid(true);
		chartRenderer.setMargins(new int[4]);
		
		chartRenderer.setMarginsColor(0);
		//拖动，点击的设置
		chartRenderer.setPanEnabled(true,true);
		// 标签的颜色
		chartRenderer.setLabelsColor(Color.GRAY);
		chartRenderer.setShowLegend(false);
		chartRenderer.n();
		chartRenderer.R();
		chartRenderer.setLabelsTextSize(100.0f);
		chartRenderer.setAxesColor(Color.WHITE);
		chartRenderer.Y();	
		// 添加视图
		chartView = ChartFactory.getLineChartView(this, dataset,
				chartRenderer);
		chartLayout.addView(chartView,
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.FILL_PARENT));
		// 加载数据
		refreshChart();
		// 后一天比前一天体温升高0.3~0.6度时，提示排卵日
		if(records.size()>0){
			// Each reading is compared with the next one, and the last reading has no successor,
			// so it is skipped. Every matching pair overwrites the text, so the last match wins.
			// The number shown is the list position plus one, not getDay. Example: 36.1, 36.2,
			// 36.6 gives a rise of about 0.4 at i = 1, so the text names day 2.
			for(int i=0;i<records.size();i++){
				if(i!=records.size()-1){
					double s=((Reading) records.get(i+1)).getTemperature()-((Reading) records.get(i)).getTemperature();
					if(s>=0.3&&s<=0.6){
						tipText.setText("本月" + (i+1) + "号为排卵日");
					}
				}
			}			
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.base_data, menu);
		return true;
	}

}
