/*
 * Base for the Robolectric tests: starts Backend once per class and stops it after. Its helpers
 * poll the main looper until a condition or a toast appears, write the preferences a logged-in
 * user has, and build MainActivity with a status extra. Subclasses call waitFor after any action
 * whose result comes back from Backend.
 */
package com.briteren.app.home;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.briteren.app.home.activities.MainActivity;
import com.briteren.app.home.util.AdminHomeSharedPreference;

import java.util.concurrent.Callable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.Backend;

/** Runs the app against the backend stand-in, started before and stopped after each class. */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    /** Idles the main looper until the condition holds (Volley answers come on other threads). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // At most 200 rounds with a 50 ms sleep, so a condition gets roughly ten seconds before
        // the test fails; idling first lets posted callbacks run before each check.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        fail("timed out");
    }

    public static void waitForToast(final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Only the latest toast is compared, so a toast with the same text still showing
                // from an earlier step satisfies this at once.
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Leaves the preferences as a successful login does (the stand-in's licence check lets none pass). */
    public static void loggedInAs(String email, String userId, String subscription) {
        Context context = RuntimeEnvironment.getApplication();
        AdminHomeSharedPreference prefs = AdminHomeSharedPreference.getInstance(context);
        prefs.setUserName(email);
        prefs.setUseridField(userId);
        prefs.setAdminsub(subscription);
        prefs.setLogin(true);
    }

    public static ActivityController<MainActivity> mainScreen(String status) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        // The status extra is the only input given to the activity; DashboardTest passes VERIFIED.
        intent.putExtra("status", status);
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }
}
