// Stand-in for the AChartEngine library (not served by any registry), written from the app's calls.
package org.achartengine.renderer;

import android.graphics.Paint.Align;

import java.util.ArrayList;
import java.util.List;

/**
 * The stand-in chart draws only the series colours and the background; the other settings are
 * accepted and not drawn.
 */
public class XYMultipleSeriesRenderer {

    /**
     * Only HORIZONTAL exists in this stub, while AChartEngine also has VERTICAL.
     */
    public enum Orientation {
        HORIZONTAL
    }

    private final List<XYSeriesRenderer> seriesRenderers = new ArrayList<XYSeriesRenderer>();
    private int backgroundColor;
    private boolean applyBackgroundColor;

    public void addSeriesRenderer(XYSeriesRenderer renderer) {
        seriesRenderers.add(renderer);
    }

    public XYSeriesRenderer getSeriesRendererAt(int index) {
        return seriesRenderers.get(index);
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setApplyBackgroundColor(boolean apply) {
        applyBackgroundColor = apply;
    }

    public boolean isApplyBackgroundColor() {
        return applyBackgroundColor;
    }

    /**
     * This setter and each one below ignore their arguments in this stub, whereas AChartEngine
     * applies them to orientation, label counts, text sizes, zoom, pan, grid, axis ranges, margins
     * and custom axis labels.
     */
    public void setOrientation(Orientation orientation) {
    }

    public void setXLabels(int xLabels) {
    }

    public void setYLabels(int yLabels) {
    }

    public void setChartTitleTextSize(float size) {
    }

    public void setAxisTitleTextSize(float size) {
    }

    public void setLabelsTextSize(float size) {
    }

    public void setZoomButtonsVisible(boolean visible) {
    }

    public void setPanEnabled(boolean enabledX, boolean enabledY) {
    }

    public void setClickEnabled(boolean enabled) {
    }

    public void setZoomEnabled(boolean enabledX, boolean enabledY) {
    }

    public void setZoomEnabled(boolean enabled) {
    }

    public void setExternalZoomEnabled(boolean enabled) {
    }

    public void setShowGrid(boolean showGrid) {
    }

    public void setShowAxes(boolean showAxes) {
    }

    public void setFitLegend(boolean fit) {
    }

    public void setLegendHeight(int height) {
    }

    public void setAntialiasing(boolean antialiasing) {
    }

    public void setInScroll(boolean inScroll) {
    }

    public void setXLabelsAlign(Align align) {
    }

    public void setYLabelsAlign(Align align) {
    }

    public void setTextTypeface(String typefaceName, int style) {
    }

    public void setXAxisMin(double min) {
    }

    public void setXAxisMax(double max) {
    }

    public void setYAxisMin(double min) {
    }

    public void setYAxisMax(double max) {
    }

    public void setBarSpacing(double spacing) {
    }

    public void setAxesColor(int color) {
    }

    public void setMarginsColor(int color) {
    }

    public void setMargins(int[] margins) {
    }

    public void addXTextLabel(double x, String text) {
    }

    public void addYTextLabel(double y, String text) {
    }
}
