// Stand-in for the chart library the app was built against (not served by any registry): only the members the app
// calls, under the names it calls them. Renderer of one series (appearance only).
package org.achartengine.c;

public class f {
	public org.achartengine.a.e pointStyle;
	public boolean fillPoints;
	public float lineWidth = 1f;

	/** Appearance setter whose argument the caller no longer passes. */
	public void b() {
	}

	/** Appearance setter whose argument the caller no longer passes. */
	public void g() {
	}

	public void a(org.achartengine.a.e style) {
		pointStyle = style;
	}

	public void a(boolean fill) {
		fillPoints = fill;
	}

	public void a(float width) {
		lineWidth = width;
	}
}
