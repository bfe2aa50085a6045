/*
 * Opens the Devices list after setting the login preferences, waits for its three rows, and finds
 * rows by their name field, scrolling each into view. The tests read a row's fields, check that a
 * ticked box stays with its device while row views are reused, and follow edit, details and
 * remove. Edit and remove end by starting Devices again, so the tests build that started intent
 * and check the list it loads from Backend.
 */
package com.briteren.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.briteren.app.home.activities.devices.DeviceInfo;
import com.briteren.app.home.activities.devices.Devices;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import standin.Backend;

/** Devices: the list as the drawer's "Devices" starts it, its rows' edit, details and remove. */
public class DevicesTest extends BackendTest {

    @Before
    public void freshData() throws Exception {
        // Restarted before each test because edit and remove change the device data the other
        // tests read.
        Backend.start();
        loggedInAs("anna@example.com", "101", "ET");
    }

    /** Starts Devices (from the intent the app sent, or as the drawer does) and waits for its rows. */
    private static Devices devices(Intent started) throws Exception {
        final Devices devices = Robolectric.buildActivity(Devices.class, started).setup().get();
        // The list is filled by a Backend answer, so this polls until all three devices are in the
        // adapter.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((ListView) devices.findViewById(R.id.device_list)).getCount() == 3;
            }
        });
        return devices;
    }

    /** The row with that device name, scrolled into view (null if none). */
    private static View row(Activity devices, String name) {
        ListView list = (ListView) devices.findViewById(R.id.device_list);
        for (int i = 0; i < list.getCount(); i++) {
            // setSelection scrolls row i into view and idling lays it out, so getChildAt can reach
            // it by offsetting from the first visible position.
            list.setSelection(i);
            shadowOf(Looper.getMainLooper()).idle();
            View row = list.getChildAt(i - list.getFirstVisiblePosition());
            if (text(row, R.id.id_friendly).equals(name)) {
                return row;
            }
        }
        // Null lets a test assert that a renamed device's old name is gone.
        return null;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String setting(Activity devices, String name) {
        return text(row(devices, name), R.id.id_settings);
    }

    @Test
    public void listShowsARowPerDevice() throws Exception {
        Devices devices = devices(null);
        View lisa = row(devices, "Lisa's Phone");
        assertEquals("School Days", text(lisa, R.id.id_settings));
        assertEquals("Active", text(lisa, R.id.id_active));
        assertEquals("Android", text(lisa, R.id.id_platform));
        assertEquals("2024-01-20", text(lisa, R.id.id_created));
        assertEquals("310", text(lisa, R.id.id_urlVisited));
        assertEquals("42", text(lisa, R.id.id_urlBlocked));
        assertEquals("Weekend", setting(devices, "Tom's Tablet"));
        assertEquals("School Days", setting(devices, "Family PC"));
    }

    @Test
    public void aCheckStaysWithItsDeviceWhenTheListScrolls() throws Exception {
        Devices devices = devices(null);
        ListView list = (ListView) devices.findViewById(R.id.device_list);
        View lisa = row(devices, "Lisa's Phone");
        lisa.findViewById(R.id.checkbox).performClick();
        // Scrolling one row's height plus 10 pushes the ticked first row off the top while the
        // last row comes in, possibly in a reused view; the new row must not inherit the tick, and
        // the first row must regain it when scrolled back.
        list.scrollListBy(lisa.getHeight() + 10); // Lisa's row leaves the top as Family PC's comes in
        View last = list.getChildAt(list.getChildCount() - 1);
        assertEquals("Family PC", text(last, R.id.id_friendly));
        assertFalse(((CompoundButton) last.findViewById(R.id.checkbox)).isChecked());
        list.scrollListBy(-lisa.getHeight() - 10);
        assertTrue(((CompoundButton) list.getChildAt(0).findViewById(R.id.checkbox)).isChecked());
    }

    @Test
    public void editSavesNameAndSetting() throws Exception {
        Devices devices = devices(null);
        row(devices, "Tom's Tablet").findViewById(R.id.id_edit).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText name = (EditText) dialog.findViewById(R.id.editText);
        Spinner spinner = (Spinner) dialog.findViewById(R.id.spinner2);
        assertEquals("Tom's Tablet", name.getText().toString());
        assertEquals("Weekend", spinner.getSelectedItem());
        name.setText("Tom's Laptop");
        // Position 0 of the settings spinner is the setting the reopened list then shows for the
        // renamed device.
        spinner.setSelection(0);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("Device updated");
        // After a successful edit Devices starts itself again; building from that intent checks
        // the list as reloaded from Backend.
        Devices reopened = devices(shadowOf(devices).getNextStartedActivity());
        assertNull(row(reopened, "Tom's Tablet"));
        assertEquals("School Days", setting(reopened, "Tom's Laptop"));
    }

    @Test
    public void detailsShowTheDeviceRecord() throws Exception {
        Devices devices = devices(null);
        row(devices, "Family PC").findViewById(R.id.id_details).performClick();
        // Details starts DeviceInfo; the test builds it from that intent and waits until the
        // record has loaded.
        final DeviceInfo info = Robolectric.buildActivity(DeviceInfo.class,
                shadowOf(devices).getNextStartedActivity()).setup().get();
        final View screen = info.getWindow().getDecorView();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(screen, R.id.dev_name).equals("Family PC");
            }
        });
        assertEquals("1003", text(screen, R.id.dev_id));
        assertEquals("School Days", text(screen, R.id.settings_name));
        assertEquals("2024-02-10", text(screen, R.id.created));
        assertEquals("Inactive", text(screen, R.id.act));
        assertEquals("Windows", text(screen, R.id.type));
    }

    @Test
    public void removeDropsTheSettingFromItsDevices() throws Exception {
        Devices devices = devices(null);
        // Remove acts on the row's setting rather than the device: both devices that had it show
        // None afterwards, while the device with the other setting keeps it.
        row(devices, "Lisa's Phone").findViewById(R.id.id_delete).performClick();
        waitForToast("Success");
        Devices reopened = devices(shadowOf(devices).getNextStartedActivity());
        assertEquals("None", setting(reopened, "Lisa's Phone"));
        assertEquals("None", setting(reopened, "Family PC"));
        assertEquals("Weekend", setting(reopened, "Tom's Tablet"));
        // Any other answer is only shown: the list is not reopened.
        row(reopened, "Family PC").findViewById(R.id.id_delete).performClick();
        waitForToast("No device has that setting");
        // Idling lets anything posted after the toast run before the check that no activity was
        // started.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(reopened).getNextStartedActivity());
    }
}
