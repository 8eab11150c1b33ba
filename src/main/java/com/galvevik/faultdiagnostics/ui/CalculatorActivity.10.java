package com.galvevik.faultdiagnostics.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import com.galvevik.faultdiagnostics.R;
import com.galvevik.faultdiagnostics.adapter.ElgiSpinnerAdapter;
import com.galvevik.faultdiagnostics.dto.ductingRefTable;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class CalculatorActivity extends AppCompatActivity {

    private View childView;
    private Context context;
    // Calculator Variables
    private double B5, B6, B7, B11;
    private String modelTxtAutoFill, model;

    private LinearLayout imgContainer1, imgContainer2;
    private Spinner ductingAirFlowSpin, ductingA1Spin, ductingB1spin, ductingL1spin, ductingH1spin, ductingdL1spin, ductingRoomTempspin, ductingAmbientTempspin;
    private EditText ductingL1, ductingH1, ductingdL1, ductingRoomTemp, ductingAmbientTemp;
    private double AB8, AB9, AB10, B8, B9, B10, ductingDeltaT, ductingStaticPresure, AB12, AB13, B12, B13;
    private Typeface verdanaNormalType;
    private String kf;
    private TextView ductingAirFlow, ductingA1, ductingB1;
    private ImageView ductingRefImg, kRefImg, imageView1;
    private int toggleDucting, toggleK, modelSpinABpos, kfSpinIndex, ductingAirFlowSpinPOS, ductingA1SpinPOS, ductingB1spinPOS, ductingL1spinPOS, ductingH1spinPOS, ductingdL1spinPOS, ductingRoomTempspinPOS, ductingAmbientTempspinPOS;
    private ductingRefTable ductingTable;
    private String[] values;
    private boolean isBack, isValidate;
    private DecimalFormat df3;
    private ScrollView scrollK;
    private ArrayList<CharSequence> unitTempList, unitLengthList, unitLargeFlowList;

    /**
     * Builds the AB ducting calculator inside calFrame and wires the model lookup, unit spinners,
     * reference-image toggles, and the calculate and reset buttons. The buttons come from
     * childView, not abView, so childView, context and the three unit lists must already be set
     * before this runs.
     */
    private void setDuctingABview(FrameLayout calFrame) {
        Log.d("VIEW IS : ", "AB VIEW");
        final View abView = getLayoutInflater().inflate(R.layout.ducting_ab_layout, null);
        ductingTable = new ductingRefTable();
        ArrayList<CharSequence> modelList = ductingTable.getModelsAB();
        ElgiSpinnerAdapter sp2 = new ElgiSpinnerAdapter(CalculatorActivity.this, R.layout.spinner_layout_black, modelList);
        Spinner ductingModelAB = abView.findViewById(R.id.model_spinner);
        ductingModelAB.setAdapter(sp2);

        calFrame.addView(abView);
        // Whole numbers only, grouped by thousands and always rounded up. For example, 500 at A1
        // index 3 gives 0.5, which shows as "1".
        df3 = new DecimalFormat("####,###,###");
        df3.setRoundingMode(RoundingMode.CEILING);

        ductingAirFlow = (TextView) abView.findViewById(R.id.edt_airflow);
        ductingA1 = (TextView) abView.findViewById(R.id.edt_a1);
        ductingB1 = (TextView) abView.findViewById(R.id.edt_b1);
        ductingL1 = (EditText) abView.findViewById(R.id.edt_l1);
        ductingH1 = (EditText) abView.findViewById(R.id.edt_h1);
        ductingdL1 = abView.findViewById(R.id.edt_dl1);
        ductingRoomTemp = (EditText) abView.findViewById(R.id.edt_room_temperature);
        ductingAmbientTemp = (EditText) abView.findViewById(R.id.edt_ambient_temperature);

        // LargeFLow Spinner
        ductingAirFlowSpin = abView.findViewById(R.id.ducting_airflow_unit_spinner);
        ElgiSpinnerAdapter adapter1 = new ElgiSpinnerAdapter(this, R.layout.spinner_layout_black, unitLargeFlowList);
        ductingAirFlowSpin.setAdapter(adapter1);

        // A1 SPINNER
        ductingA1Spin = abView.findViewById(R.id.ducting_a1_unit_spinner);
        ElgiSpinnerAdapter adapter2 = new ElgiSpinnerAdapter(this, R.layout.spinner_layout_black, unitLengthList);
        ductingA1Spin.setAdapter(adapter2);

        // B1 spinner.
        ductingB1spin = abView.findViewById(R.id.ducting_b1_unit_spinner);
        ElgiSpinnerAdapter adapter3 = new ElgiSpinnerAdapter(this, R.layout.spinner_layout_black, unitLengthList);
        ductingB1spin.setAdapter(adapter3);

        // On a fresh entry the model defaults to the first table row. On return, the saved
        // position is restored so the model matches the spinner.
        if (!isBack) {
            model = getModel("AB", 0);
            modelSpinABpos = 0;
        } else {
            ductingModelAB.setSelection(modelSpinABpos);
            model = getModel("AB", modelSpinABpos);
        }

        ductingModelAB.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                model = getModel("AB", i);
                modelSpinABpos = i;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        TextView confirm = abView.findViewById(R.id.confirm);
        // Unit spinners go back to index 0 before the table values are written, so the shown text
        // and B5 to B7 agree on the base unit.
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("Model AB IS : ", model);
                int num = ductingTable.getIndexAB(model);
                Log.d("NUMM: ", String.valueOf(num));
                values = ductingTable.getTableValuesAB(num);
                ductingAirFlowSpin.setSelection(0);
                ductingA1Spin.setSelection(0);
                ductingB1spin.setSelection(0);
                ductingAirFlow.setText(values[0]);
                // B5 to B7 keep the table values in the base unit. The unit spinners below change
                // only the displayed text, never these fields.
                B5 = Double.valueOf(values[0]);
                ductingA1.setText(values[1]);
                B6 = Double.valueOf(values[1]);
                ductingB1.setText(values[2]);
                B7 = Double.valueOf(values[2]);
            }
        });

        ductingAirFlowSpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Every conversion starts from B5, not from the text on screen, so switching units
                // back and forth does not compound the rounding.
                Double val = B5;
                if (i == 0) {
                    ductingAirFlow.setText(String.valueOf(val));
                    ductingAirFlowSpinPOS = 0;
                } else if (i == 1) {
                    ductingAirFlow.setText(df3.format((val) * 35.315));
                    ductingAirFlowSpinPOS = 1;
                } else {
                    ductingAirFlow.setText(df3.format((val) * 1000.001));
                    ductingAirFlowSpinPOS = 2;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        ductingA1Spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Double val = B6;
                if (i == 0) {
                    ductingA1.setText(String.valueOf(val));
                    ductingA1SpinPOS = 0;
                } else if (i == 1) {
                    // Index 1 multiplies by 39.37019/1000, index 2 by 3.28084/1000, and index 3
                    // divides by 1000. For example, 500 at index 1 gives 19.685, which shows as
                    // "20".
                    ductingA1.setText(df3.format((val) * 39.37019 / 1000));
                    ductingA1SpinPOS = 1;
                } else if (i == 2) {
                    ductingA1.setText(df3.format((val) * 3.28084 / 1000));
                    ductingA1SpinPOS = 2;
                } else {
                    ductingA1.setText(df3.format((val) / 1000));
                    ductingA1SpinPOS = 3;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        ductingB1spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Double val = B7;
                if (i == 0) {
                    ductingB1.setText(String.valueOf(val));
                    ductingB1spinPOS = 0;
                } else if (i == 1) {
                    ductingB1.setText(df3.format((val) * 39.37019 / 1000));
                    ductingB1spinPOS = 1;
                } else if (i == 2) {
                    ductingB1.setText(df3.format((val) * 3.28084 / 1000));
                    ductingB1spinPOS = 2;
                } else {
                    ductingB1.setText(df3.format((val) / 1000));
                    ductingB1spinPOS = 3;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        ductingL1spin = abView.findViewById(R.id.ducting_l1_unit);
        ElgiSpinnerAdapter adapter4 = new ElgiSpinnerAdapter(this, R.layout.spinner_layout_black, unitLengthList);
        ductingL1spin.setAdapter(adapter4);
        ductingH1spin = abView.findViewById(R.id.ducting_h1_unit_spinner);
        ElgiSpinnerAdapter adapter5 = new ElgiSpinnerAdapter(this, R.layout.spinner_layout_black, unitLengthList);
        ductingH1spin.setAdapter(adapter5);
        ductingdL1spin = abView.findViewById(R.id.ducting_dl1_unit_spinner);
        ElgiSpinnerAdapter adapter6 = new ElgiSpinnerAdapter(this, R.layout.spinner_layout_black, unitLengthList);
        ductingdL1spin.setAdapter(adapter6);
        ductingRoomTempspin = abView.findViewById(R.id.ducting_room_temperature_unit_spinner);
        ElgiSpinnerAdapter adapter7 = new ElgiSpinnerAdapter(this, R.layout.spinner_layout_black, unitTempList);
        ductingRoomTempspin.setAdapter(adapter7);
        ductingAmbientTempspin = abView.findViewById(R.id.ducting_ambient_temperature_unit_spinner);
        ElgiSpinnerAdapter adapter8 = new ElgiSpinnerAdapter(this, R.layout.spinner_layout_black, unitTempList);
        ductingAmbientTempspin.setAdapter(adapter8);

        // 2 means the reference content is shown and 1 means it is hidden. Both start at 2 because
        // both containers are filled below.
        toggleDucting = toggleK = 2;
        Spinner k = abView.findViewById(R.id.spin_kfactor);
        ArrayAdapter<CharSequence> arrayAdapter = ArrayAdapter.createFromResource(context, R.array.k_factor, R.layout.spinner_layout_red);
        k.setAdapter(arrayAdapter);

        isValidate = false;

        // Reference image for the AB view, shown expanded by default
        ductingRefImg = (ImageView) abView.findViewById(R.id.ducting_expander);
        ductingRefImg.setImageResource(R.drawable.ic_action_expand);
        imgContainer1 = abView.findViewById(R.id.imageContainer);
        imageView1 = new ImageView(this);
        imageView1.setImageResource(R.drawable.layout_illustration);
        ductingRefImg.setImageResource(R.drawable.ic_action_collapse);
        imgContainer1.addView(imageView1);

        ductingRefImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (toggleDucting == 1) {
                    toggleDucting = 2;
                    ductingRefImg.setImageResource(R.drawable.ic_action_collapse);
                    imageView1.setImageResource(R.drawable.layout_illustration);
                    // A view that still has a parent cannot be added again, so the container is
                    // emptied before imageView1 goes back in.
                    imgContainer1.removeAllViews();
                    imgContainer1.addView(imageView1);
                } else {
                    toggleDucting = 1;
                    ductingRefImg.setImageResource(R.drawable.ic_action_expand);
                    imgContainer1.removeAllViews();
                }
            }
        });
        k.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // kf is parsed with Double.valueOf on calculate, so every entry in
                // R.array.k_factor must be numeric text.
                kf = adapterView.getSelectedItem().toString();
                kfSpinIndex = i;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        kRefImg = abView.findViewById(R.id.kfactor_img);
        kRefImg.setImageResource(R.drawable.ic_action_expand);
        imgContainer2 = abView.findViewById(R.id.imageContainerKF);
        // Inflated once and reused on every toggle, so the same view instance is re-added each
        // time.
        final View kview = getLayoutInflater().inflate(R.layout.ducting_reference_layout, null);
        imgContainer2.addView(kview);
        imgContainer2.setVisibility(View.VISIBLE);

        scrollK = abView.findViewById(R.id.scrollView);
        scrollK.setVerticalScrollbarPosition(70);

        kRefImg.setImageResource(R.drawable.ic_action_collapse);
        kRefImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (toggleK == 1) {
                    toggleK = 2;
                    kRefImg.setImageResource(R.drawable.ic_action_collapse);
                    imgContainer2.removeAllViews();
                    imgContainer2.addView(kview);
                    imgContainer2.setVisibility(View.VISIBLE);
                    scrollK = abView.findViewById(R.id.scrollView);
                    scrollK.setVerticalScrollbarPosition(70);
                } else {
                    toggleK = 1;
                    kRefImg.setImageResource(R.drawable.ic_action_expand);
                    imgContainer2.removeAllViews();
                }
            }
        });
        // Restores the unit positions saved by the previous calculation, so returning to this
        // screen shows the same selections.
        if (isBack) {
            ductingModelAB.setSelection(modelSpinABpos);
            k.setSelection(kfSpinIndex);
            ductingL1spin.setSelection(ductingL1spinPOS);
            ductingH1spin.setSelection(ductingH1spinPOS);
            ductingdL1spin.setSelection(ductingdL1spinPOS);
            ductingdL1spin.setSelection(ductingdL1spinPOS);
            ductingRoomTempspin.setSelection(ductingRoomTempspinPOS);
            ductingAmbientTempspin.setSelection(ductingAmbientTempspinPOS);
            setReturnValues("DUCTING");
        }
        Button calculate = (Button) childView.findViewById(R.id.cal_calculate);
        calculate.setTypeface(verdanaNormalType);
        calculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Airflow, A1 and B1 are read back from the text currently displayed, not from the
                // stored fields.
                B5 = Double.valueOf(ductingAirFlow.getText().toString());
                B6 = Double.valueOf(ductingA1.getText().toString());
                B7 = Double.valueOf(ductingB1.getText().toString());
                B11 = Double.valueOf(kf);
                // Each field is parsed only when every field before it is non-empty. isValidate
                // becomes true only after all five are filled and none of airflow, A1 or B1 is
                // zero.
                if (!ductingL1.getText().toString().equalsIgnoreCase("")) {
                    AB8 = Double.valueOf(ductingL1.getText().toString());
                    // Lengths are brought into the index-0 unit. Index 1 multiplies by 25.4, index
                    // 2 by about 304.8, and index 3 by 1000. For example, 10 at index 2 gives
                    // about 3048.
                    if (ductingL1spin.getSelectedItemPosition() == 0) {
                        B8 = AB8;
                        ductingL1spinPOS = 0;
                    } else if (ductingL1spin.getSelectedItemPosition() == 1) {
                        B8 = AB8 * 0.0254 * 1000;
                        ductingL1spinPOS = 1;
                    } else if (ductingL1spin.getSelectedItemPosition() == 2) {
                        B8 = AB8 * 0.30479999 * 1000;
                        ductingL1spinPOS = 2;
                    } else {
                        B8 = AB8 * 1000;
                        ductingL1spinPOS = 3;
                    }
                    if (!ductingH1.getText().toString().equalsIgnoreCase("")) {
                        AB9 = Double.valueOf(ductingH1.getText().toString());
                        if (ductingH1spin.getSelectedItemPosition() == 0) {
                            B9 = AB9;
                            ductingH1spinPOS = 0;
                        } else if (ductingH1spin.getSelectedItemPosition() == 1) {
                            B9 = AB9 * 0.0254 * 1000;
                            ductingH1spinPOS = 1;
                        } else if (ductingH1spin.getSelectedItemPosition() == 2) {
                            B9 = AB9 * 0.30479999 * 1000;
                            ductingH1spinPOS = 2;
                        } else {
                            B9 = AB9 * 1000;
                            ductingH1spinPOS = 3;
                        }
                        if (!ductingdL1.getText().toString().equalsIgnoreCase("")) {
                            AB10 = Double.valueOf(ductingdL1.getText().toString());

                            if (ductingdL1spin.getSelectedItemPosition() == 0) {
                                B10 = AB10;
                                ductingdL1spinPOS = 0;
                            } else if (ductingdL1spin.getSelectedItemPosition() == 1) {
                                B10 = AB10 * 0.0254 * 1000;
                                ductingdL1spinPOS = 1;
                            } else if (ductingdL1spin.getSelectedItemPosition() == 2) {
                                B10 = AB10 * 0.30479999 * 1000;
                                ductingdL1spinPOS = 2;
                            } else {
                                B10 = AB10 * 1000;
                                ductingdL1spinPOS = 3;
                            }
                            if (!ductingRoomTemp.getText().toString().equalsIgnoreCase("")) {
                                AB12 = Double.parseDouble(ductingRoomTemp.getText().toString());
                                // Index 1 is converted to the index-0 scale with (x - 32) * 5 / 9.
                                // For example, 212 gives 100.
                                if (ductingRoomTempspin.getSelectedItemPosition() == 0) {
                                    B12 = AB12;
                                    ductingRoomTempspinPOS = 0;
                                } else {
                                    B12 = (AB12 - 32) * 5 / 9;
                                    ductingRoomTempspinPOS = 1;
                                }

                                if (!ductingAmbientTemp.getText().toString().equalsIgnoreCase("")) {
                                    AB13 = Double.valueOf(ductingAmbientTemp.getText().toString());
                                    if (ductingAmbientTempspin.getSelectedItemPosition() == 0) {
                                        B13 = AB13;
                                        ductingAmbientTempspinPOS = 0;
                                    } else {
                                        B13 = (AB13 - 32) * 5 / 9;
                                        ductingAmbientTempspinPOS = 1;
                                    }
                                    // The non-short-circuit OR still rejects the input when any
                                    // one of the three values is zero.
                                    isValidate = !(B5 == 0 | B6 == 0 | B7 == 0);
                                }
                            }
                        }
                    }
                }
                if (isValidate) {
                    double spA, spB, spB1, spB2, spC;
                    // Friction loss over straight length plus bends, divided by the equivalent-diameter term
                    spA = (Math.pow((B5 / 3600), 1.852) * 0.022243 * (B8 + B10)) / 1000;
                    // The cube of B6*B7 over B6+B7, raised to 0.2, then scaled by 1.26/1000 and
                    // raised to 4.973. For example, B6 = B7 = 500 gives about 0.549 before the
                    // final power.
                    spB = (Math.pow(((Math.pow((B6 * B7), 3))) / (B6 + B7), 0.2) * 1.26) / 1000;
                    spB = Math.pow(spB, 4.973);
                    spB2 = B9 * 10.47708 / 1000;
                    // Squared air velocity in the duct
                    spB1 = Math.pow((B5 / 3600) / ((B6 * B7)/1000000), 2);
                    // With spB1 = 100, this gives B11 * 53.4.
                    spC = B11 * ((spB1 / 2) * 1.068);

                    // By this point both temperatures are in the index-0 scale, so their
                    // difference is too.
                    ductingDeltaT = B12 - B13;
                    ductingStaticPresure = spA / spB + spB2 + spC + spB1 * 1.068 / 2 * 1.0 - spB1 / 2 * 1.068;
                    Log.d("STATIC IS :", String.valueOf(ductingStaticPresure));
                    setCalculatorChildView(1109);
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
                // Clears the return state and the stored table values, so the rebuilt view starts
                // from the first model with nothing filled in.
                isBack = false;
                modelTxtAutoFill = "";
                B5 = B6 = B7 = 0;
                setCalculatorChildView(1103);
            }
        });
    }
}
