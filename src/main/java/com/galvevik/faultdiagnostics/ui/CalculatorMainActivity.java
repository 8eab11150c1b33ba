/*
 * Builds the air-system calculator menu. It loads fonts and saved session values from shared
 * preferences, then wires each calculator tile to open CalculatorActivity with an int extra named
 * "calculator" that selects the calculator view. The ducting, oil carry over, pressure drop and
 * actual flow tiles first log a usage row through UtlisDateTImeFunction and store the returned row
 * id as "activerid". The receiver tile and the two country-restricted tiles open without logging.
 * The stored country decides whether the motor replacement and consumables tiles are shown and
 * clickable or collapsed, and both the header back button and system back return to
 * FunctionSelectorActivity and finish this screen.
 */
package com.galvevik.faultdiagnostics.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.galvevik.faultdiagnostics.R;
import com.galvevik.faultdiagnostics.bean.Constants;
import com.galvevik.faultdiagnostics.bean.ThreadDefine;
import com.galvevik.faultdiagnostics.util.MaterialDialog;
import com.galvevik.faultdiagnostics.util.UtlisDateTImeFunction;

public class CalculatorMainActivity extends AppCompatActivity {

    private MaterialDialog matDialog;

    private android.content.res.Resources resources;
    private android.graphics.Typeface verdanaBoldType;
    private android.graphics.Typeface verdanaNormalType;
    /**
     * Preferences handle used for reading the session values in onCreate and for writing
     * "activerid" from the tile listeners.
     */
    private android.content.SharedPreferences calculatorMainSharedPref;
    /**
     * Replaced in onCreate by the stored "country" value, which defaults to "INDIA" when nothing
     * is stored.
     */
    private String userCountry = "";
    private final String userRole = "";
    /**
     * Must hold a decimal integer string, because every usage tracker is built with
     * Integer.valueOf(userid) and any other text throws NumberFormatException.
     */
    private String userid = "0";

    /**
     * Tile containers from the layout, all assigned in onCreate before their listeners are
     * attached.
     */
    private LinearLayout outerLL, rsLL, oilcarryLL,ductLL, pdLL,mcaLL, mrLL,ccLL;
    private LinearLayout vfdLL,pcLL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calculator_main);

        // Wraps the whole setup, so an exception at any step skips every later step, including the
        // listener wiring below it.
        try {
            matDialog = new MaterialDialog(this);
            // Keeps the soft keyboard closed when the menu opens.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            // FLAG_SECURE stops screenshots and keeps the window content off non-secure displays.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);

            resources = this.getResources();

            calculatorMainSharedPref = getSharedPreferences(ThreadDefine.SHARED_PREF_NAME, Context.MODE_PRIVATE);
            // The token is a static shared across screens and is only refilled from preferences
            // when it is empty, so a token already held in memory takes precedence over the stored
            // one.
            if (ThreadDefine.AUTHENTICATION_TOKEN.length() == 0) {
                ThreadDefine.AUTHENTICATION_TOKEN = calculatorMainSharedPref.getString(Constants.AUTH_TOKEN, "");
            }

            verdanaBoldType = android.graphics.Typeface.createFromAsset(getAssets(), "fonts/verdanab.ttf");
            verdanaNormalType = android.graphics.Typeface.createFromAsset(getAssets(), "fonts/verdana.ttf");

            TextView headerText = findViewById(R.id.customer_info_head_txt);
            headerText.setTypeface(verdanaBoldType);
            headerText.setText("Air System Calculators ");

            LinearLayout dashboardFrame = findViewById(R.id.dashboardView);
            // Walks the whole dashboard tree recursively and sets every text view inside it to the
            // bold face.
            overrideFonts(CalculatorMainActivity.this, dashboardFrame);

            calculatorMainSharedPref = getSharedPreferences(ThreadDefine.SHARED_PREF_NAME, Context.MODE_PRIVATE);
            // With the "INDIA" default, a device with no stored country still matches the India
            // check below and shows the country-restricted tiles.
            userCountry = calculatorMainSharedPref.getString("country", "INDIA");
            userid = calculatorMainSharedPref.getString("user_id", "0");

            // The entry usage row is written only when the stored "prevscreen" value equals 10.
            if(calculatorMainSharedPref.getInt("prevscreen",0)==10) {
                UtlisDateTImeFunction usageTracker = new UtlisDateTImeFunction(CalculatorMainActivity.this
                        , Integer.valueOf(userid), userCountry);
                usageTracker.insertType1();
            }

            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    1, getResources().getDisplayMetrics());
            // Zero-height params used to collapse the hidden India-only entries
            LinearLayout.LayoutParams seperator_param = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, 0);

            LinearLayout outFrame = findViewById(R.id.dashboardView);

            String android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            ImageView btn_back = findViewById(R.id.btn_back);
            // The header back arrow navigates the same way as onBackPressed, but without calling
            // super.
            btn_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(CalculatorMainActivity.this, FunctionSelectorActivity.class);
                    startActivity(intent);
                    finish();
                }
            });

            outerLL = findViewById(R.id.dashboardView);
            rsLL = findViewById(R.id.receiverSizing);
            oilcarryLL=findViewById(R.id.oilCarryOver);
            ductLL=findViewById(R.id.ducting);
            pdLL = findViewById(R.id.pressureDrop);
            mcaLL = findViewById(R.id.moistureCompressedAir);
            mrLL = findViewById(R.id.motorReplacment);
            ccLL = findViewById(R.id.consummablesLL);

            // The receiver sizing tile opens its calculator directly and records no usage row.
            rsLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(CalculatorMainActivity.this, CalculatorActivity.class);
                    Bundle extras = new Bundle();
                    extras.putInt("calculator", ThreadDefine.CALCULATOR_RECEIVER_VIEW);
                    intent.putExtras(extras);

                    startActivity(intent);
                    finish();
                }
            });

            ductLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(CalculatorMainActivity.this, CalculatorActivity.class);
                    Bundle extras = new Bundle();
                    extras.putInt("calculator", ThreadDefine.CALCULATOR_DUCTING_VIEW);
                    intent.putExtras(extras);

                    // Usage logging runs before navigation: getCurrentInTime is called first, then
                    // insertType2 records the category "Tools" and this calculator's label and
                    // returns a row id.
                    UtlisDateTImeFunction usageTracker = new UtlisDateTImeFunction(CalculatorMainActivity.this
                            , Integer.valueOf(userid), userCountry);
                    usageTracker.getCurrentInTime();
                    int activerowid = usageTracker.insertType2("Tools","Ducting Calculator");
                    SharedPreferences.Editor editor = calculatorMainSharedPref.edit();
                    editor.putInt("activerid", activerowid);
                    // apply updates the in-memory preferences at once and writes to disk in the
                    // background, so a screen that reads "activerid" right after startActivity
                    // already sees the new id.
                    editor.apply();

                    startActivity(intent);
                    // Finishing here removes the menu from the back stack, so the calculator
                    // screen does not return to it by itself.
                    finish();
                }
            });

            oilcarryLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(CalculatorMainActivity.this, CalculatorActivity.class);
                    Bundle extras = new Bundle();
                    extras.putInt("calculator", ThreadDefine.CALCULATOR_OIL_CARRY_OVER_VIEW);
                    intent.putExtras(extras);

                    UtlisDateTImeFunction usageTracker = new UtlisDateTImeFunction(CalculatorMainActivity.this
                            , Integer.valueOf(userid), userCountry);
                    usageTracker.getCurrentInTime();
                    // Same logging sequence as the ducting tile; only the label passed to
                    // insertType2 and the calculator id differ.
                    int activerowid = usageTracker.insertType2("Tools","Oil Carry Over Calculator");
                    SharedPreferences.Editor editor = calculatorMainSharedPref.edit();
                    editor.putInt("activerid", activerowid);
                    editor.apply();

                    startActivity(intent);
                    finish();
                }
            });

            pdLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(CalculatorMainActivity.this, CalculatorActivity.class);
                    Bundle extras = new Bundle();
                    extras.putInt("calculator", ThreadDefine.CALCULATOR_PRESSURE_DROP_VIEW);
                    intent.putExtras(extras);

                    UtlisDateTImeFunction usageTracker = new UtlisDateTImeFunction(CalculatorMainActivity.this
                            , Integer.valueOf(userid), userCountry);
                    usageTracker.getCurrentInTime();
                    // Same logging sequence; this tile overwrites "activerid" with its own new row
                    // id.
                    int activerowid = usageTracker.insertType2("Tools","Pressure Drop Calculator");
                    SharedPreferences.Editor editor = calculatorMainSharedPref.edit();
                    editor.putInt("activerid", activerowid);
                    editor.apply();

                    startActivity(intent);
                    finish();
                }
            });

            mcaLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(CalculatorMainActivity.this, CalculatorActivity.class);
                    Bundle extras = new Bundle();
                    extras.putInt("calculator", ThreadDefine.CALCULATOR_ACFM_VIEW);
                    intent.putExtras(extras);

                    UtlisDateTImeFunction usageTracker = new UtlisDateTImeFunction(CalculatorMainActivity.this
                            , Integer.valueOf(userid), userCountry);
                    usageTracker.getCurrentInTime();
                    int activerowid = usageTracker.insertType2("Tools","Actual Flow  Calculator");
                    SharedPreferences.Editor editor = calculatorMainSharedPref.edit();
                    editor.putInt("activerid", activerowid);
                    editor.apply();

                    startActivity(intent);
                    finish();
                }
            });

            // Both tiles start hidden; INVISIBLE still reserves their space until the country
            // check decides their final state.
            ccLL.setVisibility(View.INVISIBLE);
            mrLL.setVisibility(View.INVISIBLE);

            // The match ignores case, so "india", "INDIA" and "India HO" all pass; the single |
            // evaluates both comparisons before combining them.
            if(userCountry.equalsIgnoreCase("India") | userCountry.equalsIgnoreCase("India HO")) {
                mrLL.setVisibility(View.VISIBLE);
                // Click listeners for these two tiles are attached only in this branch, so in
                // other countries the hidden tiles have no handler at all.
                mrLL.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(CalculatorMainActivity.this, CalculatorActivity.class);
                        Bundle extras = new Bundle();
                        extras.putInt("calculator", ThreadDefine.CALCULATOR_ENERGY_SAVER_VIEW);
                        intent.putExtras(extras);

                        startActivity(intent);
                        finish();
                    }
                });

                ccLL.setVisibility(View.VISIBLE);
                ccLL.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(CalculatorMainActivity.this, CalculatorActivity.class);
                        Bundle extras = new Bundle();
                        extras.putInt("calculator", ThreadDefine.CALCULATOR_CONSUMMABLES_VIEW);
                        intent.putExtras(extras);

                        startActivity(intent);
                        finish();
                    }
                });
            }
            else {
                mrLL.setVisibility(View.INVISIBLE);
                // Zero height removes the invisible tiles from the layout flow, so the remaining
                // tiles close up with no gap.
                mrLL.setLayoutParams(seperator_param);
                ccLL.setVisibility(View.INVISIBLE);
                ccLL.setLayoutParams(seperator_param);
            }

        }catch (Exception ex) {

            // The error is only printed; the activity stays open with whatever setup finished
            // before the failure.
            ex.printStackTrace();
        }
    }

    /**
     * Recurses depth-first through view groups. Only leaf TextView instances, including Button,
     * which extends TextView, get the bold face. Any exception is swallowed, so a failing child
     * simply keeps its original font.
     */
    private void overrideFonts(final Context context, final View v) {
        try {
            if (v instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) v;
                for (int i = 0; i < vg.getChildCount(); i++) {
                    View child = vg.getChildAt(i);
                    overrideFonts(context, child);
                }
            } else if (v instanceof TextView) {
                ((TextView) v).setTypeface(verdanaBoldType);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onBackPressed() {
        // super already finishes the activity; the explicit start then opens
        // FunctionSelectorActivity in its place.
        super.onBackPressed();
        startActivity(new Intent(CalculatorMainActivity.this,FunctionSelectorActivity.class));
        finish();
    }
}
