/*
 * Schedules a fixed sequence of local reminder notifications, one alarm at a time, and builds each
 * notification when its alarm fires. A counter kept in shared preferences picks the step: setAlarm
 * takes that step's delay from the active table, adds it to the current time, pins later steps to
 * a set hour and minute, and arms one broadcast alarm. onAlarm advances and saves the counter,
 * then posts a notification whose text comes from a string-array resource. Each setAlarm call arms
 * a single alarm, so the next step happens only when setAlarm is called again after onAlarm.
 */
package com.calvotor.CrazyTaxi;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CrazyTaxiNotificationManager {
    private static String NOTIFY_TAG = "LocalNotification_Tag";
    Context context;
    int[] repeatTimes;
    /**
     * Delays in milliseconds, indexed by notificationCounter; seven entries, so at most seven
     * alarms. The largest, 14 days = 1,209,600,000 ms, still fits in an int.
     */
    int[] repeatTimesRELEASE = {
            1 * 60 * 60 * 1000,//1h
            24 * 60 * 60 * 1000,//1d
            24 * 60 * 60 * 1000,//1d
            5* 24 * 60 * 60 * 1000,//5d
            8 * 24 * 60 * 60 * 1000,//8d
            13 * 24 * 60 * 60 * 1000,//13d
            14 * 24 * 60 * 60 * 1000//14d
    };
/**
 * Hour and minute pairs for each step, indexed by notificationCounter; row 0 is never read because
 * pinning applies only when the counter is above 0.
 */
int[][] repeatLocalTimesRELEASE = {
        {0,0},
        {19,7},
        {19,9},
        {19,13},
        {19,17},
        {19,21},
        {19,21}
};
    int[] repeatTimesTEST = {
            30 * 1000,//30s
            30 * 1000,//30s
            30 * 1000,//30s
            30 * 1000,//30s
            60 * 1000,//1m
            60 * 1000,//1m
            60 * 1000//1m
    };
    int[] repeatTimesQA = {
            1 * 60 * 1000,//1m
            2 * 60 * 1000,//2m
            2 * 60 * 1000,//2m
            3 * 60 * 1000,//3m
            4 * 60 * 1000,//4m
            5 * 60 * 1000,//5m
            6 * 60 * 1000//6m
    };

    /**
     * Checked in order in setAlarm, so a later true flag overrides an earlier one; as set, the
     * release table is used.
     */
    boolean LOCAL_TEST = false;
    boolean QA_TEST = false;
    boolean RELEASE_STORE = true;
    int repeatTime = 0;
    int conditionHour = 17;
    int conditionMin = 15;
    /**
     * Number of notifications already shown; loaded in the constructor and saved in onAlarm.
     */
    int notificationCounter = 0;


    public CrazyTaxiNotificationManager(Context context) {
        Log.e(NOTIFY_TAG, "CrazyTaxiNotificationManager");
        this.context = context;
        SharedPreferences sharedPref = context.getSharedPreferences(
                context.getString(R.string.share_preference_file), Context.MODE_PRIVATE);
        notificationCounter = sharedPref.getInt(context.getString(R.string.save_notification), 0);

    }


    public void setAlarm() {
        if (LOCAL_TEST) {
            repeatTimes = repeatTimesTEST;
        }
        if (QA_TEST) {
            repeatTimes = repeatTimesQA;
        }
        if (RELEASE_STORE) {
            repeatTimes = repeatTimesRELEASE;
        }

        // Once the counter reaches the table length (7), no further alarm is armed.
        if (notificationCounter < repeatTimes.length) {


            repeatTime = repeatTimes[notificationCounter];

            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent notificationIntent = new Intent("android.media.action.DISPLAY_NOTIFICATION");
            notificationIntent.addCategory("android.intent.category.DEFAULT");
            // The fixed request code 100 with FLAG_UPDATE_CURRENT means each call replaces the
            // earlier pending alarm instead of adding another.
            PendingIntent broadcast = PendingIntent.getBroadcast(context, 100, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            Calendar cal = Calendar.getInstance();


            String dateTime = new SimpleDateFormat("yyyy-MM-dd  HH-mm-ss").format(cal.getTime());
            Log.e(NOTIFY_TAG, "setAlarm Before calculate = " + dateTime);
            cal = CalculateTimeHelper();

            dateTime = new SimpleDateFormat("yyyy-MM-dd  HH-mm-ss").format(cal.getTime());
            Log.e(NOTIFY_TAG, "setAlarm After calculate = " + dateTime);

            // RTC_WAKEUP takes a wall-clock time and wakes the device when it fires.
            alarmManager.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), broadcast);


        }
    }

    public void onAlarm() {
        // Incremented before the text is chosen, so getTextContentHelper sees counts from 1;
        // commit writes the new value synchronously.
        notificationCounter++;
        Log.e(NOTIFY_TAG, "onReceive Alarm Receiver : " + notificationCounter);

        SharedPreferences sharedPref = context.getSharedPreferences(
                context.getString(R.string.share_preference_file), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt(context.getString(R.string.save_notification), notificationCounter);
        editor.commit();


        Resources res = context.getResources();
        String text = getTextContentHelper(res);

        Log.e(NOTIFY_TAG, "onReceive TEXT : " + text);
        Intent notificationIntent = new Intent(context, MainActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Using the current time as the request code gives each notification its own
        // PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, (int) System
                .currentTimeMillis(), notificationIntent, 0);

        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle
                .setBigContentTitle(res.getString(R.string.app_name))
                .bigText(text);
        Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context)
                        .setSmallIcon(R.drawable.icon_sega)
                        .setContentTitle(res.getString(R.string.app_name))
                        .setLargeIcon(icon)
                        .setTicker(text)
                        .setContentText(text);

        mBuilder.setStyle(bigTextStyle);
        mBuilder.setContentIntent(pendingIntent);
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // The fixed id 10 makes each new notification replace the one before it.
        mNotificationManager.notify(10, mBuilder.build());

    }

    /**
     * Count n selects array[n-1], clamped to the last entry past the end; with 5 texts and a count
     * of 7, the last text is used and condition is 4. Conditions 0, 2 and 5 get a fixed suffix
     * appended.
     */
    String getTextContentHelper(Resources res) {
        String emoji = "";

        String[] array = res.getStringArray(R.array.texts_notification);
        String text = "";

        int condition = -1;
        if (notificationCounter > array.length) {
            text = array[array.length - 1];
        } else {
            text = array[notificationCounter - 1];
        }

        if (notificationCounter > array.length) {
            condition = array.length - 1;
        } else {
            condition = notificationCounter - 1;
        }

        switch (condition) {
            case 0:
                emoji = " \uD83D\uDE95\uD83D\uDCA8\uD83D\uDCA8";
                text += emoji;
                break;
            case 2:
                emoji = " \uD83C\uDF55";
                text += emoji;
                break;
            case 5:
                emoji = " \uD83D\uDE95\uD83D\uDCA8";
                text += emoji;
                break;

        }

        return text;
    }


    /**
     * Adds the step's delay to now and zeroes the seconds. For steps after the first, the hour and
     * minute come from repeatLocalTimesRELEASE: at count 2 the delay is one day, so the alarm
     * lands on the next day at 19:09.
     */
    private Calendar CalculateTimeHelper() {
        Date currentDate = new Date(System.currentTimeMillis());
        Calendar CurrentCal = Calendar.getInstance();
        CurrentCal.setTime(currentDate);
        CurrentCal.add(Calendar.MILLISECOND, repeatTime);
        CurrentCal.set(Calendar.SECOND, 0);
        Log.e(NOTIFY_TAG, "setAlarm After calculate 0 = " + CurrentCal.toString());

        // Later notifications are pinned to a fixed local time of day
        if (notificationCounter > 0) {
            Log.e(NOTIFY_TAG, "CalculateTimeHelper - less or equal !!!");
            if (RELEASE_STORE) {
                CurrentCal.set(Calendar.HOUR_OF_DAY, repeatLocalTimesRELEASE[notificationCounter][0]);
                CurrentCal.set(Calendar.MINUTE, repeatLocalTimesRELEASE[notificationCounter][1]);
                Log.e(NOTIFY_TAG, "setAlarm After calculate 1 = " + CurrentCal.toString());
            }
        }
        return CurrentCal;
    }
}
