/*
 * Opens SecurityTokenExpiredAlertActivity for every broadcast received, whatever its contents.
 */
package com.galvevik.faultdiagnostics.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galvevik.faultdiagnostics.ui.SecurityTokenExpiredAlertActivity;

public class SecurityTokenExpiredListener extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent i = new Intent(context, SecurityTokenExpiredAlertActivity.class);
        // A receiver's context is not an activity, so starting one from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }
}
