// Stand-in for the AChartEngine library (not served by any registry), written from the app's calls.
package org.achartengine.chart;

public class BarChart {

    public enum Type {
        DEFAULT
    }
}
