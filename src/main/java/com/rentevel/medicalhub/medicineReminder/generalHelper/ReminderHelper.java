package com.rentevel.medicalhub.medicineReminder.generalHelper;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.rentevel.medicalhub.medicineReminder.receiver.ReminderReceiver;

import java.util.Calendar;

/**
 * Schedules and cancels reminder alarms. Each alarm is a broadcast to ReminderReceiver carrying the
 * reminder's table id as the String extra "Reminder_ID"; the same id is the PendingIntent request
 * code, so setting an id again replaces its alarm and cancelAlarm finds it.
 */
public class ReminderHelper {

    public void setAlarm(Context context, Calendar calendar, int id) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = getReminderIntent(context, id);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
        }
    }

    public void setRepeatAlarm(Context context, Calendar calendar, int id, long intervalMs) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), intervalMs, getReminderIntent(context, id));
    }

    public void cancelAlarm(Context context, int id) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = getReminderIntent(context, id);
        alarmManager.cancel(pendingIntent);
        pendingIntent.cancel();
    }

    private PendingIntent getReminderIntent(Context context, int id) {
        Intent intent = new Intent(context, ReminderReceiver.class);
        intent.putExtra("Reminder_ID", String.valueOf(id));
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        return PendingIntent.getBroadcast(context, id, intent, flags);
    }
}
