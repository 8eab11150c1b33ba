package com.galvevik.faultdiagnostics.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import com.galvevik.faultdiagnostics.R;
import com.galvevik.faultdiagnostics.adapter.ElgiSpinnerAdapter;
import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Hosts the calculator screens inside calculatorViewHolder. Receiver sizing works in bar g and
 * degrees Celsius internally and reports volume in litres.
 */
public class CalculatorActivity extends AppCompatActivity {
    private double ambTemp;
    private ViewGroup calculatorViewHolder;
    private View childView;
    private Context context;
    private DecimalFormat df2;
    private EditText edit1;
    private EditText edit3;
    private EditText edit5;
    private EditText edit6;
    private EditText edit7;
    private TextView hv1;
    private TextView hv2;
    private TextView hv3;
    private TextView hv4;
    private TextView hv5;
    private TextView hv6;
    private TextView hv7;
    private boolean isBack;
    private boolean isValidate;
    private double loadPressure;
    private double receiverFlow;
    private TextView receiverInletPressureTV;
    private double receiverMaxTemp;
    private int receiverSpinCycleFrequencyPOS;
    private int receiverSpinMaxTemperaturePOS;
    private int receiverUnitSpinAmbTemperaturePOS;
    private int receiverUnitSpinFlowPOS;
    private int receiverUnitSpinInletPressurePOS;
    private int receiverUnitSpinLoadPressurePOS;
    private TextView receiverUnitTxtUL;
    private String receiverVol;
    private TextView receiver_vol;
    private Spinner spinCycleFrequency;
    private TextView tv1;
    private ArrayList<CharSequence> unitFlowList;
    private ArrayList<CharSequence> unitPressureAbsList;
    private ArrayList<CharSequence> unitPressureGradedlist;
    private Spinner unitSpinReceiverAmbientTemperature;
    private Spinner unitSpinReceiverFlow;
    private Spinner unitSpinReceiverInletPressure;
    private Spinner unitSpinReceiverLoadPressure;
    private Spinner unitSpinReceiverMaxTemp;
    private Spinner unitSpinReceiverResult;
    private ArrayList<CharSequence> unitTempList;
    private double unloadPressure;
    /**
     * Holds the selected load pressure unit position, not a pressure.
     */
    private int valueLoadPressure;
    /**
     * Unload pressure in bar g.
     */
    private double valueUL;
    private Typeface verdanaBoldType;
    private Typeface verdanaNormalType;
    /**
     * Load pressure in bar g.
     */
    private double valueLP;

    private void setReceiverInputView() {
        LayoutInflater inflater = getLayoutInflater();
        // With a null root the layout's own root layout params are ignored; the view is then added
        // to calculatorViewHolder.
        childView = inflater.inflate(R.layout.cal_receiver_input, null);
        calculatorViewHolder.addView(childView);
        overrideFonts(this, (ViewGroup) childView.findViewById(R.id.llFields));
        tv1 = (TextView) childView.findViewById(R.id.textView0);
        tv1.setTypeface(verdanaBoldType);
        hv1 = (TextView) childView.findViewById(R.id.receiver_flow_txt);
        hv2 = (TextView) childView.findViewById(R.id.receiver_inlet_pressure_txt);
        hv3 = (TextView) childView.findViewById(R.id.receiver_max_ambient_temp_txt);
        hv4 = (TextView) childView.findViewById(R.id.receiver_maxcycle_freq_txt);
        hv5 = (TextView) childView.findViewById(R.id.receiver_load_pressure_txt);
        hv6 = (TextView) childView.findViewById(R.id.receiver_unload_pressure_txt);
        hv7 = (TextView) childView.findViewById(R.id.receiver_max_temp_txt);
        receiverUnitTxtUL = (TextView) childView.findViewById(R.id.receiver_unload_pressure_unit);
        unitSpinReceiverFlow = childView.findViewById(R.id.spinReceiverFlowUnit);
        ElgiSpinnerAdapter flowSpinAdapter = new ElgiSpinnerAdapter(this, R.layout.spinner_layout_black, unitFlowList);
        unitSpinReceiverFlow.setAdapter(flowSpinAdapter);
        unitSpinReceiverAmbientTemperature = childView.findViewById(R.id.spinMaxAmbientTempUnit);
        unitSpinReceiverMaxTemp = childView.findViewById(R.id.spinReceiverMaxTempUnit);
        ElgiSpinnerAdapter rmtSpinnerAdapter = new ElgiSpinnerAdapter(this, R.layout.spinner_layout_black, unitTempList);
        unitSpinReceiverMaxTemp.setAdapter(rmtSpinnerAdapter);
        ElgiSpinnerAdapter ratSpinnerAdapter = new ElgiSpinnerAdapter(this, R.layout.spinner_layout_black, unitTempList);
        unitSpinReceiverAmbientTemperature.setAdapter(ratSpinnerAdapter);
        spinCycleFrequency = (Spinner) childView.findViewById(R.id.editSpin_maxcycle_freq);
        ArrayAdapter<CharSequence> adapterCF = ArrayAdapter.createFromResource(context, R.array.arr_cycle_frequency, R.layout.spinner_layout_red);
        spinCycleFrequency.setAdapter(adapterCF);
        receiverInletPressureTV = (TextView) childView.findViewById(R.id.tv_receiver_inlet_pressure);
        unitSpinReceiverInletPressure = childView.findViewById(R.id.receiver_inlet_pressure_unit);
        ElgiSpinnerAdapter ripSpinnerAdapter = new ElgiSpinnerAdapter(this, R.layout.spinner_layout_black, unitPressureAbsList);
        unitSpinReceiverInletPressure.setAdapter(ripSpinnerAdapter);
        // Inlet pressure is shown as a fixed value per unit, 1 or 14.5, rather than read from the
        // user.
        unitSpinReceiverInletPressure.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int positionUL, long id) {
                if (positionUL == 0) {
                    receiverUnitSpinInletPressurePOS = 0;
                    receiverInletPressureTV.setText("1");
                } else {
                    receiverUnitSpinInletPressurePOS = 1;
                    receiverInletPressureTV.setText("14.5");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        unitSpinReceiverLoadPressure = childView.findViewById(R.id.receiver_load_pressure_unit);
        ElgiSpinnerAdapter lpSpinnerAdapter = new ElgiSpinnerAdapter(this, R.layout.spinner_layout_black, unitPressureGradedlist);
        unitSpinReceiverLoadPressure.setAdapter(lpSpinnerAdapter);

        hv1.setText(Html.fromHtml("Compressor  flow"));
        hv2.setText(Html.fromHtml("Compressor inlet pressure"));
        hv3.setText(Html.fromHtml("Maximum ambient temperature"));
        hv4.setText(Html.fromHtml("Maximum cycle frequency"));
        hv5.setText(Html.fromHtml("Load pressure"));
        hv6.setText(Html.fromHtml("Unload pressure"));
        hv7.setText(Html.fromHtml("Maximum temperature in receiver"));
        edit1 = (EditText) childView.findViewById(R.id.edt_receiver_flow);             //Flow
        edit3 = (EditText) childView.findViewById(R.id.edt_receiver_max_ambient_temp);             //Maximum ambient temperature
        edit7 = (EditText) childView.findViewById(R.id.edt_receiver_max_temp);             //Max Temp. in Receiver
        edit5 = (EditText) childView.findViewById(R.id.edt_receiver_load_pressure);
        edit6 = (EditText) childView.findViewById(R.id.edt_receiver_unload_pressure);

        // Keeps the unload pressure unit label in step with the load pressure unit and stores the
        // load pressure in bar g; the Calculate handler recomputes valueLP anyway.
        unitSpinReceiverLoadPressure.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> adapterView, View view, final int i,
                                       long l) {
                final EditText loadPressureET = (EditText) childView.findViewById(R.id.edt_receiver_load_pressure);
                if (i == 0) {
                    valueLoadPressure = i;
                    receiverUnitSpinLoadPressurePOS = 0;
                    receiverUnitTxtUL.setText("bar g");
                    double loadPressure = 0;
                    if (!loadPressureET.getText().toString().equalsIgnoreCase("")) {
                        loadPressure = Double.valueOf(loadPressureET.getText().toString().trim());
                    }
                    valueLP = loadPressure;
                } else {
                    valueLoadPressure = i;
                    receiverUnitSpinLoadPressurePOS = 1;
                    receiverUnitTxtUL.setText("psi g");
                    double loadPressure = 0;
                    if (!loadPressureET.getText().toString().equalsIgnoreCase("")) {
                        // psi g to bar g
                        loadPressure = Double.valueOf(loadPressureET.getText().toString().trim()) / 14.5083;
                    }
                    valueLP = loadPressure;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Set only when coming back from the result view. The listeners are attached above, so
        // restored selections also refresh the inlet pressure text and unload unit label.
        if (isBack) {
            unitSpinReceiverInletPressure.setSelection(receiverUnitSpinInletPressurePOS);
            unitSpinReceiverLoadPressure.setSelection(receiverUnitSpinLoadPressurePOS);
            unitSpinReceiverFlow.setSelection(receiverUnitSpinFlowPOS);
            unitSpinReceiverAmbientTemperature.setSelection(receiverUnitSpinAmbTemperaturePOS);
            unitSpinReceiverMaxTemp.setSelection(receiverSpinMaxTemperaturePOS);
            // Runs after the spinners are restored, so the restored selections are already in
            // place when it is called.
            setReturnValues("RECEIVER");
        }
        Button calculate = (Button) childView.findViewById(R.id.cal_calculate);
        calculate.setTypeface(verdanaNormalType);
        calculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isValidate = false;
                // The spinner positions saved for restoring the view are always 0 for the first
                // unit and 1 for the second.
                int positionRIN = 0, positionRAT = 1;
                // All five input fields must be non-empty before anything is parsed or stored.
                if (!edit1.getText().toString().equalsIgnoreCase("") &&
                        !edit3.getText().toString().equalsIgnoreCase("") &&
                        !edit5.getText().toString().equalsIgnoreCase("") &&
                        !edit6.getText().toString().equalsIgnoreCase("") &&
                        !edit7.getText().toString().equalsIgnoreCase("")) {
                    isValidate = true;
                }
                if (isValidate) {
                    double Va; //Receiver volume
                    // Each field must hold text that Double.valueOf can parse; emptiness is the
                    // only thing checked above.
                    receiverFlow = Double.valueOf(edit1.getText().toString()); // Receiver Flow
                    long flow1; //Flow converted to a common unit and rounded
                    // Position 0 is used as is; positions 1 and 2 are scaled by their factors into
                    // the same unit as position 0.
                    if (unitSpinReceiverFlow.getSelectedItemPosition() == 0) {
                        receiverUnitSpinFlowPOS = 0;
                        flow1 = Math.round(receiverFlow * 100.0 / 100.0);
                    } else if (unitSpinReceiverFlow.getSelectedItemPosition() == 1) {
                        receiverUnitSpinFlowPOS = 1;
                        flow1 = Math.round(receiverFlow * 35.3147 * 100.0 / 100.0);
                    } else {
                        receiverUnitSpinFlowPOS = 2;
                        flow1 = Math.round(receiverFlow * 2.118881996 * 100.0 / 100.0);
                    }
                    // Math.round leaves a whole number, so the flow fraction never reaches the
                    // formula; 12.6 at position 0 becomes 13.
                    double RF = flow1;
                    DecimalFormat df1 = new DecimalFormat("0.00");

                    double regPressure;
                    if (unitSpinReceiverLoadPressure.getSelectedItemPosition() == 0) {
                        loadPressure = Double.valueOf(edit5.getText().toString());
                        valueLP = loadPressure;
                        unloadPressure = Double.valueOf(edit6.getText().toString());
                        valueUL = unloadPressure;
                        // The pressure band is always taken in bar g, whichever unit was picked.
                        regPressure = valueUL - valueLP;
                    } else {
                        //For psi g
                        loadPressure = Double.valueOf(edit5.getText().toString());
                        // psi g is converted to bar g and rounded to four decimals before the
                        // range check; 100 psi g becomes 6.8926 bar g.
                        valueLP = Math.round((loadPressure / 14.5083) * 10000.0) / 10000.0;
                        unloadPressure = Double.valueOf(edit6.getText().toString());
                        valueUL = Math.round((unloadPressure / 14.5083) * 10000.0) / 10000.0;
                        regPressure = valueUL - valueLP;
                    }
                    //Range1 for bar g
                    boolean invalidLDP, invalidULDP;
                    // Both branches test bar g limits, because valueLP and valueUL already hold
                    // bar g at this point.
                    if (unitSpinReceiverLoadPressure.getSelectedItemPosition() == 0) {
                        invalidLDP = valueLP < 4.5 | valueLP > 12.5;
                        invalidULDP = valueUL < 4.5 | valueUL > 12.5;
                    } else {
                        invalidLDP = valueLP < 4.5 | valueLP > 12.5;
                        invalidULDP = valueUL < 4.5 | valueUL > 12.5;
                    }

                    double rt;
                    receiverMaxTemp = Double.valueOf(edit7.getText().toString());
                    if (unitSpinReceiverMaxTemp.getSelectedItemPosition() == 0) {
                        rt = receiverMaxTemp;  //Max Temp in receiver
                        receiverSpinMaxTemperaturePOS = positionRIN;
                    } else {
                        // Fahrenheit to Celsius, so 104 becomes 40. The 5 degree limit below is
                        // applied after this, so 41 F (5 C) passes.
                        rt = (receiverMaxTemp - 32) * 5 / 9;
                        receiverSpinMaxTemperaturePOS = positionRAT;
                    }

                    /////Maximum Ambient Temperature

                    ambTemp = Double.valueOf(edit3.getText().toString());
                    double MAC;
                    if (unitSpinReceiverAmbientTemperature.getSelectedItemPosition() == 0) {
                        MAC = ambTemp; // Max ambient temperature
                        receiverUnitSpinAmbTemperaturePOS = positionRIN;
                    } else {
                        receiverUnitSpinAmbTemperaturePOS = positionRAT;
                        MAC = (ambTemp - 32) * 5 / 9;
                    }
                    // Checks run in this order and only the first failure is shown, so one click
                    // gives one message.
                    if (rt < 5) {
                        Toast.makeText(CalculatorActivity.this, "Maximum receiver temperature"+" must be above 5"+(char) 0x00B0 + "C or 41"+(char) 0x00B0 + "F ", Toast.LENGTH_SHORT).show();
                    } else if (invalidLDP) {
                        Spanned loadP = Html.fromHtml("between 4.5 to 12.5 bar g or 65 to 182 psi g ");
                        Toast.makeText(CalculatorActivity.this, "Load pressure"+" must be" + loadP, Toast.LENGTH_SHORT).show();
                    } else if (invalidULDP) {
                        Spanned unloadP = Html.fromHtml("between 4.5 to 12.5 bar g or 65 to 182 psi g ");
                        Toast.makeText(CalculatorActivity.this, "Unload pressure"+" must be" + unloadP, Toast.LENGTH_SHORT).show();
                    } else if (regPressure <= 0) {
                        Toast.makeText(CalculatorActivity.this, "The unload pressure must be greater than load pressure", Toast.LENGTH_SHORT).show();
                    } else {
                        //Cycle frequency
                        double CF = Double.parseDouble(spinCycleFrequency.getSelectedItem().toString());
                        receiverSpinCycleFrequencyPOS = spinCycleFrequency.getSelectedItemPosition();
                        //Va calculation
                        Va = (RF * 0.25 * 0.471947443 * (rt + 273) * CF) / ((regPressure * (MAC + 273)));
                        // Volume is kept as an unformatted String; setReceiverResultView parses it
                        // back with Double.valueOf.
                        receiverVol = String.valueOf(Va);
                        setCalculatorChildView(1106);
                    }
                } else {
                    Toast.makeText(CalculatorActivity.this, "Please enter all values", Toast.LENGTH_SHORT).show();
                }
            }
        });

        Button b1 = (Button) childView.findViewById(R.id.cal_reset);
        b1.setTypeface(verdanaNormalType);
        b1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing isBack makes the input view open with default selections instead of the
                // saved ones.
                isBack = false;
                setCalculatorChildView(1100);
            }
        });
    }

    private void setReceiverResultView() {
        LayoutInflater inflater = getLayoutInflater();
        childView = inflater.inflate(R.layout.cal_receiver_result, null);
        calculatorViewHolder.addView(childView);
        tv1 = (TextView) childView.findViewById(R.id.textView0);
        overrideFonts(this, (ViewGroup) childView.findViewById(R.id.llFields));
        tv1.setTypeface(verdanaBoldType);
        ArrayList<CharSequence> unitVolumeList = new ArrayList<CharSequence>();
        unitVolumeList.add(Html.fromHtml("Litres"));
        unitVolumeList.add(Html.fromHtml("m<sup><small>3</small></sup>"));
        unitVolumeList.add(Html.fromHtml("ft<sup><small>3</small></sup>"));
        unitVolumeList.add(Html.fromHtml("gallons"));
        unitSpinReceiverResult = childView.findViewById(R.id.unit_receiver_result);
        ElgiSpinnerAdapter vlmSpinnerAdapter = new ElgiSpinnerAdapter(this, R.layout.spinner_layout_black, unitVolumeList);
        unitSpinReceiverResult.setAdapter(vlmSpinnerAdapter);
        df2 = new DecimalFormat("#.##"); //Volume
        receiver_vol = childView.findViewById(R.id.reveiverVolume);
        // "#.##" prints at most two decimals and drops trailing zeros: 353.9605 shows as 353.96
        // and 12.0 as 12.
        receiver_vol.setText(String.valueOf(df2.format(Double.valueOf(receiverVol))));
        unitSpinReceiverResult.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, final int i,
                                       long id) {
                if (i == 0) {
                    receiver_vol.setText(String.valueOf(df2.format(Double.valueOf(receiverVol))));
                } else if (i == 1) {
                    // Factors from litres: 1000 litres show as 1 m3, 35.31 ft3 or 264.17 gallons.
                    receiver_vol.setText(df2.format((Double.valueOf(receiverVol)) * 0.000999999));
                } else if (i == 2) {
                    receiver_vol.setText(df2.format((Double.valueOf(receiverVol)) * 0.035314667));
                } else {
                    receiver_vol.setText(df2.format((Double.valueOf(receiverVol)) * 0.264171751));
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        LinearLayout llInput = (LinearLayout) childView.findViewById(R.id.llButtons);
        TextView tv1 = (TextView) childView.findViewById(R.id.edit_input);
        tv1.setTypeface(verdanaBoldType);
        llInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tells the input view to restore the unit selections saved on the last
                // calculation.
                isBack = true;
                setCalculatorChildView(1100);
            }
        });
    }

}
