/*
 * Shows the splash layout, waits about one second on a background thread, and then opens the first
 * screen whose saved flag is not "SP_TRUE". The flags are checked in order: intro, then login,
 * then address, and when all are set the dashboard opens. The intro screen is started for a
 * result; onActivityResult records the intro as seen and opens login on RESULT_OK, and finishes on
 * any other result.
 */
package com.rentevel.medicalhub.userActivities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.rentevel.medicalhub.Dashboard;
import com.rentevel.medicalhub.R;
import com.rentevel.medicalhub.generalHelper.SP;
import com.rentevel.medicalhub.introScreen.IntroscreenActivity;

public class SplashActivity extends AppCompatActivity {
    private Context mContext;
    public static final int REQUEST_CODE_INTRO = 1;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        mContext = this;
        // The wait runs off the main thread so the splash can draw. The screen choice and finish()
        // are then called from that worker thread.
        Thread logoTimer = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    SystemClock.sleep(1000);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The first unmet flag wins. For example, with the intro seen and the user
                    // logged in but no address saved, RegisterAddressActivity opens.
                    if (!SP.getPreferences(mContext, "INTRO_STATUS").equals("SP_TRUE")) {
                        startActivityForResult(new Intent(mContext, IntroscreenActivity.class), REQUEST_CODE_INTRO);
                    } else if (!SP.getPreferences(mContext, "LOGIN_STATUS").equals("SP_TRUE")) {
                        startActivity(new Intent(mContext, LoginActivity.class));
                    } else if (!SP.getPreferences(mContext, "USER_ADDRESS").equals("SP_TRUE")) {
                        startActivity(new Intent(mContext, RegisterAddressActivity.class));
                    }else{
                        startActivity(new Intent(mContext, Dashboard.class));
                    }
                    // Sits in finally, so it runs after the chosen screen starts in every branch,
                    // even if the sleep throws.
                    finish();
                }
            }
        });
        logoTimer.start();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Saving INTRO_STATUS here is what lets later launches skip the intro and go straight to
        // the login or later checks.
        if (requestCode == REQUEST_CODE_INTRO) {
            if (resultCode == Activity.RESULT_OK) {
                startActivity(new Intent(mContext, LoginActivity.class));
                SP.savePreferences(mContext, "INTRO_STATUS", "SP_TRUE");
            } else {
                finish();
            }
        }
    }
}
