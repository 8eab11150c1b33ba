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
    private double AB10;
    private double AB12;
    private double AB13;
    private double AB8;
    private double AB9;
    private double B10;
    private double B11;
    private double B12;
    private double B13;
    private double B5;
    private double B6;
    private double B7;
    private double B8;
    private double B9;
    private View childView;
    private Context context;
    private DecimalFormat df3;
    private TextView ductingA1;
    private Spinner ductingA1Spin;
    private int ductingA1SpinPOS;
    private TextView ductingAirFlow;
    private Spinner ductingAirFlowSpin;
    private int ductingAirFlowSpinPOS;
    private EditText ductingAmbientTemp;
    private Spinner ductingAmbientTempspin;
    private int ductingAmbientTempspinPOS;
    private TextView ductingB1;
    private Spinner ductingB1spin;
    private int ductingB1spinPOS;
    private double ductingDeltaT;
    private EditText ductingH1;
    private Spinner ductingH1spin;
    private int ductingH1spinPOS;
    private EditText ductingL1;
    private Spinner ductingL1spin;
    private int ductingL1spinPOS;
    private ImageView ductingRefImg;
    private EditText ductingRoomTemp;
    private Spinner ductingRoomTempspin;
    private int ductingRoomTempspinPOS;
    private double ductingStaticPresure;
    private ductingRefTable ductingTable;
    private EditText ductingdL1;
    private Spinner ductingdL1spin;
    private int ductingdL1spinPOS;
    private ImageView imageView1;
    private LinearLayout imgContainer1;
    private LinearLayout imgContainer2;
    private boolean isBack;
    private boolean isValidate;
    private ImageView kRefImg;
    private String kf;
    private int kfSpinIndex;
    private String model;
    private int modelSpinEGpos;
    private int modelSpinOFpos;
    private String modelTxtAutoFill;
    private ScrollView scrollK;
    private int toggleDucting;
    private int toggleK;
    private ArrayList<CharSequence> unitLargeFlowList;
    private ArrayList<CharSequence> unitLengthList;
    private ArrayList<CharSequence> unitTempList;
    private String[] values;
    private Typeface verdanaNormalType;

    /**
     * Builds the ducting calculator inside mainContainer. It wires model lookup, unit conversion
     * for every input, the two expandable reference panels, and the calculate and reset buttons.
     * unitLargeFlowList, unitLengthList, unitTempList and context must be set before this is
     * called.
     */
    private void setDuctingEGview(final FrameLayout mainContainer)
    {
        final View childEGView = getLayoutInflater().inflate(R.layout.ducting_eg_layout, null);
        ductingTable = new ductingRefTable();
        ArrayList<CharSequence> modelList = ductingTable.getModelsEG();

        ElgiSpinnerAdapter modelSpinnerAdapter = new ElgiSpinnerAdapter(this, R.layout.spinner_layout_black, modelList);
        Spinner  modelSpinner = (Spinner) childEGView.findViewById(R.id.model_spinner);
        modelSpinner.setAdapter(modelSpinnerAdapter);
        mainContainer.addView(childEGView);

        /*DISPLAY DECIMAL VALUE WITHOUT .0 */
        df3 = new DecimalFormat("####,###,###");
        // CEILING makes every converted value round up to the next whole number. The pattern adds
        // group separators, so 12345.2 is shown as "12,346".
        df3.setRoundingMode(RoundingMode.CEILING);

        ductingAirFlow = (TextView)childEGView.findViewById(R.id.edt_airflow);
        ductingA1 = (TextView)childEGView.findViewById(R.id.edt_a1);
        ductingB1 = (TextView)childEGView.findViewById(R.id.edt_b1);
        ductingL1 =(EditText)childEGView.findViewById(R.id.edt_l1);
        ductingH1 =(EditText)childEGView.findViewById(R.id.edt_h1);
        ductingdL1 =(EditText)childEGView.findViewById(R.id.edt_dl1);
        ductingRoomTemp =(EditText)childEGView.findViewById(R.id.edt_room_temperature);
        ductingAmbientTemp =(EditText)childEGView.findViewById(R.id.edt_ambient_temperature);


        ductingAirFlowSpin=(Spinner)childEGView.findViewById(R.id.ducting_airflow_unit_spinner);
        ElgiSpinnerAdapter unitLargeFlowSpinnerAdapter = new ElgiSpinnerAdapter(this, R.layout.spinner_layout_black, unitLargeFlowList);
        ductingAirFlowSpin.setAdapter(unitLargeFlowSpinnerAdapter);

        ductingA1Spin=(Spinner)childEGView.findViewById(R.id.ducting_a1_unit_spinner);
        ElgiSpinnerAdapter unitLengthSpinnerAdapter = new ElgiSpinnerAdapter(this, R.layout.spinner_layout_black, unitLengthList);
        ductingA1Spin.setAdapter(unitLengthSpinnerAdapter);

        ductingB1spin=(Spinner)childEGView.findViewById(R.id.ducting_b1_unit_spinner);
        unitLengthSpinnerAdapter = new ElgiSpinnerAdapter(this, R.layout.spinner_layout_black, unitLengthList);
        ductingB1spin.setAdapter(unitLengthSpinnerAdapter);

        Log.d("EG SPIN POS :",String.valueOf(modelSpinEGpos));
        /*RESTORE SELECTED MODEL WHEN COMING BACK*/
        if(isBack)
        {
            /*KEEP TRACK SPINNER POSITION */
            modelSpinner.setSelection(modelSpinEGpos);
            model=getModel("EG",modelSpinEGpos);
        }
        else
        {
            model=getModel("EG",0);
            modelSpinOFpos=0;
        }
        Log.d("MODEL EG :",model);

        modelSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Log.d("SPINNER :","EG");
                // The model and its position are both kept so the selection can be restored on
                // return. setSelection on a rebuild also ends up here.
                model = getModel("EG",i);
                modelSpinEGpos = i;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        /* POPULATE FIELDS AND SPINNERS ON CONFIRM BUTTON EVENT*/
        TextView ductingButton=(TextView) childEGView.findViewById(R.id.confirm);
        ductingButton.setOnClickListener(new View.OnClickListener() {

            /*AFTER ON CLIK*/
            public void onClick(View v)
            {
                int index=ductingTable.getIndex(model);
                // values[0], [1] and [2] are airflow, A and B, and each must parse as a number.
                values = ductingTable.getTableValues(index);
                // Spinners go back to position 0 so the table values are shown in their base unit.
                // Any listener this triggers runs after this handler has returned, so it reads the
                // new B5, B6 and B7 set below.
                ductingAirFlowSpin.setSelection(0);
                ductingA1Spin.setSelection(0);
                ductingB1spin.setSelection(0);

                ductingAirFlow.setText(values[0]);
                B5=Double.valueOf(values[0]);

                ductingA1.setText(values[1]);
                B6=Double.valueOf(values[1]);

                ductingB1.setText(values[2]);
                B7=Double.valueOf(values[2]);
            }
        });

        /*CHANGE VALUE ON DIFFERENT UNIT ON AIR FLOW SPINNER */
        ductingAirFlowSpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Double temp;
                // The conversion always starts from the stored B5, never from the shown text, so
                // switching units back and forth does not compound the conversion.
                temp=B5;
                if (position==0) {

                    // Position 0 shows the stored value unformatted, for example "100.0". Other
                    // positions go through df3 and show whole numbers only.
                    ductingAirFlow.setText(String.valueOf(temp));
                    ductingAirFlowSpinPOS=0;
                } else if (position==1) {
                    // 35.315 is the number of cubic feet in a cubic metre.
                    temp = temp * (35.315);
                    ductingAirFlow.setText(df3.format(temp));
                    ductingAirFlowSpinPOS=1;
                }
                else
                {
                    temp = temp * (1000.001);
                    ductingAirFlow.setText(df3.format(temp));
                    ductingAirFlowSpinPOS=2;
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        /*CHANGE VALUE ON DIFFERENT UNIT ON CALCULTATE A AREA SPINNER */
        ductingA1Spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                Double temp;
                temp=B6;
                if (position==0) {
                    ductingA1.setText(String.valueOf(temp));
                    ductingA1SpinPOS=0;
                } else if (position==1) {
                    // 39.37019 / 1000 per mm gives inches. For example, 100 mm becomes 3.937,
                    // which df3 rounds up to 4.
                    temp = temp * 39.37019;
                    temp=temp/1000;
                    ductingA1.setText(df3.format(temp));
                    ductingA1SpinPOS=1;
                }
                else if (position == 2)
                {
                    //from mm to ft
                    temp = temp * 3.28084;
                    temp=temp/1000;
                    ductingA1.setText(df3.format(temp));
                    ductingA1SpinPOS=2;
                }
                else
                {
                    ductingA1SpinPOS=3;
                    temp = temp/1000;
                    ductingA1.setText(df3.format(temp));
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        /*CHANGE VALUE ON DIFFERENT UNIT ON CALCULTATE B AREA SPINNER */
        ductingB1spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Double temp;
                temp=B7;
                if (position==0) {
                    ductingB1.setText(String.valueOf(temp));
                    ductingB1spinPOS=0;
                } else if (position==1) {
                    //from mm to inch
                    temp = temp * 39.37019;
                    temp=temp/1000;
                    ductingB1.setText(df3.format(temp));
                    ductingB1spinPOS=1;
                }
                else if (position == 2)
                {
                    //from mm to ft
                    temp = temp * 3.28084;
                    temp=temp/1000;
                    ductingB1.setText(df3.format(temp));
                    ductingB1spinPOS=2;
                }
                else
                {
                    temp=temp/1000;
                    ductingB1.setText(df3.format(temp));
                    ductingB1spinPOS=3;
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        ductingL1spin=(Spinner)childEGView.findViewById(R.id.ducting_l1_unit);
        unitLengthSpinnerAdapter = new ElgiSpinnerAdapter(this, R.layout.spinner_layout_black, unitLengthList);
        ductingL1spin.setAdapter(unitLengthSpinnerAdapter);

        ductingH1spin=(Spinner)childEGView.findViewById(R.id.ducting_h1_unit_spinner);
        unitLengthSpinnerAdapter = new ElgiSpinnerAdapter(this, R.layout.spinner_layout_black, unitLengthList);
        ductingH1spin.setAdapter(unitLengthSpinnerAdapter);

        ductingdL1spin=(Spinner)childEGView.findViewById(R.id.ducting_dl1_unit_spinner);
        unitLengthSpinnerAdapter = new ElgiSpinnerAdapter(this, R.layout.spinner_layout_black, unitLengthList);
        ductingdL1spin.setAdapter(unitLengthSpinnerAdapter);

        ductingRoomTempspin=(Spinner)childEGView.findViewById(R.id.ducting_room_temperature_unit_spinner);
        ElgiSpinnerAdapter unitTempSpinnerAdapter = new ElgiSpinnerAdapter(this, R.layout.spinner_layout_black, unitTempList);
        ductingRoomTempspin.setAdapter(unitTempSpinnerAdapter);

        ductingAmbientTempspin=(Spinner)childEGView.findViewById(R.id.ducting_ambient_temperature_unit_spinner);
        unitTempSpinnerAdapter = new ElgiSpinnerAdapter(this, R.layout.spinner_layout_black, unitTempList);
        ductingAmbientTempspin.setAdapter(unitTempSpinnerAdapter);

        toggleDucting=2;
        toggleK=2;

        Spinner kfactorspin=(Spinner)childEGView.findViewById(R.id.spin_kfactor);
        ArrayAdapter<CharSequence> kfSpinnerAdapter = ArrayAdapter.createFromResource(context, R.array.k_factor, R.layout.spinner_layout_red);
        kfactorspin.setAdapter(kfSpinnerAdapter);

        isValidate=false;

        /*IMAGE EXPANDABLE*/
        ductingRefImg=(ImageView) childEGView.findViewById(R.id.ducting_expander);
        ductingRefImg.setImageResource(R.drawable.ic_action_expand);

        imgContainer1 = (LinearLayout)childEGView.findViewById(R.id.imageContainer);
        imageView1=new ImageView(this);
        imageView1.setImageResource(R.drawable.layout_illustration);

        ductingRefImg.setImageResource(R.drawable.ic_action_collapse);
        imgContainer1.addView(imageView1);
        ductingRefImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // toggleDucting is 2 while the illustration is shown and 1 while it is hidden. It
                // starts at 2 because the image is already added above.
                if (toggleDucting == 1) {
                    toggleDucting = 2;
                    ductingRefImg.setImageResource(R.drawable.ic_action_collapse);
                    imageView1.setImageResource(R.drawable.layout_illustration);
                    imgContainer1.removeAllViews();
                    imgContainer1.addView(imageView1);

                } else {
                    toggleDucting = 1;
                    ductingRefImg.setImageResource(R.drawable.ic_action_expand);
                    imgContainer1.removeAllViews();
                }
            }
        });

        /*KEEP TRACK SPINNER POSITION*/
        kfactorspin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                kf = parent.getSelectedItem().toString();
                kfSpinIndex=position;
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        /*IMAGE EXPANDABLE*/
        kRefImg=(ImageView) childEGView.findViewById(R.id.kfactor_img);
        kRefImg.setImageResource(R.drawable.ic_action_expand);
        imgContainer2 = (LinearLayout)childEGView.findViewById(R.id.imageContainerKF);
        final View kview = getLayoutInflater().inflate(R.layout.ducting_reference_layout, null);

        imgContainer2.addView(kview);
        imgContainer2.setVisibility(View.VISIBLE);
        scrollK = (ScrollView)childEGView.findViewById(R.id.scrollView);
        scrollK.setVerticalScrollbarPosition(70);
        kRefImg.setImageResource(R.drawable.ic_action_collapse);

        kRefImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // toggleK follows the same rule, with 2 meaning the reference view is shown. kview
                // is inflated once and re-added, so it keeps its own state between toggles.
                if (toggleK == 1) {
                    toggleK = 2;
                    kRefImg.setImageResource(R.drawable.ic_action_collapse);
                    imgContainer2.removeAllViews();
                    imgContainer2.addView(kview);
                    imgContainer2.setVisibility(View.VISIBLE);
                    scrollK = (ScrollView)childEGView.findViewById(R.id.scrollView);
                    scrollK.setVerticalScrollbarPosition(70);
                } else {
                    toggleK = 1;
                    kRefImg.setImageResource(R.drawable.ic_action_expand);
                    imgContainer2.removeAllViews();
                }
            }
        });

        // Restoring is done after every listener is attached, so the selections update the kf and
        // model fields as they do on user input.
        if(isBack)
        {
            /* KEEP TRACK SPINNER POSITION WHEN COMING BACK*/
            kfactorspin.setSelection(kfSpinIndex);
            ductingL1spin.setSelection(ductingL1spinPOS);
            ductingH1spin.setSelection(ductingH1spinPOS);
            ductingdL1spin.setSelection(ductingdL1spinPOS);
            ductingdL1spin.setSelection(ductingdL1spinPOS);
            ductingRoomTempspin.setSelection(ductingRoomTempspinPOS);
            ductingAmbientTempspin.setSelection(ductingAmbientTempspinPOS);

            setReturnValues("DUCTING");
        }

        // Calculate and reset come from childView, not childEGView, so childView must be set
        // before this method runs.
        Button  calculate = (Button) childView.findViewById(R.id.cal_calculate);
        calculate.setTypeface(verdanaNormalType);
        calculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                B5 = Double.valueOf(ductingAirFlow.getText().toString());
                B6 = Double.valueOf(ductingA1.getText().toString());
                B7 = Double.valueOf(ductingB1.getText().toString());
                B11=Double.valueOf(kf);

                /* EACH FIELD IS ONLY READ WHEN ALL PREVIOUS FIELDS ARE FILLED */
                if (!ductingL1.getText().toString().equalsIgnoreCase(""))
                {
                    AB8 = Double.valueOf(ductingL1.getText().toString());
                    if (ductingL1spin.getSelectedItemPosition() == 0)
                    {
                        B8 = AB8;
                        ductingL1spinPOS=0;
                    } else if (ductingL1spin.getSelectedItemPosition() == 1) {
                        // Position 1 is inches, and 0.0254 * 1000 = 25.4 mm per inch. Position 2
                        // is feet at about 304.8 mm per foot. Position 3 is times 1000. Position 0
                        // is used as entered, so B8, B9 and B10 always end up in the same unit as
                        // position 0.
                        B8 = AB8 * 0.0254 * 1000;
                        ductingL1spinPOS=1;
                    } else if (ductingL1spin.getSelectedItemPosition() == 2) {
                        B8 = AB8 * 0.30479999 * 1000;
                        ductingL1spinPOS=2;
                    } else {
                        B8 = AB8 * 1000;
                        ductingL1spinPOS=3;
                    }
                    if (!ductingH1.getText().toString().equalsIgnoreCase(""))
                    {
                        AB9 = Double.valueOf(ductingH1.getText().toString());
                        if (ductingH1spin.getSelectedItemPosition() == 0)
                        {
                            B9 = AB9;
                            ductingH1spinPOS=0;
                        } else if (ductingH1spin.getSelectedItemPosition() == 1) {
                            B9 = AB9 * 0.0254 * 1000;
                            ductingH1spinPOS=1;
                        } else if (ductingH1spin.getSelectedItemPosition() == 2) {
                            B9 = AB9 * 0.30479999 * 1000;
                            ductingH1spinPOS=2;
                        } else {
                            B9 = AB9 * 1000;
                            ductingH1spinPOS=3;
                        }
                        if (!ductingdL1.getText().toString().equalsIgnoreCase(""))
                        {
                            AB10 = Double.valueOf(ductingdL1.getText().toString());
                            if (ductingdL1spin.getSelectedItemPosition() == 0)
                            {
                                B10 = AB10;
                                ductingdL1spinPOS=0;
                            } else if (ductingdL1spin.getSelectedItemPosition() == 1) {
                                B10 = AB10 * 0.0254 * 1000;
                                ductingdL1spinPOS=1;
                            } else if (ductingdL1spin.getSelectedItemPosition() == 2) {
                                B10 = AB10 * 0.30479999 * 1000;
                                ductingdL1spinPOS=2;
                            } else {
                                B10 = AB10 * 1000;
                                ductingdL1spinPOS=3;
                            }
                            if (!ductingRoomTemp.getText().toString().equalsIgnoreCase(""))
                            {
                                AB12 = Double.parseDouble(ductingRoomTemp.getText().toString());
                                if (ductingRoomTempspin.getSelectedItemPosition() == 0)
                                {
                                    B12 = AB12;
                                    ductingRoomTempspinPOS=0;
                                } else {
                                    // Any position other than 0 is read as Fahrenheit and turned
                                    // into Celsius. For example, 68 becomes (68 - 32) * 5 / 9 =
                                    // 20.
                                    B12 = (AB12 - 32) * 5 / 9;
                                    ductingRoomTempspinPOS=1;
                                }
                                if (!ductingAmbientTemp.getText().toString().equalsIgnoreCase(""))
                                {
                                    AB13 = Double.valueOf(ductingAmbientTemp.getText().toString());
                                    if (ductingAmbientTempspin.getSelectedItemPosition() == 0)
                                    {
                                        B13 = AB13;
                                        ductingAmbientTempspinPOS=0;
                                    } else {
                                        B13 = (AB13 - 32) * 5 / 9;
                                        ductingAmbientTempspinPOS=1;
                                    }
                                    // All five optional fields must be filled before this is
                                    // reached. Even then, a zero airflow, A or B keeps the result
                                    // false, because B6 * B7 and B6 + B7 are used as divisors
                                    // below.
                                    isValidate = !(B5 == 0.0 | B6 == 0.0 | B7 == 0.0);
                                }
                            }
                        }
                    }
                }
                if (isValidate)
                {
                    // B5 is divided by 3600 to go from a per-hour to a per-second flow. For
                    // example, 3600 gives 1.
                    double csv = (B5 / 3600);
                    double x6 = Math.pow(csv, 1.852) * 0.022243;
                    // Hydraulic size of the rectangular A x B section, in metres because of the
                    // final /1000. With A = B = 100 mm: (100*100)^3 / 200 = 5e9, 5e9^0.2 ≈ 87.06,
                    // * 1.26 / 1000 ≈ 0.110.
                    double x7 = Math.pow(Math.pow(B6 * B7, 3.0) / (B6 + B7), 0.2) * 1.26 / 1000;
                    // Run lengths B8 and B10 are in mm and the /1000 turns them into metres. x7
                    // must not be zero, since it is raised to a power and used as the divisor.
                    double x8 = x6 * (B8 + B10) / 1000 / Math.pow(x7, 4.973);
                    double deltaPductseg = B9 * 10.47708;
                    double deltaPductseg1 = deltaPductseg / 1000;
                    // B6 * B7 / 1000000 turns the mm² section into m², so csv / area is flow per
                    // square metre. With csv = 1 and 100 x 100 mm: 1 / 0.01 = 100, squared 10000,
                    // / 2 * 1.068 = 5340.
                    double x10 = Math.pow(csv / (B6 * B7 / 1000000), 2) / 2 * 1.068;
                    double x11 = B11 * x10;
                    double deltaPductbranch = (x11 + x10);

                    // Adding x10 into deltaPductbranch and subtracting it here cancels out, so the
                    // result is x8 + B9 * 10.47708 / 1000 + B11 * x10.
                    double deltaPCLV = x8 + deltaPductseg1 + deltaPductbranch - x10;

                    // The difference is taken after both temperatures are on the position-0 scale,
                    // so mixed units on the two spinners still give a consistent difference.
                    ductingDeltaT = B12 - B13;
                    // Both results are stored in fields before the view switch below.
                    ductingStaticPresure = deltaPCLV;
                    Log.d("STATIC IS :", String.valueOf(deltaPCLV));
                    setCalculatorChildView(1109);
                }
                else
                {
                    Toast.makeText(CalculatorActivity.this, "Please enter all values", Toast.LENGTH_SHORT).show();
                }
            }
        });

        Button  reset = (Button) childView.findViewById(R.id.cal_reset);
        reset.setTypeface(verdanaNormalType);
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clearing isBack and the base values makes the rebuilt view start from the first
                // model with empty values instead of restoring this state.
                isBack=false;
                modelTxtAutoFill="";
                B5= 0.0;
                B6= 0.0;
                B7= 0.0;

                setCalculatorChildView(1103);

            }
        });

    }

}
