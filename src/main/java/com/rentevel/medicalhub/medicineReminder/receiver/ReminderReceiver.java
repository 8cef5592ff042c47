/*
 * Handles a reminder broadcast: it parses the Reminder_ID string extra to an int, loads that
 * reminder from DBReminder, and alerts in one of two ways. When ScreenStatus reports the screen
 * off, it starts MedicineNotificationDialogActivity in a new task with flag "play". When the
 * screen is on, it posts a notification whose tap opens the same activity with flag "dontplay".
 * The reminder ID is both the PendingIntent request code and the notification ID, so each reminder
 * keeps its own entry.
 */
package com.rentevel.medicalhub.medicineReminder.receiver;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.rentevel.medicalhub.R;
import com.rentevel.medicalhub.medicineReminder.MedicineNotificationDialogActivity;
import com.rentevel.medicalhub.medicineReminder.dbHelper.DBReminder;
import com.rentevel.medicalhub.medicineReminder.generalHelper.ScreenStatus;
import com.rentevel.medicalhub.medicineReminder.models.ReminderInfo;

public class ReminderReceiver extends WakefulBroadcastReceiver {

    /**
     * Integer.parseInt throws NumberFormatException if the Reminder_ID extra is absent or not
     * numeric, so the sender must pass the ID as a decimal string.
     */
    @Override
    public void onReceive(Context context, Intent intent) {

        //get reminder ID from intent
        int mReceivedID = Integer.parseInt(intent.getStringExtra("Reminder_ID"));

        // Getting reminder details from database using ID
        DBReminder dbReminder = new DBReminder(context);
        // The intent carries only the ID, so the full record is loaded here; the title, time and
        // date used below all come from it.
        ReminderInfo reminderInfo = dbReminder.getReminderFromTable(mReceivedID);
        String mTitle = reminderInfo.getrInfoTitle();


        // Check condition of screen
        if (!ScreenStatus.isScreenOn(context)) {
            // open notification dialog
            context.startActivity(new Intent(context, MedicineNotificationDialogActivity.class)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("mTitle", mTitle).putExtra("mFlag","play")
                    .putExtra("mTime",reminderInfo.getrInfoTime()).putExtra("mDate",reminderInfo.getrInfoDate()));

        } else {

            // notification builder
            Intent editIntent = new Intent(context, MedicineNotificationDialogActivity.class);
            // The ID goes back out as a string, the same form in which this receiver reads
            // Reminder_ID.
            editIntent.putExtra("Reminder_ID", Integer.toString(mReceivedID));
            editIntent.putExtra("mTitle", mTitle).putExtra("mTime",reminderInfo.getrInfoTime()).putExtra("mFlag","dontplay").putExtra("mDate",reminderInfo.getrInfoDate());

            // Request code mReceivedID keeps each reminder's PendingIntent distinct.
            // FLAG_UPDATE_CURRENT refreshes the extras of an existing one, e.g. reminder 7 firing
            // twice reuses one PendingIntent carrying the latest title and time.
            PendingIntent mClick = PendingIntent.getActivity(context, mReceivedID,
                    editIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            // Uses the default alarm ringtone as the sound. Auto-cancel removes the notification
            // when tapped, and only-alert-once keeps a re-post under the same ID from sounding
            // again.
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.logo))
                    .setSmallIcon(R.mipmap.logo_transparent)
                    .setContentTitle("Medicine Reminder")
                    .setTicker(mTitle)
                    .setContentText(mTitle)
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM))
                    .setContentIntent(mClick)
                    .setAutoCancel(true)
                    .setOnlyAlertOnce(true);

            NotificationManager nManager = (NotificationManager) context.
                    getSystemService(Context.NOTIFICATION_SERVICE);
            // Posting under the reminder ID replaces any earlier notification for that reminder
            // instead of stacking another.
            nManager.notify(mReceivedID, mBuilder.build());

        }


    }

}
