/*
 * Shows the approval notification layout and sets FLAG_SECURE on its window, so the system also
 * hides the window's content from recordings and displays that are not secure.
 */
package com.galvevik.faultdiagnostics.ui;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.galvevik.faultdiagnostics.R;

public class UserApprovalNotificationView extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approval_notification_view);

        // Set FLAG_SECURE to prevent screenshots
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

    }
}
