/*
 * Starts the stub server and the launcher activity as a JUnit test, then prints the visible
 * widgets as text lines. start prints the activity's simple name and hands the decor view to
 * print, which walks the view tree recursively.
 */
package com.galvevik.faultdiagnostics;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.galvevik.faultdiagnostics.ui.LoginSeparationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * Starts the program, not a test: the server stand-in, then the launcher screen under Robolectric
 * (the Android host here), and prints what the screen shows. Run as the README says.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        StubServer.ensureStarted();
        Activity launcher = Robolectric.buildActivity(LoginSeparationActivity.class).setup().get();
        System.out.println("== " + launcher.getClass().getSimpleName());
        print(launcher.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A hidden view is skipped together with its whole subtree, because its children are never
        // visited.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Checkable buttons get "(x) " or "( ) " by their state, and edit fields get their
            // hint in brackets. For example, an unchecked CheckBox labelled "Agree" prints
            // "CheckBox: ( ) Agree".
            String kind = view instanceof CompoundButton
                    ? (((CompoundButton) view).isChecked() ? "(x) " : "( ) ")
                    : view instanceof EditText ? "[" + text.getHint() + "] " : "";
            // Plain text views with empty text are left out, but buttons and edit fields print
            // even when they are empty.
            if (text.getText().length() > 0 || !kind.isEmpty()) {
                System.out.println(view.getClass().getSimpleName() + ": " + kind + text.getText());
            }
        }
        // Children are visited in index order, so the lines follow the layout depth-first.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
