// Stand-in for the chart library the app was built against (not served by any registry): only the members the app
// calls, under the names it calls them. XY series: points kept in insertion order, no de-duplication by x.
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

public class XYSeries {
	public final String title;
	private final List<double[]> points = new ArrayList<double[]>();

	public XYSeries(String title) {
		this.title = title;
	}

	public void add(double x, double y) {
		points.add(new double[] { x, y });
	}

	/** Clears all points. */
	public void clear() {
		points.clear();
	}

	/** Number of points. */
	public int getItemCount() {
		return points.size();
	}

	/** X of point i. */
	public double getX(int i) {
		return points.get(i)[0];
	}

	/** Y of point i. */
	public double getY(int i) {
		return points.get(i)[1];
	}

	/** Largest Y (-Double.MAX_VALUE when empty). */
	public double getMaxY() {
		double max = -Double.MAX_VALUE;
		for (double[] p : points)
			max = Math.max(max, p[1]);
		return max;
	}

	/** Smallest Y (Double.MAX_VALUE when empty). */
	public double getMinY() {
		double min = Double.MAX_VALUE;
		for (double[] p : points)
			min = Math.min(min, p[1]);
		return min;
	}
}
