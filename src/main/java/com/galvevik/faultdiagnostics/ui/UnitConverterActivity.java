/*
 * Converts a typed value between the units of one chosen quantity: pressure, flow, volume, power,
 * temperature, length or weight. The spinner's onItemSelected picks the quantity by position,
 * shows the needed EditText rows, empties them and calls a convert method, which sets the unit
 * labels and paramName and attaches one TextWatcher per visible field. When the user types in the
 * focused field, its watcher parses the text, multiplies by fixed factors and writes df-formatted
 * results into the other fields. Copy icons, the reset row and both back paths read the same
 * fields, paramName and the "activerid" preference; the convert methods only add watchers, and
 * none is removed in this class.
 */
package com.galvevik.faultdiagnostics.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.galvevik.faultdiagnostics.R;
import com.galvevik.faultdiagnostics.bean.ThreadDefine;
import com.galvevik.faultdiagnostics.util.UtlisDateTImeFunction;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class UnitConverterActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    /**
     * tv1 to tv6 show the unit label beside the EditText of the same number; tvReset's text colour
     * acts as a state signal, black after a conversion and grey when the edited field is emptied
     * or a new quantity is set up.
     */
    private TextView tv1, tv2, tv3, tv4, tv5, tv6, tvReset;
    /**
     * The same six fields serve every quantity, and what each holds depends on the last convert
     * method run; for example edit3 holds atm for pressure, l/min for flow, lit for volume, feet
     * for length and K for temperature.
     */
    private EditText edit1, edit2, edit3, edit4, edit5, edit6;
    private Spinner unitSpinner;
    /**
     * One copy icon per EditText; onItemSelected always hides or shows each icon together with the
     * field of the same number.
     */
    private ImageView img1, img2, img3, img4, img5, img6;
    private LinearLayout resetLinear;
    /**
     * Working values for the watchers: PR1 to PR6 are used only by convertPressure, FL1 to FL4 by
     * convertFlow, VO1 to VO5 by convertVolume, P1 and P2 by convertPower, LE1 to LE3 by
     * convertLength, WE1 and WE2 by convertWeight, and XI, YI, ZI by convertTemperature. Each
     * watcher writes them and formats them within the same call, so no value needs to survive
     * between keystrokes.
     */
    private double P1, P2, PR1, PR2, PR3, PR4, PR5, PR6, FL1, FL2, FL3, FL4, XI, YI, ZI, LE1, LE2, LE3, WE1, WE2, VO1, VO2, VO3, VO4, VO5;
    /**
     * Shared by every watcher and every copy handler; onCreate builds it before any listener
     * exists, so it is never null when they run.
     */
    private DecimalFormat df;
    /**
     * Overwritten with the trimmed field text by each copy click just before that text is parsed,
     * so it only ever holds the most recent copied input.
     */
    private String paramValue = "0";
    /**
     * Set by each convert method to the quantity's name; the reset handler branches on it and the
     * copy toasts insert it lowercased. It is empty until the first convert method runs.
     */
    private String paramName = "";
    /**
     * Holds the ClipData built by the last copy click; a new one is created for each click.
     */
    private ClipData clip;
    /**
     * onCreate replaces this with the stored "country" string, falling back to "INDIA", and every
     * UtlisDateTImeFunction built here receives it.
     */
    private String userCountry = "India";
    /**
     * Stored as text but parsed with Integer.valueOf each time a UtlisDateTImeFunction is built,
     * which throws NumberFormatException if the stored "user_id" is not an integer.
     */
    private String userid = "0";
    /**
     * Preferences file named by ThreadDefine.SHARED_PREF_NAME, opened once in onCreate and read
     * again by both back paths for "activerid".
     */
    private SharedPreferences converterSharedPref;
    /**
     * Loaded once in onCreate and reused for the header, the six inputs and the reset label.
     */
    private Typeface verdanaBoldType, verdanaNormalType;
    /**
     * Fetched once in onCreate; all six copy handlers set their ClipData on this same manager.
     */
    private ClipboardManager clipBoard;

    /**
     * Builds the screen in order: layout and fonts, usage tracking, formatter, view lookups, click
     * listeners, then the spinner adapter and listener. No conversion watcher exists yet; the
     * first one is attached only when onItemSelected runs a convert method.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unit_converter);
        // FLAG_SECURE makes the system treat the window's content as secure, which blocks
        // screenshots and hides it from non-secure displays and the recent-apps preview.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        // Fonts for particular textviews
        verdanaBoldType = Typeface.createFromAsset(getAssets(), "fonts/verdanab.ttf");
        // createFromAsset throws a RuntimeException if the font file is missing from assets, so
        // both files must ship under fonts/.
        verdanaNormalType = Typeface.createFromAsset(getAssets(), "fonts/verdana.ttf");

        TextView tvHeader = findViewById(R.id.customer_info_head_txt);
        ViewGroup root = findViewById(R.id.llFields);
        // Sets normal Verdana on every TextView under llFields first; the bold typefaces set
        // afterwards on the header, the inputs and the reset label win over it wherever those
        // views lie inside that tree.
        overrideFonts(this, root);
        tvHeader.setText("Unit Converter");
        tvHeader.setTypeface(verdanaBoldType);

        // MODE_PRIVATE keeps the preferences to this app; the same file supplies country, user id
        // and the previous-screen marker and receives the active row id.
        converterSharedPref = getSharedPreferences(ThreadDefine.SHARED_PREF_NAME, MODE_PRIVATE);
        //getting country and user id from shared preferences
        userCountry = converterSharedPref.getString("country", "INDIA");
        // Both values are read before the tracking object is built below, since its constructor
        // takes them.
        userid = converterSharedPref.getString("user_id", "0");

        // Track the user flow for this screen
        UtlisDateTImeFunction obj = new UtlisDateTImeFunction(this, Integer.valueOf(userid), userCountry);
        // insertType1 runs only when the stored "prevscreen" int equals 10; a missing key reads as
        // 0 and skips it.
        if (converterSharedPref.getInt("prevscreen", 0) == 10) {
            obj.insertType1();
        }
        // insertType2 returns an int row id that is saved under "activerid" below; both exit paths
        // read it back and pass it to updateType2 with the current time, so it must be stored
        // before the user can leave the screen.
        int activeRowId = obj.insertType2("Tools", "Unit Converter");

        //setting active id in shared pref
        SharedPreferences.Editor editor = converterSharedPref.edit();
        editor.putInt("activerid", activeRowId);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // the later getInt calls in the back handlers already see this id.
        editor.apply();

        // Shows at most two decimals and drops trailing zeros. For example, 1000.0 shows as "1000"
        // and 0.5 as "0.5". The '.' of Locale.US keeps the shown text parseable by Double.valueOf,
        // which copy relies on.
        df = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
        // CEILING rounds toward positive infinity, so positive results round up and negative ones
        // toward zero: 14.5038 shows as "14.51", 760.0005269 as "760.01", and -17.777 as "-17.77".
        df.setRoundingMode(RoundingMode.CEILING);

        // All six fields are looked up before any listener is created, because every listener and
        // convert method touches them directly.
        edit1 = findViewById(R.id.edt_1);
        edit2 = findViewById(R.id.edt_2);
        edit3 = findViewById(R.id.edt_3);
        edit4 = findViewById(R.id.edt_4);
        edit5 = findViewById(R.id.edt_5);
        edit6 = findViewById(R.id.edt_6);
        // Inputs use the bold face so the typed and converted numbers stand out from the
        // normal-weight labels.
        edit1.setTypeface(verdanaBoldType);
        edit2.setTypeface(verdanaBoldType);
        edit3.setTypeface(verdanaBoldType);
        edit4.setTypeface(verdanaBoldType);
        edit5.setTypeface(verdanaBoldType);
        edit6.setTypeface(verdanaBoldType);

        // Unit labels beside the inputs; the set*Hints methods fill them and unsetHints blanks
        // them.
        tv1 = findViewById(R.id.textView1);
        tv2 = findViewById(R.id.textView2);
        tv3 = findViewById(R.id.textView3);
        tv4 = findViewById(R.id.textView4);
        tv5 = findViewById(R.id.textView5);
        tv6 = findViewById(R.id.textView6);

        // Copy icons; each gets its click handler below and is shown or hidden in onItemSelected.
        img1 = findViewById(R.id.imageView1);
        img2 = findViewById(R.id.imageView2);
        img3 = findViewById(R.id.imageView3);
        img4 = findViewById(R.id.imageView4);
        img5 = findViewById(R.id.imageView5);
        img6 = findViewById(R.id.imageView6);

        // The system clipboard service, cast from the Object that getSystemService returns.
        clipBoard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

        // The reset label only changes colour; the click is handled on its surrounding layout.
        tvReset = findViewById(R.id.reset_tv);
        tvReset.setTypeface(verdanaBoldType);
        // Taps anywhere on this layout trigger the reset handler, not only taps on the label.
        resetLinear = findViewById(R.id.reset_layout);

        //clearing the EditText fields on linear layout click
        resetLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blanks labels and inputs, then reruns the convert method for the current
                // paramName, which restores the labels and greys the reset label. The final else
                // also catches an empty paramName, so a reset before any quantity is set up would
                // load the weight labels.
                unsetHints();
                // Setting each field to "" fires its watchers; only a watcher whose field has
                // focus reacts, emptying the others and greying the reset label.
                clearValues();
                if (paramName.equalsIgnoreCase("Pressure"))
                    convertPressure();
                else if (paramName.equalsIgnoreCase("Flow"))
                    convertFlow();
                else if (paramName.equalsIgnoreCase("Power"))
                    convertPower();
                else if (paramName.equalsIgnoreCase("Volume"))
                    convertVolume();
                else if (paramName.equalsIgnoreCase("Temperature"))
                    convertTemperature();
                else if (paramName.equalsIgnoreCase("Length"))
                    convertLength();
                else
                    convertWeight();
            }
        });

        //Code to do Copy operations of the values in EditText through clipboard
        img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validates edit1 before copying. What lands on the clipboard is the field's value
                // passed through df again, so a typed "3.14159" is copied as "3.15" and a
                // converted "29.01" stays "29.01".
                String val;
                val = edit1.getText().toString();
                // An empty field only shows a toast; nothing is parsed or placed on the clipboard.
                if (val.length() != 0) {

                    String firstDigit = String.valueOf(val.charAt(0));
                    // Catches one-character text and the exact pair "-."; in this branch only a
                    // lone non-sign, non-point character goes on to be parsed, so "7" is copied as
                    // "7" while "-", "." and "-." are refused.
                    if (val.length() == 1 || val.equals("-.")) {
                        // Both comparisons are evaluated, as `|` does not short-circuit; the
                        // result is the same as with `||` because each is a plain equality test.
                        if (firstDigit.equalsIgnoreCase("-") | firstDigit.equalsIgnoreCase("."))
                            Toast.makeText(UnitConverterActivity.this, "The  value is not valid and so not copied ", Toast.LENGTH_SHORT).show();
                        else {
                            // Re-reads the field and trims it rather than reusing val; the parsed
                            // number, not the raw text, is what gets formatted and copied.
                            paramValue = edit1.getText().toString().trim();
                            String setVal = String.valueOf(df.format(Double.valueOf(paramValue)));
                            // "Copied Text" is only the clip's label; the clipboard content is
                            // setVal alone.
                            clip = ClipData.newPlainText("Copied Text", setVal);
                            clipBoard.setPrimaryClip(clip);
                            // paramName lowercased forms the message, so after pressure is set up
                            // it reads "The pressure  value is copied".
                            Toast.makeText(UnitConverterActivity.this, "The " + paramName.toLowerCase() + "  value is copied", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Longer text, apart from "-." which is refused like a lone sign, goes
                        // straight to Double.valueOf. Any text it cannot parse throws.
                        paramValue = edit1.getText().toString().trim();
                        // Formatting again through df means a typed "1500.124" is copied as
                        // "1500.13", the same text a converted field would show.
                        String setValue = String.valueOf(df.format(Double.valueOf(paramValue)));
                        clip = ClipData.newPlainText("Copied Text", setValue);
                        clipBoard.setPrimaryClip(clip);
                        Toast.makeText(UnitConverterActivity.this, "The " + paramName.toLowerCase() + "  value is copied", Toast.LENGTH_SHORT).show();
                    }
                } else
                    Toast.makeText(UnitConverterActivity.this, "The field is empty ", Toast.LENGTH_SHORT).show();
            }
        });

        // Same checks and copy steps as the edit1 handler, applied to edit2; here firstDigit is
        // read inside the short-text branch, which makes no difference since it is only used
        // there.
        img2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String val;
                val = edit2.getText().toString();
                if (val.length() != 0) {

                    if (val.length() == 1 || val.equals("-.")) {
                        String firstDigit = String.valueOf(val.charAt(0));
                        if (firstDigit.equalsIgnoreCase("-") | firstDigit.equalsIgnoreCase("."))
                            Toast.makeText(UnitConverterActivity.this, "The  value is not valid and so not copied ", Toast.LENGTH_SHORT).show();
                        else {
                            paramValue = edit2.getText().toString().trim();
                            String setVal = String.valueOf(df.format(Double.valueOf(paramValue)));
                            clip = ClipData.newPlainText("Copied Text", setVal);
                            clipBoard.setPrimaryClip(clip);
                            Toast.makeText(UnitConverterActivity.this, "The " + paramName.toLowerCase() + "  value is copied", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Longer text is parsed directly; a typed "14.5038" is copied as "14.51".
                        paramValue = edit2.getText().toString().trim();
                        String setValue = String.valueOf(df.format(Double.valueOf(paramValue)));
                        clip = ClipData.newPlainText("Copied Text", setValue);
                        clipBoard.setPrimaryClip(clip);
                        Toast.makeText(UnitConverterActivity.this, "The " + paramName.toLowerCase() + "  value is copied", Toast.LENGTH_SHORT).show();
                    }
                } else
                    Toast.makeText(UnitConverterActivity.this, "The field is empty ", Toast.LENGTH_SHORT).show();
            }
        });

        // Mirrors the edit1 handler for edit3, which holds atm, l/min, lit, K or feet depending on
        // the current quantity.
        img3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String val;
                val = edit3.getText().toString();
                if (val.length() != 0) {
                    // Text of one character or exactly "-." is checked here; "-" and "." are
                    // refused, a lone digit is copied.
                    if (val.length() == 1 || val.equals("-.")) {
                        String firstDigit = String.valueOf(val.charAt(0));
                        if (firstDigit.equalsIgnoreCase("-") | firstDigit.equalsIgnoreCase("."))
                            Toast.makeText(UnitConverterActivity.this, "The  value is not valid and so not copied ", Toast.LENGTH_SHORT).show();
                        else {
                            paramValue = edit3.getText().toString().trim();
                            String setVal = String.valueOf(df.format(Double.valueOf(paramValue)));
                            clip = ClipData.newPlainText("Copied Text", setVal);
                            clipBoard.setPrimaryClip(clip);
                            Toast.makeText(UnitConverterActivity.this, "The " + paramName.toLowerCase() + "  value is copied", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Everything else is parsed and copied through df, so "0.986923" becomes
                        // "0.99".
                        paramValue = edit3.getText().toString().trim();
                        String setValue = String.valueOf(df.format(Double.valueOf(paramValue)));
                        clip = ClipData.newPlainText("Copied Text", setValue);
                        clipBoard.setPrimaryClip(clip);
                        Toast.makeText(UnitConverterActivity.this, "The " + paramName.toLowerCase() + "  value is copied", Toast.LENGTH_SHORT).show();
                    }
                } else
                    Toast.makeText(UnitConverterActivity.this, "The field is empty ", Toast.LENGTH_SHORT).show();            }
        });

        // Mirrors the edit1 handler for edit4, used as m bar, l/sec or gallons us; for power,
        // temperature, length and weight this icon is hidden.
        img4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String val;
                val = edit4.getText().toString();
                if (val.length() != 0) {
                    // Short-text rule as for the other icons: a lone sign or point, or "-.", shows
                    // the invalid toast.
                    if (val.length() == 1 || val.equals("-.")) {
                        String firstDigit = String.valueOf(val.charAt(0));
                        if (firstDigit.equalsIgnoreCase("-") | firstDigit.equalsIgnoreCase("."))
                            Toast.makeText(UnitConverterActivity.this, "The  value is not valid and so not copied ", Toast.LENGTH_SHORT).show();
                        else {
                            paramValue = edit4.getText().toString().trim();
                            String setVal = String.valueOf(df.format(Double.valueOf(paramValue)));
                            clip = ClipData.newPlainText("Copied Text", setVal);
                            clipBoard.setPrimaryClip(clip);
                            Toast.makeText(UnitConverterActivity.this, "The " + paramName.toLowerCase() + "  value is copied", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Parsed with Double.valueOf and re-formatted, so a typed "1013.250274" is
                        // copied as "1013.26".
                        paramValue = edit4.getText().toString().trim();
                        String setValue = String.valueOf(df.format(Double.valueOf(paramValue)));
                        clip = ClipData.newPlainText("Copied Text", setValue);
                        clipBoard.setPrimaryClip(clip);
                        Toast.makeText(UnitConverterActivity.this, "The " + paramName.toLowerCase() + "  value is copied", Toast.LENGTH_SHORT).show();
                    }
                } else
                    Toast.makeText(UnitConverterActivity.this, "The field is empty ", Toast.LENGTH_SHORT).show();
            }
        });

        // Mirrors the edit1 handler for edit5, which is kPa for pressure and gallons uk for
        // volume; the icon is hidden for every other quantity.
        img5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String val;
                val = edit5.getText().toString();
                if (val.length() != 0) {

                    // A lone "-" or "." and the pair "-." are refused here before any parse is
                    // tried.
                    if (val.length() == 1 || val.equals("-.")) {
                        String firstDigit = String.valueOf(val.charAt(0));
                        if (firstDigit.equalsIgnoreCase("-") | firstDigit.equalsIgnoreCase("."))
                            Toast.makeText(UnitConverterActivity.this, "The  value is not valid and so not copied ", Toast.LENGTH_SHORT).show();
                        else {
                            paramValue = edit5.getText().toString().trim();
                            String setVal = String.valueOf(df.format(Double.valueOf(paramValue)));
                            clip = ClipData.newPlainText("Copied Text", setVal);
                            clipBoard.setPrimaryClip(clip);
                            Toast.makeText(UnitConverterActivity.this, "The " + paramName.toLowerCase() + "  value is copied", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // The copied text is df's rounding of the parsed value, e.g. "101.3250274"
                        // is copied as "101.33".
                        paramValue = edit5.getText().toString().trim();
                        String setValue = String.valueOf(df.format(Double.valueOf(paramValue)));
                        clip = ClipData.newPlainText("Copied Text", setValue);
                        clipBoard.setPrimaryClip(clip);
                        Toast.makeText(UnitConverterActivity.this, "The " + paramName.toLowerCase() + "  value is copied", Toast.LENGTH_SHORT).show();
                    }
                } else
                    Toast.makeText(UnitConverterActivity.this, "The field is empty ", Toast.LENGTH_SHORT).show();
            }
        });

        // Mirrors the edit1 handler for edit6, which only pressure shows, as torr.
        img6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String val;
                val = edit6.getText().toString();
                if (val.length() != 0) {

                    // Same short-text guard as the other five icons.
                    if (val.length() == 1 || val.equals("-.")) {
                        String firstDigit = String.valueOf(val.charAt(0));
                        if (firstDigit.equalsIgnoreCase("-") | firstDigit.equalsIgnoreCase("."))
                            Toast.makeText(UnitConverterActivity.this, "The  value is not valid and so not copied ", Toast.LENGTH_SHORT).show();
                        else {
                            paramValue = edit6.getText().toString().trim();
                            String setVal = String.valueOf(df.format(Double.valueOf(paramValue)));
                            clip = ClipData.newPlainText("Copied Text", setVal);
                            clipBoard.setPrimaryClip(clip);
                            Toast.makeText(UnitConverterActivity.this, "The " + paramName.toLowerCase() + "  value is copied", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // A typed "750.062" is parsed and copied as "750.07" because df rounds up.
                        paramValue = edit6.getText().toString().trim();
                        String setValue = String.valueOf(df.format(Double.valueOf(paramValue)));
                        clip = ClipData.newPlainText("Copied Text", setValue);
                        clipBoard.setPrimaryClip(clip);
                        Toast.makeText(UnitConverterActivity.this, "The " + paramName.toLowerCase() + "  value is copied", Toast.LENGTH_SHORT).show();
                    }
                } else
                    Toast.makeText(UnitConverterActivity.this, "The field is empty ", Toast.LENGTH_SHORT).show();
            }
        });

        // The spinner's entries come from R.array.units_array; their order must match the cases in
        // onItemSelected.
        unitSpinner = findViewById(R.id.spinner);
        // Create an ArrayAdapter using the string array and a custom spinner layout
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.units_array, R.layout.spinner_layout_red);
        // Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(R.layout.spinner_layout_red);
        // Apply the adapter to the spinner
        unitSpinner.setAdapter(adapter);
        // Registers this activity as the listener, so selections reach onItemSelected below.
        unitSpinner.setOnItemSelectedListener(this);


        //Back button functionality  to go to  FunctionSelector Activity
        ImageButton backBtn = findViewById(R.id.btn_back);
        backBtn.setOnClickListener(new View.OnClickListener() {

            // Closes the tracked visit and returns to FunctionSelectorActivity, matching
            // onBackPressed.
            @Override
            public void onClick(View v) {
                // Track the user flow for function screens
                int activeid = converterSharedPref.getInt("activerid", 0);
                // Integer.valueOf(userid) is parsed again here and throws NumberFormatException
                // for non-integer text, before any navigation happens.
                UtlisDateTImeFunction obj = new UtlisDateTImeFunction(UnitConverterActivity.this, Integer.valueOf(userid), userCountry);
                String timetocomplete = obj.getCurrentInTime();
                // The id and the current time from getCurrentInTime go to updateType2 before the
                // screen is left.
                obj.updateType2(activeid, timetocomplete);
                Intent intent = new Intent(UnitConverterActivity.this, FunctionSelectorActivity.class);
                startActivity(intent);
                // finish removes this screen from the back stack, so returning from
                // FunctionSelectorActivity does not land here again.
                finish();
            }
        });
    }


    // Sets the same font for all textviews throughout the given view tree
    private void overrideFonts(final Context context, final View v) {
        // Walks the view tree depth-first: a ViewGroup recurses into each child, and any other
        // TextView, including EditText and Button subclasses, gets a Typeface freshly loaded from
        // fonts/verdana.ttf. Any exception, such as a missing asset, is caught and ignored, so
        // views already handled keep their new font and the rest keep theirs.
        try {
            if (v instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) v;
                for (int i = 0; i < vg.getChildCount(); i++) {
                    View child = vg.getChildAt(i);
                    overrideFonts(context, child);
                }
            } else if (v instanceof TextView) {
                ((TextView) v).setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/verdana.ttf"));
            }
        } catch (Exception e) {
        }
    }

    //OnItemSelected method for a spinner to set appropriate EditText visiblity and convert method call

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // position indexes R.array.units_array; the cases assume the order pressure, flow, volume,
        // power, temperature, length, weight, and any other position changes nothing. Each case
        // shows the needed rows, empties the fields and blanks the labels before calling its
        // convert method, which sets the labels again.
        switch (position) {

            //Pressure
            case 0:

                //To handle the visiblity of EditText and ImageView
                edit1.setVisibility(View.VISIBLE);
                // Pressure has six units, so all six inputs and icons are visible.
                edit2.setVisibility(View.VISIBLE);
                edit3.setVisibility(View.VISIBLE);
                edit4.setVisibility(View.VISIBLE);
                edit5.setVisibility(View.VISIBLE);
                edit6.setVisibility(View.VISIBLE);

                img1.setVisibility(View.VISIBLE);
                img2.setVisibility(View.VISIBLE);
                img3.setVisibility(View.VISIBLE);
                img4.setVisibility(View.VISIBLE);
                img5.setVisibility(View.VISIBLE);
                img6.setVisibility(View.VISIBLE);

                //Clearing the EditText fields
                edit1.setText("");
                // Emptying happens before the new watchers are added; these text changes reach
                // only watchers from earlier selections, and those act only for a field that has
                // focus.
                edit2.setText("");
                edit3.setText("");
                edit4.setText("");
                edit5.setText("");
                edit6.setText("");

                // Labels are blanked first; convertPressure then writes bar, psi, atm, m bar, kPa
                // and torr.
                unsetHints();
                //Pressure Conversions
                //calling the convertPressure() method
                convertPressure();

                break;

            //Flow
            case 1:
                //To handle the visiblity of EditText and ImageView
                edit1.setVisibility(View.VISIBLE);
                // Flow uses four rows: m3/min, ft3/min, l/min and l/sec.
                edit2.setVisibility(View.VISIBLE);
                edit3.setVisibility(View.VISIBLE);
                edit4.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the hidden rows' space in the layout, so the
                // visible rows stay where they are for every quantity.
                edit5.setVisibility(View.INVISIBLE);
                edit6.setVisibility(View.INVISIBLE);

                //Clearing the EditText fields
                edit1.setText("");
                edit2.setText("");
                edit3.setText("");
                edit4.setText("");
                edit5.setText("");
                edit6.setText("");

                img1.setVisibility(View.VISIBLE);
                img2.setVisibility(View.VISIBLE);
                img3.setVisibility(View.VISIBLE);
                img4.setVisibility(View.VISIBLE);
                img5.setVisibility(View.INVISIBLE);
                img6.setVisibility(View.INVISIBLE);


                // Labels blanked; convertFlow fills the first four and leaves the last two empty.
                unsetHints();
                //Flow Conversions
                convertFlow();
                break;

            //Volume
            case 2:

                //To handle the visiblity of EditText and ImageView
                edit1.setVisibility(View.VISIBLE);
                // Volume uses five rows: m3, ft3, lit, gallons us and gallons uk; only the sixth
                // is hidden.
                edit2.setVisibility(View.VISIBLE);
                edit3.setVisibility(View.VISIBLE);
                edit4.setVisibility(View.VISIBLE);
                edit5.setVisibility(View.VISIBLE);
                edit6.setVisibility(View.INVISIBLE);

                img1.setVisibility(View.VISIBLE);
                img2.setVisibility(View.VISIBLE);
                img3.setVisibility(View.VISIBLE);
                img4.setVisibility(View.VISIBLE);
                img5.setVisibility(View.VISIBLE);
                img6.setVisibility(View.INVISIBLE);

                //Clearing the EditText fields
                edit1.setText("");
                edit2.setText("");
                edit3.setText("");
                edit4.setText("");
                edit5.setText("");
                edit6.setText("");

                // convertVolume sets five labels and blanks tv6.
                unsetHints();
                //Volume Conversions
                //calling the convertVolume()  method
                convertVolume();
                break;

            //Power
            case 3:
                //To handle the visiblity of EditText and ImageView
                edit1.setVisibility(View.VISIBLE);
                // Power uses two rows, kW and hp.
                edit2.setVisibility(View.VISIBLE);
                edit3.setVisibility(View.INVISIBLE);
                edit4.setVisibility(View.INVISIBLE);
                edit5.setVisibility(View.INVISIBLE);
                edit6.setVisibility(View.INVISIBLE);

                img1.setVisibility(View.VISIBLE);
                img2.setVisibility(View.VISIBLE);
                img3.setVisibility(View.INVISIBLE);
                img4.setVisibility(View.INVISIBLE);
                img5.setVisibility(View.INVISIBLE);
                img6.setVisibility(View.INVISIBLE);

                //Clearing the EditText fields
                edit1.setText("");
                edit2.setText("");
                edit3.setText("");
                edit4.setText("");
                edit5.setText("");
                edit6.setText("");

                // convertPower fills tv1 and tv2 and blanks the other four labels.
                unsetHints();
                //Power Conversions
                //calling the convertPower() method
                convertPower();
                break;


            //Temperature
            case 4:

                //To handle the visiblity of EditText and ImageView
                edit1.setVisibility(View.VISIBLE);
                // Temperature uses three rows: °C, °F and K.
                edit2.setVisibility(View.VISIBLE);
                edit3.setVisibility(View.VISIBLE);
                edit4.setVisibility(View.INVISIBLE);
                edit5.setVisibility(View.INVISIBLE);
                edit6.setVisibility(View.INVISIBLE);

                img1.setVisibility(View.VISIBLE);
                img2.setVisibility(View.VISIBLE);
                img3.setVisibility(View.VISIBLE);
                img4.setVisibility(View.INVISIBLE);
                img5.setVisibility(View.INVISIBLE);
                img6.setVisibility(View.INVISIBLE);

                //Clearing the EditText fields
                edit1.setText("");
                edit2.setText("");
                edit3.setText("");
                edit4.setText("");
                edit5.setText("");
                edit6.setText("");

                // convertTemperature fills three labels and blanks tv4 to tv6.
                unsetHints();
                //Temperature Conversions
                //calling the convertTemperature()  method
                convertTemperature();
                break;

            //Length
            case 5:
                // To handle the visiblity of EditText and ImageView
                edit1.setVisibility(View.VISIBLE);
                // Length uses three rows: meters, inches and feet.
                edit2.setVisibility(View.VISIBLE);
                edit3.setVisibility(View.VISIBLE);
                edit4.setVisibility(View.INVISIBLE);
                edit5.setVisibility(View.INVISIBLE);
                edit6.setVisibility(View.INVISIBLE);

                img1.setVisibility(View.VISIBLE);
                img2.setVisibility(View.VISIBLE);
                img3.setVisibility(View.VISIBLE);
                img4.setVisibility(View.INVISIBLE);
                img5.setVisibility(View.INVISIBLE);
                img6.setVisibility(View.INVISIBLE);

                //Clearing the EditText fields
                edit1.setText("");
                edit2.setText("");
                edit3.setText("");

                // convertLength fills the three length labels.
                unsetHints();
                //Length Conversion
                //calling the convertLength() method
                convertLength();

                break;
            //Weight
            case 6:
                // To handle the visiblity of EditText and ImageView
                edit1.setVisibility(View.VISIBLE);
                // Weight uses two rows, kg and lb.
                edit2.setVisibility(View.VISIBLE);
                edit3.setVisibility(View.INVISIBLE);
                edit4.setVisibility(View.INVISIBLE);
                edit5.setVisibility(View.INVISIBLE);
                edit6.setVisibility(View.INVISIBLE);

                img1.setVisibility(View.VISIBLE);
                img2.setVisibility(View.VISIBLE);
                img3.setVisibility(View.INVISIBLE);
                img4.setVisibility(View.INVISIBLE);
                img5.setVisibility(View.INVISIBLE);
                img6.setVisibility(View.INVISIBLE);

                //Clearing the EditText fields
                edit1.setText("");
                edit2.setText("");
                edit3.setText("");
                edit4.setText("");
                edit5.setText("");
                edit6.setText("");

                // convertWeight fills tv1 and tv2 and blanks the rest.
                unsetHints();
                //Weight Conversion
                //calling the convertWeight() method
                convertWeight();

                break;
        }
    }

    private void convertPressure() {
        // Sets labels, paramName and a grey reset label, then attaches one watcher to each of the
        // six fields. Every watcher works only while its own field has focus: its setText calls on
        // the other five fields fire their watchers too, and without that check they would convert
        // back and overwrite the typed value.
        setPressureHints();
        paramName = "Pressure";
        tvReset.setTextColor(getResources().getColor(R.color.elgi_grey_background));
        //AddTextChangedListener to convert PR1/bar to corresponding values
        edit1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Only the field being typed in converts; the fields it writes to are not focused,
                // so their watchers skip.
                if (edit1.hasFocus()) {

                    //Checking the EditText is empty or not
                    if (s.length() == 0) {
                        // Clearing edit1 empties the five other fields and greys the reset label.
                        edit2.setText("");
                        edit3.setText("");
                        edit4.setText("");
                        edit5.setText("");
                        edit6.setText("");
                        tvReset.setTextColor(getResources().getColor(R.color.elgi_grey_background));

                    } else {
                        //Checking the first value is '-' or not
                        String firstDigit = String.valueOf(s.charAt(0));
                        // A leading "-" stops here and leaves the other fields unchanged, so
                        // negative pressures are never converted.
                        if (firstDigit.equalsIgnoreCase("-"))
                            return;

                        // Prefixing "0" lets a bare or leading point parse: "." becomes "0."
                        // (0.0), ".5" becomes "0.5", and "12" becomes "012", still 12.0. Text
                        // Double.valueOf cannot read still throws NumberFormatException.
                        String val = "0" + s;
                        PR1 = Double.valueOf(val);

                        // From bar: typing 2 gives psi 29.0076 shown "29.01", atm 1.973846 shown
                        // "1.98", m bar "2000", kPa "200" and torr 1500.124 shown "1500.13".
                        PR2 = PR1 * 14.5038;
                        PR3 = PR1 * 0.986923;
                        PR4 = PR1 * 1000;
                        PR5 = PR1 * 100;
                        PR6 = PR1 * 750.062;
                        //PR2
                        df.format(PR2 = PR1 * 14.5038);

                        // Only the five other fields are written; edit1 keeps exactly what the
                        // user typed.
                        edit2.setText(df.format(PR2));
                        edit3.setText(df.format(PR3));
                        edit4.setText(df.format(PR4));
                        edit5.setText(df.format(PR5));
                        edit6.setText(df.format(PR6));
                        // Black signals that the fields hold converted values.
                        tvReset.setTextColor(getResources().getColor(R.color.elgi_black));
                    }
                }
            }
        });


        //AddTextChangedListener to convert PR2/psi to corresponding values
        edit2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Converts from psi while edit2 has focus; clearing it empties the other five
                // fields.
                if (edit2.hasFocus()) {
                    //Checking the EditText is empty or not
                    if (s.length() == 0) {
                        edit1.setText("");
                        edit3.setText("");
                        edit4.setText("");
                        edit5.setText("");
                        edit6.setText("");
                        tvReset.setTextColor(getResources().getColor(R.color.elgi_grey_background));

                    } else {
                        //Checking the first value is '-' or not

                        String firstDigit = String.valueOf(s.charAt(0));
                        // Negative psi is ignored the same way as in the bar watcher.
                        if (firstDigit.equalsIgnoreCase("-"))
                            return;

                        String val = "0" + s;
                        PR2 = Double.valueOf(val);

                        // From psi: typing 10 gives bar 0.68947 shown "0.69", atm "0.69", m bar
                        // 689.47 shown "689.48", kPa 68.947 shown "68.95" and torr 517.149 shown
                        // "517.15".
                        PR1 = PR2 * 0.068947448;
                        PR3 = PR2 * 0.068045822;
                        PR4 = PR2 * 68.94744825;
                        PR5 = PR2 * 6.894744825;
                        PR6 = PR2 * 51.71486093;

                        edit1.setText(df.format(PR1));
                        edit3.setText(df.format(PR3));
                        edit4.setText(df.format(PR4));
                        edit5.setText(df.format(PR5));
                        edit6.setText(df.format(PR6));
                        tvReset.setTextColor(getResources().getColor(R.color.elgi_black));
                    }
                }
            }
        });


        //AddTextChangedListener to convert PR3/atm to corresponding values
        edit3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Converts from atm while edit3 has focus.
                if (edit3.hasFocus()) {

                    //Checking the EditText is empty or not
                    if (s.length() == 0) {
                        edit1.setText("");
                        edit2.setText("");
                        edit4.setText("");
                        edit5.setText("");
                        edit6.setText("");
                        tvReset.setTextColor(getResources().getColor(R.color.elgi_grey_background));

                    } else {
                        //Checking the first value is '-' or not

                        String firstDigit = String.valueOf(s.charAt(0));
                        if (firstDigit.equalsIgnoreCase("-"))
                            return;
                        String val = "0" + s;

                        PR3 = Double.valueOf(val);

                        // From atm: typing 1 gives bar 1.013250274 shown "1.02", psi "14.7", m bar
                        // "1013.26", kPa "101.33" and torr 760.0005269 shown "760.01", since
                        // CEILING lifts any remainder.
                        PR1 = PR3 * 1.013250274;
                        PR2 = PR3 * 14.69597932;
                        PR4 = PR3 * 1013.250274;
                        PR5 = PR3 * 101.3250274;
                        PR6 = PR3 * 760.0005269;

                        edit1.setText(df.format(PR1));
                        edit2.setText(df.format(PR2));
                        edit4.setText(df.format(PR4));
                        edit5.setText(df.format(PR5));
                        edit6.setText(df.format(PR6));
                        tvReset.setTextColor(getResources().getColor(R.color.elgi_black));
                    }
                }
            }
        });

        //AddTextChangedListener to convert PR4/m bar to corresponding values
        edit4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Converts from m bar while edit4 has focus.
                if (edit4.hasFocus()) {

                    //Checking the EditText is empty or not
                    if (s.length() == 0) {

                        edit1.setText("");
                        edit2.setText("");
                        edit3.setText("");
                        edit5.setText("");
                        edit6.setText("");
                        tvReset.setTextColor(getResources().getColor(R.color.elgi_grey_background));

                    } else {
                        //Checking the first value is '-' or not

                        String firstDigit = String.valueOf(s.charAt(0));
                        if (firstDigit.equalsIgnoreCase("-"))
                            return;

                        String val = "0" + s;

                        // "0" + text again allows input such as ".5" to parse.
                        PR4 = Double.valueOf(val);

                        // From m bar: typing 500 gives bar "0.5", psi 7.2519 shown "7.26", atm
                        // 0.4934615 shown "0.5", kPa "50" and torr 375.031 shown "375.04".
                        PR1 = PR4 * 0.001;
                        PR2 = PR4 * 0.0145038;
                        PR3 = PR4 * 0.000986923;
                        PR5 = PR4 * 0.1;
                        PR6 = PR4 * 0.750062;


                        edit1.setText(df.format(PR1));
                        edit2.setText(df.format(PR2));
                        edit3.setText(df.format(PR3));
                        edit5.setText(df.format(PR5));
                        edit6.setText(df.format(PR6));
                        tvReset.setTextColor(getResources().getColor(R.color.elgi_black));
                    }
                }
            }
        });


        //AddTextChangedListener to convert PR5/kPa to corresponding values
        edit5.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Converts from kPa while edit5 has focus.
                if (edit5.hasFocus()) {

                    //Checking the EditText is empty or not
                    if (s.length() == 0) {

                        edit1.setText("");
                        edit2.setText("");
                        edit3.setText("");
                        edit4.setText("");
                        edit6.setText("");
                        tvReset.setTextColor(getResources().getColor(R.color.elgi_grey_background));

                    } else {

                        String firstDigit = String.valueOf(s.charAt(0));
                        if (firstDigit.equalsIgnoreCase("-"))
                            return;

                        String val = "0" + s;
                        PR5 = Double.valueOf(val);

                        // From kPa: typing 100 gives bar "1", psi 14.5038 shown "14.51", atm
                        // 0.986923 shown "0.99", m bar "1000" and torr 750.062 shown "750.07".
                        PR1 = PR5 * 0.01;
                        PR2 = PR5 * 0.145038;
                        PR3 = PR5 * 0.00986923;
                        PR4 = PR5 * 10;
                        PR6 = PR5 * 7.50062;


                        edit1.setText(df.format(PR1));
                        edit2.setText(df.format(PR2));
                        edit3.setText(df.format(PR3));
                        edit4.setText(df.format(PR4));
                        edit6.setText(df.format(PR6));
                        tvReset.setTextColor(getResources().getColor(R.color.elgi_black));
                    }
                }
            }
        });


        //AddTextChangedListener to convert PR6/torr to corresponding values
        edit6.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Converts from torr while edit6 has focus.
                if (edit6.hasFocus()) {

                    //Checking the EditText is empty or not
                    if (s.length() == 0) {

                        edit1.setText("");
                        edit2.setText("");
                        edit3.setText("");
                        edit4.setText("");
                        edit5.setText("");
                        tvReset.setTextColor(getResources().getColor(R.color.elgi_grey_background));

                    } else {

                        String firstDigit = String.valueOf(s.charAt(0));
                        if (firstDigit.equalsIgnoreCase("-"))
                            return;

                        String val = "0" + s;
                        PR6 = Double.valueOf(val);

                        // From torr: typing 760 gives bar 1.0132 shown "1.02", psi 14.69597 shown
                        // "14.7", atm 0.99999964 shown "1", m bar 1013.2496 shown "1013.25" and
                        // kPa "101.33".
                        PR1 = PR6 * 0.001333223;
                        PR2 = PR6 * 0.019336801;
                        PR3 = PR6 * 0.001315789;
                        PR4 = PR6 * 1.33322312;
                        PR5 = PR6 * 0.133322312;


                        edit1.setText(df.format(PR1));
                        edit2.setText(df.format(PR2));
                        edit3.setText(df.format(PR3));
                        edit4.setText(df.format(PR4));
                        edit5.setText(df.format(PR5));
                        tvReset.setTextColor(getResources().getColor(R.color.elgi_black));
                    }
                }
            }
        });
    }

    // Flow Conversion
    private void convertFlow() {
        // Flow works on edit1 to edit4 only, in the order m3/min, ft3/min, l/min and l/sec; each
        // watcher below clears or fills just those four fields.
        paramName = "Flow";
        setFlowHints();
        tvReset.setTextColor(getResources().getColor(R.color.elgi_grey_background));
        //AddTextChangedListener to convert FL1/m<sup><small>3</small></sup>/min to corresponding values
        edit1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Converts from m3/min while edit1 has focus; the focus check keeps the other
                // watchers from converting back.
                if (edit1.hasFocus()) {

                    //Checking the EditText is empty or not
                    if (s.length() == 0) {

                        // Clearing edit1 empties the three other flow fields; edit5 and edit6 are
                        // not touched.
                        edit2.setText("");
                        edit3.setText("");
                        edit4.setText("");
                        tvReset.setTextColor(getResources().getColor(R.color.elgi_grey_background));

                    } else {

                        String firstDigit = String.valueOf(s.charAt(0));
                        // A leading "-" leaves the other flow fields as they were.
                        if (firstDigit.equalsIgnoreCase("-"))
                            return;
                        String val = "0" + s;

                        FL1 = Double.valueOf(val);

                        // From m3/min: typing 1 gives ft3/min 35.3147 shown "35.32", l/min
                        // 1000.000942 shown "1000.01" and l/sec 16.6666667 shown "16.67".
                        FL2 = FL1 * 35.3147;
                        FL3 = FL1 * 1000.000942;
                        FL4 = FL1 * 16.6666667;


                        edit2.setText(df.format(FL2));
                        edit3.setText(df.format(FL3));
                        edit4.setText(df.format(FL4));
                        tvReset.setTextColor(getResources().getColor(R.color.elgi_black));
                    }
                }
            }
        });

        //AddTextChangedListener to convert FL2/ft<sup><small>3</small></sup>/min to corresponding values
        edit2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Converts from ft3/min while edit2 has focus.
                if (edit2.hasFocus()) {
                    //Checking the EditText is empty or not
                    if (s.length() == 0) {

                        edit1.setText("");
                        edit3.setText("");
                        edit4.setText("");
                        tvReset.setTextColor(getResources().getColor(R.color.elgi_grey_background));

                    } else {

                        String firstDigit = String.valueOf(s.charAt(0));
                        if (firstDigit.equalsIgnoreCase("-"))
                            return;
                        String val = "0" + s;
                        FL2 = Double.valueOf(val);

                        // From ft3/min: typing 100 gives m3/min 2.831682 shown "2.84", l/min
                        // 2831.684658 shown "2831.69" and l/sec 47.1947 shown "47.2".
                        FL1 = FL2 * 0.02831682;
                        FL3 = FL2 * 28.31684658;
                        FL4 = FL2 * 0.471946999;


                        edit1.setText(df.format(FL1));
                        edit3.setText(df.format(FL3));
                        edit4.setText(df.format(FL4));
                        tvReset.setTextColor(getResources().getColor(R.color.elgi_black));
                    }
                }
            }
        });

        //AddTextChangedListener to convert FL3/l/min to corresponding values
        edit3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Converts from l/min while edit3 has focus.
                if (edit3.hasFocus()) {
                    //Checking the EditText is empty or not
                    if (s.length() == 0) {

                        edit1.setText("");
                        edit2.setText("");
                        edit4.setText("");
                        tvReset.setTextColor(getResources().getColor(R.color.elgi_grey_background));

                    } else {

                        String firstDigit = String.valueOf(s.charAt(0));
                        if (firstDigit.equalsIgnoreCase("-"))
                            return;
                        String val = "0" + s;
                        FL3 = Double.valueOf(val);

                        // From l/min: typing 60 gives m3/min 0.05999994 shown "0.06", ft3/min
                        // 2.11888 shown "2.12" and l/sec 0.99999906 shown "1".
                        FL1 = FL3 * 0.000999999;
                        FL2 = FL3 * 0.035314667;
                        FL4 = FL3 * 0.016666651;

                        edit1.setText(df.format(FL1));
                        edit2.setText(df.format(FL2));
                        edit4.setText(df.format(FL4));
                        tvReset.setTextColor(getResources().getColor(R.color.elgi_black));
                    }
                }
            }
        });

        //AddTextChangedListener to convert FL4/l/sec to corresponding values
        edit4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Converts from l/sec while edit4 has focus.
                if (edit4.hasFocus()) {
                    //Checking the EditText is empty or not
                    if (s.length() == 0) {

                        edit1.setText("");
                        edit2.setText("");
                        edit3.setText("");
                        tvReset.setTextColor(getResources().getColor(R.color.elgi_grey_background));

                    } else {

                        String firstDigit = String.valueOf(s.charAt(0));
                        if (firstDigit.equalsIgnoreCase("-"))
                            return;
                        String val = "0" + s;
                        FL4 = Double.valueOf(val);

                        // From l/sec: typing 1 gives m3/min "0.06", ft3/min 2.118882 shown "2.12"
                        // and l/min 60.0000564 shown "60.01".
                        FL1 = FL4 * 0.06;
                        FL2 = FL4 * 2.118881996;
                        FL3 = FL4 * 60.0000564;


                        edit1.setText(df.format(FL1));
                        edit2.setText(df.format(FL2));
                        edit3.setText(df.format(FL3));
                        tvReset.setTextColor(getResources().getColor(R.color.elgi_black));
                    }
                }
            }
        });
    }

    // Volume Conversion
    private void convertVolume() {
        // Volume works on edit1 to edit5 in the order m3, ft3, lit, gallons us and gallons uk;
        // edit6 is not touched by any of its watchers.
        paramName = "Volume";
        setVolumeHints();
        tvReset.setTextColor(getResources().getColor(R.color.elgi_grey_background));
        //AddTextChangedListener to convert VO1/m<sup><small>3</small></sup> to corresponding values
        edit1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Converts from m3 while edit1 has focus.
                if (edit1.hasFocus()) {

                    //Checking the EditText is empty or not
                    if (s.length() == 0) {

                        edit2.setText("");
                        edit3.setText("");
                        edit4.setText("");
                        edit5.setText("");
                        tvReset.setTextColor(getResources().getColor(R.color.elgi_grey_background));

                    } else {
                        String firstDigit = String.valueOf(s.charAt(0));
                        if (firstDigit.equalsIgnoreCase("-"))
                            return;
                        String val = "0" + s;

                        VO1 = Double.valueOf(val);

                        // From m3: typing 1 gives ft3 "35.32", lit "1000.01", gallons us 264.172
                        // shown "264.18" and gallons uk "219.97".
                        VO2 = VO1 * 35.3147;
                        VO3 = VO1 * 1000.000942;
                        VO4 = VO1 * 264.172;
                        VO5 = VO1 * 219.97;
                        edit2.setText(df.format(VO2));
                        edit3.setText(df.format(VO3));
                        edit4.setText(df.format(VO4));
                        edit5.setText(df.format(VO5));
                        tvReset.setTextColor(getResources().getColor(R.color.elgi_black));
                    }
                }
            }
        });

        //AddTextChangedListener to convert VO2/ft<sup><small>3</small></sup> to corresponding values
        edit2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Converts from ft3 while edit2 has focus.
                if (edit2.hasFocus()) {
                    //Checking the EditText is empty or not
                    if (s.length() == 0) {
                        edit1.setText("");
                        edit3.setText("");
                        edit4.setText("");
                        edit5.setText("");
                        tvReset.setTextColor(getResources().getColor(R.color.elgi_grey_background));
                    } else {
                        String firstDigit = String.valueOf(s.charAt(0));
                        if (firstDigit.equalsIgnoreCase("-"))
                            return;
                        String val = "0" + s;

                        VO2 = Double.valueOf(val);

                        // From ft3: typing 1 gives m3 0.0283 shown "0.03", lit 28.3168 shown
                        // "28.32", gallons us 7.4805 shown "7.49" and gallons uk 6.2289 shown
                        // "6.23".
                        VO1 = VO2 * 0.02831682;
                        VO3 = VO2 * 28.31684658;
                        VO4 = VO2 * 7.480510949;
                        VO5 = VO2 * 6.228850875;
                        edit1.setText(df.format(VO1));
                        edit3.setText(df.format(VO3));
                        edit4.setText(df.format(VO4));
                        edit5.setText(df.format(VO5));
                        tvReset.setTextColor(getResources().getColor(R.color.elgi_black));
                    }
                }
            }
        });

        //AddTextChangedListener to convert VO3/lit to corresponding values
        edit3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Converts from litres while edit3 has focus.
                if (edit3.hasFocus()) {
                    //Checking the EditText is empty or not
                    if (s.length() == 0) {

                        edit1.setText("");
                        edit2.setText("");
                        edit4.setText("");
                        edit5.setText("");
                        tvReset.setTextColor(getResources().getColor(R.color.elgi_grey_background));

                    } else {

                        String firstDigit = String.valueOf(s.charAt(0));
                        if (firstDigit.equalsIgnoreCase("-"))
                            return;
                        String val = "0" + s;

                        VO3 = Double.valueOf(val);

                        // From lit: typing 10 gives m3 0.00999999 shown "0.01", ft3 0.35315 shown
                        // "0.36", gallons us 2.6417 shown "2.65" and gallons uk 2.19970 shown
                        // "2.2".
                        VO1 = VO3 * 0.000999999;
                        VO2 = VO3 * 0.035314667;
                        VO4 = VO3 * 0.264171751;
                        VO5 = VO3 * 0.219969793;

                        edit1.setText(df.format(VO1));
                        edit2.setText(df.format(VO2));
                        edit4.setText(df.format(VO4));
                        edit5.setText(df.format(VO5));
                        tvReset.setTextColor(getResources().getColor(R.color.elgi_black));
                    }
                }
            }
        });

        //AddTextChangedListener to convert VO4/gallons us to corresponding values
        edit4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Converts from US gallons while edit4 has focus.
                if (edit4.hasFocus()) {

                    //Checking the EditText is empty or not
                    if (s.length() == 0) {

                        edit1.setText("");
                        edit2.setText("");
                        edit3.setText("");
                        edit5.setText("");
                        tvReset.setTextColor(getResources().getColor(R.color.elgi_grey_background));

                    } else {

                        String firstDigit = String.valueOf(s.charAt(0));
                        if (firstDigit.equalsIgnoreCase("-"))
                            return;
                        String val = "0" + s;

                        VO4 = Double.valueOf(val);

                        // From gallons us: typing 1 gives m3 0.0037854 shown "0.01", ft3 0.13368
                        // shown "0.14", lit 3.7854 shown "3.79" and gallons uk 0.83268 shown
                        // "0.84".
                        VO1 = VO4 * 0.003785413;
                        VO2 = VO4 * 0.133680708;
                        VO3 = VO4 * 3.7854161;
                        VO5 = VO4 * 0.832677195;

                        edit1.setText(df.format(VO1));
                        edit2.setText(df.format(VO2));
                        edit3.setText(df.format(VO3));
                        edit5.setText(df.format(VO5));
                        tvReset.setTextColor(getResources().getColor(R.color.elgi_black));
                    }
                }
            }
        });

        //AddTextChangedListener to convert VO5/gallons uk to corresponding values
        edit5.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {


                // Converts from UK gallons while edit5 has focus.
                if (edit5.hasFocus()) {

                    //Checking the EditText is empty or not
                    if (s.length() == 0) {

                        edit1.setText("");
                        edit2.setText("");
                        edit3.setText("");
                        edit4.setText("");
                        tvReset.setTextColor(getResources().getColor(R.color.elgi_grey_background));

                    } else {

                        String firstDigit = String.valueOf(s.charAt(0));
                        if (firstDigit.equalsIgnoreCase("-"))
                            return;
                        String val = "0" + s;

                        VO5 = Double.valueOf(val);

                        // From gallons uk: typing 1 gives m3 0.004546 shown "0.01", ft3 0.16054
                        // shown "0.17", lit 4.54608 shown "4.55" and gallons us 1.20095 shown
                        // "1.21".
                        VO1 = VO5 * 0.004546074;
                        VO2 = VO5 * 0.160543256;
                        VO3 = VO5 * 4.546078747;
                        VO4 = VO5 * 1.200945583;

                        edit1.setText(df.format(VO1));
                        edit2.setText(df.format(VO2));
                        edit3.setText(df.format(VO3));
                        edit4.setText(df.format(VO4));
                        tvReset.setTextColor(getResources().getColor(R.color.elgi_black));
                    }
                }
            }
        });
    }

    /**
     * Code to convert temperature values between celsius, fahrenheit and kelvin
     */
    private void convertTemperature() {

        // Temperature works on edit1 to edit3 as °C, °F and K. XI, YI and ZI change meaning per
        // watcher: XI is always the typed value, while YI and ZI hold the results for the two
        // other units of that watcher.
        paramName = "Temperature";
        setTemperatureHints();
        tvReset.setTextColor(getResources().getColor(R.color.elgi_grey_background));
        //AddTextChangedListener to convert XI if you type value in temperature(°C)
        edit1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Converts from °C while edit1 has focus.
                if (edit1.hasFocus()) {

                    //Checking the EditText is empty or not
                    if (s.length() == 0) {
                        // Clearing edit1 empties the °F and K fields only.
                        edit2.setText("");
                        edit3.setText("");
                        tvReset.setTextColor(getResources().getColor(R.color.elgi_grey_background));

                    } else {
                        //Checking the first value is '-' or not

                        String firstDigit = String.valueOf(s.charAt(0));

                        // A temperature can be below zero, so a leading "-" is kept in front of
                        // the added "0" instead of returning as in the other quantities.
                        String val = "0" + s;
                        if (firstDigit.equalsIgnoreCase("-"))
                            val = "-0" + s.subSequence(1, s.length());

                        // Typing "-40" gives "-040", which parses to -40, so °F is -40 and K is
                        // 233.15. A lone "-" gives "-0", parsed as -0.0, which shows 32 °F and
                        // 273.15 K.
                        XI = Double.valueOf(val);

                        // From °C: typing 100 gives °F 100 × 9 / 5 + 32 = 212 and K 373.15.
                        YI = (XI * 9 / 5) + 32;
                        ZI = XI + 273.15;
                        edit2.setText(df.format(YI));
                        edit3.setText(df.format(ZI));
                        tvReset.setTextColor(getResources().getColor(R.color.elgi_black));
                    }
                }
            }
        });


        //AddTextChangedListener to convert XI if you type value in temperature(°F)
        edit2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Converts from °F while edit2 has focus; like the °C watcher it keeps a leading
                // minus.
                if (edit2.hasFocus()) {
                    //Checking the EditText is empty or not
                    if (s.length() == 0) {

                        edit1.setText("");
                        edit3.setText("");
                        tvReset.setTextColor(getResources().getColor(R.color.elgi_grey_background));

                    } else {
                        //Checking the first value is '-' or not
                        String firstDigit = String.valueOf(s.charAt(0));
                        // "-" + digits becomes "-0" + digits, so "-4" parses to -4.0, and a lone
                        // "-" to -0.0.
                        String val = "0" + s;
                        if (firstDigit.equalsIgnoreCase("-"))
                            val = "-0" + s.subSequence(1, s.length());

                        XI = Double.valueOf(val);

                        // Goes through °C first: typing 212 gives celsius 100 and K 373.15; typing
                        // 0 gives celsius -17.777 shown "-17.77" and K 255.372 shown "255.38".
                        double celsius = (XI - 32) * 5 / 9;
                        ZI = 273.15 + celsius;

                        edit1.setText(df.format(celsius));
                        edit3.setText(df.format(ZI));
                        tvReset.setTextColor(getResources().getColor(R.color.elgi_black));
                    }
                }
            }
        });

        //AddTextChangedListener to convert XI if you type value in temperature(K)
        edit3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Converts from K while edit3 has focus.
                if (edit3.hasFocus()) {
                    //Checking the EditText is empty or not
                    if (s.length() == 0) {
                        edit2.setText("");
                        edit1.setText("");
                        tvReset.setTextColor(getResources().getColor(R.color.elgi_grey_background));

                    } else {

                        //Checking the first value is '-' or not
                        String firstDigit = String.valueOf(s.charAt(0));
                        // Unlike the °C and °F watchers, a leading "-" stops here, so negative
                        // kelvin values are not converted.
                        if (firstDigit.equalsIgnoreCase("-"))
                            return;
                        String val = "0" + s;

                        XI = Double.valueOf(val);

                        // Here YI is °C and ZI is °F: typing 273.15 gives °C 0 and °F 32.
                        YI = XI - 273.15;
                        ZI = ((XI) - 273.15) * 9 / 5 + 32;
                        edit1.setText(df.format(YI));
                        edit2.setText(df.format(ZI));
                        tvReset.setTextColor(getResources().getColor(R.color.elgi_black));
                    }
                }
            }
        });

    }


    /**
     * Code to convert Power values from kilowatts(kW) to horsepower(hp) and vice versa
     */
    private void convertPower() {
        // Power works on edit1 and edit2 as kW and hp.
        paramName = "Power";
        setPowerHints();
        tvReset.setTextColor(getResources().getColor(R.color.elgi_grey_background));
        //AddTextChangedListener to convert P1 if you type value in kW
        edit1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Converts from kW while edit1 has focus.
                if (edit1.hasFocus()) {

                    //Checking the EditText is empty or not
                    if (s.length() == 0) {

                        edit2.setText("");
                        tvReset.setTextColor(getResources().getColor(R.color.elgi_grey_background));

                    } else {

                        String firstDigit = String.valueOf(s.charAt(0));
                        if (firstDigit.equalsIgnoreCase("-"))
                            return;
                        String val = "0" + s;

                        P1 = Double.valueOf(val);

                        // From kW: typing 1 gives 1.34102 hp, shown "1.35".
                        P2 = P1 * 1.34102;
                        edit2.setText(df.format(P2));
                        tvReset.setTextColor(getResources().getColor(R.color.elgi_black));
                    }
                }
            }
        });


        //AddTextChangedListener to convert P2 if you type value in hp
        edit2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Converts from hp while edit2 has focus.
                if (edit2.hasFocus()) {

                    //Checking the EditText is empty or not
                    if (s.length() == 0) {

                        edit1.setText("");
                        tvReset.setTextColor(getResources().getColor(R.color.elgi_grey_background));

                    } else {

                        String firstDigit = String.valueOf(s.charAt(0));
                        if (firstDigit.equalsIgnoreCase("-"))
                            return;
                        String val = "0" + s;

                        // In this watcher P1 holds the typed hp value and P2 the kW result written
                        // to edit1.
                        P1 = Double.valueOf(val);

                        // From hp: typing 1 gives 0.745701034 kW, shown "0.75".
                        P2 = P1 * 0.745701034;
                        edit1.setText(df.format(P2));
                        tvReset.setTextColor(getResources().getColor(R.color.elgi_black));
                    }
                }
            }
        });
    }

    /**
     * Code to convert Weight values from kg to lb(pound) and vice versa
     */
    private void convertWeight() {
        // Weight works on edit1 and edit2 as kg and lb; this method greys the reset label before
        // setting paramName, which changes nothing since neither step reads the other.
        tvReset.setTextColor(getResources().getColor(R.color.elgi_grey_background));
        paramName = "Weight";

        setWeightHints();

        //AddTextChangedListener to convert WE1 if you type value in kg
        edit1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Converts from kg while edit1 has focus.
                if (edit1.hasFocus()) {
                    //Checking the EditText is empty or not
                    if (s.length() == 0) {
                        edit2.setText("");
                        tvReset.setTextColor(getResources().getColor(R.color.elgi_grey_background));

                    } else {
                        // The label turns black before the minus check, so a lone "-" turns it
                        // black while the lb field is left as it was.
                        tvReset.setTextColor(getResources().getColor(R.color.elgi_black));

                        //Checking the first value is '-' or not
                        String firstDigit = String.valueOf(s.charAt(0));
                        if (firstDigit.equalsIgnoreCase("-"))
                            return;
                        String val = "0" + s;

                        WE1 = Double.valueOf(val);

                        // kg to lb uses the factor 2.2, and the lb watcher divides by the same
                        // factor, so converting one way and back returns the typed number before
                        // formatting.
                        WE2 = WE1 * 2.2;
                        edit2.setText(df.format(WE2));
                    }
                }
            }
        });


        //AddTextChangedListener to convert WE2 if you type value in lb
        edit2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Converts from lb while edit2 has focus.
                if (edit2.hasFocus()) {
                    //Checking the EditText is empty or not
                    if (s.length() == 0) {
                        edit1.setText("");
                        tvReset.setTextColor(getResources().getColor(R.color.elgi_grey_background));

                    } else {
                        // As in the kg watcher, the label turns black even when the text starts
                        // with "-".
                        tvReset.setTextColor(getResources().getColor(R.color.elgi_black));

                        //Checking the first value is '-' or not
                        String firstDigit = String.valueOf(s.charAt(0));
                        if (firstDigit.equalsIgnoreCase("-"))
                            return;
                        String val = "0" + s;

                        WE2 = Double.valueOf(val);

                        // From lb: typing 11 gives 11 / 2.2 = 5 kg, shown "5".
                        WE1 = WE2 / 2.2;
                        edit1.setText(df.format(WE1));
                    }
                }
            }
        });
    }

    /**
     * Code to convert Length values from meter to inches to feet and vice versa
     */
    private void convertLength() {
        // Length works on edit1 to edit3 as meters, inches and feet.
        paramName = "Length";
        setLengthHints();
        tvReset.setTextColor(getResources().getColor(R.color.elgi_grey_background));
        //AddTextChangedListener to convert LE1 if you type value in Meters
        edit1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Converts from meters while edit1 has focus.
                if (edit1.hasFocus()) {
                    //Checking the EditText is empty or not
                    if (s.length() == 0) {

                        edit2.setText("");
                        edit3.setText("");
                        tvReset.setTextColor(getResources().getColor(R.color.elgi_grey_background));

                    } else {
                        //Checking the first value is '-' or not
                        String firstDigit = String.valueOf(s.charAt(0));
                        if (firstDigit.equalsIgnoreCase("-"))
                            return;
                        String val = "0" + s;

                        LE1 = Double.valueOf(val);
                        // From meters: typing 1 gives 39.37019 inches shown "39.38" and 3.28084
                        // feet shown "3.29".
                        LE2 = LE1 * 39.37019;
                        LE3 = LE1 * 3.28084;
                        edit2.setText(df.format(LE2));
                        edit3.setText(df.format(LE3));
                        tvReset.setTextColor(getResources().getColor(R.color.elgi_black));
                    }
                }
            }
        });


        //AddTextChangedListener to convert LE2 if you type value in inches
        edit2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Converts from inches while edit2 has focus.
                if (edit2.hasFocus()) {
                    //Checking the EditText is empty or not
                    if (s.length() == 0) {

                        edit1.setText("");
                        edit3.setText("");
                        tvReset.setTextColor(getResources().getColor(R.color.elgi_grey_background));

                    } else {
                        //Checking the first value is '-' or not
                        String firstDigit = String.valueOf(s.charAt(0));
                        if (firstDigit.equalsIgnoreCase("-"))
                            return;
                        String val = "0" + s;

                        LE2 = Double.valueOf(val);

                        // From inches: typing 12 gives 0.3048 m shown "0.31" and 0.999999492 feet
                        // shown "1".
                        LE1 = LE2 * 0.0254;
                        LE3 = LE2 * 0.083333291;
                        edit1.setText(df.format(LE1));
                        edit3.setText(df.format(LE3));
                        tvReset.setTextColor(getResources().getColor(R.color.elgi_black));
                    }
                }
            }
        });


        //AddTextChangedListener to convert LE3 if you type value in Feet
        edit3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Converts from feet while edit3 has focus.
                if (edit3.hasFocus()) {
                    //Checking the EditText is empty or not
                    if (s.length() == 0) {

                        edit1.setText("");
                        edit2.setText("");
                        tvReset.setTextColor(getResources().getColor(R.color.elgi_grey_background));
                    } else {
                        //Checking the first value is '-' or not
                        String firstDigit = String.valueOf(s.charAt(0));
                        if (firstDigit.equalsIgnoreCase("-"))
                            return;
                        String val = "0" + s;

                        LE3 = Double.valueOf(val);

                        // From feet: typing 1 gives 0.30479999 m shown "0.31" and 12.0000061
                        // inches shown "12.01".
                        LE1 = LE3 * 0.30479999;
                        LE2 = LE3 * 12.0000061;
                        edit1.setText(df.format(LE1));
                        edit2.setText(df.format(LE2));
                        tvReset.setTextColor(getResources().getColor(R.color.elgi_black));
                    }
                }
            }
        });
    }

    //Method used to set appropriate Hints to the TextViews
    private void setPressureHints() {
        // Sets the label text of the TextViews, not the EditText hints; order matches the pressure
        // watchers, edit1 bar to edit6 torr.
        tv1.setText("bar");
        tv2.setText("psi");
        tv3.setText("atm");
        tv4.setText("m bar");
        tv5.setText("kPa");
        tv6.setText("torr");
    }

    //Method used to set appropriate Hints to the TextViews
    private void setFlowHints() {
        // Html.fromHtml renders the 3 as a small superscript, giving a cube symbol in the label.
        tv1.setText(Html.fromHtml("m<sup><small>3</small></sup>/min"));
        tv2.setText(Html.fromHtml("ft<sup><small>3</small></sup>/min"));
        tv3.setText("l/min");
        tv4.setText("l/sec");
        // Rows five and six are hidden for flow, so their labels are blanked.
        tv5.setText("");
        tv6.setText("");
    }

    //Method used to set appropriate Hints to the TextViews
    private void setPowerHints() {
        // Only the kW and hp rows are used for power.
        tv1.setText("kW");
        tv2.setText("hp");
        tv3.setText("");
        tv4.setText("");
        tv5.setText("");
        tv6.setText("");
    }

    //Method used to set appropriate Hints to the TextViews
    private void setTemperatureHints() {
        // A small superscript 0 serves as the degree mark before C and F.
        tv1.setText(Html.fromHtml("<sup><small>0</small></sup><small>C</small>"));
        tv2.setText(Html.fromHtml("<sup><small>0</small></sup><small>F</small>"));
        tv3.setText("K");
        tv4.setText("");
        tv5.setText("");
        tv6.setText("");
    }

    //Method used to set appropriate Hints to the TextViews
    private void setVolumeHints() {
        // Volume labels run m3, ft3, lit, gallons us, gallons uk; tv6 stays blank because the
        // sixth row is hidden.
        tv1.setText(Html.fromHtml("m<sup><small>3</small><sup>"));
        tv2.setText(Html.fromHtml("ft<sup><small>3</small></sup>"));
        tv3.setText("lit");
        tv4.setText("gallons us");
        tv5.setText("gallons uk");
        tv6.setText("");
    }

    //Method used to set appropriate Hints to the TextViews
    private void setWeightHints() {
        // Only the kg and lb rows are used for weight.
        tv1.setText("kg");
        tv2.setText("lb");
        tv3.setText("");
        tv4.setText("");
        tv5.setText("");
        tv6.setText("");
    }

    //Method used to set appropriate Hints to the TextViews
    private void setLengthHints() {
        // Length labels follow the watcher order: meters, inches, feet.
        tv1.setText("meters");
        tv2.setText("inches");
        tv3.setText("feet");
        tv4.setText("");
        tv5.setText("");
        tv6.setText("");
    }

    //Method used to unset the hints to the TextViews
    private void unsetHints() {
        // Blanks all six labels; onItemSelected and the reset handler call it before a convert
        // method writes the new ones.
        tv1.setText("");
        tv2.setText("");
        tv3.setText("");
        tv4.setText("");
        tv5.setText("");
        tv6.setText("");
    }

    //Methos used to clear all the EditText fields's values
    private void clearValues() {
        // Each setText("") fires the field's watchers; only a focused field's watcher reacts,
        // emptying the others and greying the reset label.
        edit1.setText("");
        edit2.setText("");
        edit3.setText("");
        edit4.setText("");
        edit5.setText("");
        edit6.setText("");
    }

    /**
     * Required by OnItemSelectedListener; the fields and labels keep the last quantity when
     * nothing is selected.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    //Back button method to go to FunctionSelector Activity
    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first and by default finishes the activity; the tracking update
        // and the switch to FunctionSelectorActivity still run after it, as with the on-screen
        // back button.
        super.onBackPressed();
        // Track the user flow for function screens
        int activeid = converterSharedPref.getInt("activerid", 0);
        // Integer.valueOf(userid) parses the stored id again and throws NumberFormatException for
        // non-integer text.
        UtlisDateTImeFunction obj = new UtlisDateTImeFunction(this, Integer.valueOf(userid), userCountry);
        String timetocomplete = obj.getCurrentInTime();
        // The row id from onCreate, or 0 if missing, is closed with the current time before
        // navigating away.
        obj.updateType2(activeid, timetocomplete);
        Intent intent = new Intent(UnitConverterActivity.this, FunctionSelectorActivity.class);
        startActivity(intent);
        finish();
    }
}
