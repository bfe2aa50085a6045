// Stand-in for the AChartEngine library (not served by any registry), written from the app's calls.
package org.achartengine.renderer;

/** Only the colour is used by the stand-in chart; the other settings are accepted and not drawn. */
public class XYSeriesRenderer {
    private int color;

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public void setFillPoints(boolean fill) {
    }

    public void setLineWidth(float lineWidth) {
    }

    public void setDisplayChartValues(boolean display) {
    }
}
