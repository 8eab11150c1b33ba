package com.galvevik.faultdiagnostics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;

import org.robolectric.RuntimeEnvironment;

import androidx.core.content.FileProvider;

import com.galvevik.faultdiagnostics.bean.ThreadDefine;
import com.galvevik.faultdiagnostics.dao.SQLiteOpenHelperDAO;
import com.galvevik.faultdiagnostics.ui.DiagnosticsHomeActivity;
import com.galvevik.faultdiagnostics.ui.LoginActivity;
import com.galvevik.faultdiagnostics.ui.LoginSeparationActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * What the app's tests share: the server stand-in, waiting for the app's background work on the
 * main looper, following the screens the app starts, and a dealer signing in as a user would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAppStorage.class)
public abstract class AppTest {

    @BeforeClass
    public static void startServer() {
        StubServer.ensureStarted();
    }

    @Before
    public void resetServer() {
        StubServer.reset();
        // Robolectric reports no free space unless told; the sync checks it.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 20, 1 << 20);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 20, 1 << 20);
        // FileProvider keeps its roots in a static cache, but each test has its own files directory.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        // The app's database helper is a static singleton that would keep the last test's database.
        ReflectionHelpers.setStaticField(SQLiteOpenHelperDAO.class, "sqlHelper", null);
    }

    /** Runs the main looper until the condition holds, while AsyncTasks and calls finish. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The dialog shown last, once one is showing. */
    public static AlertDialog dialog() {
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Waits for a dialog whose message holds the text, and returns it. */
    public static AlertDialog dialogSaying(String text) {
        await(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d != null && d.isShowing()
                    && String.valueOf(shadowOf(d).getMessage()).contains(text);
        });
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** The screen the activity started last: checked to be the expected one, then created. */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = started(from);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** The intent the activity started last, waiting for it if it comes from background work. */
    public static Intent started(Activity from) {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertNotNull(next[0]);
        return next[0];
    }

    public static SharedPreferences prefs() {
        return context().getSharedPreferences(ThreadDefine.SHARED_PREF_NAME, Context.MODE_PRIVATE);
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    public static void click(Activity a, int id) {
        View v = a.findViewById(id);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void press(AlertDialog d, int which) {
        Button b = d.getButton(which);
        b.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static LoginSeparationActivity launcher() {
        return Robolectric.buildActivity(LoginSeparationActivity.class).setup().get();
    }

    /** The dealer login screen, opened from the launcher. */
    public static LoginActivity dealerLogin() {
        LoginSeparationActivity start = launcher();
        ((RadioButton) start.findViewById(R.id.radio_dealer_user)).setChecked(true);
        click(start, R.id.btn_login);
        return follow(start, LoginActivity.class);
    }

    /** A dealer ticks the terms, types the name and password and taps login. */
    public static LoginActivity login(String user, String password) {
        LoginActivity login = dealerLogin();
        ((CheckBox) login.findViewById(R.id.checkedAgree)).setChecked(true);
        type(login, R.id.edt_username, user);
        type(login, R.id.edt_password, password);
        click(login, R.id.btn_login);
        return login;
    }

    /**
     * A dealer signs in from the launcher as a user would, and confirms the welcome dialog.
     * Returns the diagnostics home the app opens next.
     */
    public static DiagnosticsHomeActivity signIn(String user, String password) {
        LoginActivity login = login(user, password);
        press(dialogSaying("Welcome"), AlertDialog.BUTTON_POSITIVE);
        return follow(login, DiagnosticsHomeActivity.class);
    }
}
