/*
 * Checks the approval reminder. The hub of a primary dealer schedules a daily alarm, and its
 * broadcast starts PrimaryApprovalService, which should post notification 100 on 1 June but not on
 * 1 May or 2 June. remindOn fires the alarm, runs the started service with the clock pinned to the
 * chosen day and returns what was posted. hubAlarm signs in, opens the hub and reads the alarm it
 * scheduled.
 */
package com.galvevik.faultdiagnostics.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.when;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Looper;

import com.galvevik.faultdiagnostics.AppTest;
import com.galvevik.faultdiagnostics.ui.FunctionSelectorActivity;

import org.junit.Test;
import org.mockito.MockedConstruction;
import org.mockito.Mockito;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Date;
import java.util.GregorianCalendar;

public class ApprovalReminderTest extends AppTest {

    /** The hub's alarm goes off; its broadcast reaches the listener, whose service Android then runs on that local day. */
    static Notification remindOn(PendingIntent alarm, int year, int month, int day) throws Exception {
        alarm.send();
        shadowOf(Looper.getMainLooper()).idle();
        // The broadcast must lead to a service start, which is read from the application's started
        // services.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(PrimaryApprovalService.class.getName(), started.getComponent().getClassName());
        // GregorianCalendar months start at zero, hence month - 1, so 2025, 6, 1 gives 1 June 2025
        // at 09:00 local time.
        long at = new GregorianCalendar(year, month - 1, day, 9, 0).getTimeInMillis();
        // The service reads the wall clock with new Date(): meanwhile every new Date shows that day.
        try (MockedConstruction<Date> clock = Mockito.mockConstruction(Date.class, (d, c) -> when(d.getTime()).thenReturn(at))) {
            // The service runs inside the try, so the mocked Date applies only while it handles
            // the intent.
            Robolectric.buildIntentService(PrimaryApprovalService.class, started).create().handleIntent();
        }
        // Null when the service posted nothing under id 100, which the first two reminders expect.
        return shadowOf(context().getSystemService(NotificationManager.class)).getNotification(100);
    }

    static ShadowAlarmManager.ScheduledAlarm hubAlarm(String user, String password) {
        signIn(user, password);
        follow(launcher(), FunctionSelectorActivity.class);
        // Clearing the started services here means remindOn finds only the approval service.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices(); // the usage upload
        // Null when the hub scheduled no alarm.
        return shadowOf(context().getSystemService(AlarmManager.class)).getNextScheduledAlarm();
    }

    @Test
    public void primaryDealersHubRemindsOnTheFirstOfEvenMonthsAndItsTapOpensTheHub() throws Exception {
        // A sales account gets no reminder alarm.
        assertNull(hubAlarm("sales1@dealer.example", "Sales@123"));
        ShadowAlarmManager.ScheduledAlarm alarm = hubAlarm("dealer1@dealer.example", "Dealer@123");
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        // May is an odd month and 2 June is not the first, so neither day gives a notification.
        assertNull(remindOn(alarm.operation, 2025, 5, 1));
        assertNull(remindOn(alarm.operation, 2025, 6, 2));
        Notification reminder = remindOn(alarm.operation, 2025, 6, 1);
        assertEquals("Airsolve user approval", shadowOf(reminder).getContentTitle());
        // Android (target 31+) refuses a PendingIntent that is neither immutable nor mutable.
        assertTrue(shadowOf(reminder.contentIntent).isImmutable());
        // Tapping the notification must open the hub.
        reminder.contentIntent.send();
        assertEquals(FunctionSelectorActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
