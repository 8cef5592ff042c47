/*
 * Shows a reminder's title, date and time from the launching intent and can sound the device's
 * default alarm tone until the user dismisses it. onCreate reads the extras mTitle, mDate, mTime
 * and mFlag, starts the tone only when mFlag is play, and turns the H:mm time into a 12-hour
 * label. The tone is stopped by the OK button or when the activity is destroyed. Window flags let
 * the screen wake and show over the lock screen.
 */
package com.rentevel.medicalhub.medicineReminder;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rentevel.medicalhub.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/*************
 ** This class shows the reminder alarm dialog **/

public class MedicineNotificationDialogActivity extends AppCompatActivity {

    @Bind(R.id.txtTitle)
    TextView txtTitle;
    @Bind(R.id.txtTime)
    TextView txtTime;
    @Bind(R.id.txtDate)
    TextView txtDate;

    private Context mContext;
    private Ringtone ringtone;

    @OnClick(R.id.btnOk)
    void onButtonOk() {
        // The tone is stopped only while it is playing. finish then leads to onDestroy, whose
        // isPlaying check finds the tone already stopped.
        if (ringtone.isPlaying()){
            ringtone.stop();
        }
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reminder_notification_dialog);
        mContext = this;
        ButterKnife.bind(this);

        Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
        ringtone = RingtoneManager.getRingtone(getApplicationContext(), notification);

        // The intent must carry mFlag; any value other than play shows the dialog without sound.
        if (getIntent().getStringExtra("mFlag").equals("play")) {
            ringtone.play();
        }
        txtTitle.setText(getIntent().getStringExtra("mTitle"));
        txtDate.setText(getIntent().getStringExtra("mDate"));

        String dateTxt = getIntent().getStringExtra("mTime");
        // As on the edit screen, a time of 14:05 is shown as 02:05 PM; if parsing fails, txtTime
        // keeps its layout text.
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm");
        try {
            Date date = sdf.parse(dateTxt);
            SimpleDateFormat formatter = new SimpleDateFormat("hh:mm a");
            String newFormat = formatter.format(date);
            txtTime.setText(newFormat);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Back or any other way of closing the dialog stops the sound too.
     */
    @Override
    protected void onDestroy() {
        if (ringtone.isPlaying()) {
            ringtone.stop();
        }
        super.onDestroy();
    }

    @Override
    public void onAttachedToWindow() {
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
