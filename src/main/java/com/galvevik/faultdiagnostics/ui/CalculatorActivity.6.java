package com.galvevik.faultdiagnostics.ui;

import android.graphics.Typeface;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import com.galvevik.faultdiagnostics.R;
import com.galvevik.faultdiagnostics.adapter.ElgiSpinnerAdapter;
import com.galvevik.faultdiagnostics.adapter.ElgiSpinnerPdAdapter;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class CalculatorActivity extends AppCompatActivity {

    private View childView;
    private ViewGroup calculatorViewHolder;

    private DecimalFormat df;

    // Raw values as entered: flow, pipe length, internal diameter, unload pressure
    private double B3;
    private double B4;
    private double B5;
    private double B6;

    /*pressure drop*/
    private double pdAdditionalLength;
    private double pdPressureDrop;

    private Typeface verdanaBoldType;
    private Typeface verdanaNormalType;

    private TextView tv1;

    private boolean isValidate;
    private boolean isBack;


    //Pressure Drop
    private EditText pdEdtFlow;
    private Spinner pdFlowSpin;
    /**
     * The spinner positions are saved on each calculation so the input view can restore them.
     */
    private int pdFlowSpinPOS;

    private EditText pdEdtInternalDia;
    private Spinner pdInternalDiaSpin;
    private int pdInternalDiaSpinPOS;

    private EditText pdEdtUnloadPressure;
    private Spinner pdUnloadPressureSpin;
    private int pdUnloadPressureSpinPOS;

    private EditText pdEdtStraightPipeLength;
    private Spinner pdPipeLengthSpin;
    private EditText pdBendEdt1, pdBendEdt2, pdBendEdt3, pdBendEdt4, pdBendEdt5, pdBendEdt6, pdBendEdt7,
            pdBendEdt8, pdBendEdt9;
    private int pdPipeLengthSpinPOS;

    /**
     * pd1 to pd9 hold the raw text of the nine bend quantity fields.
     */
    private String pd1, pd2, pd3, pd4, pd5, pd6, pd7, pd8, pd9;

    private Spinner pdpressureDropResultSpin;

    private ArrayList<CharSequence> pdFlowList;

    private ArrayList<CharSequence> pdLenthList;

    private ArrayList<CharSequence> unitPressureGradedlist;

    //Internal diameter units
    private ArrayList<CharSequence> pdDiaList;

    //Input Pipe Specs
    private ArrayList<CharSequence> bendSpecifications;
    private Spinner spinBendSpecs;
    private int pdBendSpecsPOS;

    private LinearLayout imgContainer1;
    private ImageView bendRefImg;

    private int toggleBend;

    /*Pressure Drop*/
    private void setPressureDropInputView() {

        // The layout is inflated with no parent, so it only gets its layout parameters once it is
        // added to the holder.
        childView = getLayoutInflater().inflate(R.layout.cal_pd_input, null);
        calculatorViewHolder.addView(childView);

        // heading
        tv1 = (TextView) childView.findViewById(R.id.textView0);
        // Fonts are applied to the fields container before the heading is given its own bold
        // typeface, so the heading is not overwritten.
        overrideFonts(this, (ViewGroup) childView.findViewById(R.id.llFields));
        tv1.setTypeface(verdanaBoldType);

        //Inputs
        pdEdtFlow = (EditText) childView.findViewById(R.id.edt_airflow);
        pdEdtInternalDia = (EditText) childView.findViewById(R.id.edt_internal_dia);
        pdEdtUnloadPressure = (EditText) childView.findViewById(R.id.edt_compressor_pressure);
        pdEdtStraightPipeLength = (EditText) childView.findViewById(R.id.edt_pipe_length);

        pdDiaList = new ArrayList<>();
        pdDiaList.add(Html.fromHtml("mm"));
        pdDiaList.add(Html.fromHtml("in"));

        pdFlowSpin = (Spinner) childView.findViewById(R.id.pd_airflow_unit_spin);
        ElgiSpinnerAdapter elgiSpinnerAdapter = new ElgiSpinnerAdapter(this, R.layout.spinner_layout_black, pdFlowList);
        pdFlowSpin.setAdapter(elgiSpinnerAdapter);

        pdInternalDiaSpin = (Spinner) childView.findViewById(R.id.pd_internal_diameter_spin);
        ElgiSpinnerAdapter elgiSpinnerAdapter1 = new ElgiSpinnerAdapter(this, R.layout.spinner_layout_black, pdDiaList);
        pdInternalDiaSpin.setAdapter(elgiSpinnerAdapter1);

        bendSpecifications = new ArrayList<>();
        bendSpecifications.add(Html.fromHtml("DNS 25/NPS 1\""));
        bendSpecifications.add(Html.fromHtml("DNS 40/NPS 1.25\""));
        bendSpecifications.add(Html.fromHtml("DNS 50/NPS 2\""));
        bendSpecifications.add(Html.fromHtml("DNS 80/NPS 3\""));

        // Each array holds nine equivalent lengths, indexed to match bend fields 1 to 9 (index 0
        // goes with pdBendEdt1). Each array is picked by its spinner position in
        // bendSpecifications, so the order of both must stay in step.
        String DN25[] = {"1.5", "0.3", "0.4", "0.5", "1.5", "5.0",
                "0.3", "2.0", "0.5"};
        String DN40[] = {"2.4", "0.5", "0.6", "0.8", "2.4", "8.0",
                "0.5", "3.2", "0.7"};
        String DN50[] = {"3.0", "0.6", "0.8", "1.0", "3.0", "12.0",
                "0.6", "4.0", "1.0"};
        String DN80[] = {"4.8", "1.0", "1.3", "1.6", "4.8", "20.0",
                "1.0", "6.4", "2.0"};

        spinBendSpecs = (Spinner) childView.findViewById(R.id.pd_pipe_specs_spin);
        ElgiSpinnerPdAdapter elgiSpinnerAdapter4 = new ElgiSpinnerPdAdapter(this, R.layout.oil_desnsity_spin, bendSpecifications);
        spinBendSpecs.setAdapter(elgiSpinnerAdapter4);
        spinBendSpecs.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Any position above 2 maps to 3, which matches the DN80 branch in the
                // calculation. The saved position is used to restore the selection when returning
                // from the result.
                if (position == 0) {
                    pdBendSpecsPOS = 0;
                } else if (position == 1) {
                    pdBendSpecsPOS = 1;
                } else if (position == 2) {
                    pdBendSpecsPOS = 2;
                } else {
                    pdBendSpecsPOS = 3;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        pdUnloadPressureSpin = (Spinner) childView.findViewById(R.id.pd_compressor_pressure_unit);
        ElgiSpinnerAdapter elgiSpinnerAdapter2 = new ElgiSpinnerAdapter(this, R.layout.spinner_layout_black, unitPressureGradedlist);
        pdUnloadPressureSpin.setAdapter(elgiSpinnerAdapter2);

        pdPipeLengthSpin = (Spinner) childView.findViewById(R.id.pd_pipe_length_spin);
        ElgiSpinnerAdapter elgiSpinnerAdapter3 = new ElgiSpinnerAdapter(this, R.layout.spinner_layout_black, pdLenthList);
        pdPipeLengthSpin.setAdapter(elgiSpinnerAdapter3);

        bendRefImg = (ImageView) childView.findViewById(R.id.imgView);
        bendRefImg.setImageResource(R.drawable.ic_action_expand);

        imgContainer1 = (LinearLayout) childView.findViewById(R.id.imageContainer);

        final View pdBendView = getLayoutInflater().inflate(R.layout.pd_bends, null);
        imgContainer1.addView(pdBendView);
        // INVISIBLE keeps the table's space in the layout while it is hidden, unlike GONE.
        pdBendView.setVisibility(View.INVISIBLE);

        pdBendEdt1 = (EditText) pdBendView.findViewById(R.id.edt_bendQty1);
        pdBendEdt2 = (EditText) pdBendView.findViewById(R.id.edt_bendQty2);
        pdBendEdt3 = (EditText) pdBendView.findViewById(R.id.edt_bendQty3);
        pdBendEdt4 = (EditText) pdBendView.findViewById(R.id.edt_bendQty4);
        pdBendEdt5 = (EditText) pdBendView.findViewById(R.id.edt_bendQty5);
        pdBendEdt6 = (EditText) pdBendView.findViewById(R.id.edt_bendQty6);
        pdBendEdt7 = (EditText) pdBendView.findViewById(R.id.edt_bendQty7);
        pdBendEdt8 = (EditText) pdBendView.findViewById(R.id.edt_bendQty8);
        pdBendEdt9 = (EditText) pdBendView.findViewById(R.id.edt_bendQty9);

        // 1 means the bend table is collapsed and 2 means it is expanded.
        toggleBend = 1;
        bendRefImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (toggleBend == 1) {
                    toggleBend = 2;
                    bendRefImg.setImageResource(R.drawable.ic_action_collapse);
                    pdBendView.setVisibility(View.VISIBLE);
                } else {
                    toggleBend = 1;
                    bendRefImg.setImageResource(R.drawable.ic_action_expand);
                    pdBendView.setVisibility(View.INVISIBLE);
                }
            }
        });

        // This is cleared every time the input view is rebuilt, so a previous successful run
        // cannot mark new empty input as valid.
        isValidate = false;
        // Spinner selections are restored before the saved values are written back, so each
        // restored number sits beside its original unit.
        if (isBack == true) {

            pdFlowSpin.setSelection(pdFlowSpinPOS);
            pdInternalDiaSpin.setSelection(pdInternalDiaSpinPOS);
            pdUnloadPressureSpin.setSelection(pdUnloadPressureSpinPOS);
            pdPipeLengthSpin.setSelection(pdPipeLengthSpinPOS);
            spinBendSpecs.setSelection(pdBendSpecsPOS);


            setReturnValues("PRESSURE_DROP");
        }

        Button calculate = (Button) childView.findViewById(R.id.cal_calculate);
        calculate.setTypeface(verdanaNormalType);
        calculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // These are cleared on every click so a blank field cannot leave a value from an
                // earlier run in the raw fields.
                B4 = 0;
                B5 = 0;
                B6 = 0;
                B3 = 0;

                // Values converted to the units used by the formula
                double flowRate = 0;
                double internalDia = 0;
                double unloadPressure = 0;
                double pipeLength = 0;

                // The checks are nested, so isValidate becomes true only when all four fields are
                // non-empty. Earlier fields may still be parsed, and their unit positions saved,
                // when a later field is empty.
                if (!pdEdtFlow.getText().toString().equalsIgnoreCase("")) {
                    B3 = Double.valueOf(pdEdtFlow.getText().toString().trim());
                    if (pdFlowSpin.getSelectedItemPosition() == 0) {
                        flowRate = B3;
                        pdFlowSpinPOS = 0;
                    } else if (pdFlowSpin.getSelectedItemPosition() == 1) {
                        // Position 0 is taken as is, and positions 1 and 2 are scaled into the
                        // unit position 0 uses.
                        flowRate = B3 * 0.02831682;
                        pdFlowSpinPOS = 1;
                    } else {
                        flowRate = B3 * 0.06;
                        pdFlowSpinPOS = 2;
                    }

                    if (!pdEdtInternalDia.getText().toString().equalsIgnoreCase("")) {
                        B5 = Double.valueOf(pdEdtInternalDia.getText().toString().trim());
                        if (pdInternalDiaSpin.getSelectedItemPosition() == 0) {
                            internalDia = B5;
                            pdInternalDiaSpinPOS = 0;
                        } else {
                            // The diameter is carried in millimetres. For example, 2 in becomes
                            // 50.8.
                            internalDia = B5 * 25.4;
                            pdInternalDiaSpinPOS = 1;
                        }

                        if (!pdEdtUnloadPressure.getText().toString().equalsIgnoreCase("")) {
                            B6 = Double.valueOf(pdEdtUnloadPressure.getText().toString().trim());
                            if (pdUnloadPressureSpin.getSelectedItemPosition() == 0) {
                                unloadPressure = B6;
                                pdUnloadPressureSpinPOS = 0;
                            } else {
                                // Position 1 is divided by 14.5038 here, and the result view
                                // multiplies by the same factor. This keeps input and output on
                                // the same scale, since both spinners use unitPressureGradedlist.
                                unloadPressure = B6 / 14.5038;
                                pdUnloadPressureSpinPOS = 1;
                            }

                            if (!pdEdtStraightPipeLength.getText().toString().equalsIgnoreCase("")) {
                                B4 = Double.valueOf(pdEdtStraightPipeLength.getText().toString().trim());

                                if (pdPipeLengthSpin.getSelectedItemPosition() == 0) {
                                    pipeLength = B4;
                                    pdPipeLengthSpinPOS = 0;
                                } else if (pdPipeLengthSpin.getSelectedItemPosition() == 1) {
                                    // Position 0 is taken as is, and the other positions are
                                    // scaled into the same unit as position 0.
                                    pipeLength = B4 * 0.0254;
                                    pdPipeLengthSpinPOS = 1;
                                } else {
                                    pipeLength = B4 * 0.30479999;
                                    pdPipeLengthSpinPOS = 2;
                                }

                                isValidate = true;
                            }
                        }
                    }
                }

                if (isValidate) {

                    //Additional Bend Calculation
                    pdAdditionalLength = 0;

                    pd1 = pdBendEdt1.getText().toString().trim();
                    pd2 = pdBendEdt2.getText().toString().trim();
                    pd3 = pdBendEdt3.getText().toString().trim();
                    pd4 = pdBendEdt4.getText().toString().trim();
                    pd5 = pdBendEdt5.getText().toString().trim();
                    pd6 = pdBendEdt6.getText().toString().trim();
                    pd7 = pdBendEdt7.getText().toString().trim();
                    pd8 = pdBendEdt8.getText().toString().trim();
                    pd9 = pdBendEdt9.getText().toString().trim();

                    //DN25
                    if (spinBendSpecs.getSelectedItemPosition() == 0) {
                        // Each bend count is multiplied by its row's equivalent length, and the
                        // products are summed. For example, with DN25, a count of 2 in field 1 and
                        // 1 in field 6 gives 2 * 1.5 + 1 * 5.0 = 8.0. All nine fields must hold a
                        // number, because Double.valueOf throws NumberFormatException on empty
                        // text.
                        pdAdditionalLength = (Double.valueOf(pd1) * Double.valueOf(DN25[0])) + (Double.valueOf(pd2) * Double.valueOf(DN25[1])) +
                                (Double.valueOf(pd3) * Double.valueOf(DN25[2])) + (Double.valueOf(pd4) * Double.valueOf(DN25[3])) +
                                (Double.valueOf(pd5) * Double.valueOf(DN25[4])) + (Double.valueOf(pd6) * Double.valueOf(DN25[5])) +
                                (Double.valueOf(pd7) * Double.valueOf(DN25[6])) + (Double.valueOf(pd8) * Double.valueOf(DN25[7])) +
                                (Double.valueOf(pd9) * Double.valueOf(DN25[8]));

                        //DN40
                    } else if (spinBendSpecs.getSelectedItemPosition() == 1) {
                        pdAdditionalLength = (Double.valueOf(pd1) * Double.valueOf(DN40[0])) + (Double.valueOf(pd2) * Double.valueOf(DN40[1])) +
                                (Double.valueOf(pd3) * Double.valueOf(DN40[2])) + (Double.valueOf(pd4) * Double.valueOf(DN40[3])) +
                                (Double.valueOf(pd5) * Double.valueOf(DN40[4])) + (Double.valueOf(pd6) * Double.valueOf(DN40[5])) +
                                (Double.valueOf(pd7) * Double.valueOf(DN40[6])) + (Double.valueOf(pd8) * Double.valueOf(DN40[7])) +
                                (Double.valueOf(pd9) * Double.valueOf(DN40[8]));

                        //DN50
                    } else if (spinBendSpecs.getSelectedItemPosition() == 2) {
                        pdAdditionalLength = (Double.valueOf(pd1) * Double.valueOf(DN50[0])) + (Double.valueOf(pd2) * Double.valueOf(DN50[1])) +
                                (Double.valueOf(pd3) * Double.valueOf(DN50[2])) + (Double.valueOf(pd4) * Double.valueOf(DN50[3])) +
                                (Double.valueOf(pd5) * Double.valueOf(DN50[4])) + (Double.valueOf(pd6) * Double.valueOf(DN50[5])) +
                                (Double.valueOf(pd7) * Double.valueOf(DN50[6])) + (Double.valueOf(pd8) * Double.valueOf(DN50[7])) +
                                (Double.valueOf(pd9) * Double.valueOf(DN50[8]));

                        //DN80
                    } else {
                        pdAdditionalLength = (Double.valueOf(pd1) * Double.valueOf(DN80[0])) + (Double.valueOf(pd2) * Double.valueOf(DN80[1])) +
                                (Double.valueOf(pd3) * Double.valueOf(DN80[2])) + (Double.valueOf(pd4) * Double.valueOf(DN80[3])) +
                                (Double.valueOf(pd5) * Double.valueOf(DN80[4])) + (Double.valueOf(pd6) * Double.valueOf(DN80[5])) +
                                (Double.valueOf(pd7) * Double.valueOf(DN80[6])) + (Double.valueOf(pd8) * Double.valueOf(DN80[7])) +
                                (Double.valueOf(pd9) * Double.valueOf(DN80[8]));
                    }

                    // This rounds through df's pattern, so df must produce text that
                    // Double.valueOf can parse back.
                    pdAdditionalLength = Double.valueOf(df.format(pdAdditionalLength));

                    //Pressure Drop Calculation
                    pdPressureDrop = Math.pow(flowRate / 60.0, 1.85) * 1.6 * (pipeLength + pdAdditionalLength) * 1E08 / (Math.pow(internalDia, 5.0) * unloadPressure);
                    setCalculatorChildView(1108);
                } else {
                    Toast.makeText(CalculatorActivity.this, "Please enter all values", Toast.LENGTH_SHORT).show();
                }
            }
        });

        Button reset = (Button) childView.findViewById(R.id.cal_reset);
        reset.setTypeface(verdanaNormalType);

        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With isBack false, the rebuilt input view skips restoring the previous
                // selections and values.
                isBack = false;
                setCalculatorChildView(1102);
            }
        });
    }

    private void setPressureDropResultView() {

        childView = getLayoutInflater().inflate(R.layout.cal_pd_result, null);
        calculatorViewHolder.addView(childView);

        // heading
        tv1 = (TextView) childView.findViewById(R.id.textView0);
        overrideFonts(this, (ViewGroup) childView.findViewById(R.id.llFields));
        tv1.setTypeface(verdanaBoldType);

        final TextView pdTextView = (TextView) childView.findViewById(R.id.pressureDrop);
        pdTextView.setText(df.format(pdPressureDrop));

        pdpressureDropResultSpin = (Spinner) childView.findViewById(R.id.pressure_drop_result_spin);
        ElgiSpinnerAdapter elgiSpinnerAdapter4 = new ElgiSpinnerAdapter(this, R.layout.spinner_layout_black, unitPressureGradedlist);
        pdpressureDropResultSpin.setAdapter(elgiSpinnerAdapter4);
        pdpressureDropResultSpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // pdPressureDrop always stays in the position-0 unit, and this listener only
                // changes what is shown.
                double pd = Double.valueOf(pdPressureDrop);
                if (position == 0) {
                    pdTextView.setText(df.format(pd));
                } else {
                    pdTextView.setText(df.format(pd * 14.5038));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        TextView edit = (TextView) childView.findViewById(R.id.edit_input);
        edit.setTypeface(verdanaBoldType);

        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With isBack true, the rebuilt input view restores the last spinner positions and
                // entered values.
                isBack = true;
                setCalculatorChildView(1102);
            }
        });

    }

}
