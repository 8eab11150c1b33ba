package com.galvevik.faultdiagnostics.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.galvevik.faultdiagnostics.R;
import com.galvevik.faultdiagnostics.dto.ductingRefTable;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class CalculatorActivity extends AppCompatActivity {
    private Context context;
    private ViewGroup calculatorViewHolder;
    private View childView;
    private boolean isBack;
    private Typeface verdanaNormalType;
    private double annualSavingsVFD, annaulPowerSavingsVFD;
    private double fiveYearSavingsVFD, energyCostBeforeVFD, energyCostAfterVFD, roiVFD;
    private double AB8, AB9, AB10, AB12, AB13;
    private double B3, B4, B5, B6;
    private double ambTemp, loadPressure, unloadPressure, receiverFlow, receiverMaxTemp;
    private EditText edit1, edit2, edit3, edit4, edit5, edit6, edit7;
    private String[] vfdData;
    private ductingRefTable ductingTable;
    private int projectNoYearInt;
    private int intUnitSpinPcPressurePOS, receiverSpinCycleFrequencyPOS, scfmActualPressureNewSpinPOS, unitSpinPcFlowPOS;
    private String selectedCurrency, pd1, pd2, pd3, pd4, pd5, pd6, pd7, pd8, scfmVP;
    private String vfdAnnualSavingsVFD;
    private TextView annualPowerSavingTV, annaulSavingsTV, roiTV, investmentReqdTV;
    private TextView fiveYearSavingsTV, eneryCostBeforeTV, vfdModelTV;
    private TextView cycle1TV, cycle2TV, cycle3TV, cycle4TV, cycle5TV, cycle6TV;
    private TextView flow1TV, flow2TV, flow3TV, flow4TV, flow5TV, flow6TV;
    private TextView power1TV, power2TV, power3TV, power4TV, power5TV, power6TV;
    private TextView speed1TV, speed2TV, speed3TV, speed4TV, speed5TV, speed6TV;
    private TextView svpTemperatureTV;
    private EditText ductingAmbientTemp, ductingH1, ductingL1, ductingRoomTemp, ductingdL1;
    private EditText oilFlow, oilOperatingHours, oilCarryOver;
    private String oil_carry_over, oil_operating_hours, oil_compressor_flow;
    private EditText mrMotorCost, mrUnitRate;
    private String mrUnitRateValue;
    private EditText ncfmEdtFlow, ncfmEdtPressure, ncfmEdtTemp;
    private String ncfmFlow, ncfmInletPressure, ncfmInletTemp;
    private EditText otherCostEditVFD;
    private String pc_flow, pc_pressure, pc_rate, pc_usage, pc_years;
    private EditText pdBendEdt1, pdBendEdt2, pdBendEdt3, pdBendEdt4, pdBendEdt5, pdBendEdt6, pdBendEdt7, pdBendEdt8, pdBendEdt9;
    private EditText pdEdtFlow, pdEdtInternalDia, pdEdtStraightPipeLength, pdEdtUnloadPressure;
    private String scfmActualPressureEntered, scfmActualRh, scfmActualTemp, scfmFlow;
    private Spinner scfmActualPressureNewSpin;
    private EditText scfmEdtActualPressure, scfmEdtActualRh, scfmEdtActualTemp, scfmEdtFlow;
    private Spinner spinCycleFrequency, unitSpinPcFlow, unitSpinPressureGflow;
    private String vfdApplicationPressure, vfdCost, vfdDutyCycle;
    private EditText vfdEdtApplicationPressure, vfdEdtCost, vfdEdtDutyCycle, vfdEdtEneryCost, vfdEdtRunningHours;
    private String vfdEnergyConsumeLoad, vfdEneryConsumeUnload, vfdEneryCost, vfdFAD, vfdInputPower;
    private String vfdMotorSpeed, vfdOtherCost, vfdRetrofitPanel, vfdROI;

    /**
     * Builds the VFD retrofit result screen from the String inputs saved earlier. Every vfd* value
     * used here must parse as a number, or Double.valueOf throws before the view is filled. The
     * layout is added to calculatorViewHolder rather than replacing its children.
     */
    private void setVFDRetrofitResultView() {
        // Whole numbers with thousands grouping. CEILING rounds toward positive infinity, so
        // 1,234.2 shows as "1,235" but -1,234.2 shows as "-1,234".
        DecimalFormat decimalFormat = new DecimalFormat("###,###,###");
        decimalFormat.setRoundingMode(RoundingMode.CEILING);
        childView = getLayoutInflater().inflate(R.layout.vfd_retrofit_result, null);
        calculatorViewHolder.addView(childView);
        ViewGroup font_group = childView.findViewById(R.id.fontViewGroup1);
        overrideFonts(context, font_group);
        TextView savingsAnnualTV = childView.findViewById(R.id.savings_annual_txt);
        TextView investmentTV = childView.findViewById(R.id.investments_txt);
        TextView savingsFiveYearTV = childView.findViewById(R.id.savings_five_year_txt);
        TextView powerCostBeforeTV = childView.findViewById(R.id.energy_cost_before_txt);
        TextView powerCostAfterTV = childView.findViewById(R.id.energy_cost_after_txt);
        savingsAnnualTV.setText("Savings per annum(" + selectedCurrency + ")");
        investmentTV.setText("Investment required(" + selectedCurrency + ")");
        savingsFiveYearTV.setText("Project savings (" + selectedCurrency + ")");
        powerCostBeforeTV.setText("Power cost before VFD (" + selectedCurrency + ")");
        powerCostAfterTV.setText("Powery cost after VFD (" + selectedCurrency + ")");

        cycle1TV = childView.findViewById(R.id.percent1_txt);
        cycle2TV = childView.findViewById(R.id.percent2_txt);
        cycle3TV = childView.findViewById(R.id.percent3_txt);
        cycle4TV = childView.findViewById(R.id.percent4_txt);
        cycle5TV = childView.findViewById(R.id.percent5_txt);
        cycle6TV = childView.findViewById(R.id.percent6_txt);

        power1TV = childView.findViewById(R.id.power1_txt);
        power2TV = childView.findViewById(R.id.power2_txt);
        power3TV = childView.findViewById(R.id.power3_txt);
        power4TV = childView.findViewById(R.id.power4_txt);
        power5TV = childView.findViewById(R.id.power5_txt);
        power6TV = childView.findViewById(R.id.power6_txt);

        speed1TV = childView.findViewById(R.id.speed1_txt);
        speed2TV = childView.findViewById(R.id.speed2_txt);
        speed3TV = childView.findViewById(R.id.speed3_txt);
        speed4TV = childView.findViewById(R.id.speed4_txt);
        speed5TV = childView.findViewById(R.id.speed5_txt);
        speed6TV = childView.findViewById(R.id.speed6_txt);

        flow1TV = childView.findViewById(R.id.flow1_txt);
        flow2TV = childView.findViewById(R.id.flow2_txt);
        flow3TV = childView.findViewById(R.id.flow3_txt);
        flow4TV = childView.findViewById(R.id.flow4_txt);
        flow5TV = childView.findViewById(R.id.flow5_txt);
        flow6TV = childView.findViewById(R.id.flow6_txt);

        annualPowerSavingTV = childView.findViewById(R.id.power_savings_value);
        annaulSavingsTV = childView.findViewById(R.id.savings_annual_value);
        roiTV = childView.findViewById(R.id.roi_value);
        vfdModelTV = childView.findViewById(R.id.vfd_model);
        investmentReqdTV = childView.findViewById(R.id.investment_value);
        fiveYearSavingsTV = childView.findViewById(R.id.five_year_value);
        eneryCostBeforeTV = childView.findViewById(R.id.energy_cost_before);
        TextView eneryCostAfterTV = childView.findViewById(R.id.energy_cost_after);
        TextView savingFiveYearHeaderTV = childView.findViewById(R.id.savings_five_year_txt);
        TextView headerTV = childView.findViewById(R.id.header_txt1);
        headerTV.setText("Energy savings(%) after VFD");

        annaulPowerSavingsVFD = Double.valueOf(vfdAnnualSavingsVFD);
        annualPowerSavingTV.setText(String.valueOf(decimalFormat.format(Double.valueOf(vfdAnnualSavingsVFD))));

        // Annual money saved is energy saved times the unit energy cost. For example, 10,000 × 8 =
        // 80,000. The same product is kept as a String, a double and the displayed text.
        String annualEnergySavingsSt = String.valueOf(Double.valueOf(vfdAnnualSavingsVFD) * Double.valueOf(vfdEneryCost));
        annualSavingsVFD = Double.valueOf(vfdAnnualSavingsVFD) * Double.valueOf(vfdEneryCost);
        annaulSavingsTV.setText(decimalFormat.format(Double.valueOf(vfdAnnualSavingsVFD) * Double.valueOf(vfdEneryCost)));

        roiVFD = Double.valueOf(vfdROI);
        roiTV.setText(String.valueOf(decimalFormat.format(Double.valueOf(vfdROI))));

        vfdModelTV.setText(vfdRetrofitPanel);

        investmentReqdTV.setText(decimalFormat.format(Double.valueOf(vfdCost) + Double.valueOf(vfdOtherCost)));

        // Uses projectNoYearInt as the year count, despite the field name. For example, 80,000 × 5
        // = 400,000. A year count of 0 shows 0.
        fiveYearSavingsVFD = (Double.valueOf(vfdAnnualSavingsVFD) * Double.valueOf(vfdEneryCost) * projectNoYearInt);
        fiveYearSavingsTV.setText(String.valueOf(decimalFormat.format(Double.valueOf(fiveYearSavingsVFD))));
        savingFiveYearHeaderTV.setText("Projected savings(" + selectedCurrency + ")" + "for " + projectNoYearInt + "years");

        // Cost before the VFD is load plus unload consumption times unit cost. For example,
        // (60,000 + 15,000) × 8 = 600,000.
        String energyCostBeforeSt = String.valueOf((Double.valueOf(vfdEnergyConsumeLoad) + Double.valueOf(vfdEneryConsumeUnload)) * Double.valueOf(vfdEneryCost));
        energyCostBeforeVFD = (Double.valueOf(vfdEnergyConsumeLoad) + Double.valueOf(vfdEneryConsumeUnload)) * Double.valueOf(vfdEneryCost);
        eneryCostBeforeTV.setText(String.valueOf(decimalFormat.format((Double.valueOf(vfdEnergyConsumeLoad) + Double.valueOf(vfdEneryConsumeUnload)) * Double.valueOf(vfdEneryCost))));
        // Cost after is cost before minus annual savings. For example, 600,000 − 80,000 = 520,000.
        String energyCostAfterSt = String.valueOf(Double.valueOf(energyCostBeforeSt) - Double.valueOf(annualEnergySavingsSt));
        energyCostAfterVFD = Double.valueOf(energyCostBeforeVFD) - Double.valueOf(annualSavingsVFD);
        eneryCostAfterTV.setText(decimalFormat.format(Double.valueOf(energyCostBeforeSt) - Double.valueOf(annualEnergySavingsSt)));
        // Percent saved is annual savings over cost before, truncated to an int. For example,
        // 80,000 × 100 / 600,000 = 13.33 gives 13, so consumption shows 87. The two slices always
        // sum to 100. If the cost before is 0, the double division gives Infinity or NaN, and the
        // int cast turns these into Integer.MAX_VALUE or 0.
        double power_savings_per = (annualSavingsVFD * 100) / energyCostBeforeVFD;
        int savings_per_int = (int) (power_savings_per);
        int power_consumption_per = 100 - savings_per_int;
        // Looked up on the activity, not on childView, so this resolves the first view with this
        // id anywhere in the window.
        PieChart savings_chart = (PieChart) findViewById(R.id.savings_chart);
        savings_chart.setDrawHoleEnabled(false);
        ArrayList<Entry> entries = new ArrayList<Entry>();
        // Entries use the x-index constructor. Index 0 is the savings slice and 1 is the
        // consumption slice, matching the order of labels1 and of the two colours.
        Entry entry1 = new Entry(Float.valueOf(String.valueOf(savings_per_int)), 0);
        entries.add(entry1);
        Entry entry2 = new Entry(Float.valueOf(String.valueOf(power_consumption_per)), 1);
        entries.add(entry2);
        PieDataSet savingsDataSet = new PieDataSet(entries, "savings");
        ArrayList<String> labels1 = new ArrayList<String>();
        labels1.add("Power savings/annum");
        labels1.add("Power consumption/annum");
        savings_chart.getLegend().setEnabled(false);
        // These are colour resource ids resolved through context. Savings is drawn grey and
        // consumption red, in entry order.
        savingsDataSet.setColors(new int[]{R.color.elgi_grey, R.color.elgi_red}, context);
        savingsDataSet.setSliceSpace(5f);
        // A value text size of 0 hides the numbers on the slices. The percentages appear in txt1
        // and txt2 instead.
        savingsDataSet.setValueTextSize(0);
        PieData savingData = new PieData(labels1, savingsDataSet);
        savings_chart.setData(savingData);
        savings_chart.setDescription("");
        savings_chart.setTouchEnabled(false);
        savingData.setValueTextSize(0);
        TextView percentageTV = (TextView) childView.findViewById(R.id.txt1);
        TextView txt2TV = (TextView) childView.findViewById(R.id.txt2);
        percentageTV.setText("power consumption/annum " + " " + power_consumption_per + "%");
        String txt2 = "<bold>power savings/annum</bold>" + "<big> " + String.valueOf(savings_per_int) + "%" + "</big>";
        txt2TV.setText(Html.fromHtml(txt2).toString());

        // The six rows show 100% down to 50% in steps of 10. Speed, power and flow in the same row
        // are all scaled by that row's factor.
        cycle1TV.setText("100");
        cycle2TV.setText("90");
        cycle3TV.setText("80");
        cycle4TV.setText("70");
        cycle5TV.setText("60");
        cycle6TV.setText("50");

        // Motor speed scales linearly with the row percentage. For example, 1,500 gives 1,500,
        // 1,350, 1,200, 1,050, 900 and 750.
        speed1TV.setText(String.valueOf(decimalFormat.format(Double.valueOf(vfdMotorSpeed))));
        speed2TV.setText(decimalFormat.format(Double.valueOf(vfdMotorSpeed) * 0.90));
        speed3TV.setText(decimalFormat.format(Double.valueOf(vfdMotorSpeed) * 0.80));
        speed4TV.setText(decimalFormat.format(Double.valueOf(vfdMotorSpeed) * 0.70));
        speed5TV.setText(decimalFormat.format(Double.valueOf(vfdMotorSpeed) * 0.60));
        speed6TV.setText(decimalFormat.format(Double.valueOf(vfdMotorSpeed) * 0.50));

        // Input power is scaled by the same factors as speed, so the 50% row shows half the
        // entered power.
        power1TV.setText(String.valueOf(decimalFormat.format(Double.valueOf(vfdInputPower))));
        power2TV.setText(decimalFormat.format(Double.valueOf(vfdInputPower) * 0.90));
        power3TV.setText(decimalFormat.format(Double.valueOf(vfdInputPower) * 0.80));
        power4TV.setText(decimalFormat.format(Double.valueOf(vfdInputPower) * 0.70));
        power5TV.setText(decimalFormat.format(Double.valueOf(vfdInputPower) * 0.60));
        power6TV.setText(decimalFormat.format(Double.valueOf(vfdInputPower) * 0.50));

        flow1TV.setText(String.valueOf(decimalFormat.format(Double.valueOf(vfdFAD))));
        flow2TV.setText(decimalFormat.format(Double.valueOf(vfdFAD) * 0.90));
        flow3TV.setText(decimalFormat.format(Double.valueOf(vfdFAD) * 0.80));
        flow4TV.setText(decimalFormat.format(Double.valueOf(vfdFAD) * 0.70));
        flow5TV.setText(decimalFormat.format(Double.valueOf(vfdFAD) * 0.60));
        flow6TV.setText(decimalFormat.format(Double.valueOf(vfdFAD) * 0.50));

        LineChart powert_flow_chart = (LineChart) findViewById(R.id.power_flow_chart);
        powert_flow_chart.getLegend().setEnabled(false);
        ArrayList<Entry> entries1 = new ArrayList<Entry>();
        // Chart points repeat the flow column. X indices 0–5 line up with the labels in xData, so
        // both lists must keep the same length and order.
        Entry entry11 = new Entry(Float.valueOf(vfdFAD), 0);
        entries1.add(entry11);
        // The scaled double goes through a String to become a Float for the chart entry.
        Entry entry21 = new Entry(Float.valueOf(String.valueOf((Double.valueOf(vfdFAD) * 0.90))), 1);
        entries1.add(entry21);
        Entry entry31 = new Entry(Float.valueOf(String.valueOf((Double.valueOf(vfdFAD) * 0.80))), 2);
        entries1.add(entry31);
        Entry entry41 = new Entry(Float.valueOf(String.valueOf((Double.valueOf(vfdFAD) * 0.70))), 3);
        entries1.add(entry41);
        Entry entry51 = new Entry(Float.valueOf(String.valueOf((Double.valueOf(vfdFAD) * 0.60))), 4);
        entries1.add(entry51);
        Entry entry61 = new Entry(Float.valueOf(String.valueOf((Double.valueOf(vfdFAD) * 0.50))), 5);
        entries1.add(entry61);
        ArrayList<LineDataSet> labels = new ArrayList<LineDataSet>();
        String[] xData = new String[]{"100", "90", "80", "70", "60", "50"};
        LineDataSet flowPressureValues = new LineDataSet(entries1, "Flow");
        flowPressureValues.setColors(new int[]{R.color.elgi_darkgrey}, context);
        flowPressureValues.setValueTextSize(12f);
        flowPressureValues.setLineWidth(4);
        labels.add(flowPressureValues);
        powert_flow_chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        LineData flowPressureData = new LineData(xData, labels);
        powert_flow_chart.setData(flowPressureData);
        powert_flow_chart.setTouchEnabled(false);
        powert_flow_chart.setDrawGridBackground(false);
        Button btn_edit = childView.findViewById(R.id.btn_edit);
        btn_edit.setTypeface(verdanaNormalType);
        btn_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isBack is raised before reopening the input view so the form can be refilled
                // from the saved values. setReturnValues clears it again.
                isBack = true;
                setCalculatorChildView(1113);
            }
        });
    }

    /**
     * Looks up the reference row for the given VFD model in ductingRefTable. The row is also kept
     * in the vfdData field.
     */
    private String[] getVFDdata(String model) {
        DecimalFormat perDf = new DecimalFormat("#.##");
        perDf.setRoundingMode(RoundingMode.FLOOR);
        vfdData = new String[10];
        ductingTable = new ductingRefTable();
        int vfdIndex = ductingTable.getIndexForVFD(model);
        vfdData = ductingTable.getVfdData(vfdIndex);
        return vfdData;
    }

    /**
     * Refills the input fields of the named calculator with the values saved from its last run.
     * The name is matched ignoring case. An unknown name changes nothing and leaves isBack as it
     * was.
     */
    private void setReturnValues(String calc) {
        if (calc.equalsIgnoreCase("RECEIVER")) {
            // Numeric fields are written back with String.valueOf, so a whole value appears as,
            // for example, "7.0".
            edit1.setText(String.valueOf(receiverFlow));
            edit5.setText(String.valueOf(loadPressure));
            edit6.setText(String.valueOf(unloadPressure));
            edit3.setText(String.valueOf(ambTemp));
            edit7.setText(String.valueOf(receiverMaxTemp));
            spinCycleFrequency.setSelection(receiverSpinCycleFrequencyPOS);
            // Each branch clears isBack so the refill happens only once per return from a result
            // screen.
            isBack = false;
        } else if (calc.equalsIgnoreCase("POWER_COST")) {
            edit1.setText(pc_flow);
            edit2.setText(pc_pressure);
            edit3.setText(pc_usage);
            edit4.setText(pc_years);
            edit5.setText(pc_rate);
            unitSpinPcFlow.setSelection(unitSpinPcFlowPOS);
            unitSpinPressureGflow.setSelection(intUnitSpinPcPressurePOS);
            isBack = false;
        } else if (calc.equalsIgnoreCase("DUCTING")) {
            // AB8–AB13 go back to the ducting inputs in this pairing. Changing the pairing would
            // swap values between fields.
            ductingL1.setText(String.valueOf(AB8));
            ductingH1.setText(String.valueOf(AB9));
            ductingdL1.setText(String.valueOf(AB10));
            ductingRoomTemp.setText(String.valueOf(AB12));
            ductingAmbientTemp.setText(String.valueOf(AB13));
            isBack = false;
        } else if (calc.equalsIgnoreCase("OIL_CARRY_OVER")) {

            oilCarryOver.setText(String.valueOf(oil_carry_over));
            oilFlow.setText(String.valueOf(oil_compressor_flow));
            oilOperatingHours.setText(String.valueOf(oil_operating_hours));
            isBack = false;
        } else if (calc.equalsIgnoreCase("PRESSURE_DROP")) {
            // B3–B6 map to flow, straight pipe length, internal diameter and unload pressure. The
            // fields are written in a different order from that numbering.
            pdEdtFlow.setText(String.valueOf(B3));
            pdEdtInternalDia.setText(String.valueOf(B5));
            pdEdtUnloadPressure.setText(String.valueOf(B6));
            pdEdtStraightPipeLength.setText(String.valueOf(B4));
            pdBendEdt1.setText(pd1);
            pdBendEdt2.setText(pd2);
            pdBendEdt3.setText(pd3);
            pdBendEdt4.setText(pd4);
            pdBendEdt5.setText(pd5);
            pdBendEdt6.setText(pd6);
            pdBendEdt7.setText(pd7);
            pdBendEdt8.setText(pd8);
            pdBendEdt9.setText(pd9);
            isBack = false;
        } else if (calc.equalsIgnoreCase("ACFM")) {
            // The flag selects which converter form is refilled. Only that form's fields are
            // touched.
            if (isConverterTypeNCFM) {
                ncfmEdtFlow.setText(ncfmFlow);
                ncfmEdtTemp.setText(ncfmInletTemp);
                ncfmEdtPressure.setText(ncfmInletPressure);
            } else {
                scfmEdtFlow.setText(scfmFlow);
                // Relative humidity is kept as a fraction and shown as a percent. For example,
                // 0.65 shows as "65.0".
                scfmEdtActualRh.setText(String.valueOf(Double.valueOf(scfmActualRh) * 100));
                scfmEdtActualTemp.setText(scfmActualTemp);
                svpTemperatureTV.setText(scfmVP);
                scfmEdtActualPressure.setText(scfmActualPressureEntered);
                scfmActualPressureNewSpin.setSelection(scfmActualPressureNewSpinPOS);
            }
            isBack = false;
        } else if (calc.equalsIgnoreCase("MOTOR_REPLACEMENT")) {
            mrUnitRate.setText(mrUnitRateValue);
            mrMotorCost.setText(mrMotorCostValue);
            isBack = false;
        } else if (calc.equalsIgnoreCase("VFD_RETROFIT")) {
            // The energy cost text is restored from vfdEneryCost, the same String the result
            // screen multiplies by.
            vfdEdtEneryCost.setText(vfdEneryCost);
            vfdEdtDutyCycle.setText(vfdDutyCycle);
            vfdEdtRunningHours.setText(vfdRunningHrs);
            vfdEdtWorkDays.setText(vfdWorkingDays);
            vfdEdtUnloadingPressure.setText(vfdUnloadingPressure);
            vfdEdtApplicationPressure.setText(vfdApplicationPressure);
            vfdEdtCost.setText(vfdCost);
            otherCostEditVFD.setText(vfdOtherCost);
            isBack = false;
        }
    }

}
