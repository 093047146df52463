// Stand-in for the chart library the app was built against (not served by any registry): only the members the app
// calls, under the names it calls them. Renderer of one series (appearance only).
package org.achartengine.renderer;

import org.achartengine.chart.PointStyle;

public class XYSeriesRenderer {
	public PointStyle pointStyle;
	public boolean fillPoints;
	public float lineWidth = 1f;

	/** Appearance setter whose argument the caller no longer passes. */
	public void b() {
	}

	/** Appearance setter whose argument the caller no longer passes. */
	public void g() {
	}

	public void setPointStyle(PointStyle style) {
		pointStyle = style;
	}

	public void setFillPoints(boolean fill) {
		fillPoints = fill;
	}

	public void setLineWidth(float width) {
		lineWidth = width;
	}
}
