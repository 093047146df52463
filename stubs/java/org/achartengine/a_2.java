// Stand-in for the chart library the app was built against (not served by any registry): only the members the app
// calls, under the names it calls them. Chart factory.
package org.achartengine;

import android.content.Context;

public class a_2 {
	/** Line chart view of the dataset, drawn with the renderer. */
	public static b_2 a(Context context, org.achartengine.b.b_2 dataset, org.achartengine.c.d renderer) {
		return new b_2(context, dataset, renderer);
	}
}
