// Stand-in for the AChartEngine library (not served by any registry), written from the app's calls.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

/** Draws each series as bars side by side at its x points, heights scaled to the largest y. */
public class GraphicalView extends View {
    private final XYMultipleSeriesDataset dataset;
    private final XYMultipleSeriesRenderer renderer;
    private final Paint paint = new Paint();

    public GraphicalView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        super(context);
        this.dataset = dataset;
        this.renderer = renderer;
    }

    /**
     * Only bars are drawn, with no axes, labels, titles or legend, unlike AChartEngine, which
     * draws these from the renderer settings.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (renderer.isApplyBackgroundColor()) {
            canvas.drawColor(renderer.getBackgroundColor());
        }
        int seriesCount = dataset.getSeriesCount();
        int points = 0;
        double max = 0;
        for (int s = 0; s < seriesCount; s++) {
            XYSeries series = dataset.getSeriesAt(s);
            points = Math.max(points, series.getItemCount());
            for (int i = 0; i < series.getItemCount(); i++) {
                if (series.getY(i) > max) {
                    max = series.getY(i);
                }
            }
        }
        if (points == 0 || max <= 0) {
            return;
        }
        float height = getHeight();
        float slot = (float) getWidth() / points;
        float bar = slot * 0.7f / seriesCount;
        for (int s = 0; s < seriesCount; s++) {
            XYSeries series = dataset.getSeriesAt(s);
            paint.setColor(renderer.getSeriesRendererAt(s).getColor());
            for (int i = 0; i < series.getItemCount(); i++) {
                double y = series.getY(i);
                if (y > 0) {
                    // Each x value is used directly as a slot index, not scaled to the renderer's
                    // x range as AChartEngine does.
                    float left = (float) series.getX(i) * slot + slot * 0.15f + s * bar;
                    canvas.drawRect(left, height - (float) (y / max * height), left + bar, height, paint);
                }
            }
        }
    }
}
