/*
 * Drives the account screens through their UI against the stub server. Each test signs in or opens
 * the login screen, moves on by clicks and drawer rows, and checks dialogs, toasts, preferences,
 * the database list and the next started activity. hub() works only after a login has been stored,
 * because it expects the launcher itself to forward to FunctionSelectorActivity.
 */
package com.galvevik.faultdiagnostics.ui;

import static com.galvevik.faultdiagnostics.ui.LoginJobTest.dealerLogin;
import static com.galvevik.faultdiagnostics.ui.LoginJobTest.error;
import static com.galvevik.faultdiagnostics.ui.LoginJobTest.launcher;
import static com.galvevik.faultdiagnostics.ui.LoginJobTest.login;
import static com.galvevik.faultdiagnostics.ui.LoginJobTest.ok;
import static com.galvevik.faultdiagnostics.ui.LoginJobTest.opens;
import static com.galvevik.faultdiagnostics.ui.LoginJobTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import com.galvevik.faultdiagnostics.AppTest;
import com.galvevik.faultdiagnostics.R;
import com.galvevik.faultdiagnostics.listener.SecurityTokenExpiredListener;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import stubserver.StubServer;

/** Jobs 4-6: terms, forgot and change password, change language, logout and the ends of a session. */
public class AccountJobTest extends AppTest {

    /** The hub the launcher forwards a signed-in user to. */
    static FunctionSelectorActivity hub() {
        return follow(launcher(), FunctionSelectorActivity.class);
    }

    /**
     * Builds the row's view from the adapter and clicks it, with the row as both position and id.
     * Idling the main looper runs what the click posts. Which row does what depends on the user,
     * as the comments at the calls show.
     */
    static void drawer(Activity hub, int row) {
        ListView rows = hub.findViewById(R.id.menu_lst);
        rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idling after setSelection lets the spinner's selection listener run before the next step.
     */
    static void choose(Spinner spinner, int position) {
        spinner.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void termsAndForgotPasswordFromTheLoginScreen() throws Exception {
        LoginActivity login = dealerLogin();
        click(login, R.id.btnAgree);
        TermsActivity terms = follow(login, TermsActivity.class);
        // The terms screen must show the raw resource exactly as stored, read here with the
        // default charset.
        assertEquals(new String(context().getResources().openRawResource(R.raw.terms_and_conditions).readAllBytes()),
                text(terms, R.id.terms));
        click(terms, R.id.btn_close);
        opens(terms, LoginActivity.class);

        click(login, R.id.forgot_password_txt);
        ForgotPasswordActivity forgot = follow(login, ForgotPasswordActivity.class);
        click(forgot, R.id.btn_sent);
        // An empty username is rejected on the screen itself.
        assertEquals("Please enter username", error(forgot, R.id.edt_username));
        type(forgot, R.id.edt_username, "nobody@dealer.example");
        click(forgot, R.id.btn_sent);
        // An unknown user cannot be reset. A known dealer then gets a new password, and the screen
        // finishes.
        ok("could not be reset");
        type(forgot, R.id.edt_username, "tech1@dealer.example");
        click(forgot, R.id.btn_sent);
        ok("A new password has been sent");
        assertTrue(forgot.isFinishing());

        click(login, R.id.forgot_password_txt);
        forgot = follow(login, ForgotPasswordActivity.class);
        type(forgot, R.id.edt_username, "engineer@company-one.example");
        // This address is not reset by the app: a toast explains why and the login screen opens
        // again.
        click(forgot, R.id.btn_sent);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Active Directory"));
        opens(forgot, LoginActivity.class);
    }

    @Test
    public void dealerChangesThePasswordFromTheHub() {
        signIn("tech1@dealer.example", "Tech@123");
        FunctionSelectorActivity hub = hub();
        drawer(hub, 1); // home, change password, logout
        ChangePasswordActivity change = follow(hub, ChangePasswordActivity.class);
        View alert = change.findViewById(R.id.text_alert);
        click(change, R.id.btnChange);
        // Joining the text with the visibility checks both in one assert. Clicking Change with
        // empty fields must give "The passwords do not match.0", since View.VISIBLE is 0.
        assertEquals("The passwords do not match." + View.VISIBLE, text(change, R.id.text_alert) + alert.getVisibility());
        click(change, R.id.btnCancel);
        // Cancel only hides the alert (INVISIBLE); the same screen is used for the next attempts.
        assertEquals(View.INVISIBLE, alert.getVisibility());
        type(change, R.id.edt_pw, "New@1234");
        type(change, R.id.edt_confirmpw, "New@4321");
        click(change, R.id.btnChange);
        assertEquals(View.VISIBLE, alert.getVisibility());
        type(change, R.id.edt_confirmpw, "New@1234");
        click(change, R.id.btnChange);
        ok("Your password has been changed");
        // The server now stores the new password, and the final signIn with it confirms the change
        // end to end.
        assertEquals("New@1234", StubServer.password("tech1@dealer.example"));
        // After the change the app returns to the hub, and row 2 logs out so that the new sign-in
        // starts from the launcher.
        drawer(follow(change, FunctionSelectorActivity.class), 2); // logout
        signIn("tech1@dealer.example", "New@1234");
    }

    @Test
    public void europeanDealerPicksTheLanguageAtLoginAndChangesItFromTheHub() {
        LoginActivity login = login("uk.dealer@dealer.example", "Dealer@456");
        ok("Welcome");
        // After the welcome this dealer gets the language picker, which is the latest dialog.
        // Position 1 is expected to be Dutch.
        Dialog picker = ShadowDialog.getLatestDialog();
        choose(picker.findViewById(R.id.language_spinner), 1);
        picker.findViewById(R.id.btn_change).performClick();
        assertLanguage(login, "Dutch", "nl", "initial_login");

        FunctionSelectorActivity hub = hub();
        drawer(hub, 2); // a UK primary dealer: home, change password, change language, dealer approve, logout
        ChangeLanuageActivity change = follow(hub, ChangeLanuageActivity.class);
        assertEquals("Dutch", text(change, R.id.current_language_value));
        // Position 2 is expected to be French.
        choose(change.findViewById(R.id.language_spinner), 2);
        click(change, R.id.btn_proceed);
        assertLanguage(change, "French", "fr", "change_language");
    }

    static void assertLanguage(Activity a, String language, String locale, String from) {
        // Both keys must hold the same name. Joined with "/", the expected value is, for example,
        // "Dutch/Dutch".
        assertEquals(language + "/" + language, prefs().getString("user_selected_language", "") + "/"
                + prefs().getString("language", ""));
        // The activity's resources must switch to the language code as well.
        assertEquals(locale, a.getResources().getConfiguration().locale.getLanguage());
        Intent home = started(a);
        assertEquals(DiagnosticsHomeActivity.class.getName(), home.getComponent().getClassName());
        // The fromActivity extra tells the home screen which path led there.
        assertEquals(from, home.getStringExtra("fromActivity"));
    }

    @Test
    public void logoutFromTheHubClearsTheLoginAndTheData() {
        signIn("tech1@dealer.example", "Tech@123");
        FunctionSelectorActivity hub = hub();
        // Creates an empty service_eng.db so that its removal at logout can be seen.
        context().openOrCreateDatabase("service_eng.db", 0, null).close();
        drawer(hub, 2); // home, change password, logout
        opens(hub, LoginSeparationActivity.class);
        // Only empty strings give "/"; missing keys would give "null/null".
        assertEquals("/", prefs().getString("auth_token", null) + "/" + prefs().getString("user_id", null));
        assertFalse(Arrays.asList(context().databaseList()).contains("service_eng.db"));
        // A new launcher stays open, because no login is left to forward.
        assertFalse(launcher().isFinishing());
    }

    @Test
    public void hubAndSignInLogOutOnceTheLogoutDayHasPassed() {
        // logout_date uses dd-MM-yyyy. Today keeps the session, while yesterday (now minus
        // 86,400,000 ms) ends it.
        SimpleDateFormat day = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        prefs().edit().putString("auth_token", StubServer.tokenFor("tech1@dealer.example"))
                .putString("logout_date", day.format(new Date())).commit();
        assertFalse(hub().isFinishing());
        prefs().edit().putString("logout_date", day.format(new Date(System.currentTimeMillis() - 86400000L))).commit();
        FunctionSelectorActivity hub = hub();
        opens(hub, LoginSeparationActivity.class);
        assertTrue(hub.isFinishing());
        // A forced logout stores an empty token rather than removing the key.
        assertEquals("", prefs().getString("auth_token", null));

        // A user whose logout day has passed signs in: only the launcher opens, no sync.
        DiagnosticsHomeActivity home = signIn("expired@dealer.example", "Expired@1");
        opens(home, LoginSeparationActivity.class);
        // The launcher is the only screen the home started, and no token was stored.
        assertNull(shadowOf(home).getNextStartedActivity());
        assertNull(prefs().getString("auth_token", null));
    }

    @Test
    public void tokenExpiredBroadcastAsksToLoginAgain() {
        // A stored token and user id give the broadcast a session to clear.
        prefs().edit().putString("auth_token", StubServer.tokenFor("tech1@dealer.example")).putString("user_id", "102").commit();
        context().sendBroadcast(new Intent(context(), SecurityTokenExpiredListener.class));
        shadowOf(Looper.getMainLooper()).idle();
        // The listener starts the alert from the application context, so the intent is read from
        // the application.
        Intent alert = shadowOf((Application) context()).getNextStartedActivity();
        assertEquals(SecurityTokenExpiredAlertActivity.class.getName(), alert.getComponent().getClassName());
        SecurityTokenExpiredAlertActivity expired = Robolectric.buildActivity(SecurityTokenExpiredAlertActivity.class, alert).setup().get();
        ok("Please login again");
        assertEquals("/", prefs().getString("auth_token", null) + "/" + prefs().getString("user_id", null));
        Intent login = started(expired);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login screen is opened with EXTRA_EXIT set to true.
        assertTrue(login.getBooleanExtra("EXTRA_EXIT", false));
    }
}
