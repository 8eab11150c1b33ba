/*
 * Posts a reminder notification asking for user approval, but only on qualifying days. As an
 * IntentService, it handles each start request in turn on one worker thread and stops itself when
 * the queue is empty. Each non-null intent runs the date check, which builds and posts a
 * notification that opens FunctionSelectorActivity when tapped. The notification id is fixed at
 * 100, so several triggers on the same day replace one notification instead of stacking.
 */
package com.galvevik.faultdiagnostics.service;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.galvevik.faultdiagnostics.R;
import com.galvevik.faultdiagnostics.ui.FunctionSelectorActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PrimaryApprovalService extends IntentService {

    public PrimaryApprovalService() {
        super("PrimaryApprovalService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent skips the check entirely.
        if (intent != null) {
            doUserApprovalCheck();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /*
    * Shows the approval notification on the first day of every even month.
    * */
    private void doUserApprovalCheck()
    {
        // No time zone or locale is given, so the day and month come from the device's defaults.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        int month;
        String curDate;
        curDate = dateFormat.format(date);
        // In the yyyy-MM-dd text, characters 5-6 hold the month and 8-9 the day; month 4 with day
        // "01" passes the check below, while month 3 or day "02" does not.
        curDate = curDate.substring(8);
        month = Integer.parseInt(dateFormat.format(date).substring(5,7));

        if((month%2) == 0 && curDate.equalsIgnoreCase("01"))
        {
            processStartNotification();
        }
    }

    private void processStartNotification() {
        String channelId = "approval_01";
        String description = "Secondary user approval for Airsolve";
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Notification channels exist from Android O onward; re-creating channel approval_01 on
        // each call leaves in place the settings the user has changed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Log.d("NOTI PROCESS","1");
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel(channelId, "approval_channel", importance);
            notificationChannel.setDescription(description);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            notificationChannel.setShowBadge(false);

            notificationManager.createNotificationChannel(notificationChannel);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId)
                    .setSmallIcon(R.drawable.dropdown_doublecaret)
                    .setContentTitle("Airsolve user approval")
                    .setContentText("Airsolve user approval is requested for all engineers for continued use of Airsolve");

            Intent startAppIntent = new Intent(this, FunctionSelectorActivity.class);
            // FLAG_UPDATE_CURRENT refreshes any existing pending intent with request code 0, and
            // newer Android versions require FLAG_IMMUTABLE.
            PendingIntent pendingStartAppIntent = PendingIntent.getActivity(this,
                    0, startAppIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            builder.setContentIntent(pendingStartAppIntent);
            notificationManager.notify(100, builder.build());
        }
        else
        {
            Log.d("NOTI PROCESS","2");
            // Before Android O the channel id is ignored and the notification posts at default
            // priority.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId)
                    .setSmallIcon(R.drawable.dropdown_doublecaret)
                    .setContentTitle("Airsolve user approval")
                    .setContentText("Airsolve user approval is requested for all engineers for continued use of Airsolve");

            Intent startAppIntent = new Intent(this, FunctionSelectorActivity.class);
            PendingIntent pendingStartAppIntent = PendingIntent.getActivity(this,
                    0, startAppIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            builder.setContentIntent(pendingStartAppIntent);
            notificationManager.notify(100, builder.build());
        }
    }
}
