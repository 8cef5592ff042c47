/*
 * Lets the user create a medicine reminder with a title, start date, start time and an optional
 * repeat interval. Then it saves the reminder through `DBReminder` and schedules an alarm through
 * `ReminderHelper`. The pickers write the chosen moment into the `mDay`…`mMinute` fields, with the
 * month kept 1-based. They also write display text into `mDate` and `mTime`, which are stored in
 * the table. On save, the numeric fields are copied into `myCalendar` to give the alarm time. With
 * repeat on, the label chosen for the repeat type is turned into a period in milliseconds.
 * `ButterKnife.bind` must follow `setContentView` so the annotated fields can be found.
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
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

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

public class AddMedicineReminderActivity extends AppCompatActivity {

    /**
     * Created with the activity's start time; it seeds the defaults and the pickers' starting
     * values, and is finally overwritten with the alarm time.
     */
    private final Calendar myCalendar = Calendar.getInstance();

    private Context mContext;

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

    /**
     * `mDate` starts as "dd/MM/yyyy" but the date picker writes unpadded numbers, for example day
     * 5 of month 3 gives text starting "5/3/".
     */
    private String mDate, mTime;
    private int mDay, mMonth, mYear, mHour, mMinute;
    private long mRepeatTime;

    /**
     * Period lengths in milliseconds; they are long-typed from `milHour` on, so a month is 30 ×
     * 86,400,000 = 2,592,000,000 ms without int overflow.
     */
    private static final long milMinute = 60 * 1000;
    private static final long milHour = 60 * milMinute;
    private static final long milDay = 24 * milHour;
    private static final long milWeek = 7 * milDay;
    private static final long milMonth = 30 * milDay;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_medicine_reminder);

        mContext = this;
        // Must come after `setContentView`, or the bound views cannot be found.
        ButterKnife.bind(this);

        toolBarImplementation();

        txtStartDate.setText(new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
        // The label shows seconds, but the stored `mTime` below keeps only hours and minutes.
        txtStartTime.setText(new SimpleDateFormat("HH:mm:ss").format(new Date()));
        txtRepeat.setText("OFF");
        // "Every Minute" is the default repeat type and must match one of the labels compared in
        // `addReminderToTable`.
        txtRepeatType.setText("Every Minute");

        mDate = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
        mTime = new SimpleDateFormat("HH:mm").format(new Date());

        // Defaults used when no date or time is picked (month is kept 1-based)
        mYear = myCalendar.get(Calendar.YEAR);
        // `Calendar.MONTH` is zero-based, so 1 is added here and subtracted again before the alarm
        // is set.
        mMonth = myCalendar.get(Calendar.MONTH) + 1;
        mDay = myCalendar.get(Calendar.DAY_OF_MONTH);
        mHour = myCalendar.get(Calendar.HOUR_OF_DAY);
        mMinute = myCalendar.get(Calendar.MINUTE);

        // Toggling the switch, including through `onRepeatClicked`, shows or hides the repeat-type
        // row and sets the label to ON or OFF.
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

    @OnClick(R.id.fabAddReminder)
    void onAddReminder() {
        // Titles that are empty or only spaces are rejected with an error on the field, and
        // nothing is saved.
        if (etTitle.getText().toString().trim().equals("")) {
            etTitle.setError("Please enter Valid Title");
        } else {
            addReminderToTable();
        }
    }

    private void addReminderToTable() {
        DBReminder dbReminder = new DBReminder(mContext);
        int REMINDER_ID;
        // The interval is always 1, so a repeating alarm fires once per chosen unit.
        String INTERVAL = "1";
        // With repeat on, the repeat-type label is stored; with it off, the `txtRepeat` label text
        // is stored in the same column.
        if (switchRepeat.isChecked()) {
            REMINDER_ID = dbReminder.addReminderToTable(new ReminderInfo(etTitle.getText().toString().trim(), mDate, mTime, "true",
                    INTERVAL, txtRepeatType.getText().toString().trim(), "true"));
        } else {
            REMINDER_ID = dbReminder.addReminderToTable(new ReminderInfo(etTitle.getText().toString().trim(), mDate, mTime, "false",
                    INTERVAL, txtRepeat.getText().toString().trim(), "true"));
        }

        // The pre-decrement turns the 1-based month back into Calendar's zero-based one. For
        // example, March arrives from the picker as 2, is held as 3, and is set here as 2.
        myCalendar.set(Calendar.MONTH, --mMonth);
        myCalendar.set(Calendar.YEAR, mYear);
        myCalendar.set(Calendar.DAY_OF_MONTH, mDay);
        myCalendar.set(Calendar.HOUR_OF_DAY, mHour);
        myCalendar.set(Calendar.MINUTE, mMinute);
        // Seconds are zeroed so the alarm aims at the start of the chosen minute.
        myCalendar.set(Calendar.SECOND, 0);

        if (switchRepeat.isChecked()) {

            // Matching is on the exact label text from `onRepeatType`. If no label matches,
            // `mRepeatTime` keeps its previous value, which is 0 on a first save.
            if (txtRepeatType.getText().toString().trim().equals("Every Minute")) {
                mRepeatTime = Integer.parseInt(INTERVAL) * milMinute;
            } else if (txtRepeatType.getText().toString().trim().equals("Every Hour")) {
                // For example, "Every Hour" gives 1 × 3,600,000 = 3,600,000 ms between alarms.
                mRepeatTime = Integer.parseInt(INTERVAL) * milHour;
            } else if (txtRepeatType.getText().toString().trim().equals("Every Day")) {
                mRepeatTime = Integer.parseInt(INTERVAL) * milDay;
            } else if (txtRepeatType.getText().toString().trim().equals("Every Week")) {
                mRepeatTime = Integer.parseInt(INTERVAL) * milWeek;
            } else if (txtRepeatType.getText().toString().trim().equals("Every Month")) {
                mRepeatTime = Integer.parseInt(INTERVAL) * milMonth;
            }

            // The application context is used because this activity finishes immediately
            // afterwards.
            new ReminderHelper().setRepeatAlarm(getApplicationContext(), myCalendar, REMINDER_ID, mRepeatTime);
        } else {
            new ReminderHelper().setAlarm(getApplicationContext(), myCalendar, REMINDER_ID);
        }
        Toast.makeText(getApplicationContext(), "Saved", Toast.LENGTH_SHORT).show();
        finish();
    }

    @OnClick(R.id.llRepeat)
    void onRepeatClicked() {
        // Clicking the row flips the switch, which also runs the checked-change listener set in
        // `onCreate`.
        if (switchRepeat.isChecked()) {
            switchRepeat.setChecked(false);
        } else {
            switchRepeat.setChecked(true);
        }
    }

    @OnClick(R.id.llStartTime)
    void onSelectTime() {
        TimePickerDialog mTimePicker;
        mTimePicker = new TimePickerDialog(mContext, new TimePickerDialog.OnTimeSetListener() {

            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {

                // `mHour` and `mMinute` are updated before formatting, so they change even if the
                // label update below fails.
                mHour = selectedHour;
                mMinute = selectedMinute;

                // Only the minute is zero-padded: 9:05 becomes "9:05" and 14:30 becomes "14:30".
                if (mMinute < 10) {
                    mTime = mHour + ":0" + mMinute;
                } else {
                    mTime = mHour + ":" + mMinute;
                }
                // The label goes through a parse and reformat into 12-hour text with AM/PM. A
                // parse failure only prints the stack trace and leaves the old label.
                String dateTxt = selectedHour + ":" + selectedMinute;
                SimpleDateFormat sdf = new SimpleDateFormat("hh:mm");
                try {
                    Date date = sdf.parse(dateTxt);
                    SimpleDateFormat formatter = new SimpleDateFormat("hh:mm a");
                    String newFormat = formatter.format(date);
                    txtStartTime.setText(newFormat);
                } catch (final Exception ex) {
                    ex.printStackTrace();
                }
            }
        }, myCalendar.get(Calendar.HOUR_OF_DAY), myCalendar.get(Calendar.MINUTE), false);
        mTimePicker.show();
    }

    @OnClick(R.id.llStartDate)
    void onSelectDate() {
        // `DatePickerDialog` takes a zero-based month, so `myCalendar`'s value is passed
        // unchanged.
        DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, onDateSetListener, myCalendar.get(Calendar.YEAR),
                myCalendar.get(Calendar.MONTH),
                myCalendar.get(Calendar.DAY_OF_MONTH));
        // Using the current time as the minimum date makes past days unselectable.
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());
        datePickerDialog.show();
    }

    @OnClick(R.id.llRepeatType)
    void onRepeatType() {
        final String[] items = {"Every Minute", "Every Hour", "Every Day",
                "Every Week", "Every Month"};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                // Both labels are set to the chosen item; `addReminderToTable` reads
                // `txtRepeatType` to choose the period.
                txtRepeatType.setText(items[item]);
                txtRepeat.setText(items[item]);
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    private final DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            mDay = dayOfMonth;
            // The picker's month is zero-based; 1 is added to keep `mMonth` 1-based, like the
            // default set in `onCreate`.
            mMonth = monthOfYear + 1;
            mYear = year;

            mDate = dayOfMonth + "/" + mMonth + "/" + year;
            txtStartDate.setText(mDate);
        }
    };

    private void toolBarImplementation() {
        // The toolbar becomes the action bar, and its up arrow is routed to `onBackPressed`, so it
        // simply closes this screen.
        Toolbar mToolbar = (Toolbar) findViewById(R.id.mToolBar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
}
