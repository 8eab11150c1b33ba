/*
 * Builds three activities directly after a technician signs in, without navigating to them. The
 * dashboard must show version 5.9, the test screen's Lottie view must load its composition, and
 * the approval notification screen must mark its window FLAG_SECURE.
 */
package com.galvevik.faultdiagnostics.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.WindowManager;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.galvevik.faultdiagnostics.AppTest;
import com.galvevik.faultdiagnostics.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class UnroutedScreensTest extends AppTest {

    @Test
    public void screensOfOtherVersionsOpen() {
        signIn("tech1@dealer.example", "Tech@123");
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        assertEquals("Version 5.9", ((TextView) dashboard.findViewById(R.id.app_ver_txt)).getText().toString());
        LottieAnimationView animation = Robolectric.buildActivity(TestActivity.class).setup().get().findViewById(R.id.animation_view);
        // The composition is loaded asynchronously, so the test waits for it instead of checking
        // at once.
        await(() -> animation.getComposition() != null);
        UserApprovalNotificationView approval = Robolectric.buildActivity(UserApprovalNotificationView.class).setup().get();
        assertTrue((approval.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
    }
}
