/*
 * Checks that UserActivityService uploads usage rows and deletes them only once the server accepts
 * them. The test makes three upload passes over the same local table: server refusing, device
 * offline, then both fine. After each pass it checks what the stub server received and how many
 * rows remain. runUpload takes the service intent that the hub last started and runs it as an
 * IntentService, waiting until it stops itself.
 */
package com.galvevik.faultdiagnostics.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.galvevik.faultdiagnostics.AppTest;
import com.galvevik.faultdiagnostics.R;
import com.galvevik.faultdiagnostics.dao.impl.UserDataSqlDAO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

public class UsageUploadTest extends AppTest {

    /** Runs the upload the hub started, as Android would, until the service stops itself. */
    static void runUpload() {
        // getNextStartedService removes the intent it returns, so each hub() call must be followed
        // by exactly one runUpload.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UserActivityService.class.getName(), started.getComponent().getClassName());
        UserActivityService upload = Robolectric.buildIntentService(UserActivityService.class, started).create().handleIntent().get();
        await(() -> shadowOf(upload).isStoppedBySelf());
    }

    @Test
    public void hubUploadsUsageRowsAndKeepsRefusedOrOfflineOnesForLater() {
        UserDataSqlDAO rows = new UserDataSqlDAO(context());
        signIn("tech1@dealer.example", "Tech@123");
        StubServer.refuseUa(true);
        // The converter tile records an access and a tools visit; its back button returns to the hub.
        FunctionSelectorActivity hub = FunctionSelectorTest.hub();
        click(hub, R.id.converter);
        UnitConverterActivity converter = follow(hub, UnitConverterActivity.class);
        click(converter, R.id.btn_back);
        follow(converter, FunctionSelectorActivity.class);
        runUpload();
        assertEquals(List.of(), StubServer.uaRows());
        // The two logins and the tools visit stay in the table with status "updated" after the
        // server refuses them.
        assertEquals(3, rows.getOpenCountUserActivityTable("updated"));

        StubServer.refuseUa(false);
        ShadowConnectivityManager network = shadowOf(context().getSystemService(ConnectivityManager.class));
        // Kept so the network can be restored after the offline pass.
        NetworkInfo online = context().getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        network.setActiveNetworkInfo(null);
        FunctionSelectorTest.hub();
        runUpload();
        assertEquals(List.of(), StubServer.uaRows());
        // Offline, nothing is sent and the same three rows stay.
        assertEquals(3, rows.getOpenCountUserActivityTable("updated"));
        network.setActiveNetworkInfo(online);

        FunctionSelectorTest.hub();
        runUpload();
        List<String> sent = new ArrayList<>();
        for (Map<String, String> row : StubServer.uaRows()) {
            sent.add(row.get("path") + " " + row.get("user_id") + " " + row.get("country_code") + " " + row.get("module")
                    + (row.containsKey("product_group") ? " " + row.get("product_group") : ""));
        }
        // Sorted because the order in which rows reach the server is not fixed.
        sent.sort(null);
        assertEquals(List.of("ua/air-solve-user-access 102 India Login", "ua/air-solve-user-access 102 India Login",
                "ua/tools 102 India Tools Unit Converter"), sent);
        // Every accepted row is deleted from the local table.
        assertEquals(0, rows.getTotalCountUserActivityTable());
    }
}
