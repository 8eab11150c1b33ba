package com.galvevik.faultdiagnostics.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.galvevik.faultdiagnostics.AppTest;
import com.galvevik.faultdiagnostics.R;
import com.galvevik.faultdiagnostics.dao.DAOFactory;
import com.galvevik.faultdiagnostics.dao.UserDataDAO;
import com.galvevik.faultdiagnostics.dto.UserDataDTO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Locale;

/** Job 14: the unit converter, opened from the hub's tile. Expected values from the code's factors, rounded up to 2 decimals. */
public class UnitConverterJobTest extends AppTest {

    private static final int[] FIELDS = {R.id.edt_1, R.id.edt_2, R.id.edt_3, R.id.edt_4, R.id.edt_5, R.id.edt_6};
    private static final int[] LABELS = {R.id.textView1, R.id.textView2, R.id.textView3, R.id.textView4, R.id.textView5, R.id.textView6};

    /** Signs a dealer in, opens the launcher again (the stored token forwards to the hub) and taps the converter tile. */
    private UnitConverterActivity openConverter() {
        signIn("tech1@dealer.example", "Tech@123");
        LoginSeparationActivity start = Robolectric.buildActivity(LoginSeparationActivity.class).setup().get();
        FunctionSelectorActivity hub = follow(start, FunctionSelectorActivity.class);
        click(hub, R.id.converter);
        return follow(hub, UnitConverterActivity.class);
    }

    private static void choose(UnitConverterActivity a, int quantity) {
        ((Spinner) a.findViewById(R.id.spinner)).setSelection(quantity);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The user puts the cursor in a row and types. */
    private static void enter(UnitConverterActivity a, int row, String text) {
        EditText field = a.findViewById(FIELDS[row - 1]);
        field.requestFocus();
        field.setText(text);
    }

    /** Labels and values of the first n rows, as "label=value|...". */
    private static String rows(UnitConverterActivity a, int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) {
            b.append(i == 0 ? "" : "|").append(((TextView) a.findViewById(LABELS[i])).getText())
                    .append('=').append(((EditText) a.findViewById(FIELDS[i])).getText());
        }
        return b.toString();
    }

    @Test
    public void eachQuantityConvertsATypedValueIntoItsOtherRows() {
        UnitConverterActivity a = openConverter();
        // Pressure: 10 psi × 0.068947448 bar, 0.068045822 atm, 68.94744825 mbar, 6.894744825 kPa, 51.71486093 torr.
        enter(a, 2, "10");
        assertEquals("bar=0.69|psi=10|atm=0.69|m bar=689.48|kPa=68.95|torr=517.15", rows(a, 6));
        // Flow: 100 ft³/min × 0.02831682 m³/min, 28.31684658 l/min, 0.471946999 l/sec.
        choose(a, 1);
        enter(a, 2, "100");
        assertEquals("m3/min=2.84|ft3/min=100|l/min=2831.69|l/sec=47.2", rows(a, 4));
        // Volume: 10 UK gallons × 0.004546074 m³, 0.160543256 ft³, 4.546078747 lit, 1.200945583 US gallons.
        choose(a, 2);
        enter(a, 5, "10");
        assertEquals("m3=0.05|ft3=1.61|lit=45.47|gallons us=12.01|gallons uk=10", rows(a, 5));
        // Power: 10 hp × 0.745701034 kW.
        choose(a, 3);
        enter(a, 2, "10");
        assertEquals("kW=7.46|hp=10", rows(a, 2));
        // Temperature: 0 °F → (0 − 32) × 5 / 9 = −17.78 °C, rounded toward +∞ to −17.77, and 255.372 K.
        choose(a, 4);
        enter(a, 2, "0");
        assertEquals("0C=-17.77|0F=0|K=255.38", rows(a, 3));
        // Below zero: −40 °C is −40 °F and 233.15 K; −4 °F is −20 °C and 253.15 K.
        enter(a, 1, "-40");
        assertEquals("0C=-40|0F=-40|K=233.15", rows(a, 3));
        enter(a, 2, "-4");
        assertEquals("0C=-20|0F=-4|K=253.15", rows(a, 3));
        // Length: 10 ft × 0.30479999 m, 12.0000061 inches.
        choose(a, 5);
        enter(a, 3, "10");
        assertEquals("meters=3.05|inches=120.01|feet=10", rows(a, 3));
        // Weight: 5 lb / 2.2 kg.
        choose(a, 6);
        enter(a, 2, "5");
        assertEquals("kg=2.28|lb=5", rows(a, 2));
        assertEquals("", ((TextView) a.findViewById(R.id.textView3)).getText().toString());
    }

    @Test
    public void copyPutsTheShownValueOnTheClipboardAndResetClearsTheRows() {
        UnitConverterActivity a = openConverter();
        enter(a, 1, "1");
        click(a, R.id.imageView2);
        ClipboardManager clip = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("14.51", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("The pressure  value is copied", ShadowToast.getTextOfLatestToast());
        // A sign and a point alone are no number and are not copied.
        enter(a, 1, "-.");
        click(a, R.id.imageView1);
        assertEquals("The  value is not valid and so not copied ", ShadowToast.getTextOfLatestToast());

        click(a, R.id.reset_layout);
        assertEquals("bar=|psi=|atm=|m bar=|kPa=|torr=", rows(a, 6));
        click(a, R.id.imageView2);
        assertEquals("The field is empty ", ShadowToast.getTextOfLatestToast());
        // The rows still convert after the reset.
        enter(a, 4, "500");
        assertEquals("bar=0.5|psi=7.26|atm=0.5|m bar=500|kPa=50|torr=375.04", rows(a, 6));
        // On a device whose language writes a decimal comma, a shown value is copied too.
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.FRANCE);
        try {
            a = openConverter();
            enter(a, 1, "1");
            click(a, R.id.imageView2);
            assertEquals("14.51", clip.getPrimaryClip().getItemAt(0).getText().toString());
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void backReturnsToTheHubAndClosesTheVisitRow() {
        UnitConverterActivity a = openConverter();
        UserDataDAO dao = (UserDataDAO) DAOFactory.createObjectDAO(context(), UserDataDTO.class);
        int id = prefs().getInt("activerid", 0);
        UserDataDTO open = visit(dao.getUserDTOAL("open"), id);
        assertEquals("Tools/Unit Converter/2/102", open.getUserModule() + "/" + open.getUserPG() + "/" + open.getType() + "/" + open.getUserId());

        click(a, R.id.btn_back);
        assertEquals(FunctionSelectorActivity.class.getName(), started(a).getComponent().getClassName());
        assertTrue(a.isFinishing());
        assertNull(visit(dao.getUserDTOAL("open"), id));
        assertTrue(visit(dao.getUserDTOAL("updated"), id).getUserOutTime().length() > 0);
    }

    private static UserDataDTO visit(List<UserDataDTO> rows, int id) {
        return rows.stream().filter(r -> r.getRecordid() == id).findFirst().orElse(null);
    }
}
