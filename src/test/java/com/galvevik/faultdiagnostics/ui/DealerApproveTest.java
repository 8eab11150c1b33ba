/*
 * A Robolectric test of the dealer-approval screen: the primary dealer opens it from the hub's
 * drawer, flips two users' check boxes and submits. After the confirmation dialog, the test reads
 * each user's state from StubServer and then opens the screen again to see those states reloaded.
 * open waits for the list to load, and shown reads the on-screen rows.
 */
package com.galvevik.faultdiagnostics.ui;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.galvevik.faultdiagnostics.AppTest;
import com.galvevik.faultdiagnostics.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

public class DealerApproveTest extends AppTest {

    /** The primary dealer opens dealer approve from the hub's drawer and waits for the list. */
    static DealierApproveActivity open() {
        FunctionSelectorActivity hub = FunctionSelectorTest.hub();
        // FunctionSelectorTest.tap picks the drawer entry at position 2.
        FunctionSelectorTest.tap(hub, 2);
        DealierApproveActivity approve = follow(hub, DealierApproveActivity.class);
        ListView list = approve.findViewById(R.id.dealer_user_lst);
        // shown reads laid-out child views, not the adapter, so the wait lasts until every row is
        // a child and the list is not empty.
        await(() -> list.getChildCount() == list.getCount() && list.getCount() > 0);
        return approve;
    }

    /** Each listed user with the box state, e.g. "tech1@dealer.example=true". */
    static List<String> shown(DealierApproveActivity approve) {
        ListView list = approve.findViewById(R.id.dealer_user_lst);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row becomes user text "=" box state, so one compare checks order, users and
            // states.
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.dealer_user_txt)).getText() + "="
                    + ((CheckBox) list.getChildAt(i).findViewById(R.id.dealer_checkbox)).isChecked());
        }
        return rows;
    }

    @Test
    public void primaryDealerDeactivatesOneUserAndActivatesAnother() {
        signIn("dealer1@dealer.example", "Dealer@123");
        DealierApproveActivity approve = open();
        assertEquals(List.of("tech1@dealer.example=true", "tech2@dealer.example=false", "sales1@dealer.example=true"), shown(approve));
        ListView list = approve.findViewById(R.id.dealer_user_lst);
        // Each click toggles a box: the first user goes from checked to unchecked and the second
        // from unchecked to checked, matching the server states asserted below.
        list.getChildAt(0).findViewById(R.id.dealer_checkbox).performClick();
        list.getChildAt(1).findViewById(R.id.dealer_checkbox).performClick();
        click(approve, R.id.btn_submit);
        // Only after the dialog's positive button are the states checked; StubServer keeps them
        // per user.
        press(dialogSaying("The user status has been saved."), AlertDialog.BUTTON_POSITIVE);
        assertEquals("Inactive", StubServer.state("tech1@dealer.example"));
        assertEquals("Active", StubServer.state("tech2@dealer.example"));
        assertEquals("Active", StubServer.state("sales1@dealer.example"));
        // A second opening loads the states the stand-in now holds.
        assertEquals(List.of("tech1@dealer.example=false", "tech2@dealer.example=true", "sales1@dealer.example=true"), shown(open()));
    }
}
