/*
 * Checks, under Robolectric, which hub tiles and drawer rows each kind of signed-in user gets and
 * which screen each one starts. Each test signs a user in, then reopens the launcher so the stored
 * token forwards to the hub. It reads tile visibility and drawer row titles off the hub's views,
 * taps them, and reads the next started activity from the shadow. The helpers are static and
 * package-visible; the UK and company sign-ins reuse the other test class's login steps, then
 * dismiss the welcome dialog and pick the default language.
 */
package com.galvevik.faultdiagnostics.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.galvevik.faultdiagnostics.AppTest;
import com.galvevik.faultdiagnostics.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class FunctionSelectorTest extends AppTest {

    /** The hub, as the launcher opens it again for the signed-in user (the stored token forwards). */
    static FunctionSelectorActivity hub() {
        // setup() drives the launcher through its lifecycle to resumed before follow is handed the
        // hub class, and the hub follow returns is what every check below inspects.
        FunctionSelectorActivity hub = follow(Robolectric.buildActivity(LoginSeparationActivity.class).setup().get(),
                FunctionSelectorActivity.class);
        // Clearing the application's queue of started activities drops the hub's own intent, so a
        // later getNextStartedActivity returns only what a tile or row tap started, or null if the
        // tap started nothing.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return hub;
    }

    /** A tile shows unless hidden or collapsed to no height. */
    static boolean shown(Activity a, int id) {
        View v = a.findViewById(id);
        // Both checks are needed because a VISIBLE tile whose layout height is set to 0 still
        // counts as hidden; WRAP_CONTENT (-2) and MATCH_PARENT (-1) are nonzero and so count as
        // shown.
        return v.getVisibility() == View.VISIBLE && v.getLayoutParams().height != 0;
    }

    static List<String> drawer(Activity a) {
        ListView list = a.findViewById(R.id.menu_lst);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            // getView with a null convertView builds a fresh row for each position, so the
            // returned titles follow adapter order, the same positions tap and row click.
            rows.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.navigation_row_title)).getText().toString());
        }
        return rows;
    }

    static void tap(Activity a, int position) {
        ListView list = a.findViewById(R.id.menu_lst);
        // The position is passed both as the position and as the row id that the list's item-click
        // listener receives.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        // Idling the main looper runs the work the click posted, so any started activity or toast
        // exists before the caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the drawer row; returns the screen it opens, or null. */
    static String row(Activity a, int position) {
        tap(a, position);
        Intent next = shadowOf(a).getNextStartedActivity();
        // In the tests the Home row at position 0 starts nothing, so this returns null for it.
        return next == null ? null : next.getComponent().getClassName();
    }

    static String tile(Activity a, int id) {
        click(a, id);
        return started(a).getComponent().getClassName();
    }

    /** A UK dealer signs in from the launcher; the welcome, then the language picker's default. */
    static void signInUk(String user, String password) {
        login(user, password);
        // The welcome dialog must be dismissed and the language chosen, in that order, before the
        // hub can be reached.
        welcomeInDefaultLanguage();
    }

    /** A company user signs in on the sign-in page the WebView shows (the test runs its script). */
    static void signInCompany(String user, String password) throws Exception {
        ElgiLoginActivity login = LoginJobTest.companyLogin();
        // The redirect URL fetched for these credentials is fed to the WebView as a finished page,
        // which completes the company sign-in.
        LoginJobTest.pageFinished(login, LoginJobTest.signInRedirect(login, user, password));
        welcomeInDefaultLanguage();
    }

    static void welcomeInDefaultLanguage() {
        // Only after the welcome's positive button is pressed does the latest dialog become the
        // language picker whose default button is clicked next.
        press(dialogSaying("Welcome"), AlertDialog.BUTTON_POSITIVE);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_default).performClick();
    }

    @Test
    public void primaryDealerOpensEachTileAndDrawerRow() {
        signIn("dealer1@dealer.example", "Dealer@123");
        FunctionSelectorActivity hub = hub();
        assertTrue(shown(hub, R.id.lifecycle) && shown(hub, R.id.converter) && shown(hub, R.id.calculator)
                && shown(hub, R.id.servicevideos));
        assertEquals(DiagnosticsHomeActivity.class.getName(), tile(hub, R.id.lifecycle));
        assertEquals(UnitConverterActivity.class.getName(), tile(hub, R.id.converter));
        assertEquals(CalculatorMainActivity.class.getName(), tile(hub, R.id.calculator));
        assertEquals(ServiceVideoActivityNew.class.getName(), tile(hub, R.id.servicevideos));
        // With no active network, tapping the service-videos tile shows a dialog instead of
        // starting a screen, which the assertNull below confirms.
        shadowOf((ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(hub, R.id.servicevideos);
        dialogSaying("No internet connection");
        assertNull(shadowOf(hub).getNextStartedActivity());

        // The row positions tapped below follow this order: 0 Home, 1 Change Password, 2 Dealer
        // Approve, 3 Logout.
        assertEquals(List.of("Home", "Change Password", "Dealer Approve", "Logout"), drawer(hub));
        assertNull(row(hub, 0));
        assertEquals(ChangePasswordActivity.class.getName(), row(hub, 1));
        assertEquals(DealierApproveActivity.class.getName(), row(hub, 2));
        assertEquals(LoginSeparationActivity.class.getName(), row(hub, 3));
    }

    @Test
    public void tilesAndDrawerRowsFollowRoleCountryGroupsAndPrimary() throws Exception {
        // Sales role 5: no diagnostics; groups "EO" without "C": no calculator.
        signIn("sales1@dealer.example", "Sales@123");
        FunctionSelectorActivity hub = hub();
        assertFalse(shown(hub, R.id.lifecycle) || shown(hub, R.id.calculator));
        assertTrue(shown(hub, R.id.converter) && shown(hub, R.id.servicevideos));
        // Without the Dealer Approve row, Logout moves up to position 2.
        assertEquals(List.of("Home", "Change Password", "Logout"), drawer(hub));
        assertEquals(ChangePasswordActivity.class.getName(), row(hub, 1));
        assertEquals(LoginSeparationActivity.class.getName(), row(hub, 2));

        // Basic role 4: the converter, and the calculator as the groups hold "C".
        signIn("basic1@dealer.example", "Basic@123");
        hub = hub();
        assertFalse(shown(hub, R.id.lifecycle) || shown(hub, R.id.servicevideos));
        assertTrue(shown(hub, R.id.converter) && shown(hub, R.id.calculator));
        // Logout sits at position 2 for this user too.
        assertEquals(LoginSeparationActivity.class.getName(), row(hub, 2));

        // UK primary dealer: the language row, dealer approve after it.
        signInUk("uk.dealer@dealer.example", "Dealer@456");
        hub = hub();
        assertEquals("Fault Diagnostics language: English", ((TextView) hub.findViewById(R.id.lifecycle_language)).getText().toString());
        // The Change Language row at position 2 pushes Dealer Approve to 3 and Logout to 4.
        assertEquals(List.of("Home", "Change Password", "Change Language", "Dealer Approve", "Logout"), drawer(hub));
        assertEquals(ChangePasswordActivity.class.getName(), row(hub, 1));
        assertEquals(ChangeLanuageActivity.class.getName(), row(hub, 2));
        assertEquals(DealierApproveActivity.class.getName(), row(hub, 3));
        assertEquals(LoginSeparationActivity.class.getName(), row(hub, 4));

        // Company user, service role 7 in Europe1, not primary: its password is changed in the directory.
        signInCompany("engineer@company-two.example", "Company@2");
        hub = hub();
        assertTrue(shown(hub, R.id.lifecycle) && shown(hub, R.id.converter) && shown(hub, R.id.servicevideos));
        assertFalse(shown(hub, R.id.calculator));
        assertEquals(List.of("Home", "Change Password", "Change Language", "Logout"), drawer(hub));
        // For this user Change Password starts nothing and shows a toast instead; tap has already
        // idled the looper, so the toast text is ready to read.
        assertNull(row(hub, 1));
        assertEquals("Your PW  can be changed in the Fabrikam Active Directory", ShadowToast.getTextOfLatestToast());
        assertEquals(ChangeLanuageActivity.class.getName(), row(hub, 2));
        assertEquals(LoginSeparationActivity.class.getName(), row(hub, 3));
    }
}
