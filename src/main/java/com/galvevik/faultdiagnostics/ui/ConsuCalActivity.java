/*
 * Shows one of five consumables calculators inside a frame, picked by the "calculator" int extra
 * of the launching intent. setCalculatorChildView swaps the content: each
 * setConsummablesConNInputView inflates a layout, adds it to calculatorViewHolder, and wires
 * sliders, radio groups, spinners and a Calculate button. Listeners keep per-view state in
 * one-element final arrays. Reference figures (micron-rated lives, motor efficiency, currency)
 * come from a fresh consummablesRefTable. The back button records a time update through
 * UtlisDateTImeFunction, then returns to CalculatorActivity with the consumables menu id. onCreate
 * must bind headerTxt and calculatorViewHolder before the child view is built, because every
 * builder writes to both.
 */
package com.galvevik.faultdiagnostics.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.galvevik.faultdiagnostics.R;
import com.galvevik.faultdiagnostics.bean.Constants;
import com.galvevik.faultdiagnostics.bean.ThreadDefine;
import com.galvevik.faultdiagnostics.dto.consummablesRefTable;
import com.galvevik.faultdiagnostics.util.UtlisDateTImeFunction;

import java.text.DecimalFormat;

public class ConsuCalActivity extends AppCompatActivity {

    /**
     * Loaded from assets once in onCreate. The bold face goes on headers and Calculate buttons,
     * the normal face on secondary labels.
     */
    private Typeface verdanaBoldType, verdanaNormalType;
    private TextView headerTxt;
    /**
     * Frame that receives the inflated calculator layout; it holds at most one child added by this
     * class at a time.
     */
    private ViewGroup calculatorViewHolder;
    /**
     * Calculator layout now shown. setCalculatorChildView removes it before a new one is added.
     * The Con3 and Con4 click handlers also look up their EditTexts through it, so it must still
     * point at their layout when Calculate is pressed.
     */
    private View childView;
    /**
     * Calculator id taken from the intent extras; it is compared against the ThreadDefine
     * CON1..CON5 constants.
     */
    private int selectView;
    /**
     * Preferences file named by ThreadDefine.SHARED_PREF_NAME. It supplies the auth token,
     * country, user id and "activerid".
     */
    private SharedPreferences calculatorSharedPref;
    private Resources resources;
    /**
     * Application context, used for font assets and Toasts so those calls do not hold the activity
     * itself.
     */
    private Context context;
    private DecimalFormat decimalFormat;
    /**
     * Country used to pick the currency label in the Con3 and Con4 views. onCreate overwrites it
     * from preferences, and "India" is the fallback when none is stored.
     */
    private String userCountry="India";

    /**
     * Sets up the secure window, fonts and header, restores the auth token if needed, and wires
     * the back button. It then builds the requested calculator view as the last step, once every
     * view field it relies on is assigned.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consu_cal);
        // FLAG_SECURE makes the window content secure, so the system blocks screenshots and
        // showing it on non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,WindowManager.LayoutParams.FLAG_SECURE);
        resources = getResources();
        context  = getApplicationContext();
        verdanaBoldType = Typeface.createFromAsset(getAssets(), "fonts/verdanab.ttf");
        verdanaNormalType = Typeface.createFromAsset(getAssets(), "fonts/verdana.ttf");

        headerTxt = findViewById(R.id.customer_info_head_txt);
        headerTxt.setTypeface(verdanaBoldType);
        headerTxt.setText("Consumables Calculator ");

        calculatorViewHolder = findViewById(R.id.calculator_frame);

        // getExtras returns null when the intent carries no extras, so this activity must be
        // started with a bundle.
        Bundle bundle = getIntent().getExtras();

        // getInt returns 0 when the key is absent. setCalculatorChildView simply shows no
        // calculator for any id that matches none of its cases.
        selectView = bundle.getInt("calculator");

        calculatorSharedPref = getSharedPreferences(ThreadDefine.SHARED_PREF_NAME, MODE_PRIVATE);

        // The static token is reloaded from preferences only when it is empty, so a token already
        // held in memory takes precedence over the stored one.
        if(ThreadDefine.AUTHENTICATION_TOKEN.length() == 0) {
            ThreadDefine.AUTHENTICATION_TOKEN = calculatorSharedPref.getString(Constants.AUTH_TOKEN,"");
        }

        // Read once here; a country change made while this screen is open is not seen by the
        // currency lookups.
        userCountry = calculatorSharedPref.getString("country", "India");
        ImageView backBtn = findViewById(R.id.btn_back);
        // Leaving through this button records an update via UtlisDateTImeFunction. Other ways of
        // leaving, such as the system back key, do not pass through this handler.
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fallback here is "INDIA" in capitals, unlike the "India" fallback used in
                // onCreate.
                String userCounty = calculatorSharedPref.getString("country", "INDIA");
                String userId = calculatorSharedPref.getString("user_id","0");
                int activid   = calculatorSharedPref.getInt("activerid", 0);
                // Integer.valueOf throws NumberFormatException if the stored user_id is not
                // numeric; the fallback "0" parses to 0.
                UtlisDateTImeFunction dateTImeFunction = new UtlisDateTImeFunction(ConsuCalActivity.this, Integer.valueOf(userId),userCounty  );
                // Passes the stored "activerid" together with the current time from the same
                // helper object.
                dateTImeFunction.updateType2(activid, dateTImeFunction.getCurrentInTime());

                // Reopens the calculator menu on its consumables page rather than relying on the
                // back stack.
                Intent intent = new Intent(ConsuCalActivity.this, CalculatorActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("calculator", ThreadDefine.CALCULATOR_CONSUMMABLES_VIEW);
                intent.putExtras(bundle);
                ConsuCalActivity.this.startActivity(intent);
                // finish() removes this activity so the back key from the menu does not return
                // here.
                ConsuCalActivity.this.finish();
            }
        });

        // Runs last because it writes headerTxt and adds to calculatorViewHolder, both bound
        // above.
        setCalculatorChildView(selectView);
    }

    /**
     * Walks the tree depth first, recursing into every ViewGroup and setting the Verdana face on
     * each TextView leaf. Buttons and EditTexts are TextView subclasses, so they are restyled too.
     * A new Typeface is created from assets for each TextView. Each recursive call catches its own
     * exception, so a failure on one child still lets its siblings be processed.
     */
    private void overrideFonts(final Context context, final View v) {
        try {
            // A ViewGroup is never a TextView itself, so only its children are restyled, never the
            // group.
            if (v instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) v;
                for (int i = 0; i < vg.getChildCount(); i++) {
                    View child = vg.getChildAt(i);
                    overrideFonts(context, child);
                }
            } else if (v instanceof TextView ) {
                ((TextView) v).setTypeface(Typeface.createFromAsset(context.getAssets(),
                        "fonts/verdana.ttf"));
            }
        } catch (Exception e) {
        }
    }


    /**
     * Removes the current calculator layout, then sets the header and builds the layout for the
     * given id. For an id with no case, nothing is added and the header keeps its earlier text.
     * Exceptions thrown while building are swallowed, so a layout may already be added but only
     * partly wired. The try covers only building; exceptions thrown later inside listeners are not
     * caught here.
     */
    public void setCalculatorChildView(int value) {
        try {
            // childView is null only before the first build. After that it always refers to the
            // last inflated layout, which each builder reassigns.
            if (childView != null) {
                calculatorViewHolder.removeView(childView);
            }

            switch (value) {
                case ThreadDefine.CALCULATOR_CONSUMMABLES_CON1_INPUT_VIEW:
                    headerTxt.setText("Air filter micron rating");
                    setConsummablesCon1InputView();
                    break;
                case ThreadDefine.CALCULATOR_CONSUMMABLES_CON2_INPUT_VIEW:
                    headerTxt.setText("Air filter pressure drop and performance");
                    setConsummablesCon2InputView();
                    break;
                case ThreadDefine.CALCULATOR_CONSUMMABLES_CON3_INPUT_VIEW:
                    headerTxt.setText("Air filter pressure drop and power cost");
                    setConsummablesCon3InputView();
                    break;
                case ThreadDefine.CALCULATOR_CONSUMMABLES_CON4_INPUT_VIEW:
                    headerTxt.setText("Oil separator pressure differential");
                    setConsummablesCon4InputView();
                    break;
                case ThreadDefine.CALCULATOR_CONSUMMABLES_CON5_INPUT_VIEW:
                    headerTxt.setText("Delay in oil change");
                    setConsummablesCon5InputView();
                    break;
            }
        } catch (Exception e) {
        }
    }


    /**
     * Last result of getMicronRatedValues, shared by the Con1 listeners. Index 0 is shown as
     * separator element life, 1 as oil life and 2 as air end life.
     */
    private String[] values;
    /**
     * Micron-rating calculator. The slider gives a rating of progress + 3, and the radio group
     * picks oil type "lube" or "ut". Both feed getMicronRatedValues, and the three life figures
     * are shown in hours. The rating is stored only when the slider is released, so Calculate
     * always uses the last released value, not one still being dragged.
     */
    private void setConsummablesCon1InputView() {
        childView = getLayoutInflater().inflate(R.layout.consummables_con1_input_new, null);
        calculatorViewHolder.addView(childView);
        ViewGroup vg = childView.findViewById(R.id.fontViewGroup1);
        overrideFonts(context, vg);

        TextView headerLbl = childView.findViewById(R.id.textViewInputLabel);
        headerLbl.setTypeface(verdanaBoldType);
        headerLbl = childView.findViewById(R.id.textViewInputLabel2);
        headerLbl.setTypeface(verdanaNormalType);
         final TextView tvValueRating = childView.findViewById(R.id.value_input_txt1);
        final TextView tvValue0 = childView.findViewById(R.id.tv0_value);
        final TextView tvValue1 = childView.findViewById(R.id.tv1_value);
        final TextView tvValue2 = childView.findViewById(R.id.tv2_value);
        final TextView tvValue3 = childView.findViewById(R.id.tv3_value);

        tvValue0.setText("A look alike filter element will cost less since micron rating is more than 3 One can see the silent effect of such filter below ");
        tvValue0.setVisibility(View.INVISIBLE);
        // One-element arrays let the anonymous listeners below change the rating and oil type,
        // which a captured local variable could not do.
        final int[] ratingval = {3};
        final String[] oiltype = {"lube"};
        // Restates the initializer values, so both start at rating 3 and "lube".
        ratingval[0] = 3; oiltype[0] = "lube";
        // Fills the results at once for the default rating 3 and lube, so the screen is never
        // blank before Calculate.
        values = getMicronRatedValues(ratingval[0], oiltype[0]) ;
        tvValueRating.setText(String.valueOf(ratingval[0]));
        tvValue1.setText("Separator Element Life " + values[0] + " hours");
        tvValue2.setText("Oil Life " + values[1] + " hours");
        tvValue3.setText("Air end Life " + values[2] + " hours ");

        // Holds the text of the checked oil radio button; the handler compares it to "Oil Lube
        // XD".
        final String[] convert = new String[1];
        RadioGroup rgOIL;
        RadioButton rbOIL;

        rgOIL = childView.findViewById(R.id.radioOilGroup);
        // getCheckedRadioButtonId returns -1 when nothing is checked, which would leave rbOIL
        // null, so the layout must check one oil button by default.
        rbOIL = rgOIL.findViewById(rgOIL.getCheckedRadioButtonId());
        convert[0] = rbOIL.getText().toString();

        final SeekBar seekBar;
        seekBar = childView.findViewById(R.id.seekBarDistance);
        // Switching oil type resets the slider and rating to 3, hides the look-alike note and
        // recomputes straight away, without waiting for Calculate.
        rgOIL.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A programmatic setProgress fires onProgressChanged (if the value changes) but
                // not onStopTrackingTouch. The shown rating becomes 3, but ratingval is not
                // touched, which is why it is reset explicitly below.
                seekBar.setProgress(0);

                RadioButton rb = rgOIL.findViewById(checkedId);
                convert[0] = rb.getText().toString();
                tvValue0.setVisibility(View.INVISIBLE);
                // Explicit reset, because onStopTrackingTouch, the only place that stores
                // ratingval from the slider, is not called by setProgress(0).
                ratingval[0] = 3;

                // Only the exact label "Oil Lube XD" (case ignored) selects "lube"; every other
                // button selects "ut".
                if(convert[0].equalsIgnoreCase("Oil Lube XD")) {
                    oiltype[0] = "lube";
                    ratingval[0] = 3;
                    // This listener already runs on the UI thread, and runOnUiThread runs the
                    // Runnable at once in that case, so the results are updated before the handler
                    // returns.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            values = getMicronRatedValues(ratingval[0], oiltype[0]) ;
                            tvValueRating.setText(String.valueOf(ratingval[0]));
                            tvValue1.setText("Separator Element Life " + values[0] + " hours");
                            tvValue2.setText("Oil Life " + values[1] + " hours(DOT < 95°C)");
                            tvValue3.setText("Air end Life " + values[2] + " hours");
                        }
                    });

                } else {

                    // Any label other than "Oil Lube XD" maps to "ut".
                    oiltype[0] = "ut";
                    ratingval[0] = 3;
                    runOnUiThread(new Runnable() {
                        public void run() {
                            values = getMicronRatedValues(ratingval[0], oiltype[0]) ;
                            tvValueRating.setText(String.valueOf(ratingval[0]));
                            tvValue1.setText("Separator Element Life " + values[0] + " hours");
                            tvValue2.setText("Oil Life " + values[1] + " hours");
                            tvValue3.setText("Air end Life " + values[2] + " hours ");
                        }
                    });
                }

            }
        });

        // Dragging only updates the displayed rating; releasing stores it and toggles the
        // look-alike note.
        SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The offset makes progress 0 read as rating 3; for example, progress 4 shows 7.
                int value = seekBar.getProgress() + 3;

                tvValueRating.setText(String.valueOf(value));

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Example: releasing at progress 2 stores rating 5. Because 5 > 3, the look-alike
                // note becomes visible.
                int value = seekBar.getProgress() + 3;
                ratingval[0] = value;
                // ratings above 3 micron show the look-alike filter note
                if(value > 3) {

                    tvValue0.setVisibility(View.VISIBLE);

                } else {
                    tvValue0.setVisibility(View.INVISIBLE);
                }

            }
        };
        seekBar.setOnSeekBarChangeListener(seekBarListener);

        // Calculate reads only the stored ratingval and oiltype, so a drag that has not been
        // released has no effect on the result.
        Button calcualteBtn = childView.findViewById(R.id.btn_calculate);
        calcualteBtn.setTypeface(verdanaBoldType);

        calcualteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    // Recomputes the three lives from the committed state; the rating shown on
                    // screen was already set by the slider.
                    values = getMicronRatedValues(ratingval[0], oiltype[0]);

                    tvValue1.setText("Separator Element Life " + values[0] + " hours");
                    // Only "lube" adds the DOT temperature note to the oil life text.
                    if (oiltype[0].equalsIgnoreCase("lube")) {
                        tvValue2.setText("Oil Life " + values[1] + " hours(DOT < 95°C)");
                    } else {
                        tvValue2.setText("Oil Life " + values[1] + " hours`");
                    }
                    tvValue3.setText("Air end Life " + values[2] + " hours ");

            }
        });
    }

    /**
     * Builds a new reference table on each call. It maps the micron rating to a row index, then
     * fetches that row's values for the oil type. Callers read entries 0 to 2, so the returned
     * array must hold at least three.
     */
    private String[] getMicronRatedValues(int value, String oiltype) {
        com.galvevik.faultdiagnostics.dto.consummablesRefTable consummablesRefTable = new com.galvevik.faultdiagnostics.dto.consummablesRefTable();

        // The rating is turned into an index first; the value lookup takes that index, not the raw
        // rating.
        int index = consummablesRefTable.getIndex(value);
        // The oil type string passed here is only ever "lube" or "ut" in this class.
        return consummablesRefTable.getMirconRatedValues(index, oiltype);

    }

    /**
     * Air-filter pressure-drop calculator. The slider gives a drop of progress + 700, and the
     * radio group gives working pressure 7, 10 or 13. Calculate derives percent capacity loss,
     * suction pressure and compression ratio from those two values. The explanatory notes stay
     * hidden until a calculation is shown, and any change to an input hides them again.
     */
    private void setConsummablesCon2InputView() {
        com.galvevik.faultdiagnostics.dto.consummablesRefTable consummablesRefTable = new com.galvevik.faultdiagnostics.dto.consummablesRefTable();

        childView = getLayoutInflater().inflate(R.layout.consummables_con2_input_new, null);

        calculatorViewHolder.addView(childView);
        ViewGroup vg = childView.findViewById(R.id.fontViewGroup1);
        overrideFonts(context, vg);

        TextView headerLbl = childView.findViewById(R.id.textViewInputLabel);
        headerLbl.setTypeface(verdanaBoldType);
        headerLbl = childView.findViewById(R.id.textViewInputLabel2);
        headerLbl.setTypeface(verdanaNormalType);

        final TextView tvVal1 = childView.findViewById(R.id.value_txt1);
        final TextView tvVal2 = childView.findViewById(R.id.value_txt2);
        final TextView tvVal3= childView.findViewById(R.id.value_txt3);
        final TextView tvVal4 = childView.findViewById(R.id.value_txt4);
        final TextView tvVal5 = childView.findViewById(R.id.value_txt5);
        final TextView tvVal6 = childView.findViewById(R.id.value_txt6);
        final TextView tv_input_val1 = childView.findViewById(R.id.value_input_txt1);


        // Placeholder results shown until Calculate is pressed the first time.
        tvVal1.setText("Compressor capacity drops by 0%");
        tvVal4.setText("Compression Ratio increases to 0 which is  by 0%  more");
        tvVal6.setText("Motor input power increase  by 0%");

        tvVal2.setText("Drop in capacity affects shop floor pressure and reduces productivity. At extreme condition filter will collapse leading to expensive damage");
        tvVal3.setText("An increase in compression ratio affects the temperature and life of bearings in airend");
        tvVal5.setText("The excess power is expensive than cost of filter element");

        // Notes start hidden and are shown only together with computed results.
        tvVal2.setVisibility(View.INVISIBLE);
        tvVal3.setVisibility(View.INVISIBLE);
        tvVal5.setVisibility(View.INVISIBLE);

        final SeekBar seekBar;
        seekBar = childView.findViewById(R.id.seekBarDistance);
        final String[] convert = new String[1];

        RadioGroup rgWP;
        RadioButton rbWP;
        // The radio labels are expected to read "7", "10" or another value; any other label is
        // treated as 13.
        rgWP = childView.findViewById(R.id.radioWorkGroup);
        // Working pressure kept as a string and parsed with Float.valueOf in the Calculate
        // handler.
        final String[] wp = {"7"};
        // Default drop used until the slider first fires. Until then Calculate works with 800
        // whatever the slider shows.
        final String[] afPressureDropWC = {"800"};
        final float[] capacity_reduction ={0f};
        final float[] compression_ratio ={0f};
        final float[] suction_pressure ={0f};

        // As in Con1, the layout must check one button by default, or rbWP would be null here.
        rbWP = rgWP.findViewById(rgWP.getCheckedRadioButtonId());
        convert[0] = rbWP.getText().toString();

        // Changing working pressure resets the slider, hides the notes and stores the new
        // pressure. Results are not recomputed until Calculate.
        rgWP.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // If progress was not already 0, this fires onProgressChanged, which sets
                // afPressureDropWC to "700". If it was already 0, no callback runs and the
                // previous drop stays.
                seekBar.setProgress(0);
                RadioButton rb = rgWP.findViewById(checkedId);
                convert[0] = rb.getText().toString();
                tvVal2.setVisibility(View.INVISIBLE);
                tvVal3.setVisibility(View.INVISIBLE);
                tvVal5.setVisibility(View.INVISIBLE);
                // Default before the label check, so wp always holds one of the three values.
                wp[0] = "7";
                if( convert[0].equalsIgnoreCase("7")) {
                    wp[0] = "7";
                } else if( convert[0].equalsIgnoreCase("10")) {
                    wp[0] = "10";
                } else {
                    wp[0] = "13";
                }

            }
        });


        // Unlike Con1, onProgressChanged already stores the drop, so even a drag that has not been
        // released feeds Calculate.
        SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 0 reads as 700; progress 300 reads as 1000.
                int value = seekBar.getProgress() + 700;
                tv_input_val1.setText(String.valueOf(value));
                afPressureDropWC[0] = String.valueOf(value);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Release repeats the store and also hides the notes, because the shown results no
            // longer match the input.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int value = seekBar.getProgress() +700;
                tv_input_val1.setText(String.valueOf(value));
                afPressureDropWC[0] = String.valueOf(value);
                // The result numbers stay on screen; only the notes are hidden until the next
                // Calculate.
                tvVal2.setVisibility(View.INVISIBLE);
                tvVal3.setVisibility(View.INVISIBLE);
                tvVal5.setVisibility(View.INVISIBLE);
            }
        };
        seekBar.setOnSeekBarChangeListener(seekBarListener);

        Button calcualteBtn = childView.findViewById(R.id.btn_calculate);
        calcualteBtn.setTypeface(verdanaBoldType);
        // Works only from afPressureDropWC and wp. Example with drop 800 and pressure 7: capacity
        // loss is 800 * 8 / 1000 = 6.4%. Suction is 1.01325 - 1.01325 * 800 / 10330 ≈ 0.93478. The
        // ratio is (7 + 1.01325) / 0.93478 ≈ 8.572, shown as 8.57.
        calcualteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 8% capacity loss per 1000 units of filter pressure drop
                capacity_reduction[0] = (float)((Double.valueOf(afPressureDropWC[0]) * 8)/1000) ;
                // Suction falls linearly with the drop. At 0 it equals 1.01325, and it reaches 0
                // when the drop equals 10330, where the division below would blow up.
                suction_pressure[0] = 1.01325f - (1.01325f/10330) * Float.valueOf(afPressureDropWC[0]);
                // Adds the same 1.01325 constant to the working pressure, then divides by the
                // reduced suction.
                float c = (Float.valueOf(wp[0]) + 1.01325f)/ suction_pressure[0];
                // Rounds to two decimals via Math.round(c * 100) / 100.
                c = (float) (Math.round(c*100.0)/100.0);
                compression_ratio[0] =c;

                tvVal1.setText("Compressor capacity drops by " + capacity_reduction[0] +"%" );
                tvVal4.setText("Compression Ratio increases to " + compression_ratio[0]);
                // The motor power increase shown reuses the capacity-loss percentage; no separate
                // power formula is applied.
                tvVal6.setText("Motor input power increases  by " + capacity_reduction[0] +"%");
                tvVal2.setVisibility(View.VISIBLE);
                tvVal3.setVisibility(View.VISIBLE);
                tvVal5.setVisibility(View.VISIBLE);

            }
        });
    }

    /**
     * Air-filter power-cost calculator. Spinners choose motor power and an IE class with pole
     * count, which set the motor efficiency from the reference table. The slider gives a drop of
     * progress + 800. Calculate validates the power cost and running hours typed in, then shows
     * the added power cost in the user's currency.
     */
    private void setConsummablesCon3InputView() {
        childView = getLayoutInflater().inflate(R.layout.consummables_con3_input_new, null);
        calculatorViewHolder.addView(childView);

        ViewGroup vg = childView.findViewById(R.id.fontViewGroup1);
        overrideFonts(context, vg);

        com.galvevik.faultdiagnostics.dto.consummablesRefTable consummablesRefTable = new com.galvevik.faultdiagnostics.dto.consummablesRefTable();
        // The currency comes from the stored country and is shown in both the input label and the
        // result line.
        String currency = consummablesRefTable.getCurrency(userCountry);
        Log.d("Currency : " , currency);


        TextView headerLbl = childView.findViewById(R.id.textViewInputLabel);
        headerLbl.setTypeface(verdanaBoldType);
        headerLbl = childView.findViewById(R.id.textViewInputLabel2);
        headerLbl.setTypeface(verdanaNormalType);

        final TextView tv_input_val1 = childView.findViewById(R.id.value_input_txt1);
        final TextView tvVal2 = childView.findViewById(R.id.value_txt2);
        final TextView tvVal3= childView.findViewById(R.id.value_txt3);
        final TextView tvMotorEfficiency = childView.findViewById(R.id.value_input_txt3);
        final TextView tvPowerCostCurrency = childView.findViewById(R.id.textViewPC);

        // Label text only; the power cost range check below is fixed at 5 to 20 whatever currency
        // is shown.
        tvPowerCostCurrency.setText(" Power Cost(" + currency +")");
        tvVal2.setText("Replacing filter at schedules time is cheaper option, if we consider the additional cost of power.");
        tvVal2.setVisibility(View.INVISIBLE);

        // Items of power_array are read back as strings, and the Calculate handler parses them
        // with Double.valueOf, so every entry must be numeric.
        final Spinner power_spinner = childView.findViewById(R.id.power_spinner);
        ArrayAdapter adapter = ArrayAdapter.createFromResource(this, R.array.power_array, R.layout.spinner_layout_red);
        power_spinner.setAdapter(adapter);
        final Spinner ie_spinner = childView.findViewById(R.id.ie_spinner);
        // motor_type_array is read by position only. Positions 0 to 7 map to IE1..IE4, each with
        // "2" then "4", in that order.
        ArrayAdapter adapter1 = ArrayAdapter.createFromResource(this, R.array.motor_type_array, R.layout.spinner_layout_red);
        ie_spinner.setAdapter(adapter1);

        // Efficiency is kept as the string from the reference table and parsed as a percentage in
        // the cost formula, so it must be numeric.
        final String[] efficiency = {""};
        final String[] motor_power = {"11"};
        final String[] motor_ie = {"IE1"};
        final String[] motor_type = {"2"};
        final float[] capacity_reduction ={0f};
        final float[] power_cost_increase_percent ={0f};
        final int[] runningHrs = {1};
        final double[] pc = {0.0};
        final double[] pc_increase = {0.0};
        final String[] afPressureDropWC = {"800"};
        // Initial efficiency for the defaults of 11, IE1 and "2", shown before any spinner
        // callback runs.
        efficiency[0] = consummablesRefTable.getMotorEfficiency(motor_type[0], motor_ie[0], motor_power[0]);
        tvMotorEfficiency.setText(efficiency[0]);

        // Each spinner updates only its own fields, then recomputes efficiency using the other
        // spinner's current values, so the two selections combine in either order.
        power_spinner.setOnItemSelectedListener( new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                motor_power[0] = String.valueOf(parent.getItemAtPosition(position));
                efficiency[0] = consummablesRefTable.getMotorEfficiency(motor_type[0], motor_ie[0], motor_power[0]);
                tvMotorEfficiency.setText(efficiency[0]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });

        // Any position from 7 upward falls into the last branch, IE4 with "4".
        ie_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                 // Even positions give type "2" and odd positions give "4"; each pair of positions
                 // shares one IE class.
                 if(position == 0) {
                     motor_ie[0] = "IE1";
                     motor_type[0] = "2";

                 } else if(position == 1) {
                     motor_ie[0] = "IE1";
                     motor_type[0] = "4";

                 } else if(position == 2) {
                     motor_ie[0] = "IE2";
                     motor_type[0] = "2";

                 } else if(position == 3) {
                     motor_ie[0] = "IE2";
                     motor_type[0] = "4";

                 } else if(position == 4) {
                     motor_ie[0] = "IE3";
                     motor_type[0] = "2";

                } else if(position == 5) {
                     motor_ie[0] = "IE3";
                     motor_type[0] = "4";

                } else if(position == 6) {
                     motor_ie[0] = "IE4";
                     motor_type[0] = "2";

                 } else {
                     motor_ie[0] = "IE4";
                     motor_type[0] = "4";

                 }
                 // Recomputed with the power most recently chosen by the other spinner.
                 efficiency[0] = consummablesRefTable.getMotorEfficiency(motor_type[0], motor_ie[0], motor_power[0]);
                 tvMotorEfficiency.setText(efficiency[0]);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        final SeekBar seekBar;

        // Every progress change stores the drop, so Calculate uses the slider value even mid-drag.
        SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 0 reads as 800, matching the initial default.
                int value = seekBar.getProgress() + 800;
                tv_input_val1.setText(String.valueOf(value));
                afPressureDropWC[0] = String.valueOf(value);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Repeats the store on release; this view keeps no notes to hide at this point.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int value = seekBar.getProgress() +800;
                tv_input_val1.setText(String.valueOf(value));
                afPressureDropWC[0] = String.valueOf(value);
            }
        };
        // The listener object is built first and attached here; the order does not matter, as the
        // listener receives the SeekBar as a parameter.
        seekBar = childView.findViewById(R.id.seekBarDistance);
        seekBar.setOnSeekBarChangeListener(seekBarListener);

        Button calcualteBtn = childView.findViewById(R.id.btn_calculate);
        calcualteBtn.setTypeface(verdanaBoldType);

        // Validates the typed inputs, then computes the cost as power / (efficiency / 100) *
        // (loss% / 100) * hours * cost. Example with 11, an efficiency of 90, drop 800 (6.4%), 100
        // hours and cost 8: 11 / 0.9 * 0.064 * 100 * 8 ≈ 625.78.
        calcualteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same rule as Con2: 8% capacity loss per 1000 units of drop, so 800 gives 6.4.
                capacity_reduction[0] = (float)((Double.valueOf(afPressureDropWC[0]) * 8)/1000) ;
                // The power cost increase is taken as equal to the capacity loss percentage.
                power_cost_increase_percent[0] = capacity_reduction[0];
                tvVal2.setVisibility(View.INVISIBLE);
                // Each failed check clears this flag, but the checks do not stop early, so several
                // Toasts can stack on one press.
                boolean ifValid = true;

                EditText edt_cost = childView.findViewById(R.id.edt_cost);
                EditText edt_hrs  = childView.findViewById(R.id.edt_hours);

                // A blank field leaves pc or runningHrs at their previous values. On a first press
                // these are 0.0 and 1, which also fail the range check below. Non-numeric text
                // makes the parse calls throw.
                if(!edt_cost.getText().toString().equalsIgnoreCase("")) {
                    if(!edt_hrs.getText().toString().equalsIgnoreCase("")) {
                        pc[0] = Double.valueOf(edt_cost.getText().toString());
                        runningHrs[0] = Integer.parseInt(edt_hrs.getText().toString());
                    } else {
                        Toast.makeText(context, "Enter values for   running hours ", Toast.LENGTH_LONG).show();
                        ifValid = false;
                    }
                } else {
                    Toast.makeText(context, "Enter values for  power cost  ", Toast.LENGTH_LONG).show();
                    ifValid = false;
                }

                // The range is inclusive, 5 to 20 for cost and 50 to 1000 for hours. Cost is
                // checked first, so at most one range Toast appears. The non-short-circuit | gives
                // the same result as || for these booleans.
                if ((pc[0] < 5) | (pc[0] > 20)) {
                    Toast.makeText(context, "Please enter power cost between  Rs 5  and Rs 20", Toast.LENGTH_LONG).show();
                    ifValid = false;

                } else if ((runningHrs[0] < 50) | (runningHrs[0] > 1000)) {
                    Toast.makeText(context, "Please enter running hours between  50  and 1000 hrs", Toast.LENGTH_LONG).show();
                    ifValid = false;
                }

                // On failure a generic Toast follows any specific one, and the earlier result text
                // stays on screen.
                if (ifValid == true) {
                    // The motor power and efficiency are parsed from their strings at this point,
                    // so their spinner and table values must be numeric text.
                    double power_cost_increase = (((Double.valueOf(motor_power[0])) / (Double.valueOf(efficiency[0]) / 100)) * (power_cost_increase_percent[0] / 100.0)) * (Double.valueOf(runningHrs[0])) * pc[0];

                    // Rounded to two decimals before display; 625.7777 becomes 625.78.
                    pc_increase[0] = Math.round(power_cost_increase * 100.0) / 100.0;

                    tvVal3.setText("Additional power cost(" +currency +")  = " + pc_increase[0]);
                    if (runningHrs[0] > 25) {
                        tvVal2.setVisibility(View.VISIBLE);
                    }

                } else {
                    Toast.makeText(context, "values entered are not within range", Toast.LENGTH_LONG).show();

                }

            }
        });

    }

    /**
     * Oil-separator pressure-differential calculator. The slider sets a differential of (progress
     * + 8) / 10, the radio group sets working pressure, and the spinners set motor efficiency as
     * in the power-cost view. Calculate derives capacity loss, compression ratio and added power
     * cost, applying the same input checks.
     */
    private void setConsummablesCon4InputView() {
        childView = getLayoutInflater().inflate(R.layout.consummables_con4_input_new, null);
        calculatorViewHolder.addView(childView);

        ViewGroup vg = childView.findViewById(R.id.fontViewGroup1);

        overrideFonts(context, vg);

        com.galvevik.faultdiagnostics.dto.consummablesRefTable consummablesRefTable = new com.galvevik.faultdiagnostics.dto.consummablesRefTable();
        // Same country-based currency as the power-cost view, shown in the cost label and result
        // line.
        String currency = consummablesRefTable.getCurrency(userCountry);
        final String efficiency[] = {""};


        TextView headerLbl = childView.findViewById(R.id.textViewInputLabel);
        headerLbl.setTypeface(verdanaBoldType);

        headerLbl = childView.findViewById(R.id.textViewInputLabel2);
        headerLbl.setTypeface(verdanaNormalType);

        final TextView tvPowerCost = childView.findViewById(R.id.textViewPC);
        tvPowerCost.setText("Power Cost(" + currency +")");

        final TextView tvCapacity = childView.findViewById(R.id.value_txt1);

        final TextView tvNote = childView.findViewById(R.id.value_txt2);

        final TextView tvCompressionRatio = childView.findViewById(R.id.value_txt3);
        final TextView tvPowerCostAdd = childView.findViewById(R.id.value_txt4);


        // Zero results shown until a valid Calculate; releasing the slider puts these same texts
        // back.
        tvCapacity.setText("Compressor capacity drops by 0%");
        tvNote.setText(" Replacing separator at scheduled time is cheaper option, if we consider the additional cost of power, capacity drop.  Higher compression Ratio affects bearing life significantly and increases discharge temperature. At extreme Condition, separator may burst");
        tvCompressionRatio.setText("Compresson Ratio increases to 0");
        tvPowerCostAdd.setText("Additional power cost(" + currency +") = 0");

        final TextView tvMotorEfficiency = childView.findViewById(R.id.value_input_txt3);
        final TextView tvSeparatorPD = childView.findViewById(R.id.value_input_txt2);

        // Overwritten at once by the table efficiency a few lines below.
        tvMotorEfficiency.setText(String.valueOf(0));
        // Matches the default differential of 0.8 held in separtorPD.
        tvSeparatorPD.setText(String.valueOf(0.8));

        final Spinner power_spinner = childView.findViewById(R.id.power_spinner);
        ArrayAdapter adapter = ArrayAdapter.createFromResource(this, R.array.power_array, R.layout.spinner_layout_red);
        power_spinner.setAdapter(adapter);

        final Spinner ie_spinner = childView.findViewById(R.id.ie_spinner);
        ArrayAdapter adapter1 = ArrayAdapter.createFromResource(this, R.array.motor_type_array, R.layout.spinner_layout_red);
        ie_spinner.setAdapter(adapter1);

        final String[] motor_power = {"11"};
        final String[] motor_ie = {"IE1"};
        final String[] motor_type = {"2"};
        final float[] capacity_reduction ={0f};
        final float[] compression_ratio ={0f};
        final float[] power_cost_increase_percent ={0f};
        final float[] discharge_pressure ={7.0f};
        final int[] runningHrs = {1};
        final double[] pc = {0.0};
        final double[] pc_increase = {0.0};

        // Efficiency for the defaults of 11, IE1 and "2", computed before any spinner callback.
        efficiency[0] = consummablesRefTable.getMotorEfficiency(motor_type[0], motor_ie[0], motor_power[0]);
        tvMotorEfficiency.setText(efficiency[0]);

        // Same pairing as the power-cost view: each spinner sets its own fields and recomputes
        // efficiency with the other's current value.
        power_spinner.setOnItemSelectedListener( new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                motor_power[0] = String.valueOf(parent.getItemAtPosition(position));
                efficiency[0] = consummablesRefTable.getMotorEfficiency(motor_type[0], motor_ie[0], motor_power[0]);
                tvMotorEfficiency.setText(efficiency[0]);
                Log.d("MOTOR PW :", motor_power[0]);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });
        // Position mapping matches the power-cost view: 0 to 7 give IE1..IE4 alternating "2"/"4",
        // and any higher position gives IE4/"4".
        ie_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if(position == 0) {
                    motor_ie[0] = "IE1";
                    motor_type[0] = "2";

                } else if(position == 1) {
                    motor_ie[0] = "IE1";
                    motor_type[0] = "4";

                } else if(position == 2) {
                    motor_ie[0] = "IE2";
                    motor_type[0] = "2";

                } else if(position == 3) {
                    motor_ie[0] = "IE2";
                    motor_type[0] = "4";

                } else if(position == 4) {
                    motor_ie[0] = "IE3";
                    motor_type[0] = "2";

                } else if(position == 5) {
                    motor_ie[0] = "IE3";
                    motor_type[0] = "4";

                } else if(position == 6) {
                    motor_ie[0] = "IE4";
                    motor_type[0] = "2";

                } else {
                    motor_ie[0] = "IE4";
                    motor_type[0] = "4";

                }
                efficiency[0] = consummablesRefTable.getMotorEfficiency(motor_type[0], motor_ie[0], motor_power[0]);
                tvMotorEfficiency.setText(efficiency[0]);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Stored differential, updated only on slider release; a drag in progress is displayed but
        // not used by Calculate.
        final float[] separtorPD = {0.8f};
        final SeekBar seekBar;

        // Dragging only shows the value; releasing stores it and resets the result lines, since
        // they no longer match the input.
        SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Steps of 0.1 starting at 0.8: progress 0 gives 0.8, and progress 3 gives 1.1.
                Float value = (seekBar.getProgress() + 8) /10f;
                tvSeparatorPD.setText(String.valueOf(value));

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Unlike onProgressChanged, this is the only place the slider value reaches
            // separtorPD.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                float value = (seekBar.getProgress() + 8) /10f;
                tvSeparatorPD.setText(String.valueOf(value));
                Log.d("PROGRESS : " ,  String.valueOf(value));
                // Stored before the results are cleared, so the next Calculate uses this value.
                separtorPD[0] = value;
                // Result lines go back to their zero placeholders until Calculate is pressed
                // again.
                tvCapacity.setText("Compressor capacity drops by 0%");
                tvCompressionRatio.setText("Compresson Ratio increases to 0");
                tvPowerCostAdd.setText("Additional power cost(" + currency +") = 0");
            }
        };
        // This view reads a different slider id, seekBarDistance2, from the other calculators.
        seekBar = childView.findViewById(R.id.seekBarDistance2);
        seekBar.setOnSeekBarChangeListener(seekBarListener);
        final String[] convert = new String[1];

        RadioGroup rgWP;
        RadioButton rbWP;
        // Unlike Con2, changing working pressure here neither resets the slider nor clears
        // results.
        rgWP = childView.findViewById(R.id.radioWorkGroup);
        final String[] wp = {"7"};
        rbWP = rgWP.findViewById(rgWP.getCheckedRadioButtonId());
        convert[0] = rbWP.getText().toString();

        // A label other than "7" or "10" maps to 13. The handler has no default assignment, so wp
        // keeps "7" until a button changes.
        rgWP.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                RadioButton rb = rgWP.findViewById(checkedId);
                convert[0] = rb.getText().toString();
                if( convert[0].equalsIgnoreCase("7")) {
                    wp[0] = "7";
                } else if( convert[0].equalsIgnoreCase("10")) {
                    wp[0] = "10";
                } else {
                    wp[0] = "13";
                }
            }
        });

        Button calcualteBtn = childView.findViewById(R.id.btn_calculate);
        calcualteBtn.setTypeface(verdanaBoldType);

        // Computes capacity loss and compression ratio first, then validates the typed inputs.
        // Results are shown only when validation passes.
        calcualteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Capacity loss is 8% per unit of differential; 0.8 gives 6.4.
                capacity_reduction[0] = separtorPD[0] * 8;
                power_cost_increase_percent[0] = capacity_reduction[0];
                // The working pressure string, always 7, 10 or 13, becomes the discharge pressure.
                discharge_pressure[0] = Float.parseFloat(wp[0]);
                // Example with pressure 7 and differential 0.8: (7 + 0.8 + 1.01325) / 1.01325 ≈
                // 8.698, which rounds below to 8.7.
                Float c = (discharge_pressure[0] + separtorPD[0] + 1.01325f)/ 1.01325f;
                // Two-decimal rounding via Math.round(c * 100) / 100, boxed back into the Float c.
                c = (float) (Math.round(c*100.0)/100.0);
                compression_ratio[0] =c;

                boolean ifValid = true;

                EditText edt_cost = childView.findViewById(R.id.edt_cost);
                EditText edt_hrs  = childView.findViewById(R.id.edt_hours);

                // As in the power-cost view, a blank field keeps the previous value; on a first
                // press that is 0.0 or 1, which fails the range check as well.
                if(!edt_cost.getText().toString().equalsIgnoreCase("")) {
                    if(!edt_hrs.getText().toString().equalsIgnoreCase("")) {
                        pc[0] = Double.valueOf(edt_cost.getText().toString());
                        runningHrs[0] = Integer.parseInt(edt_hrs.getText().toString());
                    } else {
                        Toast.makeText(context, "Enter values for   running hours ", Toast.LENGTH_LONG).show();
                        ifValid = false;
                    }
                } else {
                    Toast.makeText(context, "Enter values for  power cost  ", Toast.LENGTH_LONG).show();
                    ifValid = false;
                }

                // Inclusive ranges are checked cost first, so at most one range Toast appears; the
                // generic Toast below can follow it.
                if ((pc[0] < 5) | (pc[0] > 20)) {
                    Toast.makeText(context, "Please enter power cost between  Rs 5  and Rs 20", Toast.LENGTH_LONG).show();
                    ifValid = false;

                } else if ((runningHrs[0] < 50) | (runningHrs[0] > 1000)) {
                    Toast.makeText(context, "Please enter running hours between  50  and 1000 hrs", Toast.LENGTH_LONG).show();
                    ifValid = false;
                }

                // The result lines change only on valid input; otherwise the last shown values
                // remain.
                if(ifValid == true) {
                    // Same cost formula as the power-cost view, with the loss percentage from the
                    // differential instead of the filter drop.
                    Double power_cost_increase = (((Double.valueOf(motor_power[0])) / (Double.valueOf(efficiency[0])/ 100)) * (power_cost_increase_percent[0] / 100.0)) * (Double.valueOf(runningHrs[0])) * pc[0];

                    // Rounded to two decimals for display.
                    pc_increase[0] = Math.round(power_cost_increase * 100.0) / 100.0;
                    tvCapacity.setText("Compressor capacity drops by " + capacity_reduction[0] + "%");
                    tvCompressionRatio.setText("Compresson Ratio increases to " + compression_ratio[0]);
                    tvPowerCostAdd.setText("Additional power cost(" + currency +") = " + pc_increase[0]);
                } else {
                    Toast.makeText(context, "values entered are not within range", Toast.LENGTH_LONG).show();

                }


            }
        });

    }

    /**
     * Oil-change delay view. It has no Calculate step: the slider shows its raw value while
     * dragging, and on release picks one background image for that value band. Unlike the other
     * calculators, it applies no font overrides.
     */
    private void setConsummablesCon5InputView() {

        // Inflates a layout without the _new suffix used by the other four calculators.
        childView = getLayoutInflater().inflate(R.layout.consummables_con5_input, null);
        calculatorViewHolder.addView(childView);

        final ImageView compImage = childView.findViewById(R.id.comp_img1);
        final TextView tvVal =childView.findViewById(R.id.value_txt);

        final SeekBar seekBar;

        // The image changes only on release, so a drag that has not been released updates the
        // number but not the picture.
        SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Shows the raw progress with no offset or scaling.
                tvVal.setText(String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Maps the released value to a drawable through fixed bands: 0 to 6, then 12-wide
            // bands from 7 to 354, then 16-wide bands from 355 to 434.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Example: 100 falls in 91 to 102, selecting bg_img96; 360 falls in 355 to 370,
                // selecting bg_img360.
                int value = seekBar.getProgress();

                // The first band is 7 values wide (0 to 6), unlike the 12-wide bands that follow.
                if(value >= 0 && value <= 6) {
                    compImage.setBackgroundResource(R.drawable.bg_img1);
                } else if(value >= 7 && value <= 18){
                    compImage.setBackgroundResource(R.drawable.bg_img12);
                } else if(value >= 19 && value <= 30){
                    compImage.setBackgroundResource(R.drawable.bg_img24);
                } else if(value >= 31 && value <= 42){
                    compImage.setBackgroundResource(R.drawable.bg_img36);
                } else if(value >= 43 && value <= 54){
                    compImage.setBackgroundResource(R.drawable.bg_img48);
                } else if(value >= 55 && value <= 66){
                    compImage.setBackgroundResource(R.drawable.bg_img60);
                } else if(value >= 67 && value <= 78){
                    compImage.setBackgroundResource(R.drawable.bg_img72);
                } else if(value >= 79 && value <= 90){
                    compImage.setBackgroundResource(R.drawable.bg_img84);
                } else if(value >= 91 && value <= 102){
                    compImage.setBackgroundResource(R.drawable.bg_img96);
                }else if(value >= 103 && value <= 114){
                    compImage.setBackgroundResource(R.drawable.bg_img108);
                }else if(value >= 115 && value <= 126){
                    compImage.setBackgroundResource(R.drawable.bg_img120);
                }else if(value >= 127 && value <= 138){
                    compImage.setBackgroundResource(R.drawable.bg_img132);
                }else if(value >= 139 && value <= 150){
                    compImage.setBackgroundResource(R.drawable.bg_img144);
                }else if(value >= 151 && value <= 162){
                    compImage.setBackgroundResource(R.drawable.bg_img156);
                }else if(value >= 163 && value <= 174){
                    compImage.setBackgroundResource(R.drawable.bg_img168);
                }else if(value >= 175 && value <= 186){
                    compImage.setBackgroundResource(R.drawable.bg_img180);
                }else if(value >= 187 && value <= 198){
                    compImage.setBackgroundResource(R.drawable.bg_img192);
                }else if(value >= 199  && value <= 210){
                    compImage.setBackgroundResource(R.drawable.bg_img204);
                }else if(value >= 211  && value <= 222){
                    compImage.setBackgroundResource(R.drawable.bg_img216);
                }else if(value >= 223 && value <= 234){
                    compImage.setBackgroundResource(R.drawable.bg_img228);
                }else if(value >= 235  && value <= 246){
                    compImage.setBackgroundResource(R.drawable.bg_img240);
                }else if(value >= 247 && value <= 258){
                    compImage.setBackgroundResource(R.drawable.bg_img252);
                }else if(value >= 259 && value <= 270){
                    compImage.setBackgroundResource(R.drawable.bg_img264);
                }else if(value >= 271 && value <= 282){
                    compImage.setBackgroundResource(R.drawable.bg_img276);
                }else if(value >= 283 && value <= 294){
                    compImage.setBackgroundResource(R.drawable.bg_img288);
                }else if(value >= 295 && value <= 306){
                    compImage.setBackgroundResource(R.drawable.bg_img300);
                }else if(value >= 307 && value <= 318){
                    compImage.setBackgroundResource(R.drawable.bg_img312);
                }else if(value >= 319 && value <= 330){
                    compImage.setBackgroundResource(R.drawable.bg_img324);
                }else if(value >= 331 && value <= 342){
                    compImage.setBackgroundResource(R.drawable.bg_img336);
                }else if(value >= 343 && value <= 354){
                    compImage.setBackgroundResource(R.drawable.bg_img348);
                }else if(value >= 355 && value <= 370){
                    // From here the bands widen to 16 values each.
                    compImage.setBackgroundResource(R.drawable.bg_img360);
                }else if(value >= 371 && value <= 386){
                    compImage.setBackgroundResource(R.drawable.bg_img372);
                }else if(value >= 387 && value <= 402){
                    compImage.setBackgroundResource(R.drawable.bg_img384);
                }else if(value >= 403 && value <= 418){
                    compImage.setBackgroundResource(R.drawable.bg_img396);
                }else if(value >= 419 && value <= 434){
                    compImage.setBackgroundResource(R.drawable.bg_img408);
                }else {
                    // Every value above 434, and any value outside the tested bands, uses this
                    // last image.
                    compImage.setBackgroundResource(R.drawable.bg_img420);
                }

            }
        };
        // As in the other views, the listener is built first and attached here.
        seekBar = childView.findViewById(R.id.seekBarDistance);
        seekBar.setOnSeekBarChangeListener(seekBarListener);

    }
}
