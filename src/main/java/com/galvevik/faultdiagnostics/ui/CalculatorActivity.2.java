package com.galvevik.faultdiagnostics.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import com.galvevik.faultdiagnostics.R;
import com.galvevik.faultdiagnostics.bean.Constants;
import com.galvevik.faultdiagnostics.bean.ThreadDefine;
import com.galvevik.faultdiagnostics.util.UtlisDateTImeFunction;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Hosts every calculator screen in one activity and swaps child views in the calculator_frame
 * container according to a numeric screen code.
 */
public class CalculatorActivity extends AppCompatActivity {
    private Resources resources;
    private View childView;

    private SharedPreferences calculatorSharedPref;
    private boolean isBack;
    private DecimalFormat df;
    private DecimalFormat df1;
    private String userid, userCountry;
    private ViewGroup calculatorViewHolder;
    private ImageView backBtn;
    private Typeface verdanaBoldType, verdanaNormalType;

    private DecimalFormat decimalFormat;
    private Bundle calculatorInfoBundle;

    private String unitTemp;
    private String unitPressure;
    private String unitAtmPressure;
    private String unitFreq;
    private String unitFlow;

    private ArrayList<CharSequence> pdFlowList;
    private ArrayList<CharSequence> pdLenthList;
    private ArrayList<CharSequence> unitAcfmFlowList;
    private ArrayList<CharSequence> unitAcfmPressureList;
    private ArrayList<CharSequence> unitLengthList;
    private ArrayList<CharSequence> unitLargeFlowList;
    private ArrayList<CharSequence> unitFlowList;
    private ArrayList<CharSequence> unitTempList;
    private ArrayList<CharSequence> polesList;
    private ArrayList<CharSequence> unitCurrencyList;
    private ArrayList<CharSequence> unitVolumeList;
    private ArrayList<CharSequence> unitPressureGradedlist;
    private ArrayList<CharSequence> unitPressureAbsList;
    private TextView headerTxt;

    private int selectView, screendecider;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calculator);
        // FLAG_SECURE keeps calculator results out of screenshots and non-secure displays.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        resources = this.getResources();
        context = getApplicationContext();

        verdanaBoldType = Typeface.createFromAsset(getAssets(), "fonts/verdanab.ttf");
        verdanaNormalType = Typeface.createFromAsset(getAssets(), "fonts/verdana.ttf");
        headerTxt = (TextView) findViewById(R.id.customer_info_head_txt);
        headerTxt.setTypeface(verdanaBoldType);
        headerTxt.setText("Calculator ");
        calculatorViewHolder = (ViewGroup) findViewById(R.id.calculator_frame);

        // The caller must pass an int extra "calculator". Without any extras this throws, and a
        // missing key gives 0, which matches no screen code.
        selectView = getIntent().getExtras().getInt("calculator");
        calculatorSharedPref = this.getSharedPreferences(ThreadDefine.SHARED_PREF_NAME, 0); // 0 - for private mode

        // The static token is refilled from preferences only when it is empty, so a token already
        // set in this process is kept.
        if (ThreadDefine.AUTHENTICATION_TOKEN.length() == 0) {
            ThreadDefine.AUTHENTICATION_TOKEN = calculatorSharedPref.getString(Constants.AUTH_TOKEN, "");
        }
        userCountry = calculatorSharedPref.getString("country", "INDIA");
        // The default "0" keeps the Integer.valueOf calls below parseable when no user is stored.
        // A non-numeric stored id would throw there.
        userid = calculatorSharedPref.getString("user_id", "0");

        isBack = false;

        unitPressure = "bar";
        unitTemp = "<sup><small>0</small></sup>C";
        unitAtmPressure = "bar (a)";
        unitFreq = "sec";
        unitFlow = "cfm";

        polesList = new ArrayList<CharSequence>();
        polesList.add(Html.fromHtml("2-Poles"));
        polesList.add(Html.fromHtml("4-Poles"));


        unitCurrencyList = new ArrayList<CharSequence>();
        unitCurrencyList.add(Html.fromHtml("₹"));
        unitCurrencyList.add(Html.fromHtml("$"));

        unitTempList = new ArrayList<CharSequence>();
        unitTempList.add(Html.fromHtml("<sup><small>o</small></sup>C"));
        unitTempList.add(Html.fromHtml("<sup><small>o</small></sup>F"));


        unitFlowList = new ArrayList<CharSequence>();
        unitFlowList.add(Html.fromHtml("cfm"));
        unitFlowList.add(Html.fromHtml("m<sup><small>3</small></sup>/min"));
        unitFlowList.add(Html.fromHtml("lps"));


        // Holds the same units as unitFlowList but starts with m³/min, so each list keeps its own
        // ordering.
        pdFlowList = new ArrayList<CharSequence>();
        pdFlowList.add(Html.fromHtml("m<sup><small>3</small></sup>/min"));
        pdFlowList.add(Html.fromHtml("cfm"));
        pdFlowList.add(Html.fromHtml("lps"));

        unitPressureGradedlist = new ArrayList<CharSequence>();
        unitPressureGradedlist.add(Html.fromHtml("bar g"));
        unitPressureGradedlist.add(Html.fromHtml("psi g"));

        unitPressureAbsList = new ArrayList<CharSequence>();
        unitPressureAbsList.add(Html.fromHtml("bar (a)"));
        unitPressureAbsList.add(Html.fromHtml("psi (a)"));

        unitVolumeList = new ArrayList<CharSequence>();
        unitVolumeList.add(Html.fromHtml("Litres"));
        unitVolumeList.add(Html.fromHtml("m<sup><small>3</small></sup>"));
        unitVolumeList.add(Html.fromHtml("ft<sup><small>3</small></sup>"));

        unitLengthList = new ArrayList<CharSequence>();
        unitLengthList.add(Html.fromHtml("mm"));
        unitLengthList.add(Html.fromHtml("in"));
        unitLengthList.add(Html.fromHtml("ft"));
        unitLengthList.add(Html.fromHtml("m"));


        pdLenthList = new ArrayList<CharSequence>();
        pdLenthList.add(Html.fromHtml("m"));
        pdLenthList.add(Html.fromHtml("in"));
        pdLenthList.add(Html.fromHtml("ft"));

        unitLargeFlowList = new ArrayList<CharSequence>();
        unitLargeFlowList.add(Html.fromHtml("m<sup><small>3</small></sup>/hr"));
        unitLargeFlowList.add(Html.fromHtml("ft<sup><small>3</small></sup>/hr"));
        unitLargeFlowList.add(Html.fromHtml("lph"));

        unitAcfmFlowList = new ArrayList<CharSequence>();
        unitAcfmFlowList.add(Html.fromHtml("lps"));
        unitAcfmFlowList.add(Html.fromHtml("cfm"));

        unitAcfmPressureList = new ArrayList<CharSequence>();
        unitAcfmPressureList.add(Html.fromHtml("bar g"));
        unitAcfmPressureList.add(Html.fromHtml("psi g"));

        // CEILING rounds toward positive infinity, so 1.231 shows as "1.24" and -1.239 as "-1.23".
        // "#.##" drops trailing zeros, so 2.5 shows as "2.5".
        df = new DecimalFormat("#.##");
        df.setRoundingMode(RoundingMode.CEILING);

        // One decimal, also rounded up: 1.21 shows as "1.3".
        df1 = new DecimalFormat("#.#");
        df1.setRoundingMode(RoundingMode.CEILING);

        calculatorInfoBundle = new Bundle();
        // Always two decimals with the default HALF_EVEN rounding. The optional "##" gives no
        // leading zero, so 0.5 shows as ".50".
        decimalFormat = new DecimalFormat("##.00");

        backBtn = (ImageView) findViewById(R.id.btn_back);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                userCountry = calculatorSharedPref.getString("country", "INDIA");
                userid = calculatorSharedPref.getString("user_id", "0");
                // activerid is the row id that the screen entry saved through insertType2. Back
                // closes that row with the current time.
                int activerid = calculatorSharedPref.getInt("activerid", 0);
                UtlisDateTImeFunction UTIF = new UtlisDateTImeFunction(CalculatorActivity.this, Integer.valueOf(userid), userCountry);

                UTIF.updateType2(activerid, UTIF.getCurrentInTime());
                // prevscreen 100 means the user came in through the energy-saving menu, so back
                // returns to that menu (1116) instead of leaving. Entry screens reset prevscreen
                // to 0, so back leaves to CalculatorMainActivity.
                if (calculatorSharedPref.getInt("prevscreen", 0) == 100) {
                    setCalculatorChildView(1116);
                } else {
                    Intent intent = new Intent(CalculatorActivity.this, CalculatorMainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });

        // Shows the screen chosen by the launching intent.
        setCalculatorChildView(selectView);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Walks the view tree recursively and applies the bold Verdana face to every TextView,
     * including subclasses such as buttons and edit fields. A new Typeface is loaded from assets
     * for each view.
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
                ((TextView) v).setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/verdanab.ttf"));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Input codes (1100–1104, and 1104 for oil carry-over) record a new "Tools" usage row and
     * reset prevscreen. Result and menu codes only swap the view and keep the existing activerid,
     * so the back button still closes the row opened at entry. Any exception stops the switch
     * without a visible error.
     */
    public void setCalculatorChildView(int selectView) {

        SharedPreferences.Editor editor = calculatorSharedPref.edit();

        try {

            // Removes the previous child so that only one calculator view is in the frame at a
            // time.
            if (childView != null) calculatorViewHolder.removeView(childView);
            switch (selectView) {
                case 1100:
                    headerTxt.setText("Air Receiver Sizing");
                    UtlisDateTImeFunction UTIF = new UtlisDateTImeFunction(CalculatorActivity.this, Integer.valueOf(userid), userCountry);

                    UTIF.getCurrentInTime();
                    // The returned id is persisted so that the back handler, which may run later,
                    // can update the same row.
                    int activerid = UTIF.insertType2("Tools", "Air Receiver Sizing");
                    screendecider = 0;
                    editor.putInt("activerid", activerid);
                    // Resetting prevscreen to 0 makes back leave the activity rather than return
                    // to the energy-saving menu.
                    editor.putInt("prevscreen", screendecider);
                    editor.apply();

                    setReceiverInputView();
                    break;
                case 1106:
                    headerTxt.setText("Air Receiver Sizing");

                    setReceiverResultView();
                    break;
                case 1101:
                    headerTxt.setText("Actual Flow");

                    UTIF = new UtlisDateTImeFunction(CalculatorActivity.this, Integer.valueOf(userid), userCountry);

                    UTIF.getCurrentInTime();
                    activerid = UTIF.insertType2("Tools", "Actual Flow  Calculator");
                    // This is a second editor on the same preferences. apply() commits only what
                    // was put on this editor.
                    SharedPreferences.Editor editor1 = calculatorSharedPref.edit();
                    screendecider = 0;
                    editor1.putInt("activerid", activerid);
                    editor1.putInt("prevscreen", screendecider);
                    editor1.apply();
                    setAcfmInputView();
                    break;

                case 1104:
                    headerTxt.setText("Oil Carry Over");
                    UTIF = new UtlisDateTImeFunction(CalculatorActivity.this, Integer.valueOf(userid), userCountry);

                    UTIF.getCurrentInTime();
                    activerid = UTIF.insertType2("Tools", "Oil Carry Over Calculator");
                    editor1 = calculatorSharedPref.edit();
                    screendecider = 0;
                    editor1.putInt("activerid", activerid);
                    editor1.putInt("prevscreen", screendecider);
                    editor1.apply();
                    setOilCarryOverInputView();


                    break;
                case 1117:
                    headerTxt.setText("Oil Carry Over");

                    setOilCarryOverResultView();
                    break;
                case 1107:
                    headerTxt.setText("Actual Flow");

                    setAcfmResultView();
                    break;

                case 1102:
                    headerTxt.setText("Pressure Drop");
                    UTIF = new UtlisDateTImeFunction(CalculatorActivity.this, Integer.valueOf(userid), userCountry);

                    UTIF.getCurrentInTime();
                    activerid = UTIF.insertType2("Tools", "Pressure Drop Calculator");
                    editor1 = calculatorSharedPref.edit();
                    editor1.putInt("activerid", activerid);
                    screendecider = 0;
                    editor1.putInt("prevscreen", screendecider);
                    editor1.apply();
                    setPressureDropInputView();
                    break;
                case 1108:
                    headerTxt.setText("Pressure Drop");

                    setPressureDropResultView();
                    break;
                case 1103:
                    headerTxt.setText("Ducting");
                    UTIF = new UtlisDateTImeFunction(CalculatorActivity.this, Integer.valueOf(userid), userCountry);

                    UTIF.getCurrentInTime();
                    activerid = UTIF.insertType2("Tools", "Ducting Calculator");
                    editor1 = calculatorSharedPref.edit();
                    editor1.putInt("activerid", activerid);
                    screendecider = 0;
                    editor1.putInt("prevscreen", screendecider);
                    editor1.apply();
                    setDuctingInputView();
                    break;
                case 1109:
                    headerTxt.setText("Ducting");

                    setDuctingResultView();
                    break;
                // The energy-saving menu is not logged as a new usage here. Its sub-results 1112
                // and 1114 also reuse the current activerid.
                case 1116:

                    headerTxt.setText("Energy Saving ");

                    setEnergyCalculatorMainView();
                    break;
                case 1112:
                    headerTxt.setText("Energy Saving-Motor Upgrade");

                    setMotorReplacementResultView();
                    break;
                case 1114:
                    headerTxt.setText("Energy Saving- VFD Retrofit");
                    setVFDRetrofitResultView();
                    break;

                case 1115:
                    headerTxt.setText("VFD Retrofit - Graphical");

                    break;
                case 1152:
                    headerTxt.setText("Consumables Calcuator ");

                    setConsummablesCalculatorMainView();
                    break;
            }
        } catch (Exception e) {

        }
    }


}
