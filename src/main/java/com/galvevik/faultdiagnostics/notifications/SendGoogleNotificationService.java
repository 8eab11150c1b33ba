/*
 * Runs a repeating background task: onCreate starts a single-thread scheduler that calls
 * sendRegistrationToServer one minute after creation and then every notification_send_interval
 * minutes, an integer resource. Each run reads the auth token, Google ID and sent flag from the
 * app's private shared preferences. Binding is refused, so the service is only ever started.
 */
package com.galvevik.faultdiagnostics.notifications;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.IBinder;

import com.galvevik.faultdiagnostics.R;
import com.galvevik.faultdiagnostics.bean.Constants;
import com.galvevik.faultdiagnostics.bean.ThreadDefine;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class SendGoogleNotificationService extends Service {

    private Context context;
    private Resources resources;
    private final long MIN_TIME_BW_UPDATES = 1000 * 60 * 5;     //once per 5 minutes

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        resources = getResources();

        ScheduledExecutorService scheduledExecutor = Executors.newSingleThreadScheduledExecutor();
        // Fixed rate counts from each scheduled start; with one thread, a run that overruns delays
        // the next one instead of overlapping it.
        scheduledExecutor.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                sendRegistrationToServer();
            }
        },
                1, resources.getInteger(R.integer.notification_send_interval), TimeUnit.MINUTES);

    }

    private void sendRegistrationToServer() {
        try {
            SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences(ThreadDefine.SHARED_PREF_NAME, Context.MODE_PRIVATE);
            sharedPreferences.getString(Constants.AUTH_TOKEN, null);
            sharedPreferences.getString(Constants.GOOGLE_ID, null);
            sharedPreferences.getBoolean(Constants.SENT_GOOGLE_ID, true);

        } catch (Exception e) {
            // Swallowing the exception keeps the schedule alive, since an exception escaping the
            // Runnable would cancel all later runs.
            return;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart(Intent intent, int startid) {
        return;
    }


    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

}
