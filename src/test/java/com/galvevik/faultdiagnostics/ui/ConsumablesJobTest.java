/*
 * Robolectric tests for the consumables calculators in ConsuCalActivity, reached by opening the
 * consumables tile of CalculatorActivity and then one of its tiles. Each test moves a SeekBar as a
 * user would, sets radios, spinners and fields, clicks Calculate and compares the result texts
 * with a worked number. The widget helpers come from CalculatorJobTest, and slide adds the drag
 * gesture those helpers lack.
 */
package com.galvevik.faultdiagnostics.ui;

import static com.galvevik.faultdiagnostics.ui.CalculatorJobTest.check;
import static com.galvevik.faultdiagnostics.ui.CalculatorJobTest.choose;
import static com.galvevik.faultdiagnostics.ui.CalculatorJobTest.idle;
import static com.galvevik.faultdiagnostics.ui.CalculatorJobTest.text;
import static com.galvevik.faultdiagnostics.ui.CalculatorJobTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.galvevik.faultdiagnostics.AppTest;
import com.galvevik.faultdiagnostics.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Job 15: the consumables calculators, from the consumables menu's tiles into ConsuCalActivity. */
public class ConsumablesJobTest extends AppTest {

    static ConsuCalActivity open(int tile) {
        // Two hops: the consumables tile opens CalculatorActivity's consumables menu, and the
        // given tile then starts ConsuCalActivity.
        CalculatorActivity menu = CalculatorJobTest.open(R.id.consummablesLL);
        click(menu, tile);
        return follow(menu, ConsuCalActivity.class);
    }

    /** The user drags the slider to the progress and lets go. */
    static void slide(Activity a, int id, int progress) {
        SeekBar s = a.findViewById(id);
        // Calls the listener's start and stop around setProgress, as a real drag would, because
        // setProgress alone reports only a progress change; the idle then runs any posted work.
        SeekBar.OnSeekBarChangeListener l = shadowOf(s).getOnSeekBarChangeListener();
        l.onStartTrackingTouch(s);
        s.setProgress(progress);
        l.onStopTrackingTouch(s);
        idle();
    }

    @Test
    public void airFilterMicronRating() {
        ConsuCalActivity c = open(R.id.con1LL);
        assertEquals("Separator Element Life 4000 hours|Oil Life 4000 hours|Air end Life 30000 hours |",
                texts(c, R.id.tv1_value, R.id.tv2_value, R.id.tv3_value));
        // Progress 7 is the 10 micron step, which the result's first field confirms.
        slide(c, R.id.seekBarDistance, 7); // 10 micron
        click(c, R.id.btn_calculate);
        assertEquals("10|Separator Element Life <2000 hours|Oil Life <2000 hours(DOT < 95°C)|Air end Life <12000 hours |",
                texts(c, R.id.value_input_txt1, R.id.tv1_value, R.id.tv2_value, R.id.tv3_value));
        check(c, R.id.oilUt); // back to 3 micron, UT oil
        assertEquals("3|Oil Life 8000 hours|", texts(c, R.id.value_input_txt1, R.id.tv2_value));
        slide(c, R.id.seekBarDistance, 7);
        click(c, R.id.btn_calculate);
        assertEquals("Oil Life <4000 hours`", text(c, R.id.tv2_value));

        // Back starts CalculatorActivity again, carrying the calculator extra checked below rather
        // than returning to the calculator menu.
        click(c, R.id.btn_back);
        Intent back = started(c);
        assertEquals(CalculatorActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(1152, back.getIntExtra("calculator", 0));
    }

    @Test
    public void airFilterPressureDropAndPerformance() {
        ConsuCalActivity c = open(R.id.con2LL);
        int[] out = {R.id.value_txt1, R.id.value_txt4, R.id.value_txt6};
        // With no changes, Calculate uses the defaults of 800 mmWC and 7 bar.
        click(c, R.id.btn_calculate);
        // 800 mmWC at 7 bar: drop 800*8/1000 = 6.4 %; suction 1.01325 - 1.01325/10330*800 = 0.93478;
        // ratio (7+1.01325)/0.93478 = 8.57.
        assertEquals("Compressor capacity drops by 6.4%|Compression Ratio increases to 8.57|"
                + "Motor input power increases  by 6.4%|", texts(c, out));
        // wp10 selects 10 bar, and the slider's base becomes 700 mmWC.
        check(c, R.id.wp10);
        slide(c, R.id.seekBarDistance, 300); // 700 + 300 = 1000 mmWC
        click(c, R.id.btn_calculate);
        // 8.0 %; suction 1.01325 - 0.09809 = 0.91516; ratio 11.01325/0.91516 = 12.03.
        assertEquals("Compressor capacity drops by 8.0%|Compression Ratio increases to 12.03|"
                + "Motor input power increases  by 8.0%|", texts(c, out));
    }

    @Test
    public void airFilterPressureDropAndPowerCost() {
        ConsuCalActivity c = open(R.id.con3LL);
        // Picking power and motor class fills the efficiency field before Calculate.
        choose(c, R.id.power_spinner, 1, R.id.ie_spinner, 5); // 15 kW, IE3 4-pole
        assertEquals("92.1", text(c, R.id.value_input_txt3));
        slide(c, R.id.seekBarDistance, 200); // 800 + 200 = 1000 mmWC
        type(c, R.id.edt_cost, "25");
        type(c, R.id.edt_hours, "100");
        click(c, R.id.btn_calculate);
        // 25 is outside the allowed 5 to 20, so only the range toast appears; showedToast looks at
        // all toasts, not just the latest.
        assertTrue(ShadowToast.showedToast("Please enter power cost between  Rs 5  and Rs 20"));
        type(c, R.id.edt_cost, "10");
        click(c, R.id.btn_calculate);
        // 15/0.921 kW * 8 % * 100 h * 10 = 1302.93
        assertEquals("Additional power cost(₹)  = 1302.93", text(c, R.id.value_txt3));
    }

    @Test
    public void oilSeparatorPressureDifferential() {
        ConsuCalActivity c = open(R.id.con4LL);
        // This screen's slider is seekBarDistance2, and its progress maps to (progress + 8) / 10
        // bar.
        slide(c, R.id.seekBarDistance2, 12); // (12+8)/10 = 2.0 bar
        check(c, R.id.wp10);
        type(c, R.id.edt_cost, "10");
        type(c, R.id.edt_hours, "100");
        click(c, R.id.btn_calculate);
        // drop 2.0*8 = 16 %; ratio (10+2.0+1.01325)/1.01325 = 12.84; 11 kW IE1 2-pole 87.6 %:
        // 11/0.876 * 16 % * 100 h * 10 = 2009.13
        assertEquals("Compressor capacity drops by 16.0%|Compresson Ratio increases to 12.84|"
                + "Additional power cost(₹) = 2009.13|", texts(c, R.id.value_txt1, R.id.value_txt3, R.id.value_txt4));
    }

    @Test
    public void delayInOilChange() {
        ConsuCalActivity c = open(R.id.con5LL);
        // Moving the delay slider updates the shown value and swaps the compressor image to the
        // drawable for that value.
        slide(c, R.id.seekBarDistance, 100);
        assertEquals("100", text(c, R.id.value_txt));
        ImageView img = c.findViewById(R.id.comp_img1);
        assertEquals(R.drawable.bg_img96, shadowOf(img.getBackground()).getCreatedFromResId());
    }
}
