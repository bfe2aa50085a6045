/*
 * Robolectric tests of the four per-day reports (calls, SMS, apps and sites) against the backend's
 * records for the logged-in account. perDay opens a report and waits for the row count of each
 * range: 7 by default, then 1, then 30. It checks the rows' text and the chart's bars, and checks
 * that a range switch or a refresh puts in a new chart view. Expected day cells are computed at
 * run time with the default locale and time zone. The static helpers are also used by TopTenTest.
 */
package com.briteren.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.briteren.app.home.activities.report.AppGraphActivity;
import com.briteren.app.home.activities.report.CallsGraphActivity;
import com.briteren.app.home.activities.report.SmsActivity;
import com.briteren.app.home.activities.report.WebReportActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Backend;

/** Jobs 20-23: the per-day reports (Anna's records in stubs/backend/data/reports.csv), and their date text. */
public class ReportsTest extends BackendTest {

    @Before
    public void login() {
        // Every test starts logged in with the same account, so all reports read that account's
        // records.
        loggedInAs("anna@example.com", "101", "ET");
    }

    /** The texts of a list row, each followed by "|". */
    static String row(ListView list, int position) {
        // Each child of the row must be a TextView. The cells are joined with "|" after each one,
        // for example "weekday|date|6 Usage|1 Blocked|".
        ViewGroup row = (ViewGroup) list.getAdapter().getView(position, null, list);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < row.getChildCount(); i++) {
            text.append(((TextView) row.getChildAt(i)).getText()).append('|');
        }
        return text.toString();
    }

    static int count(ListView list) {
        // A null adapter counts as zero rows, so waits that start before the first answer do not
        // throw.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    static void tap(Activity screen, int id) {
        // Unlike LoginTest.tap, this takes a view id. It also idles the main looper so that posted
        // work runs.
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps refresh: the progress shows and goes once the answer is in. */
    static void refresh(Activity screen, int id) throws Exception {
        screen.findViewById(id).performClick();
        // The latest dialog is read right after the click with no idle, so the progress must be
        // shown inside the click handler. The wait then ends when the progress closes, on success
        // or on failure.
        final Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        waitFor(() -> !progress.isShowing());
    }

    /** The bars the chart's view draws (it must be the chart's only view). */
    static int bars(LinearLayout chart) {
        // Exactly one child is required, so child 0 is the chart view. Drawing it into a plain
        // Canvas lets the shadow count the drawRect calls, which are taken as bars.
        assertEquals(1, chart.getChildCount());
        Canvas canvas = new Canvas();
        chart.getChildAt(0).draw(canvas);
        return shadowOf(canvas).getRectPaintHistoryCount();
    }

    private static String day(int daysAgo) {
        Calendar date = Calendar.getInstance();
        date.add(Calendar.DATE, -daysAgo);
        // The pattern gives the first two cells of a row in row's format. Calendar.add handles
        // month and year boundaries, so for example 29 days ago can fall in the previous month.
        return new SimpleDateFormat("EEEE|dd MMM yyyy|").format(date.getTime());
    }

    /** Opens a per-day report (7 days), switches to Today and 30 days, refreshes; today's row is checked. */
    private static void perDay(Class<? extends Activity> screen, int listId, int chartId, int refreshId, String today)
            throws Exception {
        Activity report = Robolectric.buildActivity(screen).setup().get();
        final ListView list = (ListView) report.findViewById(listId);
        LinearLayout chart = (LinearLayout) report.findViewById(chartId);
        // The default range lists 7 days, newest first: row 0 is today and row 6 is six days ago.
        waitFor(() -> count(list) == 7);
        assertEquals(day(0) + today, row(list, 0));
        assertTrue(row(list, 6).startsWith(day(6)));
        assertTrue(bars(chart) > 0);
        // The current chart view is kept so the next step can check that a range switch puts in a
        // different view.
        View shown = chart.getChildAt(0);

        tap(report, R.id.r1);
        waitFor(() -> count(list) == 1);
        assertEquals(day(0) + today, row(list, 0));
        assertNotSame(shown, chart.getChildAt(0));
        assertTrue(bars(chart) > 0);

        // The 30-day range runs from today, in row 0, back to 29 days ago, in row 29.
        tap(report, R.id.r30);
        waitFor(() -> count(list) == 30);
        assertTrue(row(list, 29).startsWith(day(29)));
        shown = chart.getChildAt(0);

        // A refresh keeps the 30-day range, shows today's counts again and draws a new chart.
        refresh(report, refreshId);
        assertEquals(30, count(list));
        assertEquals(day(0) + today, row(list, 0));
        assertNotSame(shown, chart.getChildAt(0));
        assertTrue(bars(chart) > 0);
    }

    /** Refreshes with the stand-in down: the progress goes and the failure is told; the stand-in is started again. */
    static void refreshWithoutBackend(Activity screen, int refreshId) throws Exception {
        // Resetting first means a toast from an earlier step cannot satisfy the wait. refresh
        // still requires the progress to close even though the request fails.
        ShadowToast.reset();
        Backend.stop();
        try {
            refresh(screen, refreshId);
            waitForToast("Something went wrong..Try Again!");
        } finally {
            Backend.start();
        }
    }

    /** Opens a per-day report, then refreshes it with the stand-in down. */
    private static void failedRefresh(Class<? extends Activity> screen, int listId, int refreshId) throws Exception {
        Activity report = Robolectric.buildActivity(screen).setup().get();
        final ListView list = (ListView) report.findViewById(listId);
        // The first load must finish before Backend stops, so the failure comes from the refresh
        // and not from the initial load.
        waitFor(() -> count(list) == 7);
        refreshWithoutBackend(report, refreshId);
    }

    @Test
    public void refreshWithoutAnAnswerSaysSo() throws Exception {
        failedRefresh(CallsGraphActivity.class, R.id.list_item_calls, R.id.id_referesh_img_calls);
        failedRefresh(SmsActivity.class, R.id.list_itemsms, R.id.id_referesh_img_sms);
        failedRefresh(AppGraphActivity.class, R.id.list_itemapp, R.id.id_referesh_img_apps);
        failedRefresh(WebReportActivity.class, R.id.list_itemweb, R.id.id_referesh_img_web);
    }

    @Test
    public void callsPerDay() throws Exception {
        // The expected text is the cells after the date. SMS rows carry a single count cell, while
        // the other reports carry a usage cell and a blocked cell.
        perDay(CallsGraphActivity.class, R.id.list_item_calls, R.id.chartcall, R.id.id_referesh_img_calls, "6 Usage|1 Blocked|");
    }

    @Test
    public void smsPerDay() throws Exception {
        perDay(SmsActivity.class, R.id.list_itemsms, R.id.chartsms, R.id.id_referesh_img_sms, "8 sms|");
    }

    @Test
    public void appsPerDay() throws Exception {
        perDay(AppGraphActivity.class, R.id.list_itemapp, R.id.chartapp, R.id.id_referesh_img_apps, "16 Usage|3 Blocked|");
    }

    @Test
    public void sitesPerDay() throws Exception {
        perDay(WebReportActivity.class, R.id.list_itemweb, R.id.chartweb, R.id.id_referesh_img_web, "14 Usage|3 Blocked|");
    }
}
