/*
 * Drives the launcher, the dealer login form and the company WebView login end to end against
 * StubServer. It checks the preferences, started activities, dialogs and toasts each path leaves.
 * Dealer tests type into the form and press login. Company tests fetch the sign-in page's redirect
 * over HTTP themselves, load it into the WebView, fire the page-finished callback and answer the
 * evaluated script with the URL's query parameters as JSON. FunctionSelectorTest reuses
 * companyLogin, signInRedirect and pageFinished. StubServer's version code and session are changed
 * between steps to reach the refusal paths.
 */
package com.galvevik.faultdiagnostics.ui;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.galvevik.faultdiagnostics.AppTest;
import com.galvevik.faultdiagnostics.R;
import com.galvevik.faultdiagnostics.bean.ThreadDefine;
import com.galvevik.faultdiagnostics.dao.DAOFactory;
import com.galvevik.faultdiagnostics.dao.UserDataDAO;
import com.galvevik.faultdiagnostics.dto.UserDataDTO;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Jobs 1-3: the launcher, the dealer login and the company login, with their refusals. */
public class LoginJobTest extends AppTest {

    static void enter(Activity login, String user, String password) {
        type(login, R.id.edt_username, user);
        type(login, R.id.edt_password, password);
        // Both fields are filled before the click, so the login reads the values just typed.
        click(login, R.id.btn_login);
    }

    static void opens(Activity from, Class<?> expected) {
        // Only the component class name of the started intent is compared; extras and flags are
        // ignored.
        assertEquals(expected.getName(), started(from).getComponent().getClassName());
    }

    static String error(Activity a, int id) {
        // String.valueOf turns a missing error into the text "null" instead of throwing, so an
        // unset error simply fails the comparison.
        return String.valueOf(((EditText) a.findViewById(id)).getError());
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void ok(String message) {
        // Pressing the positive button dismisses the matched dialog before the next step runs.
        press(dialogSaying(message), BUTTON_POSITIVE);
    }

    @Test
    public void launcherOpensTheChosenLoginOrTheHubForAStoredToken() {
        LoginSeparationActivity start = launcher();
        assertEquals("ELGi User", text(start, R.id.radio_elgi_user));
        click(start, R.id.btn_login);
        opens(start, ElgiLoginActivity.class);
        dealerLogin();
        // With a token stored for a known user, the relaunched launcher skips both login screens,
        // forwards to the hub with fromActivity "relogin" and finishes itself.
        prefs().edit().putString("auth_token", StubServer.tokenFor("tech1@dealer.example")).commit();
        start = launcher();
        Intent hub = started(start);
        assertEquals(FunctionSelectorActivity.class.getName(), hub.getComponent().getClassName());
        assertEquals("relogin", hub.getStringExtra("fromActivity"));
        assertTrue(start.isFinishing());
    }

    @Test
    public void dealerSignsInAndTheInitialSyncStarts() {
        DiagnosticsHomeActivity home = signIn("tech1@dealer.example", "Tech@123");
        assertEquals("102", prefs().getString("user_id", null));
        assertEquals(ThreadDefine.AUTHENTICATION_TOKEN, prefs().getString("auth_token", null));
        // The four values are joined with "/" so one assertion covers them all; a missing
        // preference shows up as an empty segment.
        assertEquals("India/7/ER/dealer", prefs().getString("country", "") + "/" + prefs().getString("role", "")
                + "/" + prefs().getString("as_product_groups", "") + "/" + prefs().getString("USER TYPE", ""));
        // The defaults are the opposite of the expected values, so a missing key fails these
        // checks instead of passing by accident.
        assertTrue(prefs().getBoolean("isEPSAC", false) && prefs().getBoolean("isRECIPS", false));
        assertFalse(prefs().getBoolean("isOFSAC", true) || prefs().getBoolean("isDRYER", true));
        Intent sync = started(home);
        assertEquals(FragManagerActivity.class.getName(), sync.getComponent().getClassName());
        assertEquals("DataSync", sync.getStringExtra("fragtoload"));
    }

    @Test
    public void dealerLoginRefusals() {
        LoginActivity login = dealerLogin();
        // Tapping login before ticking the agree box gives the terms toast before any field is
        // checked.
        click(login, R.id.btn_login);
        assertEquals("Please accept the terms and conditions", ShadowToast.getTextOfLatestToast());
        ((CheckBox) login.findViewById(R.id.checkedAgree)).setChecked(true);
        // A username of a single space is refused with the same error as an empty one.
        enter(login, " ", "x");
        assertEquals("Please enter username", error(login, R.id.edt_username));
        enter(login, "tech1@dealer.example", "");
        assertEquals("Please enter password", error(login, R.id.edt_password));
        enter(login, "engineer@company-one.example", "Company@1");
        ok("Please use Company Users login");
        opens(login, LoginSeparationActivity.class);
        // Five wrong passwords: the server counts them, the app words the count, then the user is blocked.
        String[] said = {"Login failed", "Login failed", "allowed 2 more attempts", "allowed 1 more attempts",
                "exceeded maximum number"};
        // Each attempt must be acknowledged before the next: attempts 1 and 2 say Login failed, 3
        // and 4 count down 2 then 1 remaining, and the fifth reports the maximum.
        for (String text : said) {
            enter(login, "tech1@dealer.example", "Wrong@1");
            ok(text);
        }
        // After the fifth failure even the right password is refused as blocked.
        enter(login, "tech1@dealer.example", "Tech@123");
        ok("Your account is blocked");
        enter(login, "tech2@dealer.example", "Tech@456");
        ok("primary dealer approval is pending");
        // None of the refused sign-ins stored a token.
        assertEquals("", prefs().getString("auth_token", ""));
        shadowOf((ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        enter(login, "dealer1@dealer.example", "Dealer@123");
        ok("No internet connection");
    }

    @Test
    public void newerServerVersionClearsTheLoginAndAFailedCheckAsksToRelogin() {
        // A server version code of 43 makes the login show the update dialog, empty auth_token and
        // reset user_id to "0", so the launcher no longer forwards to the hub.
        StubServer.setVersionCode(43);
        login("tech1@dealer.example", "Tech@123");
        ok("There is an updated version in Play store");
        assertEquals("", prefs().getString("auth_token", null));
        assertEquals("0", prefs().getString("user_id", null));
        assertFalse(launcher().isFinishing());

        // The server forgets the session between the sign-in and the version check.
        LoginActivity login;
        synchronized (StubServer.class) {
            login = login("tech1@dealer.example", "Tech@123");
        }
        // Running main-thread tasks one at a time stops right after the token is stored, so the
        // reset below lands between the sign-in and the version check.
        step(() -> !prefs().getString("auth_token", "").isEmpty());
        StubServer.reset();
        ok("Version could not be verified");
        assertFalse(login.isFinishing());
    }

    /** Runs the main thread's messages one by one until the condition holds. */
    static void step(BooleanSupplier until) {
        // The 20-second wall-clock limit turns a condition that never holds into a "timed out"
        // failure instead of an endless loop.
        long end = System.currentTimeMillis() + 20000;
        while (!until.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // When nothing is queued, the work is on another thread, so this one yields and checks
            // again; otherwise exactly one task runs, letting the caller stop between two
            // messages.
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.yield();
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
    }

    // ---- company login: the host's part of the WebView ----

    /** The sign-in stand-in's answer to the page the app loaded, for the user's credentials: the redirect URL. */
    static String signInRedirect(ElgiLoginActivity login, String user, String password) throws Exception {
        String page = shadowOf((WebView) login.findViewById(R.id.webview)).getLastLoadedUrl();
        // The credentials are appended with "&", so the loaded URL must already carry a query
        // string; URL-encoding turns "@" into %40.
        HttpURLConnection c = (HttpURLConnection) new URL(page + "&username=" + URLEncoder.encode(user, StandardCharsets.UTF_8)
                + "&password=" + URLEncoder.encode(password, StandardCharsets.UTF_8)).openConnection();
        // Redirects are not followed so that the 302 status and its Location header, the URL the
        // app's page would reach next, can be read.
        c.setInstanceFollowRedirects(false);
        assertEquals(302, c.getResponseCode());
        return c.getHeaderField("Location");
    }

    /** The page at url finished loading; the app's script answers with its query parameters as JSON. */
    static void pageFinished(ElgiLoginActivity login, String url) throws Exception {
        WebView web = login.findViewById(R.id.webview);
        web.loadUrl(url);
        // Robolectric's WebView loads no page, so loadUrl only records the URL and the client's
        // onPageFinished is called by hand.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        JSONObject params = new JSONObject();
        for (String pair : Uri.parse(url).getEncodedQuery().split("&")) {
            // Splitting at the first "=" only keeps values that contain "=" whole; each value is
            // decoded before going into the JSON.
            String[] kv = pair.split("=", 2);
            params.put(kv[0], Uri.decode(kv[1]));
        }
        // Script results reach the callback as JSON, and a string result arrives as a quoted JSON
        // string, so the object's text is quoted once more; idling then runs what the callback
        // posted.
        shadowOf(web).getLastEvaluatedJavascriptCallback().onReceiveValue(JSONObject.quote(params.toString()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static ElgiLoginActivity companyLogin() {
        LoginSeparationActivity start = launcher();
        click(start, R.id.btn_login);
        // The launcher's login button with its default choice opens the company login.
        return follow(start, ElgiLoginActivity.class);
    }

    @Test
    public void companyUserSignsInThroughTheSignInPage() throws Exception {
        ElgiLoginActivity login = companyLogin();
        pageFinished(login, signInRedirect(login, "engineer@company-two.example", "Company@2"));
        ok("Welcome");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_default).performClick();
        Intent home = started(login);
        assertEquals(DiagnosticsHomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("initial_login", home.getStringExtra("fromActivity"));
        assertEquals(ThreadDefine.AUTHENTICATION_TOKEN, prefs().getString("auth_token", null));
        assertEquals("502/Europe1/7/EOR/31-12-2099/elgi", prefs().getString("user_id", "") + "/"
                + prefs().getString("country", "") + "/" + prefs().getString("role", "") + "/"
                + prefs().getString("as_product_groups", "") + "/" + prefs().getString("logout_date", "")
                + "/" + prefs().getString("USER TYPE", ""));
        assertTrue(prefs().getBoolean("isOFSAC", false) && !prefs().getBoolean("isDRYER", true));
        boolean recorded = false;
        for (UserDataDTO row : ((UserDataDAO) DAOFactory.createObjectDAO(login, UserDataDTO.class)).getUserDTOAL("updated")) {
            // The loop keeps going over every row with status "updated"; |= keeps the flag true
            // once any row has user 502 in Europe1.
            recorded |= row.getUserId() == 502 && row.getUserCountry().equals("Europe1");
        }
        assertTrue("login recorded with the user's country", recorded);
    }

    @Test
    public void companyLoginRefusalsAndBackLeaveTheUserSignedOut() throws Exception {
        ElgiLoginActivity login = companyLogin();
        String page = signInRedirect(login, "engineer@company-one.example", "Company@1");
        // The regex blanks the token value up to the next "&", for example "token=abc&x=1" becomes
        // "token=&x=1", and that is refused with a toast and a return to the launcher.
        pageFinished(login, page.replaceFirst("token=[^&]*", "token="));
        assertEquals("Login Not successful", ShadowToast.getTextOfLatestToast());
        opens(login, LoginSeparationActivity.class);
        assertFalse(launcher().isFinishing());

        login = companyLogin();
        // The back button returns to the launcher and finishes the company login, leaving no
        // stored token to forward.
        click(login, R.id.btn_back);
        opens(login, LoginSeparationActivity.class);
        assertTrue(login.isFinishing());
        assertFalse(launcher().isFinishing());

        login = companyLogin();
        StubServer.reset(); // the server forgets the session before the version check
        // The redirect from the first sign-in is reused, and with the session cleared the version
        // check fails.
        pageFinished(login, page);
        ok("Version could not be verified");
    }
}
