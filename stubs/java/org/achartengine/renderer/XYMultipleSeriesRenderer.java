// Stand-in for the chart library the app was built against (not served by any registry): only the members the app
// calls, under the names it calls them. Renderer of a multi-series XY chart: the values are kept in fields.
package org.achartengine.renderer;

import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

public class XYMultipleSeriesRenderer {
	public final List<XYSeriesRenderer> seriesRenderers = new ArrayList<XYSeriesRenderer>();
	public double xMin = 0, xMax = 100, yMin = 0, yMax = 100;
	/** X-axis text labels as {x, text} pairs, in the order they were added. */
	public final List<Object[]> xLabels = new ArrayList<Object[]>();
	public int backgroundColor, marginsColor, labelsColor, axesColor, labelCount = 5;
	public float pointSize = 3f, textSize = 10f;
	public boolean showLegend = true, showGrid, panX = true, panY = true;
	public int[] margins = new int[4];
	public Paint.Align xLabelsAlign = Paint.Align.CENTER;

	/** Adds a series renderer. */
	public void addSeriesRenderer(XYSeriesRenderer r) {
		seriesRenderers.add(r);
	}

	/** X-axis max. */
	public void setXAxisMax(double max) {
		xMax = max;
	}

	/** Y-axis min. */
	public void setYAxisMin(double min) {
		yMin = min;
	}

	/** Y-axis max. */
	public void setYAxisMax(double max) {
		yMax = max;
	}

	/** Range {xMin, xMax, yMin, yMax}. */
	public void setRange(double[] range) {
		xMin = range[0];
		xMax = range[1];
		yMin = range[2];
		yMax = range[3];
	}

	/** Adds an X-axis text label at x. */
	public void addXTextLabel(double x, String text) {
		xLabels.add(new Object[] { x, text });
	}

	/** Clears the X-axis text labels. */
	public void clearXTextLabels() {
		xLabels.clear();
	}

	/** Background colour. */
	public void setBackgroundColor(int color) {
		backgroundColor = color;
	}

	/** Point size. */
	public void setPointSize(float size) {
		pointSize = size;
	}

	/** Show legend. */
	public void setShowLegend(boolean show) {
		showLegend = show;
	}

	/** Text size. */
	public void setLabelsTextSize(float size) {
		textSize = size;
	}

	/** Show grid. */
	public void setShowGrid(boolean show) {
		showGrid = show;
	}

	/** Pan enabled for x and y. */
	public void setPanEnabled(boolean x, boolean y) {
		panX = x;
		panY = y;
	}

	/** Margins {top, left, bottom, right}. */
	public void setMargins(int[] m) {
		margins = m;
	}

	/** X-label alignment. */
	public void setXLabelsAlign(Paint.Align align) {
		xLabelsAlign = align;
	}

	/** Number of axis labels. */
	public void setXLabels(int count) {
		labelCount = count;
	}

	/** Margins colour. */
	public void setMarginsColor(int color) {
		marginsColor = color;
	}

	/** Labels colour. */
	public void setLabelsColor(int color) {
		labelsColor = color;
	}

	/** Axes colour. */
	public void setAxesColor(int color) {
		axesColor = color;
	}

	// Appearance setters whose arguments the callers no longer pass.
	public void S() {
	}

	public void k() {
	}

	public void h() {
	}

	public void q() {
	}

	public void U() {
	}

	public void am() {
	}

	public void y() {
	}

	public void R() {
	}

	public void Y() {
	}

	public void n() {
	}

	public void I() {
	}
}
