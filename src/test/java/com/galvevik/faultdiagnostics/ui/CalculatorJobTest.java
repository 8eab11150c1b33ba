/*
 * Robolectric tests that drive each calculator in CalculatorActivity through its widgets: receiver
 * sizing, actual flow, pressure drop, ducting, oil carry-over, motor replacement and VFD retrofit.
 * Each test opens a tile from CalculatorMainActivity, types inputs, picks spinner positions,
 * clicks Calculate and compares the shown text with a worked number. It then checks that Edit
 * brings the inputs back, that Reset clears them and that bad input raises a toast. The static
 * helpers are shared with ConsumablesJobTest. choose and check idle the main looper after every
 * change, so listeners have run before the next step reads or writes a widget.
 */
package com.galvevik.faultdiagnostics.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.galvevik.faultdiagnostics.AppTest;
import com.galvevik.faultdiagnostics.R;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Locale;

/** Job 15: the calculators of CalculatorActivity, opened from the calculator menu's tiles. */
public class CalculatorJobTest extends AppTest {

    /** The calculator menu's tile opens CalculatorActivity with the tile's code, as the app does. */
    static CalculatorActivity open(int tile) {
        // setup() takes the menu to the resumed state, so the tile click listeners are already set
        // when click runs.
        CalculatorMainActivity main = Robolectric.buildActivity(CalculatorMainActivity.class).setup().get();
        // follow then reads the intent this click starts and builds the CalculatorActivity from
        // it, so the tile's extra reaches the calculator.
        click(main, tile);
        return follow(main, CalculatorActivity.class);
    }

    static void idle() {
        // Runs the tasks posted to the main looper; spinner selection callbacks are posted, so
        // without this a listener would not yet have updated the dependent views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types into the fields given as id, text, id, text, ... */
    static void fill(Activity a, Object... idText) {
        // Reads the arguments in pairs of an Integer id and a String text. An odd count fails with
        // an index error on i + 1, and a swapped pair fails with a ClassCastException.
        for (int i = 0; i < idText.length; i += 2) {
            type(a, (Integer) idText[i], (String) idText[i + 1]);
        }
    }

    /** Chooses spinner positions given as id, position, id, position, ... */
    static void choose(Activity a, int... idPos) {
        for (int i = 0; i < idPos.length; i += 2) {
            ((Spinner) a.findViewById(idPos[i])).setSelection(idPos[i + 1]);
            // Idling after each selection rather than once at the end keeps the order of listener
            // effects, e.g. the load-pressure unit relabels the unload-pressure unit before the
            // next spinner changes.
            idle();
        }
    }

    static int pos(Activity a, int id) {
        return ((Spinner) a.findViewById(id)).getSelectedItemPosition();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void check(Activity a, int id) {
        ((CompoundButton) a.findViewById(id)).setChecked(true);
        idle();
    }

    /** The texts of the fields, to compare with what was typed or with empty fields. */
    static String texts(Activity a, int... ids) {
        // A '|' follows every text, so empty fields still count: five empty fields give "|||||". A
        // whole-string compare therefore checks the number, order and content of the fields at
        // once.
        StringBuilder b = new StringBuilder();
        for (int id : ids) {
            b.append(text(a, id)).append('|');
        }
        return b.toString();
    }

    @Test
    public void dealerOpensCalculatorsFromHubAndSizesReceiver() {
        // This dealer account's path shows the India-only tiles checked just below; the hub is
        // reached from LoginSeparationActivity rather than from the calculator menu.
        signIn("dealer1@dealer.example", "Dealer@123");
        Activity hub = follow(Robolectric.buildActivity(LoginSeparationActivity.class).setup().get(),
                FunctionSelectorActivity.class);
        click(hub, R.id.calculator);
        CalculatorMainActivity menu = follow(hub, CalculatorMainActivity.class);
        // India: the energy-saving and consumables tiles show too.
        assertEquals(View.VISIBLE, menu.findViewById(R.id.motorReplacment).getVisibility());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.consummablesLL).getVisibility());
        click(menu, R.id.receiverSizing);
        CalculatorActivity c = follow(menu, CalculatorActivity.class);

        // These five inputs are compared after Edit and after Reset further down.
        int[] fields = {R.id.edt_receiver_flow, R.id.edt_receiver_load_pressure, R.id.edt_receiver_unload_pressure,
                R.id.edt_receiver_max_ambient_temp, R.id.edt_receiver_max_temp};
        fill(c, R.id.edt_receiver_flow, "100", R.id.edt_receiver_load_pressure, "100",
                R.id.edt_receiver_unload_pressure, "116", R.id.edt_receiver_max_ambient_temp, "104",
                R.id.edt_receiver_max_temp, "50");
        // Position 1 of the load-pressure spinner is psi g, as the next assert shows. The ambient
        // and cycle choices feed the 104 F and 20 s in the worked number below.
        choose(c, R.id.receiver_load_pressure_unit, 1, R.id.spinMaxAmbientTempUnit, 1, R.id.editSpin_maxcycle_freq, 1);
        // The unload-pressure unit is a label that follows the load-pressure spinner rather than a
        // spinner of its own.
        assertEquals("psi g", text(c, R.id.receiver_unload_pressure_unit));
        click(c, R.id.cal_calculate);
        // 100 cfm; LP = 100/14.5038 = 6.8947, UL = 116/14.5038 = 7.9979 bar g; ambient 104 F = 40 C;
        // cycle 20 s: Va = 100*0.25*0.471947443*(50+273)*20 / (1.1032*(40+273)) = 220.73 L.
        assertEquals("220.73", text(c, R.id.reveiverVolume));
        // Changing the result unit converts the shown volume without another Calculate: 220.73 *
        // 0.035314667 = 7.795, shown as 7.8.
        choose(c, R.id.unit_receiver_result, 2);
        assertEquals("7.8", text(c, R.id.reveiverVolume)); // * 0.035314667 ft3
        choose(c, R.id.unit_receiver_result, 3);
        assertEquals("58.31", text(c, R.id.reveiverVolume)); // * 0.264171751 gallons

        // Edit refills the fields from the parsed numbers, so "100" comes back as "100.0", and it
        // restores the chosen spinner positions.
        click(c, R.id.llButtons);
        assertEquals("100.0|100.0|116.0|104.0|50.0|", texts(c, fields));
        assertEquals(1, pos(c, R.id.receiver_load_pressure_unit));
        assertEquals(1, pos(c, R.id.editSpin_maxcycle_freq));
        // Reset empties every field and puts the unit spinners back to position 0.
        click(c, R.id.cal_reset);
        assertEquals("|||||", texts(c, fields));
        assertEquals(0, pos(c, R.id.receiver_load_pressure_unit));

        // Load 8 above unload 7 breaks the order the calculator needs, so only the toast appears.
        fill(c, R.id.edt_receiver_flow, "100", R.id.edt_receiver_load_pressure, "8",
                R.id.edt_receiver_unload_pressure, "7", R.id.edt_receiver_max_ambient_temp, "40",
                R.id.edt_receiver_max_temp, "50");
        click(c, R.id.cal_calculate);
        assertEquals("The unload pressure must be greater than load pressure", ShadowToast.getTextOfLatestToast());

        // Back from a calculator starts CalculatorMainActivity rather than just finishing.
        click(c, R.id.btn_back);
        assertEquals(CalculatorMainActivity.class.getName(), started(c).getComponent().getClassName());
    }

    @Test
    public void actualFlowFromNcfmAndScfm() {
        // This calculator opens in its NCFM mode, which uses the volume-flow, inlet temperature
        // and inlet pressure fields.
        CalculatorActivity c = open(R.id.moistureCompressedAir);
        fill(c, R.id.edt_volume_flow, "100", R.id.edt_ncfm_inlet_temperature, "27", R.id.edt_ncfm_inlet_pressure, "1");
        choose(c, R.id.spinVolumeFlowUnit, 1);
        click(c, R.id.cal_calculate);
        // 100 cfm = 47.1947 lps; ACFM = 47.1947 * (27+273)/273 * 1.013/(1+0.0001) = 52.53 lps, shown in lps.
        assertEquals(1, pos(c, R.id.spinAcfmResult));
        assertEquals("52.53", text(c, R.id.acfmFlow));
        choose(c, R.id.spinAcfmResult, 0);
        assertEquals("111.31", text(c, R.id.acfmFlow)); // * 2.118881996 cfm

        // Edit returns to the inputs, and radio2 switches to the SCFM mode with its own set of
        // fields.
        click(c, R.id.edit_input);
        check(c, R.id.radio2);
        int[] scfm = {R.id.edt_scfm, R.id.scfmActualPressure_new, R.id.edt_actual_rh, R.id.edt_actual_temp};
        fill(c, R.id.edt_scfm, "100", R.id.scfmActualPressure_new, "7", R.id.edt_actual_rh, "50", R.id.edt_actual_temp, "30");
        choose(c, R.id.spinScfmActualPressureUnit_new, 1, R.id.spinActualTempUnit, 1);
        click(c, R.id.cal_calculate);
        // Pt = 7 bar g * 14.5038 = 101.6 psi g (rounded up); Ta = 30 C = 86 F, Pwa(86 F) = 0.6158;
        // ACFM = 100 * (14.7 - 0.36*0.3391)/(14.7 - 0.5*0.6158) * (86+460)/(68+460) * 14.7/101.6 = 15.15 cfm.
        assertEquals(0, pos(c, R.id.spinAcfmResult));
        assertEquals("15.15", text(c, R.id.acfmFlow));
        choose(c, R.id.spinAcfmResult, 1);
        assertEquals("7.15", text(c, R.id.acfmFlow)); // cfm * 0.471946999 = lps

        // The mode radio stays as chosen through Edit, and relative humidity comes back as "50.0"
        // while the other fields keep their typed form.
        click(c, R.id.edit_input);
        assertTrue(((CompoundButton) c.findViewById(R.id.radio2)).isChecked());
        assertEquals("100|7|50.0|30|", texts(c, scfm));
        assertEquals(1, pos(c, R.id.spinScfmActualPressureUnit_new));
        // Reset keeps SCFM mode checked and clears only that mode's fields.
        click(c, R.id.cal_reset);
        assertTrue(((CompoundButton) c.findViewById(R.id.radio2)).isChecked());
        assertEquals("||||", texts(c, scfm));
        // 120 lies outside the allowed range in either temperature unit, so the range toast
        // appears instead of a result.
        fill(c, R.id.edt_scfm, "100", R.id.scfmActualPressure_new, "100", R.id.edt_actual_rh, "50", R.id.edt_actual_temp, "120");
        click(c, R.id.cal_calculate);
        assertEquals("Actual temperature must be from 32°F to 113°F only", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pressureDropWithBends() {
        CalculatorActivity c = open(R.id.pressureDrop);
        int[] fields = {R.id.edt_airflow, R.id.edt_internal_dia, R.id.edt_compressor_pressure, R.id.edt_pipe_length,
                R.id.edt_bendQty1, R.id.edt_bendQty6};
        // Four inputs are typed here; the two bend quantities are filled only after imgView opens
        // the bend table.
        fill(c, R.id.edt_airflow, "10", R.id.edt_internal_dia, "2", R.id.edt_compressor_pressure, "7",
                R.id.edt_pipe_length, "100");
        // Diameter unit position 1 is inches and pipe spec position 1 is DN40, as the worked
        // number below uses.
        choose(c, R.id.pd_internal_diameter_spin, 1, R.id.pd_pipe_specs_spin, 1);
        click(c, R.id.imgView);
        fill(c, R.id.edt_bendQty1, "2", R.id.edt_bendQty6, "1");
        click(c, R.id.cal_calculate);
        // DN40 bends: 2*2.4 + 1*8.0 = 12.8 m; d = 2 in = 50.8 mm;
        // dp = (10/60)^1.85 * 1.6 * (100+12.8) * 1e8 / (50.8^5 * 7) = 0.277 -> 0.28 bar (rounded up).
        assertEquals("0.28", text(c, R.id.pressureDrop));
        // The conversion uses the unrounded drop: 0.2772 * 14.5038 = 4.02, whereas the rounded
        // 0.28 would give 4.06.
        choose(c, R.id.pressure_drop_result_spin, 1);
        assertEquals("4.02", text(c, R.id.pressureDrop)); // * 14.5038 psi

        click(c, R.id.edit_input);
        // Bend quantities come back exactly as typed, while the other four come back as parsed
        // decimals.
        assertEquals("10.0|2.0|7.0|100.0|2|1|", texts(c, fields));
        assertEquals(1, pos(c, R.id.pd_pipe_specs_spin));
        click(c, R.id.cal_reset);
        // Reset sets the bend quantities to "0" rather than empty, so the next Calculate fails
        // only on the four emptied main fields.
        assertEquals("||||0|0|", texts(c, fields));
        click(c, R.id.cal_calculate);
        assertEquals("Please enter all values", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ductingForEgAndAb() {
        CalculatorActivity c = open(R.id.ducting);
        int[] fields = {R.id.edt_l1, R.id.edt_h1, R.id.edt_dl1, R.id.edt_room_temperature, R.id.edt_ambient_temperature};
        // With the default EG radio, confirm loads the chosen model's airflow and duct sizes from
        // the table.
        click(c, R.id.confirm); // EG11: 3000 m3/h, A 475 mm, B 1069 mm
        assertEquals("3000", text(c, R.id.edt_airflow));
        // Shown in other units, the table values still reach the formula.
        choose(c, R.id.ducting_airflow_unit_spinner, 1, R.id.ducting_a1_unit_spinner, 3);
        // 3000 m3/h * 35.315 = 105,945, shown with a grouping comma; the formula still uses 3000
        // m3/h.
        assertEquals("105,945", text(c, R.id.edt_airflow));
        assertEquals("1", text(c, R.id.edt_a1));
        fill(c, R.id.edt_l1, "5", R.id.edt_h1, "3000", R.id.edt_dl1, "1000", R.id.edt_room_temperature, "45",
                R.id.edt_ambient_temperature, "35");
        // L1 unit position 3 and k-factor position 3 (1.0) are the choices the worked number below
        // assumes.
        choose(c, R.id.ducting_l1_unit, 3, R.id.spin_kfactor, 3);
        click(c, R.id.cal_calculate);
        // Q = 3000/3600 m3/s; friction 0.022243*Q^1.852*(5000+1000)/1000 / (1.26*((475*1069)^3/1544)^0.2/1000)^4.973 = 0.35,
        // height 3000*10.47708/1000 = 31.43, fittings 1.0 * (Q/0.507775)^2/2*1.068 = 1.44: SP = 33.22 -> 34;
        // dT = 10 > 2 and SP > 25: type C.
        assertEquals("Yes|C|Yes|3,000|34|", texts(c, R.id.ducting_required_value_txt, R.id.ducting_type_value_txt,
                R.id.ducting_ventilation_value_txt, R.id.ducting_flow_value_txt, R.id.ducting_sp_value_txt));
        // 3000 * 35.315 = 105,945 ft3/hr, converted from the stored flow without recalculating.
        choose(c, R.id.ducting_flow_unit, 1);
        assertEquals("105,945", text(c, R.id.ducting_flow_value_txt)); // * 35.315 ft3/hr

        // llButtons is the Edit control here, as in receiver sizing; the typed numbers return as
        // decimals.
        click(c, R.id.llButtons);
        assertEquals("5.0|3000.0|1000.0|45.0|35.0|", texts(c, fields));
        assertEquals(3, pos(c, R.id.ducting_l1_unit));
        click(c, R.id.cal_reset);
        assertEquals("|||||", texts(c, fields));

        // radio3 switches the model table to AB, so the next confirm loads an AB row.
        check(c, R.id.radio3);
        click(c, R.id.confirm); // AB11: 5400 m3/h, 900 mm, 690 mm
        fill(c, R.id.edt_l1, "5000", R.id.edt_h1, "3000", R.id.edt_dl1, "1000", R.id.edt_room_temperature, "30",
                R.id.edt_ambient_temperature, "29");
        click(c, R.id.cal_calculate);
        // dT = 1 <= 2: type A, no ducting; SP (k = 0.2) = 32.64 -> 33.
        assertEquals("No|A|Yes|5,400|33|", texts(c, R.id.ducting_required_value_txt, R.id.ducting_type_value_txt,
                R.id.ducting_ventilation_value_txt, R.id.ducting_flow_value_txt, R.id.ducting_sp_value_txt));
    }

    @Test
    public void oilCarryOver() {
        CalculatorActivity c = open(R.id.oilCarryOver);
        int[] fields = {R.id.edt_oil_carry_over, R.id.edt_oil_compressor_flow, R.id.edt_oil_operating_hours};
        fill(c, R.id.edt_oil_carry_over, "3", R.id.edt_oil_compressor_flow, "10", R.id.edt_oil_operating_hours, "9000");
        choose(c, R.id.oil_compressor_flow_unit, 1);
        // 9000 hours is more than the 8760 hours in a year, so the calculation stops at the toast.
        click(c, R.id.cal_calculate);
        assertEquals("The annual hours  must be less than  8760  hours", ShadowToast.getTextOfLatestToast());
        type(c, R.id.edt_oil_operating_hours, "8000");
        click(c, R.id.cal_calculate);
        // 10 m3/min = 353.15 cfm; 3 ppm * 353.15 * 0.02831685 * 8000 * 60 / 1e6 = 14.40 kg; / 865 * 1000 = 16.65 L.
        assertEquals("16.65", text(c, R.id.oil_volume));
        // 16.65 * 0.035314667 = 0.588, shown as 0.59.
        choose(c, R.id.spin_oil_result_unit, 2);
        assertEquals("0.59", text(c, R.id.oil_volume)); // * 0.035314667 ft3, rounded up

        click(c, R.id.llButtons);
        // Unlike the other calculators, this one returns the typed texts unchanged.
        assertEquals("3|10|8000|", texts(c, fields));
        assertEquals(1, pos(c, R.id.oil_compressor_flow_unit));
        click(c, R.id.cal_reset);
        assertEquals("|||", texts(c, fields));
        // The system back key leads to the same menu as the back button does.
        c.onBackPressed();
        assertEquals(CalculatorMainActivity.class.getName(), started(c).getComponent().getClassName());
    }

    static float[] slices(Activity a) {
        // Takes the values of the first two entries of the savings pie. What they mean depends on
        // the calculator: motor replacement puts the remainder in entry 1, and VFD retrofit puts a
        // percent in entry 0.
        List<Entry> e = ((PieChart) a.findViewById(R.id.savings_chart)).getData().getDataSet().getEntries();
        return new float[]{e.get(0).getVal(), e.get(1).getVal()};
    }

    @Test
    public void motorReplacementFromEnergySaving() {
        // This tile opens the energy-saving menu inside CalculatorActivity, and the click that
        // follows picks motor replacement from it.
        CalculatorActivity c = open(R.id.motorReplacment);
        click(c, R.id.motorReplacment);
        int[] fields = {R.id.edt_energy_cost, R.id.edt_hours, R.id.edt_days, R.id.edt_motor_cost, R.id.edt_year};
        Object[] input = {R.id.edt_energy_cost, "8", R.id.edt_hours, "20", R.id.edt_days, "25",
                R.id.edt_motor_cost, "50000", R.id.edt_year, "5"};
        // Picking a model fills the power and current texts straight away, before any Calculate.
        choose(c, R.id.spinModels, 1);
        // EG15, 2 poles, IE1 to IE3: output 15*1.15 = 17.25 kW; input 1725/88.7 = 19.44 and 1725/91.9 = 18.77 kW;
        // current 15*1.15*1000/(400*1.732*0.86) = 28.95 A.
        assertEquals("17.25|19.44|18.77|28.95|", texts(c, R.id.output_power_value1_txt, R.id.input_power_value1_txt,
                R.id.input_power_value2_txt, R.id.current_value1_txt));
        fill(c, input);
        click(c, R.id.cal_calculate);
        // dP = 19.4476 - 18.7704 = 0.67717 kW; savings = dP*8*20*25*12 = 32504 a year, 162520 in 5 years,
        // 4063 kWh; ROI = 50000/32504.2*12 = 18.46 -> 18 months; pie: 32504 of 19.44*48000 = 933120.
        assertEquals("18|32,504|4,063|162,520|", texts(c, R.id.motorReplacementROI, R.id.motorReplacementSavings,
                R.id.motorReplacementPowerSavings, R.id.savingProjectedCost));
        // Entry 1 is the total minus the savings: 933120 - 32504 = 900616.
        assertEquals(900616f, slices(c)[1], 0.5f);

        click(c, R.id.llButtons);
        assertEquals("8|20|25|50000|5|", texts(c, fields));
        assertEquals(1, pos(c, R.id.spinModels));
        click(c, R.id.cal_reset);
        assertEquals("|||||", texts(c, fields));
        // mrRadio2 switches the comparison to IE2 to IE3; the model must be chosen again after
        // Reset.
        check(c, R.id.mrRadio2);
        choose(c, R.id.spinModels, 1);
        fill(c, input);
        click(c, R.id.cal_calculate);
        // IE2 to IE3: input 1725/90.3 = 19.10 kW; dP = 0.33259, savings 15964; pie: 15964 of 19.10*48000 = 916800.
        assertEquals("38|15,964|", texts(c, R.id.motorReplacementROI, R.id.motorReplacementSavings));
        // 916800 - 15964 = 900836.
        assertEquals(900836f, slices(c)[1], 0.5f);

        // Back here stays in the same activity and shows the energy-saving menu again, not the
        // calculator menu.
        click(c, R.id.btn_back); // back to the energy-saving menu
        assertEquals("Energy Saving ", text(c, R.id.customer_info_head_txt));
    }

    @Test
    public void vfdRetrofitFromEnergySaving() {
        CalculatorActivity c = open(R.id.motorReplacment);
        click(c, R.id.vfdRetrofit);
        int[] fields = {R.id.enery_cost_value, R.id.duty_cycle_value, R.id.running_hrs_value, R.id.working_days_monthly_value,
                R.id.unloading_pressure_value, R.id.application_pressure_value, R.id.vfd_cost_value, R.id.vfd_other_cost_value};
        // Pressure unit position 1 is psi: 116.0304 / 14.5038 = 8 and 101.5266 / 14.5038 = 7 bar
        // g, as the worked number uses.
        choose(c, R.id.spinPressureUnit, 1);
        fill(c, R.id.enery_cost_value, "8", R.id.duty_cycle_value, "70", R.id.running_hrs_value, "20",
                R.id.working_days_monthly_value, "26", R.id.unloading_pressure_value, "116.0304",
                R.id.application_pressure_value, "101.5266", R.id.vfd_cost_value, "500000");
        click(c, R.id.cal_calculate);
        // EG11-7.5: unload 4.19 kW, input 13.97 kW, FAD 73, 1480 rpm. 20*26*12 = 6240 h: 4368 loaded, 1872 unloaded;
        // 8 and 7 bar g (psi / 14.5038). kWh = 4.19*1872 + (8-7-0.2)*4368*13.97*0.07 - 13.97*0.03*6240 = 8645.67;
        // savings *8 = 69165.36; ROI = 500000*12/69165.36 = 86.7; before = (13.97*4368 + 4.19*1872)*8 = 550917.12.
        assertEquals("8,646|69,166|87|500,000|345,827|550,918|481,752|ELVD011|", texts(c, R.id.power_savings_value,
                R.id.savings_annual_value, R.id.roi_value, R.id.investment_value, R.id.five_year_value,
                R.id.energy_cost_before, R.id.energy_cost_after, R.id.vfd_model));
        // Flows step down by a tenth of FAD 73 each: 65.7, 58.4, 51.1, 43.8 and 36.5, each rounded
        // up.
        assertEquals("73|66|59|52|44|37|", texts(c, R.id.flow1_txt, R.id.flow2_txt, R.id.flow3_txt, R.id.flow4_txt,
                R.id.flow5_txt, R.id.flow6_txt));
        assertEquals(12f, slices(c)[0], 0f); // 69165.36*100/550917.12 = 12.55 -> 12 %
        List<Entry> line = ((LineChart) c.findViewById(R.id.power_flow_chart)).getData().getDataSets().get(0).getEntries();
        assertEquals(6, line.size());
        // The chart keeps the unrounded last flow, 73 * 0.5 = 36.5, while the text above shows 37.
        assertEquals(36.5f, line.get(5).getVal(), 1e-4f);

        click(c, R.id.btn_edit);
        // Other cost was never typed but comes back as "0.00" after Edit.
        assertEquals("8|70|20|26|116.0304|101.5266|500000|0.00|", texts(c, fields));
        assertEquals(1, pos(c, R.id.spinPressureUnit));
        // Choosing a different model and recalculating replaces the FAD row used for the flows.
        choose(c, R.id.spinModels, 62);
        click(c, R.id.cal_calculate);
        assertEquals("1,026", text(c, R.id.flow1_txt)); // EG160-8's own row: FAD 1026
        click(c, R.id.btn_edit);
        // Reset must follow Edit to reach the fields; it clears all eight, including the "0.00".
        click(c, R.id.cal_reset);
        assertEquals("||||||||", texts(c, fields));
        c.onBackPressed();
        assertEquals(CalculatorMainActivity.class.getName(), started(c).getComponent().getClassName());
    }

    /** Clicks Calculate and checks that the input is asked for again instead of the screen failing. */
    static void asked(Activity a) {
        // Clearing earlier toasts keeps the assert from passing on an older "Please enter all
        // values".
        ShadowToast.reset();
        click(a, R.id.cal_calculate);
        assertEquals("Please enter all values", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loneDotOrEmptyBendIsAskedForAgain() {
        CalculatorActivity c = open(R.id.receiverSizing);
        // A lone "." in a number field must lead to the prompt rather than a parse failure.
        fill(c, R.id.edt_receiver_flow, ".", R.id.edt_receiver_load_pressure, "100",
                R.id.edt_receiver_unload_pressure, "116", R.id.edt_receiver_max_ambient_temp, "104",
                R.id.edt_receiver_max_temp, "50");
        asked(c);
        // Switching the pressure unit while the load pressure is "." must still relabel the unload
        // unit.
        fill(c, R.id.edt_receiver_flow, "100", R.id.edt_receiver_load_pressure, ".");
        choose(c, R.id.receiver_load_pressure_unit, 1);
        assertEquals("psi g", text(c, R.id.receiver_unload_pressure_unit));

        c = open(R.id.pressureDrop);
        fill(c, R.id.edt_airflow, "10", R.id.edt_internal_dia, "2", R.id.edt_compressor_pressure, "7",
                R.id.edt_pipe_length, ".");
        asked(c);
        type(c, R.id.edt_pipe_length, "100");
        click(c, R.id.imgView);
        // An emptied bend quantity is treated as missing input, unlike the "0" Reset writes.
        type(c, R.id.edt_bendQty3, "");
        asked(c);

        c = open(R.id.oilCarryOver);
        fill(c, R.id.edt_oil_carry_over, "3", R.id.edt_oil_compressor_flow, ".", R.id.edt_oil_operating_hours, "8000");
        asked(c);

        c = open(R.id.moistureCompressedAir);
        // A lone "-" is rejected just like a lone ".".
        fill(c, R.id.edt_volume_flow, "100", R.id.edt_ncfm_inlet_temperature, "-", R.id.edt_ncfm_inlet_pressure, "1");
        asked(c);

        c = open(R.id.ducting);
        click(c, R.id.confirm);
        fill(c, R.id.edt_l1, "5", R.id.edt_h1, "3000", R.id.edt_dl1, "1000", R.id.edt_room_temperature, "-",
                R.id.edt_ambient_temperature, "35");
        asked(c);

        c = open(R.id.motorReplacment);
        click(c, R.id.motorReplacment);
        fill(c, R.id.edt_energy_cost, "8", R.id.edt_hours, ".", R.id.edt_days, "25", R.id.edt_motor_cost, "50000",
                R.id.edt_year, "5");
        asked(c);

        c = open(R.id.motorReplacment);
        click(c, R.id.vfdRetrofit);
        fill(c, R.id.enery_cost_value, "8", R.id.duty_cycle_value, "70", R.id.running_hrs_value, "20",
                R.id.working_days_monthly_value, "26", R.id.unloading_pressure_value, "8",
                R.id.application_pressure_value, ".", R.id.vfd_cost_value, "500000");
        asked(c);
    }

    @Test
    public void decimalCommaLocaleStillCalculates() {
        Locale before = Locale.getDefault();
        // France's default locale uses a decimal comma, so each calculator is checked to still
        // parse typed dot numbers.
        Locale.setDefault(Locale.FRANCE);
        try {
            CalculatorActivity c = open(R.id.moistureCompressedAir);
            check(c, R.id.radio2);
            fill(c, R.id.edt_scfm, "100", R.id.scfmActualPressure_new, "7", R.id.edt_actual_rh, "50", R.id.edt_actual_temp, "30");
            choose(c, R.id.spinScfmActualPressureUnit_new, 1, R.id.spinActualTempUnit, 1);
            click(c, R.id.cal_calculate);
            // Here the result follows the locale, while oil volume and pressure drop below keep a
            // dot.
            assertEquals("15,15", text(c, R.id.acfmFlow)); // as in actualFlowFromNcfmAndScfm, shown the French way

            c = open(R.id.oilCarryOver);
            fill(c, R.id.edt_oil_carry_over, "3", R.id.edt_oil_compressor_flow, "10", R.id.edt_oil_operating_hours, "8000");
            choose(c, R.id.oil_compressor_flow_unit, 1);
            click(c, R.id.cal_calculate);
            assertEquals("16.65", text(c, R.id.oil_volume));

            c = open(R.id.pressureDrop);
            fill(c, R.id.edt_airflow, "10", R.id.edt_internal_dia, "2", R.id.edt_compressor_pressure, "7",
                    R.id.edt_pipe_length, "100");
            choose(c, R.id.pd_internal_diameter_spin, 1, R.id.pd_pipe_specs_spin, 1);
            click(c, R.id.imgView);
            fill(c, R.id.edt_bendQty1, "2", R.id.edt_bendQty6, "1");
            click(c, R.id.cal_calculate);
            assertEquals("0.28", text(c, R.id.pressureDrop));

            c = open(R.id.motorReplacment);
            click(c, R.id.motorReplacment);
            choose(c, R.id.spinModels, 1);
            assertEquals("17.25|19.44|", texts(c, R.id.output_power_value1_txt, R.id.input_power_value1_txt));
        } finally {
            // Restoring the default keeps later tests in the same JVM from running in French.
            Locale.setDefault(before);
        }
    }
}
