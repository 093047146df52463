// Stand-in for the chart library the app was built against (not served by any registry): only the members the app
// calls, under the names it calls them. Dataset of XY series.
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

public class XYMultipleSeriesDataset {
	private final List<XYSeries> series = new ArrayList<XYSeries>();

	/** Adds a series. */
	public void addSeries(XYSeries s) {
		series.add(s);
	}

	/** Removes a series; absent ones are ignored. */
	public void removeSeries(XYSeries s) {
		series.remove(s);
	}

	public List<XYSeries> getSeries() {
		return series;
	}
}
