package com.galvevik.faultdiagnostics.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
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
import android.widget.SpinnerAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import com.galvevik.faultdiagnostics.R;
import com.galvevik.faultdiagnostics.adapter.ElgiSpinnerAdapter;
import com.galvevik.faultdiagnostics.dto.ductingRefTable;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class CalculatorActivity extends AppCompatActivity
{
    /**
     * The AB fields hold raw inputs in the selected unit. B8, B9 and B10 are the same lengths in
     * the base unit, B12 and B13 are temperatures in Celsius, B11 is the k-factor, and B5, B6 and
     * B7 are airflow and duct sides from the table or the fields.
     */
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
     * Builds the ducting form into ductingLayout and wires its spinners and buttons.
     * unitLargeFlowList, unitLengthList, unitTempList, context and childView must already be set,
     * because the adapters and both buttons read them here.
     */
    private void setDuctingOFview(FrameLayout ductingLayout) {

        LayoutInflater inflater = getLayoutInflater();
        View ductingConatiner = inflater.inflate(R.layout.ducting_of_layout, null);
        ductingTable = new ductingRefTable();
        ArrayList<CharSequence> airEnvelopes = ductingTable.getModelsOF();
        ElgiSpinnerAdapter adapter1 = new ElgiSpinnerAdapter(this, R.layout.spinner_layout_black, airEnvelopes);
        Spinner modelSpin =((Spinner) ductingConatiner.findViewById(R.id.model_spinner));
        modelSpin.setAdapter(adapter1);

        ductingLayout.addView(ductingConatiner);

        // The pattern has no fraction digits and rounds with CEILING, so 1234.2 shows as "1,235"
        // and 0.5 shows as "1". Converted values are always rounded up to whole numbers with
        // grouping commas.
        df3 = new DecimalFormat("####,###,###");
        df3.setRoundingMode(RoundingMode.CEILING);

        ductingAirFlow = ((TextView)ductingConatiner.findViewById(R.id.edt_airflow));
        ductingA1 = ((TextView)ductingConatiner.findViewById(R.id.edt_a1));
        ductingB1 = ((TextView)ductingConatiner.findViewById(R.id.edt_b1));
        ductingL1 = ((EditText)ductingConatiner.findViewById(R.id.edt_l1));
        ductingH1 = ((EditText)ductingConatiner.findViewById(R.id.edt_h1));
        ductingdL1 = ((EditText)ductingConatiner.findViewById(R.id.edt_dl1));
        ductingRoomTemp =  ((EditText)ductingConatiner.findViewById(R.id.edt_room_temperature));
        ductingAmbientTemp= ((EditText)ductingConatiner.findViewById(R.id.edt_ambient_temperature));
        ductingAirFlowSpin = ((Spinner)ductingConatiner.findViewById(R.id.ducting_airflow_unit_spinner));
        ElgiSpinnerAdapter adapter2 = new ElgiSpinnerAdapter(this, R.layout.spinner_layout_black, unitLargeFlowList);
        ductingAirFlowSpin.setAdapter(adapter2);

        ductingA1Spin =((Spinner)ductingConatiner.findViewById(R.id.ducting_a1_unit_spinner));
        ElgiSpinnerAdapter adapterlength = new ElgiSpinnerAdapter(this, R.layout.spinner_layout_black, unitLengthList);
        ductingA1Spin.setAdapter(adapterlength);

        ductingB1spin = ((Spinner)ductingConatiner.findViewById(R.id.ducting_b1_unit_spinner));
        ElgiSpinnerAdapter adapterlength2 = new ElgiSpinnerAdapter(this, R.layout.spinner_layout_black, unitLengthList);
        ductingB1spin.setAdapter(adapterlength2);

        // On a fresh entry the first model is preselected. On return the saved position is
        // restored, so confirm looks up the same model as before.
        if(!isBack){
            model = getModel("OF",0);
            modelSpinOFpos = 0;
        }else{
            modelSpin.setSelection(modelSpinOFpos);
            model = getModel("OF",modelSpinOFpos);
        }

        modelSpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                model = getModel("OF",pos);
                modelSpinOFpos = pos;

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        final TextView confiramButton = (TextView)ductingConatiner.findViewById(R.id.confirm);

        confiramButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.d("MODDD: ",model);
                int pos = ductingTable.getIndexOF(model);
                Log.d("NUMM: ", String.valueOf(pos));
                // The row's first three entries are airflow, A1 and B1, in that order. Each must
                // parse as a number, or Double.valueOf throws.
                values = ductingTable.getTableValuesOF(pos);

                // Units are reset so the text written below is in the base unit. If a selection
                // actually changes, that spinner's listener runs later and rewrites the field from
                // B5..B7 in Double form, for example "1200.0".
                ductingAirFlowSpin.setSelection(0);
                ductingA1Spin.setSelection(0);
                ductingB1spin.setSelection(0);

                ductingAirFlow.setText(values[0]);
                B5 = Double.valueOf(values[0]);
                ductingA1.setText(values[1]);
                B6 = Double.valueOf(values[1]);
                ductingB1.setText(values[2]);
                B7 = Double.valueOf(values[2]);
            }
        });

        ductingAirFlowSpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int pos, long arg3) {

                // Position 0 shows the stored base value unchanged. The other positions are
                // display-only conversions of B5 and never change B5 itself.
                if(pos == 0){
                    ductingAirFlow.setText(String.valueOf(B5));
                    ductingAirFlowSpinPOS = 0;
                } else if(pos == 1){

                    double cfh =  B5 * 35.315;
                    ductingAirFlow.setText(df3.format(cfh));
                    ductingAirFlowSpinPOS = 1;
                } else{

                    double cmh = B5 * 1000.001;
                    ductingAirFlow.setText(df3.format(cmh));
                    ductingAirFlowSpinPOS = 2;
                }
            }
        });

        ductingA1Spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int pos, long arg3) {

                if(pos == 0){
                    ductingA1.setText(String.valueOf(B6));
                    ductingA1SpinPOS = 0;
                } else if(pos == 1){

                    // The length spinners share one order: 0 is the base unit, 1 inches (39.37019
                    // per 1000), 2 feet (3.28084 per 1000), and 3 the base divided by 1000. For
                    // example, B6 = 500 shows as 20 at position 1 and as 1 at position 3 after
                    // rounding up.
                    double cfh =  B6 * 39.37019 / 1000;
                    ductingA1.setText(df3.format(cfh));
                    ductingA1SpinPOS = 1;
                }else if(pos == 2){

                    double cfh =  B6 * 3.28084 / 1000;
                    ductingA1.setText(df3.format(cfh));
                    ductingA1SpinPOS = 2;
                } else{

                    double cmh = B6 / 1000;
                    ductingA1.setText(df3.format(cmh));
                    ductingA1SpinPOS = 3;
                }
            }
        });
        ductingB1spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int pos, long arg3) {

                if(pos == 0){
                    ductingB1.setText(String.valueOf(B7));
                    ductingB1spinPOS = 0;
                } else if(pos == 1){

                    double cfh =  B7 * 39.37019 / 1000;
                    ductingB1.setText(df3.format(cfh));
                    ductingB1spinPOS = 1;
                }else if(pos == 2){

                    double cfh =  B7 * 3.28084 / 1000;
                    ductingB1.setText(df3.format(cfh));
                    ductingB1spinPOS = 2;
                } else{

                    double cmh = B7 / 1000;
                    ductingB1.setText(df3.format(cmh));
                    ductingB1spinPOS = 3;
                }
            }
        });

        ductingL1spin = ((Spinner)ductingConatiner.findViewById(R.id.ducting_l1_unit));
        ElgiSpinnerAdapter adapterlength3 = new ElgiSpinnerAdapter(this, R.layout.spinner_layout_black, unitLengthList);
        ductingL1spin.setAdapter(adapterlength3);

        ductingH1spin = ((Spinner)ductingConatiner.findViewById(R.id.ducting_h1_unit_spinner));
        ElgiSpinnerAdapter adapterlength4 = new ElgiSpinnerAdapter(this, R.layout.spinner_layout_black, unitLengthList);
        ductingH1spin.setAdapter(adapterlength4);

        ductingdL1spin = ((Spinner)ductingConatiner.findViewById(R.id.ducting_dl1_unit_spinner));
        ElgiSpinnerAdapter adapterlength5 = new ElgiSpinnerAdapter(this, R.layout.spinner_layout_black, unitLengthList);
        ductingdL1spin.setAdapter(adapterlength5);

        ductingRoomTempspin = ((Spinner)ductingConatiner.findViewById(R.id.ducting_room_temperature_unit_spinner));
        ElgiSpinnerAdapter roomTemp = new ElgiSpinnerAdapter(this, R.layout.spinner_layout_black, unitTempList);
        ductingRoomTempspin.setAdapter(roomTemp);

        ductingAmbientTempspin = ((Spinner)ductingConatiner.findViewById(R.id.ducting_ambient_temperature_unit_spinner));
        ElgiSpinnerAdapter ambientTemp = new ElgiSpinnerAdapter(this, R.layout.spinner_layout_black, unitTempList);
        ductingAmbientTempspin.setAdapter(ambientTemp);

        // A value of 2 means the reference panel is shown and 1 means hidden. Both panels are
        // filled right below, so the state starts as shown.
        toggleDucting = 2;
        toggleK = 2;

        Spinner kFacotrSpin = (Spinner)ductingConatiner.findViewById(R.id.spin_kfactor);

        SpinnerAdapter adapter5 = ArrayAdapter.createFromResource(context, R.array.k_factor,R.layout.spinner_layout_red);

        kFacotrSpin.setAdapter(adapter5);

        isValidate = false;

        ductingRefImg= (ImageView)ductingConatiner.findViewById(R.id.ducting_expander);
        ductingRefImg.setImageResource(R.drawable.ic_action_expand);
        imgContainer1= (LinearLayout)ductingConatiner.findViewById(R.id.imageContainer);
        imageView1 = new ImageView(this);
        imageView1.setImageResource(R.drawable.layout_illustration);
        ductingRefImg.setImageResource(R.drawable.ic_action_collapse);
        imgContainer1.addView(imageView1);

        ductingRefImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The panel content is removed and re-added rather than hidden, so a container
                // never holds the same view twice.
                if(toggleDucting == 1){
                    toggleDucting = 2;
                    ductingRefImg.setImageResource(R.drawable.ic_action_collapse);
                    imageView1.setImageResource(R.drawable.layout_illustration);
                    imgContainer1.removeAllViews();
                    imgContainer1.addView(imageView1);
                }else {
                    toggleDucting = 1;
                    ductingRefImg.setImageResource(R.drawable.ic_action_expand);
                    imgContainer1.removeAllViews();

                }
            }
        });

        kFacotrSpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int pos, long arg3) {
                // The item text is kept as well as its index, because calculate parses kf and the
                // back path restores kfSpinIndex.
                kf =  arg0.getSelectedItem().toString();
                kfSpinIndex = pos;
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        kRefImg= (ImageView)ductingConatiner.findViewById(R.id.kfactor_img);
        kRefImg.setImageResource(R.drawable.ic_action_expand);
        imgContainer2= (LinearLayout)ductingConatiner.findViewById(R.id.imageContainerKF);
        LayoutInflater inflaterK = getLayoutInflater();
        final View kview  = inflaterK.inflate(R.layout.ducting_reference_layout, null);
        imgContainer2.addView(kview);
        imgContainer2.setVisibility(View.VISIBLE);
        scrollK =  (ScrollView)ductingConatiner.findViewById(R.id.scrollView);
        scrollK.setVerticalScrollbarPosition(70);
        kRefImg.setImageResource(R.drawable.ic_action_collapse);

        kRefImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if(toggleK == 1){
                    toggleK = 2;
                    kRefImg.setImageResource(R.drawable.ic_action_collapse);
                    imgContainer2.removeAllViews();
                    imgContainer2.addView(kview);
                    imgContainer2.setVisibility(View.VISIBLE);
                    scrollK =  (ScrollView)ductingConatiner.findViewById(R.id.scrollView);
                    scrollK.setVerticalScrollbarPosition(70);

                }else {
                    toggleK = 1;
                    kRefImg.setImageResource(R.drawable.ic_action_expand);
                    imgContainer2.removeAllViews();

                }
            }
        });

        // This selection runs after the listeners are attached, so the restored positions are what
        // the listeners report and what later clicks read.
        if(isBack){
            modelSpin.setSelection(modelSpinOFpos);
            kFacotrSpin.setSelection(kfSpinIndex);
            ductingL1spin.setSelection(ductingL1spinPOS);
            ductingH1spin.setSelection(ductingH1spinPOS);
            ductingdL1spin.setSelection(ductingdL1spinPOS);
            ductingdL1spin.setSelection(ductingdL1spinPOS);
            ductingRoomTempspin.setSelection(ductingRoomTempspinPOS);
            ductingAmbientTempspin.setSelection(ductingAmbientTempspinPOS);

            setReturnValues("DUCTING");
        }

        Button calculate =(Button) childView.findViewById(R.id.cal_calculate);
        calculate.setTypeface(verdanaNormalType);
        calculate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // These fields are parsed back as the base values, so whatever they currently
                // display is what reaches the formula, not the B5..B7 last set by confirm.
                B5 =  Double.valueOf(ductingAirFlow.getText().toString());
                B6 =  Double.valueOf(ductingA1.getText().toString());
                B7 =  Double.valueOf(ductingB1.getText().toString());
                // kf is the selected k_factor item's text, so every entry of that array must parse
                // as a number.
                B11 =  Double.valueOf(kf);

                // The inputs are checked in a fixed chain of L1, H1, dL1, room and ambient. An
                // empty field stops the chain, and the unit positions of the later fields are left
                // as they were.
                if(!ductingL1.getText().toString().equalsIgnoreCase("")){
                    AB8 = Double.valueOf(ductingL1.getText().toString());

                    if(ductingL1spin.getSelectedItemPosition()==0){
                        B8  = AB8;
                        // These positions are kept so the back path can restore each unit spinner.
                        ductingL1spinPOS = 0;
                    }
                    else if(ductingL1spin.getSelectedItemPosition()==1){
                        // Inch, foot and metre inputs are all brought to the position-0 unit. For
                        // example, 10 in gives 254 and 2 m gives 2000, so B8, B9 and B10 always
                        // share the unit of B6 and B7.
                        B8  = (AB8)*0.0254*1000;
                        ductingL1spinPOS = 1;
                    }
                    else if(ductingL1spin.getSelectedItemPosition()==2){
                        B8  = AB8*0.30479999*1000;
                        ductingL1spinPOS = 2;
                    }

                    else{
                        B8  = AB8*1000;
                        ductingL1spinPOS = 3;
                    }

                    if(!ductingH1.getText().toString().equalsIgnoreCase("")){
                        AB9 = Double.valueOf(ductingH1.getText().toString());
                        if(ductingH1spin.getSelectedItemPosition()==0){
                            B9  = AB9;
                            ductingH1spinPOS = 0;
                        }
                        else if(ductingH1spin.getSelectedItemPosition()==1){
                            B9  = (AB9)*0.0254*1000;
                            ductingH1spinPOS = 1;
                        }
                        else if(ductingH1spin.getSelectedItemPosition()==2){
                            B9  = AB9*0.30479999*1000;
                            ductingH1spinPOS = 2;
                        }
                        else{
                            B9  = AB9*1000;
                            ductingH1spinPOS = 3;
                        }

                        if(!ductingdL1.getText().toString().equalsIgnoreCase("")){
                            AB10 = Double.valueOf(ductingdL1.getText().toString());

                            if(ductingdL1spin.getSelectedItemPosition()==0){
                                B10  = AB10;
                                ductingdL1spinPOS = 0;
                            }
                            else if(ductingdL1spin.getSelectedItemPosition()==1){
                                B10  = (AB10)*0.0254*1000;
                                ductingdL1spinPOS = 1;
                            }
                            else if(ductingdL1spin.getSelectedItemPosition()==2){
                                B10  = AB10*0.30479999*1000;
                                ductingdL1spinPOS = 2;
                            }
                            else{
                                B10  = AB10*1000;
                                ductingdL1spinPOS = 3;
                            }


                            if(!ductingRoomTemp.getText().toString().equalsIgnoreCase("")){
                                AB12 = Double.parseDouble(ductingRoomTemp.getText().toString());

                                if(ductingRoomTempspin.getSelectedItemPosition()==0){
                                    B12  = AB12;
                                    ductingRoomTempspinPOS = 0;
                                }
                                else{
                                    // A Fahrenheit input is converted to Celsius, so 212 becomes
                                    // 100. B12 and B13 are then compatible for ductingDeltaT.
                                    B12  = (AB12 - 32)*5/9;
                                    ductingRoomTempspinPOS = 1;
                                }
                                if(!ductingAmbientTemp.getText().toString().equalsIgnoreCase("")){
                                    AB13 = Double.valueOf(ductingAmbientTemp.getText().toString());

                                    if(ductingAmbientTempspin.getSelectedItemPosition()==0){
                                        B13  = AB13;
                                        ductingAmbientTempspinPOS = 0;
                                    }
                                    else{
                                        B13  = (AB13 - 32)*5/9;
                                        ductingAmbientTempspinPOS = 1;
                                    }

                                    // This is the only place isValidate becomes true, so all five
                                    // inputs must be non-empty. B6 and B7 must also be non-zero,
                                    // because the formula divides by their product and by their
                                    // sum.
                                    isValidate = (B5 == 0.0 | B6 == 0.0 | B7 == 0.0)  ? false: true;
                                }
                            }
                        }
                    }
                }

                if(isValidate){

                    // static pressure of the duct from the entered dimensions and k-factor
                    double static5 =   ((0.022243*Math.pow(B5/3600,1.852)*(B8+B10)/1000)/(Math.pow(((1.26*(Math.pow(Math.pow((B6*B7),3)/(B6+B7),0.2)))/1000),4.973)))
                            + (10.47708*B9/1000) + ((B11*((Math.pow((B5/3600)/((B6*B7)/1000000),2)/2)*1.068))) + (Math.pow((B5/3600)/(
                            (B6*B7)/1000000),2))*1.068/2*1.0 - (Math.pow((B5/3600)/((B6*B7)/1000000),2)/2)*1.068;


                    // The delta is room minus ambient, so it is negative when the ambient side is
                    // warmer. Both results are stored in fields before the view switch.
                    ductingDeltaT= (B12 - B13);
                    ductingStaticPresure= static5;


                    Log.d("STATIC IS :",String.valueOf(static5));

                    setCalculatorChildView(1109);


                }


                else Toast.makeText(CalculatorActivity.this, "Please enter all values", Toast.LENGTH_SHORT).show();
            }
        });

        Button cancel =(Button) (childView.findViewById(R.id.cal_reset));
        cancel.setTypeface(verdanaNormalType);
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Clearing isBack and the base values makes the next build start from model 0 with
                // no prefilled airflow or sizes.
                isBack  = false;
                modelTxtAutoFill = "";
                B5 = 0.0;
                B6 = 0.0;
                B7 = 0.0;

                setCalculatorChildView(1103);
            }
        });

    }

}
