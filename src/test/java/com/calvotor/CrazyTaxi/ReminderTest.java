/*
 * Checks the local reminders and the downloader alarm through Robolectric's shadow alarm and
 * notification managers. Starting the game schedules one reminder about an hour ahead. Firing it
 * posts notification 10 with the next text and schedules the following reminder for the next day.
 * A saved counter picks the text and ends the chain at the seventh reminder. A separate broadcast
 * to the downloader's alarm receiver starts its download service.
 */
package com.calvotor.CrazyTaxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.calvotor.CrazyTaxiplayhaven.CrazyTaxiAlarmReceiver;
import com.calvotor.CrazyTaxiplayhaven.CrazyTaxiDownloaderService;
import com.calvotor.Engine;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSystem;

import java.util.Calendar;

public class ReminderTest extends Engine {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Alarms are fired and peeked through this shadow, and posted notifications are read by id
     * from the notification manager's shadow.
     */
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    /**
     * Fires the earliest alarm, idles the main looper so the resulting broadcast is handled, and
     * returns the alarm that this handling scheduled, or null if none was scheduled.
     */
    private ShadowAlarmManager.ScheduledAlarm fireNextAlarm() {
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();
        return alarms.peekNextScheduledAlarm();
    }

    /**
     * Returns the next day at hour:minute:00 in local time as whole seconds; the milliseconds of
     * now are never cleared, so for example 10:15:42.318 becomes 19:07:00.318, and dividing by
     * 1000 drops the .318 before comparing.
     */
    private static long tomorrowAt(int hour, int minute) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(ShadowSystem.currentTimeMillis());
        cal.add(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, minute);
        cal.set(Calendar.SECOND, 0);
        return cal.getTimeInMillis() / 1000;
    }

    @Test
    public void gameStartSetsTheFirstReminderAnHourAheadAndEachAlarmPostsTheNextText() {
        startGame();
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm first = alarms.peekNextScheduledAlarm();
        assertEquals("android.media.action.DISPLAY_NOTIFICATION", shadowOf(first.operation).getSavedIntent().getAction());
        // The first reminder must fire one hour (3600000 ms) after now, give or take a minute.
        assertEquals(ShadowSystem.currentTimeMillis() + 3600000, first.getTriggerAtMs(), 60000);

        ShadowAlarmManager.ScheduledAlarm second = fireNextAlarm();
        // Every reminder posts under id 10, so each one replaces the last.
        Notification shown = shadowOf(notifications).getNotification(10);
        assertEquals("Taxi Game", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your taxi is waiting for you! \uD83D\uDE95\uD83D\uDCA8\uD83D\uDCA8", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(R.drawable.icon_sega, shown.getSmallIcon().getResId());
        assertEquals(MainActivity.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
        // The second reminder is set for 19:07 the next day and the third for 19:09.
        assertEquals(tomorrowAt(19, 7), second.getTriggerAtMs() / 1000);

        ShadowAlarmManager.ScheduledAlarm third = fireNextAlarm();
        assertEquals("Passengers are calling. Time for a ride!",
                shadowOf(notifications).getNotification(10).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(tomorrowAt(19, 9), third.getTriggerAtMs() / 1000);
    }

    @Test
    public void theSeventhReminderIsTheLast() {
        // A saved counter of 6 makes the next broadcast the seventh reminder.
        app.getSharedPreferences(app.getString(R.string.share_preference_file), Context.MODE_PRIVATE).edit()
                .putInt(app.getString(R.string.save_notification), 6).commit();
        // The reminder broadcast is sent directly, without waiting for an alarm.
        app.sendBroadcast(new Intent("android.media.action.DISPLAY_NOTIFICATION").addCategory(Intent.CATEGORY_DEFAULT));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("One more ride before the day ends?",
                shadowOf(notifications).getNotification(10).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // After the last text no further alarm is scheduled.
        assertNull(alarms.peekNextScheduledAlarm());
    }

    @Test
    public void downloaderAlarmStartsTheDownloadServiceWithoutTheExpansionFile() {
        // An explicit broadcast to the alarm receiver is enough for it to start
        // CrazyTaxiDownloaderService.
        app.sendBroadcast(new Intent(app, CrazyTaxiAlarmReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CrazyTaxiDownloaderService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
