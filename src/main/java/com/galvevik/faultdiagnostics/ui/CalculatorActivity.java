package com.galvevik.faultdiagnostics.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import com.galvevik.faultdiagnostics.dto.ductingRefTable;
import com.galvevik.faultdiagnostics.dto.vpRefTable;
import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Activity whose instance fields hold the inputs, unit selections and results for several
 * calculators (VFD, motor replacement, receiver, pressure drop, ducting, SCFM/NCFM/ACFM conversion
 * and oil carry-over). Android recreates an activity on configuration changes, so any of this
 * state that is not saved elsewhere starts again from the defaults below.
 */
public class CalculatorActivity extends AppCompatActivity {

    /* Spreadsheet-style cell values used by the calculations */
    private double AB10, AB11, AB12, AB13, AB16, AB17, AB18, AB5, AB6, AB7, AB8, AB9,
            B10, B11, B12, B13, B16, B17, B18, B3, B4, B5, B6, B7, B8, B9;
    private RadioGroup acfmRG;
    private Spinner acfmResultSpin;
    private TextView acfmResultTV;
    private double ambTemp;
    private double annaulPowerSavingsVFD;
    private TextView annaulSavingsTV, annualPowerSavingTV, annualSavingsTV;
    private double annualSavingsVFD;
    private ImageView backBtn, bendRefImg;
    private ArrayList<CharSequence> bendSpecifications;
    private Bundle calculatorInfoBundle;
    private SharedPreferences calculatorSharedPref;
    private ViewGroup calculatorViewHolder;
    /**
     * These IDs default to 0, which is not the -1 that RadioGroup reports when no button is
     * checked.
     */
    private int checkedAcfmID, checkedID, checkedMotorID;
    private View childView;
    private Context context;
    private String convert;
    private View convertChild1, convertChild2;
    private LinearLayout converterContainerLL;
    private int currencyPOS;
    private TextView current;
    /**
     * This Double also starts as null, so it has to be set before it is used in arithmetic.
     */
    private Double currentValue;
    private Dialog customDialog;
    private TextView cycle1TV, cycle2TV, cycle3TV, cycle4TV, cycle5TV, cycle6TV;
    private EditText daysMonthEdt;
    /**
     * DecimalFormat instances are not thread-safe, so formatting through these shared fields
     * should stay on the main thread.
     */
    private DecimalFormat decimalFormat;
    private String density, densityValue;
    private DecimalFormat df, df1, df2, df3, df4;
    private TextView ductingA1;
    private Spinner ductingA1Spin;
    /**
     * Spinner position fields like this one default to 0, which is the first entry of the matching
     * list.
     */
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
    private TextView ductingFlow;
    private EditText ductingH1;
    private Spinner ductingH1spin;
    private int ductingH1spinPOS;
    private EditText ductingK, ductingL1;
    private Spinner ductingL1spin;
    private int ductingL1spinPOS;
    private LinearLayout ductingParentLayout;
    private ImageView ductingRefImg;
    private TextView ductingRequired;
    private Spinner ductingResultFlowSpin, ductingResultPressureSpin;
    private EditText ductingRoomTemp;
    private Spinner ductingRoomTempspin;
    private int ductingRoomTempspinPOS;
    private TextView ductingSP;
    private double ductingStaticPresure;
    private ductingRefTable ductingTable;
    private TextView ductingType, ductingVentillation;
    private EditText ductingdL1;
    private Spinner ductingdL1spin;
    private int ductingdL1spinPOS;
    private EditText edit1, edit2, edit3, edit4, edit5, edit6, edit7;
    private String[] efficiencyData;
    private TextView energyCostAfterTV;
    private double energyCostAfterVFD, energyCostBeforeVFD;
    private TextView eneryCostBeforeTV, eneryCostTV, fiveYearSavingsTV;
    private double fiveYearSavingsVFD;
    private TextView flow1TV, flow2TV, flow3TV, flow4TV, flow5TV, flow6TV;
    private TextView headerTxt;
    private TextView hv1, hv2, hv3, hv4, hv5, hv6, hv7;
    private ImageView imageView1, imageView2;
    private LinearLayout imgContainer1, imgContainer2;
    private TextView inputPO;
    private int intUnitSpinPcPressurePOS;
    private TextView investmentReqdTV;
    private boolean isBack;
    /**
     * This Boolean starts as null and must be assigned before it is tested as a boolean, because
     * unboxing null throws a NullPointerException.
     */
    private Boolean isFirstTime;
    private boolean isValidate;
    private ImageView kRefImg;
    private String kf;
    private int kfSpinIndex;
    private double loadPressure;
    private String model;
    private CheckBox modelCheck;
    private boolean modelChecked;
    private int modelIndex;
    private int modelSpinABpos, modelSpinEGpos, modelSpinOFpos;
    private String modelTxtAutoFill;
    private ArrayList<CharSequence> modelsList;
    private RadioGroup motorRG;
    private int mrAnnualSavingsInt;
    private TextView mrCurrent1, mrCurrent2;
    private EditText mrDayHours;
    private TextView mrEff1, mrEff2, mrHeader2;
    private RadioButton mrIE1rb, mrIE2rb;
    private TextView mrIP1, mrIP2;
    private EditText mrMotorCost;
    private TextView mrMotorCostTV, mrOP1, mrOP2, mrPF1, mrPF2;
    private int mrROIInt;
    private TextView mrROItxt, mrSavings, mrServiceFactor1, mrServiceFactor2;
    private EditText mrUnitRate;
    private String mrUnitRateValue;
    private int ncfmAirFlowSpinPOS;
    private RadioButton ncfmConverterRB;
    private EditText ncfmEdtFlow, ncfmEdtPressure, ncfmEdtTemp;
    private String ncfmFlow;
    private Spinner ncfmFlowRateSpin;
    private String ncfmInletPressure;
    private Spinner ncfmInletPressureSpin;
    private int ncfmInletPressureSpinPOS;
    private String ncfmInletTemp;
    private RadioButton ncfmRadio;
    private String ncfmRefPressure;
    private Spinner ncfmRefPressureSpin;
    private TextView ncfmRefPressureTextView;
    private String ncfmRefTemp;
    private Spinner ncfmRefTempSpin;
    private TextView ncfmRefTempTextView;
    private Spinner ncfmTempSpin;
    private int ncfmTemperatureSpinPOS;
    private String oilCarriedOverVolume;
    private EditText oilCarryOver;
    private int oilDensityIndex;
    private EditText oilFlow, oilOperatingHours;
    private TextView oilVol;
    private String oil_carry_over, oil_compressor_flow;
    private TextView oil_density_unit, oil_grade_value;
    private String oil_operating_hours;
    private TextView operatingPressurVFDTV;
    private EditText otherCostEditVFD;
    private TextView otherCostVFDTV, outputPO;
    private TextView pcCost1, pcCost2, pcCost3, pcModel1, pcModel2, pcModel3;
    private String pc_flow, pc_pressure, pc_rate, pc_usage, pc_years;
    private String pd1, pd2, pd3, pd4, pd5, pd6, pd7, pd8;
    private double pdAdditionalLength;
    private EditText pdBendEdt1, pdBendEdt2, pdBendEdt3, pdBendEdt4, pdBendEdt5, pdBendEdt6, pdBendEdt7, pdBendEdt8, pdBendEdt9;
    private int pdBendSpecsPOS;
    private ArrayList<CharSequence> pdDiaList;
    private EditText pdEdtFlow, pdEdtInternalDia, pdEdtStraightPipeLength, pdEdtUnloadPressure;
    private ArrayList<CharSequence> pdFlowList;
    private Spinner pdFlowSpin;
    private int pdFlowSpinPOS;
    private Spinner pdInternalDiaSpin;
    private int pdInternalDiaSpinPOS;
    private ArrayList<CharSequence> pdLenthList;
    private Spinner pdPipeLengthSpin;
    private int pdPipeLengthSpinPOS;
    private double pdPressureDrop, pdTotalLength;
    private Spinner pdUnloadPressureSpin;
    private int pdUnloadPressureSpinPOS;
    private Spinner pdpressureDropResultSpin;
    private String poleValue;
    private ArrayList<CharSequence> polesList;
    private TextView power1TV, power2TV, power3TV, power4TV, power5TV, power6TV;
    private String powerValue;
    private int pressureVFDPOS;
    private EditText projYearEdt;
    private int projectNoYearInt;
    private String projectYear;
    private TextView projectYearTV;
    private int radioChecked;
    private double receiverFlow;
    private TextView receiverInletPressureTV;
    private double receiverMaxTemp;
    private int receiverSpinCycleFrequencyPOS, receiverSpinMaxTemperaturePOS, receiverUnitSpinAmbTemperaturePOS,
            receiverUnitSpinFlowPOS, receiverUnitSpinInletPressurePOS, receiverUnitSpinLoadPressurePOS,
            receiverUnitSpinUnloadPressurePOS;
    private TextView receiverUnitTxtUL;
    private String receiverVol;
    private TextView receiver_vol;
    private Resources resources;
    private TextView roiTV;
    private double roiVFD;
    private TextView savingProjectedTV;
    private int savingProjectedYearInt;
    private String scfmActualPressure, scfmActualPressureEntered;
    private Spinner scfmActualPressureNewSpin;
    private int scfmActualPressureNewSpinPOS;
    private Spinner scfmActualPressureSpin;
    private TextView scfmActualPressureTV;
    private String scfmActualRh, scfmActualTemp;
    private Spinner scfmActualTempSpin;
    private int scfmActualTemperatureSpinPOS;
    private String scfmAtmPressure;
    private TextView scfmAtmPressureTV;
    private Spinner scfmAtmosphereicPressureSpin;
    private int scfmAtmosphereicPressureSpinPOS;
    private RadioButton scfmConverterRB;
    private EditText scfmEdtActualPressure, scfmEdtActualRh, scfmEdtActualTemp, scfmEdtFlow;
    private String scfmFlow;
    private Spinner scfmFlowRateSpin;
    private int scfmFlowSpinPOS;
    private RadioButton scfmRadio;
    private String scfmSaturedVP;
    private TextView scfmSaturedVPTV;
    private Spinner scfmStanadardPressureSpin;
    private int scfmStanadardPressureSpinPOS;
    private Spinner scfmStandardTemSpin;
    private int scfmStandardTemSpinPOS;
    private String scfmStdPressure;
    private TextView scfmStdPressureTV;
    private String scfmStdRh, scfmStdTemp;
    private TextView scfmStdTempTV;
    private Spinner scfmSvpActualTempSpin;
    private int scfmSvpActualTempSpinPOS;
    private Spinner scfmSvpStandardTempSpin;
    private int scfmSvpStandardTempSpinPOS;
    private ScrollView scrollK;
    private int selectView;
    private ArrayList<String> selectedCompaniesArr;
    private String selectedModel, selectedPole, selectedVoltage;
    private TextView speed1TV, speed2TV, speed3TV, speed4TV, speed5TV, speed6TV;
    private Spinner spinBendSpecs, spinBendType, spinCurrency, spinCycleFrequency, spinModels;
    private int spinModelsPOS;
    private Spinner spinPoles;
    private int spinPolesPOS;
    private Spinner spinVoltage;
    private int spinVoltagePOS;
    private String svpStdWaterTemp;
    private TextView svpTemperatureTV;
    private RadioGroup systemRG;
    private int toggleBend, toggleDucting, toggleK;
    private TextView tv1;
    private RadioButton ulPressure1, ulPressure2;
    private RadioGroup ulPressureRG;
    private ArrayList<CharSequence> unitAcfmFlowList, unitAcfmPressureList;
    private String unitAtmPressure;
    private ArrayList<CharSequence> unitCurrencyList;
    private String unitFlow;
    private ArrayList<CharSequence> unitFlowList;
    private String unitFreq;
    private ArrayList<CharSequence> unitLargeFlowList, unitLengthList;
    private String unitPressure;
    private ArrayList<CharSequence> unitPressureAbsList, unitPressureGradedlist, unitScfmFlowList, unitScfmTempList;
    private int unitSpinOIlFlowPOS;
    private Spinner unitSpinOilFlow, unitSpinOilResultVolume, unitSpinPcFlow;
    private int unitSpinPcFlowPOS;
    private Spinner unitSpinPressureGflow, unitSpinPressureVFD, unitSpinReceiverAmbientTemperature, unitSpinReceiverFlow,
            unitSpinReceiverInletPressure, unitSpinReceiverLoadPressure, unitSpinReceiverMaxTemp, unitSpinReceiverResult,
            unitSpinReceiverUnloadPressure;
    private String unitTemp;
    private ArrayList<CharSequence> unitTempList, unitVolumeList, unitsScfmPressureList;
    private double unloadPressure;
    private int valueLoadPressure;
    private double valueUL;
    private int valueUnloadPressure;
    private String[] values;
    private Typeface verdanaBoldType, verdanaNormalType;

    // Variable for VFD Module
    private String vfdAnnualSavingsVFD, vfdAppPressure, vfdApplicationPressure, vfdCompModel, vfdCost;
    private String[] vfdData;
    private String vfdDiffPressure, vfdDutyCycle, vfdDutyCycleUnload, vfdESOpressureReduce, vfdESUnloadElimination;
    private EditText vfdEdtApplicationPressure, vfdEdtCost, vfdEdtDutyCycle, vfdEdtEneryCost, vfdEdtRunningHours,
            vfdEdtUnloadingPressure, vfdEdtWorkDays;
    private String vfdEff, vfdEnergyConsumeLoad, vfdEnergyCostSavings, vfdEnergyLossVFD, vfdEneryConsumeUnload,
            vfdEneryCost, vfdFAD, vfdInputPower, vfdLoadHrs;
    private TextView vfdModelTV;
    private String vfdMotorSpeed, vfdOtherCost, vfdRatedKW, vfdRetrofitPanel, vfdRunningHrs, vfdSF, vfdShaftKW,
            vfdUnloadHrs, vfdUnloadPressure, vfdUnloadingPower, vfdUnloadingPressure, vfdWorkingDays, vfdYearHrs;
    private TextView voltage;
    private ArrayList<CharSequence> voltageList;
    private String voltageValue;
    private vpRefTable vpTable;
    private double valueLP = 0;
    private String acfmResult = "";
    /**
     * This result is kept as a string and starts at "0" rather than null, so parsing it yields
     * zero before the first calculation.
     */
    private String scfmVP = "0";
    private boolean isConverterTypeNCFM = false;
    /**
     * It also starts at "0" for the same reason as scfmVP.
     */
    private String pd9 = "0";
    private String selectedCurrency = "";
    /**
     * This zero is used only as the starting value of the motor-replacement totals below. Being
     * final, it keeps that value.
     */
    private final Double voltValue = 0.0;
    // Default service factor and power factor for the motor comparison
    private final Double sf1 = 1.15;
    /**
     * Unlike sf1, pf1 and the three fields after it are neither private nor final, so other
     * classes in this package can read and replace them.
     */
    Double pf1 = 0.86;
    /**
     * Field initializers run in declaration order, so sf2 and pf2 copy sf1 and pf1 only because
     * those are declared above them. Assigning a new value to pf1 later does not change pf2,
     * because each field holds its own reference to an immutable Double.
     */
    Double sf2 = sf1;
    Double pf2 = pf1;
    /**
     * Boxed like isFirstTime but initialised to false, so it can be unboxed straight away.
     */
    private Boolean isIE2toIE3 = false;
    /**
     * All five totals start at the same boxed zero instead of null, so arithmetic that unboxes
     * them works before any motor comparison has been run.
     */
    private Double mrPD = voltValue, mrAnnualSavings = voltValue, mrROI = voltValue, mrPowerInputCost = voltValue,
            mrPowerInput = voltValue;
    private String mrMotorCostValue = "";
    private String vfdROI = "";
    private boolean isReset = false;
    private String monthDays = "", annualPowerSavings = "", headerTextStr = "";
    /**
     * These strings start non-null, so they can be compared or concatenated before any other value
     * is assigned.
     */
    private String mrHour = "", userCountry = "India", userid = "0";
    private int screendecider = 0;
    private boolean isEG = false, isOF = false, isAB = false;
}
