/*
 * Tests of the main activity reached after login: the drawer menu and each of its rows, the
 * report-type picker, the email-verification banner and the trial notice. Each test sets up a
 * session with loggedInAs and builds the screen with mainScreen, whose argument sets the
 * verification state. The test helpers come from LoginTest. menu finds rows by their label text,
 * so the tests do not depend on row order. loaded waits until the dashboard's settings adapter is
 * set, so a dashboard load still under way does not overlap a later step.
 */
package com.briteren.app.home;

import static com.briteren.app.home.LoginTest.follow;
import static com.briteren.app.home.LoginTest.str;
import static com.briteren.app.home.LoginTest.tap;
import static com.briteren.app.home.LoginTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.briteren.app.home.activities.LoginActivity;
import com.briteren.app.home.activities.MainActivity;
import com.briteren.app.home.activities.User_Info;
import com.briteren.app.home.activities.devices.Devices;
import com.briteren.app.home.activities.report.AppGraphActivity;
import com.briteren.app.home.activities.report.BlockingActivity;
import com.briteren.app.home.activities.report.CallsGraphActivity;
import com.briteren.app.home.activities.report.SmsActivity;
import com.briteren.app.home.activities.report.UsageActivity;
import com.briteren.app.home.activities.report.WebReportActivity;
import com.briteren.app.home.fragments.DashboardFragment;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The main screen behind the licence check: menu, report picker, verification banner, trial notice. */
public class MainScreenTest extends BackendTest {

    /** As in LoginTest; not after, since a test's dashboard load still writes them in the background. */
    @Before
    public void freshPreferences() {
        LoginTest.prefs().clear();
    }

    /** Opens the menu and taps the row that shows the label. */
    static void menu(MainActivity main, int label) {
        // notbac opens the drawer. The rows are then scanned until one's title matches the
        // resolved label.
        tap(main.findViewById(R.id.notbac));
        ListView list = (ListView) main.findViewById(R.id.left_drawer);
        for (int p = 0; p < list.getCount(); p++) {
            // getView with a null convertView builds a fresh row view just to read its title. Rows
            // that have no title view are skipped by the null check.
            TextView title = (TextView) list.getAdapter().getView(p, null, list).findViewById(R.id.title);
            if (title != null && title.getText().toString().equals(str(label))) {
                // performItemClick calls the list's item click listener, here with a null view.
                // Idling then runs the work that the handler posts.
                list.performItemClick(null, p, list.getItemIdAtPosition(p));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // If no row carries the label, the error names the missing label.
        throw new AssertionError("no menu row " + str(label));
    }

    /** Waits until the dashboard's settings are loaded, so no load of it is still under way. */
    static void loaded(MainActivity main) throws Exception {
        final ExpandableListView settings = (ExpandableListView) main.findViewById(R.id.lvExp);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The adapter stays null until the settings have loaded.
                return settings.getExpandableListAdapter() != null;
            }
        });
    }

    static boolean menuShown(MainActivity main) {
        // The menu counts as open only when both the list and the notback view are visible. If
        // either is hidden, the menu is closed.
        return main.findViewById(R.id.left_drawer).getVisibility() == View.VISIBLE
                && main.findViewById(R.id.notback).getVisibility() == View.VISIBLE;
    }

    static Dialog trialNotice() {
        // Every shown dialog is scanned, and the last one holding a cont button is kept. After a
        // second main screen this is the newest notice. If no dialog has that button, the result
        // is null.
        Dialog notice = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.findViewById(R.id.cont) != null) {
                notice = d;
            }
        }
        return notice;
    }

    @Test
    public void menuOpensClosesAndEachItemDoesItsPart() throws Exception {
        loggedInAs("anna@example.com", "101", "ET");
        MainActivity main = mainScreen("VERIFIED").get();
        assertFalse(main.findViewById(R.id.left_drawer).getVisibility() == View.VISIBLE);
        // notbac opens the menu and notback closes it. Both views become INVISIBLE rather than
        // GONE.
        tap(main.findViewById(R.id.notbac));
        assertTrue(menuShown(main));
        tap(main.findViewById(R.id.notback));
        assertEquals(View.INVISIBLE, main.findViewById(R.id.left_drawer).getVisibility());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.notback).getVisibility());

        // The first dashboard's load must finish before the menu replaces it. Choosing the
        // dashboard row puts in a new DashboardFragment instance and closes the menu.
        loaded(main);
        Fragment first = main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        menu(main, R.string.dashboard);
        Fragment now = main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        assertTrue(now instanceof DashboardFragment);
        assertNotSame(first, now);
        assertFalse(menuShown(main));

        // The account row and the device row each start their own activity, and each closes the
        // menu.
        menu(main, R.string.my_account);
        follow(main, User_Info.class);
        assertFalse(menuShown(main));
        menu(main, R.string.device);
        follow(main, Devices.class);
        assertFalse(menuShown(main));

        menu(main, R.string.dwnload);
        // The download row starts a VIEW intent with a store link rather than a screen of this
        // app. That is why the intent is read directly instead of through follow, which checks the
        // class name.
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.briteren.android", store.getDataString());

        // Logging out opens the login screen with the username already filled in and finishes the
        // main screen.
        menu(main, R.string.logout);
        LoginActivity login = follow(main, LoginActivity.class);
        assertEquals("anna@example.com", text(login, R.id.username));
        assertTrue(main.isFinishing());
    }

    @Test
    public void reportPickerOpensEachReport() throws Exception {
        loggedInAs("anna@example.com", "101", "ET");
        MainActivity main = mainScreen("VERIFIED").get();
        String[] choices = {"Call", "SMS", "App", "Web", "Usage", "Blocking"};
        // The screens are listed in the same order as choices, so choices[i] must open screens[i].
        Class<?>[] screens = {CallsGraphActivity.class, SmsActivity.class, AppGraphActivity.class,
                WebReportActivity.class, UsageActivity.class, BlockingActivity.class};
        for (int i = 0; i < choices.length; i++) {
            AlertDialog picker = picker(main);
            RadioGroup group = (RadioGroup) picker.findViewById(R.id.type);
            // The radio button is found by its text, so the order of the buttons in the group does
            // not matter.
            for (int c = 0; c < group.getChildCount(); c++) {
                RadioButton choice = (RadioButton) group.getChildAt(c);
                if (choice.getText().toString().equals(choices[i])) {
                    choice.performClick();
                }
            }
            picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // asSubclass satisfies follow's Activity bound. Each chosen report stays open, and
            // confirming dismisses the picker.
            Activity report = follow(main, screens[i].asSubclass(Activity.class));
            assertFalse(report.isFinishing());
            assertFalse(picker.isShowing());
        }

        AlertDialog picker = picker(main);
        // Confirming a fresh picker with no button clicked shows report_type_msg and starts
        // nothing.
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForToast(str(R.string.report_type_msg));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    static AlertDialog picker(MainActivity main) {
        // The report row closes the menu and shows the picker as the latest alert dialog.
        menu(main, R.string.report);
        assertFalse(menuShown(main));
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(picker.isShowing());
        return picker;
    }

    @Test
    public void verificationBannerResendsAndCloses() throws Exception {
        loggedInAs("ben@example.com", "102", "ET");
        // In the UNVERIFIED state the banner is visible. textView10 resends the verification and
        // shows verify_toast, and closeDialog sets the banner to GONE.
        MainActivity main = mainScreen("UNVERIFIED").get();
        View banner = main.findViewById(R.id.verifcation_layout);
        assertEquals(View.VISIBLE, banner.getVisibility());
        tap(main.findViewById(R.id.textView10));
        waitForToast(str(R.string.verify_toast));
        tap(main.findViewById(R.id.closeDialog));
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void trialNoticeButtons() throws Exception {
        // With "AT" as the third argument, the trial notice appears. The result of the first
        // mainScreen call is not kept, because trialNotice finds the dialog by itself.
        loggedInAs("anna@example.com", "101", "AT");
        mainScreen("VERIFIED");
        Dialog notice = trialNotice();
        assertTrue(notice.isShowing());
        // cont only dismisses the notice.
        notice.findViewById(R.id.cont).performClick();
        assertFalse(notice.isShowing());

        // A second main screen shows a new notice. Its sub button dismisses it and starts a VIEW
        // intent to the subscribe address.
        MainActivity main = mainScreen("VERIFIED").get();
        notice = trialNotice();
        assertTrue(notice.isShowing());
        notice.findViewById(R.id.sub).performClick();
        assertFalse(notice.isShowing());
        Intent subscribe = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, subscribe.getAction());
        assertEquals("http://subscribe.example", subscribe.getDataString());
    }

    @Test
    public void bannerAndNoticeOnlyWhenDueAndResendFailure() throws Exception {
        // With "ET" and VERIFIED, neither the banner nor the trial notice is shown.
        loggedInAs("anna@example.com", "101", "ET");
        MainActivity main = mainScreen("VERIFIED").get();
        assertEquals(View.GONE, main.findViewById(R.id.verifcation_layout).getVisibility());
        assertNull(trialNotice());
        // Waiting for the load here keeps the first screen's background work from running into the
        // second session.
        loaded(main);

        // For this account the resend ends in the literal generic error toast. The trial notice
        // stays absent with "ET" even when the user is unverified.
        loggedInAs("nobody@example.com", "102", "ET");
        main = mainScreen("UNVERIFIED").get();
        assertNull(trialNotice());
        loaded(main);
        tap(main.findViewById(R.id.textView10));
        waitForToast("Oops!!! Something went wrong");
    }
}
