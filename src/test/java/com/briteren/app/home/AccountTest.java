/*
 * Opens the account screen (User_Info) after the preferences are set as a login leaves them, and
 * waits until the backend's answer fills the name field. The tests then check the shown fields and
 * the toasts from activating a serial number and from setting the report option. Backend is
 * started again before each test, so one test can stop it to see the failure message.
 */
package com.briteren.app.home;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.briteren.app.home.activities.User_Info;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import standin.Backend;

/** My account: User_Info as the drawer's "My account" starts it, behind the licence check. */
public class AccountTest extends BackendTest {

    private User_Info account;

    @Before
    public void openAccount() throws Exception {
        // Started again before each test, so the stop in activateWithoutAnAnswerSaysFailed does
        // not leave later tests without a backend.
        Backend.start();
        loggedInAs("anna@example.com", "101", "ET");
        account = Robolectric.buildActivity(User_Info.class).setup().get();
        // The screen fills its fields from an asynchronous answer, so polling until the name
        // appears makes every test start with the account data shown.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(R.id.txt_name).equals("Anna Berg");
            }
        });
    }

    private String text(int id) {
        return ((TextView) account.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheAccountInfo() {
        assertEquals("anna@example.com", text(R.id.txt_email));
        assertEquals("3", text(R.id.txt_total_activations));
        assertEquals("3", text(R.id.txt_used_activations));
        assertEquals("0", text(R.id.txt_days_left));
        assertEquals("2024-01-15", text(R.id.txt_created_on));
        assertEquals("BriteRen", text(R.id.txt_product_type));
        assertEquals("Expired Trial", text(R.id.txt_serial_number));
        assertEquals("Expired Trial", text(R.id.txt_license_status));
    }

    @Test
    public void activateShowsTheRefusal() throws Exception {
        ((EditText) account.findViewById(R.id.textname)).setText("ABCD-1234-EFGH");
        account.findViewById(R.id.activate).performClick();
        waitForToast("Invalid serial number");
    }

    @Test
    public void activateWithoutAnAnswerSaysFailed() throws Exception {
        // With Backend stopped the activation request gets no answer, and the screen shows Failed
        // instead of the backend's refusal.
        Backend.stop();
        ((EditText) account.findViewById(R.id.textname)).setText("ABCD-1234-EFGH");
        account.findViewById(R.id.activate).performClick();
        waitForToast("Failed");
    }

    @Test
    public void reportOptionIsSent() throws Exception {
        ((RadioButton) account.findViewById(R.id.rb_weekly)).setChecked(true);
        account.findViewById(R.id.update).performClick();
        waitForToast("Report e-mail option set to Weekly");
    }
}
