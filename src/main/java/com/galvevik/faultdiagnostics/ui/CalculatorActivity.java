/*
 * Hosts the tool calculators in one activity by swapping a single child view inside
 * calculatorViewHolder. setCalculatorChildView removes the current childView and calls the builder
 * for the requested screen code. Each input builder inflates its layout, wires unit spinners and a
 * calculate handler that validates the fields, converts them to working units and stores the
 * result in shared fields such as receiverVol, acfmResult or pdPressureDrop; the handler then
 * switches to the matching result builder, which reads those fields. A result screen sets isBack
 * before returning, so the input builder reapplies the saved spinner positions and setReturnValues
 * refills the fields and clears isBack. Input screens opened from a menu record usage through
 * insertType2, keep the returned id as activerid in shared preferences, and the back paths update
 * that record before leaving.
 */
package com.galvevik.faultdiagnostics.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.galvevik.faultdiagnostics.R;
import com.galvevik.faultdiagnostics.adapter.ElgiSpinnerAdapter;
import com.galvevik.faultdiagnostics.adapter.ElgiSpinnerPdAdapter;
import com.galvevik.faultdiagnostics.bean.Constants;
import com.galvevik.faultdiagnostics.bean.ThreadDefine;
import com.galvevik.faultdiagnostics.dto.ductingRefTable;
import com.galvevik.faultdiagnostics.dto.vpRefTable;
import com.galvevik.faultdiagnostics.util.ServiceEngUtil;
import com.galvevik.faultdiagnostics.util.UtlisDateTImeFunction;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Every screen shares the fields below, so a value computed by one calculator stays in its field
 * while another calculator runs, and it changes only when some code writes it again; the ducting
 * variants even share B5 to B13 with the pressure drop calculator, which uses B3 to B6.
 */
public class CalculatorActivity extends AppCompatActivity {

    /* Spreadsheet-style cell values used by the calculations */
    /**
     * In the ducting calculators the AB fields hold raw inputs in the selected unit. B8, B9 and
     * B10 are the same lengths in the base unit, B12 and B13 are temperatures in Celsius, B11 is the
     * k-factor, and B5, B6 and B7 are airflow and duct sides from the table or the fields.
     */
    // In the pressure drop calculator B3, B4, B5 and B6 are the raw values as entered: flow, pipe
    // length, internal diameter, unload pressure
    private double AB10, AB11, AB12, AB13, AB16, AB17, AB18, AB5, AB6, AB7, AB8, AB9,
            B10, B11, B12, B13, B16, B17, B18, B3, B4, B5, B6, B7, B8, B9;
    private RadioGroup acfmRG;
    private Spinner acfmResultSpin;
    private TextView acfmResultTV;
    /**
     * Receiver maximum ambient temperature exactly as typed, before any Fahrenheit conversion;
     * setReturnValues writes it back and the saved spinner position restores its unit.
     */
    private double ambTemp;
    private double annaulPowerSavingsVFD;
    private TextView annaulSavingsTV, annualPowerSavingTV, annualSavingsTV;
    private double annualSavingsVFD;
    private ImageView backBtn, bendRefImg;
    //Input Pipe Specs
    private ArrayList<CharSequence> bendSpecifications;
    private Bundle calculatorInfoBundle;
    private SharedPreferences calculatorSharedPref;
    private ViewGroup calculatorViewHolder;
    private int checkedAcfmID, checkedID, checkedMotorID;
    /**
     * The screen currently shown inside calculatorViewHolder. setCalculatorChildView removes it
     * before calling a builder, so each builder must assign its new root view here, or the next
     * switch leaves the old view in the frame.
     */
    private View childView;
    /**
     * Application context from onCreate; several adapters, overrideFonts calls and the chart
     * colour setters receive it instead of the activity.
     */
    private Context context;
    /**
     * Text of the radio button checked most recently in whichever calculator set it; the ACFM,
     * ducting and motor screens each overwrite it, and the ACFM reset path reads it to keep the
     * same converter selected.
     */
    private String convert;
    private View convertChild1, convertChild2;
    private LinearLayout converterContainerLL;
    /**
     * Currency spinner position shared by the motor replacement and VFD retrofit screens; both
     * builders reapply it only when isBack is set, so a currency chosen in one screen carries into
     * the other on a return.
     */
    private int currencyPOS;
    private TextView current;
    /**
     * Line current shown in both current fields; getEfficiency derives it from the rated power
     * with sf1 and pf1 only, so it does not change with the selected conversion.
     */
    private Double currentValue;
    private Dialog customDialog;
    private TextView cycle1TV, cycle2TV, cycle3TV, cycle4TV, cycle5TV, cycle6TV;
    private EditText daysMonthEdt;
    private DecimalFormat decimalFormat;
    private String density, densityValue;
    /**
     * df, set up in onCreate, formats the oil carry-over figures, the rounded bend length and the
     * pressure drop result; setAcfmResultView replaces it, so every later use in this activity
     * gets the replacement format. df2 formats receiver and ACFM results, df3 the ducting figures
     * and df4 the SCFM pressure.
     */
    private DecimalFormat df, df1, df2, df3, df4;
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
    /**
     * Room temperature minus ambient temperature in Celsius, written by every ducting calculate
     * handler; setDuctingResultView reports no ducting when it is 2 or less.
     */
    private double ductingDeltaT;
    // Ducting Result screen component (ductingFlow, ductingRequired, ductingResultFlowSpin,
    // ductingResultPressureSpin, ductingSP, ductingType, ductingVentillation)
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
    /**
     * Static pressure result written by the ducting calculate handlers; above 25 the result screen
     * chooses type C, at or below 25 with a temperature rise it chooses type B.
     */
    private double ductingStaticPresure;
    // Ducting
    private ductingRefTable ductingTable;
    private TextView ductingType, ductingVentillation;
    private EditText ductingdL1;
    private Spinner ductingdL1spin;
    private int ductingdL1spinPOS;
    private EditText edit1, edit2, edit3, edit4, edit5, edit6, edit7;
    /**
     * Efficiency row looked up by getEfficiency; the code reads indexes 0 to 5, where 0 and 1 pair
     * with the IE1 path, 2 and 3 with the IE2 path, and 4 and 5 feed the second motor in both
     * paths, by pole count.
     */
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
    // Flag (isBack, isValidate, isReset)
    private boolean isBack;
    private Boolean isFirstTime;
    /**
     * Shared pass flag of the calculate handlers. Some handlers clear it at the start of each
     * click; the pressure drop and ducting handlers clear it only when their view is built, so an
     * earlier result can still be in it when a later field fails to parse.
     */
    private boolean isValidate;
    private ImageView kRefImg;
    /**
     * Text of the selected k-factor item, parsed into B11 with Double.valueOf at the start of each
     * ducting calculation, so every item of the k_factor resource must read as a plain number.
     */
    private String kf;
    /**
     * Position of the k-factor spinner, restored by all three ducting views when isBack is set.
     */
    private int kfSpinIndex;
    private double loadPressure;
    /**
     * Ducting model name resolved through getModel from the spinner position; the confirm buttons
     * look its table row up and copy airflow and the two duct sides into B5, B6 and B7.
     */
    private String model;
    private CheckBox modelCheck;
    private boolean modelChecked;
    private int modelIndex;
    /**
     * Per-family model spinner positions for the EG, OF and AB ducting views, reapplied on return
     * so the model returned matches the one last picked.
     */
    private int modelSpinABpos, modelSpinEGpos, modelSpinOFpos;
    private String modelTxtAutoFill;
    private ArrayList<CharSequence> modelsList;
    private RadioGroup motorRG;
    /**
     * Annual savings cast to int without Math.abs, unlike mrAnnualSavings; the result screen, the
     * projected savings and the pie chart read this value.
     */
    private int mrAnnualSavingsInt;
    private TextView mrCurrent1, mrCurrent2;
    private EditText mrDayHours;
    private TextView mrEff1, mrEff2, mrHeader2;
    private RadioButton mrIE1rb, mrIE2rb;
    private TextView mrIP1, mrIP2;
    private EditText mrMotorCost;
    private TextView mrMotorCostTV, mrOP1, mrOP2, mrPF1, mrPF2;
    /**
     * Payback months rounded to the nearest whole number by adding 0.5 before the cast; the result
     * screen shows this rather than mrROI.
     */
    private int mrROIInt;
    private TextView mrROItxt, mrSavings, mrServiceFactor1, mrServiceFactor2;
    private EditText mrUnitRate;
    /**
     * Unit rate text as typed, kept so setReturnValues can put it back when the motor screen is
     * rebuilt.
     */
    private String mrUnitRateValue;
    /**
     * These positions (the ncfm and scfm spinner POS fields) are recorded on each calculation and
     * reapplied when isBack is set.
     */
    private int ncfmAirFlowSpinPOS;
    private RadioButton ncfmConverterRB;
    // NCFM input element
    private EditText ncfmEdtFlow, ncfmEdtPressure, ncfmEdtTemp;
    /**
     * Raw NCFM flow text as typed; together with ncfmInletTemp and ncfmInletPressure it refills
     * the fields on return, while the converted numbers used by the formula are locals of the
     * calculate handler.
     */
    private String ncfmFlow;
    private Spinner ncfmFlowRateSpin;
    private String ncfmInletPressure;
    private Spinner ncfmInletPressureSpin;
    private int ncfmInletPressureSpinPOS;
    private String ncfmInletTemp;
    private RadioButton ncfmRadio;
    private String ncfmRefPressure;
    private Spinner ncfmRefPressureSpin;
    // TextView
    private TextView ncfmRefPressureTextView;
    private String ncfmRefTemp;
    private Spinner ncfmRefTempSpin;
    private TextView ncfmRefTempTextView;
    private Spinner ncfmTempSpin;
    private int ncfmTemperatureSpinPOS;
    /**
     * Oil carried over, as text, produced by the calculate handler and parsed again by the result
     * view each time its unit changes.
     */
    private String oilCarriedOverVolume;
    private EditText oilCarryOver;
    private int oilDensityIndex;
    private EditText oilFlow, oilOperatingHours;
    private TextView oilVol;
    /**
     * Oil carry-over inputs as text. oil_compressor_flow keeps the typed number, reformatted to
     * two decimals by df when the unit is not cfm, so restoring the field shows that text.
     */
    private String oil_carry_over, oil_compressor_flow;
    private TextView oil_density_unit, oil_grade_value;
    private String oil_operating_hours;
    private TextView operatingPressurVFDTV;
    private EditText otherCostEditVFD;
    private TextView otherCostVFDTV, outputPO;
    private TextView pcCost1, pcCost2, pcCost3, pcModel1, pcModel2, pcModel3;
    /**
     * Power cost inputs as text, read only by the POWER_COST branch of setReturnValues.
     */
    private String pc_flow, pc_pressure, pc_rate, pc_usage, pc_years;
    //Pressure Drop
    private String pd1, pd2, pd3, pd4, pd5, pd6, pd7, pd8;
    /*pressure drop*/
    private double pdAdditionalLength;
    private EditText pdBendEdt1, pdBendEdt2, pdBendEdt3, pdBendEdt4, pdBendEdt5, pdBendEdt6, pdBendEdt7, pdBendEdt8, pdBendEdt9;
    /**
     * Bend specification spinner position, 0 to 3, reapplied on return; the calculate handler
     * itself reads the spinner's current position to pick the bend table.
     */
    private int pdBendSpecsPOS;
    //Internal diameter units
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
    /**
     * Pressure drop in bar, from the last valid calculation; the result view shows it in bar g at
     * position 0 or multiplied by 14.5038 for psi g.
     */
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
    /**
     * Receiver flow as typed, before conversion to cfm; setReturnValues puts it back in the flow
     * field.
     */
    private double receiverFlow;
    private TextView receiverInletPressureTV;
    private double receiverMaxTemp;
    private int receiverSpinCycleFrequencyPOS, receiverSpinMaxTemperaturePOS, receiverUnitSpinAmbTemperaturePOS,
            receiverUnitSpinFlowPOS, receiverUnitSpinInletPressurePOS, receiverUnitSpinLoadPressurePOS,
            receiverUnitSpinUnloadPressurePOS;
    private TextView receiverUnitTxtUL;
    /**
     * Receiver volume Va as a String in litres; setReceiverResultView parses it and converts it
     * for the unit spinner.
     */
    private String receiverVol;
    private TextView receiver_vol;
    private Resources resources;
    private TextView roiTV;
    private double roiVFD;
    private TextView savingProjectedTV;
    private int savingProjectedYearInt;
    /**
     * scfmActualPressureEntered keeps the typed text for restoring; scfmActualPressure holds the
     * value in psi g, formatted by df4 to one decimal when it was typed in bar g.
     */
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
    // SCFM input element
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
    /**
     * Screen code from the launching intent, used once in onCreate for the first view.
     */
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
    /**
     * Toggle state of the expandable panels: 1 means collapsed and 2 means shown. Each ducting
     * view starts both panels shown, and the pressure drop bend panel starts at 1, hidden.
     */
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
    /**
     * Last receiver load-pressure spinner position seen by its listener: 0 for bar g, 1 for psi g.
     */
    private int valueLoadPressure;
    /**
     * Unload pressure in bar g, rounded to four decimals when it was typed in psi g; the range
     * check and the pressure band use it.
     */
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
    // Saturated vapour pressure lookup table
    private vpRefTable vpTable;
    /**
     * Load pressure in bar g, set by the unit listener and again by the calculate handler, which
     * is the value the range check and the pressure band use.
     */
    private double valueLP = 0;
    // Variable
    private String acfmResult = "";
    /**
     * Saturated vapour pressure at the actual temperature, as text from vpRefTable; it stays "0"
     * until the first valid SCFM calculation, and the SVP unit listener divides it by 14.5 for
     * display.
     */
    private String scfmVP = "0";
    /**
     * True while the NCFM panel is shown. The result view uses it to pick the default unit and the
     * conversion direction, and setReturnValues to pick which fields to refill.
     */
    private boolean isConverterTypeNCFM = false;
    /**
     * Ninth bend count; pd1 to pd8 start as null, so only this one has a text value before the
     * first valid pressure drop calculation.
     */
    private String pd9 = "0";
    /**
     * Currency symbol from the last currency spinner selection, placed into the result labels of
     * both energy saver screens.
     */
    private String selectedCurrency = "";
    /**
     * Starting value for the motor result totals, so they are non-null Doubles before
     * getEfficiency or the calculate handler sets them.
     */
    private final Double zeroTotal = 0.0;
    // Default service factor and power factor for the motor comparison
    private final Double sf1 = 1.15;
    /**
     * Default power factor. sf2 and pf2 start as copies of sf1 and pf1, so both motor columns show
     * the same factors, and getEfficiency computes current from sf1 and pf1.
     */
    Double pf1 = 0.86;
    Double sf2 = sf1;
    Double pf2 = pf1;
    /**
     * True when the IE2 radio was last chosen; a return to the motor screen uses it to re-check
     * that radio and header.
     */
    private Boolean isIE2toIE3 = false;
    /**
     * mrPD is the input power difference between the two motors from getEfficiency, mrPowerInput
     * the first motor's input power; mrAnnualSavings, mrPowerInputCost and mrROI are set by the
     * calculate handler from them.
     */
    private Double mrPD = zeroTotal, mrAnnualSavings = zeroTotal, mrROI = zeroTotal, mrPowerInputCost = zeroTotal,
            mrPowerInput = zeroTotal;
    private String mrMotorCostValue = "";
    private String vfdROI = "";
    /**
     * Set by the ACFM reset button so the rebuilt view checks the radio named by convert rather
     * than the NCFM default; the builder clears it right after use.
     */
    private boolean isReset = false;
    /**
     * Motor inputs and texts kept across rebuilds: monthDays and mrHour refill their fields on
     * return, annualPowerSavings is the whole-number kWh figure, and headerTextStr the heading of
     * the result screen.
     */
    private String monthDays = "", annualPowerSavings = "", headerTextStr = "";
    /**
     * Defaults until onCreate reads shared preferences; every Integer.valueOf(userid) call needs
     * this text to be a whole number.
     */
    private String mrHour = "", userCountry = "India", userid = "0";
    /**
     * Value written as prevscreen: 100 after a motor or VFD screen is opened from the energy saver
     * menu, 0 elsewhere. The header back button reads it to return to that menu.
     */
    private int screendecider = 0;
    /**
     * Which ducting family was shown last; setDuctingInputView checks the matching radio so a
     * return rebuilds the same family.
     */
    private boolean isEG = false, isOF = false, isAB = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Fixed setup comes first, then the shared unit lists and formatters, and only then the
        // first screen, because every builder reads these fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calculator);
        // FLAG_SECURE keeps the window out of screenshots and off non-secure displays.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        resources = this.getResources();
        // Application context rather than the activity; adapters and font helpers that receive it
        // get application-level resources and no activity theme.
        context = getApplicationContext();

        // Both fonts are loaded once here for headers and buttons; overrideFonts loads its own
        // copy of the bold font for each view it changes.
        verdanaBoldType = Typeface.createFromAsset(getAssets(), "fonts/verdanab.ttf");
        verdanaNormalType = Typeface.createFromAsset(getAssets(), "fonts/verdana.ttf");
        headerTxt = findViewById(R.id.customer_info_head_txt);
        headerTxt.setTypeface(verdanaBoldType);
        headerTxt.setText("Calculator ");
        calculatorViewHolder = findViewById(R.id.calculator_frame);

        // getExtras() is null when the launching intent has no extras and the call on it then
        // throws, so callers must supply a bundle; a missing "calculator" key reads as 0.
        selectView = getIntent().getExtras().getInt("calculator");
        calculatorSharedPref = this.getSharedPreferences(ThreadDefine.SHARED_PREF_NAME, MODE_PRIVATE);

        // Falls back to the stored token only when the in-memory one is empty, so a token already
        // set in this process is kept.
        if (ThreadDefine.AUTHENTICATION_TOKEN.length() == 0) {
            ThreadDefine.AUTHENTICATION_TOKEN = calculatorSharedPref.getString(Constants.AUTH_TOKEN, "");
        }
        // The stored country defaults to "INDIA" here, while the field starts as "India"; both
        // texts reach the usage tracker.
        userCountry = calculatorSharedPref.getString("country", "INDIA");
        userid = calculatorSharedPref.getString("user_id", "0");

        // isBack marks a return from a result screen: result screens set it, input builders read
        // it to restore spinner positions, setReturnValues clears it after refilling fields, and
        // reset buttons clear it before rebuilding a blank form.
        isBack = false;

        unitPressure = "bar";
        unitTemp = "<sup><small>0</small></sup>C";
        unitAtmPressure = "bar (a)";
        unitFreq = "sec";
        unitFlow = "cfm";

        // The unit lists are built once and shared by every calculator. The conversion branches
        // test spinner positions, not labels, so reordering or inserting an item changes which
        // conversion each position applies.
        polesList = new ArrayList<CharSequence>();
        polesList.add(Html.fromHtml("2-Poles"));
        polesList.add(Html.fromHtml("4-Poles"));


        // Currency position 0 is ₹ and position 1 is $, matching the symbol the currency listeners
        // store in selectedCurrency.
        unitCurrencyList = new ArrayList<CharSequence>();
        unitCurrencyList.add(Html.fromHtml("₹"));
        unitCurrencyList.add(Html.fromHtml("$"));

        // Position 0 is Celsius and 1 is Fahrenheit; every temperature branch converts position 1
        // with (F − 32) × 5 / 9.
        unitTempList = new ArrayList<CharSequence>();
        unitTempList.add(Html.fromHtml("<sup><small>o</small></sup>C"));
        unitTempList.add(Html.fromHtml("<sup><small>o</small></sup>F"));


        // cfm comes first here, while pdFlowList puts m³/min first, so the receiver and pressure
        // drop screens read the same position as different units.
        unitFlowList = new ArrayList<CharSequence>();
        unitFlowList.add(Html.fromHtml("cfm"));
        unitFlowList.add(Html.fromHtml("m<sup><small>3</small></sup>/min"));
        unitFlowList.add(Html.fromHtml("lps"));


        pdFlowList = new ArrayList<CharSequence>();
        pdFlowList.add(Html.fromHtml("m<sup><small>3</small></sup>/min"));
        pdFlowList.add(Html.fromHtml("cfm"));
        pdFlowList.add(Html.fromHtml("lps"));

        unitPressureGradedlist = new ArrayList<CharSequence>();
        unitPressureGradedlist.add(Html.fromHtml("bar g"));
        unitPressureGradedlist.add(Html.fromHtml("psi g"));

        // Absolute pressure units, bar (a) then psi (a), used for the receiver and NCFM inlet
        // pressure.
        unitPressureAbsList = new ArrayList<CharSequence>();
        unitPressureAbsList.add(Html.fromHtml("bar (a)"));
        unitPressureAbsList.add(Html.fromHtml("psi (a)"));

        unitVolumeList = new ArrayList<CharSequence>();
        unitVolumeList.add(Html.fromHtml("Litres"));
        unitVolumeList.add(Html.fromHtml("m<sup><small>3</small></sup>"));
        unitVolumeList.add(Html.fromHtml("ft<sup><small>3</small></sup>"));

        // Length positions mm, in, ft, m; the ducting handlers turn positions 1 to 3 into
        // millimetres (× 25.4, × 304.8, × 1000).
        unitLengthList = new ArrayList<CharSequence>();
        unitLengthList.add(Html.fromHtml("mm"));
        unitLengthList.add(Html.fromHtml("in"));
        unitLengthList.add(Html.fromHtml("ft"));
        unitLengthList.add(Html.fromHtml("m"));


        // Pressure drop lengths: position 0 metres, 1 inches, 2 feet; the handler converts to
        // metres.
        pdLenthList = new ArrayList<CharSequence>();
        pdLenthList.add(Html.fromHtml("m"));
        pdLenthList.add(Html.fromHtml("in"));
        pdLenthList.add(Html.fromHtml("ft"));

        // Ducting airflow positions m³/hr, ft³/hr, lph; B5 holds m³/hr, and the listeners multiply
        // by 35.315 and 1000.001 for the other two.
        unitLargeFlowList = new ArrayList<CharSequence>();
        unitLargeFlowList.add(Html.fromHtml("m<sup><small>3</small></sup>/hr"));
        unitLargeFlowList.add(Html.fromHtml("ft<sup><small>3</small></sup>/hr"));
        unitLargeFlowList.add(Html.fromHtml("lph"));

        // NCFM flow positions: 0 is lps and 1 is cfm, the reverse of unitScfmFlowList.
        unitAcfmFlowList = new ArrayList<CharSequence>();
        unitAcfmFlowList.add(Html.fromHtml("lps"));
        unitAcfmFlowList.add(Html.fromHtml("cfm"));

        unitAcfmPressureList = new ArrayList<CharSequence>();
        unitAcfmPressureList.add(Html.fromHtml("bar g"));
        unitAcfmPressureList.add(Html.fromHtml("psi g"));

        // CEILING rounds toward positive infinity, so 1.231 shows as "1.24" and -1.239 as "-1.23".
        // "#.##" drops trailing zeros, so 2.5 shows as "2.5". The '.' of Locale.US keeps the text
        // parseable by Double.valueOf, which the oil carry-over and pressure drop inputs rely on.
        df = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
        df.setRoundingMode(RoundingMode.CEILING);

        // One-decimal formatter rounding up; the receiver handler declares its own local df1 with
        // a different pattern, which hides this field inside that handler.
        df1 = new DecimalFormat("#.#");
        df1.setRoundingMode(RoundingMode.CEILING);

        calculatorInfoBundle = new Bundle();
        decimalFormat = new DecimalFormat("##.00");

        backBtn = findViewById(R.id.btn_back);

        // Header back button: updates the stored usage record, then returns either to the energy
        // saver menu or to the calculator menu.
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                userCountry = calculatorSharedPref.getString("country", "INDIA");
                userid = calculatorSharedPref.getString("user_id", "0");
                // activerid is the id saved when the current input screen was opened; updateType2
                // updates that record with getCurrentInTime().
                int activerid = calculatorSharedPref.getInt("activerid", 0);
                UtlisDateTImeFunction UTIF = new UtlisDateTImeFunction(CalculatorActivity.this, Integer.valueOf(userid), userCountry);

                UTIF.updateType2(activerid, UTIF.getCurrentInTime());
                // prevscreen is 100 only after a motor or VFD screen was opened from the energy
                // saver menu, so back from those screens returns to that menu inside this
                // activity.
                if (calculatorSharedPref.getInt("prevscreen", 0) == 100) {
                    setCalculatorChildView(ThreadDefine.CALCULATOR_ENERGY_SAVER_VIEW);
                } else {
                    Intent intent = new Intent(CalculatorActivity.this, CalculatorMainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });

        // Builds the requested screen; the header text set above is replaced by the screen's own
        // title.
        setCalculatorChildView(selectView);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Walks the view tree depth first and sets the bold font on every TextView, which also covers
     * Button and EditText because they extend TextView. A new Typeface is created from assets for
     * each view, and any exception during the walk is dropped silently.
     */
    private void overrideFonts(final Context context, final View v) {
        try {
            if (v instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) v;
                for (int i = 0; i < vg.getChildCount(); i++) {
                    View child = vg.getChildAt(i);
                    overrideFonts(context, child);
                }
            } else if (v instanceof TextView) {
                ((TextView) v).setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/verdanab.ttf"));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Central switch between screens: removes the current childView, sets the header and calls the
     * builder for the code. Input screens entered here insert a usage record, store its id as
     * activerid and reset prevscreen to 0; result screens do not, so activerid keeps the id of the
     * input screen. Exceptions from a builder are caught and dropped here, so a failing screen
     * shows no message.
     */
    public void setCalculatorChildView(int selectView) {

        SharedPreferences.Editor editor = calculatorSharedPref.edit();

        try {

            // The builder must add its new view after this removal; without it each switch would
            // stack layouts in the frame.
            if (childView != null) calculatorViewHolder.removeView(childView);
            switch (selectView) {
                case ThreadDefine.CALCULATOR_RECEIVER_VIEW:
                    headerTxt.setText("Air Receiver Sizing");
                    // Usage tracking for the receiver screen: insertType2 returns the record id
                    // that the back paths later pass to updateType2.
                    UtlisDateTImeFunction UTIF = new UtlisDateTImeFunction(CalculatorActivity.this, Integer.valueOf(userid), userCountry);

                    UTIF.getCurrentInTime();
                    int activerid = UTIF.insertType2("Tools", "Air Receiver Sizing");
                    screendecider = 0;
                    editor.putInt("activerid", activerid);
                    editor.putInt("prevscreen", screendecider);
                    editor.apply();

                    setReceiverInputView();
                    break;
                // Result screens only change the header and build the view; the usage record and
                // prevscreen stay as the input screen left them.
                case ThreadDefine.CALCULATOR_RECEIVER_RESULT_VIEW:
                    headerTxt.setText("Air Receiver Sizing");

                    setReceiverResultView();
                    break;
                case ThreadDefine.CALCULATOR_ACFM_VIEW:
                    headerTxt.setText("Actual Flow");

                    UTIF = new UtlisDateTImeFunction(CalculatorActivity.this, Integer.valueOf(userid), userCountry);

                    UTIF.getCurrentInTime();
                    // Same tracking as the receiver case, using a second editor; every input case
                    // writes activerid and prevscreen before building its view.
                    activerid = UTIF.insertType2("Tools", "Actual Flow  Calculator");
                    SharedPreferences.Editor editor1 = calculatorSharedPref.edit();
                    screendecider = 0;
                    editor1.putInt("activerid", activerid);
                    editor1.putInt("prevscreen", screendecider);
                    editor1.apply();
                    setAcfmInputView();
                    break;

                case ThreadDefine.CALCULATOR_OIL_CARRY_OVER_VIEW:
                    headerTxt.setText("Oil Carry Over");
                    UTIF = new UtlisDateTImeFunction(CalculatorActivity.this, Integer.valueOf(userid), userCountry);

                    UTIF.getCurrentInTime();
                    activerid = UTIF.insertType2("Tools", "Oil Carry Over Calculator");
                    editor1 = calculatorSharedPref.edit();
                    screendecider = 0;
                    editor1.putInt("activerid", activerid);
                    editor1.putInt("prevscreen", screendecider);
                    editor1.apply();
                    setOilCarryOverInputView();


                    break;
                case ThreadDefine.CALCULATOR_OIL_CARRY_OVER_RESULT_VIEW:
                    headerTxt.setText("Oil Carry Over");

                    setOilCarryOverResultView();
                    break;
                case ThreadDefine.CALCULATOR_ACFM_RESULT_VIEW:
                    headerTxt.setText("Actual Flow");

                    setAcfmResultView();
                    break;

                case ThreadDefine.CALCULATOR_PRESSURE_DROP_VIEW:
                    headerTxt.setText("Pressure Drop");
                    UTIF = new UtlisDateTImeFunction(CalculatorActivity.this, Integer.valueOf(userid), userCountry);

                    UTIF.getCurrentInTime();
                    activerid = UTIF.insertType2("Tools", "Pressure Drop Calculator");
                    editor1 = calculatorSharedPref.edit();
                    editor1.putInt("activerid", activerid);
                    screendecider = 0;
                    editor1.putInt("prevscreen", screendecider);
                    editor1.apply();
                    setPressureDropInputView();
                    break;
                case ThreadDefine.CALCULATOR_PRESSURE_DROP_RESULT_VIEW:
                    headerTxt.setText("Pressure Drop");

                    setPressureDropResultView();
                    break;
                case ThreadDefine.CALCULATOR_DUCTING_VIEW:
                    headerTxt.setText("Ducting");
                    UTIF = new UtlisDateTImeFunction(CalculatorActivity.this, Integer.valueOf(userid), userCountry);

                    UTIF.getCurrentInTime();
                    activerid = UTIF.insertType2("Tools", "Ducting Calculator");
                    editor1 = calculatorSharedPref.edit();
                    editor1.putInt("activerid", activerid);
                    screendecider = 0;
                    editor1.putInt("prevscreen", screendecider);
                    editor1.apply();
                    setDuctingInputView();
                    break;
                case ThreadDefine.CALCULATOR_DUCTING_RESULT_VIEW:
                    headerTxt.setText("Ducting");

                    setDuctingResultView();
                    break;
                // The energy saver menu inserts no record here; each tile inserts its own when
                // tapped.
                case ThreadDefine.CALCULATOR_ENERGY_SAVER_VIEW:

                    headerTxt.setText("Energy Saving ");

                    setEnergyCalculatorMainView();
                    break;
                // Reached from reset or edit on the motor screen; the header keeps whatever text
                // was set before.
                case ThreadDefine.CALCULATOR_MOTOR_REPLACMENT_INPUT_VIEW:
                    setMotorReplacementView();
                    break;
                case ThreadDefine.CALCULATOR_MOTOR_REPLACMENT_RESULT_VIEW:
                    headerTxt.setText("Energy Saving-Motor Upgrade");

                    setMotorReplacementResultView();
                    break;
                case ThreadDefine.CALCULATOR_VFD_RETROFIT_INPUT_VIEW:
                    setVFDRetrofitView();
                    break;
                case ThreadDefine.CALCULATOR_VFD_RETROFIT_RESULT_VIEW:
                    headerTxt.setText("Energy Saving- VFD Retrofit");
                    setVFDRetrofitResultView();
                    break;

                // Only the header changes in this case; no builder is called.
                case ThreadDefine.CALCULATOR_VFD_RETROFIT_RESULT_GRAPH_VIEW:
                    headerTxt.setText("VFD Retrofit - Graphical");

                    break;
                case ThreadDefine.CALCULATOR_CONSUMMABLES_VIEW:
                    headerTxt.setText("Consumables Calcuator ");

                    setConsummablesCalculatorMainView();
                    break;
            }
        } catch (Exception e) {

        }
    }

    /**
     * Builds the air receiver form. Calculate converts flow to cfm, pressures to bar g and
     * temperatures to Celsius, checks ranges, computes the volume Va in litres into receiverVol
     * and opens the result view. Reset rebuilds a blank form.
     */
    private void setReceiverInputView() {
        LayoutInflater inflater = getLayoutInflater();
        childView = inflater.inflate(R.layout.cal_receiver_input, null);
        calculatorViewHolder.addView(childView);
        // Only views under llFields get the bold font; the heading and the buttons get their fonts
        // set separately below.
        overrideFonts(this, childView.findViewById(R.id.llFields));
        tv1 = childView.findViewById(R.id.textView0);
        tv1.setTypeface(verdanaBoldType);
        hv1 = childView.findViewById(R.id.receiver_flow_txt);
        hv2 = childView.findViewById(R.id.receiver_inlet_pressure_txt);
        hv3 = childView.findViewById(R.id.receiver_max_ambient_temp_txt);
        hv4 = childView.findViewById(R.id.receiver_maxcycle_freq_txt);
        hv5 = childView.findViewById(R.id.receiver_load_pressure_txt);
        hv6 = childView.findViewById(R.id.receiver_unload_pressure_txt);
        hv7 = childView.findViewById(R.id.receiver_max_temp_txt);
        receiverUnitTxtUL = childView.findViewById(R.id.receiver_unload_pressure_unit);
        unitSpinReceiverFlow = childView.findViewById(R.id.spinReceiverFlowUnit);
        // Flow units for the receiver: 0 is cfm, 1 is m³/min, 2 is lps.
        ElgiSpinnerAdapter flowSpinAdapter = new ElgiSpinnerAdapter(this, R.layout.spinner_layout_black, unitFlowList);
        unitSpinReceiverFlow.setAdapter(flowSpinAdapter);
        unitSpinReceiverAmbientTemperature = childView.findViewById(R.id.spinMaxAmbientTempUnit);
        unitSpinReceiverMaxTemp = childView.findViewById(R.id.spinReceiverMaxTempUnit);
        ElgiSpinnerAdapter rmtSpinnerAdapter = new ElgiSpinnerAdapter(this, R.layout.spinner_layout_black, unitTempList);
        unitSpinReceiverMaxTemp.setAdapter(rmtSpinnerAdapter);
        ElgiSpinnerAdapter ratSpinnerAdapter = new ElgiSpinnerAdapter(this, R.layout.spinner_layout_black, unitTempList);
        unitSpinReceiverAmbientTemperature.setAdapter(ratSpinnerAdapter);
        spinCycleFrequency = childView.findViewById(R.id.editSpin_maxcycle_freq);
        // Cycle frequency items come from a resource and are parsed with Double.parseDouble at
        // calculate time, so each item must be plain number text.
        ArrayAdapter<CharSequence> adapterCF = ArrayAdapter.createFromResource(context, R.array.arr_cycle_frequency, R.layout.spinner_layout_red);
        spinCycleFrequency.setAdapter(adapterCF);
        receiverInletPressureTV = childView.findViewById(R.id.tv_receiver_inlet_pressure);
        unitSpinReceiverInletPressure = childView.findViewById(R.id.receiver_inlet_pressure_unit);
        ElgiSpinnerAdapter ripSpinnerAdapter = new ElgiSpinnerAdapter(this, R.layout.spinner_layout_black, unitPressureAbsList);
        unitSpinReceiverInletPressure.setAdapter(ripSpinnerAdapter);
        // Display only: shows 1 for bar (a) or 14.5 for psi (a). The inlet pressure is not read by
        // the volume formula; the position is saved so a return reselects it.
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
        edit1 = childView.findViewById(R.id.edt_receiver_flow);             //Flow
        edit3 = childView.findViewById(R.id.edt_receiver_max_ambient_temp);             //Maximum ambient temperature
        edit7 = childView.findViewById(R.id.edt_receiver_max_temp);             //Max Temp. in Receiver
        edit5 = childView.findViewById(R.id.edt_receiver_load_pressure);
        edit6 = childView.findViewById(R.id.edt_receiver_unload_pressure);

        // Keeps valueLP in bar g whenever the load unit changes, also setting the unload unit
        // label to match; an empty or non-numeric field gives 0. The calculate handler recomputes
        // valueLP anyway, so this only affects the value held until then.
        unitSpinReceiverLoadPressure.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> adapterView, View view, final int i,
                                       long l) {
                final EditText loadPressureET = childView.findViewById(R.id.edt_receiver_load_pressure);
                if (i == 0) {
                    valueLoadPressure = i;
                    receiverUnitSpinLoadPressurePOS = 0;
                    receiverUnitTxtUL.setText("bar g");
                    double loadPressure = 0;
                    if (validateNumeric(loadPressureET.getText().toString())) {
                        loadPressure = Double.valueOf(loadPressureET.getText().toString().trim());
                    }
                    valueLP = loadPressure;
                } else {
                    valueLoadPressure = i;
                    receiverUnitSpinLoadPressurePOS = 1;
                    receiverUnitTxtUL.setText("psi g");
                    double loadPressure = 0;
                    if (validateNumeric(loadPressureET.getText().toString())) {
                        // psi g to bar g
                        loadPressure = Double.valueOf(loadPressureET.getText().toString().trim()) / 14.5038;
                    }
                    valueLP = loadPressure;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Positions are reapplied before setReturnValues refills the fields, and setReturnValues
        // clears isBack, so it must run last in this block.
        if (isBack) {
            unitSpinReceiverInletPressure.setSelection(receiverUnitSpinInletPressurePOS);
            unitSpinReceiverLoadPressure.setSelection(receiverUnitSpinLoadPressurePOS);
            unitSpinReceiverFlow.setSelection(receiverUnitSpinFlowPOS);
            unitSpinReceiverAmbientTemperature.setSelection(receiverUnitSpinAmbTemperaturePOS);
            unitSpinReceiverMaxTemp.setSelection(receiverSpinMaxTemperaturePOS);
            setReturnValues("RECEIVER");
        }
        Button calculate = childView.findViewById(R.id.cal_calculate);
        calculate.setTypeface(verdanaNormalType);
        calculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isValidate = false;
                // Fixed positions for Celsius (0) and Fahrenheit (1), stored as the saved
                // temperature unit positions.
                int positionRIN = 0, positionRAT = 1;
                // All five input fields must hold a number before anything is parsed or stored.
                if (validateNumeric(edit1.getText().toString()) &&
                        validateNumeric(edit3.getText().toString()) &&
                        validateNumeric(edit5.getText().toString()) &&
                        validateNumeric(edit6.getText().toString()) &&
                        validateNumeric(edit7.getText().toString())) {
                    isValidate = true;
                }
                if (isValidate) {
                    double Va; //Receiver volume
                    // Each field holds text that Double.valueOf can parse, as checked above.
                    receiverFlow = Double.valueOf(edit1.getText().toString()); // Receiver Flow
                    // Flow is converted to cfm and rounded to a whole number. For example 12.6
                    // m³/min gives 12.6 × 35.3147 = 444.97, stored as 445; 100 lps gives 211.89,
                    // stored as 212.
                    long flow1; //Flow converted to a common unit and rounded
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
                    // RF is the whole-number cfm flow as a double for the volume formula.
                    double RF = flow1;
                    DecimalFormat df1 = new DecimalFormat("0.00");

                    // regPressure is the band between unload and load pressure in bar g; it must
                    // be positive, which is checked after the range checks.
                    double regPressure;
                    if (unitSpinReceiverLoadPressure.getSelectedItemPosition() == 0) {
                        loadPressure = Double.valueOf(edit5.getText().toString());
                        valueLP = loadPressure;
                        unloadPressure = Double.valueOf(edit6.getText().toString());
                        valueUL = unloadPressure;
                        regPressure = valueUL - valueLP;
                    } else {
                        //For psi g
                        loadPressure = Double.valueOf(edit5.getText().toString());
                        // psi g is converted to bar g and rounded to four decimals before the
                        // range check; 100 psi g becomes 6.8947 bar g.
                        valueLP = Math.round((loadPressure / 14.5038) * 10000.0) / 10000.0;
                        unloadPressure = Double.valueOf(edit6.getText().toString());
                        valueUL = Math.round((unloadPressure / 14.5038) * 10000.0) / 10000.0;
                        regPressure = valueUL - valueLP;
                    }
                    //Range1 for bar g
                    boolean invalidLDP, invalidULDP;
                    // Both branches test the same bar g limits because valueLP and valueUL are
                    // already in bar g; 65 psi g converts to 4.4816 and fails, 66 psi g gives
                    // 4.5505 and passes.
                    if (unitSpinReceiverLoadPressure.getSelectedItemPosition() == 0) {
                        invalidLDP = valueLP < 4.5 | valueLP > 12.5;
                        invalidULDP = valueUL < 4.5 | valueUL > 12.5;
                    } else {
                        invalidLDP = valueLP < 4.5 | valueLP > 12.5;
                        invalidULDP = valueUL < 4.5 | valueUL > 12.5;
                    }

                    // rt is the maximum receiver temperature in Celsius; values below 5 °C (41 °F)
                    // are rejected first.
                    double rt;
                    receiverMaxTemp = Double.valueOf(edit7.getText().toString());
                    if (unitSpinReceiverMaxTemp.getSelectedItemPosition() == 0) {
                        rt = receiverMaxTemp;  //Max Temp in receiver
                        receiverSpinMaxTemperaturePOS = positionRIN;
                    } else {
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
                    // Checks run in this order and only the first failure is reported: receiver
                    // temperature, load range, unload range, then the band.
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
                        // With RF 445 cfm, rt 40 °C, MAC 45 °C, a 1 bar band and a cycle value of
                        // 30, Va = 445 × 0.25 × 0.471947 × 313 × 30 / (1 × 318) ≈ 1550.3 litres.
                        receiverVol = String.valueOf(Va);
                        setCalculatorChildView(ThreadDefine.CALCULATOR_RECEIVER_RESULT_VIEW);
                    }
                } else {
                    Toast.makeText(CalculatorActivity.this, "Please enter all values", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Clears isBack so the rebuilt form starts empty with default units; this also inserts a
        // new usage record.
        Button b1 = childView.findViewById(R.id.cal_reset);
        b1.setTypeface(verdanaNormalType);
        b1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isBack = false;
                setCalculatorChildView(ThreadDefine.CALCULATOR_RECEIVER_VIEW);
            }
        });
    }

    /**
     * Shows the receiver volume and converts it when the unit changes; Edit sets isBack and
     * rebuilds the input form with the saved values.
     */
    private void setReceiverResultView() {
        LayoutInflater inflater = getLayoutInflater();
        childView = inflater.inflate(R.layout.cal_receiver_result, null);
        calculatorViewHolder.addView(childView);
        tv1 = childView.findViewById(R.id.textView0);
        overrideFonts(this, childView.findViewById(R.id.llFields));
        tv1.setTypeface(verdanaBoldType);
        // A local list that adds gallons as a fourth unit; it hides the shared unitVolumeList,
        // which has only three.
        ArrayList<CharSequence> unitVolumeList = new ArrayList<CharSequence>();
        unitVolumeList.add(Html.fromHtml("Litres"));
        unitVolumeList.add(Html.fromHtml("m<sup><small>3</small></sup>"));
        unitVolumeList.add(Html.fromHtml("ft<sup><small>3</small></sup>"));
        unitVolumeList.add(Html.fromHtml("gallons"));
        unitSpinReceiverResult = childView.findViewById(R.id.unit_receiver_result);
        ElgiSpinnerAdapter vlmSpinnerAdapter = new ElgiSpinnerAdapter(this, R.layout.spinner_layout_black, unitVolumeList);
        unitSpinReceiverResult.setAdapter(vlmSpinnerAdapter);
        // df2 uses the default HALF_EVEN rounding and the device locale's separators.
        df2 = new DecimalFormat("#.##"); //Volume
        receiver_vol = childView.findViewById(R.id.reveiverVolume);
        receiver_vol.setText(String.valueOf(df2.format(Double.valueOf(receiverVol))));
        // receiverVol is in litres: × 0.000999999 for m³, × 0.035314667 for ft³, × 0.264171751 for
        // gallons. 1550.3 litres shows as 1.55, 54.75 and 409.55.
        unitSpinReceiverResult.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, final int i,
                                       long id) {
                if (i == 0) {
                    receiver_vol.setText(String.valueOf(df2.format(Double.valueOf(receiverVol))));
                } else if (i == 1) {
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
        LinearLayout llInput = childView.findViewById(R.id.llButtons);
        TextView tv1 = childView.findViewById(R.id.edit_input);
        tv1.setTypeface(verdanaBoldType);
        llInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isBack = true;
                setCalculatorChildView(ThreadDefine.CALCULATOR_RECEIVER_VIEW);
            }
        });
    }

    /**
     * Builds the actual flow converter with two panels, NCFM and SCFM, inflated on each build and
     * swapped into converterContainer by the radio group. Calculate reads the visible panel's
     * fields in a nested chain, converts them to the formula's units, computes acfmResult and
     * opens the result view.
     */
    private void setAcfmInputView() {

        // Inflate the view
        childView = this.getLayoutInflater().inflate(R.layout.acfm_converter_input, null);

        calculatorViewHolder.addView(childView);

        tv1 = childView.findViewById(R.id.textView);

        // One decimal, rounding up, with '.' as separator: used to turn a bar g actual pressure
        // into psi g text that Double.valueOf parses later.
        df4 = new DecimalFormat("#.#", DecimalFormatSymbols.getInstance(Locale.US));
        df4.setRoundingMode(RoundingMode.CEILING);

        ViewGroup llFields = childView.findViewById(R.id.llFields);
        overrideFonts(this, llFields);

        this.tv1.setTypeface(this.verdanaBoldType);

        // The SCFM lists put psi g, cfm and °F first, because the SCFM formula works in those
        // units.
        this.unitsScfmPressureList = new ArrayList<CharSequence>();
        this.unitsScfmPressureList.add(Html.fromHtml("psi g"));
        this.unitsScfmPressureList.add(Html.fromHtml("bar g"));

        this.unitScfmFlowList = new ArrayList<CharSequence>();
        this.unitScfmFlowList.add(Html.fromHtml("cfm"));
        this.unitScfmFlowList.add(Html.fromHtml("lps"));

        this.unitScfmTempList = new ArrayList<CharSequence>();
        this.unitScfmTempList.add(Html.fromHtml("<sup><small>o</small></sup> F"));
        this.unitScfmTempList.add(Html.fromHtml("<sup><small>o</small></sup>C"));


        this.converterContainerLL = childView
                .findViewById(R.id.converterContainer);
        // The container is emptied so exactly one panel shows; the chosen panel is added further
        // down.
        this.converterContainerLL.removeAllViews();

        this.convertChild1 = this.getLayoutInflater()
                .inflate(R.layout.ncfm_input, null);
        this.convertChild2 = this.getLayoutInflater()
                .inflate(R.layout.scfm_input, null);

        ViewGroup fieldsNcfm = convertChild1.findViewById(R.id.llFields2);
        ViewGroup fieldsScfm = convertChild2.findViewById(R.id.llFields2);

        overrideFonts(this, fieldsNcfm);
        overrideFonts(this, fieldsScfm);

        final TextView tvHeaderNcfm = convertChild1.findViewById(R.id.textView0);
        final TextView tvHeaderScfm = convertChild2.findViewById(R.id.textView0);

        tvHeaderNcfm.setTypeface(this.verdanaBoldType);
        tvHeaderScfm.setTypeface(this.verdanaBoldType);

        acfmRG = childView.findViewById(R.id.radioACFM);
        this.ncfmRadio = childView.findViewById(R.id.radio1);
        this.scfmRadio = childView.findViewById(R.id.radio2);

        this.ncfmRadio.setTypeface(this.verdanaNormalType);
        this.scfmRadio.setTypeface(this.verdanaNormalType);

        // A first build checks NCFM; after reset, convert still holds the label checked before, so
        // the same converter stays selected.
        if (!isReset) {
            this.ncfmRadio.setChecked(true);
        } else {
            isReset = false;
            if(convert.equalsIgnoreCase("NCFM to ACFM")) {
                this.ncfmRadio.setChecked(true);
            } else {
                this.scfmRadio.setChecked(true);
            }
        }
        this.ncfmEdtFlow = convertChild1
                .findViewById(R.id.edt_volume_flow);
        this.ncfmEdtTemp = convertChild1
                .findViewById(R.id.edt_ncfm_inlet_temperature);
        this.ncfmEdtPressure = convertChild1
                .findViewById(R.id.edt_ncfm_inlet_pressure);

        this.ncfmRefTempTextView = convertChild1.findViewById(R.id.NormalRefTemp);
        this.ncfmRefPressureTextView = convertChild1.findViewById(R.id.NormalRefPressure);

        // by default the values below are set for NCFM
        this.ncfmRefTemp = "0.0";
        // The reference temperature and pressure shown in the NCFM panel are display values; the
        // NCFM formula uses the literals 273 and 1.013 and never reads these fields.
        this.ncfmRefPressure = "1.013";

        this.ncfmRefTempTextView.setText("0.0");
        this.ncfmRefPressureTextView.setText(this.ncfmRefPressure);

        this.scfmEdtFlow = convertChild2.findViewById(R.id.edt_scfm);
        this.scfmEdtActualRh = convertChild2.findViewById(R.id.edt_actual_rh);
        this.scfmEdtActualTemp = convertChild2.findViewById(R.id.edt_actual_temp);
        this.svpTemperatureTV = convertChild2.findViewById(R.id.scfmSvpat);
        this.scfmEdtActualPressure = convertChild2.findViewById(R.id.scfmActualPressure_new);

        this.scfmStdPressureTV = convertChild2.findViewById(R.id.scfmStandardPressure);
        this.scfmAtmPressureTV = convertChild2.findViewById(R.id.scfmAtmosphericPressure);
        this.scfmSaturedVPTV = convertChild2.findViewById(R.id.scfmSvpst);
        this.scfmStdTempTV = convertChild2.findViewById(R.id.scfmStandardTemp);

        // These strings are the standard values the SCFM formula parses: 14.7 psi standard and
        // atmospheric pressure, 0.3391 standard saturated vapour pressure, 68 °F and 0.36 standard
        // humidity. The unit spinners below change only the shown text, not these fields.
        this.scfmStdPressure = "14.7";
        this.scfmAtmPressure = "14.7";
        this.scfmSaturedVP = "0.3391";

        this.scfmStdTemp = "68";
        this.scfmStdRh = "0.36";

        // NCFM flow: position 0 keeps the value in lps, position 1 converts cfm to lps with
        // 0.471946999.
        this.ncfmFlowRateSpin = convertChild1
                .findViewById(R.id.spinVolumeFlowUnit);
        ElgiSpinnerAdapter spinnerArrayAdapterCfm = new ElgiSpinnerAdapter(this, R.layout.spinner_layout_black, this.unitAcfmFlowList);
        this.ncfmFlowRateSpin.setAdapter(spinnerArrayAdapterCfm);

        this.ncfmInletPressureSpin = convertChild1
                .findViewById(R.id.spinInletPressureUit);
        ElgiSpinnerAdapter spinnerArrayAdapterPressure = new ElgiSpinnerAdapter(this, R.layout.spinner_layout_black, this.unitPressureAbsList);
        this.ncfmInletPressureSpin.setAdapter(spinnerArrayAdapterPressure);

        this.ncfmTempSpin = convertChild1.findViewById(R.id.spinInletTempUit);
        ElgiSpinnerAdapter spinnerArrayAdapterTemp = new ElgiSpinnerAdapter(this, R.layout.spinner_layout_black, this.unitTempList);
        this.ncfmTempSpin.setAdapter(spinnerArrayAdapterTemp);

        this.ncfmRefPressureSpin = convertChild1.findViewById(R.id.spinNormalRefPressureUnit);
        ElgiSpinnerAdapter spinnerArrayAdapterPressureUnit = new ElgiSpinnerAdapter(this, R.layout.spinner_layout_black, this.unitPressureGradedlist);
        this.ncfmRefPressureSpin.setAdapter(spinnerArrayAdapterPressureUnit);

        this.ncfmRefTempSpin = convertChild1.findViewById(R.id.spinNormalRefTempUnit);
        ElgiSpinnerAdapter spinnerArrayAdapterTempUnit = new ElgiSpinnerAdapter(this, R.layout.spinner_layout_black, this.unitTempList);
        this.ncfmRefTempSpin.setAdapter(spinnerArrayAdapterTempUnit);

        // Updates the reference pressure field and its label for the chosen unit; the formula
        // still divides by 1.013.
        this.ncfmRefPressureSpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    ncfmRefPressure = "1.013";
                } else {
                    ncfmRefPressure = "14.7";
                }

                ncfmRefPressureTextView.setText(ncfmRefPressure);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        this.ncfmRefTempSpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    ncfmRefTemp = "0";
                } else {
                    ncfmRefTemp = "32";
                }

                ncfmRefTempTextView.setText(ncfmRefTemp);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // SCFM Related components
        this.scfmFlowRateSpin = convertChild2
                .findViewById(R.id.spinScfmUnit);
        ElgiSpinnerAdapter spinnerArrayAdapterScfm = new ElgiSpinnerAdapter(this, R.layout.spinner_layout_black, this.unitScfmFlowList);
        this.scfmFlowRateSpin.setAdapter(spinnerArrayAdapterScfm);

        this.scfmActualPressureNewSpin = convertChild2
                .findViewById(R.id.spinScfmActualPressureUnit_new);
        ElgiSpinnerAdapter spinnerArrayAdapterScfmPrs = new ElgiSpinnerAdapter(this, R.layout.spinner_layout_black, this.unitsScfmPressureList);
        this.scfmActualPressureNewSpin.setAdapter(spinnerArrayAdapterScfmPrs);

        this.scfmActualTempSpin = convertChild2.findViewById(R.id.spinActualTempUnit);
        ElgiSpinnerAdapter spinnerArrayAdapterScfmTemp = new ElgiSpinnerAdapter(this, R.layout.spinner_layout_black, this.unitScfmTempList);
        this.scfmActualTempSpin.setAdapter(spinnerArrayAdapterScfmTemp);

        // Scfm Standard Pressure Spinner
        this.scfmStanadardPressureSpin = convertChild2.findViewById(R.id.spinScfmStandardPressureUnit);
        // Shows 14.7 for psi g or 1.013 for bar g; scfmStdPressure stays "14.7" whatever is
        // selected.
        ElgiSpinnerAdapter spinnerArrayAdapterStdPressure = new ElgiSpinnerAdapter(this, R.layout.spinner_layout_black, this.unitsScfmPressureList);
        this.scfmStanadardPressureSpin.setAdapter(spinnerArrayAdapterStdPressure);

        this.scfmStanadardPressureSpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) // psi g
                    scfmStdPressureTV.setText("14.7");
                else
                    scfmStdPressureTV.setText("1.013");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Scfm Atmospheric Pressure Spinner
        this.scfmAtmosphereicPressureSpin = convertChild2.findViewById(R.id.spinScfmAtmosphericPressureUnit);
        ElgiSpinnerAdapter spinnerArrayAdapterStdPrs = new ElgiSpinnerAdapter(this, R.layout.spinner_layout_black, this.unitsScfmPressureList);
        this.scfmAtmosphereicPressureSpin.setAdapter(spinnerArrayAdapterStdPrs);
        this.scfmAtmosphereicPressureSpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) // psi g
                    scfmAtmPressureTV.setText("14.7");
                else
                    scfmAtmPressureTV.setText("1.013");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // SCFM Svp Standard Temperature Spinner
        this.scfmSvpStandardTempSpin = convertChild2.findViewById(R.id.spinScfmSvpst);
        // Display only: the standard saturated vapour pressure label shows 0.3391 or 0.03, while
        // the formula keeps using scfmSaturedVP.
        ElgiSpinnerAdapter spinnerArrayAdapterSvpStd = new ElgiSpinnerAdapter(this, R.layout.spinner_layout_black, this.unitsScfmPressureList);
        this.scfmSvpStandardTempSpin.setAdapter(spinnerArrayAdapterSvpStd);
        this.scfmSvpStandardTempSpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0)
                    scfmSaturedVPTV.setText("0.3391");
                else
                    scfmSaturedVPTV.setText("0.03");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        this.scfmSvpActualTempSpin = convertChild2.findViewById(R.id.spinScfmSvpat);
        ElgiSpinnerAdapter spinnerArrayAdapterSvpActualTemp = new ElgiSpinnerAdapter(this, R.layout.spinner_layout_black, this.unitsScfmPressureList);
        this.scfmSvpActualTempSpin.setAdapter(spinnerArrayAdapterSvpActualTemp);
        // Position 1 shows scfmVP divided by 14.5 and rounded to three decimals, so 0.5 shows as
        // 0.034; position 0 shows it unchanged.
        this.scfmSvpActualTempSpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0)
                    svpTemperatureTV.setText(scfmVP);
                else
                    svpTemperatureTV.setText(String.valueOf(Math
                            .round((Double.valueOf(scfmVP) / 14.5) * 1000) / 1000.0));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Shows the standard temperature as 20 °C or 68 °F; scfmStdTemp stays "68" for the
        // formula.
        this.scfmStandardTemSpin = convertChild2.findViewById(R.id.spinScfmStandardTemp);
        ElgiSpinnerAdapter spinnerArrayAdapterStdTempUnit = new ElgiSpinnerAdapter(this, R.layout.spinner_layout_black, this.unitTempList);
        this.scfmStandardTemSpin.setAdapter(spinnerArrayAdapterStdTempUnit);
        this.scfmStandardTemSpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if (position == 0)
                    scfmStdTempTV.setText("20");
                else
                    scfmStdTempTV.setText("68");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Spinner positions are reapplied for the converter that was used, then setReturnValues
        // refills its fields and clears isBack.
        if (isBack) {
            if (isConverterTypeNCFM) {
                this.ncfmRadio.setChecked(true);
                this.ncfmTempSpin.setSelection(ncfmTemperatureSpinPOS);
                this.ncfmInletPressureSpin.setSelection(ncfmInletPressureSpinPOS);
                this.ncfmFlowRateSpin.setSelection(ncfmAirFlowSpinPOS);
            } else {
                this.scfmRadio.setChecked(true);
                this.scfmActualTempSpin.setSelection(scfmActualTemperatureSpinPOS);
                this.scfmFlowRateSpin.setSelection(scfmFlowSpinPOS);
                this.scfmSvpStandardTempSpin.setSelection(scfmSvpStandardTempSpinPOS);
                this.scfmStandardTemSpin.setSelection(scfmStandardTemSpinPOS);
                this.scfmSvpActualTempSpin.setSelection(scfmSvpActualTempSpinPOS);
                this.scfmStanadardPressureSpin.setSelection(scfmStanadardPressureSpinPOS);
                this.scfmAtmosphereicPressureSpin.setSelection(scfmAtmosphereicPressureSpinPOS);
            }
            setReturnValues("ACFM");
        }


        // The layout or the lines above leave one radio checked, so its label decides which panel
        // is added first and sets isConverterTypeNCFM.
        checkedAcfmID = acfmRG.getCheckedRadioButtonId();
        // find the radiobutton by returned id
        RadioButton radioButton = acfmRG.findViewById(checkedAcfmID);
        convert = radioButton.getText().toString();
        if (convert.equalsIgnoreCase("NCFM to ACFM")) {
            isConverterTypeNCFM = true;
            this.converterContainerLL.addView(this.convertChild1);
        } else {
            isConverterTypeNCFM = false;
            this.converterContainerLL.addView(this.convertChild2);
        }

        // Switching converter swaps the panels and flips isConverterTypeNCFM; the values typed
        // into the hidden panel stay in its views.
        acfmRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = group.findViewById(checkedId);
                convert = radioButton.getText().toString();
                if (convert.equalsIgnoreCase("NCFM to ACFM")) {
                    isConverterTypeNCFM = true;
                    converterContainerLL.removeAllViews();
                    converterContainerLL.addView(convertChild1);
                } else {
                    isConverterTypeNCFM = false;
                    converterContainerLL.removeAllViews();
                    converterContainerLL.addView(convertChild2);
                }

            }
        });

        df2 = new DecimalFormat("#.##");
        Button button1 = childView.findViewById(R.id.cal_calculate);
        // Apply the Font
        button1.setTypeface(this.verdanaNormalType);
        button1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A calculate click clears isReset so a later edit-return does not reuse the reset
                // path.
                isReset = false;
                isValidate = false;
                boolean outOfRangeError = false;

                // Converted values used by the calculation
                String ncfmFlowValue = "";
                // Locals holding the converted inputs; they stay empty when the chain stops, and
                // they are parsed only when isValidate is true.
                String ncfmInletTempValue = "";
                String ncfmInletPressureValue = "";
                String scfmFlowValue = "";
                String scfmActualTmp = "";

                // Each field is read only when the previous one holds a number. isValidate becomes
                // true only when every field in the chain does.
                if (isConverterTypeNCFM) {
                    // NCFM fields are read in order flow, temperature, pressure; the flow is kept
                    // as text in lps, the temperature in Celsius and the pressure in bar (a).
                    if (validateNumeric(ncfmEdtFlow.getText().toString())) {
                        ncfmFlow = ncfmEdtFlow.getText().toString();
                        if (ncfmFlowRateSpin.getSelectedItemPosition() == 0) {
                            ncfmFlowValue = ncfmFlow;
                            ncfmAirFlowSpinPOS = 0;
                        }
                        // CFM to LPS
                        else {
                            ncfmFlowValue = String.valueOf(Double
                                    .valueOf(ncfmFlow) * 0.471946999);
                            ncfmAirFlowSpinPOS = 1;
                        }

                        if (validateNumeric(ncfmEdtTemp.getText().toString())) {
                            ncfmInletTemp = ncfmEdtTemp.getText()
                                    .toString();
                            if (ncfmTempSpin.getSelectedItemPosition() == 0) {
                                ncfmInletTempValue = ncfmInletTemp;
                                ncfmTemperatureSpinPOS = 0;
                            }
                            // F to C
                            else {
                                ncfmInletTempValue = String.valueOf((Double
                                        .valueOf(ncfmInletTemp) - 32) * 5 / 9);
                                ncfmTemperatureSpinPOS = 1;
                            }

                            if (validateNumeric(ncfmEdtPressure.getText().toString())) {
                                ncfmInletPressure = ncfmEdtPressure
                                        .getText().toString();
                                if (ncfmInletPressureSpin
                                        .getSelectedItemPosition() == 0) {
                                    // Adds 0.0001 to the bar (a) value, so an entered 0 gives a
                                    // divisor of 0.0001 rather than 0; the psi branch divides by
                                    // 14.5038 with no such addition.
                                    ncfmInletPressureValue = String
                                            .valueOf(Double
                                                    .valueOf(ncfmInletPressure)
                                                    + 0.0001);
                                    ncfmInletPressureSpinPOS = 0;

                                } else { // psi to bar
                                    ncfmInletPressureValue = String
                                            .valueOf(Double
                                                    .valueOf(ncfmInletPressure) / 14.5038);
                                    ncfmInletPressureSpinPOS = 1;
                                }
                                // Reached only when all three NCFM fields parsed.
                                isValidate = true;

                            }

                        }

                    }
                } else {
                    // The SCFM spinner positions are recorded before the fields are checked, so
                    // they are saved even when validation fails.
                    if (scfmStanadardPressureSpin.getSelectedItemPosition() == 0) {
                        scfmStanadardPressureSpinPOS = 0;
                    } else {
                        scfmStanadardPressureSpinPOS = 1;
                    }

                    if (scfmAtmosphereicPressureSpin.getSelectedItemPosition() == 0) {
                        scfmAtmosphereicPressureSpinPOS = 0;
                    } else {
                        scfmAtmosphereicPressureSpinPOS = 1;
                    }

                    if (scfmSvpStandardTempSpin.getSelectedItemPosition() == 0) {
                        scfmSvpStandardTempSpinPOS = 0;
                    } else {
                        scfmSvpStandardTempSpinPOS = 1;
                    }

                    if (scfmSvpActualTempSpin.getSelectedItemPosition() == 0) {
                        scfmSvpActualTempSpinPOS = 0;
                    } else {
                        scfmSvpActualTempSpinPOS = 1;
                    }

                    if (scfmStandardTemSpin.getSelectedItemPosition() == 0) {
                        scfmStandardTemSpinPOS = 0;
                    } else {
                        scfmStandardTemSpinPOS = 1;
                    }

                    // SCFM fields are read in order flow, actual pressure, humidity, temperature;
                    // flow ends in cfm, pressure in psi g, humidity as a fraction, temperature in
                    // °F.
                    if (validateNumeric(scfmEdtFlow.getText().toString())) {
                        scfmFlow = scfmEdtFlow.getText().toString().trim();
                        if (scfmFlowRateSpin.getSelectedItemPosition() == 0) {
                            scfmFlowSpinPOS = 0;
                            scfmFlowValue = scfmFlow;
                        }
                        // LPS to CFM
                        else {
                            scfmFlowSpinPOS = 1;
                            scfmFlowValue = String.valueOf(Double
                                    .valueOf(scfmFlow) * 2.118881996);
                        }

                        if (validateNumeric(scfmEdtActualPressure.getText().toString())) {
                            scfmActualPressureEntered = scfmEdtActualPressure
                                    .getText().toString().trim();
                            if (scfmActualPressureNewSpin
                                    .getSelectedItemPosition() == 0) {
                                scfmActualPressureNewSpinPOS = 0;
                                scfmActualPressure = scfmActualPressureEntered;
                            } else {
                                // A bar g entry is multiplied by 14.5038 and formatted by df4
                                // rounding up to one decimal, so 7 bar g becomes 101.5266 and then
                                // "101.6" psi g.
                                scfmActualPressureNewSpinPOS = 1;
                                // bar g to psi g
                                scfmActualPressure = df4.format(14.5038 * Double
                                        .valueOf(scfmActualPressureEntered));
                            }

                            if (validateNumeric(scfmEdtActualRh.getText().toString())) {
                                scfmActualRh = scfmEdtActualRh
                                        .getText().toString().trim();
                                // Humidity is divided by 100, so 45 becomes 0.45; the check
                                // against 1.0 happens only at calculate time, after the
                                // temperature check.
                                scfmActualRh = String.valueOf(Double
                                        .valueOf(scfmActualRh) / 100);

                                if (validateNumeric(scfmEdtActualTemp.getText().toString())) {
                                    scfmActualTemp = scfmEdtActualTemp
                                            .getText().toString().trim();

                                    // Temperature in whole degrees Fahrenheit for the table lookup
                                    String scfmActualTempRounded;
                                    // The table lookup uses the temperature rounded to whole °F:
                                    // 20 °C gives 68.0 °F and the key "68"; 20.3 °C gives 68.54
                                    // and the key "69".
                                    if (scfmActualTempSpin
                                            .getSelectedItemPosition() == 0) {
                                        scfmActualTmp = scfmActualTemp;
                                        scfmActualTempRounded = String
                                                .valueOf((int) Math
                                                        .round(Double
                                                                .valueOf(scfmActualTmp)));

                                        scfmActualTemperatureSpinPOS = 0;
                                    } else {
                                        // Celsius to Fahrenheit
                                        scfmActualTmp = String
                                                .valueOf(Double
                                                        .valueOf(scfmActualTemp)
                                                        * 9 / 5 + 32);
                                        scfmActualTempRounded = String
                                                .valueOf((int) Math
                                                        .round((Double
                                                                .valueOf(scfmActualTemp) * 9 / 5 + 32)));
                                        scfmActualTemperatureSpinPOS = 1;
                                    }

                                    // Validate temperature range
                                    Double cToF = Double
                                            .valueOf(scfmActualTmp);
                                    // Only 32 °F to 113 °F is accepted, both ends included;
                                    // outside that the lookup is skipped and the out-of-range
                                    // message replaces the generic one.
                                    if (cToF > 113 || cToF < 32) {
                                        isValidate = false;
                                        outOfRangeError = true;
                                    } else {
                                        isValidate = true;
                                        // A fresh table object is made for each lookup, and the
                                        // vapour pressure it returns is shown in the SVP label and
                                        // stored in scfmVP for the formula.
                                        vpTable = new vpRefTable();
                                        scfmVP = vpTable.getTableValues
                                                (vpTable.getVpIndex(scfmActualTempRounded));
                                        svpTemperatureTV.setText(scfmVP);
                                    }
                                }
                            }
                        }
                    }
                }

                // calculation
                double result = 0;
                // The NCFM result is in lps and the SCFM result in cfm; the result view uses
                // isConverterTypeNCFM to pick the unit that matches.
                if (isValidate) {
                    if (isConverterTypeNCFM) {

                        double flowValue = Double
                                .valueOf(ncfmFlowValue);
                        double tempVal = 273 + Double
                                .valueOf(ncfmInletTempValue);
                        Double pressVal = Double
                                .valueOf(ncfmInletPressureValue);

                        // Normalises flow to actual conditions: 100 lps at 30 °C and 7 bar (a)
                        // gives 100 × 303 / 273 × 1.013 / 7.0001 ≈ 16.06 lps.
                        result = flowValue * (tempVal / 273) * (Double.valueOf("1.013") / pressVal);
                        acfmResult = String.valueOf(result);

                        setCalculatorChildView(ThreadDefine.CALCULATOR_ACFM_RESULT_VIEW);
                    } else {

                        double qa = Double
                                .valueOf(scfmFlowValue);
                        double ra = Double
                                .valueOf(scfmActualTmp);
                        double phia = Double
                                .valueOf(scfmActualRh);
                        double pa = Double
                                .valueOf(scfmStdPressure);
                        double pb = Double
                                .valueOf(scfmAtmPressure);
                        double pt = Double
                                .valueOf(scfmActualPressure);
                        double psc = Double
                                .valueOf(scfmStdRh);
                        double pws = Double
                                .valueOf(scfmSaturedVP);
                        double pwa = Double
                                .valueOf(scfmVP);
                        double sc = Double
                                .valueOf(scfmStdTemp);

                        // A humidity above 100 % stops here with a message and no navigation.
                        if (phia > 1.0) {
                            Toast.makeText(CalculatorActivity.this, "Relative Humidity cannot exceed 100", Toast.LENGTH_SHORT).show();
                        } else {

                            // Scales flow by dry-air pressure, absolute temperature and line
                            // pressure. When the actual temperature and humidity equal the
                            // standard ones and pwa equals pws, it reduces to qa × pb / pt, so 100
                            // cfm at 100 psi g gives 14.7 cfm.
                            result = qa * ((pa - psc * pws) / (pb - phia * pwa)) * ((ra + 460) / (sc + 460)) * (pb / pt);

                            acfmResult = String.valueOf(result);
                            setCalculatorChildView(ThreadDefine.CALCULATOR_ACFM_RESULT_VIEW);
                        }
                    }

                } else {
                    // outOfRangeError is set only by the SCFM temperature check; every other
                    // failure shows the generic message.
                    if (outOfRangeError) {
                        Toast.makeText(CalculatorActivity.this, "Actual temperature must be from 32°F to 113°F only", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(CalculatorActivity.this, "Please enter all values", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });

        Button button2 = this.childView.findViewById(R.id.cal_reset);
        button2.setTypeface(this.verdanaNormalType);
        // Reset keeps the chosen converter through isReset and clears isBack so the fields come
        // back empty.
        button2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                isReset = true;
                isBack = false;
                setCalculatorChildView(ThreadDefine.CALCULATOR_ACFM_VIEW);
            }
        });

    }

    /**
     * Shows acfmResult with a unit spinner and an Edit action that returns to the input form with
     * the saved values.
     */
    private void setAcfmResultView() {
        childView = getLayoutInflater().inflate(R.layout.acfm_result, null);
        calculatorViewHolder.addView(childView);

        tv1 = childView.findViewById(R.id.textView0);
        ViewGroup llFields = childView.findViewById(R.id.llFields);

        overrideFonts(this, llFields);
        tv1.setTypeface(verdanaBoldType);

        acfmResultTV = childView.findViewById(R.id.acfmFlow);
        // The raw unrounded text shows first; the spinner listener replaces it with the formatted
        // value when the spinner reports its selection.
        acfmResultTV.setText(acfmResult);
        // Replaces the shared df set up in onCreate with a default-locale formatter using
        // HALF_EVEN rounding, and later oil carry-over and pressure drop screens use this one.
        df = new DecimalFormat("#.##");

        acfmResultSpin = childView.findViewById(R.id.spinAcfmResult);
        ElgiSpinnerAdapter acfmResultSpinnerAdapter = new ElgiSpinnerAdapter(this,R.layout.spinner_layout_black, unitScfmFlowList);
        acfmResultSpin.setAdapter(acfmResultSpinnerAdapter);
        // The result is in lps for NCFM and in cfm for SCFM, so the spinner starts on that unit,
        // where the value shows unconverted.
        if(isConverterTypeNCFM){
            acfmResultSpin.setSelection(1);
        }else{
            acfmResultSpin.setSelection(0);
        }
        acfmResultSpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Converts only away from the native unit: an NCFM lps result × 2.118881996 gives
                // cfm, an SCFM cfm result × 0.471946999 gives lps.
                if(isConverterTypeNCFM){
                    if (position == 1) {
                        acfmResultTV.setText(String.valueOf(df.format((Double.valueOf(acfmResult)))));
                    } else  {
                        acfmResultTV.setText(df.format((Double.valueOf(acfmResult)) * 2.118881996));
                    }
                }else{
                    if (position == 0) {
                        acfmResultTV.setText(String.valueOf(df.format((Double.valueOf(acfmResult)))));
                    } else  {
                        acfmResultTV.setText(df.format((Double.valueOf(acfmResult)) * 0.471946999));
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        LinearLayout llButtons = childView.findViewById(R.id.llButtons);
        TextView ed = childView.findViewById(R.id.edit_input);
        ed.setTypeface(verdanaBoldType);
        // Edit restores the input form; setAcfmInputView reads isConverterTypeNCFM to choose which
        // panel's fields to refill.
        ed.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                isBack  = true;
                setCalculatorChildView(ThreadDefine.CALCULATOR_ACFM_VIEW);
            }
        });


    }


    /**
     * Builds the oil carry-over form: carry-over, compressor flow and annual operating hours.
     * Calculate converts flow to cfm, rejects more than 8760 hours, computes the volume into
     * oilCarriedOverVolume and opens the result view.
     */
    private void setOilCarryOverInputView() {
        childView = getLayoutInflater().inflate(R.layout.cal_oilcarryover_input, null);
        calculatorViewHolder.addView(childView);

        tv1 = childView.findViewById(R.id.textView0);
        ViewGroup llFields = childView.findViewById(R.id.llFields);

        overrideFonts(this, llFields);
        tv1.setTypeface(verdanaBoldType);

        oilCarryOver = childView.findViewById(R.id.edt_oil_carry_over);
        oilFlow = childView.findViewById(R.id.edt_oil_compressor_flow);
        oilOperatingHours = childView.findViewById(R.id.edt_oil_operating_hours);

        unitSpinOilFlow = childView.findViewById(R.id.oil_compressor_flow_unit);
        ElgiSpinnerAdapter unitFlowSpinAdapter = new ElgiSpinnerAdapter(this,R.layout.spinner_layout_black, unitFlowList);
        unitSpinOilFlow.setAdapter(unitFlowSpinAdapter);
        // Oil density used by the result formula, fixed at 865.
        densityValue = "865";
        isValidate = false;

        // Restores the flow unit, then the three fields; setReturnValues clears isBack.
        if (isBack) {
            unitSpinOilFlow.setSelection(unitSpinOIlFlowPOS);
            setReturnValues("OIL_CARRY_OVER");

        }
        Button btnCalculate = childView.findViewById(R.id.cal_calculate);
        btnCalculate.setTypeface(verdanaNormalType);
        btnCalculate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Cleared on each click so an earlier valid entry cannot let an incomplete form
                // through. All three fields must hold a number.
                isValidate = false;
                if (validateNumeric(oilCarryOver.getText().toString())) {
                    oil_carry_over = oilCarryOver.getText().toString();
                    if (validateNumeric(oilFlow.getText().toString())) {
                        oil_compressor_flow = oilFlow.getText().toString();
                        if (validateNumeric(oilOperatingHours.getText().toString())) {
                            oil_operating_hours = oilOperatingHours.getText().toString();

                            isValidate = true;
                        }
                    }
                }


                if (isValidate) {
                    String calc_oil_compressor_flow;
                    // Flow is converted to cfm: position 0 keeps it, 1 is m³/min × 35.3147 and 2
                    // is lps × 2.118881996, each formatted by df before use.
                    if (unitSpinOilFlow.getSelectedItemPosition() == 0) {
                        oil_compressor_flow = oilFlow.getText().toString().trim();
                        calc_oil_compressor_flow = oil_compressor_flow;
                        unitSpinOIlFlowPOS = 0;
                    } else if (unitSpinOilFlow.getSelectedItemPosition() == 1) {
                        oil_compressor_flow = String.valueOf(df.format(Double.valueOf(oilFlow.getText().toString().trim())));
                        calc_oil_compressor_flow = df.format((Double.valueOf(oilFlow.getText().toString().trim()) * 35.3147));
                        unitSpinOIlFlowPOS = 1;
                    } else {
                        oil_compressor_flow = String.valueOf(df.format(Double.valueOf(oilFlow.getText().toString().trim())));
                        calc_oil_compressor_flow = df.format((Double.valueOf(oilFlow.getText().toString().trim()) * 2.118881996));
                        unitSpinOIlFlowPOS = 2;
                    }

                    // Exactly 8760 hours is accepted; anything above is rejected with a message
                    // and no result.
                    if (Double.valueOf(oil_operating_hours) > 8760) {
                        Toast.makeText(CalculatorActivity.this, "The annual hours  must be less than  8760  hours", Toast.LENGTH_LONG).show();
                    } else {
                        // With carry-over 3, flow 100 cfm and 8000 hours: 3 × 100 × 0.02831685 ×
                        // 8000 × 60 / 1,000,000 ≈ 4.0777.
                        double carryOverLtr = (((Double.valueOf(oil_carry_over) * Double.valueOf(calc_oil_compressor_flow) * 0.02831685 * Double.valueOf(oil_operating_hours)) * 60) / 1000000);
                        // Divided by the density 865 and multiplied by 1000, so 4.0777 becomes
                        // about 4.714, which the result view shows in litres.
                        oilCarriedOverVolume = String.valueOf((carryOverLtr / (Double.valueOf(densityValue))) * 1000);
                        setCalculatorChildView(ThreadDefine.CALCULATOR_OIL_CARRY_OVER_RESULT_VIEW);
                    }
                } else {
                    Toast.makeText(CalculatorActivity.this, "Please enter all values", Toast.LENGTH_SHORT).show();
                }

            }
        });

        Button btnReset = childView.findViewById(R.id.cal_reset);
        btnReset.setTypeface(verdanaNormalType);

        btnReset.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                isBack = false;
                setCalculatorChildView(ThreadDefine.CALCULATOR_OIL_CARRY_OVER_VIEW);
            }
        });
    }

    /**
     * Shows the oil volume and converts it for the chosen unit; tapping the button row returns to
     * the input form with isBack set.
     */
    private void setOilCarryOverResultView() {
        childView = getLayoutInflater().inflate(R.layout.cal_oilcarryover_result, null);
        calculatorViewHolder.addView(childView);

        tv1 = childView.findViewById(R.id.textView0);
        oilVol = childView.findViewById(R.id.oil_volume);
        ViewGroup llFields = childView.findViewById(R.id.llFields);

        overrideFonts(this, llFields);
        tv1.setTypeface(verdanaBoldType);

        // Formatted with whichever df is current, which depends on whether the ACFM result view
        // has been shown in this activity.
        oilVol.setText(String.valueOf(df.format(Double.valueOf(oilCarriedOverVolume))));

        unitSpinOilResultVolume = childView.findViewById(R.id.spin_oil_result_unit);

        ElgiSpinnerAdapter unitVolumeSpinAdapter = new ElgiSpinnerAdapter(this,R.layout.spinner_layout_black,unitVolumeList);
        unitSpinOilResultVolume.setAdapter(unitVolumeSpinAdapter);
        unitSpinOilResultVolume.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The stored value is treated as litres: × 0.000999999 for m³ and × 0.035314667
                // for ft³, so 4.714 shows as 0 m³ with the default format and 0.17 ft³.
                double calc_oil_result = Double.valueOf(oilCarriedOverVolume);
                if (position == 0) {
                    oilVol.setText(df.format(calc_oil_result));
                } else if (position == 1) {
                    oilVol.setText(df.format((calc_oil_result * 0.000999999)));
                } else {
                    oilVol.setText(df.format((calc_oil_result * 0.035314667)));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        LinearLayout llButtons = childView.findViewById(R.id.llButtons);
        TextView ed = childView.findViewById(R.id.edit_input);
        ed.setTypeface(verdanaBoldType);
        llButtons.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                isBack = true;
                setCalculatorChildView(ThreadDefine.CALCULATOR_OIL_CARRY_OVER_VIEW);
            }
        });
    }

    /*Pressure Drop*/
    private void setPressureDropInputView() {

        // Builds the pressure drop form: flow, internal diameter, unload pressure, straight pipe
        // length, a bend size and nine bend counts. Calculate converts to m³/min, mm, bar and
        // metres, adds the equivalent bend length and computes pdPressureDrop before opening the
        // result view.
        childView = getLayoutInflater().inflate(R.layout.cal_pd_input, null);
        calculatorViewHolder.addView(childView);

        // heading
        tv1 = childView.findViewById(R.id.textView0);
        overrideFonts(this, childView.findViewById(R.id.llFields));
        tv1.setTypeface(verdanaBoldType);

        //Inputs
        pdEdtFlow = childView.findViewById(R.id.edt_airflow);
        pdEdtInternalDia = childView.findViewById(R.id.edt_internal_dia);
        pdEdtUnloadPressure = childView.findViewById(R.id.edt_compressor_pressure);
        pdEdtStraightPipeLength = childView.findViewById(R.id.edt_pipe_length);

        // Internal diameter units: 0 is mm and 1 is inches, which the handler multiplies by 25.4.
        pdDiaList = new ArrayList<>();
        pdDiaList.add(Html.fromHtml("mm"));
        pdDiaList.add(Html.fromHtml("in"));

        pdFlowSpin = childView.findViewById(R.id.pd_airflow_unit_spin);
        ElgiSpinnerAdapter elgiSpinnerAdapter = new ElgiSpinnerAdapter(this, R.layout.spinner_layout_black, pdFlowList);
        pdFlowSpin.setAdapter(elgiSpinnerAdapter);

        pdInternalDiaSpin = childView.findViewById(R.id.pd_internal_diameter_spin);
        ElgiSpinnerAdapter elgiSpinnerAdapter1 = new ElgiSpinnerAdapter(this, R.layout.spinner_layout_black, pdDiaList);
        pdInternalDiaSpin.setAdapter(elgiSpinnerAdapter1);

        // Four bend sizes whose positions 0 to 3 select the DN25, DN40, DN50 and DN80 arrays
        // below.
        bendSpecifications = new ArrayList<>();
        bendSpecifications.add(Html.fromHtml("DNS 25/NPS 1\""));
        bendSpecifications.add(Html.fromHtml("DNS 40/NPS 1.25\""));
        bendSpecifications.add(Html.fromHtml("DNS 50/NPS 2\""));
        bendSpecifications.add(Html.fromHtml("DNS 80/NPS 3\""));

        // Each array holds nine equivalent lengths in metres, one per bend count field: entry i
        // multiplies the count in pdBendEdt(i + 1). For DN25, two bends in field 1 and none
        // elsewhere add 2 × 1.5 = 3.0 m.
        String DN25[] = {"1.5", "0.3", "0.4", "0.5", "1.5", "5.0",
                "0.3", "2.0", "0.5"};
        String DN40[] = {"2.4", "0.5", "0.6", "0.8", "2.4", "8.0",
                "0.5", "3.2", "0.7"};
        String DN50[] = {"3.0", "0.6", "0.8", "1.0", "3.0", "12.0",
                "0.6", "4.0", "1.0"};
        String DN80[] = {"4.8", "1.0", "1.3", "1.6", "4.8", "20.0",
                "1.0", "6.4", "2.0"};

        spinBendSpecs = childView.findViewById(R.id.pd_pipe_specs_spin);
        ElgiSpinnerPdAdapter elgiSpinnerAdapter4 = new ElgiSpinnerPdAdapter(this, R.layout.oil_desnsity_spin, bendSpecifications);
        spinBendSpecs.setAdapter(elgiSpinnerAdapter4);
        // Records the bend size position for a return; the calculation reads the spinner directly.
        spinBendSpecs.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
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

        pdUnloadPressureSpin = childView.findViewById(R.id.pd_compressor_pressure_unit);
        ElgiSpinnerAdapter elgiSpinnerAdapter2 = new ElgiSpinnerAdapter(this, R.layout.spinner_layout_black, unitPressureGradedlist);
        pdUnloadPressureSpin.setAdapter(elgiSpinnerAdapter2);

        pdPipeLengthSpin = childView.findViewById(R.id.pd_pipe_length_spin);
        ElgiSpinnerAdapter elgiSpinnerAdapter3 = new ElgiSpinnerAdapter(this, R.layout.spinner_layout_black, pdLenthList);
        pdPipeLengthSpin.setAdapter(elgiSpinnerAdapter3);

        bendRefImg = childView.findViewById(R.id.imgView);
        bendRefImg.setImageResource(R.drawable.ic_action_expand);

        imgContainer1 = childView.findViewById(R.id.imageContainer);

        // The bend panel is inflated once and only hidden, so its nine fields stay readable and
        // the calculation still requires numbers in all of them while the panel is collapsed.
        final View pdBendView = getLayoutInflater().inflate(R.layout.pd_bends, null);
        imgContainer1.addView(pdBendView);
        pdBendView.setVisibility(View.INVISIBLE);

        pdBendEdt1 = pdBendView.findViewById(R.id.edt_bendQty1);
        pdBendEdt2 = pdBendView.findViewById(R.id.edt_bendQty2);
        pdBendEdt3 = pdBendView.findViewById(R.id.edt_bendQty3);
        pdBendEdt4 = pdBendView.findViewById(R.id.edt_bendQty4);
        pdBendEdt5 = pdBendView.findViewById(R.id.edt_bendQty5);
        pdBendEdt6 = pdBendView.findViewById(R.id.edt_bendQty6);
        pdBendEdt7 = pdBendView.findViewById(R.id.edt_bendQty7);
        pdBendEdt8 = pdBendView.findViewById(R.id.edt_bendQty8);
        pdBendEdt9 = pdBendView.findViewById(R.id.edt_bendQty9);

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

        isValidate = false;
        // Restores the five unit positions, then setReturnValues refills the four main fields and
        // the nine bend counts and clears isBack.
        if (isBack == true) {

            pdFlowSpin.setSelection(pdFlowSpinPOS);
            pdInternalDiaSpin.setSelection(pdInternalDiaSpinPOS);
            pdUnloadPressureSpin.setSelection(pdUnloadPressureSpinPOS);
            pdPipeLengthSpin.setSelection(pdPipeLengthSpinPOS);
            spinBendSpecs.setSelection(pdBendSpecsPOS);


            setReturnValues("PRESSURE_DROP");
        }

        Button calculate = childView.findViewById(R.id.cal_calculate);
        calculate.setTypeface(verdanaNormalType);
        calculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Clearing B3 to B6 means a later return shows 0 for any field the chain below did
                // not reach.
                B4 = 0;
                B5 = 0;
                B6 = 0;
                B3 = 0;

                // Values converted to the units used by the formula
                double flowRate = 0;
                double internalDia = 0;
                double unloadPressure = 0;
                double pipeLength = 0;

                // The checks are nested, so isValidate becomes true only when all four fields and
                // the nine bend counts hold a number. Earlier fields may still be parsed, and their
                // unit positions saved, when a later field is empty.
                if (validateNumeric(pdEdtFlow.getText().toString())) {
                    B3 = Double.valueOf(pdEdtFlow.getText().toString().trim());
                    // Flow ends in m³/min: cfm × 0.02831682 and lps × 0.06, so 100 lps becomes 6
                    // m³/min.
                    if (pdFlowSpin.getSelectedItemPosition() == 0) {
                        flowRate = B3;
                        pdFlowSpinPOS = 0;
                    } else if (pdFlowSpin.getSelectedItemPosition() == 1) {
                        flowRate = B3 * 0.02831682;
                        pdFlowSpinPOS = 1;
                    } else {
                        flowRate = B3 * 0.06;
                        pdFlowSpinPOS = 2;
                    }

                    if (validateNumeric(pdEdtInternalDia.getText().toString())) {
                        B5 = Double.valueOf(pdEdtInternalDia.getText().toString().trim());
                        // Diameter ends in mm, so 2 in becomes 50.8 mm.
                        if (pdInternalDiaSpin.getSelectedItemPosition() == 0) {
                            internalDia = B5;
                            pdInternalDiaSpinPOS = 0;
                        } else {
                            internalDia = B5 * 25.4;
                            pdInternalDiaSpinPOS = 1;
                        }

                        if (validateNumeric(pdEdtUnloadPressure.getText().toString())) {
                            B6 = Double.valueOf(pdEdtUnloadPressure.getText().toString().trim());
                            // Pressure ends in bar; 100 psi g becomes 6.89 bar.
                            if (pdUnloadPressureSpin.getSelectedItemPosition() == 0) {
                                unloadPressure = B6;
                                pdUnloadPressureSpinPOS = 0;
                            } else {
                                unloadPressure = B6 / 14.5038;
                                pdUnloadPressureSpinPOS = 1;
                            }

                            if (validateNumeric(pdEdtStraightPipeLength.getText().toString())) {
                                B4 = Double.valueOf(pdEdtStraightPipeLength.getText().toString().trim());

                                // Length ends in metres: inches × 0.0254, feet × 0.30479999.
                                if (pdPipeLengthSpin.getSelectedItemPosition() == 0) {
                                    pipeLength = B4;
                                    pdPipeLengthSpinPOS = 0;
                                } else if (pdPipeLengthSpin.getSelectedItemPosition() == 1) {
                                    pipeLength = B4 * 0.0254;
                                    pdPipeLengthSpinPOS = 1;
                                } else {
                                    pipeLength = B4 * 0.30479999;
                                    pdPipeLengthSpinPOS = 2;
                                }

                                // The bend counts are checked only after all four main fields
                                // pass, so any empty count field, even on the hidden panel, gives
                                // the generic message.
                                isValidate = validateNumeric(pdBendEdt1.getText().toString()) && validateNumeric(pdBendEdt2.getText().toString())
                                        && validateNumeric(pdBendEdt3.getText().toString()) && validateNumeric(pdBendEdt4.getText().toString())
                                        && validateNumeric(pdBendEdt5.getText().toString()) && validateNumeric(pdBendEdt6.getText().toString())
                                        && validateNumeric(pdBendEdt7.getText().toString()) && validateNumeric(pdBendEdt8.getText().toString())
                                        && validateNumeric(pdBendEdt9.getText().toString());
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

                    // Rounds the bend length through df and parses it back, so the current df must
                    // produce text Double.valueOf can read.
                    pdAdditionalLength = Double.valueOf(df.format(pdAdditionalLength));

                    //Pressure Drop Calculation
                    pdPressureDrop = Math.pow(flowRate / 60.0, 1.85) * 1.6 * (pipeLength + pdAdditionalLength) * 1E08 / (Math.pow(internalDia, 5.0) * unloadPressure);
                    // With 10 m³/min, 100 m of pipe, no bends, 50 mm and 7 bar: (10 / 60)^1.85 ×
                    // 1.6 × 100 × 10^8 / (50^5 × 7) ≈ 0.266 bar.
                    setCalculatorChildView(ThreadDefine.CALCULATOR_PRESSURE_DROP_RESULT_VIEW);
                } else {
                    Toast.makeText(CalculatorActivity.this, "Please enter all values", Toast.LENGTH_SHORT).show();
                }
            }
        });

        Button reset = childView.findViewById(R.id.cal_reset);
        reset.setTypeface(verdanaNormalType);

        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isBack = false;
                setCalculatorChildView(ThreadDefine.CALCULATOR_PRESSURE_DROP_VIEW);
            }
        });
    }

    /**
     * Shows pdPressureDrop in bar g or psi g; Edit sets isBack and rebuilds the input form with
     * the saved values.
     */
    private void setPressureDropResultView() {

        childView = getLayoutInflater().inflate(R.layout.cal_pd_result, null);
        calculatorViewHolder.addView(childView);

        // heading
        tv1 = childView.findViewById(R.id.textView0);
        overrideFonts(this, childView.findViewById(R.id.llFields));
        tv1.setTypeface(verdanaBoldType);

        final TextView pdTextView = childView.findViewById(R.id.pressureDrop);
        // Formatted with the current df; the spinner listener sets the same text again at position
        // 0 when the spinner reports its selection.
        pdTextView.setText(df.format(pdPressureDrop));

        pdpressureDropResultSpin = childView.findViewById(R.id.pressure_drop_result_spin);
        ElgiSpinnerAdapter elgiSpinnerAdapter4 = new ElgiSpinnerAdapter(this, R.layout.spinner_layout_black, unitPressureGradedlist);
        pdpressureDropResultSpin.setAdapter(elgiSpinnerAdapter4);
        // Position 1 multiplies by 14.5038, so 0.27 bar shows as about 3.86 psi.
        pdpressureDropResultSpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                double pd = pdPressureDrop;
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

        TextView edit = childView.findViewById(R.id.edit_input);
        edit.setTypeface(verdanaBoldType);

        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isBack = true;
                setCalculatorChildView(ThreadDefine.CALCULATOR_PRESSURE_DROP_VIEW);
            }
        });

    }

    /*********************
     * Ducting Inputs *
     *********************/
    private void setDuctingInputView() {

        // Builds the ducting selector: a radio group for the EG, OF and AB families and a frame
        // into which the chosen family's form is inflated. The family is remembered in isEG, isOF
        // and isAB so a return rebuilds the same form.
        childView = getLayoutInflater().inflate(R.layout.ducting_selector_layout, null);
        calculatorViewHolder.addView(childView);

        systemRG = childView.findViewById(R.id.radioPG);
        final RadioButton radioEG = childView.findViewById(R.id.radio1);
        final RadioButton radioOF = childView.findViewById(R.id.radio2);
        final RadioButton radioAB = childView.findViewById(R.id.radio3);


        final FrameLayout ll = childView.findViewById(R.id.containerLL);

        ll.removeAllViews();

        // Each check change clears the frame and builds the chosen form, which reconnects the
        // shared calculate and reset buttons of childView to that form's handlers.
        systemRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // find which radio button is selected

                systemRG.getCheckedRadioButtonId();
                RadioButton radioButton = group.findViewById(checkedId);
                convert = radioButton.getText().toString();
                // Matches on the radio label text, so the labels must stay exactly EG and AB; any
                // other label selects OF.
                if (convert.equalsIgnoreCase("EG")) {
                    isEG = true;
                    isAB = false;
                    isOF = false;
                    ll.removeAllViews();
                    setDuctingEGview(ll);
                } else if (convert.equalsIgnoreCase("AB")) {
                    isEG = false;
                    isAB = true;
                    isOF = false;
                    ll.removeAllViews();
                    setDuctingABview(ll);
                } else {
                    isEG = false;
                    isAB = false;
                    isOF = true;
                    ll.removeAllViews();
                    setDuctingOFview(ll);
                }
            }

        });

        // The listener is attached before this check, so a check that changes the selection builds
        // the form for the remembered family.
        if(isOF) {
            radioOF.setChecked(true);
            convert = "OF";
        }
        else if(isAB) {
            radioAB.setChecked(true);
            convert = "AB";
        }
        else {
            radioEG.setChecked(true);
            convert = "EG";
        }
    }

    /**
     * Builds the EG ducting form. A model's confirm button copies table airflow and duct sides
     * into B5, B6 and B7; unit spinners only change how those are displayed; calculate reads
     * lengths and temperatures, computes static pressure and the temperature rise, and opens the
     * result view.
     */
    private void setDuctingEGview(final FrameLayout mainContainer)
    {
        final View childEGView = getLayoutInflater().inflate(R.layout.ducting_eg_layout, null);
        ductingTable = new ductingRefTable();
        ArrayList<CharSequence> modelList = ductingTable.getModelsEG();

        ElgiSpinnerAdapter modelSpinnerAdapter = new ElgiSpinnerAdapter(this, R.layout.spinner_layout_black, modelList);
        Spinner  modelSpinner = childEGView.findViewById(R.id.model_spinner);
        modelSpinner.setAdapter(modelSpinnerAdapter);
        mainContainer.addView(childEGView);

        /*DISPLAY DECIMAL VALUE WITHOUT .0 */
        df3 = new DecimalFormat("####,###,###");
        // Whole numbers with grouping separators, rounding up: 23.62 shows as 24 and 1234.5 as
        // 1,235. The text is only displayed and never parsed back.
        df3.setRoundingMode(RoundingMode.CEILING);

        ductingAirFlow = childEGView.findViewById(R.id.edt_airflow);
        ductingA1 = childEGView.findViewById(R.id.edt_a1);
        ductingB1 = childEGView.findViewById(R.id.edt_b1);
        ductingL1 =childEGView.findViewById(R.id.edt_l1);
        ductingH1 =childEGView.findViewById(R.id.edt_h1);
        ductingdL1 =childEGView.findViewById(R.id.edt_dl1);
        ductingRoomTemp =childEGView.findViewById(R.id.edt_room_temperature);
        ductingAmbientTemp =childEGView.findViewById(R.id.edt_ambient_temperature);


        ductingAirFlowSpin=childEGView.findViewById(R.id.ducting_airflow_unit_spinner);
        ElgiSpinnerAdapter unitLargeFlowSpinnerAdapter = new ElgiSpinnerAdapter(this, R.layout.spinner_layout_black, unitLargeFlowList);
        ductingAirFlowSpin.setAdapter(unitLargeFlowSpinnerAdapter);

        ductingA1Spin=childEGView.findViewById(R.id.ducting_a1_unit_spinner);
        ElgiSpinnerAdapter unitLengthSpinnerAdapter = new ElgiSpinnerAdapter(this, R.layout.spinner_layout_black, unitLengthList);
        ductingA1Spin.setAdapter(unitLengthSpinnerAdapter);

        ductingB1spin=childEGView.findViewById(R.id.ducting_b1_unit_spinner);
        unitLengthSpinnerAdapter = new ElgiSpinnerAdapter(this, R.layout.spinner_layout_black, unitLengthList);
        ductingB1spin.setAdapter(unitLengthSpinnerAdapter);

        Log.d("EG SPIN POS :",String.valueOf(modelSpinEGpos));
        /*RESTORE SELECTED MODEL WHEN COMING BACK*/
        if(isBack)
        {
            /*KEEP TRACK SPINNER POSITION */
            modelSpinner.setSelection(modelSpinEGpos);
            // On return, the saved EG position picks the model again; otherwise the first model is
            // used.
            model=getModel("EG",modelSpinEGpos);
        }
        else
        {
            model=getModel("EG",0);
            modelSpinOFpos=0;
        }
        Log.d("MODEL EG :",model);

        // Each selection updates model and its saved position; the table values change only when
        // confirm is pressed.
        modelSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Log.d("SPINNER :","EG");
                model = getModel("EG",i);
                modelSpinEGpos = i;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        /* POPULATE FIELDS AND SPINNERS ON CONFIRM BUTTON EVENT*/
        TextView ductingButton=childEGView.findViewById(R.id.confirm);
        // Loads the row for the current model. The three unit spinners go back to position 0 so
        // the raw table values (airflow in m³/hr, sides in mm) show in matching units, and B5 to
        // B7 take those values for the formula.
        ductingButton.setOnClickListener(new View.OnClickListener() {

            /*AFTER ON CLIK*/
            public void onClick(View v)
            {
                int index=ductingTable.getIndex(model);
                values = ductingTable.getTableValues(index);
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
                // Converts from B5 in m³/hr for display only: × 35.315 for ft³/hr and × 1000.001
                // for lph. B5 itself never changes here.
                Double temp;
                temp=B5;
                if (position==0) {

                    ductingAirFlow.setText(String.valueOf(temp));
                    ductingAirFlowSpinPOS=0;
                } else if (position==1) {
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

                // Converts side A from B6 in mm for display: × 39.37019 / 1000 for inches, ×
                // 3.28084 / 1000 for feet, / 1000 for metres. 600 mm shows as 24 in because df3
                // rounds up.
                Double temp;
                temp=B6;
                if (position==0) {
                    ductingA1.setText(String.valueOf(temp));
                    ductingA1SpinPOS=0;
                } else if (position==1) {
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
                // Same conversions as side A, applied to B7.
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

        // The length spinners for L1, H1 and dL1 all offer mm, in, ft and m; the calculate handler
        // converts each to mm.
        ductingL1spin=childEGView.findViewById(R.id.ducting_l1_unit);
        unitLengthSpinnerAdapter = new ElgiSpinnerAdapter(this, R.layout.spinner_layout_black, unitLengthList);
        ductingL1spin.setAdapter(unitLengthSpinnerAdapter);

        ductingH1spin=childEGView.findViewById(R.id.ducting_h1_unit_spinner);
        unitLengthSpinnerAdapter = new ElgiSpinnerAdapter(this, R.layout.spinner_layout_black, unitLengthList);
        ductingH1spin.setAdapter(unitLengthSpinnerAdapter);

        ductingdL1spin=childEGView.findViewById(R.id.ducting_dl1_unit_spinner);
        unitLengthSpinnerAdapter = new ElgiSpinnerAdapter(this, R.layout.spinner_layout_black, unitLengthList);
        ductingdL1spin.setAdapter(unitLengthSpinnerAdapter);

        ductingRoomTempspin=childEGView.findViewById(R.id.ducting_room_temperature_unit_spinner);
        ElgiSpinnerAdapter unitTempSpinnerAdapter = new ElgiSpinnerAdapter(this, R.layout.spinner_layout_black, unitTempList);
        ductingRoomTempspin.setAdapter(unitTempSpinnerAdapter);

        ductingAmbientTempspin=childEGView.findViewById(R.id.ducting_ambient_temperature_unit_spinner);
        unitTempSpinnerAdapter = new ElgiSpinnerAdapter(this, R.layout.spinner_layout_black, unitTempList);
        ductingAmbientTempspin.setAdapter(unitTempSpinnerAdapter);

        // Both reference panels start shown, which state 2 means.
        toggleDucting=2;
        toggleK=2;

        Spinner kfactorspin=childEGView.findViewById(R.id.spin_kfactor);
        ArrayAdapter<CharSequence> kfSpinnerAdapter = ArrayAdapter.createFromResource(context, R.array.k_factor, R.layout.spinner_layout_red);
        kfactorspin.setAdapter(kfSpinnerAdapter);

        isValidate=false;

        /*IMAGE EXPANDABLE*/
        ductingRefImg=childEGView.findViewById(R.id.ducting_expander);
        // The illustration panel starts expanded, so the expand icon set first is replaced by the
        // collapse icon a few lines down.
        ductingRefImg.setImageResource(R.drawable.ic_action_expand);

        imgContainer1 = childEGView.findViewById(R.id.imageContainer);
        imageView1=new ImageView(this);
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
            // Keeps the selected k-factor text and position; B11 is parsed from this text on each
            // calculate.
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                kf = parent.getSelectedItem().toString();
                kfSpinIndex=position;
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        /*IMAGE EXPANDABLE*/
        kRefImg=childEGView.findViewById(R.id.kfactor_img);
        // The k-factor reference panel is inflated once and re-added when expanded.
        kRefImg.setImageResource(R.drawable.ic_action_expand);
        imgContainer2 = childEGView.findViewById(R.id.imageContainerKF);
        final View kview = getLayoutInflater().inflate(R.layout.ducting_reference_layout, null);

        imgContainer2.addView(kview);
        imgContainer2.setVisibility(View.VISIBLE);
        scrollK = childEGView.findViewById(R.id.scrollView);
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
                    scrollK = childEGView.findViewById(R.id.scrollView);
                    scrollK.setVerticalScrollbarPosition(70);
                } else {
                    toggleK = 1;
                    kRefImg.setImageResource(R.drawable.ic_action_expand);
                    imgContainer2.removeAllViews();
                }
            }
        });

        if(isBack)
        {
            /* KEEP TRACK SPINNER POSITION WHEN COMING BACK*/
            kfactorspin.setSelection(kfSpinIndex);
            // dL1 is set twice with the same value; the other spinners are restored once each,
            // then setReturnValues refills the five typed fields.
            ductingL1spin.setSelection(ductingL1spinPOS);
            ductingH1spin.setSelection(ductingH1spinPOS);
            ductingdL1spin.setSelection(ductingdL1spinPOS);
            ductingdL1spin.setSelection(ductingdL1spinPOS);
            ductingRoomTempspin.setSelection(ductingRoomTempspinPOS);
            ductingAmbientTempspin.setSelection(ductingAmbientTempspinPOS);

            setReturnValues("DUCTING");
        }

        // The calculate button belongs to the outer selector layout, so this listener replaces the
        // one set by the family form built before.
        Button  calculate = childView.findViewById(R.id.cal_calculate);
        calculate.setTypeface(verdanaNormalType);
        calculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Parsed before validation, so the k-factor text must always be numeric even when
                // other fields are empty.
                B11=Double.valueOf(kf);

                /* EACH FIELD IS ONLY READ WHEN ALL PREVIOUS FIELDS ARE FILLED */
                if (validateNumeric(ductingL1.getText().toString()))
                {
                    // Each length is kept raw in AB8 to AB10 for restoring and converted to mm in
                    // B8 to B10; temperatures go raw into AB12 and AB13 and to Celsius in B12 and
                    // B13.
                    AB8 = Double.valueOf(ductingL1.getText().toString());
                    if (ductingL1spin.getSelectedItemPosition() == 0)
                    {
                        B8 = AB8;
                        ductingL1spinPOS=0;
                    } else if (ductingL1spin.getSelectedItemPosition() == 1) {
                        B8 = AB8 * 0.0254 * 1000;
                        ductingL1spinPOS=1;
                    } else if (ductingL1spin.getSelectedItemPosition() == 2) {
                        B8 = AB8 * 0.30479999 * 1000;
                        ductingL1spinPOS=2;
                    } else {
                        B8 = AB8 * 1000;
                        ductingL1spinPOS=3;
                    }
                    if (validateNumeric(ductingH1.getText().toString()))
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
                        if (validateNumeric(ductingdL1.getText().toString()))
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
                            if (validateNumeric(ductingRoomTemp.getText().toString()))
                            {
                                AB12 = Double.parseDouble(ductingRoomTemp.getText().toString());
                                if (ductingRoomTempspin.getSelectedItemPosition() == 0)
                                {
                                    B12 = AB12;
                                    ductingRoomTempspinPOS=0;
                                } else {
                                    B12 = (AB12 - 32) * 5 / 9;
                                    ductingRoomTempspinPOS=1;
                                }
                                if (validateNumeric(ductingAmbientTemp.getText().toString()))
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
                                    // B5 to B7 are nonzero only after confirm loaded a table row
                                    // since the last reset, so calculating without confirming
                                    // shows the generic message.
                                    isValidate = !(B5 == 0.0 | B6 == 0.0 | B7 == 0.0);
                                }
                            }
                        }
                    }
                }
                if (isValidate)
                {
                    // csv is airflow in m³/s: 3600 m³/hr gives 1.
                    double csv = (B5 / 3600);
                    double x6 = Math.pow(csv, 1.852) * 0.022243;
                    // x7 is the equivalent-diameter term from sides B6 and B7 in mm; x8 is
                    // friction over the straight length B8 plus B10, divided by that term to the
                    // power 4.973.
                    double x7 = Math.pow(Math.pow(B6 * B7, 3.0) / (B6 + B7), 0.2) * 1.26 / 1000;
                    double x8 = x6 * (B8 + B10) / 1000 / Math.pow(x7, 4.973);
                    // The height B9 in mm contributes B9 × 10.47708 / 1000, so 2000 mm adds about
                    // 20.95.
                    double deltaPductseg = B9 * 10.47708;
                    double deltaPductseg1 = deltaPductseg / 1000;
                    // x10 is a velocity term: airflow in m³/s over the duct area in m², squared,
                    // halved and multiplied by 1.068; x11 scales it by the k-factor.
                    double x10 = Math.pow(csv / (B6 * B7 / 1000000), 2) / 2 * 1.068;
                    double x11 = B11 * x10;
                    double deltaPductbranch = (x11 + x10);

                    // Adding x10 through deltaPductbranch and subtracting it here leaves friction
                    // + height + k × x10, the same total the OF and AB formulas reach.
                    double deltaPCLV = x8 + deltaPductseg1 + deltaPductbranch - x10;

                    // Positive when the room is warmer than ambient; the result view treats 2 °C
                    // or less as needing no ducting.
                    ductingDeltaT = B12 - B13;
                    ductingStaticPresure = deltaPCLV;
                    Log.d("STATIC IS :", String.valueOf(deltaPCLV));
                    setCalculatorChildView(ThreadDefine.CALCULATOR_DUCTING_RESULT_VIEW);
                }
                else
                {
                    Toast.makeText(CalculatorActivity.this, "Please enter all values", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Reset clears B5 to B7 so the next calculation needs a fresh confirm, and clears isBack
        // so the fields come back empty.
        Button  reset = childView.findViewById(R.id.cal_reset);
        reset.setTypeface(verdanaNormalType);
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                isBack=false;
                modelTxtAutoFill="";
                B5= 0.0;
                B6= 0.0;
                B7= 0.0;

                setCalculatorChildView(ThreadDefine.CALCULATOR_DUCTING_VIEW);

            }
        });

    }

    /**
     * Builds the OF ducting form; it follows the EG form step for step but reads models and table
     * rows through the OF lookups.
     */
    private void setDuctingOFview(FrameLayout ductingLayout) {

        LayoutInflater inflater = getLayoutInflater();
        View ductingConatiner = inflater.inflate(R.layout.ducting_of_layout, null);
        ductingTable = new ductingRefTable();
        ArrayList<CharSequence> airEnvelopes = ductingTable.getModelsOF();
        ElgiSpinnerAdapter adapter1 = new ElgiSpinnerAdapter(this, R.layout.spinner_layout_black, airEnvelopes);
        Spinner modelSpin =ductingConatiner.findViewById(R.id.model_spinner);
        modelSpin.setAdapter(adapter1);

        ductingLayout.addView(ductingConatiner);

        df3 = new DecimalFormat("####,###,###");
        df3.setRoundingMode(RoundingMode.CEILING);

        ductingAirFlow = ductingConatiner.findViewById(R.id.edt_airflow);
        ductingA1 = ductingConatiner.findViewById(R.id.edt_a1);
        ductingB1 = ductingConatiner.findViewById(R.id.edt_b1);
        ductingL1 = ductingConatiner.findViewById(R.id.edt_l1);
        ductingH1 = ductingConatiner.findViewById(R.id.edt_h1);
        ductingdL1 = ductingConatiner.findViewById(R.id.edt_dl1);
        ductingRoomTemp =  ductingConatiner.findViewById(R.id.edt_room_temperature);
        ductingAmbientTemp= ductingConatiner.findViewById(R.id.edt_ambient_temperature);
        ductingAirFlowSpin = ductingConatiner.findViewById(R.id.ducting_airflow_unit_spinner);
        ElgiSpinnerAdapter adapter2 = new ElgiSpinnerAdapter(this, R.layout.spinner_layout_black, unitLargeFlowList);
        ductingAirFlowSpin.setAdapter(adapter2);

        ductingA1Spin =ductingConatiner.findViewById(R.id.ducting_a1_unit_spinner);
        ElgiSpinnerAdapter adapterlength = new ElgiSpinnerAdapter(this, R.layout.spinner_layout_black, unitLengthList);
        ductingA1Spin.setAdapter(adapterlength);

        ductingB1spin = ductingConatiner.findViewById(R.id.ducting_b1_unit_spinner);
        ElgiSpinnerAdapter adapterlength2 = new ElgiSpinnerAdapter(this, R.layout.spinner_layout_black, unitLengthList);
        ductingB1spin.setAdapter(adapterlength2);

        // Without a return the first OF model is used and its position reset; on return the saved
        // position is reselected and resolved.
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

        final TextView confiramButton = ductingConatiner.findViewById(R.id.confirm);

        // Same as the EG confirm, using getIndexOF and getTableValuesOF; B5 to B7 receive airflow
        // in m³/hr and the two sides in mm.
        confiramButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.d("MODDD: ",model);
                int pos = ductingTable.getIndexOF(model);
                Log.d("NUMM: ", String.valueOf(pos));
                values = ductingTable.getTableValuesOF(pos);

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

                // Display conversion only from B5 in m³/hr: × 35.315 for ft³/hr, × 1000.001 for
                // lph.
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

                // Display conversion of B6 from mm to inches, feet or metres; B6 is unchanged.
                if(pos == 0){
                    ductingA1.setText(String.valueOf(B6));
                    ductingA1SpinPOS = 0;
                } else if(pos == 1){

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

                // Same display conversion as side A, for B7.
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

        ductingL1spin = ductingConatiner.findViewById(R.id.ducting_l1_unit);
        ElgiSpinnerAdapter adapterlength3 = new ElgiSpinnerAdapter(this, R.layout.spinner_layout_black, unitLengthList);
        ductingL1spin.setAdapter(adapterlength3);

        ductingH1spin = ductingConatiner.findViewById(R.id.ducting_h1_unit_spinner);
        ElgiSpinnerAdapter adapterlength4 = new ElgiSpinnerAdapter(this, R.layout.spinner_layout_black, unitLengthList);
        ductingH1spin.setAdapter(adapterlength4);

        ductingdL1spin = ductingConatiner.findViewById(R.id.ducting_dl1_unit_spinner);
        ElgiSpinnerAdapter adapterlength5 = new ElgiSpinnerAdapter(this, R.layout.spinner_layout_black, unitLengthList);
        ductingdL1spin.setAdapter(adapterlength5);

        ductingRoomTempspin = ductingConatiner.findViewById(R.id.ducting_room_temperature_unit_spinner);
        ElgiSpinnerAdapter roomTemp = new ElgiSpinnerAdapter(this, R.layout.spinner_layout_black, unitTempList);
        ductingRoomTempspin.setAdapter(roomTemp);

        ductingAmbientTempspin = ductingConatiner.findViewById(R.id.ducting_ambient_temperature_unit_spinner);
        ElgiSpinnerAdapter ambientTemp = new ElgiSpinnerAdapter(this, R.layout.spinner_layout_black, unitTempList);
        ductingAmbientTempspin.setAdapter(ambientTemp);

        toggleDucting = 2;
        toggleK = 2;

        // The same k_factor resource as the other families, so all three read the same items for
        // B11.
        Spinner kFacotrSpin = ductingConatiner.findViewById(R.id.spin_kfactor);

        SpinnerAdapter adapter5 = ArrayAdapter.createFromResource(context, R.array.k_factor,R.layout.spinner_layout_red);

        kFacotrSpin.setAdapter(adapter5);

        isValidate = false;

        ductingRefImg= ductingConatiner.findViewById(R.id.ducting_expander);
        ductingRefImg.setImageResource(R.drawable.ic_action_expand);
        imgContainer1= ductingConatiner.findViewById(R.id.imageContainer);
        imageView1 = new ImageView(this);
        imageView1.setImageResource(R.drawable.layout_illustration);
        ductingRefImg.setImageResource(R.drawable.ic_action_collapse);
        imgContainer1.addView(imageView1);

        ductingRefImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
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
                kf =  arg0.getSelectedItem().toString();
                kfSpinIndex = pos;
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        kRefImg= ductingConatiner.findViewById(R.id.kfactor_img);
        kRefImg.setImageResource(R.drawable.ic_action_expand);
        imgContainer2= ductingConatiner.findViewById(R.id.imageContainerKF);
        LayoutInflater inflaterK = getLayoutInflater();
        final View kview  = inflaterK.inflate(R.layout.ducting_reference_layout, null);
        imgContainer2.addView(kview);
        imgContainer2.setVisibility(View.VISIBLE);
        scrollK =  ductingConatiner.findViewById(R.id.scrollView);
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
                    scrollK =  ductingConatiner.findViewById(R.id.scrollView);
                    scrollK.setVerticalScrollbarPosition(70);

                }else {
                    toggleK = 1;
                    kRefImg.setImageResource(R.drawable.ic_action_expand);
                    imgContainer2.removeAllViews();

                }
            }
        });

        // The model position is set again here after its earlier restore, then the unit spinners,
        // then setReturnValues refills the typed fields.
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

        Button calculate =childView.findViewById(R.id.cal_calculate);
        calculate.setTypeface(verdanaNormalType);
        // Replaces the listener left on the shared calculate button by the form built before.
        calculate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                B11 =  Double.valueOf(kf);

                // Same nested validation and unit conversion as the EG handler: lengths to mm,
                // temperatures to Celsius, then B5 to B7 must be nonzero.
                if(validateNumeric(ductingL1.getText().toString())){
                    AB8 = Double.valueOf(ductingL1.getText().toString());

                    if(ductingL1spin.getSelectedItemPosition()==0){
                        B8  = AB8;
                        ductingL1spinPOS = 0;
                    }
                    else if(ductingL1spin.getSelectedItemPosition()==1){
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

                    if(validateNumeric(ductingH1.getText().toString())){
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

                        if(validateNumeric(ductingdL1.getText().toString())){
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


                            if(validateNumeric(ductingRoomTemp.getText().toString())){
                                AB12 = Double.parseDouble(ductingRoomTemp.getText().toString());

                                if(ductingRoomTempspin.getSelectedItemPosition()==0){
                                    B12  = AB12;
                                    ductingRoomTempspinPOS = 0;
                                }
                                else{
                                    B12  = (AB12 - 32)*5/9;
                                    ductingRoomTempspinPOS = 1;
                                }
                                if(validateNumeric(ductingAmbientTemp.getText().toString())){
                                    AB13 = Double.valueOf(ductingAmbientTemp.getText().toString());

                                    if(ductingAmbientTempspin.getSelectedItemPosition()==0){
                                        B13  = AB13;
                                        ductingAmbientTempspinPOS = 0;
                                    }
                                    else{
                                        B13  = (AB13 - 32)*5/9;
                                        ductingAmbientTempspinPOS = 1;
                                    }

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


                    // The one-line static pressure above adds the velocity term with factor 1.0
                    // and subtracts it again, so it equals friction + height + B11 × velocity
                    // term, as in the EG handler.
                    ductingDeltaT= (B12 - B13);
                    ductingStaticPresure= static5;


                    Log.d("STATIC IS :",String.valueOf(static5));

                    setCalculatorChildView(ThreadDefine.CALCULATOR_DUCTING_RESULT_VIEW);


                }


                else Toast.makeText(CalculatorActivity.this, "Please enter all values", Toast.LENGTH_SHORT).show();
            }
        });

        // Reset clears the confirmed table values and isBack before rebuilding the selector.
        Button cancel =(Button) (childView.findViewById(R.id.cal_reset));
        cancel.setTypeface(verdanaNormalType);
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                isBack  = false;
                modelTxtAutoFill = "";
                B5 = 0.0;
                B6 = 0.0;
                B7 = 0.0;

                setCalculatorChildView(ThreadDefine.CALCULATOR_DUCTING_VIEW);
            }
        });

    }

    /**
     * Builds the AB ducting form; it mirrors the EG form but reads models and rows through the AB
     * lookups.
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
        df3 = new DecimalFormat("####,###,###");
        df3.setRoundingMode(RoundingMode.CEILING);

        ductingAirFlow = abView.findViewById(R.id.edt_airflow);
        ductingA1 = abView.findViewById(R.id.edt_a1);
        ductingB1 = abView.findViewById(R.id.edt_b1);
        ductingL1 = abView.findViewById(R.id.edt_l1);
        ductingH1 = abView.findViewById(R.id.edt_h1);
        ductingdL1 = abView.findViewById(R.id.edt_dl1);
        ductingRoomTemp = abView.findViewById(R.id.edt_room_temperature);
        ductingAmbientTemp = abView.findViewById(R.id.edt_ambient_temperature);

        // LargeFLow Spinner
        ductingAirFlowSpin = abView.findViewById(R.id.ducting_airflow_unit_spinner);
        // Airflow units for AB are the same large-flow list as the other families.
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

        // Without a return the first AB model is used; on return the saved AB position is
        // reselected and resolved.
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
        // Uses getIndexAB and getTableValuesAB; spinners go back to position 0 so the raw values
        // show in m³/hr and mm, and B5 to B7 take them.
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
                // Display conversions from B5, B6 and B7 use the same factors as the EG and OF
                // forms.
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

        toggleDucting = toggleK = 2;
        Spinner kFactorSpin = abView.findViewById(R.id.spin_kfactor);
        ArrayAdapter<CharSequence> arrayAdapter = ArrayAdapter.createFromResource(context, R.array.k_factor, R.layout.spinner_layout_red);
        kFactorSpin.setAdapter(arrayAdapter);

        isValidate = false;

        // Reference image for the AB view, shown expanded by default
        ductingRefImg = abView.findViewById(R.id.ducting_expander);
        // Starts with the illustration expanded, as in the other two families.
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
                    imgContainer1.removeAllViews();
                    imgContainer1.addView(imageView1);
                } else {
                    toggleDucting = 1;
                    ductingRefImg.setImageResource(R.drawable.ic_action_expand);
                    imgContainer1.removeAllViews();
                }
            }
        });
        kFactorSpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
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
        // Model, k-factor and unit positions are restored before setReturnValues refills the typed
        // fields and clears isBack.
        if (isBack) {
            ductingModelAB.setSelection(modelSpinABpos);
            kFactorSpin.setSelection(kfSpinIndex);
            ductingL1spin.setSelection(ductingL1spinPOS);
            ductingH1spin.setSelection(ductingH1spinPOS);
            ductingdL1spin.setSelection(ductingdL1spinPOS);
            ductingdL1spin.setSelection(ductingdL1spinPOS);
            ductingRoomTempspin.setSelection(ductingRoomTempspinPOS);
            ductingAmbientTempspin.setSelection(ductingAmbientTempspinPOS);
            setReturnValues("DUCTING");
        }
        Button calculate = childView.findViewById(R.id.cal_calculate);
        calculate.setTypeface(verdanaNormalType);
        calculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // B11 must parse before validation, so the selected k-factor text has to be
                // numeric.
                B11 = Double.valueOf(kf);
                // Same validation chain and unit conversions as the other families; B5, B6 and B7
                // must be nonzero for the formula to run.
                if (validateNumeric(ductingL1.getText().toString())) {
                    AB8 = Double.valueOf(ductingL1.getText().toString());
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
                    if (validateNumeric(ductingH1.getText().toString())) {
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
                        if (validateNumeric(ductingdL1.getText().toString())) {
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
                            if (validateNumeric(ductingRoomTemp.getText().toString())) {
                                AB12 = Double.parseDouble(ductingRoomTemp.getText().toString());
                                if (ductingRoomTempspin.getSelectedItemPosition() == 0) {
                                    B12 = AB12;
                                    ductingRoomTempspinPOS = 0;
                                } else {
                                    B12 = (AB12 - 32) * 5 / 9;
                                    ductingRoomTempspinPOS = 1;
                                }

                                if (validateNumeric(ductingAmbientTemp.getText().toString())) {
                                    AB13 = Double.valueOf(ductingAmbientTemp.getText().toString());
                                    if (ductingAmbientTempspin.getSelectedItemPosition() == 0) {
                                        B13 = AB13;
                                        ductingAmbientTempspinPOS = 0;
                                    } else {
                                        B13 = (AB13 - 32) * 5 / 9;
                                        ductingAmbientTempspinPOS = 1;
                                    }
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
                    // spB is the equivalent-diameter term raised to the power 4.973, the divisor
                    // of the friction part spA.
                    spB = (Math.pow(((Math.pow((B6 * B7), 3))) / (B6 + B7), 0.2) * 1.26) / 1000;
                    spB = Math.pow(spB, 4.973);
                    spB2 = B9 * 10.47708 / 1000;
                    // Squared air velocity in the duct
                    spB1 = Math.pow((B5 / 3600) / ((B6 * B7)/1000000), 2);
                    // spC is the k-factor times the velocity term; the last two terms of the total
                    // add and subtract spB1 × 1.068 / 2 and cancel.
                    spC = B11 * ((spB1 / 2) * 1.068);

                    // With B9 = 2000 mm, B11 = 0 and negligible friction, the total is about
                    // 20.95, which the result view classifies as type B when the temperature rise
                    // exceeds 2 °C.
                    ductingDeltaT = B12 - B13;
                    ductingStaticPresure = spA / spB + spB2 + spC + spB1 * 1.068 / 2 * 1.0 - spB1 / 2 * 1.068;
                    Log.d("STATIC IS :", String.valueOf(ductingStaticPresure));
                    setCalculatorChildView(ThreadDefine.CALCULATOR_DUCTING_RESULT_VIEW);
                } else {
                    Toast.makeText(CalculatorActivity.this, "Please enter all values", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Clears the confirmed values and isBack so the next form starts blank.
        Button reset = childView.findViewById(R.id.cal_reset);
        reset.setTypeface(verdanaNormalType);
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isBack = false;
                modelTxtAutoFill = "";
                B5 = B6 = B7 = 0;
                setCalculatorChildView(ThreadDefine.CALCULATOR_DUCTING_VIEW);
            }
        });
    }

    /**
     * Resolves a spinner position to a model name for the given family; any product other than EG
     * or AB reads the OF list. The cast to String requires the lists to hold String items, and the
     * index must be inside the list.
     */
    private String getModel(String product, int selectindex) {
		// A new table object is created on each call and also replaces the shared ductingTable
		// field.
		ductingTable = new ductingRefTable();
		ArrayList<CharSequence>        EGModels = ductingTable.getModelsEG();
		ArrayList<CharSequence>        OFModels = ductingTable.getModelsOF();
		ArrayList<CharSequence>        ABModels = ductingTable.getModelsAB();

		String slectecModel = null;

		if (product.equalsIgnoreCase("EG"))
			slectecModel = (String) EGModels.get(selectindex);
		else if (product.equalsIgnoreCase("AB"))
			slectecModel = (String) ABModels.get(selectindex);
		else
			slectecModel = (String) OFModels.get(selectindex);

		return slectecModel;

	}


	/**
	 * Shows the ducting verdict from ductingDeltaT and ductingStaticPresure: type A needs no
	 * ducting, type B needs ducting, type C needs ducting and a fan. Flow and static pressure with
	 * their unit spinners appear only for types A and C.
	 */
	private void setDuctingResultView() {
		 
		childView = getLayoutInflater().inflate(R.layout.cal_ducting_result, null);
		calculatorViewHolder.addView(childView);

		tv1 = childView.findViewById(R.id.textView0);

		ViewGroup  layout1 = childView.findViewById(R.id.llFields);
		overrideFonts(this, layout1);
		tv1.setTypeface(verdanaBoldType);

		ductingRequired = childView.findViewById(R.id.ducting_required_value_txt);
		ductingType = childView.findViewById(R.id.ducting_type_value_txt);
		ductingVentillation = childView.findViewById(R.id.ducting_ventilation_value_txt);
		ductingFlow = childView.findViewById(R.id.ducting_flow_value_txt);
		ductingSP = childView.findViewById(R.id.ducting_sp_value_txt);

		TextView ductingRequiredTxt = childView.findViewById(R.id.ducting_required_txt);
		TextView ductingTypeTxt = childView.findViewById(R.id.ducting_type_txt);
		TextView ductingVentillationTxt = childView.findViewById(R.id.ducting_ventilation_txt);
		TextView ductingFlowTxt = childView.findViewById(R.id.ducting_flow_txt);
		TextView ductingSPTxt = childView.findViewById(R.id.ducting_sp_txt);


		ductingResultFlowSpin = childView.findViewById(R.id.ducting_flow_unit);
		ductingResultPressureSpin = childView.findViewById(R.id.ducting_sp_unit);

		// Flow and pressure start hidden and only the type A and C branches show them, so type B
		// shows just the verdict and the picture.
		ductingFlow.setVisibility(View.INVISIBLE);
		ductingSP.setVisibility(View.INVISIBLE);
		ductingFlowTxt.setVisibility(View.INVISIBLE);
		ductingSPTxt.setVisibility(View.INVISIBLE);
		ductingResultFlowSpin.setVisibility(View.INVISIBLE);
		ductingResultPressureSpin.setVisibility(View.INVISIBLE);

		Log.d("RESULT ","1");
		LinearLayout ll = childView.findViewById(R.id.linearImageContainer);
		ImageView image = new ImageView(this);

		String noteStr = "";
		// A rise of 2 °C or less gives type A; above that, static pressure of 25 or less gives
		// type B and anything higher type C. A 1.5 °C rise gives A whatever the pressure.
		if(ductingDeltaT<=2){
			ductingRequired.setText("No");
			ductingVentillation.setText("Yes");
			ductingType.setText("A");
			image.setImageResource(R.drawable.duct_typea);
			ll.addView(image);

			ductingFlow.setVisibility(View.VISIBLE);
			ductingFlowTxt.setVisibility(View.VISIBLE);
			// Uses df3, which the ducting form built before set up, so this view must follow a
			// ducting form.
			ductingFlow.setText(df3.format(B5));
			ductingSP.setVisibility(View.VISIBLE);
			ductingSPTxt.setVisibility(View.VISIBLE);
			ductingSP.setText(df3.format(ductingStaticPresure));
			ductingResultFlowSpin.setVisibility(View.VISIBLE);
			ductingResultPressureSpin.setVisibility(View.VISIBLE);
			noteStr = "No ducting is required" ;
			 
		}
		else{
			ductingRequired.setText("Yes");
			if(ductingStaticPresure<=25){
				ductingVentillation.setText("No");
				ductingType.setText("B");
				image.setImageResource(R.drawable.duct_typeb);
				ll.addView(image);
				noteStr = "Ducting is required";
				 
			}
			else{
				Log.d("RESULT ","2");
				image.setImageResource(R.drawable.duct_typec);
				ll.addView(image);
				ductingVentillation.setText("Yes");
				ductingType.setText("C");
				Log.d("RESULT ","3");
				ductingFlow.setVisibility(View.VISIBLE);
				ductingSP.setVisibility(View.VISIBLE);
				ductingFlowTxt.setVisibility(View.VISIBLE);
				ductingSPTxt.setVisibility(View.VISIBLE);
				ductingResultFlowSpin.setVisibility(View.VISIBLE);
				ductingResultPressureSpin.setVisibility(View.VISIBLE);
				Log.d("B5 ",String.valueOf(B5));
				Log.d("RESULT ","4");
				
								
				ductingFlow.setText(df3.format(B5));
				ductingSP.setText(df3.format(ductingStaticPresure));
				Log.d("RESULT ","5");
				Log.d("RESULT ","6");
				noteStr = "Ducting along with Ventilation fan is required";
				 
			}
		}

		TextView note = childView.findViewById(R.id.note1);
		note.setText(noteStr);

		ElgiSpinnerAdapter airflowAdapter = new ElgiSpinnerAdapter(
				CalculatorActivity.this, R.layout.spinner_layout_black,
				unitLargeFlowList);
		ductingResultFlowSpin.setAdapter(airflowAdapter);
		// Converts B5 in m³/hr for display: × 35.315 and × 1000.001, rounded up to whole numbers.
		ductingResultFlowSpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				Double airFLow = B5;
				if (position == 0)
					ductingFlow.setText(String.valueOf(df3.format(airFLow)));
				else if (position == 1)
					ductingFlow.setText(df3.format(airFLow * 35.315));
				else {
					ductingFlow.setText(df3.format(airFLow * 1000.001));
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		ElgiSpinnerAdapter pressureAdapter = new ElgiSpinnerAdapter(
				CalculatorActivity.this, R.layout.spinner_layout_black,
				unitPressureGradedlist);
		ductingResultPressureSpin.setAdapter(pressureAdapter);
		// Position 1 multiplies the static pressure by 14.5038 for display.
		ductingResultPressureSpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				Double pressure = ductingStaticPresure;
				if (position == 0)
					ductingSP.setText(String.valueOf(df3.format(pressure)));
				else
					ductingSP.setText(df3.format(pressure * 14.5038));

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		LinearLayout editbutton = childView.findViewById(R.id.llButtons);

		TextView editText = childView.findViewById(R.id.edit_input);
		editText.setTypeface(verdanaBoldType);
		// Edit sets isBack; the selector rebuilds the last family from isEG, isOF and isAB, and
		// that form restores its fields.
		editbutton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				isBack = true;
				setCalculatorChildView(ThreadDefine.CALCULATOR_DUCTING_VIEW);
			}

		});
	}


	/**
	 * Shows the energy saver menu with two tiles, motor replacement and VFD retrofit, and resets
	 * prevscreen to 0 until a tile is chosen.
	 */
	private void setEnergyCalculatorMainView() {
		 
		childView = getLayoutInflater().inflate(R.layout.energy_saver_main, null);
		calculatorViewHolder.addView(childView);


		LinearLayout energySaverOuter = childView.findViewById(R.id.enerySaverOuter);
		overrideFonts(this, energySaverOuter);
		// This editor is discarded; the next line creates the one that is applied.
		calculatorSharedPref.edit();
		SharedPreferences.Editor editorTemp = calculatorSharedPref.edit();


		// this variable will decide which screen is previously visited screen
		// which will help in back button case.
		screendecider = 0;
		editorTemp.putInt("prevscreen", screendecider);
		editorTemp.apply();

		try {

			// Looked up through the activity, which finds them in the menu view just added to the
			// frame.
			LinearLayout linear1 = findViewById(R.id.motorReplacment);
			LinearLayout linear2 = findViewById(R.id.vfdRetrofit);

			linear1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The screen is built first, then the header is set and a usage record is
					// inserted; prevscreen 100 makes the header back button return to this menu.
					setMotorReplacementView();
					headerTxt.setText("Energy Saver Motor Replacement");
					UtlisDateTImeFunction usageTracker = new UtlisDateTImeFunction(CalculatorActivity.this, Integer.valueOf(userid), userCountry);
					int activeId = usageTracker.insertType2("Tools","Energy Saving - Motor Upgrade");

					SharedPreferences.Editor editor1 = calculatorSharedPref.edit();
					editor1.putInt("activerid", activeId);
					screendecider = 100;
					editor1.putInt("prevscreen", screendecider);
					editor1.apply();

				}
			});

			linear2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Same flow as the motor tile, with the VFD usage record.
					setVFDRetrofitView();
					headerTxt.setText("Energy Saver VFD Retrofit");
					UtlisDateTImeFunction usageTracker = new UtlisDateTImeFunction(CalculatorActivity.this, Integer.valueOf(userid), userCountry);
					int activeId = usageTracker.insertType2("Tools","Energy Saving - VFD Retrofit");
					SharedPreferences.Editor editor1 = calculatorSharedPref.edit();
					editor1.putInt("activerid", activeId);
					screendecider = 100;
					editor1.putInt("prevscreen", screendecider);
					editor1.apply();

				}
			});
		} catch (Exception _ex) {
		}
	}

    /**
     * Builds the motor upgrade form. The radio group chooses IE1 or IE2 to IE3, and the model,
     * pole and voltage spinners call getEfficiency, which fills the comparison columns and sets
     * mrPD. Calculate turns mrPD and the cost inputs into annual savings, projected savings and
     * payback, then opens the result view.
     */
    private void setMotorReplacementView() {

        // Set on each build and not read by the code shown.
        isFirstTime = true;
        childView = getLayoutInflater().inflate(R.layout.motor_replacement_input, null);
        calculatorViewHolder.addView(childView);

        motorRG = childView.findViewById(R.id.radioMotorGroup);

        // The layout must have one radio checked by default, because its label is read at once
        // into convert.
        checkedMotorID = motorRG.getCheckedRadioButtonId();
        mrIE1rb = childView.findViewById(R.id.mrRadio1);
        mrIE2rb = childView.findViewById(R.id.mrRadio2);
        RadioButton rb = motorRG.findViewById(checkedMotorID);
        convert = rb.getText().toString();

        overrideFonts(this, childView.findViewById(R.id.llFields));
        tv1 = childView.findViewById(R.id.textView0);
        tv1.setTypeface(verdanaBoldType);

        mrServiceFactor1 = childView.findViewById(R.id.service_factor_value1_txt);
        mrServiceFactor2 = childView.findViewById(R.id.service_factor_value2_txt);
        mrCurrent1 = childView.findViewById(R.id.current_value1_txt);
        mrCurrent2 = childView.findViewById(R.id.current_value2_txt);
        mrPF1 = childView.findViewById(R.id.power_factor_value1_txt);
        mrPF2 = childView.findViewById(R.id.power_factor_value2_txt);
        mrIP1 = childView.findViewById(R.id.input_power_value1_txt);
        mrIP2 = childView.findViewById(R.id.input_power_value2_txt);
        mrOP1 = childView.findViewById(R.id.output_power_value1_txt);
        mrOP2 = childView.findViewById(R.id.output_power_value2_txt);
        mrEff1 = childView.findViewById(R.id.efficiency_value1_txt);
        mrEff2 = childView.findViewById(R.id.efficiency_value2_txt);
        mrHeader2 = childView.findViewById(R.id.header2_txt);


        daysMonthEdt = childView.findViewById(R.id.edt_days);
        mrUnitRate = childView.findViewById(R.id.edt_energy_cost);
        mrDayHours = childView.findViewById(R.id.edt_hours);
        mrMotorCost = childView.findViewById(R.id.edt_motor_cost);
        mrMotorCostTV=childView.findViewById(R.id.motor_cost_txt);
        projYearEdt = childView.findViewById(R.id.edt_year);
        // The service and power factors show the defaults, and getEfficiency reads the service
        // factor fields back as text.
        mrPF1.setText(String.valueOf(pf1));
        mrPF2.setText(String.valueOf(pf2));
        mrServiceFactor1.setText(String.valueOf(sf1));
        mrServiceFactor2.setText(String.valueOf(sf2));

        spinModels = childView.findViewById(R.id.spinModels);
        ArrayAdapter<CharSequence> adapterSpinModels = ArrayAdapter.createFromResource(context, R.array.models_array_mr, R.layout.spinner_layout_red);
        spinModels.setAdapter(adapterSpinModels);

        spinVoltage = childView.findViewById(R.id.spinVoltage);
        ArrayAdapter<CharSequence> adapterSpinVoltage = ArrayAdapter.createFromResource(context, R.array.arr_voltage, R.layout.spinner_layout_red);
        spinVoltage.setAdapter(adapterSpinVoltage);

        spinPoles = childView.findViewById(R.id.spinPoles);
        ElgiSpinnerAdapter adapterSpinPoles = new ElgiSpinnerAdapter(context, R.layout.spinner_layout_black, polesList);
        spinPoles.setAdapter(adapterSpinPoles);
        
        spinCurrency = childView.findViewById(R.id.spinCurrency);
        ElgiSpinnerAdapter adapterSpinCurrency = new ElgiSpinnerAdapter(context, R.layout.spinner_layout_black, unitCurrencyList);

        spinCurrency.setAdapter(adapterSpinCurrency);
        // Currency position 0 is ₹ and 1 is $; the chosen symbol also labels the motor cost field.
        spinCurrency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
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
        // Changing the conversion updates the header texts and recomputes the efficiency columns
        // with the current model, pole and voltage.
        motorRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rb = group.findViewById(checkedId);
                convert = rb.getText().toString();
                radioChecked = checkedId;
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

        // Spinner positions and three text fields are restored here before the listeners are
        // attached; setReturnValues then refills the unit rate and motor cost and clears isBack.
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

        // Reads the pole spinner too, so poleValue is "2" or "4" even when only the model changed.
        spinModels.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                selectedModel = (String) spinModels.getSelectedItem();
                if (spinPoles.getSelectedItemPosition() == 0) {
                    selectedPole = "2-pole";
                    spinPolesPOS = 0;
                } else {
                    selectedPole = "4-pole";
                    spinPolesPOS = 1;
                }
                // The first character of "2-pole" or "4-pole" is the pole count getEfficiency
                // compares with 2.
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
                // The first three characters of the voltage item are kept in voltageValue.
                voltageValue = selectedVoltage.substring(0, 3);
                spinVoltagePOS = spinVoltage.getSelectedItemPosition();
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

        // Both branches fill the columns with model EG11, 2 poles and 380 V, so the form shows
        // values before any spinner reports a selection; only the header text differs.
        if (convert.equalsIgnoreCase("IE1 to IE3")) {
            efficiencyData = getEfficiency("EG11", "2", "380", convert);
            headerTextStr = "Energy savings(%) after IE1 to IE3 Motor";
        }
        else
        {
            efficiencyData = getEfficiency("EG11", "2", "380", convert);
            headerTextStr = "Energy savings(%) after IE2 to IE3 Motor";
        }

        Button calculateBtn = childView.findViewById(R.id.cal_calculate);
        calculateBtn.setTypeface(verdanaNormalType);
        calculateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared on each click so a previous valid entry cannot pass an incomplete form.
                isValidate = false;
            // isValidate becomes true only when all five fields are non-empty and the unit rate,
            // hours, days and motor cost parse as numbers. Projection years is checked for
            // emptiness only.
            if (!mrUnitRate.getText().toString().equalsIgnoreCase("")) {
                // The unit rate is checked for emptiness first and then for being numeric; the
                // other numeric checks follow in a nested chain.
                mrUnitRateValue = mrUnitRate.getText().toString().trim();
                if (validateNumeric(mrUnitRateValue)) {

                    if (validateNumeric(mrDayHours.getText().toString())) {
                        if (validateNumeric(mrMotorCost.getText().toString())) {
                            mrMotorCostValue = mrMotorCost.getText().toString().trim();
                            if (!projYearEdt.getText().toString().equalsIgnoreCase("")) {
                                projectYear = projYearEdt.getText().toString().trim();
                                if (validateNumeric(daysMonthEdt.getText().toString())) {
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
                    // All annual figures use hours per day × days per month × 12. With mrPD 0.5
                    // kW, rate 8, 16 hours and 26 days: 0.5 × 8 × 16 × 26 × 12 = 19,968.
                    mrAnnualSavings = Math.abs(mrPD * Double.valueOf(mrUnitRate.getText().toString()) * Double.valueOf(mrHour) * Double.valueOf(monthDays) * 12);
                    mrPowerInputCost=Math.abs(mrPowerInput * Double.valueOf(mrUnitRate.getText().toString()) * Double.valueOf(mrHour) * Double.valueOf(monthDays) * 12);
                    mrAnnualSavingsInt = (int) (mrPD * Double.valueOf(mrUnitRate.getText().toString()) * Double.valueOf(mrDayHours.getText().toString()) * Double.valueOf(monthDays) * 12);
                    // Annual energy saved in kWh without the rate, cast to int: 0.5 × 16 × 26 × 12
                    // = 2496.
                    int tempval=(int) Math.abs(mrPD * Double.valueOf(mrHour) * Double.valueOf(monthDays) * 12);
                    annualPowerSavings=String.valueOf(tempval);
                    // projectYear must parse as a whole number here, because Integer.valueOf
                    // throws NumberFormatException for text like "2.5". Its field takes digits
                    // only.
                    savingProjectedYearInt = mrAnnualSavingsInt * Integer.valueOf(projectYear);
                    // mrROI rounds the payback months up; the screen shows mrROIInt instead, which
                    // rounds to nearest. A motor cost of 50,000 against savings of 19,968 gives
                    // 30.05, so mrROI is 31 and mrROIInt 30.
                    mrROI =Math.ceil(Double.valueOf(mrMotorCost.getText().toString()) / mrAnnualSavings * 12);
                    mrROIInt = (int) ((Double.valueOf(mrMotorCost.getText().toString()) / mrAnnualSavings * 12) + 0.5);
                    setCalculatorChildView(ThreadDefine.CALCULATOR_MOTOR_REPLACMENT_RESULT_VIEW);

                } else
                    Toast.makeText(CalculatorActivity.this, "Please enter all values", Toast.LENGTH_SHORT).show();


            }
        });

        // Reset clears isBack so the form rebuilds without restoring the previous values.
        Button cancelBtn = childView.findViewById(R.id.cal_reset);
        cancelBtn.setTypeface(verdanaNormalType);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isBack = false;
                setCalculatorChildView(ThreadDefine.CALCULATOR_MOTOR_REPLACMENT_INPUT_VIEW);
            }
        });
    }




    /**
     * True when Double.parseDouble accepts the text. Empty text fails, while surrounding spaces,
     * exponents such as "1e3" and the words NaN and Infinity pass.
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

    /**
     * Fills the two efficiency, output, input and current columns for a model and pole count and
     * sets mrPD and mrPowerInput. Output is rated power times service factor and input is output ×
     * 100 / efficiency, with each shown figure cut to two decimals.
     */
    private String[] getEfficiency(String model, String pole, String voltage, String conversion) {

        DecimalFormat twoPointFormatter = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
        // FLOOR with "#.##" cuts every derived figure to two decimals without rounding up, so
        // 13.977 becomes "13.97". The text is parsed back with new Double, which expects '.' as
        // the decimal separator, so the format uses the '.' of Locale.US.
        twoPointFormatter.setRoundingMode(RoundingMode.FLOOR);
        // Also writes the shared poleValue field, so a call with a literal pole count overrides
        // the spinner-derived value until the next spinner event.
        poleValue = pole;
        efficiencyData = new String[6];

        ductingTable = new ductingRefTable();

        // The table decides the array size; indexes 0 to 5 are read below.
        efficiencyData = ductingTable.getEfficiencyValue(ductingTable.getIndexForEfficiency(model));
        powerValue = ductingTable.getPowerValue(model);


        if (conversion.equalsIgnoreCase("IE1 to IE3")) {
            // poleValue must be "2" or "4"; any value other than 2 takes the 4-pole entries.
            if (Integer.valueOf(poleValue) == 2) {
                mrEff1.setText(efficiencyData[0]);
                mrEff2.setText(efficiencyData[4]);
            } else {
                mrEff1.setText(efficiencyData[1]);
                mrEff2.setText(efficiencyData[5]);
            }
            // With 11 kW and service factor 1.15, output is 12.65; with an efficiency of 91, input
            // is 12.65 × 100 / 91 = 13.901, shown as 13.9.
            Double outputPower1 = new Double(twoPointFormatter.format(Double.valueOf(powerValue) * Double.valueOf(mrServiceFactor1.getText().toString())));
            Double outputPower2 = new Double(twoPointFormatter.format(Double.valueOf(powerValue) * Double.valueOf(mrServiceFactor2.getText().toString())));

            Double inputPower1Check = new Double(twoPointFormatter.format((outputPower1 * 100) / Double.valueOf(mrEff1.getText().toString())));
            Double inputPower2Check = new Double(twoPointFormatter.format((outputPower2 * 100) / Double.valueOf(mrEff2.getText().toString())));
            // mrPowerInput is the first motor's input power and becomes the cost base for the pie
            // chart.
            mrPowerInput=inputPower1Check;
            mrOP1.setText(String.valueOf(outputPower1));
            mrOP2.setText(String.valueOf(outputPower2));
            mrIP1.setText(String.valueOf(inputPower1Check));
            mrIP2.setText(String.valueOf(inputPower2Check));
            // mrPD uses the unrounded inputs, so it can differ slightly from the difference of the
            // two shown input values.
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
            // This branch parses the output texts it just set, giving the same values as the
            // rounded outputs.
            Double input3 = new Double(twoPointFormatter.format((Double.valueOf(mrOP1.getText().toString()) * 100) / Double.valueOf(mrEff1.getText().toString())));
            Double input4 = new Double(twoPointFormatter.format((Double.valueOf(mrOP2.getText().toString()) * 100) / Double.valueOf(mrEff2.getText().toString())));

            mrIP1.setText(String.valueOf(input3));
            mrIP2.setText(String.valueOf(input4));
            mrPowerInput=input3;
            mrPD = ((Double.valueOf(mrOP1.getText().toString()) * 100) / Double.valueOf(mrEff1.getText().toString())) - ((Double.valueOf(mrOP2.getText().toString()) * 100) / Double.valueOf(mrEff2.getText().toString()));
        }

        // Current drawn at 400 V, three phase (sqrt(3) ~ 1.732)
        currentValue = new Double(twoPointFormatter.format(((Double.valueOf(powerValue) * sf1 * 1000) / ((Double.valueOf("400") * 1.732) * pf1))));
        // Both columns show the same current; 11 kW gives 11 × 1.15 × 1000 / (400 × 1.732 × 0.86)
        // ≈ 21.23 A.
        mrCurrent1.setText(String.valueOf(currentValue));
        mrCurrent2.setText(String.valueOf(currentValue));

        return efficiencyData;

    }

    /**
     * Description:- This method is used for the motor replacement output screen
     * Other Components used:- N/A
     */
    private void setMotorReplacementResultView() {
        // Shows the motor results: payback months, annual kWh and money saved, projected savings
        // and a two-slice pie chart of savings against the power input cost. Edit sets isBack and
        // rebuilds the form with its values.
        DecimalFormat format = new DecimalFormat("###,###,###.##");
        format.setRoundingMode(RoundingMode.CEILING);
        childView = this.getLayoutInflater().inflate(R.layout.motor_replacement_output, null);
        calculatorViewHolder.addView(childView);
        ViewGroup fontViewGroupCalculator = childView
                .findViewById(R.id.llFields);
        overrideFonts(CalculatorActivity.this, fontViewGroupCalculator);

        tv1 = childView.findViewById(R.id.textView0);
        tv1.setTypeface(verdanaBoldType);
        TextView headerTV = childView.findViewById(R.id.header_txt1);
        headerTV.setTypeface(verdanaBoldType);
        headerTV.setText(headerTextStr);
        mrROItxt = childView.findViewById(R.id.motorReplacementROI);
        mrROItxt.setText(String.valueOf(mrROIInt));
        mrSavings = childView.findViewById(R.id.motorReplacementSavings);
        TextView savingsTV = childView.findViewById(R.id.savingsTxt);
        savingProjectedTV = childView.findViewById(R.id.savingProjectedCost);
        TextView costPowerSavingTV = childView.findViewById(R.id.motorReplacementPowerSavings);
        TextView savingProjTV = childView.findViewById(R.id.savingsProjectedTxt);

        // The currency symbol and the year count are taken from the last inputs.
        savingProjTV.setText("Savings projected in (" + selectedCurrency + ") for " + projectYear + "years");
        costPowerSavingTV.setText(String.valueOf(format.format(Double.valueOf(annualPowerSavings))));
        savingsTV.setText("Annual savings (" + selectedCurrency + ")");
        mrSavings.setText(String.valueOf(format.format(mrAnnualSavingsInt)));
        savingProjectedTV.setText(String.valueOf(format.format(savingProjectedYearInt)));

        TextView txt1TV,txt2TV;
        // Found through the activity, so it is the chart inside the view just added.
        PieChart chart = findViewById(R.id.savings_chart);
        chart.setDrawHoleEnabled(false);
        chart.setTouchEnabled(false);
        ArrayList<Entry> valsPieChart = new ArrayList<Entry>();
        // Slice 0 is annual savings and slice 1 the rest of the power input cost; a negative
        // mrAnnualSavingsInt gives a negative slice.
        valsPieChart.add(new Entry(Float.valueOf(String.valueOf(mrAnnualSavingsInt)), 0));
        valsPieChart.add(new Entry(Float.valueOf(String.valueOf(mrPowerInputCost - mrAnnualSavingsInt)), 1));
        int savingInPercent, annualPowerInPercent;
        // Savings as a whole percentage of the annual power cost: 19,968 × 100 / 279,552 gives 7,
        // leaving 93 for consumption.
        annualPowerInPercent = 100 - (savingInPercent = (int) (mrAnnualSavingsInt * 100 / mrPowerInputCost));

        PieDataSet dataSet = new PieDataSet(valsPieChart, "");
        // Colour resource ids resolved through the context by setColors.
        int[] COLORS= new int[]{R.color.elgi_grey,R.color.elgi_red};
        dataSet.setColors(COLORS,context);
        dataSet.setSliceSpace(5);
        // Text size 0 hides the slice values; the percentages appear in the two text views
        // instead.
        dataSet.setValueTextSize(0);
        ArrayList<String> xVals = new ArrayList<String>();
        xVals.add("savings");
        xVals.add("annum");
        chart.getLegend().setEnabled(false);
        PieData data1 = new PieData(xVals, dataSet);
        chart.setData(data1);
        chart.setDescription("");
        data1.setValueTextSize(0);
        txt1TV = childView.findViewById(R.id.txt1);
        txt2TV = childView.findViewById(R.id.txt2);
        txt1TV.setText("power consumption/annum  " + annualPowerInPercent + "%");
        txt2TV.setText("power savings/annum  " + savingInPercent + "%");
        // fromHtml followed by toString drops the tags, so the line shows plain text and replaces
        // the text set just above.
        txt2TV.setText(Html.fromHtml("<bold>power savings/annum</bold><big> " + String.valueOf(savingInPercent) + "%</big>").toString());

        LinearLayout llButtons = childView.findViewById(R.id.llButtons);
        TextView txtEdit = childView.findViewById(R.id.edit_input);
        txtEdit.setTypeface(verdanaBoldType);
        llButtons.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // go back to edit the entered values
                isBack = true;
                setCalculatorChildView(ThreadDefine.CALCULATOR_MOTOR_REPLACMENT_INPUT_VIEW);
            }
        });
    }


    /**
     * Description:- This method is used for the VFD retrofit input screen
     * Other Components used:- N/A
     */
    private void setVFDRetrofitView() {
        new DecimalFormat("#.##").setRoundingMode(RoundingMode.CEILING);
        // Builds the VFD retrofit form. Choosing a model loads its table row into the vfd fields;
        // calculate converts pressures to bar, derives annual hours, energy before and after and
        // savings, and opens the result view.
        childView = this.getLayoutInflater().inflate(R.layout.vfd_retrofit_input,
                null);
        calculatorViewHolder.addView(childView);
        ViewGroup fontViewGroup = childView
                .findViewById(R.id.fontViewGroup1);
        overrideFonts(context, fontViewGroup);

        eneryCostTV = childView.findViewById(R.id.vfd_cost_txt);
        vfdEdtEneryCost = childView.findViewById(R.id.enery_cost_value);
        vfdEdtDutyCycle = childView.findViewById(R.id.duty_cycle_value);
        vfdEdtRunningHours = childView.findViewById(R.id.running_hrs_value);
        vfdEdtWorkDays = childView.findViewById(R.id.working_days_monthly_value);
        vfdEdtUnloadingPressure = childView.findViewById(R.id.unloading_pressure_value);
        vfdEdtApplicationPressure = childView.findViewById(R.id.application_pressure_value);
        vfdEdtCost = childView.findViewById(R.id.vfd_cost_value);
        operatingPressurVFDTV = childView.findViewById(R.id.application_pressure_unit);
        otherCostVFDTV = childView.findViewById(R.id.vfd_other_cost_txt);
        otherCostEditVFD = childView.findViewById(R.id.vfd_other_cost_value);
        projYearEdt = childView.findViewById(R.id.edt_year);


        // Model items are matched against the VFD table by getVFDdata, so the resource names must
        // match its entries.
        spinModels = childView.findViewById(R.id.spinModels);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(context, R.array.models_array_vfd, R.layout.spinner_layout_red);
        spinModels.setAdapter(adapter);

        spinCurrency = childView.findViewById(R.id.spinCurrency);
        ElgiSpinnerAdapter spinCurrencyAdapter = new ElgiSpinnerAdapter(context,
                R.layout.spinner_layout_black, unitCurrencyList);
        spinCurrency.setAdapter(spinCurrencyAdapter);

        unitSpinPressureVFD = childView.findViewById(R.id.spinPressureUnit);
        ElgiSpinnerAdapter unitPressureSpinnerAdapter = new ElgiSpinnerAdapter(CalculatorActivity.this,
                R.layout.spinner_layout_black, unitPressureGradedlist);
        unitSpinPressureVFD.setAdapter(unitPressureSpinnerAdapter);
        // Positions are restored before the listeners are attached, so the listeners then set the
        // labels and symbols for the restored positions.
        if (isBack) {
            spinModels.setSelection(spinModelsPOS);
            spinCurrency.setSelection(currencyPOS);
            unitSpinPressureVFD.setSelection(pressureVFDPOS);
            setReturnValues("VFD_RETROFIT");
        }
        // Sets the unit label of the application pressure field; both pressure fields are
        // converted with the saved position at calculate time.
        unitSpinPressureVFD.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int selected_position, long id) {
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
        // Loads the table row for the chosen model: index 0 model name, 1 rated kW, 2 service
        // factor, 3 efficiency, 4 shaft kW, 5 motor speed, 6 unloading power, 7 input power, 8
        // panel name, 9 flow.
        spinModels.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int selected_position, long id) {
                selectedModel = (String) spinModels.getSelectedItem();
                spinModelsPOS = spinModels.getSelectedItemPosition();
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
        Button calculate = childView.findViewById(R.id.cal_calculate);
        calculate.setTypeface(verdanaNormalType);
        calculate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cleared on each click; it becomes true only when energy cost, duty cycle, hours,
                // days, both pressures and VFD cost parse.
                isValidate = false;

                if (validateNumeric(vfdEdtEneryCost.getText().toString())) {
                    vfdEneryCost = vfdEdtEneryCost.getText().toString().trim();
                    if (validateNumeric(vfdEdtDutyCycle.getText().toString())) {
                        vfdDutyCycle = vfdEdtDutyCycle.getText().toString().trim();
                        if (validateNumeric(vfdEdtRunningHours.getText().toString())) {
                            vfdRunningHrs = vfdEdtRunningHours.getText().toString().trim();
                            if (validateNumeric(vfdEdtWorkDays.getText().toString())) {
                                vfdWorkingDays = vfdEdtWorkDays.getText().toString().trim();
                                if (validateNumeric(vfdEdtUnloadingPressure.getText().toString())) {
                                    // calculations use bar; psi input is converted
                                    if (pressureVFDPOS == 0) {
                                        // vfdUnloadPressure and vfdAppPressure hold bar for the
                                        // formulas; vfdUnloadingPressure and
                                        // vfdApplicationPressure keep the typed text for
                                        // restoring. 100 psi g becomes 6.89 bar.
                                        vfdUnloadPressure = vfdEdtUnloadingPressure.getText().toString().trim();
                                        vfdUnloadingPressure = vfdUnloadPressure;
                                    } else {
                                        vfdUnloadPressure = String.valueOf(Double.valueOf(vfdEdtUnloadingPressure.getText().toString().trim()) / 14.5038);
                                        vfdUnloadingPressure = vfdEdtUnloadingPressure.getText().toString().trim();
                                    }
                                    if (validateNumeric(vfdEdtApplicationPressure.getText().toString())) {
                                        if (pressureVFDPOS == 0) {
                                            vfdAppPressure = vfdEdtApplicationPressure.getText().toString().trim();
                                            vfdApplicationPressure = vfdAppPressure;
                                        } else {
                                            vfdAppPressure = String.valueOf(Double.valueOf(vfdEdtApplicationPressure.getText().toString().trim()) / 14.5038);
                                            vfdApplicationPressure = vfdEdtApplicationPressure.getText().toString().trim();
                                        }
                                        if (validateNumeric(vfdEdtCost.getText().toString())) {
                                            vfdCost = vfdEdtCost.getText().toString().trim();
                                            // Other charges are optional; an empty or non-numeric
                                            // entry counts as 0.00.
                                            if (validateNumeric(otherCostEditVFD.getText().toString())) {
                                                vfdOtherCost = otherCostEditVFD.getText().toString().trim();
                                            } else {
                                                vfdOtherCost = "0.00";
                                            }
                                            // A blank year field gives 5 years; otherwise the text
                                            // must be a whole number, as Integer.valueOf requires.
                                            if (!projYearEdt.getText().toString().trim()
                                                    .equalsIgnoreCase("")) {
                                                projectNoYearInt = Integer.valueOf(projYearEdt.getText().toString().trim());
                                            } else {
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
                    // With 20 hours, 26 days and 70 % duty: 20 × 26 × 12 = 6240 hours a year, 4368
                    // loaded and 1872 unloaded.
                    vfdDutyCycleUnload = String.valueOf(100 - Double.valueOf(vfdDutyCycle));
                    vfdYearHrs = String.valueOf(Double.valueOf(vfdRunningHrs) * Double.valueOf(vfdWorkingDays) * 12);

                    vfdLoadHrs = String.valueOf(Double.valueOf(vfdYearHrs) * Double.valueOf(vfdDutyCycle) / 100);
                    vfdUnloadHrs = String.valueOf(Double.valueOf(vfdYearHrs) - Double.valueOf(vfdLoadHrs));
                    vfdDiffPressure = String.valueOf(Double.valueOf(vfdUnloadPressure) - Double.valueOf(vfdAppPressure));
                    vfdEnergyConsumeLoad = String.valueOf(Double.valueOf(vfdInputPower) * Double.valueOf(vfdLoadHrs));
                    // Energy used while unloaded is counted as saved by removing unloading: an
                    // unloading power of 12 kW gives 12 × 1872 = 22,464 kWh.
                    vfdEneryConsumeUnload = String.valueOf(Double.valueOf(vfdUnloadingPower) * Double.valueOf(vfdUnloadHrs));
                    vfdESUnloadElimination = vfdEneryConsumeUnload;
                    // Savings from running at a lower pressure: with 7.5 and 6.5 bar and 40 kW
                    // input, (1 − 0.2) × 4368 × 40 × 0.07 ≈ 9784 kWh.
                    vfdESOpressureReduce = String.valueOf((Double.valueOf(vfdUnloadPressure) - Double.valueOf(vfdAppPressure) - 0.2) * Double.valueOf(vfdLoadHrs) * Double.valueOf(vfdInputPower) * 0.07);
                    // The drive's own loss is 3 % of input power over all hours: 40 × 0.03 × 6240
                    // = 7488 kWh.
                    vfdEnergyLossVFD = String.valueOf(Double.valueOf(vfdInputPower) * 0.03 * Double.valueOf(vfdYearHrs));
                    // Net annual saving is elimination plus pressure saving minus loss: 22,464 +
                    // 9784 − 7488 ≈ 24,760 kWh.
                    vfdAnnualSavingsVFD = String.valueOf(Double.valueOf(vfdESUnloadElimination) + Double.valueOf(vfdESOpressureReduce) - Double.valueOf(vfdEnergyLossVFD));
                    vfdEnergyCostSavings = String.valueOf(Double.valueOf(vfdAnnualSavingsVFD) * Double.valueOf(vfdEneryCost));
                    // Payback months are total investment × 12 over the money saved: 300,000
                    // against 24,760 × 8 = 198,082 gives about 18.2.
                    vfdROI = String.valueOf((Double.valueOf(vfdCost) + Double.valueOf(vfdOtherCost)) * 12 / Double.valueOf(vfdEnergyCostSavings));

                    setCalculatorChildView(ThreadDefine.CALCULATOR_VFD_RETROFIT_RESULT_VIEW);
                } else {
                    Toast.makeText(CalculatorActivity.this, "Please enter all values", Toast.LENGTH_SHORT).show();
                }

            }

        });
        // Reset clears isBack so the form rebuilds empty; the model spinner then loads the first
        // row again.
        Button reset = childView.findViewById(R.id.cal_reset);
        reset.setTypeface(verdanaNormalType);
        reset.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                isBack = false;
                setCalculatorChildView(ThreadDefine.CALCULATOR_VFD_RETROFIT_INPUT_VIEW);
            }
        });


    }

    /**
     * Shows the VFD results: annual kWh and money saved, payback, investment, projected savings,
     * energy cost before and after, a pie chart of the savings share, a table at 100 % to 50 %
     * speed and a line chart of flow. All amounts are rounded up to whole numbers.
     */
    private void setVFDRetrofitResultView() {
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

        // Annual money saved is the kWh saving times the energy cost.
        String annualEnergySavingsSt = String.valueOf(Double.valueOf(vfdAnnualSavingsVFD) * Double.valueOf(vfdEneryCost));
        annualSavingsVFD = Double.valueOf(vfdAnnualSavingsVFD) * Double.valueOf(vfdEneryCost);
        annaulSavingsTV.setText(decimalFormat.format(Double.valueOf(vfdAnnualSavingsVFD) * Double.valueOf(vfdEneryCost)));

        roiVFD = Double.valueOf(vfdROI);
        roiTV.setText(String.valueOf(decimalFormat.format(Double.valueOf(vfdROI))));

        vfdModelTV.setText(vfdRetrofitPanel);

        // Investment is VFD cost plus other charges.
        investmentReqdTV.setText(decimalFormat.format(Double.valueOf(vfdCost) + Double.valueOf(vfdOtherCost)));

        // Projected savings multiply the annual money saved by the year count, 5 when the field
        // was blank.
        fiveYearSavingsVFD = (Double.valueOf(vfdAnnualSavingsVFD) * Double.valueOf(vfdEneryCost) * projectNoYearInt);
        fiveYearSavingsTV.setText(String.valueOf(decimalFormat.format(Double.valueOf(fiveYearSavingsVFD))));
        savingFiveYearHeaderTV.setText("Projected savings(" + selectedCurrency + ")" + "for " + projectNoYearInt + "years");

        // Cost before the VFD is loaded plus unloaded energy times the energy cost; the cost after
        // subtracts the annual savings.
        String energyCostBeforeSt = String.valueOf((Double.valueOf(vfdEnergyConsumeLoad) + Double.valueOf(vfdEneryConsumeUnload)) * Double.valueOf(vfdEneryCost));
        energyCostBeforeVFD = (Double.valueOf(vfdEnergyConsumeLoad) + Double.valueOf(vfdEneryConsumeUnload)) * Double.valueOf(vfdEneryCost);
        eneryCostBeforeTV.setText(String.valueOf(decimalFormat.format((Double.valueOf(vfdEnergyConsumeLoad) + Double.valueOf(vfdEneryConsumeUnload)) * Double.valueOf(vfdEneryCost))));
        String energyCostAfterSt = String.valueOf(Double.valueOf(energyCostBeforeSt) - Double.valueOf(annualEnergySavingsSt));
        energyCostAfterVFD = Double.valueOf(energyCostBeforeVFD) - Double.valueOf(annualSavingsVFD);
        eneryCostAfterTV.setText(decimalFormat.format(Double.valueOf(energyCostBeforeSt) - Double.valueOf(annualEnergySavingsSt)));
        // Savings as a share of the cost before, truncated: 198,082 over a 1,000,000 cost gives
        // 19, so consumption shows 81.
        double power_savings_per = (annualSavingsVFD * 100) / energyCostBeforeVFD;
        int savings_per_int = (int) (power_savings_per);
        int power_consumption_per = 100 - savings_per_int;
        PieChart savings_chart = findViewById(R.id.savings_chart);
        savings_chart.setDrawHoleEnabled(false);
        ArrayList<Entry> entries = new ArrayList<Entry>();
        Entry entry1 = new Entry(Float.valueOf(String.valueOf(savings_per_int)), 0);
        entries.add(entry1);
        Entry entry2 = new Entry(Float.valueOf(String.valueOf(power_consumption_per)), 1);
        entries.add(entry2);
        PieDataSet savingsDataSet = new PieDataSet(entries, "savings");
        ArrayList<String> labels1 = new ArrayList<String>();
        labels1.add("Power savings/annum");
        labels1.add("Power consumption/annum");
        savings_chart.getLegend().setEnabled(false);
        savingsDataSet.setColors(new int[]{R.color.elgi_grey, R.color.elgi_red}, context);
        savingsDataSet.setSliceSpace(5f);
        savingsDataSet.setValueTextSize(0);
        PieData savingData = new PieData(labels1, savingsDataSet);
        savings_chart.setData(savingData);
        savings_chart.setDescription("");
        savings_chart.setTouchEnabled(false);
        savingData.setValueTextSize(0);
        TextView percentageTV = childView.findViewById(R.id.txt1);
        TextView txt2TV = childView.findViewById(R.id.txt2);
        percentageTV.setText("power consumption/annum " + " " + power_consumption_per + "%");
        String txt2 = "<bold>power savings/annum</bold>" + "<big> " + String.valueOf(savings_per_int) + "%" + "</big>";
        txt2TV.setText(Html.fromHtml(txt2).toString());

        // The table rows are fixed percentages of full speed, and speed, input power and flow are
        // scaled by the same factor, so 2950 rpm at 90 % shows as 2655.
        cycle1TV.setText("100");
        cycle2TV.setText("90");
        cycle3TV.setText("80");
        cycle4TV.setText("70");
        cycle5TV.setText("60");
        cycle6TV.setText("50");

        speed1TV.setText(String.valueOf(decimalFormat.format(Double.valueOf(vfdMotorSpeed))));
        speed2TV.setText(decimalFormat.format(Double.valueOf(vfdMotorSpeed) * 0.90));
        speed3TV.setText(decimalFormat.format(Double.valueOf(vfdMotorSpeed) * 0.80));
        speed4TV.setText(decimalFormat.format(Double.valueOf(vfdMotorSpeed) * 0.70));
        speed5TV.setText(decimalFormat.format(Double.valueOf(vfdMotorSpeed) * 0.60));
        speed6TV.setText(decimalFormat.format(Double.valueOf(vfdMotorSpeed) * 0.50));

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

        // The flow chart has six points at 100 % to 50 % of the table flow, labelled by the same
        // percentages on the x axis.
        LineChart powert_flow_chart = findViewById(R.id.power_flow_chart);
        powert_flow_chart.getLegend().setEnabled(false);
        ArrayList<Entry> entries1 = new ArrayList<Entry>();
        Entry entry11 = new Entry(Float.valueOf(vfdFAD), 0);
        entries1.add(entry11);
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
        ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
        String[] xData = new String[]{"100", "90", "80", "70", "60", "50"};
        LineDataSet flowPressureValues = new LineDataSet(entries1, "Flow");
        flowPressureValues.setColors(new int[]{R.color.elgi_darkgrey}, context);
        flowPressureValues.setValueTextSize(12f);
        flowPressureValues.setLineWidth(4);
        dataSets.add(flowPressureValues);
        powert_flow_chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        LineData flowPressureData = new LineData(xData, dataSets);
        powert_flow_chart.setData(flowPressureData);
        powert_flow_chart.setTouchEnabled(false);
        powert_flow_chart.setDrawGridBackground(false);
        // Edit sets isBack so the input form restores the model, currency, unit and typed values.
        Button btn_edit = childView.findViewById(R.id.btn_edit);
        btn_edit.setTypeface(verdanaNormalType);
        btn_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isBack = true;
                setCalculatorChildView(ThreadDefine.CALCULATOR_VFD_RETROFIT_INPUT_VIEW);
            }
        });
    }

    /**
     * Returns the VFD table row for the model; a new table object is made per call, and the array
     * from the table replaces the one allocated here.
     */
    private String[] getVFDdata(String model) {
        vfdData = new String[10];
        ductingTable = new ductingRefTable();
        int vfdIndex = ductingTable.getIndexForVFD(model);
        vfdData = ductingTable.getVfdData(vfdIndex);
        return vfdData;
    }

    /**
     * Refills the input fields of one calculator from its saved values and then clears isBack, so
     * each builder calls it after restoring spinner positions. Names that match no branch change
     * nothing and leave isBack set.
     */
    private void setReturnValues(String calc) {
        if (calc.equalsIgnoreCase("RECEIVER")) {
            // Writes back the raw typed receiver values; the unit spinners were restored just
            // before, so the numbers show in their original units.
            edit1.setText(String.valueOf(receiverFlow));
            edit5.setText(String.valueOf(loadPressure));
            edit6.setText(String.valueOf(unloadPressure));
            edit3.setText(String.valueOf(ambTemp));
            edit7.setText(String.valueOf(receiverMaxTemp));
            spinCycleFrequency.setSelection(receiverSpinCycleFrequencyPOS);
            isBack = false;
        } else if (calc.equalsIgnoreCase("POWER_COST")) {
            // Refills the power cost fields from the pc_ strings.
            edit1.setText(pc_flow);
            edit2.setText(pc_pressure);
            edit3.setText(pc_usage);
            edit4.setText(pc_years);
            edit5.setText(pc_rate);
            unitSpinPcFlow.setSelection(unitSpinPcFlowPOS);
            unitSpinPressureGflow.setSelection(intUnitSpinPcPressurePOS);
            isBack = false;
        } else if (calc.equalsIgnoreCase("DUCTING")) {
            // Only the typed lengths and temperatures are written here; airflow and the duct sides
            // come from B5 to B7 through the unit spinner listeners.
            ductingL1.setText(String.valueOf(AB8));
            ductingH1.setText(String.valueOf(AB9));
            ductingdL1.setText(String.valueOf(AB10));
            ductingRoomTemp.setText(String.valueOf(AB12));
            ductingAmbientTemp.setText(String.valueOf(AB13));
            isBack = false;
        } else if (calc.equalsIgnoreCase("OIL_CARRY_OVER")) {

            // The flow comes back as stored, which is the df-formatted text when the unit was not
            // cfm.
            oilCarryOver.setText(String.valueOf(oil_carry_over));
            oilFlow.setText(String.valueOf(oil_compressor_flow));
            oilOperatingHours.setText(String.valueOf(oil_operating_hours));
            isBack = false;
        } else if (calc.equalsIgnoreCase("PRESSURE_DROP")) {
            // B3 to B6 hold the raw typed values, not the converted ones, so with the restored
            // units the form matches what was entered.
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
            if (isConverterTypeNCFM) {
                ncfmEdtFlow.setText(ncfmFlow);
                ncfmEdtTemp.setText(ncfmInletTemp);
                ncfmEdtPressure.setText(ncfmInletPressure);
            } else {
                scfmEdtFlow.setText(scfmFlow);
                // Humidity was stored as a fraction, so 0.45 comes back as 45.0.
                scfmEdtActualRh.setText(String.valueOf(Double.valueOf(scfmActualRh) * 100));
                scfmEdtActualTemp.setText(scfmActualTemp);
                svpTemperatureTV.setText(scfmVP);
                scfmEdtActualPressure.setText(scfmActualPressureEntered);
                scfmActualPressureNewSpin.setSelection(scfmActualPressureNewSpinPOS);
            }
            isBack = false;
        } else if (calc.equalsIgnoreCase("MOTOR_REPLACEMENT")) {
            // Only rate and cost are refilled here; the builder restores days, hours and years
            // itself.
            mrUnitRate.setText(mrUnitRateValue);
            mrMotorCost.setText(mrMotorCostValue);
            isBack = false;
        } else if (calc.equalsIgnoreCase("VFD_RETROFIT")) {
            vfdEdtEneryCost.setText(vfdEneryCost);
            vfdEdtDutyCycle.setText(vfdDutyCycle);
            vfdEdtRunningHours.setText(vfdRunningHrs);
            vfdEdtWorkDays.setText(vfdWorkingDays);
            // The pressure fields get the typed text, not the bar values the formulas used.
            vfdEdtUnloadingPressure.setText(vfdUnloadingPressure);
            vfdEdtApplicationPressure.setText(vfdApplicationPressure);
            vfdEdtCost.setText(vfdCost);
            otherCostEditVFD.setText(vfdOtherCost);
            isBack = false;
        }
    }

	/**
	 * Shows the consumables menu. Each of the five tiles inserts its own usage record, stores it
	 * as activerid, and opens ConsuCalActivity with the matching calculator code before finishing
	 * this activity.
	 */
	private void setConsummablesCalculatorMainView() {
        LayoutInflater layoutInflaterConsuMainMenu = getLayoutInflater();
        childView = layoutInflaterConsuMainMenu.inflate(R.layout.consummables_main, null);
        calculatorViewHolder.addView(childView);
        // This editor is discarded; the next one applies prevscreen 0.
        calculatorSharedPref.edit();

        SharedPreferences.Editor editorDay = calculatorSharedPref.edit();

        screendecider = 0;
        editorDay.putInt("prevscreen", 0);

        editorDay.apply();
        ViewGroup viewGroup = childView.findViewById(R.id.consummablesOuter);
        overrideFonts(this, viewGroup);
        headerTxt.setText("Consumables Calculators");

        try {
            // Looked up through the activity, which finds them in the menu just added to the
            // frame.
            LinearLayout con1LL =  findViewById(R.id.con1LL);
            LinearLayout con2LL =  findViewById(R.id.con2LL);
            LinearLayout con3LL =  findViewById(R.id.con3LL);
            LinearLayout con4LL =  findViewById(R.id.con4LL);
            LinearLayout con5LL =  findViewById(R.id.con5LL);

            // Each tile follows the same steps; only the usage label and the calculator code
            // differ.
            con1LL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UtlisDateTImeFunction obj=new UtlisDateTImeFunction(CalculatorActivity.this, Integer.valueOf(userid),userCountry);
                    int activerid = obj.insertType2("Tools", "Consumables - Air Filter Micron Rating");
                    SharedPreferences.Editor editor = calculatorSharedPref.edit();
                    editor.putInt("activerid", activerid);
                    editor.apply();
                    Intent intent = new Intent(CalculatorActivity.this, ConsuCalActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("calculator", ThreadDefine.CALCULATOR_CONSUMMABLES_CON1_INPUT_VIEW);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                }
            });

            con2LL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UtlisDateTImeFunction obj=new UtlisDateTImeFunction(CalculatorActivity.this, Integer.valueOf(userid),userCountry);
                    int activerid = obj.insertType2("Tools", "Consumables - Air filter pressure drop and performance");
                    SharedPreferences.Editor editor = calculatorSharedPref.edit();
                    editor.putInt("activerid", activerid);
                    editor.apply();
                    Intent intent = new Intent(CalculatorActivity.this, ConsuCalActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("calculator", ThreadDefine.CALCULATOR_CONSUMMABLES_CON2_INPUT_VIEW);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                }
            });

            con3LL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UtlisDateTImeFunction obj=new UtlisDateTImeFunction(CalculatorActivity.this, Integer.valueOf(userid),userCountry);
                    int activerid = obj.insertType2("Tools", "Consumables - Air filter pressure drop and power cost");
                    SharedPreferences.Editor editor = calculatorSharedPref.edit();
                    editor.putInt("activerid", activerid);
                    editor.apply();
                    Intent intent = new Intent(CalculatorActivity.this, ConsuCalActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("calculator", ThreadDefine.CALCULATOR_CONSUMMABLES_CON3_INPUT_VIEW);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                }
            });

            con4LL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UtlisDateTImeFunction obj=new UtlisDateTImeFunction(CalculatorActivity.this, Integer.valueOf(userid),userCountry);
                    int activerid = obj.insertType2("Tools", "Consumables - Oil separator pressure differential");
                    SharedPreferences.Editor editor = calculatorSharedPref.edit();
                    editor.putInt("activerid", activerid);
                    editor.apply();
                    Intent intent = new Intent(CalculatorActivity.this, ConsuCalActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("calculator", ThreadDefine.CALCULATOR_CONSUMMABLES_CON4_INPUT_VIEW);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                }
            });

            con5LL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UtlisDateTImeFunction obj=new UtlisDateTImeFunction(CalculatorActivity.this, Integer.valueOf(userid),userCountry);
                    int activerid = obj.insertType2("Tools", "Consumables - Delay in oil change");
                    SharedPreferences.Editor editor = calculatorSharedPref.edit();
                    editor.putInt("activerid", activerid);
                    editor.apply();
                    Intent intent = new Intent(CalculatorActivity.this, ConsuCalActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("calculator", ThreadDefine.CALCULATOR_CONSUMMABLES_CON5_INPUT_VIEW);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                }
            });

        }catch (Exception ex){
        }

    }

    /**
     * Builds a slider screen that shows the slider value and changes the picture by range when the
     * user lets go.
     */
    private void setConsummablesCon5InputView() {
        childView = getLayoutInflater().inflate(R.layout.consummables_con5_input, null);

        calculatorViewHolder.addView(childView);

        ImageView imgV= childView.findViewById(R.id.comp_img);
        imgV.setBackgroundResource(R.drawable.ordelay_0);

        TextView tvVal=childView.findViewById(R.id.value_txt);
        SeekBar sevekBar = childView.findViewById(R.id.seekBarDistance);
        sevekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // The label follows the slider continuously, while the picture changes only when
                // tracking stops.
                tvVal.setText(String.valueOf(i));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                // Progress up to 94 shows ordelay_0, 95 to 400 shows ordelay_100 and anything
                // above 400 shows ordelay_420.
                int progress=seekBar.getProgress();
                Log.d("PROGRESS : ", String.valueOf(seekBar.getProgress()));
                if (progress >= 0 && progress <= 10 ) {
                    imgV.setBackgroundResource(R.drawable.ordelay_0);
                } else if (progress >= 11 && progress <= 94) {
                    imgV.setBackgroundResource(R.drawable.ordelay_0);
                } else if (progress >= 95 && progress <= 200) {
                    imgV.setBackgroundResource(R.drawable.ordelay_100);
                } else if (progress >= 201 && progress <= 400) {
                    imgV.setBackgroundResource(R.drawable.ordelay_100);
                } else if(progress>400 ) {
                    imgV.setBackgroundResource(R.drawable.ordelay_420);
                }else{
                    imgV.setBackgroundResource(R.drawable.ordelay_420);
                }
            }
        });
    }

   /**
    * Opens an image from the downloads folder under external storage through a FileProvider URI
    * with a read grant; any failure is printed and the viewer is not started.
    */
   private void openImage(String imagename) {
        try {
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + getString(R.string.folder_downloads) + imagename);

            // The authority is the package name plus a fixed suffix, and it must match the
            // provider declared for the app.
            Uri uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".com.galvevik.lcc.provider", file);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri ,"image/*");
            startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


   /**
    * Starts ImageStoreTask on a background thread to save the illustration.
    */
   public void storeImages() {
       new ImageStoreTask().execute();
   }


   /**
    * Writes the layout illustration drawable as a PNG into a folder on external storage, away from
    * the main thread.
    */
   private class ImageStoreTask extends AsyncTask<Void, Void, Void> {
        private final String filePath = "";
        private File destFile;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // PNG is lossless, so the quality value passed to compress has no effect.
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.layout_illustration);
            File sdCard = Environment.getExternalStorageDirectory();
            File dir = new File(sdCard.getAbsolutePath() + "/com.galvevik.lcc/");
            // mkdirs returns false when the folder already exists; the result is not checked, and
            // a failed write below is only printed.
            dir.mkdirs();
            File file = new File(dir, "layout_illustration.png");
            FileOutputStream fOut;
            try {
                fOut = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                fOut.flush();
                fOut.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
        }
    }

    /**
     * Deletes the downloads folder under external storage through ServiceEngUtil.
     */
    public void deleteFolder(){
       String path= Environment.getExternalStorageDirectory().toString()+getString(R.string.folder_downloads);
       ServiceEngUtil.deleteDirectory(new File(path));
    }

    /**
     * super.onBackPressed() finishes the activity, but the lines after it still run: they update
     * the stored usage record and open CalculatorMainActivity. Unlike the header back button, this
     * path never returns to the energy saver menu.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        userCountry = calculatorSharedPref.getString("country", "INDIA");
        userid = calculatorSharedPref.getString("user_id", "0");
        int activerid=calculatorSharedPref.getInt("activerid", 0);
        UtlisDateTImeFunction obj=new UtlisDateTImeFunction(CalculatorActivity.this, Integer.valueOf(userid),userCountry);
        obj.updateType2(activerid, obj.getCurrentInTime());
        Intent intent = new Intent(CalculatorActivity.this, CalculatorMainActivity.class);
        startActivity(intent);
        finish();
    }
}
