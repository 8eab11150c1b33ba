package com.galvevik.faultdiagnostics.ui;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
 * Hosts calculator screens, each inflated into calculatorViewHolder; the fields carry entered
 * values, chosen units and results between input and result views.
 */
public class CalculatorActivity extends AppCompatActivity {

    private TextView tv1;
    private TextView oilVol, acfmResultTV;
    private ViewGroup calculatorViewHolder;
    private View childView;
    private EditText oilCarryOver, oilFlow, oilOperatingHours;
    private String oil_carry_over, oil_compressor_flow, oil_operating_hours;
    private Spinner acfmResultSpin, unitSpinOilResultVolume, unitSpinOilFlow;
    private String acfmResult;
    private boolean isValidate;

    private String oilCarriedOverVolume, densityValue;
    private int unitSpinOIlFlowPOS;
    private DecimalFormat df;
    private boolean isBack, isConverterTypeNCFM;

    private Typeface verdanaNormalType, verdanaBoldType;
    private ArrayList<CharSequence> unitFlowList, unitScfmFlowList, unitVolumeList;



    /**
     * Shows acfmResult with a unit spinner. It also assigns df, which the oil carry-over input and
     * result views use without creating it.
     */
    private void setAcfmResultView() {
        childView = getLayoutInflater().inflate(R.layout.acfm_result, null);
        calculatorViewHolder.addView(childView);

        tv1 = (TextView) childView.findViewById(R.id.textView0);
        ViewGroup llFields = (ViewGroup) childView.findViewById(R.id.llFields);

        overrideFonts(this, llFields);
        tv1.setTypeface(verdanaBoldType);

        acfmResultTV = (TextView) childView.findViewById(R.id.acfmFlow);
        acfmResultTV.setText(acfmResult);
        // Rounds to at most two decimals and drops trailing zeros, so 353.147 shows as 353.15 and
        // 4.0 as 4.
        df = new DecimalFormat("#.##");

        acfmResultSpin = (Spinner) childView.findViewById(R.id.spinAcfmResult);
        ElgiSpinnerAdapter acfmResultSpinnerAdapter = new ElgiSpinnerAdapter(this,R.layout.spinner_layout_black, unitScfmFlowList);
        acfmResultSpin.setAdapter(acfmResultSpinnerAdapter);
        // The raw result belongs at position 1 when isConverterTypeNCFM is set and at position 0
        // otherwise; the listener keeps the same mapping.
        if(isConverterTypeNCFM){
            acfmResultSpin.setSelection(1);
        }else{
            acfmResultSpin.setSelection(0);
        }
        acfmResultSpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(isConverterTypeNCFM){
                    if (position == 1) {
                        acfmResultTV.setText(String.valueOf(df.format((Double.valueOf(acfmResult)))));
                    } else  {
                        // The other position shows the result multiplied by 2.118881996, e.g. 10
                        // becomes 21.19.
                        acfmResultTV.setText(df.format((Double.valueOf(acfmResult)) * 2.118881996));
                    }
                }else{
                    if (position == 0) {
                        acfmResultTV.setText(String.valueOf(df.format((Double.valueOf(acfmResult)))));
                    } else  {
                        acfmResultTV.setText(df.format((Double.valueOf(acfmResult)) * 2.118881996));
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        LinearLayout llButtons = (LinearLayout) childView.findViewById(R.id.llButtons);
        TextView ed = (TextView) childView.findViewById(R.id.edit_input);
        ed.setTypeface(verdanaBoldType);
        ed.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Setting isBack makes the input view restore its previous unit and values when
                // rebuilt.
                isBack  = true;
                setCalculatorChildView(1101);
            }
        });


    }


    /**
     * Builds the oil carry-over form. The flow unit position is remembered so a return from the
     * result view can reselect it.
     */
    private void setOilCarryOverInputView() {
        childView = getLayoutInflater().inflate(R.layout.cal_oilcarryover_input, null);
        calculatorViewHolder.addView(childView);

        tv1 = (TextView) childView.findViewById(R.id.textView0);
        ViewGroup llFields = (ViewGroup) childView.findViewById(R.id.llFields);

        overrideFonts(this, llFields);
        tv1.setTypeface(verdanaBoldType);

        oilCarryOver = (EditText) childView.findViewById(R.id.edt_oil_carry_over);
        oilFlow = (EditText) childView.findViewById(R.id.edt_oil_compressor_flow);
        oilOperatingHours = (EditText) childView.findViewById(R.id.edt_oil_operating_hours);

        unitSpinOilFlow = (Spinner) childView.findViewById(R.id.oil_compressor_flow_unit);
        ElgiSpinnerAdapter unitFlowSpinAdapter = new ElgiSpinnerAdapter(this,R.layout.spinner_layout_black, unitFlowList);
        unitSpinOilFlow.setAdapter(unitFlowSpinAdapter);
        // The density is reset on every rebuild and is the divisor for the carried-over volume.
        densityValue = "865";
        isValidate = false;

        if (isBack) {
            unitSpinOilFlow.setSelection(unitSpinOIlFlowPOS);
            setReturnValues("OIL_CARRY_OVER");

        }
        Button btnCalculate = (Button) childView.findViewById(R.id.cal_calculate);
        btnCalculate.setTypeface(verdanaNormalType);
        btnCalculate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Cleared on each click so an earlier valid entry cannot let an incomplete form
                // through. All three fields must be non-empty.
                isValidate = false;
                if (!oilCarryOver.getText().toString().equalsIgnoreCase("")) {
                    oil_carry_over = oilCarryOver.getText().toString();
                    if (!oilFlow.getText().toString().equalsIgnoreCase("")) {
                        oil_compressor_flow = oilFlow.getText().toString();
                        if (!oilOperatingHours.getText().toString().equalsIgnoreCase("")) {
                            oil_operating_hours = oilOperatingHours.getText().toString();

                            isValidate = true;
                        }
                    }
                }


                if (isValidate) {
                    String calc_oil_compressor_flow;
                    // The calculation works in the position-0 flow unit. Other units are converted
                    // and rounded to two decimals before use, e.g. 10 at position 1 gives 10 *
                    // 35.3147 = "353.15".
                    if (unitSpinOilFlow.getSelectedItemPosition() == 0) {
                        oil_compressor_flow = oilFlow.getText().toString().trim();
                        calc_oil_compressor_flow = oil_compressor_flow;
                        unitSpinOIlFlowPOS = 0;
                    } else if (unitSpinOilFlow.getSelectedItemPosition() == 1) {
                        // The stored flow keeps the value as entered, rounded, so it can be shown
                        // again in its own unit.
                        oil_compressor_flow = String.valueOf(df.format(Double.valueOf(oilFlow.getText().toString().trim())));
                        calc_oil_compressor_flow = df.format((Double.valueOf(oilFlow.getText().toString().trim()) * 35.3147));
                        unitSpinOIlFlowPOS = 1;
                    } else {
                        oil_compressor_flow = String.valueOf(df.format(Double.valueOf(oilFlow.getText().toString().trim())));
                        calc_oil_compressor_flow = df.format((Double.valueOf(oilFlow.getText().toString().trim()) * 2.118881996));
                        unitSpinOIlFlowPOS = 2;
                    }

                    // 8760 is the number of hours in a 365-day year. Only values above it are
                    // rejected, so 8760 itself is accepted.
                    if (Double.valueOf(oil_operating_hours) > 8760) {
                        Toast.makeText(CalculatorActivity.this, "The annual hours  must be less than  8760  hours", Toast.LENGTH_LONG).show();
                    } else {
                        // Example: carry-over 3, flow 100, 8000 hours gives 3 * 100 * 0.02831685 *
                        // 8000 * 60 / 1e6 ≈ 4.0776.
                        double carryOverLtr = (((Double.valueOf(oil_carry_over) * Double.valueOf(calc_oil_compressor_flow) * 0.02831685 * Double.valueOf(oil_operating_hours)) * 60) / 1000000);
                        // Continuing the example, 4.0776 / 865 * 1000 ≈ 4.714.
                        oilCarriedOverVolume = String.valueOf((carryOverLtr / (Double.valueOf(densityValue))) * 1000);
                        setCalculatorChildView(1117);
                    }
                } else {
                    Toast.makeText(CalculatorActivity.this, "Please enter all values", Toast.LENGTH_SHORT).show();
                }

            }
        });

        Button btnReset = (Button) childView.findViewById(R.id.cal_reset);
        btnReset.setTypeface(verdanaNormalType);

        btnReset.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // With isBack false, the rebuilt input view skips restoring the previous unit and
                // values.
                isBack = false;
                setCalculatorChildView(1104);
            }
        });
    }

    private void setOilCarryOverResultView() {
        childView = getLayoutInflater().inflate(R.layout.cal_oilcarryover_result, null);
        calculatorViewHolder.addView(childView);

        tv1 = (TextView) childView.findViewById(R.id.textView0);
        oilVol = (TextView) childView.findViewById(R.id.oil_volume);
        ViewGroup llFields = (ViewGroup) childView.findViewById(R.id.llFields);

        overrideFonts(this, llFields);
        tv1.setTypeface(verdanaBoldType);

        // Needs oilCarriedOverVolume to have been set by a successful calculation; Double.valueOf
        // fails on null.
        oilVol.setText(String.valueOf(df.format(Double.valueOf(oilCarriedOverVolume))));

        unitSpinOilResultVolume = (Spinner) childView.findViewById(R.id.spin_oil_result_unit);

        ElgiSpinnerAdapter unitVolumeSpinAdapter = new ElgiSpinnerAdapter(this,R.layout.spinner_layout_black,unitVolumeList);
        unitSpinOilResultVolume.setAdapter(unitVolumeSpinAdapter);
        unitSpinOilResultVolume.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                double calc_oil_result = Double.valueOf(oilCarriedOverVolume);
                if (position == 0) {
                    oilVol.setText(df.format(calc_oil_result));
                } else if (position == 1) {
                    // Positions 1 and 2 scale the base value; 4.714 becomes about 0.0047 and
                    // 0.1665.
                    oilVol.setText(df.format((calc_oil_result * 0.000999999)));
                } else {
                    oilVol.setText(df.format((calc_oil_result * 0.035314667)));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        LinearLayout llButtons = (LinearLayout) childView.findViewById(R.id.llButtons);
        TextView ed = (TextView) childView.findViewById(R.id.edit_input);
        ed.setTypeface(verdanaBoldType);
        llButtons.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The whole button row returns to the input view with isBack set, so earlier
                // entries are restored.
                isBack = true;
                setCalculatorChildView(1104);
            }
        });
    }
}
