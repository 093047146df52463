// Stand-in for the chart library the app was built against (not served by any registry): only the members the app
// calls, under the names it calls them. Point style of a series.
package org.achartengine.chart;

public enum PointStyle {
	CIRCLE
}
