/*
 * Lets the user enter a reminder title, a start date, a start time and an optional repeat
 * interval, then stores the reminder and schedules its alarm. onCreate fills every date and time
 * field with the current moment. The pickers then overwrite the numeric fields mYear to mMinute
 * and the strings mDate and mTime. The add button checks the title and calls addReminderToTable,
 * which inserts the row and passes the returned ID and a Calendar built from the numeric fields to
 * ReminderHelper. myCalendar seeds both pickers and is overwritten on each add, so later pickers
 * open at the last scheduled time.
 */
package com.rentevel.medicalhub.medicineReminder;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rentevel.medicalhub.R;
import com.rentevel.medicalhub.medicineReminder.dbHelper.DBReminder;
import com.rentevel.medicalhub.medicineReminder.generalHelper.ReminderHelper;
import com.rentevel.medicalhub.medicineReminder.models.ReminderInfo;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class EditMedicineReminderActivity extends AppCompatActivity {

    @Bind(R.id.llStartDate)
    LinearLayout llStartDate;
    @Bind(R.id.llStartTime)
    LinearLayout llStartTime;
    @Bind(R.id.llRepeat)
    LinearLayout llRepeat;
    @Bind(R.id.llRepeatType)
    LinearLayout llRepeatType;
    @Bind(R.id.txtStartDate)
    TextView txtStartDate;
    @Bind(R.id.txtStartTime)
    TextView txtStartTime;
    @Bind(R.id.txtRepeat)
    TextView txtRepeat;
    @Bind(R.id.txtRepeatType)
    TextView txtRepeatType;
    @Bind(R.id.switchRepeat)
    Switch switchRepeat;
    @Bind(R.id.etTitle)
    TextInputEditText etTitle;
    @Bind(R.id.tilTitle)
    TextInputLayout tilTitle;

    private Context mContext;
    public static final String EXTRA_REMINDER_ID ="Reminder_ID";

    /**
     * Holds the time at which the activity object was built; onCreate and the pickers read their
     * defaults from it, and addReminderToTable reuses it as the alarm time.
     */
    private final Calendar myCalendar = Calendar.getInstance();
    private int mYear, mMonth, mDay, mHour, mMinute;
    /**
     * mTime is H:mm on 24 hours, e.g. 9:05 or 14:30. mDate is zero-padded only when it comes from
     * onCreate: the default writes day 5 of month 3 as 05/03/ before the year, while the picker
     * writes 5/3/.
     */
    private String mTime, mDate;

    /**
     * Starts at 0, keeps its value between adds, and is left unchanged when the repeat label
     * matches none of the five texts.
     */
    private long mRepeatTime;
    /**
     * The L suffix makes the whole chain long: milMonth is 30 × 24 × 60 × 60 × 1000 =
     * 2,592,000,000 ms, more than an int can hold. A month is always 30 days here.
     */
    private static final long milMinute = 60 * 1000L;
    private static final long milHour   = 60 * milMinute;
    private static final long milDay    = 24 * milHour;
    private static final long milWeek   = 7 * milDay;
    private static final long milMonth  = 30 * milDay;

    @OnClick(R.id.fabAddReminder)
    void onAddReminder() {
        // Trimming makes a title of only spaces count as empty; the error is shown on the field,
        // and nothing is stored or scheduled.
        if (etTitle.getText().toString().trim().equals("")) {
            etTitle.setError("Please enter Valid Title");
        } else {
            addReminderToTable();
        }
    }

    /**
     * The row is inserted first because its returned ID is passed to the alarm helper. The 1-based
     * month is turned back into Calendar's 0-based month without changing mMonth, so a second add
     * keeps the chosen month.
     */
    private void addReminderToTable() {
        //create new object of dbReminder class
        DBReminder dbReminder = new DBReminder(mContext);

        //call method addReminderToTable and pass object of reminder info and store it in variable
        int ID = dbReminder.addReminderToTable(new ReminderInfo(etTitle.getText().toString().trim(), mDate, mTime, "true", "1", txtRepeatType.getText().toString().trim(), "true"));

        //store values in calendar class object
        myCalendar.set(Calendar.MONTH, mMonth - 1);
        myCalendar.set(Calendar.YEAR, mYear);
        myCalendar.set(Calendar.DAY_OF_MONTH, mDay);
        myCalendar.set(Calendar.HOUR_OF_DAY, mHour);
        myCalendar.set(Calendar.MINUTE, mMinute);
        // Zeroing the seconds makes the alarm land on the chosen minute rather than on the seconds
        // left over from when myCalendar was made.
        myCalendar.set(Calendar.SECOND, 0);

        if (switchRepeat.isChecked()){
            // The interval is chosen by the visible label text, so these strings must stay
            // identical to the items offered in onRepeatType.
            if (txtRepeatType.getText().toString().trim().equals("Every Minute")) {
                mRepeatTime = milMinute;
            } else if (txtRepeatType.getText().toString().trim().equals("Every Hour")) {
                mRepeatTime = milHour;
            } else if (txtRepeatType.getText().toString().trim().equals("Every Day")) {
                mRepeatTime = milDay;
            } else if (txtRepeatType.getText().toString().trim().equals("Every Week")) {
                mRepeatTime = milWeek;
            } else if (txtRepeatType.getText().toString().trim().equals("Every Month")) {
                mRepeatTime = milMonth;
            }
            new ReminderHelper().setRepeatAlarm(getApplicationContext(), myCalendar, ID, mRepeatTime);
        }
        else {
            new ReminderHelper().setAlarm(getApplicationContext(), myCalendar, ID);
        }
    }

    @OnClick(R.id.llStartTime)
    void onSelectTime() {
        // The dialog opens at myCalendar's hour and minute in 12-hour mode, because the last
        // argument is false.
        TimePickerDialog mTimePicker = new TimePickerDialog(mContext, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                mHour = selectedHour;
                mMinute = selectedMinute;
                // Only the minute is padded: hour 9, minute 5 gives 9:05, and hour 14, minute 30
                // gives 14:30.
                if (mMinute < 10) {
                    mTime = mHour + ":0" + mMinute;
                } else {
                    mTime = mHour + ":" + mMinute;
                }

                // The display goes through an unpadded string and a 12-hour pattern: hour 14,
                // minute 5 gives 14:5, which the lenient parser still reads as 14:05 and formats
                // as 02:05 PM in an English locale.
                String dateTxt = selectedHour + ":" + selectedMinute;
                SimpleDateFormat sdf = new SimpleDateFormat("hh:mm");
                try {
                    Date date = sdf.parse(dateTxt);
                    SimpleDateFormat formatter = new SimpleDateFormat("hh:mm a");
                    String newFormat = formatter.format(date);
                    txtStartTime.setText(newFormat);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }, myCalendar.get(Calendar.HOUR_OF_DAY), myCalendar.get(Calendar.MINUTE), false);
        mTimePicker.show();
    }

    private final DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            mDay = dayOfMonth;
            // keep the month 1-based; it is turned back to 0-based when the alarm is set
            mMonth = monthOfYear + 1;
            mYear = year;
            mDate = dayOfMonth + "/" + mMonth + "/" + year;
            txtStartDate.setText(mDate);
        }
    };

    @OnClick(R.id.llStartDate)
    void onSelectDate() {
        // Opens at myCalendar's date, which after an add is the last scheduled date.
        DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, onDateSetListener, myCalendar.get(Calendar.YEAR),
                myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));
        // Days before today cannot be picked; today stays selectable and the time is not limited.
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());
        datePickerDialog.show();
    }

    @OnClick(R.id.llRepeatType)
    void onRepeatType() {
        final CharSequence[] items = {"Every Minute", "Every Hour", "Every Day", "Every Week", "Every Month"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                txtRepeatType.setText(items[item]);
                // Both labels show the choice; txtRepeat is set back to ON or OFF whenever the
                // switch changes.
                txtRepeat.setText(items[item]);
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_medicine_reminder);
        mContext = this;
        // Must run after setContentView, because it looks the ids up in that layout, and before
        // any bound field is used below.
        ButterKnife.bind(this);

        // The labels, mDate, mTime and the date and time fields default to now; the pickers
        // replace them.
        txtStartDate.setText(new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
        // The first time label uses 24-hour HH:mm:ss, while a picked time is shown as hh:mm a.
        txtStartTime.setText(new SimpleDateFormat("HH:mm:ss").format(new Date()));
        txtRepeat.setText("ON");
        mDate = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
        mTime = new SimpleDateFormat("HH:mm").format(new Date());
        mYear = myCalendar.get(Calendar.YEAR);
        mMonth = myCalendar.get(Calendar.MONTH) + 1;
        mDay = myCalendar.get(Calendar.DAY_OF_MONTH);
        mHour = myCalendar.get(Calendar.HOUR_OF_DAY);
        mMinute = myCalendar.get(Calendar.MINUTE);

        // The switch only shows or hides the repeat-type row and updates txtRepeat. The chosen
        // type stays in txtRepeatType and is still written to the row when repeat is off.
        switchRepeat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    llRepeatType.setVisibility(View.VISIBLE);
                    txtRepeat.setText("ON");
                } else {
                    llRepeatType.setVisibility(View.GONE);
                    txtRepeat.setText("OFF");
                }
            }
        });
    }
}
