// Stand-in for the chart library the app was built against (not served by any registry): only the members the app
// calls, under the names it calls them. Dataset of XY series.
package org.achartengine.b;

import java.util.ArrayList;
import java.util.List;

public class b_2 {
	private final List<c> series = new ArrayList<c>();

	/** Adds a series. */
	public void a(c s) {
		series.add(s);
	}

	/** Removes a series; absent ones are ignored. */
	public void b(c s) {
		series.remove(s);
	}

	public List<c> getSeries() {
		return series;
	}
}
