/*
 * Shows a five-slide onboarding flow built on the material-intro `IntroActivity`, with only a
 * forward button. Each slide shares one layout and a white background, and differs only in its
 * title, description and image. When the activity is destroyed, it opens `LoginActivity` and
 * stores `INTRO_STATUS` as "SP_TRUE" in preferences.
 */
package com.rentevel.medicalhub.introScreen;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.rentevel.medicalhub.R;
import com.rentevel.medicalhub.generalHelper.SP;
import com.rentevel.medicalhub.userActivities.LoginActivity;
import com.heinrichreimersoftware.materialintro.app.IntroActivity;
import com.heinrichreimersoftware.materialintro.slide.SimpleSlide;

public class IntroscreenActivity extends IntroActivity {

    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the activity itself as the context used later in `onDestroy` for the intent and
        // the preference write.
        mContext = this;
        // With the back button hidden, users can only move forward through the slides or swipe.
        setButtonBackVisible(false);
        setButtonNextVisible(true);
        // Each page change animates over 500 ms.
        setPageScrollDuration(500L);
        // The interpolator resource is a Lollipop-level system resource, so older versions keep
        // the library's default scroll curve.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setPageScrollInterpolator(android.R.interpolator.fast_out_slow_in);
        }
        // Slides appear in the order they are added; `backgroundDark` equals `background`, so the
        // status area stays white too.
        addSlide(new SimpleSlide.Builder()
                .title("Home Delivery")
                .description("Search medical products by name and get home delivery. Note: Prescription is required")
                .image(R.drawable.icon_medicine_cart_intro)
                .background(R.color.colorWhite)
                .backgroundDark(R.color.colorWhite)
                .layout(R.layout.activity_introscreen)
                .build());


        addSlide(new SimpleSlide.Builder()
                .title("OTC & Wellness Product")
                .description("Find our most popular, seasonal and top selling medical products. Note: Prescription (if required)")
                .image(R.drawable.icon_otc_and_wellness)
                .background(R.color.colorWhite)
                .backgroundDark(R.color.colorWhite)
                .layout(R.layout.activity_introscreen)
                .build());


        addSlide(new SimpleSlide.Builder()
                .title("Upload Prescription")
                .description("Have a problem with searching medical products? Upload medicine prescription and relax, We will get you medical products at home.")
                .image(R.drawable.icon_upload_prescription)
                .background(R.color.colorWhite)
                .backgroundDark(R.color.colorWhite)
                .layout(R.layout.activity_introscreen)
                .build());

        addSlide(new SimpleSlide.Builder()
                .title("Chat with Pharmacist")
                .description("Do you have any question regarding medical products? Ask our pharmacist.")
                .image(R.drawable.icon_chat)
                .background(R.color.colorWhite)
                .backgroundDark(R.color.colorWhite)
                .layout(R.layout.activity_introscreen)
                .build());

        // This is the last slide; `canGoForward(true)` lets the user move on from it, which ends
        // the intro.
        addSlide(new SimpleSlide.Builder()
                .title("Medicine Reminder")
                .description("Add medicine reminder, and we will remind you to take medicine on time.")
                .image(R.drawable.icon_reminder)
                .background(R.color.colorWhite)
                .backgroundDark(R.color.colorWhite)
                .layout(R.layout.activity_introscreen)
                .canGoForward(true)
                .build());
    }

    @Override
    protected void onDestroy() {
        // `onDestroy` runs however the intro is left, so the login screen is launched and the flag
        // saved on every exit path.
        super.onDestroy();
        startActivity(new Intent(mContext, LoginActivity.class));
        // Storing "SP_TRUE" under `INTRO_STATUS` records that the intro has been shown.
        SP.savePreferences(mContext, "INTRO_STATUS", "SP_TRUE");
    }
}
