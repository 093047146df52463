// Stand-in for the chart library the app was built against (not served by any registry): only the members the app
// calls, under the names it calls them. Chart view: each series as a polyline in the renderer's x/y range.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

public class b_2 extends View {
	private final org.achartengine.b.b_2 dataset;
	private final org.achartengine.c.d renderer;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public b_2(Context context, org.achartengine.b.b_2 dataset, org.achartengine.c.d renderer) {
		super(context);
		this.dataset = dataset;
		this.renderer = renderer;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		org.achartengine.c.d r = renderer;
		canvas.drawColor(r.backgroundColor);
		int[] m = r.margins;
		float left = m[1], top = m[0], w = getWidth() - m[1] - m[3], h = getHeight() - m[0] - m[2];
		double dx = r.xMax - r.xMin, dy = r.yMax - r.yMin;
		if (w <= 0 || h <= 0 || dx == 0 || dy == 0)
			return;
		paint.setStyle(Paint.Style.STROKE);
		for (int s = 0; s < dataset.getSeries().size(); s++) {
			org.achartengine.b.c series = dataset.getSeries().get(s);
			org.achartengine.c.f sr = s < r.seriesRenderers.size() ? r.seriesRenderers.get(s) : null;
			paint.setColor(r.labelsColor | 0xFF000000);
			paint.setStrokeWidth(sr != null ? sr.lineWidth : 1f);
			float px = 0, py = 0;
			for (int i = 0; i < series.e(); i++) {
				float x = (float) (left + (series.a(i) - r.xMin) / dx * w);
				float y = (float) (top + h - (series.b(i) - r.yMin) / dy * h);
				if (i > 0)
					canvas.drawLine(px, py, x, y, paint);
				canvas.drawCircle(x, y, r.pointSize, paint);
				px = x;
				py = y;
			}
		}
	}
}
