/*
 * Robolectric tests of the Usage and Blocking screens. Each screen offers four ranked lists,
 * opened by buttons and left with a back button, that share one title view, one list, one chart
 * and one refresh button. list opens one list, checks its title and ranks, switches the range and
 * returns to the screen. The helpers come from ReportsTest. Numbers are the first row's counts
 * from the logged-in account's records, for example 43 for the 7-day range and 180 for 30 days in
 * the first usage list.
 */
package com.briteren.app.home;

import static com.briteren.app.home.ReportsTest.bars;
import static com.briteren.app.home.ReportsTest.count;
import static com.briteren.app.home.ReportsTest.refresh;
import static com.briteren.app.home.ReportsTest.refreshWithoutBackend;
import static com.briteren.app.home.ReportsTest.row;
import static com.briteren.app.home.ReportsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.briteren.app.home.activities.report.BlockingActivity;
import com.briteren.app.home.activities.report.UsageActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Jobs 24-25: the top-10 lists of Usage and Blocking (Anna's records), and the range buttons' day counts. */
public class TopTenTest extends BackendTest {

    @Before
    public void login() {
        // Every test starts logged in with the same account, so the expected counts all come from
        // one set of records.
        loggedInAs("anna@example.com", "101", "ET");
    }

    /** Opens the menu screen; its header shows today's date. */
    private static Activity open(Class<? extends Activity> screen, int header) {
        Activity menu = Robolectric.buildActivity(screen).setup().get();
        // Idling lets the work posted during setup fill in the header before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The header uses the default locale for the month name, just as the expected text does.
        assertEquals("Today " + new SimpleDateFormat("dd MMM yyyy").format(new Date()),
                ((TextView) menu.findViewById(header)).getText().toString());
        return menu;
    }

    private static void waitForFirst(final ListView list, final String first) throws Exception {
        // Matching the exact first row, not just a non-empty list, waits past the rows of the
        // previous range that are still shown.
        waitFor(() -> count(list) > 0 && row(list, 0).equals(first));
    }

    /** Opens a list from the menu: title, chart, rows ranked 1..n; a range button changes the numbers; back to the menu. */
    private static void list(Activity screen, int choice, String title, String first, int range, String then, int back)
            throws Exception {
        tap(screen, choice);
        assertEquals(title, ((TextView) screen.findViewById(R.id.id_top_fragment_title_txt_id)).getText().toString());
        ListView list = (ListView) screen.findViewById(R.id.list_item_summary);
        LinearLayout chart = (LinearLayout) screen.findViewById(R.id.chart_summary);
        waitForFirst(list, first);
        // The first cell of each row is its rank, starting at 1 and going up by one per row.
        for (int i = 0; i < count(list); i++) {
            assertTrue(row(list, i).startsWith((i + 1) + "|"));
        }
        assertTrue(bars(chart) > 0);
        // The current chart view is kept so the check after the range switch can tell a new one
        // was drawn.
        View shown = chart.getChildAt(0);
        tap(screen, range);
        waitForFirst(list, then);
        assertNotSame(shown, chart.getChildAt(0));
        assertTrue(bars(chart) > 0);
        // Going back is needed before the next list's button can be tapped, since the lists share
        // their views.
        tap(screen, back);
    }

    @Test
    public void usageTopTenLists() throws Exception {
        Activity usage = open(UsageActivity.class, R.id.txt_date_usage);
        int back = R.id.id_usage_back_img;
        // Each call passes the list's button, the expected title, the first row for the default 7
        // days, a range button and the first row for that range. For example, the first usage list
        // goes from 43 to 180 when switched to 30 days.
        list(usage, R.id.id_top_10_app_use, "Top 10 Apps Used", "1|YouTube|43 Times|", R.id.r30, "1|YouTube|180 Times|", back);
        list(usage, R.id.id_top_10_visited_site, "Top 10 Sites Visited", "1|wikipedia.org|42 Times|", R.id.r1, "1|wikipedia.org|6 Times|", back);
        list(usage, R.id.id_top_10_calls_number, "Top 10 Numbers Called", "1|+15550101|21 Times|", R.id.r30, "1|+15550101|90 Times|", back);
        list(usage, R.id.id_top_10_sms_number, "Top 10 SMS Numbers", "1|+15550101|28 Times|", R.id.r1, "1|+15550101|4 Times|", back);
    }

    @Test
    public void blockingTopTenLists() throws Exception {
        Activity blocking = open(BlockingActivity.class, R.id.txt_date_blocking);
        int back = R.id.id_blocking_back_img;
        list(blocking, R.id.id_top_10_apps, "Top 10 Apps Blocked", "1|TikTok|8 Times|", R.id.r30, "1|TikTok|30 Times|", back);
        list(blocking, R.id.id_top_10_calls, "Top 10 Calls Blocked", "1|+15550198|4 Times|", R.id.r30, "1|+15550198|16 Times|", back);
        list(blocking, R.id.id_top_10_keywords, "Top 10 Keywords Blocked", "1|casino|10 Times|", R.id.r30, "1|casino|40 Times|", back);
        list(blocking, R.id.id_top_10_sites, "Top 10 Sites Blocked", "1|casino.example|8 Times|", R.id.r30, "1|casino.example|30 Times|", back);
    }

    /** With the backend gone, each list's refresh hides the progress and says it failed. */
    @Test
    public void failedRefreshSaysSo() throws Exception {
        // Both screens are covered, and each of their four lists has its refresh fail in turn.
        failedRefreshes(open(BlockingActivity.class, R.id.txt_date_blocking), R.id.id_blocking_back_img,
                R.id.id_top_10_apps, R.id.id_top_10_calls, R.id.id_top_10_keywords, R.id.id_top_10_sites);
        failedRefreshes(open(UsageActivity.class, R.id.txt_date_usage), R.id.id_usage_back_img,
                R.id.id_top_10_app_use, R.id.id_top_10_visited_site, R.id.id_top_10_calls_number, R.id.id_top_10_sms_number);
    }

    private static void failedRefreshes(Activity screen, int back, int... choices) throws Exception {
        for (int choice : choices) {
            // Each list must show data before its refresh is made to fail. Going back then frees
            // the screen for the next choice.
            tap(screen, choice);
            final ListView list = (ListView) screen.findViewById(R.id.list_item_summary);
            waitFor(() -> count(list) > 0);
            // All lists on a screen share one refresh button id.
            refreshWithoutBackend(screen, R.id.id_referesh_img);
            tap(screen, back);
        }
    }

    /** Today -> Range=1, 30 days -> 30, any other label -> 7; refresh repeats the checked one. */
    @Test
    public void rangeButtonsPickTheDays() throws Exception {
        Activity usage = open(UsageActivity.class, R.id.txt_date_usage);
        tap(usage, R.id.id_top_10_app_use);
        ListView list = (ListView) usage.findViewById(R.id.list_item_summary);
        waitForFirst(list, "1|YouTube|43 Times|");
        // The counts follow the checked button: 7 for r1, 180 for r30 and 43 for r7, which equals
        // the default range. Tapping r1 again gives 7 once more.
        tap(usage, R.id.r1);
        waitForFirst(list, "1|YouTube|7 Times|");
        tap(usage, R.id.r30);
        waitForFirst(list, "1|YouTube|180 Times|");
        tap(usage, R.id.r7);
        waitForFirst(list, "1|YouTube|43 Times|");
        tap(usage, R.id.r1);
        waitForFirst(list, "1|YouTube|7 Times|");
        // refresh returns once the progress has closed, so the row can be read directly. It still
        // reads 7, the r1 count, and not the default 43.
        refresh(usage, R.id.id_referesh_img);
        assertEquals("1|YouTube|7 Times|", row(list, 0));
    }
}
