/*
 * Exercises the settings dashboard inside MainActivity. Each test opens it with dashboard(), which
 * waits until the nine-group expandable list has loaded, then opens groups, taps rows and dialogs,
 * and reads back what they show as text. The helpers turn views into comparable strings with [x]
 * and [ ] for checked state, and model() dumps DashboardFragment's static briteRenData. Save and
 * reset tests build the dashboard again to check that changes made the round trip through Backend,
 * which is restarted before each test because saves and resets change its data.
 */
package com.briteren.app.home;

import static com.briteren.app.home.LoginTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.briteren.app.home.activities.MainActivity;
import com.briteren.app.home.fragments.DashboardFragment;
import com.briteren.app.home.model.settings.BriteRenData;
import com.briteren.app.home.model.settings.Category;
import com.briteren.app.home.model.settings.ScheduleItem;
import com.briteren.app.home.model.settings.Site;
import com.briteren.app.home.util.AdminHomeSharedPreference;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Backend;

/** The settings dashboard, started behind the licence check as a successful login leaves it. */
@Config(qualifiers = "w480dp-h2400dp") // tall enough that an open section's rows are all on screen
public class DashboardTest extends BackendTest {
    private static final String REJECTED = "Start time should be less than the stop time!";
    private ActivityController<MainActivity> screen;
    private MainActivity main;
    private ExpandableListView list;

    @Before
    public void freshBackend() throws Exception {
        Backend.start(); // fresh stand-in data: saves and resets change it
        loggedInAs("anna@example.com", "101", "ET");
    }

    @Test
    public void loadShowsStoredSettingsAndWelcomeUntilTicked() throws Exception {
        dashboard();
        // Groups 0 to 3 hold category rows (group 3's add toast says App), 4 the scheduler, 5
        // notifications, 6 exact or pattern matching, 7 the redirect address and 8 the general
        // switch, name and description.
        assertEquals(9, list.getExpandableListAdapter().getGroupCount());
        assertEquals("Gambling Add [x] | Social Networks Add [ ]", shown(1));
        // The scheduler row reads as a day spinner, four time spinners at 00, the Add button, then
        // each stored schedule with its Delete button.
        assertEquals("Every Day 00 00 00 00 Add Monday 09:00 17:00 Delete Saturday 10:00 12:00 Delete", shown(4));
        assertEquals("Show notification[x] This site is blocked. This program is blocked. Time is up for today.", shown(5));
        assertEquals("Exact sites[x] Pattern sites[ ] Exact whitelist[x] Pattern whitelist[ ] Exact programs[x] Pattern programs[ ]",
                shown(6));
        assertEquals("http://blocked.example", shown(7));
        assertEquals("BriteRen enabled[x] School Days Filter for school days", shown(8));

        // A welcome dialog comes up on load; tapping OK alone lets it come back on the next load,
        // while ticking its check box first stops it, so the latest dialog stays the same object.
        AlertDialog welcome = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(welcome.isShowing());
        tap(welcome.getButton(AlertDialog.BUTTON_POSITIVE));
        dashboard();
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(welcome, again);
        tap(again.findViewById(R.id.checkBox));
        tap(again.getButton(AlertDialog.BUTTON_POSITIVE));
        dashboard();
        assertSame(again, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void editCategoriesAndKeywords() throws Exception {
        dashboard();
        // Each of these categories starts with two keywords and the added one lands third; editing
        // index 2 and deleting index 0 leaves the second original keyword, listed here, followed
        // by the edited word.
        String[] kept = {"xxx.example", "poker.example", "khanacademy.org", "Fortnite"};
        for (int g = 0; g < 4; g++) {
            open(g);
            View row = row(g, 0);
            tap(row.findViewById(R.id.switchCompat));
            tap(row.findViewById(R.id.savebt));
            answer("new" + g);
            assertEquals((g == 3 ? "App" : "Keyword") + " added Successfully!", ShadowToast.getTextOfLatestToast());
            tap(row.findViewById(R.id.edit));
            AlertDialog keywords = ShadowAlertDialog.getLatestAlertDialog();
            ViewGroup words = (ViewGroup) keywords.findViewById(R.id.keyword_list);
            // The edit comes before the delete because after deleting index 0 only two rows remain
            // and index 2 would not exist.
            tap(words.getChildAt(2).findViewById(R.id.edit));
            answer("edited" + g);
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Update Success!"));
            tap(words.getChildAt(0).findViewById(R.id.delete));
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Delete Success!"));
            assertEquals(kept[g] + " edited" + g, text(words));
            tap(keywords.getButton(AlertDialog.BUTTON_POSITIVE));
            // open toggles, so this closes the group and shown opens and closes it around its
            // read; the text before the first " | " is the first row, which must read unchecked
            // here and checked after one more tap.
            open(g);
            assertFalse(shown(g).split(" \\| ")[0].contains("[x]"));
            open(g);
            tap(row(g, 0).findViewById(R.id.switchCompat));
            open(g);
            assertTrue(shown(g).split(" \\| ")[0].contains("[x]"));
        }
    }

    @Test
    public void editScheduleNotificationsPatternRedirectGeneral() throws Exception {
        dashboard();
        // The title_msg banner stays hidden when a group is only opened, shows once a setting
        // changes, and is hidden again after a save.
        View banner = main.findViewById(R.id.title_msg);
        open(0);
        assertEquals(View.GONE, banner.getVisibility());
        open(0);
        open(2);
        // checkBox2 in group 2's first row sets the model's IsBlockAllOthers flag to the string
        // "true".
        tap(row(2, 0).findViewById(R.id.checkBox2));
        open(2);
        assertEquals("true", DashboardFragment.briteRenData.getIsBlockAllOthers());
        assertEquals(View.VISIBLE, banner.getVisibility());
        open(4);
        // A null toast means the schedule was accepted. Spinner positions map straight to values:
        // day 0 is Every Day, 1 Monday through 7 Sunday, and hour and minute positions equal their
        // numbers, so (7, 8, 30, 11, 0) adds Sunday 08:30 to 11:00.
        assertEquals(null, schedule(row(4, 0), 7, 8, 30, 11, 0));
        assertEquals(null, schedule(row(4, 0), 5, 14, 0, 15, 0));
        // Deleting the first listed schedule drops the stored Monday entry; the two new ones were
        // appended after Saturday.
        tap(((ViewGroup) row(4, 0).findViewById(R.id.list)).getChildAt(0).findViewById(R.id.delete));
        String schedules = "Saturday 10:00 12:00 Delete Sunday 08:30 11:00 Delete Friday 14:00 15:00 Delete";
        assertEquals(schedules, text(row(4, 0).findViewById(R.id.list)));
        open(4);
        open(5);
        tap(row(5, 0).findViewById(R.id.switchCompat));
        ((EditText) row(5, 0).findViewById(R.id.editText2)).setText("Ask a parent.");
        open(5);
        open(6);
        tap(row(6, 0).findViewById(R.id.pattern_site));
        open(6);
        open(7);
        ((EditText) row(7, 0).findViewById(R.id.editurl)).setText("http://stop.example");
        open(7);
        open(8);
        tap(row(8, 0).findViewById(R.id.swit));
        ((EditText) row(8, 0).findViewById(R.id.editname)).setText("School Week");
        ((EditText) row(8, 0).findViewById(R.id.editdes)).setText("Weekdays only");
        open(8);
        assertEquals(View.VISIBLE, banner.getVisibility());

        assertTrue(shown(4).endsWith(schedules));
        assertEquals("Show notification[ ] Ask a parent. This program is blocked. Time is up for today.", shown(5));
        assertTrue(shown(6).startsWith("Exact sites[ ] Pattern sites[x] Exact whitelist[x]"));
        assertEquals("http://stop.example", shown(7));
        assertEquals("BriteRen enabled[ ] School Week Weekdays only", shown(8));
    }

    @Test
    public void saveRoundTripShowsChangesOnNextLoad() throws Exception {
        dashboard();
        open(1);
        // Turns on the second category, Social Networks, and adds a keyword to the first; after
        // the reload its keyword list ends with that word.
        tap(row(1, 1).findViewById(R.id.switchCompat));
        tap(row(1, 0).findViewById(R.id.savebt));
        answer("dice.example");
        open(1);
        open(4);
        schedule(row(4, 0), 7, 8, 30, 11, 0);
        open(4);
        open(7);
        ((EditText) row(7, 0).findViewById(R.id.editurl)).setText("http://stop.example");
        open(7);
        open(8);
        ((EditText) row(8, 0).findViewById(R.id.editname)).setText("School Week");
        open(8);
        // saveSettings_ sends the settings to Backend; the toast is awaited because the answer
        // arrives on another thread.
        tap(main.findViewById(R.id.saveSettings_));
        waitForToast("Saved Successfully");
        assertEquals(View.GONE, main.findViewById(R.id.title_msg).getVisibility());

        // A new MainActivity loads again from Backend, so everything asserted below has made the
        // round trip.
        dashboard();
        assertEquals("Gambling Add [x] | Social Networks Add [x]", shown(1));
        open(1);
        tap(row(1, 0).findViewById(R.id.edit));
        assertEquals("casino.example poker.example dice.example",
                text(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.keyword_list)));
        assertTrue(shown(4).endsWith("Monday 09:00 17:00 Delete Saturday 10:00 12:00 Delete Sunday 08:30 11:00 Delete"));
        assertEquals("http://stop.example", shown(7));
        assertEquals("BriteRen enabled[x] School Week Filter for school days", shown(8));
    }

    @Test
    public void resetAfterSaveShowsDefaultsAgain() throws Exception {
        dashboard();
        open(7);
        ((EditText) row(7, 0).findViewById(R.id.editurl)).setText("http://stop.example");
        tap(main.findViewById(R.id.saveSettings_));
        waitForToast("Saved Successfully");
        dashboard();
        assertEquals("http://stop.example", shown(7));

        // The savebt in the main layout resets to the defaults; the redirect shows its original
        // value at once and again after a reload.
        tap(main.findViewById(R.id.savebt));
        waitForToast("Reset Success");
        assertEquals("http://blocked.example", shown(7));
        dashboard();
        assertEquals("http://blocked.example", shown(7));
    }

    /** Leaving while the defaults download: the download ends with nothing more shown. */
    @Test
    public void leavingDuringResetEndsQuietly() throws Exception {
        dashboard();
        // The settings XML sits under external storage at the name the preferences give; deleting
        // it lets the test see the reset's download write the file again.
        final File settings = new File(Environment.getExternalStorageDirectory(), "BriteRenAdmin/"
                + AdminHomeSharedPreference.getInstance(main).getXmlName(""));
        assertTrue(settings.delete());
        tap(main.findViewById(R.id.savebt));
        // The activity is torn down right after the reset starts; waiting for the file and then
        // idling for about a second lets late callbacks run, and the test passes only if none of
        // them throws.
        screen.pause().stop().destroy();
        waitFor(settings::exists);
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void savedXmlReadsBackWhole() throws Exception {
        dashboard();
        open(1);
        tap(row(1, 0).findViewById(R.id.savebt));
        // A keyword with markup characters and a message with quotes, an ampersand, angle brackets
        // and non-ASCII letters check that saving escapes them and loading restores them exactly.
        answer("a&b <c>.example");
        open(1);
        open(5);
        ((EditText) row(5, 0).findViewById(R.id.editText3)).setText("Zeit ist um – \"später\" & <bald>");
        open(5);
        // model() snapshots the whole parsed settings before the save, and the reloaded snapshot
        // must match it character for character.
        String edited = model();
        tap(main.findViewById(R.id.saveSettings_));
        waitForToast("Saved Successfully");
        dashboard();
        assertEquals(edited, model());
    }

    @Test
    public void scheduleNeedsStartBeforeStop() throws Exception {
        dashboard();
        open(4);
        // Start must be strictly before stop: an earlier stop hour, equal times and a later start
        // minute within the same hour are refused, while 09:00 to 09:30 and 08:59 to 09:00 pass.
        assertEquals(REJECTED, schedule(row(4, 0), 1, 10, 0, 9, 30));
        assertEquals(REJECTED, schedule(row(4, 0), 1, 9, 0, 9, 0));
        assertEquals(REJECTED, schedule(row(4, 0), 1, 9, 45, 9, 15));
        assertEquals(null, schedule(row(4, 0), 1, 9, 0, 9, 30));
        assertEquals(null, schedule(row(4, 0), 1, 8, 59, 9, 0));
        // Both accepted entries are appended after the two stored ones, in the order they were
        // added.
        assertEquals("Monday 09:00 17:00 Delete Saturday 10:00 12:00 Delete Monday 09:00 09:30 Delete Monday 08:59 09:00 Delete",
                text(row(4, 0).findViewById(R.id.list)));
    }

    @Test
    @Config(qualifiers = "w480dp-h800dp") // the open scheduler fills half the list
    public void schedulePicksSurviveScrolling() throws Exception {
        dashboard();
        open(4);
        // After the row is rebound by scrolling away and back, its spinners must still feed the
        // add button, so a valid 09:00 to 10:00 pick is accepted.
        list.scrollListBy(list.getHeight() - 10); // the scheduler row scrolls off and back on
        list.scrollListBy(10 - list.getHeight());
        assertEquals(null, schedule(row(4, 0), 1, 9, 0, 10, 0));
    }

    private void dashboard() throws Exception {
        screen = mainScreen("VERIFIED");
        main = screen.get();
        list = (ExpandableListView) main.findViewById(R.id.lvExp);
        // The load answers on another thread, so this polls; nine laid-out children means every
        // group header is on screen, which open and row rely on.
        waitFor(() -> list.getExpandableListAdapter() != null && list.getChildCount() == 9
                && main.findViewById(R.id.loading).getVisibility() != View.VISIBLE);
    }

    /** Types text into the latest dialog's field and taps its positive button. */
    private static void answer(String text) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(text);
        tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
    }

    /** Taps group g's header: opens it, or closes it when open. */
    private void open(int g) {
        // The flat position counts headers and open children; subtracting the first visible
        // position turns it into an index among laid-out children, so the header must be on
        // screen.
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(g));
        list.performItemClick(list.getChildAt(flat - list.getFirstVisiblePosition()), flat, g);
        // Idling runs the expand or collapse so its rows exist before the next lookup.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View row(int g, int child) {
        // Like open, this only finds rows currently laid out; the tall screen qualifier keeps an
        // open group's rows visible.
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, child));
        return list.getChildAt(flat - list.getFirstVisiblePosition());
    }

    /** What group g shows when opened: each row's texts and switch states, rows split by " | ". */
    private String shown(int g) {
        open(g);
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < list.getExpandableListAdapter().getChildrenCount(g); i++) {
            // Rows are joined with " | ", which editCategoriesAndKeywords splits on to get the
            // first row alone.
            b.append(i > 0 ? " | " : "").append(text(row(g, i)));
        }
        open(g);
        return b.toString();
    }

    /** Picks day and times in the scheduler row and taps its add button; the toast it gives, or null. */
    private static String schedule(View row, int day, int startH, int startM, int stopH, int stopM) {
        int[] ids = {R.id.spinner, R.id.sessionstart1, R.id.sessionstart2, R.id.sessionend1, R.id.sessionend2};
        int[] picks = {day, startH, startM, stopH, stopM};
        for (int i = 0; i < ids.length; i++) {
            ((Spinner) row.findViewById(ids[i])).setSelection(picks[i]);
        }
        // Idling lets the spinners' selection callbacks run before the add is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        // Clearing earlier toasts makes a null result mean the add raised no toast.
        ShadowToast.reset();
        tap(row.findViewById(R.id.add));
        return ShadowToast.getTextOfLatestToast();
    }

    /** The visible texts under a view, with [x] or [ ] after switches, check boxes and radio buttons; lists scrolled through. */
    private static String text(View v) {
        // Views that are gone or invisible add nothing, so the text matches what is on screen.
        if (v.getVisibility() != View.VISIBLE) {
            return "";
        }
        String s = "";
        if (v instanceof ListView) {
            ListView lv = (ListView) v;
            for (int i = 0; i < lv.getCount(); i++) {
                // Selecting each item scrolls it into view so the ListView has a child to read for
                // it.
                lv.setSelection(i);
                shadowOf(Looper.getMainLooper()).idle();
                s += " " + text(lv.getChildAt(i - lv.getFirstVisiblePosition()));
            }
        } else if (v instanceof TextView) {
            // A label comes before its state, so a checked "Show notification" switch reads "Show
            // notification[x]".
            s = ((TextView) v).getText().toString();
            if (v instanceof CompoundButton) {
                s += ((CompoundButton) v).isChecked() ? "[x]" : "[ ]";
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                s += " " + text(((ViewGroup) v).getChildAt(i));
            }
        }
        return s.trim().replaceAll(" +", " ");
    }

    /** Everything the dashboard holds from the settings XML, as text. */
    private static String model() {
        // Covers the five category lists with their sites, the schedules and every flag and
        // message, so equal strings mean the parsed XML came back unchanged.
        BriteRenData d = DashboardFragment.briteRenData;
        StringBuilder b = new StringBuilder();
        for (List<Category> section : Arrays.asList(d.getBlocked().getCategory(), d.getPornSites().getCategory(),
                d.getPrograms().getCategory(), d.getCallBlocked().getCategory(), d.getWhiteList().getCategory())) {
            for (Category c : section) {
                b.append(c.getCategoryID()).append(c.getDescription().getLanguageID()).append(c.getDescription().getContent())
                        .append(c.getChecked()).append('{');
                for (Site s : c.getSites().getSite()) {
                    b.append(s.getSiteID()).append(s.getDescription().getLanguageID()).append(s.getDescription().getContent())
                            .append(s.getChecked()).append(';');
                }
                b.append("}\n");
            }
        }
        for (ScheduleItem s : d.getSchedules().getSchedule()) {
            b.append(s.getDay()).append(s.getStart()).append(s.getStop()).append('\n');
        }
        for (String f : new String[]{d.getIsBriteRenEnabled(), d.getRedirectURL(), d.getIsMatchPatternForBlocked(),
                d.getIsMatchPatternForWhiteList(), d.getIsMatchPatternForPrograms(), d.getBlockRegistry(), d.getBlockTaskMgr(),
                d.getBlockMsConfig(), d.getIsBlockAllOthers(), d.getIsBlockAllOtherCalls(), d.getIsShowNotification(),
                d.getNotificationMessage1(), d.getNotificationMessage2(), d.getNotificationMessage3()}) {
            b.append(f).append('\n');
        }
        return b.toString();
    }
}
