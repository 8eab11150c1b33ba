package com.galvevik.faultdiagnostics.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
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
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.galvevik.faultdiagnostics.R;
import com.galvevik.faultdiagnostics.adapter.ElgiSpinnerAdapter;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Calculator screens are inflated into childView and added to calculatorViewHolder. Values entered
 * on an input screen are kept in fields so the result screen and a later return can reuse them.
 */
public class CalculatorActivity extends AppCompatActivity {

    private ViewGroup calculatorViewHolder;
    private Typeface verdanaBoldType, verdanaNormalType;

    private String vfdEneryCost, vfdDutyCycle, vfdDutyCycleUnload, vfdRunningHrs, vfdWorkingDays, vfdUnloadPressure,
            vfdAppPressure, vfdCost, vfdOtherCost, vfdCompModel, vfdRatedKW, vfdSF, vfdEff, vfdShaftKW, vfdMotorSpeed,
            vfdUnloadingPower, vfdInputPower, vfdRetrofitPanel, vfdFAD, vfdYearHrs, vfdLoadHrs, vfdUnloadHrs,
            vfdDiffPressure, vfdEnergyConsumeLoad, vfdEneryConsumeUnload, vfdESUnloadElimination, vfdESOpressureReduce,
            vfdEnergyLossVFD, vfdEnergyCostSavings, vfdROI, vfdAnnualSavingsVFD, vfdUnloadingPressure, vfdApplicationPressure;

    private ArrayList<CharSequence> unitCurrencyList, unitPressureGradedlist;
    private Spinner spinModels, spinCurrency, unitSpinPressureVFD;
    private int spinModelsPOS, currencyPOS, pressureVFDPOS;
    private String selectedModel, selectedCurrency;
    private String[] vfdData;
    private View childView;
    private EditText vfdEdtUnloadingPressure, vfdEdtApplicationPressure, vfdEdtCost, vfdEdtEneryCost, vfdEdtDutyCycle,
            vfdEdtRunningHours, vfdEdtWorkDays, otherCostEditVFD, projYearEdt;
    private TextView tv1, eneryCostTV, operatingPressurVFDTV, otherCostVFDTV, mrROItxt, mrSavings, savingProjectedTV;
    private int mrROIInt, mrAnnualSavingsInt, savingProjectedYearInt;
    private Double mrPowerInputCost;
    private String annualPowerSavings;
    private String projectYear;
    private int projectNoYearInt;
    private String headerTextStr;
    private boolean isValidate;

    private boolean isBack;
    private Context context;


    /**
     * Description:- This method is used for the motor replacement output screen
     * Other Components used:- N/A
     */
    private void setMotorReplacementResultView() {
        DecimalFormat format = new DecimalFormat("###,###,###.##");
        // CEILING rounds toward positive infinity at two decimals, so 1234.561 shows as "1,234.57"
        // and never rounds down.
        format.setRoundingMode(RoundingMode.CEILING);
        childView = (View) this.getLayoutInflater().inflate(R.layout.motor_replacement_output, null);
        calculatorViewHolder.addView(childView);
        ViewGroup fontViewGroupCalculator = (ViewGroup) childView
                .findViewById(R.id.llFields);
        overrideFonts(CalculatorActivity.this, fontViewGroupCalculator);

        tv1 = (TextView) childView.findViewById(R.id.textView0);
        tv1.setTypeface(verdanaBoldType);
        TextView headerTV = (TextView) childView.findViewById(R.id.header_txt1);
        headerTV.setTypeface(verdanaBoldType);
        headerTV.setText(headerTextStr);
        mrROItxt = (TextView) childView.findViewById(R.id.motorReplacementROI);
        mrROItxt.setText(String.valueOf(mrROIInt));
        mrSavings = (TextView) childView.findViewById(R.id.motorReplacementSavings);
        TextView savingsTV = (TextView) childView.findViewById(R.id.savingsTxt);
        savingProjectedTV = (TextView) childView.findViewById(R.id.savingProjectedCost);
        TextView costPowerSavingTV = (TextView) childView.findViewById(R.id.motorReplacementPowerSavings);
        TextView savingProjTV = (TextView) childView.findViewById(R.id.savingsProjectedTxt);

        savingProjTV.setText("Savings projected in (" + selectedCurrency + ") for " + projectYear + "years");
        costPowerSavingTV.setText(String.valueOf(format.format(Double.valueOf(annualPowerSavings))));
        savingsTV.setText("Annual savings (" + selectedCurrency + ")");
        mrSavings.setText(String.valueOf(format.format(mrAnnualSavingsInt)));
        savingProjectedTV.setText(String.valueOf(format.format(savingProjectedYearInt)));

        TextView txt1TV,txt2TV;
        PieChart chart = (PieChart) findViewById(R.id.savings_chart);
        chart.setDrawHoleEnabled(false);
        chart.setTouchEnabled(false);
        ArrayList<Entry> valsPieChart = new ArrayList<Entry>();
        // Slice 0 is the savings and slice 1 is the rest of the power cost, so the whole pie
        // equals mrPowerInputCost. The indices pair with the xVals labels added below.
        valsPieChart.add(new Entry(Float.valueOf(String.valueOf(mrAnnualSavingsInt)), 0));
        valsPieChart.add(new Entry(Float.valueOf(String.valueOf(mrPowerInputCost - mrAnnualSavingsInt)), 1));
        int savingInPercent, annualPowerInPercent;
        // The percentages always sum to 100 because the consumption share is the remainder. The
        // cast truncates the savings share, so savings 2,500 against a power cost of 10,000 give
        // 25% and 75%, while 2,599 gives 25% and 75% too.
        annualPowerInPercent = 100 - (savingInPercent = (int) (mrAnnualSavingsInt * 100 / mrPowerInputCost));

        PieDataSet dataSet = new PieDataSet(valsPieChart, "");
        // These are color resource ids, not colors, so the overload taking a Context resolves
        // them.
        int[] COLORS= new int[]{R.color.elgi_grey,R.color.elgi_red};
        dataSet.setColors(COLORS,context);
        dataSet.setSliceSpace(5);
        // A value text size of 0 hides the numbers on the slices. The percentages appear in txt1
        // and txt2 instead.
        dataSet.setValueTextSize(0);
        ArrayList<String> xVals = new ArrayList<String>();
        xVals.add("savings");
        xVals.add("annum");
        chart.getLegend().setEnabled(false);
        PieData data1 = new PieData(xVals, dataSet);
        chart.setData(data1);
        chart.setDescription("");
        data1.setValueTextSize(0);
        txt1TV = (TextView) childView.findViewById(R.id.txt1);
        txt2TV = (TextView) childView.findViewById(R.id.txt2);
        txt1TV.setText("power consumption/annum  " + annualPowerInPercent + "%");
        txt2TV.setText("power savings/annum  " + savingInPercent + "%");
        // This replaces the text set on the line above. Only the plain text of the parsed HTML
        // reaches the view.
        txt2TV.setText(Html.fromHtml("<bold>power savings/annum</bold><big> " + String.valueOf(savingInPercent) + "%</big>").toString());

        LinearLayout txt1 = (LinearLayout) childView.findViewById(R.id.llButtons);
        TextView txtEdit = (TextView) childView.findViewById(R.id.edit_input);
        txtEdit.setTypeface(verdanaBoldType);
        txt1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // go back to edit the entered values
                isBack = true;
                // isBack must be set before the screen switch, because input screen setup such as
                // setVFDRetrofitView reads it to restore the previous selections and values.
                setCalculatorChildView(1111);
            }
        });
    }


    /**
     * Description:- This method is used for the VFD retrofit input screen
     * Other Components used:- N/A
     */
    private void setVFDRetrofitView() {
        new DecimalFormat("#.##").setRoundingMode(RoundingMode.CEILING);
        childView = (View) this.getLayoutInflater().inflate(R.layout.vfd_retrofit_input,
                null);
        calculatorViewHolder.addView(childView);
        ViewGroup fontViewGroup = (ViewGroup) childView
                .findViewById(R.id.fontViewGroup1);
        overrideFonts(context, fontViewGroup);

        eneryCostTV = (TextView) childView.findViewById(R.id.vfd_cost_txt);
        vfdEdtEneryCost = (EditText) childView.findViewById(R.id.enery_cost_value);
        vfdEdtDutyCycle = (EditText) childView.findViewById(R.id.duty_cycle_value);
        vfdEdtRunningHours = (EditText) childView.findViewById(R.id.running_hrs_value);
        vfdEdtWorkDays = (EditText) childView.findViewById(R.id.working_days_monthly_value);
        vfdEdtUnloadingPressure = (EditText) childView.findViewById(R.id.unloading_pressure_value);
        vfdEdtApplicationPressure = (EditText) childView.findViewById(R.id.application_pressure_value);
        vfdEdtCost = (EditText) childView.findViewById(R.id.vfd_cost_value);
        operatingPressurVFDTV = (TextView) childView.findViewById(R.id.application_pressure_unit);
        otherCostVFDTV = (TextView) childView.findViewById(R.id.vfd_other_cost_txt);
        otherCostEditVFD = (EditText) childView.findViewById(R.id.vfd_other_cost_value);
        projYearEdt = (EditText) childView.findViewById(R.id.edt_year);


        spinModels = (Spinner) childView.findViewById(R.id.spinModels);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(context, R.array.models_array_vfd, R.layout.spinner_layout_red);
        spinModels.setAdapter(adapter);

        spinCurrency = (Spinner) childView.findViewById(R.id.spinCurrency);
        ElgiSpinnerAdapter spinCurrencyAdapter = new ElgiSpinnerAdapter(context,
                R.layout.spinner_layout_black, unitCurrencyList);
        spinCurrency.setAdapter(spinCurrencyAdapter);

        unitSpinPressureVFD = (Spinner) childView.findViewById(R.id.spinPressureUnit);
        ElgiSpinnerAdapter unitPressureSpinnerAdapter = new ElgiSpinnerAdapter(CalculatorActivity.this,
                R.layout.spinner_layout_black, unitPressureGradedlist);
        unitSpinPressureVFD.setAdapter(unitPressureSpinnerAdapter);
        // On return from the result screen, this restores the positions the listeners below saved
        // and refills the fields. Reset clears isBack, so a fresh screen starts at the spinner
        // defaults.
        if (isBack) {
            spinModels.setSelection(spinModelsPOS);
            spinCurrency.setSelection(currencyPOS);
            unitSpinPressureVFD.setSelection(pressureVFDPOS);
            setReturnValues("VFD_RETROFIT");
        }
        unitSpinPressureVFD.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int selected_position, long id) {
                // Position 0 is bar and any other position is psi. The calculate handler reads
                // pressureVFDPOS to decide whether to convert.
                if (selected_position == 0) {
                    pressureVFDPOS = 0;
                    operatingPressurVFDTV.setText("bar g");
                } else {
                    pressureVFDPOS = 1;
                    operatingPressurVFDTV.setText("psi g");
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        spinCurrency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int selected_position, long id) {
                // Position 0 selects rupees and any other position selects dollars.
                // selectedCurrency is later used in the result screen labels.
                if (spinCurrency.getSelectedItemPosition() == 0) {
                    selectedCurrency = "₹";
                    currencyPOS = 0;
                    eneryCostTV.setText("VFD Cost(₹)");
                    otherCostVFDTV.setText("Other charges,if any (₹)");
                } else {
                    selectedCurrency = "$";
                    currencyPOS = 1;
                    eneryCostTV.setText("VFD Cost($)");
                    otherCostVFDTV.setText("Other charges,if any($)");
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        spinModels.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int selected_position, long id) {
                selectedModel = (String) spinModels.getSelectedItem();
                spinModelsPOS = spinModels.getSelectedItemPosition();
                // The ten fields below are set only here, from indices 0 to 9 of the array for the
                // chosen model. The calculation reads vfdInputPower and vfdUnloadingPower from
                // them.
                vfdData = getVFDdata(selectedModel);
                vfdCompModel = vfdData[0];
                vfdRatedKW = vfdData[1];
                vfdSF = vfdData[2];
                vfdEff = vfdData[3];
                vfdShaftKW = vfdData[4];
                vfdMotorSpeed = vfdData[5];
                vfdUnloadingPower = vfdData[6];
                vfdInputPower = vfdData[7];
                vfdRetrofitPanel = vfdData[8];
                vfdFAD = vfdData[9];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        Button calculate = (Button) childView.findViewById(R.id.cal_calculate);
        calculate.setTypeface(verdanaNormalType);
        calculate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                isValidate = false;

                // Every field is required except other charges and projection years. A missing
                // field leaves isValidate false and shows the toast. Values read before that
                // missing field stay assigned.
                if (!vfdEdtEneryCost.getText().toString()
                        .equalsIgnoreCase("")) {
                    vfdEneryCost = vfdEdtEneryCost.getText().toString().trim();
                    if (!vfdEdtDutyCycle.getText().toString()
                            .equalsIgnoreCase("")) {
                        vfdDutyCycle = vfdEdtDutyCycle.getText().toString().trim();
                        if (!vfdEdtRunningHours.getText().toString()
                                .equalsIgnoreCase("")) {
                            vfdRunningHrs = vfdEdtRunningHours.getText().toString().trim();
                            if (!vfdEdtWorkDays.getText().toString()
                                    .equalsIgnoreCase("")) {
                                vfdWorkingDays = vfdEdtWorkDays.getText().toString().trim();
                                if (!vfdEdtUnloadingPressure.getText().toString()
                                        .equalsIgnoreCase("")) {
                                    // calculations use bar; psi input is converted
                                    if (pressureVFDPOS == 0) {
                                        vfdUnloadPressure = vfdEdtUnloadingPressure.getText().toString().trim();
                                        vfdUnloadingPressure = vfdUnloadPressure;
                                    } else {
                                        // The calculation works in bar and the entered psi value
                                        // is kept separately for display, so 101.56 psi becomes
                                        // about 7.0 bar here.
                                        vfdUnloadPressure = String.valueOf(Double.valueOf(vfdEdtUnloadingPressure.getText().toString().trim()) / 14.5083);
                                        vfdUnloadingPressure = vfdEdtUnloadingPressure.getText().toString().trim();
                                    }
                                    if (!vfdEdtApplicationPressure.getText().toString()
                                            .equalsIgnoreCase("")) {
                                        if (pressureVFDPOS == 0) {
                                            vfdAppPressure = vfdEdtApplicationPressure.getText().toString().trim();
                                            vfdApplicationPressure = vfdAppPressure;
                                        } else {
                                            vfdAppPressure = String.valueOf(Double.valueOf(vfdEdtApplicationPressure.getText().toString().trim()) / 14.5083);
                                            vfdApplicationPressure = vfdEdtApplicationPressure.getText().toString().trim();
                                        }
                                        if (!vfdEdtCost.getText().toString()
                                                .equalsIgnoreCase("")) {
                                            vfdCost = vfdEdtCost.getText().toString().trim();
                                            if (!otherCostEditVFD.getText().toString()
                                                    .equalsIgnoreCase("")) {
                                                vfdOtherCost = otherCostEditVFD.getText().toString().trim();
                                            } else {
                                                // An empty other charges field counts as zero cost,
                                                // not as missing input.
                                                vfdOtherCost = "0.00";
                                            }
                                            if (!projYearEdt.getText().toString().trim()
                                                    .equalsIgnoreCase("")) {
                                                projectNoYearInt = Integer.valueOf(projYearEdt.getText().toString().trim());
                                            } else {
                                                // An empty projection field defaults to 5 years.
                                                projectNoYearInt = 5;
                                            }
                                            isValidate = true;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }


                if (isValidate) {
                    // Worked example: 20 running hours, 26 days and a 70% duty cycle give 6,240
                    // hours a year, with 4,368 loaded and 1,872 unloaded.
                    vfdDutyCycleUnload = String.valueOf(100 - Double.valueOf(vfdDutyCycle));
                    vfdYearHrs = String.valueOf(Double.valueOf(vfdRunningHrs) * Double.valueOf(vfdWorkingDays) * 12);

                    vfdLoadHrs = String.valueOf(Double.valueOf(vfdYearHrs) * Double.valueOf(vfdDutyCycle) / 100);
                    vfdUnloadHrs = String.valueOf(Double.valueOf(vfdYearHrs) - Double.valueOf(vfdLoadHrs));
                    vfdDiffPressure = String.valueOf(Double.valueOf(vfdUnloadPressure) - Double.valueOf(vfdAppPressure));
                    // Energy is power times hours. With an input power of 40 that is 174,720
                    // loaded, and with an unloading power of 12 it is 22,464 unloaded.
                    vfdEnergyConsumeLoad = String.valueOf(Double.valueOf(vfdInputPower) * Double.valueOf(vfdLoadHrs));
                    vfdEneryConsumeUnload = String.valueOf(Double.valueOf(vfdUnloadingPower) * Double.valueOf(vfdUnloadHrs));
                    // All energy used while unloaded is counted as saved.
                    vfdESUnloadElimination = vfdEneryConsumeUnload;
                    // The pressure gap is reduced by 0.2 before it is scaled. An unload pressure
                    // of 8 and an application pressure of 7 give 0.8 × 4,368 × 40 × 0.07 =
                    // 9,784.32. A gap below 0.2 makes this term negative.
                    vfdESOpressureReduce = String.valueOf((Double.valueOf(vfdUnloadPressure) - Double.valueOf(vfdAppPressure) - 0.2) * Double.valueOf(vfdLoadHrs) * Double.valueOf(vfdInputPower) * 0.07);
                    // The loss is charged on every running hour, not only loaded hours: 40 × 0.03
                    // × 6,240 = 7,488.
                    vfdEnergyLossVFD = String.valueOf(Double.valueOf(vfdInputPower) * 0.03 * Double.valueOf(vfdYearHrs));
                    // 22,464 + 9,784.32 − 7,488 = 24,760.32, and an energy cost of 8 turns this
                    // into 198,082.56 a year.
                    vfdAnnualSavingsVFD = String.valueOf(Double.valueOf(vfdESUnloadElimination) + Double.valueOf(vfdESOpressureReduce) - Double.valueOf(vfdEnergyLossVFD));
                    vfdEnergyCostSavings = String.valueOf(Double.valueOf(vfdAnnualSavingsVFD) * Double.valueOf(vfdEneryCost));
                    // The result is a payback period in months, since the cost is multiplied by 12
                    // and divided by annual savings. A cost of 500,000 gives about 30.3 months.
                    // Zero savings give Infinity from the double division instead of an exception.
                    vfdROI = String.valueOf((Double.valueOf(vfdCost) + Double.valueOf(vfdOtherCost)) * 12 / Double.valueOf(vfdEnergyCostSavings));

                    // 1114 switches to the result screen, and only after every derived value above
                    // is set.
                    setCalculatorChildView(1114);
                } else {
                    Toast.makeText(CalculatorActivity.this, "Please enter all values", Toast.LENGTH_SHORT).show();
                }

            }

        });
        Button reset = (Button) childView.findViewById(R.id.cal_reset);
        reset.setTypeface(verdanaNormalType);
        reset.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                isBack = false;
                // 1113 rebuilds the input screen without restoring the previous values.
                setCalculatorChildView(1113);
            }
        });


    }

}
