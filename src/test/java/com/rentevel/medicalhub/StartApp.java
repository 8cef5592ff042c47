/*
 * Chains the app's screens from its launcher activity onward. run launches each Intent in turn,
 * print turns one activity into one output line, and collect walks that activity's view tree
 * depth-first in child order to gather its texts.
 */
package com.rentevel.medicalhub;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rentevel.medicalhub.userActivities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.PrintStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: starts the backend stand-in on loopback, launches the launcher
 * activity (SplashActivity) under Robolectric and prints each screen that it reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends AppTest {

    @Test
    public void start() {
        run(System.out);
    }

    public static void run(PrintStream out) {
        // When the property is unset, string concatenation prints the word "null" here.
        out.println("Backend stand-in at " + System.getProperty("medicalhub.base_url"));
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        print(out, activity);
        Intent next;
        // Each screen's started Intent is launched and printed in turn. The chain stops at the
        // first screen for which waitForStarted yields null.
        while ((next = waitForStarted(activity)) != null) {
            activity = launch(next);
            print(out, activity);
        }
    }

    static void print(PrintStream out, Activity activity) {
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        out.println("Screen: " + activity.getClass().getSimpleName() + texts);
    }

    private static void collect(View view, StringBuilder texts) {
        // An invisible or gone view cuts off its whole subtree, so no text under a hidden
        // container is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and EditTexts are TextView subclasses, so their non-empty text appears in the
        // line too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" | ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
