/*
 * Builds AChartEngine bar charts from float arrays, places them in a given LinearLayout, and keeps
 * one shared progress dialog. Each openChart overload rescales its input arrays in place to
 * percentages of the largest value and turns them into XYSeries. It then configures a renderer
 * with fixed axis ranges, percent Y labels and X labels taken from ConstantUtil.appsNmae, and
 * replaces the container's views with the new chart. getMax supplies both the scaling divisor and
 * the Y axis maximum. showProgress and hideProgress share the static myProgressDialog, and
 * hideProgress dismisses and clears whatever showProgress last stored.
 */
package com.briteren.app.home.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint.Align;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.briteren.app.home.R;

import org.achartengine.ChartFactory;
import org.achartengine.chart.BarChart.Type;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class ChartUtills {
	/**
	 * One dialog shared by all callers; a second showProgress overwrites the reference, so
	 * hideProgress only reaches the latest one.
	 */
	private static MyProgressDialog myProgressDialog;

	/**
	 * Draws ten bars from usesites, which must hold at least ten entries; the array is overwritten
	 * with its scaled values, so the caller sees percentages afterwards.
	 */
	public static void openChart(Context mContext, LinearLayout chartContainer,float[] usesites) {
		
		int[] x = { 0, 1, 2, 3,4,5,6,7,8,9 };
		float maxcall = getMax(usesites);
		// scale values to a percentage of the largest one; all zeros stay 0
		for(int k=0;k<x.length;k++)
		{
			// For example, 2, 4 and 8 with 8 as the largest become 25, 50 and 100.
			usesites[k]=maxcall==0?0:usesites[k]*100/maxcall;
		}
		XYSeries useSeries = new XYSeries("Calls");
		for(int i=0;i<x.length;i++)
		{
			  useSeries.add(i, usesites[i]);
		}
		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
		dataset.addSeries(useSeries);
		XYSeriesRenderer incomeRenderer = new XYSeriesRenderer();
		incomeRenderer.setColor(mContext.getResources().getColor(R.color.bar_grae_blue));
		incomeRenderer.setFillPoints(false);
		incomeRenderer.setLineWidth(4);
		incomeRenderer.setDisplayChartValues(false);
		
		XYMultipleSeriesRenderer multiRenderer = new XYMultipleSeriesRenderer();
		multiRenderer.setOrientation(XYMultipleSeriesRenderer.Orientation.HORIZONTAL);
		multiRenderer.setXLabels(0);
		multiRenderer.setChartTitleTextSize(0);
		multiRenderer.setAxisTitleTextSize(20);
		multiRenderer.setLabelsTextSize(20);
		multiRenderer.setZoomButtonsVisible(false);
		multiRenderer.setPanEnabled(false, false);
		multiRenderer.setClickEnabled(false);
		multiRenderer.setZoomEnabled(false, false);
		multiRenderer.setShowGrid(false);
		multiRenderer.setFitLegend(false);
		multiRenderer.setShowGrid(false);
		multiRenderer.setZoomEnabled(false);
		multiRenderer.setExternalZoomEnabled(false);
		multiRenderer.setAntialiasing(false);
		multiRenderer.setInScroll(false);
		multiRenderer.setLegendHeight(20);
		multiRenderer.setXLabelsAlign(Align.CENTER);
		multiRenderer.setYLabelsAlign(Align.RIGHT);
		multiRenderer.setTextTypeface("sans_serif", Typeface.NORMAL);
		multiRenderer.setYLabels(5);
		// For non-negative input, the maximum read after scaling is 100 when any value was
		// non-zero and 0 when all were zero.
		multiRenderer.setYAxisMax(Math.max(getMax(usesites), 0));
		multiRenderer.setYAxisMin(0);
		// The x range runs from just below the first bar position 0 to one past the last position
		// 9.
		multiRenderer.setXAxisMin(-0.7);
		multiRenderer.setXAxisMax(10);
		multiRenderer.setBarSpacing(0.3);
		multiRenderer.setBackgroundColor(Color.TRANSPARENT);
		multiRenderer.setMarginsColor(mContext.getResources().getColor(R.color.graph_blue));
		multiRenderer.setApplyBackgroundColor(false);
		multiRenderer.setShowAxes(false);
		multiRenderer.setBackgroundColor(mContext.getResources().getColor(R.color.blue_new));
		multiRenderer.setMargins(new int[] { 50, 60, 30, 40 });
		// appsNmae has exactly ten entries, one per bar position here.
		for (int i = 0; i < x.length; i++) {
			multiRenderer.addXTextLabel(i,ConstantUtil.appsNmae[i]);
		}
		
		// Text labels at 0, 20, 40, 60, 80 and 100 match the percent scale of the data.
		for (int j = 0; j <=100; j+=20) {
			multiRenderer.addYTextLabel(j,j+"%");
		}
		multiRenderer.addSeriesRenderer(incomeRenderer);
		
		// Clearing first means repeated calls replace the chart instead of stacking views.
		chartContainer.removeAllViews();
		View mChart = ChartFactory.getBarChartView(mContext, dataset,multiRenderer, Type.DEFAULT);
		chartContainer.addView(mChart);

	}
	
	/**
	 * Linear scan that returns the largest element; the array must be non-empty because array[0]
	 * seeds the result, and a single-element array returns that element.
	 */
	public static float getMax(float[] array) {
		int len = array.length;
		float temp, max = array[0];
		for (int i = 0; i < len; i++) {
			temp = array[i];
			if (temp > max) {
				max = temp;
			}
		}
		return max;

	}

		/**
		 * Creates a new dialog and stores it in the shared field, replacing any earlier reference.
		 */
		public static void showProgress(Context mContext) {
			myProgressDialog = new MyProgressDialog(mContext);
		}

		/**
		 * Dismisses the stored dialog only when it exists and is showing; any exception is logged,
		 * and the finally block clears the field in every case so the next showProgress starts
		 * fresh.
		 */
		public static void hideProgress() {
			try {
				if (myProgressDialog != null && myProgressDialog.isShowing()) {
					myProgressDialog.dismiss();
				}
			} catch (Exception e) {
				Log.d("logs", e.getMessage());
			} finally {
				myProgressDialog = null;
			}
		}
	/**
	 * Draws two bar series side by side at seven positions, titled useName and blockedName. Both
	 * arrays are rescaled in place against one common maximum so their bars stay comparable.
	 * expense must be at least as long as income because the scaling loop runs over income.length,
	 * and both need at least seven entries for plotting.
	 */
	public static void openChart(Context mContext, LinearLayout chartContainer,
			float[] income, float[] expense,String useName,String blockedName) {
		int[] x = { 0, 1, 2, 3 ,4,5,6 };
		float maxcall = getMax(income);
		float maxb = getMax(expense);
		float absmax=Math.max(maxcall, maxb);
		// scale both series to a percentage of the largest value of either; all zeros stay 0
		for(int k=0;k<income.length;k++)
		{
			// Example: an income maximum of 50 and an expense maximum of 200 give absmax 200, so
			// 50 becomes 25 and 200 becomes 100.
			income[k]=absmax==0?0:(income[k]*100/absmax);
			expense[k]=absmax==0?0:(expense[k]*100/absmax);
		}
		XYSeries incomeSeries = new XYSeries(useName);
		XYSeries expenseSeries = new XYSeries(blockedName);
		for(int i=0;i<x.length;i++)
		{
			incomeSeries.add(i, income[i]);
			expenseSeries.add(i, expense[i]);
		}
		
		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
		// Renderers are added below in the same order as the series, so the first renderer colours
		// incomeSeries and the second colours expenseSeries.
		dataset.addSeries(incomeSeries);
		dataset.addSeries(expenseSeries);
		XYSeriesRenderer incomeRenderer = new XYSeriesRenderer();
		incomeRenderer.setColor(mContext.getResources().getColor(R.color.bar_light_blue));
		incomeRenderer.setFillPoints(false);
		incomeRenderer.setLineWidth(1);
		incomeRenderer.setDisplayChartValues(false);
		XYSeriesRenderer expenseRenderer = new XYSeriesRenderer();
		expenseRenderer.setColor(mContext.getResources().getColor(R.color.bar_orange));
		expenseRenderer.setFillPoints(true);
		expenseRenderer.setLineWidth(1);
		expenseRenderer.setDisplayChartValues(false);
		XYMultipleSeriesRenderer multiRenderer = new XYMultipleSeriesRenderer();
		multiRenderer.setOrientation(XYMultipleSeriesRenderer.Orientation.HORIZONTAL);
		multiRenderer.setXLabels(0);
		multiRenderer.setChartTitleTextSize(20);
		multiRenderer.setAxisTitleTextSize(20);
		multiRenderer.setLabelsTextSize(20);
		multiRenderer.setZoomButtonsVisible(false);
		multiRenderer.setPanEnabled(false, false);
		multiRenderer.setClickEnabled(false);
		multiRenderer.setZoomEnabled(false, false);
		multiRenderer.setFitLegend(true);
		multiRenderer.setShowGrid(false);
		multiRenderer.setZoomEnabled(false);
		multiRenderer.setExternalZoomEnabled(false);
		multiRenderer.setAntialiasing(false);
		multiRenderer.setInScroll(false);
		multiRenderer.setLegendHeight(20);
		multiRenderer.setXLabelsAlign(Align.CENTER);
		multiRenderer.setYLabelsAlign(Align.RIGHT);
		multiRenderer.setTextTypeface("sans_serif", Typeface.NORMAL);
		multiRenderer.setYLabels(5);
		// Both arrays are already scaled, so for non-negative input this is 100 when either held a
		// non-zero value, or 0 when all were zero.
		multiRenderer.setYAxisMax(Math.max(getMax(expense), getMax(income)));
		multiRenderer.setYAxisMin(0);
		multiRenderer.setXAxisMin(-0.6);
		multiRenderer.setXAxisMax(7);
		multiRenderer.setBarSpacing(0.3);
		multiRenderer.setBackgroundColor(Color.TRANSPARENT);
		multiRenderer.setAxesColor(mContext.getResources().getColor(R.color.bar_light_blue));
		multiRenderer.setMarginsColor(mContext.getResources().getColor(R.color.white));
		multiRenderer.setApplyBackgroundColor(false);
		multiRenderer.setMargins(new int[] { 50, 60, 30, 40 });
		for (int i = 0; i < x.length; i++) {
			multiRenderer.addXTextLabel(i,ConstantUtil.appsNmae[i]);
		}
		for (int j = 0; j <=100; j+=20) {
			multiRenderer.addYTextLabel(j,j+"% ");
		}
		multiRenderer.addSeriesRenderer(incomeRenderer);
		multiRenderer.addSeriesRenderer(expenseRenderer);
		chartContainer.removeAllViews();
		View mChart = ChartFactory.getBarChartView(mContext, dataset,multiRenderer, Type.DEFAULT);
		chartContainer.addView(mChart);

	}
	/**
	 * Single-series variant at seven positions titled Sms; usesites is rescaled in place and needs
	 * at least seven entries.
	 */
	public static void openChart(Context mContext, LinearLayout chartContainer,float[] usesites,String sms) {
		
		int[] x = { 0, 1, 2, 3,4,5,6 };
		float maxcall = getMax(usesites);
		// scale values to a percentage of the largest one; all zeros stay 0
		for(int k=0;k<x.length;k++)
		{
			usesites[k]=maxcall==0?0:(usesites[k]*100/maxcall);
		}
		XYSeries useSeries = new XYSeries("Sms");
		for(int i=0;i<x.length;i++)
		{
			  useSeries.add(i, usesites[i]);
		}
		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
		dataset.addSeries(useSeries);
		XYSeriesRenderer incomeRenderer = new XYSeriesRenderer();
		incomeRenderer.setColor(mContext.getResources().getColor(R.color.bar_light_blue));
		incomeRenderer.setFillPoints(false);
		incomeRenderer.setLineWidth(4);
		incomeRenderer.setDisplayChartValues(false);
		
		XYMultipleSeriesRenderer multiRenderer = new XYMultipleSeriesRenderer();
		multiRenderer.setOrientation(XYMultipleSeriesRenderer.Orientation.HORIZONTAL);
		multiRenderer.setXLabels(0);
		multiRenderer.setChartTitleTextSize(20);
		multiRenderer.setAxisTitleTextSize(20);
		multiRenderer.setLabelsTextSize(20);
		multiRenderer.setZoomButtonsVisible(false);
		multiRenderer.setPanEnabled(false, false);
		multiRenderer.setClickEnabled(false);
		multiRenderer.setZoomEnabled(false, false);
		multiRenderer.setFitLegend(true);
		multiRenderer.setShowGrid(false);
		multiRenderer.setZoomEnabled(false);
		multiRenderer.setExternalZoomEnabled(false);
		multiRenderer.setAntialiasing(false);
		multiRenderer.setInScroll(false);
		multiRenderer.setLegendHeight(20);
		multiRenderer.setXLabelsAlign(Align.CENTER);
		multiRenderer.setYLabelsAlign(Align.RIGHT);
		multiRenderer.setTextTypeface("sans_serif", Typeface.NORMAL);
		// The explicit text labels at 0 to 100 are added below regardless of this count.
		multiRenderer.setYLabels(6);
 		multiRenderer.setYAxisMax(Math.max(getMax(usesites), 0));
		multiRenderer.setYAxisMin(0);
		multiRenderer.setXAxisMin(-0.6);
		multiRenderer.setXAxisMax(7);
		multiRenderer.setBarSpacing(0.3);
		multiRenderer.setBackgroundColor(Color.TRANSPARENT);
		multiRenderer.setAxesColor(mContext.getResources().getColor(R.color.bar_light_blue));
		multiRenderer.setMarginsColor(mContext.getResources().getColor(R.color.white));
		multiRenderer.setApplyBackgroundColor(false);
		multiRenderer.setMargins(new int[] { 50, 60, 30, 40 });
		for (int i = 0; i < x.length; i++) {
			// Only the first seven appsNmae entries are used here.
			multiRenderer.addXTextLabel(i,ConstantUtil.appsNmae[i]);
		}
		for (int j = 0; j <=100; j+=20) {
			multiRenderer.addYTextLabel(j,j+"% ");
		}
		multiRenderer.addSeriesRenderer(incomeRenderer);
		
		chartContainer.removeAllViews();
		View mChart = ChartFactory.getBarChartView(mContext, dataset,multiRenderer, Type.DEFAULT);
		chartContainer.addView(mChart);

	}
}
