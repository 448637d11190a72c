/*
 * Sets up a repeating system alarm that broadcasts a private action, plus a receiver registered at
 * runtime that logs each tick. A static instance guards register, so repeated calls do nothing
 * until unregister clears it. unregister also cancels the alarm, using the same request code and
 * action so its PendingIntent matches the scheduled one.
 */
package com.valravia.hubble.sdk.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class AlarmReceiver extends BroadcastReceiver {

    private static final String action = "com.valravia.hubble.sdk.TIME_TASK";
    private static final int receiverId = 1048577;
    private static final int interval = 2000;  // ms

    private static AlarmReceiver alarmReceiver;

    /**
     * Only logs a marker line on each alarm broadcast.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.e("---------------TimeTask----------------");
    }

    public static void register(Context context) {
        if (alarmReceiver == null) {
            alarmReceiver = new AlarmReceiver();

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(action);
            context.registerReceiver(alarmReceiver, intentFilter);

            // FLAG_CANCEL_CURRENT drops any existing matching PendingIntent, and the cancel call
            // below clears an alarm already scheduled, so one repeating alarm remains.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, receiverId,
                    new Intent(action), PendingIntent.FLAG_CANCEL_CURRENT);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(pendingIntent);
            // RTC_WAKEUP fires on wall-clock time and can wake the device; the first trigger is
            // now and the repeat is 1000 ms.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
                    System.currentTimeMillis(), 1000L, pendingIntent);
            Logger.d("注册定时任务");
        }
    }

    public static void unregister(Context context) {
        if (alarmReceiver != null) {
            context.unregisterReceiver(alarmReceiver);
            alarmReceiver = null;
        }

        // Runs even when no receiver is registered, so the alarm is cancelled without a prior
        // register in this run.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, receiverId,
                new Intent(action), PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
        Logger.d("卸载定时任务");
    }
}
