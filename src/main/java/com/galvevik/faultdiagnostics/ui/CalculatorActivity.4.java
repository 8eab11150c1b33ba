package com.galvevik.faultdiagnostics.ui;

import android.graphics.Typeface;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import com.galvevik.faultdiagnostics.R;
import com.galvevik.faultdiagnostics.adapter.ElgiSpinnerAdapter;
import com.galvevik.faultdiagnostics.dto.vpRefTable;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class CalculatorActivity extends AppCompatActivity {

    private DecimalFormat df2, df4;

    /* START : NCFM to ACFM elements declaration */
    private boolean isConverterTypeNCFM;
    private RadioButton scfmRadio, ncfmRadio;
    private View childView, convertChild1, convertChild2;
    private ViewGroup calculatorViewHolder;
    private RadioGroup acfmRG;
    private int checkedAcfmID;

    // Saturated vapour pressure lookup table
    private vpRefTable vpTable;

    private Typeface verdanaBoldType, verdanaNormalType;

    // TextView
    private TextView ncfmRefTempTextView, ncfmRefPressureTextView, tv1;

    /**
     * convert holds the checked radio's label. It survives a reset and picks the radio to
     * re-check.
     */
    private String convert, ncfmFlow, ncfmInletTemp, ncfmInletPressure;

    private String scfmFlow, scfmActualRh, scfmActualPressure, scfmActualTemp, scfmStdTemp, scfmVP,
            scfmStdRh;

    private String ncfmRefTemp, ncfmRefPressure, scfmSaturedVP, scfmActualPressureEntered, scfmStdPressure,
            scfmAtmPressure;

    /**
     * These positions are recorded on each calculation and reapplied when isBack is set.
     */
    private int ncfmAirFlowSpinPOS, ncfmInletPressureSpinPOS, ncfmTemperatureSpinPOS,
            scfmFlowSpinPOS, scfmActualTemperatureSpinPOS;

    private int scfmStandardTemSpinPOS, scfmSvpActualTempSpinPOS,
            scfmSvpStandardTempSpinPOS, scfmStanadardPressureSpinPOS,
            scfmAtmosphereicPressureSpinPOS, scfmActualPressureNewSpinPOS;
    // Variable
    private String acfmResult;

    // NCFM input element
    private EditText ncfmEdtFlow, ncfmEdtTemp, ncfmEdtPressure;
    private Spinner ncfmFlowRateSpin, ncfmInletPressureSpin, ncfmTempSpin, ncfmRefTempSpin,
            ncfmRefPressureSpin;

    // SCFM input element
    private EditText scfmEdtFlow, scfmEdtActualRh, scfmEdtActualTemp, scfmEdtActualPressure;
    private Spinner scfmFlowRateSpin, scfmActualPressureNewSpin, scfmActualTempSpin,
            scfmStandardTemSpin, scfmSvpActualTempSpin, scfmSvpStandardTempSpin,
            scfmStanadardPressureSpin, scfmAtmosphereicPressureSpin;
    private TextView svpTemperatureTV, scfmStdPressureTV, scfmAtmPressureTV, scfmSaturedVPTV,
            scfmStdTempTV;

    // Flag
    private boolean isValidate, isReset, isBack;

    private LinearLayout converterContainerLL;
    private ArrayList<CharSequence> unitAcfmFlowList,
            unitScfmFlowList,
            unitTempList,
            unitScfmTempList,
            unitPressureAbsList,
            unitPressureGradedlist,
            unitsScfmPressureList;

    /*END : NCFM to ACFM elements declaration */

    private void setAcfmInputView() {

        // Inflate the view
        childView = this.getLayoutInflater().inflate(R.layout.acfm_converter_input, null);

        // Inflated with a null parent, so the layout's root layout parameters are not applied when
        // it is added here.
        calculatorViewHolder.addView(childView);

        tv1 = (TextView) childView.findViewById(R.id.textView);

        df4 = new DecimalFormat("#.#");
        df4.setRoundingMode(RoundingMode.CEILING);

        ViewGroup llFields = (ViewGroup) childView.findViewById(R.id.llFields);
        overrideFonts(this, llFields);

        this.tv1.setTypeface(this.verdanaBoldType);

        // One psi g / bar g list backs the actual, standard, atmospheric and both SVP spinners.
        // Position 0 is psi g for all of them.
        this.unitsScfmPressureList = new ArrayList<CharSequence>();
        this.unitsScfmPressureList.add(Html.fromHtml("psi g"));
        this.unitsScfmPressureList.add(Html.fromHtml("bar g"));

        this.unitScfmFlowList = new ArrayList<CharSequence>();
        this.unitScfmFlowList.add(Html.fromHtml("cfm"));
        this.unitScfmFlowList.add(Html.fromHtml("lps"));

        this.unitScfmTempList = new ArrayList<CharSequence>();
        this.unitScfmTempList.add(Html.fromHtml("<sup><small>o</small></sup> F"));
        this.unitScfmTempList.add(Html.fromHtml("<sup><small>o</small></sup>C"));


        this.converterContainerLL = (LinearLayout) childView
                .findViewById(R.id.converterContainer);
        // Exactly one of the two input views is added to this container below, chosen by the
        // checked radio.
        this.converterContainerLL.removeAllViews();

        // Both input views are inflated once and kept in fields. The radio listener swaps the same
        // instances in and out, so values typed on one side survive switching to the other.
        this.convertChild1 = this.getLayoutInflater()
                .inflate(R.layout.ncfm_input, null);
        this.convertChild2 = this.getLayoutInflater()
                .inflate(R.layout.scfm_input, null);

        ViewGroup fieldsNcfm = (ViewGroup) convertChild1.findViewById(R.id.llFields2);
        ViewGroup fieldsScfm = (ViewGroup) convertChild2.findViewById(R.id.llFields2);

        overrideFonts(this, fieldsNcfm);
        overrideFonts(this, fieldsScfm);

        final TextView tvHeaderNcfm = (TextView) convertChild1.findViewById(R.id.textView0);
        final TextView tvHeaderScfm = (TextView) convertChild2.findViewById(R.id.textView0);

        tvHeaderNcfm.setTypeface(this.verdanaBoldType);
        tvHeaderScfm.setTypeface(this.verdanaBoldType);

        acfmRG = (RadioGroup) childView.findViewById(R.id.radioACFM);
        this.ncfmRadio = (RadioButton) childView.findViewById(R.id.radio1);
        this.scfmRadio = (RadioButton) childView.findViewById(R.id.radio2);

        this.ncfmRadio.setTypeface(this.verdanaNormalType);
        this.scfmRadio.setTypeface(this.verdanaNormalType);

        // After a reset, convert still holds the previous radio label, so the previously chosen
        // converter is checked again. isReset is set only by the reset button, which exists only
        // after this method has assigned convert.
        if (!isReset) {
            this.ncfmRadio.setChecked(true);
        } else {
            isReset = false;
            if(convert.equalsIgnoreCase("NCFM to ACFM")) {
                this.ncfmRadio.setChecked(true);
            } else {
                this.scfmRadio.setChecked(true);
            }
        }
        this.ncfmEdtFlow = (EditText) convertChild1
                .findViewById(R.id.edt_volume_flow);
        this.ncfmEdtTemp = (EditText) convertChild1
                .findViewById(R.id.edt_ncfm_inlet_temperature);
        this.ncfmEdtPressure = (EditText) convertChild1
                .findViewById(R.id.edt_ncfm_inlet_pressure);

        this.ncfmRefTempTextView = (TextView) convertChild1.findViewById(R.id.NormalRefTemp);
        this.ncfmRefPressureTextView = (TextView) convertChild1.findViewById(R.id.NormalRefPressure);

        // by default the values below are set for NCFM
        this.ncfmRefTemp = "0.0";
        this.ncfmRefPressure = "1.013";

        this.ncfmRefTempTextView.setText("0.0");
        this.ncfmRefPressureTextView.setText(this.ncfmRefPressure);

        this.scfmEdtFlow = (EditText) convertChild2.findViewById(R.id.edt_scfm);
        this.scfmEdtActualRh = (EditText) convertChild2.findViewById(R.id.edt_actual_rh);
        this.scfmEdtActualTemp = (EditText) convertChild2.findViewById(R.id.edt_actual_temp);
        this.svpTemperatureTV = (TextView) convertChild2.findViewById(R.id.scfmSvpat);
        this.scfmEdtActualPressure = (EditText) convertChild2.findViewById(R.id.scfmActualPressure_new);

        this.scfmStdPressureTV = (TextView) convertChild2.findViewById(R.id.scfmStandardPressure);
        this.scfmAtmPressureTV = (TextView) convertChild2.findViewById(R.id.scfmAtmosphericPressure);
        this.scfmSaturedVPTV = (TextView) convertChild2.findViewById(R.id.scfmSvpst);
        this.scfmStdTempTV = (TextView) convertChild2.findViewById(R.id.scfmStandardTemp);

        // These are the standard-condition inputs to the SCFM formula, with pressures in psi and
        // temperature in °F.
        this.scfmStdPressure = "14.7";
        this.scfmAtmPressure = "14.7";
        this.scfmSaturedVP = "0.3391";

        this.scfmStdTemp = "68";
        this.scfmStdRh = "0.36";

        this.ncfmFlowRateSpin = (Spinner) convertChild1
                .findViewById(R.id.spinVolumeFlowUnit);
        // unitAcfmFlowList, unitTempList, unitPressureAbsList and unitPressureGradedlist are not
        // built in this method. They must hold their unit labels before it runs.
        ElgiSpinnerAdapter spinnerArrayAdapterCfm = new ElgiSpinnerAdapter(this, R.layout.spinner_layout_black, this.unitAcfmFlowList);
        this.ncfmFlowRateSpin.setAdapter(spinnerArrayAdapterCfm);

        this.ncfmInletPressureSpin = (Spinner) convertChild1
                .findViewById(R.id.spinInletPressureUit);
        ElgiSpinnerAdapter spinnerArrayAdapterPressure = new ElgiSpinnerAdapter(this, R.layout.spinner_layout_black, this.unitPressureAbsList);
        this.ncfmInletPressureSpin.setAdapter(spinnerArrayAdapterPressure);

        this.ncfmTempSpin = (Spinner) convertChild1.findViewById(R.id.spinInletTempUit);
        ElgiSpinnerAdapter spinnerArrayAdapterTemp = new ElgiSpinnerAdapter(this, R.layout.spinner_layout_black, this.unitTempList);
        this.ncfmTempSpin.setAdapter(spinnerArrayAdapterTemp);

        this.ncfmRefPressureSpin = (Spinner) convertChild1.findViewById(R.id.spinNormalRefPressureUnit);
        ElgiSpinnerAdapter spinnerArrayAdapterPressureUnit = new ElgiSpinnerAdapter(this, R.layout.spinner_layout_black, this.unitPressureGradedlist);
        this.ncfmRefPressureSpin.setAdapter(spinnerArrayAdapterPressureUnit);

        this.ncfmRefTempSpin = (Spinner) convertChild1.findViewById(R.id.spinNormalRefTempUnit);
        ElgiSpinnerAdapter spinnerArrayAdapterTempUnit = new ElgiSpinnerAdapter(this, R.layout.spinner_layout_black, this.unitTempList);
        this.ncfmRefTempSpin.setAdapter(spinnerArrayAdapterTempUnit);

        // Position 0 gives 1.013, otherwise 14.7. This updates ncfmRefPressure and its label only.
        this.ncfmRefPressureSpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    ncfmRefPressure = "1.013";
                } else {
                    ncfmRefPressure = "14.7";
                }

                ncfmRefPressureTextView.setText(ncfmRefPressure);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Position 0 gives 0, otherwise 32.
        this.ncfmRefTempSpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    ncfmRefTemp = "0";
                } else {
                    ncfmRefTemp = "32";
                }

                ncfmRefTempTextView.setText(ncfmRefTemp);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // SCFM Related components
        this.scfmFlowRateSpin = (Spinner) convertChild2
                .findViewById(R.id.spinScfmUnit);
        ElgiSpinnerAdapter spinnerArrayAdapterScfm = new ElgiSpinnerAdapter(this, R.layout.spinner_layout_black, this.unitScfmFlowList);
        this.scfmFlowRateSpin.setAdapter(spinnerArrayAdapterScfm);

        this.scfmActualPressureNewSpin = (Spinner) convertChild2
                .findViewById(R.id.spinScfmActualPressureUnit_new);
        ElgiSpinnerAdapter spinnerArrayAdapterScfmPrs = new ElgiSpinnerAdapter(this, R.layout.spinner_layout_black, this.unitsScfmPressureList);
        this.scfmActualPressureNewSpin.setAdapter(spinnerArrayAdapterScfmPrs);

        this.scfmActualTempSpin = (Spinner) convertChild2.findViewById(R.id.spinActualTempUnit);
        ElgiSpinnerAdapter spinnerArrayAdapterScfmTemp = new ElgiSpinnerAdapter(this, R.layout.spinner_layout_black, this.unitScfmTempList);
        this.scfmActualTempSpin.setAdapter(spinnerArrayAdapterScfmTemp);

        // Scfm Standard Pressure Spinner
        this.scfmStanadardPressureSpin = (Spinner) convertChild2.findViewById(R.id.spinScfmStandardPressureUnit);
        ElgiSpinnerAdapter spinnerArrayAdapterStdPressure = new ElgiSpinnerAdapter(this, R.layout.spinner_layout_black, this.unitsScfmPressureList);
        this.scfmStanadardPressureSpin.setAdapter(spinnerArrayAdapterStdPressure);

        this.scfmStanadardPressureSpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // This changes only the displayed value. The SCFM calculation reads
                // scfmStdPressure.
                if (position == 0) // psi g
                    scfmStdPressureTV.setText("14.7");
                else
                    scfmStdPressureTV.setText("1.013");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Scfm Atmospheric Pressure Spinner
        this.scfmAtmosphereicPressureSpin = (Spinner) convertChild2.findViewById(R.id.spinScfmAtmosphericPressureUnit);
        ElgiSpinnerAdapter spinnerArrayAdapterStdPrs = new ElgiSpinnerAdapter(this, R.layout.spinner_layout_black, this.unitsScfmPressureList);
        this.scfmAtmosphereicPressureSpin.setAdapter(spinnerArrayAdapterStdPrs);
        this.scfmAtmosphereicPressureSpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // This changes only the displayed value. The SCFM calculation reads
                // scfmAtmPressure.
                if (position == 0) // psi g
                    scfmAtmPressureTV.setText("14.7");
                else
                    scfmAtmPressureTV.setText("1.013");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // SCFM Svp Standard Temperature Spinner
        this.scfmSvpStandardTempSpin = (Spinner) convertChild2.findViewById(R.id.spinScfmSvpst);
        ElgiSpinnerAdapter spinnerArrayAdapterSvpStd = new ElgiSpinnerAdapter(this, R.layout.spinner_layout_black, this.unitsScfmPressureList);
        this.scfmSvpStandardTempSpin.setAdapter(spinnerArrayAdapterSvpStd);
        this.scfmSvpStandardTempSpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // This changes only the displayed value. The SCFM calculation reads scfmSaturedVP.
                if (position == 0)
                    scfmSaturedVPTV.setText("0.3391");
                else
                    scfmSaturedVPTV.setText("0.03");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        this.scfmSvpActualTempSpin = (Spinner) convertChild2.findViewById(R.id.spinScfmSvpat);
        ElgiSpinnerAdapter spinnerArrayAdapterSvpActualTemp = new ElgiSpinnerAdapter(this, R.layout.spinner_layout_black, this.unitsScfmPressureList);
        this.scfmSvpActualTempSpin.setAdapter(spinnerArrayAdapterSvpActualTemp);
        this.scfmSvpActualTempSpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 shows the table value as is. Otherwise it is divided by 14.5 and
                // rounded to three decimals, so 1.45 becomes 0.1.
                if (position == 0)
                    svpTemperatureTV.setText(scfmVP);
                else
                    svpTemperatureTV.setText(String.valueOf(Math
                            .round((Double.valueOf(scfmVP) / 14.5) * 1000) / 1000.0));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        this.scfmStandardTemSpin = (Spinner) convertChild2.findViewById(R.id.spinScfmStandardTemp);
        ElgiSpinnerAdapter spinnerArrayAdapterStdTempUnit = new ElgiSpinnerAdapter(this, R.layout.spinner_layout_black, this.unitTempList);
        this.scfmStandardTemSpin.setAdapter(spinnerArrayAdapterStdTempUnit);
        this.scfmStandardTemSpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Position 0 shows 20, otherwise 68. The calculation reads scfmStdTemp.
                if (position == 0)
                    scfmStdTempTV.setText("20");
                else
                    scfmStdTempTV.setText("68");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Returning to this screen restores the unit positions saved by the last calculation. The
        // spinner listeners are already attached, so the reference TextViews follow the restored
        // selections.
        if (isBack) {
            if (isConverterTypeNCFM) {
                this.ncfmRadio.setChecked(true);
                this.ncfmTempSpin.setSelection(ncfmTemperatureSpinPOS);
                this.ncfmInletPressureSpin.setSelection(ncfmInletPressureSpinPOS);
                this.ncfmFlowRateSpin.setSelection(ncfmAirFlowSpinPOS);
            } else {
                this.scfmRadio.setChecked(true);
                this.scfmActualTempSpin.setSelection(scfmActualTemperatureSpinPOS);
                this.scfmFlowRateSpin.setSelection(scfmFlowSpinPOS);
                this.scfmSvpStandardTempSpin.setSelection(scfmSvpStandardTempSpinPOS);
                this.scfmStandardTemSpin.setSelection(scfmStandardTemSpinPOS);
                this.scfmSvpActualTempSpin.setSelection(scfmSvpActualTempSpinPOS);
                this.scfmStanadardPressureSpin.setSelection(scfmStanadardPressureSpinPOS);
                this.scfmAtmosphereicPressureSpin.setSelection(scfmAtmosphereicPressureSpinPOS);
            }
            setReturnValues("ACFM");
        }


        // The radio is checked before the change listener is attached, so that setChecked call
        // does not fire it. This block is what puts the first input view into the container.
        checkedAcfmID = acfmRG.getCheckedRadioButtonId();
        // find the radiobutton by returned id
        RadioButton radioButton = (RadioButton) acfmRG.findViewById(checkedAcfmID);
        // The label text decides the branch, compared ignoring case against "NCFM to ACFM". Any
        // other label means SCFM, so a change to the radio label text changes the behaviour.
        convert = radioButton.getText().toString();
        if (convert.equalsIgnoreCase("NCFM to ACFM")) {
            isConverterTypeNCFM = true;
            this.converterContainerLL.addView(this.convertChild1);
        } else {
            isConverterTypeNCFM = false;
            this.converterContainerLL.addView(this.convertChild2);
        }

        acfmRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
                convert = radioButton.getText().toString();
                if (convert.equalsIgnoreCase("NCFM to ACFM")) {
                    isConverterTypeNCFM = true;
                    converterContainerLL.removeAllViews();
                    converterContainerLL.addView(convertChild1);
                } else {
                    isConverterTypeNCFM = false;
                    converterContainerLL.removeAllViews();
                    converterContainerLL.addView(convertChild2);
                }

            }
        });

        df2 = new DecimalFormat("#.##");
        Button button1 = (Button) childView.findViewById(R.id.cal_calculate);
        // Apply the Font
        button1.setTypeface(this.verdanaNormalType);
        button1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A calculation clears any pending reset, so the next rebuild of this view checks
                // the NCFM radio unless isBack restores another selection.
                isReset = false;
                isValidate = false;
                boolean outOfRangeError = false;

                // Converted values used by the calculation
                String ncfmFlowValue = "";
                String ncfmInletTempValue = "";
                String ncfmInletPressureValue = "";
                String scfmFlowValue = "";
                String scfmActualTmp = "";

                // Each field is read only when the previous one is non-empty. isValidate becomes
                // true only when every field in the chain has text.
                if (isConverterTypeNCFM) {
                    if (!ncfmEdtFlow.getText().toString()
                            .equalsIgnoreCase("")) {
                        ncfmFlow = ncfmEdtFlow.getText().toString();
                        if (ncfmFlowRateSpin.getSelectedItemPosition() == 0) {
                            ncfmFlowValue = ncfmFlow;
                            ncfmAirFlowSpinPOS = 0;
                        }
                        // CFM to LPS
                        else {
                            // Position 0 passes the flow through unchanged. Otherwise it is
                            // multiplied by 0.471946999, so 100 becomes about 47.19.
                            ncfmFlowValue = String.valueOf(Double
                                    .valueOf(ncfmFlow) * 0.471946999);
                            ncfmAirFlowSpinPOS = 1;
                        }

                        if (!ncfmEdtTemp.getText().toString()
                                .equalsIgnoreCase("")) {
                            ncfmInletTemp = ncfmEdtTemp.getText()
                                    .toString();
                            if (ncfmTempSpin.getSelectedItemPosition() == 0) {
                                ncfmInletTempValue = ncfmInletTemp;
                                ncfmTemperatureSpinPOS = 0;
                            }
                            // F to C
                            else {
                                // Position 0 is taken as °C. Otherwise °F is converted to °C, for
                                // example 77 °F gives 25 °C.
                                ncfmInletTempValue = String.valueOf((Double
                                        .valueOf(ncfmInletTemp) - 32) * 5 / 9);
                                ncfmTemperatureSpinPOS = 1;
                            }

                            if (!ncfmEdtPressure.getText().toString()
                                    .equalsIgnoreCase("")) {
                                ncfmInletPressure = ncfmEdtPressure
                                        .getText().toString();
                                if (ncfmInletPressureSpin
                                        .getSelectedItemPosition() == 0) {
                                    // The bar value is used with a 0.0001 offset, so an entered 0
                                    // still gives a non-zero divisor in the NCFM formula.
                                    ncfmInletPressureValue = String
                                            .valueOf(Double
                                                    .valueOf(ncfmInletPressure)
                                                    + 0.0001);
                                    ncfmInletPressureSpinPOS = 0;

                                } else { // psi to bar
                                    // 14.5038 psi gives 1 bar.
                                    ncfmInletPressureValue = String
                                            .valueOf(Double
                                                    .valueOf(ncfmInletPressure) / 14.5038);
                                    ncfmInletPressureSpinPOS = 1;
                                }
                                isValidate = true;

                            }

                        }

                    }
                } else {
                    // These saved positions are what the return path restores on the next build of
                    // this view.
                    if (scfmStanadardPressureSpin.getSelectedItemPosition() == 0) {
                        scfmStanadardPressureSpinPOS = 0;
                    } else {
                        scfmStanadardPressureSpinPOS = 1;
                    }

                    if (scfmAtmosphereicPressureSpin.getSelectedItemPosition() == 0) {
                        scfmAtmosphereicPressureSpinPOS = 0;
                    } else {
                        scfmAtmosphereicPressureSpinPOS = 1;
                    }

                    if (scfmSvpStandardTempSpin.getSelectedItemPosition() == 0) {
                        scfmSvpStandardTempSpinPOS = 0;
                    } else {
                        scfmSvpStandardTempSpinPOS = 1;
                    }

                    if (scfmSvpActualTempSpin.getSelectedItemPosition() == 0) {
                        scfmSvpActualTempSpinPOS = 0;
                    } else {
                        scfmSvpActualTempSpinPOS = 1;
                    }

                    if (scfmStandardTemSpin.getSelectedItemPosition() == 0) {
                        scfmStandardTemSpinPOS = 0;
                    } else {
                        scfmStandardTemSpinPOS = 1;
                    }

                    if (!scfmEdtFlow.getText().toString()
                            .equalsIgnoreCase("")) {
                        scfmFlow = scfmEdtFlow.getText().toString().trim();
                        if (scfmFlowRateSpin.getSelectedItemPosition() == 0) {
                            scfmFlowSpinPOS = 0;
                            scfmFlowValue = scfmFlow;
                        }
                        // LPS to CFM
                        else {
                            scfmFlowSpinPOS = 1;
                            // lps to cfm: 10 lps gives about 21.19 cfm.
                            scfmFlowValue = String.valueOf(Double
                                    .valueOf(scfmFlow) * 2.118881996);
                        }

                        if (!scfmEdtActualPressure.getText().toString()
                                .equalsIgnoreCase("")) {
                            scfmActualPressureEntered = scfmEdtActualPressure
                                    .getText().toString().trim();
                            if (scfmActualPressureNewSpin
                                    .getSelectedItemPosition() == 0) {
                                scfmActualPressureNewSpinPOS = 0;
                                scfmActualPressure = scfmActualPressureEntered;
                            } else {
                                scfmActualPressureNewSpinPOS = 1;
                                // bar g to psi g
                                scfmActualPressure = df4.format(14.5038 * Double
                                        .valueOf(scfmActualPressureEntered));
                            }

                            if (!scfmEdtActualRh.getText().toString()
                                    .equalsIgnoreCase("")) {
                                scfmActualRh = scfmEdtActualRh
                                        .getText().toString().trim();
                                // RH is entered in percent and stored as a fraction, so 36 becomes
                                // 0.36. Values above 1.0 are rejected before the calculation.
                                scfmActualRh = String.valueOf(Double
                                        .valueOf(scfmActualRh) / 100);

                                if (!scfmEdtActualTemp.getText().toString()
                                        .equalsIgnoreCase("")) {
                                    scfmActualTemp = scfmEdtActualTemp
                                            .getText().toString().trim();

                                    // Temperature in whole degrees Fahrenheit for the table lookup
                                    String scfmActualTempRounded;
                                    if (scfmActualTempSpin
                                            .getSelectedItemPosition() == 0) {
                                        // scfmActualTmp keeps the exact °F value for the range
                                        // check and the formula. Only the table lookup uses the
                                        // whole-degree rounding.
                                        scfmActualTmp = scfmActualTemp;
                                        scfmActualTempRounded = String
                                                .valueOf((int) Math
                                                        .round(Double
                                                                .valueOf(scfmActualTmp)));

                                        scfmActualTemperatureSpinPOS = 0;
                                    } else {
                                        // Celsius to Fahrenheit
                                        scfmActualTmp = String
                                                .valueOf(Double
                                                        .valueOf(scfmActualTemp)
                                                        * 9 / 5 + 32);
                                        // For example, 25.3 °C gives 77.54 °F, which is "78" for
                                        // the lookup.
                                        scfmActualTempRounded = String
                                                .valueOf((int) Math
                                                        .round((Double
                                                                .valueOf(scfmActualTemp) * 9 / 5 + 32)));
                                        scfmActualTemperatureSpinPOS = 1;
                                    }

                                    // Validate temperature range
                                    Double cToF = Double
                                            .valueOf(scfmActualTmp);
                                    // The accepted range is 32 to 113 °F inclusive, which is 0 to
                                    // 45 °C. Out-of-range input clears isValidate and selects the
                                    // range message instead of the empty-fields message.
                                    if (cToF > 113 || cToF < 32) {
                                        isValidate = false;
                                        outOfRangeError = true;
                                    } else {
                                        isValidate = true;
                                        vpTable = new vpRefTable();
                                        // scfmVP is set only here, after a successful range check.
                                        // Until then, the SVP spinner listener has no value to
                                        // show.
                                        scfmVP = vpTable.getTableValues
                                                (vpTable.getVpIndex(scfmActualTempRounded));
                                        svpTemperatureTV.setText(scfmVP);
                                    }
                                }
                            }
                        }
                    }
                }

                // calculation
                double result = 0;
                if (isValidate) {
                    if (isConverterTypeNCFM) {

                        double flowValue = Double
                                .valueOf(ncfmFlowValue);
                        // Celsius to Kelvin uses 273, not 273.15, both here and in the divisor of
                        // the formula.
                        double tempVal = 273 + Double
                                .valueOf(ncfmInletTempValue);
                        Double pressVal = Double
                                .valueOf(ncfmInletPressureValue);

                        // NCFM to ACFM: flow times the absolute temperature ratio, times reference
                        // pressure over inlet pressure in bar. For example, 100 at 27 °C and 1.013
                        // bar gives 100 × (300 / 273) × (1.013 / 1.0131), about 109.9. The
                        // reference pressure here is the literal 1.013, not ncfmRefPressure.
                        result = flowValue * (tempVal / 273) * (Double.valueOf("1.013") / pressVal);
                        acfmResult = String.valueOf(result);

                        // acfmResult is assigned before the view switch, so it holds this result
                        // at that point.
                        setCalculatorChildView(1107);
                    } else {

                        double qa = Double
                                .valueOf(scfmFlowValue);
                        double ra = Double
                                .valueOf(scfmActualTmp);
                        double phia = Double
                                .valueOf(scfmActualRh);
                        // The standard pressure, atmospheric pressure, standard SVP and standard
                        // temperature used here come from the string fields set when the view was
                        // built. The spinners for them only change the displayed TextViews, so
                        // these inputs stay 14.7, 14.7, 0.3391 and 68.
                        double pa = Double
                                .valueOf(scfmStdPressure);
                        double pb = Double
                                .valueOf(scfmAtmPressure);
                        double pt = Double
                                .valueOf(scfmActualPressure);
                        double psc = Double
                                .valueOf(scfmStdRh);
                        double pws = Double
                                .valueOf(scfmSaturedVP);
                        double pwa = Double
                                .valueOf(scfmVP);
                        double sc = Double
                                .valueOf(scfmStdTemp);

                        // Only the SCFM branch checks humidity. An RH above 100 % shows a message
                        // and produces no result.
                        if (phia > 1.0) {
                            Toast.makeText(CalculatorActivity.this, "Relative Humidity cannot exceed 100", Toast.LENGTH_SHORT).show();
                        } else {

                            // SCFM to ACFM: flow times a dry-air pressure ratio (standard over
                            // actual), times a temperature ratio in Rankine (degrees F plus 460),
                            // times atmospheric over actual gauge pressure. With the defaults, 100
                            // cfm at 68 °F, 36 % RH and 100 psi g gives about 100 × 1 × 1 × 14.7 /
                            // 100 = 14.7.
                            result = qa * ((pa - psc * pws) / (pb - phia * pwa)) * ((ra + 460) / (sc + 460)) * (pb / pt);

                            acfmResult = String.valueOf(result);
                            setCalculatorChildView(1107);
                        }
                    }

                } else {
                    // outOfRangeError is set only when every SCFM field was filled, so it takes
                    // precedence over the empty-fields message.
                    if (outOfRangeError) {
                        Toast.makeText(CalculatorActivity.this, "Actual temperature must be from 32°F to 113°F only", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(CalculatorActivity.this, "Please enter all values", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });

        Button button2 = (Button) this.childView.findViewById(R.id.cal_reset);
        button2.setTypeface(this.verdanaNormalType);
        button2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Reset keeps the chosen converter through isReset. Clearing isBack stops the
                // saved spinner positions from being restored.
                isReset = true;
                isBack = false;
                setCalculatorChildView(1101);
            }
        });

    }
}
