/*
 * Robolectric tests that drive the login activity and the screens it opens against a running
 * backend. Results are checked through toasts, started intents, stored preferences and view state.
 * The helpers type into fields, tap views and drain the main looper. follow waits for the next
 * started intent and builds that activity from it, so each flow goes on the way a user would move
 * through it. Some tests stop Backend to force a failed request and restart it in a finally block,
 * so a failing assertion cannot leave it down for the tests after it.
 */
package com.briteren.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.briteren.app.home.activities.ChangePasswordActivity;
import com.briteren.app.home.activities.LoginActivity;
import com.briteren.app.home.activities.RegisterationActivity;
import com.briteren.app.home.activities.WebViewActivity;
import com.briteren.app.home.util.AdminHomeSharedPreference;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The login screen: log in, language, forgot password, sign up, subscribe page. */
public class LoginTest extends BackendTest {

    /** The preferences object outlives each test's application: start and leave it as a fresh install. */
    @Before
    @After
    public void freshPreferences() {
        // Clearing after each test as well as before keeps a stored language or login from
        // reaching tests in other classes that open these screens.
        prefs().clear();
    }

    static void tap(View view) {
        // performClick only queues the work that handlers post to the main looper. Idling the
        // looper runs that work, so dialogs, started intents and label changes are visible when
        // tap returns. Network answers are not covered by this, which is why the tests also call
        // waitFor and waitForToast.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The view must be an EditText. Any other view type throws ClassCastException, and an id
     * missing from the layout throws NullPointerException.
     */
    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static String text(Activity screen, int id) {
        // This works for EditText too, since EditText extends TextView. MainScreenTest uses it to
        // read back the prefilled username field.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static String str(int id) {
        // Tests compare against the resolved string resource, so they do not depend on the literal
        // wording of the messages.
        return RuntimeEnvironment.getApplication().getString(id);
    }

    static AdminHomeSharedPreference prefs() {
        return AdminHomeSharedPreference.getInstance(RuntimeEnvironment.getApplication());
    }

    static LoginActivity loginScreen() {
        // setup() takes the activity through create, start and resume, so its views and listeners
        // are ready when it is returned.
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    static LoginActivity logIn(String user, String password) {
        // Each attempt uses a new screen, so text and spinner state from an earlier attempt cannot
        // carry over.
        LoginActivity login = loginScreen();
        type(login, R.id.username, user);
        type(login, R.id.password, password);
        // Resetting before the tap means waitForToast can only match this attempt's toast. This
        // matters because the same message is expected twice in a row in
        // loginOutcomesAndTheEmailCheck.
        ShadowToast.reset();
        tap(login.findViewById(R.id.lgbt));
        return login;
    }

    /** Waits for the screen to start the next one and opens it as Android would. */
    static <T extends Activity> T follow(Activity from, Class<T> type) throws Exception {
        // The one-element array lets the anonymous Callable hand the intent back. The anonymous
        // class can only capture final locals, which is also why screen is copied.
        final Intent[] next = new Intent[1];
        final Activity screen = from;
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                next[0] = shadowOf(screen).getNextStartedActivity();
                return next[0] != null;
            }
        });
        // The target class is checked before anything is built. A different screen fails here with
        // both class names shown.
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        // The captured intent is passed to buildActivity, so its extras, such as RedirectURL,
        // reach the new activity.
        return Robolectric.buildActivity(type, next[0]).setup().get();
    }

    @Test
    public void validAccountEndsOnSubscribePageWhoseLoginLinkReturns() throws Exception {
        LoginActivity login = logIn("anna@example.com", "Anna-2024");
        WebViewActivity page = follow(login, WebViewActivity.class);
        assertEquals("http://subscribe.homeadmin.example", page.getIntent().getStringExtra("RedirectURL"));
        assertEquals("http://subscribe.homeadmin.example",
                shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        // A login that lands on the subscribe page does not leave the login flag set, and the
        // loading spinner is hidden again once the answer is in.
        assertFalse(prefs().islogin(false));
        assertEquals(View.INVISIBLE, login.findViewById(R.id.loading).getVisibility());

        // The page's login link starts LoginActivity and finishes the page itself.
        tap(page.findViewById(R.id.login));
        follow(page, LoginActivity.class);
        assertTrue(page.isFinishing());
    }

    @Test
    public void loginOutcomesAndTheEmailCheck() throws Exception {
        // An empty username and an empty password each give the same message. A value with no "@",
        // or with no dot after the "@", gets the email message instead.
        logIn("", "Anna-2024");
        waitForToast(str(R.string.please_enter_user_name_and_password));
        logIn("anna@example.com", "");
        waitForToast(str(R.string.please_enter_user_name_and_password));
        logIn("anna", "Anna-2024");
        waitForToast(str(R.string.please_enter_valid_email));
        logIn("anna@example", "Anna-2024");
        waitForToast(str(R.string.please_enter_valid_email));
        // With a wrong password, the backend's rejection comes back as the wrong_login_or_password
        // toast. The spinner is hidden and no screen is started.
        LoginActivity wrong = logIn("anna@example.com", "Ben-2024");
        waitForToast(str(R.string.wrong_login_or_password));
        assertEquals(View.INVISIBLE, wrong.findViewById(R.id.loading).getVisibility());
        assertNull(shadowOf(wrong).getNextStartedActivity());

        // With Backend stopped, the request itself fails and the screen shows the literal "Login
        // Failed" toast.
        standin.Backend.stop();
        try {
            logIn("anna@example.com", "Anna-2024");
            waitForToast("Login Failed");
        } finally {
            standin.Backend.start();
        }
    }

    @Test
    public void languageDialogStoresCodeSetsLocaleAndRelabels() throws Exception {
        LoginActivity login = loginScreen();
        // With empty preferences, the language label defaults to English.
        assertEquals("English", text(login, R.id.selectLanguage));
        tap(login.findViewById(R.id.selectLanguage));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Item 13 is the same position that the codes array in the next test maps to "de". The
        // positive button confirms the pick, and idling lets the dismissal and relabelling run.
        shadowOf(dialog).clickOnItem(13);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals("de", prefs().getLanguage(""));
        // Picking a language stores the code, changes the activity's own resource locale and
        // relabels the views.
        assertEquals("de", login.getResources().getConfiguration().locale.getLanguage());
        assertEquals("German", text(login, R.id.selectLanguage));
        assertEquals(str(R.string.login_), text(login, R.id.lgbt));
    }

    @Test
    public void languageIdsAndCodesAsTheDialogUsesThem() throws Exception {
        // The codes are listed in the dialog's item order, so picking item i must store codes[i].
        String[] codes = {"en", "hi", "ko", "ja", "ru", "ar", "es", "it", "bn", "pt", "tr", "fr", "zh", "de"};
        // An unknown stored code falls back to the English label, with position 0 checked.
        prefs().setLanguage("xx");
        LoginActivity login = loginScreen();
        assertEquals("English", text(login, R.id.selectLanguage));
        int previous = 0;
        // The loop walks from the last item to the first, so each pick differs from the one before
        // it. Each opening must show the previous pick checked: 0 for the unknown code, then 13
        // after "de" is stored, then 12, and so on.
        for (int i = codes.length - 1; i >= 0; i--) {
            tap(login.findViewById(R.id.selectLanguage));
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(previous, dialog.getListView().getCheckedItemPosition());
            // The name is read from the dialog's own adapter before clicking, so the label check
            // does not depend on the wording of the string resources.
            String name = dialog.getListView().getAdapter().getItem(i).toString();
            shadowOf(dialog).clickOnItem(i);
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(codes[i], prefs().getLanguage(""));
            assertEquals(name, text(login, R.id.selectLanguage));
            previous = i;
        }
    }

    @Test
    public void forgotPasswordSendsTheEmailAndToastsTheAnswer() throws Exception {
        LoginActivity login = loginScreen();
        tap(login.findViewById(R.id.forgot));
        // The forgot link opens ChangePasswordActivity. Its submit sends the typed address, and
        // the answer toast repeats that address.
        ChangePasswordActivity forgot = follow(login, ChangePasswordActivity.class);
        type(forgot, R.id.email, "ben@example.com");
        tap(forgot.findViewById(R.id.submit));
        waitForToast("Password reset mail sent to ben@example.com");
    }

    @Test
    public void signUpKeepsTheAccountWhichThenLogsIn() throws Exception {
        LoginActivity login = loginScreen();
        tap(login.findViewById(R.id.signup));
        RegisterationActivity signUp = follow(login, RegisterationActivity.class);
        type(signUp, R.id.firstname, "Cara");
        type(signUp, R.id.lastname, "Dunn");
        // The "+" and "&" characters have special meanings in URL and form encoding. Logging in
        // later with exactly these values shows they reached the backend unchanged.
        type(signUp, R.id.email, "cara+kids@example.com");
        type(signUp, R.id.password, "Cara & 2024");
        tap(signUp.findViewById(R.id.submit));
        waitForToast("Registration successful");

        // logIn builds its own login screen. Reaching WebViewActivity shows the new account is
        // accepted.
        follow(logIn("cara+kids@example.com", "Cara & 2024"), WebViewActivity.class);
    }

    @Test
    public void forgotAndSignUpCheckTheirInput() throws Exception {
        // These screens are built directly, not reached from the login screen. An empty submit
        // gives the empty-field message, and an address with no "@" gives the email message.
        ChangePasswordActivity forgot = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        tap(forgot.findViewById(R.id.submit));
        waitForToast(str(R.string.please_enter_user_name_and_password));
        type(forgot, R.id.email, "ben.example.com");
        tap(forgot.findViewById(R.id.submit));
        waitForToast(str(R.string.please_enter_valid_email));

        RegisterationActivity signUp = Robolectric.buildActivity(RegisterationActivity.class).setup().get();
        type(signUp, R.id.firstname, "Ben");
        type(signUp, R.id.lastname, "Cole");
        type(signUp, R.id.email, "ben@example.com");
        // With every field valid except a missing password, the empty-field message appears. Once
        // the password is filled, an email with no dot after the "@" gets the email message.
        tap(signUp.findViewById(R.id.submit));
        waitForToast(str(R.string.please_enter_user_name_and_password));
        type(signUp, R.id.password, "Ben-2024");
        type(signUp, R.id.email, "ben@example");
        tap(signUp.findViewById(R.id.submit));
        waitForToast(str(R.string.please_enter_valid_email));
    }
}
