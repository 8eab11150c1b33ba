/*
 * Starts PrimaryApprovalService through the application context for any broadcast received; the
 * intent's action and extras are ignored.
 */
package com.galvevik.faultdiagnostics.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galvevik.faultdiagnostics.service.PrimaryApprovalService;

public class PrimaryApprovalListener extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent i=new Intent(context.getApplicationContext(), PrimaryApprovalService.class);
        context.getApplicationContext().startService(i);
    }
}
