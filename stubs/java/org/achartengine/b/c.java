// Stand-in for the chart library the app was built against (not served by any registry): only the members the app
// calls, under the names it calls them. XY series: points kept in insertion order, no de-duplication by x.
package org.achartengine.b;

import java.util.ArrayList;
import java.util.List;

public class c {
	public final String title;
	private final List<double[]> points = new ArrayList<double[]>();

	public c(String title) {
		this.title = title;
	}

	public void add(double x, double y) {
		points.add(new double[] { x, y });
	}

	/** Clears all points. */
	public void c() {
		points.clear();
	}

	/** Number of points. */
	public int e() {
		return points.size();
	}

	/** X of point i. */
	public double a(int i) {
		return points.get(i)[0];
	}

	/** Y of point i. */
	public double b(int i) {
		return points.get(i)[1];
	}

	/** Largest Y (-Double.MAX_VALUE when empty). */
	public double i() {
		double max = -Double.MAX_VALUE;
		for (double[] p : points)
			max = Math.max(max, p[1]);
		return max;
	}

	/** Smallest Y (Double.MAX_VALUE when empty). */
	public double g() {
		double min = Double.MAX_VALUE;
		for (double[] p : points)
			min = Math.min(min, p[1]);
		return min;
	}
}
