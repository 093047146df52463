// Stand-in for the chart library the app was built against (not served by any registry): only the members the app
// calls, under the names it calls them. Chart view: each series as a polyline in the renderer's x/y range.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class GraphicalView extends View {
	private final XYMultipleSeriesDataset dataset;
	private final XYMultipleSeriesRenderer renderer;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public GraphicalView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
		super(context);
		this.dataset = dataset;
		this.renderer = renderer;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		XYMultipleSeriesRenderer r = renderer;
		canvas.drawColor(r.backgroundColor);
		int[] m = r.margins;
		float left = m[1], top = m[0], w = getWidth() - m[1] - m[3], h = getHeight() - m[0] - m[2];
		double dx = r.xMax - r.xMin, dy = r.yMax - r.yMin;
		if (w <= 0 || h <= 0 || dx == 0 || dy == 0)
			return;
		paint.setStyle(Paint.Style.STROKE);
		for (int s = 0; s < dataset.getSeries().size(); s++) {
			XYSeries series = dataset.getSeries().get(s);
			XYSeriesRenderer sr = s < r.seriesRenderers.size() ? r.seriesRenderers.get(s) : null;
			paint.setColor(r.labelsColor | 0xFF000000);
			paint.setStrokeWidth(sr != null ? sr.lineWidth : 1f);
			float px = 0, py = 0;
			for (int i = 0; i < series.getItemCount(); i++) {
				float x = (float) (left + (series.getX(i) - r.xMin) / dx * w);
				float y = (float) (top + h - (series.getY(i) - r.yMin) / dy * h);
				if (i > 0)
					canvas.drawLine(px, py, x, y, paint);
				canvas.drawCircle(x, y, r.pointSize, paint);
				px = x;
				py = y;
			}
		}
	}
}
