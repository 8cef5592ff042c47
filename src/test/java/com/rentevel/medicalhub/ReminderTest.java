/*
 * Drives the medicine reminder screens under Robolectric and checks the reminder table through
 * DBReminder and the alarms recorded by the shadow AlarmManager. Helpers seed rows directly, lay
 * out the list so its rows exist, click a view and then drain the main looper, and fill the add or
 * edit form through its date and time pickers. Alarm checks expect exactly one scheduled alarm, so
 * tests that save twice cancel the first alarm before the second save. A fired alarm is simulated
 * by scheduling it for now, firing it through the shadow and idling the looper so the receiver's
 * work runs.
 */
package com.rentevel.medicalhub;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.rentevel.medicalhub.medicineReminder.AddMedicineReminderActivity;
import com.rentevel.medicalhub.medicineReminder.EditMedicineReminderActivity;
import com.rentevel.medicalhub.medicineReminder.MedicineNotificationDialogActivity;
import com.rentevel.medicalhub.medicineReminder.MedicineReminderListActivity;
import com.rentevel.medicalhub.medicineReminder.dbHelper.DBReminder;
import com.rentevel.medicalhub.medicineReminder.generalHelper.ReminderHelper;
import com.rentevel.medicalhub.medicineReminder.models.ReminderInfo;
import com.rentevel.medicalhub.medicineReminder.receiver.ReminderReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Medicine reminders: list, add, switch and delete, the alarm firing, and the edit screen. */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest extends AppTest {

    /**
     * Milliseconds in a day; a weekly repeat is expected to have an interval of 7 * DAY, which is
     * 604800000 ms.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    /**
     * Inserts a reminder straight into the table with date 5/3/2030, time 9:05, repeat "false",
     * repeat type OFF and status "true", and returns the id the table assigned; list and alarm
     * checks are keyed on that id.
     */
    private static int seed(String title) {
        return new DBReminder(context()).addReminderToTable(new ReminderInfo(title, "5/3/2030", "9:05", "false", "1", "OFF", "true"));
    }

    private static List<ReminderInfo> stored() {
        return new DBReminder(context()).getAllRemindersFromTable();
    }

    /**
     * Alarms the shadow AlarmManager currently holds; a cancelled alarm is no longer in this list,
     * which is what the emptiness checks after deletion rely on.
     */
    private static List<ScheduledAlarm> alarms() {
        return shadowOf((AlarmManager) context().getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    /**
     * Asserts that exactly one alarm is scheduled and that its PendingIntent targets
     * ReminderReceiver, carrying the reminder id both as the Reminder_ID string extra and as the
     * request code, then returns that alarm; a leftover alarm from an earlier save makes the size
     * check fail.
     */
    private static ScheduledAlarm onlyAlarmFor(int id) {
        assertEquals(1, alarms().size());
        ScheduledAlarm alarm = alarms().get(0);
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(ReminderReceiver.class.getName(), fired.getComponent().getClassName());
        assertEquals(String.valueOf(id), fired.getStringExtra("Reminder_ID"));
        assertEquals(id, shadowOf(alarm.operation).getRequestCode());
        return alarm;
    }

    /**
     * Schedules the reminder for the current moment, fires that single alarm and idles the main
     * looper, so whatever the receiver posts has run before the caller looks for started
     * activities or notifications.
     */
    private static void fireAlarm(int id) {
        new ReminderHelper().setAlarm(context(), Calendar.getInstance(), id);
        shadowOf((AlarmManager) context().getSystemService(Context.ALARM_SERVICE)).fireAlarm(onlyAlarmFor(id));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Epoch seconds for a local time with a zero-based month; for example at(2030, 2, 5, 9, 5) is
     * 5 March 2030 at 09:05, the moment a form stores as "5/3/2030" and "9:05".
     */
    private static long at(int year, int month, int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        // set leaves the current milliseconds in place, so callers compare whole seconds by
        // dividing both sides by 1000.
        calendar.set(year, month, day, hour, minute, 0);
        return calendar.getTimeInMillis() / 1000;
    }

    /**
     * Measures and lays out the list at 1080 by 1920 so the RecyclerView creates its row views;
     * getChildAt then returns rows by their place from the top of the laid-out list.
     */
    private static View row(Activity list, int position) {
        RecyclerView rv = list.findViewById(R.id.rvReminderList);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.getChildAt(position);
    }

    /**
     * Clicks, then idles the main looper so dialogs, toasts and activity starts posted by the
     * click have happened before the next step.
     */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Enters the title, then picks the date and time through the pickers that each labelled area
     * opens, confirming each with its positive button; the month is zero-based as in
     * DatePickerDialog, so month 2 is saved as March.
     */
    private static void fill(Activity form, String title, int year, int month, int day, int hour, int minute) {
        ((TextView) form.findViewById(R.id.etTitle)).setText(title);
        click(form.findViewById(R.id.llStartDate));
        // The click idled the looper first, so the latest dialog is the picker it just opened.
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(year, month, day);
        click(date.getButton(Dialog.BUTTON_POSITIVE));
        click(form.findViewById(R.id.llStartTime));
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, minute);
        click(time.getButton(Dialog.BUTTON_POSITIVE));
    }

    @Test
    public void listShowsStoredRemindersOrTheEmptyPanelAndOpensAdd() {
        // The dashboard's reminder entry must start the list screen; its intent is launched again
        // later so the list reloads after rows are seeded.
        Activity dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        click(dashboard.findViewById(R.id.llMedicineReminder));
        Intent listIntent = waitForStarted(dashboard);
        assertEquals(MedicineReminderListActivity.class.getName(), listIntent.getComponent().getClassName());
        // With no rows the empty panel shows and the list is hidden, and the floating button opens
        // the add screen.
        Activity empty = launch(listIntent);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.llNoReminder).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.rvReminderList).getVisibility());
        click(empty.findViewById(R.id.fab));
        assertEquals(AddMedicineReminderActivity.class.getName(), shadowOf(empty).getNextStartedActivity().getComponent().getClassName());

        seed("Vitamin D");
        seed("Aspirin");
        Activity list = launch(listIntent);
        assertEquals(View.GONE, list.findViewById(R.id.llNoReminder).getVisibility());
        assertEquals(2, ((RecyclerView) list.findViewById(R.id.rvReminderList)).getAdapter().getItemCount());
        // Rows follow insertion order, so the second seeded reminder sits at position 1; date and
        // time show as stored, the repeat type gets a "Repeat: " prefix, and status "true" checks
        // the switch.
        View second = row(list, 1);
        assertEquals("Aspirin", text(second, R.id.txtTitle));
        assertEquals("5/3/2030", text(second, R.id.txtDate));
        assertEquals("9:05", text(second, R.id.txtTime));
        assertEquals("Repeat: OFF", text(second, R.id.txtRepeatType));
        assertTrue(((Switch) second.findViewById(R.id.switchRepeat)).isChecked());
    }

    @Test
    public void addStoresTheReminderAndSchedulesItsAlarm() {
        Activity add = Robolectric.buildActivity(AddMedicineReminderActivity.class).setup().get();
        // Saving with an empty title sets an error on the field and neither writes a row nor
        // schedules an alarm.
        click(add.findViewById(R.id.fabAddReminder));
        assertEquals("Please enter Valid Title", ((TextView) add.findViewById(R.id.etTitle)).getError().toString());
        assertTrue(stored().isEmpty() && alarms().isEmpty());

        // The padded title is stored trimmed; 5 March 2030 at 9:05 is stored as "5/3/2030" and
        // "9:05", with day, month and hour unpadded and the minutes padded.
        fill(add, " Vitamin D ", 2030, 2, 5, 9, 5);
        click(add.findViewById(R.id.fabAddReminder));
        ReminderInfo once = stored().get(0);
        assertEquals("Vitamin D|5/3/2030|9:05|false|OFF|true", once.getrInfoTitle() + "|" + once.getrInfoDate() + "|" + once.getrInfoTime()
                + "|" + once.getrInfoRepeat() + "|" + once.getrInfoRepeatType() + "|" + once.getrInfoStatus());
        // A one-time reminder gets an alarm at the chosen moment with interval 0, the Saved toast
        // and a finishing activity.
        ScheduledAlarm alarm = onlyAlarmFor(once.getrInfoID());
        assertEquals(at(2030, 2, 5, 9, 5), alarm.triggerAtTime / 1000);
        assertEquals(0, alarm.interval);
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
        // Cancelled so that onlyAlarmFor sees only the weekly reminder's alarm next.
        new ReminderHelper().cancelAlarm(context(), once.getrInfoID());

        Activity repeat = Robolectric.buildActivity(AddMedicineReminderActivity.class).setup().get();
        fill(repeat, "Aspirin", 2031, 0, 20, 21, 30);
        // Turning repeat on reveals the repeat type row; item 3 of its list dialog is Every Week,
        // which is stored as that text and scheduled with a 7 * DAY interval.
        click(repeat.findViewById(R.id.llRepeat));
        assertEquals(View.VISIBLE, repeat.findViewById(R.id.llRepeatType).getVisibility());
        click(repeat.findViewById(R.id.llRepeatType));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        click(repeat.findViewById(R.id.fabAddReminder));
        // Index 1 is the second save, since stored rows come back in insertion order.
        ReminderInfo weekly = stored().get(1);
        assertEquals("Aspirin|20/1/2031|21:30|true|Every Week", weekly.getrInfoTitle() + "|" + weekly.getrInfoDate() + "|"
                + weekly.getrInfoTime() + "|" + weekly.getrInfoRepeat() + "|" + weekly.getrInfoRepeatType());
        alarm = onlyAlarmFor(weekly.getrInfoID());
        assertEquals(at(2031, 0, 20, 21, 30), alarm.triggerAtTime / 1000);
        assertEquals(7 * DAY, alarm.interval);
        assertTrue(repeat.isFinishing());
    }

    @Test
    public void switchStoresStatusAndDeleteRemovesRowAndAlarm() {
        int first = seed("Vitamin D");
        int second = seed("Aspirin");
        ReminderHelper helper = new ReminderHelper();
        // Both reminders get an alarm so deletion can be shown to cancel only the deleted
        // reminder's alarm.
        helper.setAlarm(context(), Calendar.getInstance(), first);
        helper.setAlarm(context(), Calendar.getInstance(), second);
        Activity list = Robolectric.buildActivity(MedicineReminderListActivity.class).setup().get();

        // Unchecking the switch in the second row writes status "false" for that reminder.
        click(row(list, 1).findViewById(R.id.switchRepeat));
        assertEquals("false", new DBReminder(context()).getReminderFromTable(second).getrInfoStatus());
        // The delete control in each row carries the reminder id as its view id, so it is found by
        // that id; deleting the first reminder leaves one row and only the second reminder's
        // alarm.
        click(row(list, 0).findViewById(first));
        assertEquals(1, stored().size());
        onlyAlarmFor(second);
        View left = row(list, 0);
        assertEquals("Aspirin", text(left, R.id.txtTitle));
        // The rebuilt row shows the stored "false" status as an unchecked switch, and switching it
        // back stores "true".
        assertFalse(((Switch) left.findViewById(R.id.switchRepeat)).isChecked());
        click(left.findViewById(R.id.switchRepeat));
        assertEquals("true", stored().get(0).getrInfoStatus());

        // Deleting the last reminder empties both the table and the alarms and swaps the list for
        // the empty panel.
        click(left.findViewById(second));
        assertTrue(stored().isEmpty() && alarms().isEmpty());
        assertEquals(View.VISIBLE, list.findViewById(R.id.llNoReminder).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.rvReminderList).getVisibility());
    }

    /** The media players that play the default alarm sound, in the order they are made. */
    private static List<ShadowMediaPlayer> alarmPlayers() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Registers the default alarm sound with a 3000 ms duration and no preparation delay so
        // the shadow player can prepare it; the create listener adds each new player's shadow to
        // the returned list, which therefore keeps filling as the screens create players.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context(), Settings.System.DEFAULT_ALARM_ALERT_URI), new ShadowMediaPlayer.MediaInfo(3000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        ((AudioManager) context().getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_RING, 5, 0);
        return players;
    }

    @Test
    public void firedAlarmOpensTheDialogWhenScreenOffAndNotifiesWhenOn() {
        List<ShadowMediaPlayer> players = alarmPlayers();
        int id = seed("Vitamin D");
        // With the display off, a fired alarm starts the dialog activity directly with mFlag
        // "play".
        shadowOf(ShadowDisplay.getDefaultDisplay()).setState(Display.STATE_OFF);
        fireAlarm(id);

        Intent opened = shadowOf((android.app.Application) context()).getNextStartedActivity();
        assertEquals(MedicineNotificationDialogActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("play", opened.getStringExtra("mFlag"));
        Activity dialog = launch(opened);
        // The dialog shows the stored title and date and renders the stored "9:05" as "09:05 AM";
        // the newest player is playing, and OK moves it to END and closes the dialog.
        assertEquals("Vitamin D", text(dialog.getWindow().getDecorView(), R.id.txtTitle));
        assertEquals("5/3/2030", text(dialog.getWindow().getDecorView(), R.id.txtDate));
        assertEquals("09:05 AM", text(dialog.getWindow().getDecorView(), R.id.txtTime));
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(players.size() - 1).getState());
        click(dialog.findViewById(R.id.btnOk));
        assertEquals(ShadowMediaPlayer.State.END, players.get(players.size() - 1).getState());
        assertTrue(dialog.isFinishing());

        // With the display on, no activity is started; a notification is posted under the reminder
        // id instead, with the title as its text and a tap intent carrying mFlag "dontplay".
        shadowOf(ShadowDisplay.getDefaultDisplay()).setState(Display.STATE_ON);
        fireAlarm(id);
        assertNull(shadowOf((android.app.Application) context()).getNextStartedActivity());
        Notification notification = shadowOf((NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
        assertEquals("Vitamin D", notification.extras.getString(Notification.EXTRA_TEXT));
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MedicineNotificationDialogActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("dontplay", tap.getStringExtra("mFlag"));
        // Opened from the notification, the dialog prepares a player but does not start it.
        Activity quiet = launch(tap);
        assertEquals(ShadowMediaPlayer.State.PREPARED, players.get(players.size() - 1).getState());
        click(quiet.findViewById(R.id.btnOk));
        assertTrue(quiet.isFinishing());
    }

    @Test
    public void alarmSoundStopsWhenTheDialogIsClosedWithBack() {
        List<ShadowMediaPlayer> players = alarmPlayers();
        // Starts the dialog directly with mFlag "play" and an mTime extra, with no stored reminder
        // behind it.
        Intent play = new Intent(context(), MedicineNotificationDialogActivity.class).putExtra("mFlag", "play").putExtra("mTime", "9:05");
        ActivityController<MedicineNotificationDialogActivity> dialog = Robolectric.buildActivity(MedicineNotificationDialogActivity.class, play).setup();
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(players.size() - 1).getState());
        // Back followed by the rest of the lifecycle must leave the newest player in END, so the
        // sound does not outlast the dialog.
        dialog.get().onBackPressed();
        dialog.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, players.get(players.size() - 1).getState());
    }

    @Test
    public void editStoresAReminderAndSchedulesItsAlarm() {
        // Opened without extras, the edit screen works as a second add form with the same
        // empty-title check.
        Activity edit = Robolectric.buildActivity(EditMedicineReminderActivity.class).setup().get();
        click(edit.findViewById(R.id.fabAddReminder));
        assertEquals("Please enter Valid Title", ((TextView) edit.findViewById(R.id.etTitle)).getError().toString());
        fill(edit, "Insulin", 2030, 11, 31, 7, 45);
        click(edit.findViewById(R.id.fabAddReminder));
        // Its saved defaults differ from the add screen: repeat "true", repeat number "1" and
        // repeat type Every Minute; the date picked as month 11 is stored as "31/12/2030".
        ReminderInfo saved = stored().get(0);
        assertEquals("Insulin|31/12/2030|7:45|true|1|Every Minute|true", saved.getrInfoTitle() + "|" + saved.getrInfoDate() + "|"
                + saved.getrInfoTime() + "|" + saved.getrInfoRepeat() + "|" + saved.getrInfoRepeatNo() + "|" + saved.getrInfoRepeatType()
                + "|" + saved.getrInfoStatus());
        // The alarm is set for the picked moment, and its interval is checked as well.
        ScheduledAlarm alarm = onlyAlarmFor(saved.getrInfoID());
        assertEquals(at(2030, 11, 31, 7, 45), alarm.triggerAtTime / 1000);
        assertEquals(0, alarm.interval);
    }

    @Test
    public void editKeepsTheShownDefaultsAndTheChosenMonthOnASecondAdd() throws Exception {
        Activity edit = Robolectric.buildActivity(EditMedicineReminderActivity.class).setup().get();
        ((TextView) edit.findViewById(R.id.etTitle)).setText("Insulin");
        click(edit.findViewById(R.id.fabAddReminder));
        ReminderInfo shown = stored().get(0);
        // The stored text parsed back with dd/MM/yyyy HH:mm must give the alarm's trigger second,
        // so the shown defaults and the alarm agree; the lenient parser also accepts an unpadded
        // day, month and hour.
        assertEquals(new SimpleDateFormat("dd/MM/yyyy HH:mm").parse(shown.getrInfoDate() + " " + shown.getrInfoTime()).getTime() / 1000,
                onlyAlarmFor(shown.getrInfoID()).triggerAtTime / 1000);
        // Cancelled so that the next save's alarm is the only one scheduled.
        new ReminderHelper().cancelAlarm(context(), shown.getrInfoID());

        // Picks 31 December 2030 at 07:45, saves, cancels that alarm and saves again without
        // touching the pickers; the third row's alarm must still be at the picked moment, so the
        // form keeps month 11 between saves.
        fill(edit, "Insulin", 2030, 11, 31, 7, 45);
        click(edit.findViewById(R.id.fabAddReminder));
        new ReminderHelper().cancelAlarm(context(), stored().get(1).getrInfoID());
        click(edit.findViewById(R.id.fabAddReminder));
        assertEquals(at(2030, 11, 31, 7, 45), onlyAlarmFor(stored().get(2).getrInfoID()).triggerAtTime / 1000);
    }
}
