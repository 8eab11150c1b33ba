package com.galvevik.faultdiagnostics.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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

// Builds the motor replacement input view, wires its spinners, radio group and buttons,
// runs the savings calculation, and looks up efficiency values.
public class CalculatorActivity extends AppCompatActivity {

    private Typeface verdanaNormalType;
    private Typeface verdanaBoldType;
    private View childView;
    private ViewGroup calculatorViewHolder;
    private int radioChecked;

    private RadioGroup motorRG;

    private ArrayList<CharSequence> unitCurrencyList;
    private int mrAnnualSavingsInt, mrROIInt, checkedMotorID, currencyPOS;
    private ArrayList<CharSequence> polesList;
    private final Double sf1;
    Double pf1, sf2, pf2;
    private EditText projYearEdt, daysMonthEdt;
    private String convert;
    private RadioButton mrIE1rb, mrIE2rb;
    private Double mrPD, mrAnnualSavings, mrPowerInputCost, mrROI, mrPowerInput, currentValue;
    private Spinner spinVoltage, spinPoles, spinCurrency, spinModels;
    private TextView mrCurrent1, mrPF1, mrIP1, mrOP1, mrEff1,mrHeader2,mrCurrent2, tv1, mrServiceFactor1, mrServiceFactor2;
    private TextView mrPF2, mrIP2, mrOP2, mrEff2;
    private TextView mrMotorCostTV;
    private String monthDays, projectYear, voltageValue, poleValue, powerValue, mrUnitRateValue, mrMotorCostValue, annualPowerSavings;
    private String[] efficiencyData;
    private String headerTextStr;
    private EditText mrMotorCost, mrDayHours, mrUnitRate;
    private String selectedVoltage, selectedCurrency, selectedModel, selectedPole, mrHour;
    private boolean isValidate;
    private Boolean isIE2toIE3, isFirstTime;
    private boolean isBack;
    private int savingProjectedYearInt, spinModelsPOS, spinPolesPOS, spinVoltagePOS;
    private ductingRefTable ductingTable;
    private Context context;

    private void setMotorReplacementView() {

        isFirstTime = true;
        // Inflated without a parent, so the root's layout attributes are ignored and addView
        // applies default layout parameters.
        childView = getLayoutInflater().inflate(R.layout.motor_replacement_input, null);
        calculatorViewHolder.addView(childView);

        motorRG = (RadioGroup) childView.findViewById(R.id.radioMotorGroup);

        checkedMotorID = motorRG.getCheckedRadioButtonId();
        mrIE1rb = (RadioButton) childView.findViewById(R.id.mrRadio1);
        mrIE2rb = (RadioButton) childView.findViewById(R.id.mrRadio2);
        // The layout must have one radio button checked by default. With none checked the id is
        // -1, no view is found and reading its text fails.
        RadioButton rb = (RadioButton) motorRG.findViewById(checkedMotorID);
        convert = rb.getText().toString();

        overrideFonts(this, (ViewGroup) childView.findViewById(R.id.llFields));
        tv1 = (TextView) childView.findViewById(R.id.textView0);
        tv1.setTypeface(verdanaBoldType);

        mrServiceFactor1 = (TextView) childView.findViewById(R.id.service_factor_value1_txt);
        mrServiceFactor2 = (TextView) childView.findViewById(R.id.service_factor_value2_txt);
        mrCurrent1 = (TextView) childView.findViewById(R.id.current_value1_txt);
        mrCurrent2 = (TextView) childView.findViewById(R.id.current_value2_txt);
        mrPF1 = (TextView) childView.findViewById(R.id.power_factor_value1_txt);
        mrPF2 = (TextView) childView.findViewById(R.id.power_factor_value2_txt);
        mrIP1 = (TextView) childView.findViewById(R.id.input_power_value1_txt);
        mrIP2 = (TextView) childView.findViewById(R.id.input_power_value2_txt);
        mrOP1 = (TextView) childView.findViewById(R.id.output_power_value1_txt);
        mrOP2 = (TextView) childView.findViewById(R.id.output_power_value2_txt);
        mrEff1 = (TextView) childView.findViewById(R.id.efficiency_value1_txt);
        mrEff2 = (TextView) childView.findViewById(R.id.efficiency_value2_txt);
        mrHeader2 = (TextView) childView.findViewById(R.id.header2_txt);


        daysMonthEdt = (EditText) childView.findViewById(R.id.edt_days);
        mrUnitRate = (EditText) childView.findViewById(R.id.edt_energy_cost);
        mrDayHours = (EditText) childView.findViewById(R.id.edt_hours);
        mrMotorCost = (EditText) childView.findViewById(R.id.edt_motor_cost);
        mrMotorCostTV=(TextView)childView.findViewById(R.id.motor_cost_txt);
        projYearEdt = (EditText) childView.findViewById(R.id.edt_year);
        // getEfficiency parses the service factor texts back as numbers, so sf1 and sf2 must hold
        // values before this view is built. A null Double would be written as "null" and fail to
        // parse.
        mrPF1.setText(String.valueOf(pf1));
        mrPF2.setText(String.valueOf(pf2));
        mrServiceFactor1.setText(String.valueOf(sf1));
        mrServiceFactor2.setText(String.valueOf(sf2));

        spinModels = (Spinner) childView.findViewById(R.id.spinModels);
        ArrayAdapter<CharSequence> adapterSpinModels = ArrayAdapter.createFromResource(context, R.array.models_array_mr, R.layout.spinner_layout_red);
        spinModels.setAdapter(adapterSpinModels);

        spinVoltage = (Spinner) childView.findViewById(R.id.spinVoltage);
        ArrayAdapter<CharSequence> adapterSpinVoltage = ArrayAdapter.createFromResource(context, R.array.arr_voltage, R.layout.spinner_layout_red);
        spinVoltage.setAdapter(adapterSpinVoltage);

        spinPoles = (Spinner) childView.findViewById(R.id.spinPoles);
        ElgiSpinnerAdapter adapterSpinPoles = new ElgiSpinnerAdapter(context, R.layout.spinner_layout_black, polesList);
        spinPoles.setAdapter(adapterSpinPoles);
        
        spinCurrency = (Spinner) childView.findViewById(R.id.spinCurrency);
        ElgiSpinnerAdapter adapterSpinCurrency = new ElgiSpinnerAdapter(context, R.layout.spinner_layout_black, unitCurrencyList);

        spinCurrency.setAdapter(adapterSpinCurrency);
        spinCurrency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                // Only position 0 selects rupees; every other position selects dollars.
                // currencyPOS is kept so the choice can be restored.
                if(spinCurrency.getSelectedItemPosition()==0){
                    selectedCurrency="₹";
                    currencyPOS=0;
                    mrMotorCostTV.setText("Motor Cost (₹)");
                }
                else{
                    selectedCurrency="$";
                    currencyPOS=1;
                    mrMotorCostTV.setText("Motor Cost ($)");
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        convert = rb.getText().toString();
        motorRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rb = (RadioButton) group.findViewById(checkedId);
                convert = rb.getText().toString();
                radioChecked = checkedId;
                // Matches the radio button label. Any label other than "IE1 to IE3", ignoring
                // case, is handled as IE2 to IE3, and getEfficiency branches on the same text.
                if (convert.equalsIgnoreCase("IE1 to IE3")) {
                    isIE2toIE3 = false;
                    radioChecked = checkedId;
                    mrHeader2.setText("IE1");
                    headerTextStr = "Energy savings(%) after IE1 to IE3 Motor";
                }else{
                    isIE2toIE3 = true;
                    mrHeader2.setText("IE2");
                    headerTextStr = "Energy savings(%) after IE2 to IE3 Motor";
                }
                efficiencyData = getEfficiency(selectedModel, poleValue, selectedVoltage, convert);

            }
        });

        // On return to this view, restores the saved spinner positions, texts and conversion
        // choice. This happens before the model, voltage and pole listeners are attached.
        if (isBack) {

            spinModels.setSelection(spinModelsPOS);
            spinPoles.setSelection(spinPolesPOS);
            spinVoltage.setSelection(spinVoltagePOS);
            spinCurrency.setSelection(currencyPOS);
            projYearEdt.setText(projectYear);
            daysMonthEdt.setText(monthDays);
            mrDayHours.setText(mrHour);
            if(isIE2toIE3) {
                mrIE2rb.setChecked(true);
                mrHeader2.setText("IE2");
            }
            else{
                mrIE1rb.setChecked(true);
                mrHeader2.setText("IE1");
            }
            setReturnValues("MOTOR_REPLACEMENT");
        }

        spinModels.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                selectedModel = (String) spinModels.getSelectedItem();
                // Each spinner listener re-reads the pole spinner, so selectedPole and poleValue
                // are current whichever callback fires first.
                if (spinPoles.getSelectedItemPosition() == 0) {
                    selectedPole = "2-pole";
                    spinPolesPOS = 0;
                } else {
                    selectedPole = "4-pole";
                    spinPolesPOS = 1;
                }
                // Keeps only the digit, "2" or "4", which getEfficiency parses with
                // Integer.valueOf.
                poleValue = selectedPole.substring(0, 1);
                spinModelsPOS = spinModels.getSelectedItemPosition();
                efficiencyData = getEfficiency(selectedModel, poleValue, selectedVoltage, convert);

            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        spinVoltage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                if (spinPoles.getSelectedItemPosition() == 0) {
                    selectedPole = "2-pole";
                    spinPolesPOS = 0;
                } else {
                    selectedPole = "4-pole";
                    spinPolesPOS = 1;
                }
                poleValue = selectedPole.substring(0, 1);
                selectedVoltage = spinVoltage.getSelectedItem().toString();
                // Takes the first three characters of the voltage entry. An entry shorter than
                // three characters throws StringIndexOutOfBoundsException.
                voltageValue = selectedVoltage.substring(0, 3);
                spinVoltagePOS = spinVoltage.getSelectedItemPosition();
                // getEfficiency does not read its voltage argument, and the current is always
                // computed at 400 V.
                efficiencyData = getEfficiency(selectedModel, poleValue, selectedVoltage, convert);

            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinPoles.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {

                if (spinPoles.getSelectedItemPosition() == 0) {
                    selectedPole = "2-pole";
                    spinPolesPOS = 0;
                } else {
                    selectedPole = "4-pole";
                    spinPolesPOS = 1;
                }
                poleValue = selectedPole.substring(0, 1);
                efficiencyData = getEfficiency(selectedModel, poleValue, selectedVoltage, convert);

            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Fills the efficiency, power and current fields for model EG11, 2-pole, before any
        // spinner callback has set the selections. Both branches pass the same arguments and
        // differ only in the header text.
        if (convert.equalsIgnoreCase("IE1 to IE3")) {
            efficiencyData = getEfficiency("EG11", "2", "380", convert);
            headerTextStr = "Energy savings(%) after IE1 to IE3 Motor";
        }
        else
        {
            efficiencyData = getEfficiency("EG11", "2", "380", convert);
            headerTextStr = "Energy savings(%) after IE2 to IE3 Motor";
        }

        Button calculateBtn = (Button) childView.findViewById(R.id.cal_calculate);
        calculateBtn.setTypeface(verdanaNormalType);
        calculateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isValidate = false;
            // isValidate becomes true only when all five fields are non-empty and the unit rate
            // parses as a number. The other fields are checked for emptiness only.
            if (!mrUnitRate.getText().toString().equalsIgnoreCase("")) {
                mrUnitRateValue = mrUnitRate.getText().toString().trim();
                if (validateNumeric(mrUnitRateValue)) {

                    if (!mrDayHours.getText().toString().equalsIgnoreCase("")) {
                        if (!mrMotorCost.getText().toString().equalsIgnoreCase("")) {
                            mrMotorCostValue = mrMotorCost.getText().toString().trim();
                            if (!projYearEdt.getText().toString().equalsIgnoreCase("")) {
                                projectYear = projYearEdt.getText().toString().trim();
                                if (!daysMonthEdt.getText().toString().trim().equalsIgnoreCase("")) {
                                    isValidate = true;
                                }
                            }
                        }
                    }
                }
            }

                if (isValidate) {

                    mrHour = mrDayHours.getText().toString();
                    monthDays = daysMonthEdt.getText().toString().trim();
                    // Annual cost saving is kW difference × unit rate × hours per day × days per
                    // month × 12 months. Example: 0.5 × 8 × 10 × 25 × 12 = 12000. Math.abs keeps
                    // it positive whichever motor draws more.
                    mrAnnualSavings = Math.abs(mrPD * Double.valueOf(mrUnitRate.getText().toString()) * Double.valueOf(mrHour) * Double.valueOf(monthDays) * 12);
                    mrPowerInputCost=Math.abs(mrPowerInput * Double.valueOf(mrUnitRate.getText().toString()) * Double.valueOf(mrHour) * Double.valueOf(monthDays) * 12);
                    // Same product without Math.abs, truncated toward zero by the int cast, so it
                    // keeps the sign of mrPD. The projected total below multiplies this value.
                    mrAnnualSavingsInt = (int) (mrPD * Double.valueOf(mrUnitRate.getText().toString()) * Double.valueOf(mrDayHours.getText().toString()) * Double.valueOf(monthDays) * 12);
                    // Annual energy saved in kWh: the same product without the unit rate,
                    // truncated to a whole number.
                    int tempval=(int) Math.abs(mrPD * Double.valueOf(mrHour) * Double.valueOf(monthDays) * 12);
                    annualPowerSavings=String.valueOf(tempval);
                    // projectYear must parse as a whole number here, because Integer.valueOf
                    // throws NumberFormatException for text like "2.5". Only the unit rate passes
                    // through validateNumeric.
                    savingProjectedYearInt = mrAnnualSavingsInt * Integer.valueOf(projectYear);
                    // Payback in months, rounded up. Example: a cost of 10000 against savings of
                    // 7000 gives 10000 / 7000 × 12 = 17.14, stored as 18.0.
                    mrROI =Math.ceil(Double.valueOf(mrMotorCost.getText().toString()) / mrAnnualSavings * 12);
                    // The same ratio rounded half up instead, so 17.14 becomes 17. This can be one
                    // month below mrROI.
                    mrROIInt = (int) ((Double.valueOf(mrMotorCost.getText().toString()) / mrAnnualSavings * 12) + 0.5);
                    setCalculatorChildView(1112);

                } else
                    Toast.makeText(CalculatorActivity.this, "Please enter all values", Toast.LENGTH_SHORT).show();


            }
        });

        Button cancelBtn = (Button) childView.findViewById(R.id.cal_reset);
        cancelBtn.setTypeface(verdanaNormalType);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing isBack makes the next input view start without restoring previous
                // values.
                isBack = false;
                setCalculatorChildView(1111);
            }
        });
    }




    /**
     * True whenever Double.parseDouble accepts the text, which includes forms like "1e3", "NaN"
     * and "Infinity". A null argument throws NullPointerException, which is not caught.
     */
    private boolean validateNumeric(String s) {
        boolean isNumeric = false;
        try {
            Double.valueOf(Double.parseDouble(s));
            isNumeric = true;
        } catch (NumberFormatException e) {
        }
        return isNumeric;
    }

    private String[] getEfficiency(String model, String pole, String voltage, String language) {

        DecimalFormat twoPointFormatter = new DecimalFormat("#.##");
        // FLOOR with "#.##" cuts every derived figure to two decimals without rounding up, so
        // 13.977 becomes "13.97". The text is parsed back with new Double, which expects '.' as
        // the decimal separator of the default locale.
        twoPointFormatter.setRoundingMode(RoundingMode.FLOOR);
        poleValue = pole;
        efficiencyData = new String[6];

        ductingTable = new ductingRefTable();

        // The returned row must hold at least six entries. Indexes 0 and 1 feed the first motor
        // for IE1 to IE3, and 2 and 3 feed it for IE2 to IE3. Indexes 4 and 5 always feed the
        // second motor. Even indexes are 2-pole and odd ones 4-pole.
        efficiencyData = ductingTable.getEfficiencyValue(ductingTable.getIndexForEfficiency(model));
        powerValue = ductingTable.getPowerValue(model);


        if (language.equalsIgnoreCase("IE1 to IE3")) {
            // Any pole other than "2" takes the 4-pole columns.
            if (Integer.valueOf(poleValue) == 2) {
                mrEff1.setText(efficiencyData[0]);
                mrEff2.setText(efficiencyData[4]);
            } else {
                mrEff1.setText(efficiencyData[1]);
                mrEff2.setText(efficiencyData[5]);
            }
            // Output power is rated power × service factor, floored to two decimals. Example: 11 ×
            // 1.15 = 12.65.
            Double outputPower1 = new Double(twoPointFormatter.format(Double.valueOf(powerValue) * Double.valueOf(mrServiceFactor1.getText().toString())));
            Double outputPower2 = new Double(twoPointFormatter.format(Double.valueOf(powerValue) * Double.valueOf(mrServiceFactor2.getText().toString())));

            // Input power is output × 100 / efficiency percent. Example: 12.65 × 100 / 90.5 =
            // 13.977, shown as 13.97.
            Double inputPower1 = new Double(twoPointFormatter.format((outputPower1 * 100) / Double.valueOf(mrEff1.getText().toString())));
            Double inputPower2 = new Double(twoPointFormatter.format((outputPower2 * 100) / Double.valueOf(mrEff2.getText().toString())));

            Double inputPower1Check = new Double(twoPointFormatter.format((outputPower1 * 100) / Double.valueOf(mrEff1.getText().toString())));
            Double inputPower2Check = new Double(twoPointFormatter.format((outputPower2 * 100) / Double.valueOf(mrEff2.getText().toString())));
            // mrPowerInput is assigned only in this branch; the IE2 to IE3 branch leaves the value
            // it held before.
            mrPowerInput=inputPower1Check;
            mrOP1.setText(String.valueOf(outputPower1));
            mrOP2.setText(String.valueOf(outputPower2));
            mrIP1.setText(String.valueOf(inputPower1Check));
            mrIP2.setText(String.valueOf(inputPower2Check));
            // Power difference in kW between the two motors, taken from the unrounded input
            // powers. It can differ in the last digit from mrIP1 minus mrIP2 as shown. Every
            // savings figure in the calculate handler scales from this value.
            mrPD = ((outputPower1 * 100) / Double.valueOf(mrEff1.getText().toString())) - ((outputPower2 * 100) / Double.valueOf(mrEff2.getText().toString()));
        } else {
            if (Integer.valueOf(poleValue) == 2) {
                mrEff1.setText(efficiencyData[2]);
                mrEff2.setText(efficiencyData[4]);
            } else {
                mrEff1.setText(efficiencyData[3]);
                mrEff2.setText(efficiencyData[5]);
            }
            Double output3 = new Double(twoPointFormatter.format(Double.valueOf(powerValue) * Double.valueOf(mrServiceFactor1.getText().toString())));
            Double output4 = new Double(twoPointFormatter.format(Double.valueOf(powerValue) * Double.valueOf(mrServiceFactor2.getText().toString())));

            mrOP1.setText(String.valueOf(output3));
            mrOP2.setText(String.valueOf(output4));
            // Reads the outputs back from the text just set, which holds the same two-decimal
            // values as output3 and output4.
            Double input3 = new Double(twoPointFormatter.format((Double.valueOf(mrOP1.getText().toString()) * 100) / Double.valueOf(mrEff1.getText().toString())));
            Double input4 = new Double(twoPointFormatter.format((Double.valueOf(mrOP2.getText().toString()) * 100) / Double.valueOf(mrEff2.getText().toString())));

            mrIP1.setText(String.valueOf(input3));
            mrIP2.setText(String.valueOf(input4));
            mrPD = ((Double.valueOf(mrOP1.getText().toString()) * 100) / Double.valueOf(mrEff1.getText().toString())) - ((Double.valueOf(mrOP2.getText().toString()) * 100) / Double.valueOf(mrEff2.getText().toString()));
        }

        // Current drawn at 400 V, three phase (sqrt(3) ~ 1.732)
        currentValue = new Double(twoPointFormatter.format(((Double.valueOf(powerValue) * sf1 * 1000) / ((Double.valueOf("400") * 1.732) * pf1))));
        // Both columns show the same current, derived from sf1 and pf1 only. Example: 11 kW, sf1
        // 1.0 and pf1 0.85 give 11000 / (400 × 1.732 × 0.85) = 18.6795, shown as 18.67.
        mrCurrent1.setText(String.valueOf(currentValue));
        mrCurrent2.setText(String.valueOf(currentValue));

        return efficiencyData;

    }

}
