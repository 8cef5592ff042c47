/*
 * Robolectric tests of start-up. They check the splash screen's next screen as preference flags
 * are stored one by one, the intro's slide titles and its hand-off to login, and that each
 * activity the package manager lists shows content when given one shared set of extras. They also
 * check that StartApp.run's printed output contains the intro's first slide. splashRoute and
 * findButton are the shared helpers: one reads which class the splash starts, the other finds a
 * clickable view by its text.
 */
package com.rentevel.medicalhub;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.widget.Button;
import android.widget.TextView;

import com.rentevel.medicalhub.generalHelper.SP;
import com.rentevel.medicalhub.introScreen.IntroscreenActivity;
import com.rentevel.medicalhub.userActivities.LoginActivity;
import com.rentevel.medicalhub.userActivities.RegisterAddressActivity;
import com.rentevel.medicalhub.userActivities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Splash routing, the intro, every declared screen, and the start command. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest extends AppTest {

    /**
     * A new SplashActivity is built on each call so it reads the preferences as they stand at that
     * moment. The method returns the class name of the Intent it starts and fails the test when it
     * starts none.
     */
    private String splashRoute() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = waitForStarted(splash);
        assertNotNull(next);
        return next.getComponent().getClassName();
    }

    @Test
    public void splashRoutesByTheStoredFlags() {
        // The flags accumulate, so the order of these steps matters. With no flag saved the route
        // is the intro, and each saved flag moves it one screen further, ending at the dashboard.
        assertEquals(IntroscreenActivity.class.getName(), splashRoute());
        SP.savePreferences(context(), "INTRO_STATUS", "SP_TRUE");
        assertEquals(LoginActivity.class.getName(), splashRoute());
        SP.savePreferences(context(), "LOGIN_STATUS", "SP_TRUE");
        assertEquals(RegisterAddressActivity.class.getName(), splashRoute());
        SP.savePreferences(context(), "USER_ADDRESS", "SP_TRUE");
        assertEquals(Dashboard.class.getName(), splashRoute());
    }

    @Test
    public void introShowsFiveSlidesThenOpensLogin() {
        ActivityController<IntroscreenActivity> controller = Robolectric.buildActivity(IntroscreenActivity.class).setup();
        IntroscreenActivity intro = controller.get();
        String[] titles = {"Home Delivery", "OTC & Wellness Product", "Upload Prescription", "Chat with Pharmacist", "Medicine Reminder"};
        for (String title : titles) {
            // The title view is looked up by resource name at run time and read again after every
            // Next click.
            TextView shown = intro.findViewById(intro.getResources().getIdentifier("mi_title", "id", intro.getPackageName()));
            assertEquals(title, shown.getText().toString());
            // The intro stays open through all five slides; only the click after the last title
            // finishes it.
            assertTrue(!intro.isFinishing());
            findButton(intro, "Next").performClick();
        }
        assertTrue(intro.isFinishing());
        controller.pause().stop().destroy();
        assertEquals(LoginActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        // This is the same flag that splashRoutesByTheStoredFlags saves by hand to skip the intro.
        assertEquals("SP_TRUE", SP.getPreferences(context(), "INTRO_STATUS"));
    }

    @Test
    public void everyDeclaredScreenOpens() throws Exception {
        // Every screen gets the same extras, so one Intent shape can open all of them; an activity
        // simply never reads the keys it does not use.
        Map<String, String> extras = new HashMap<>();
        extras.put("medicine_id", "1");
        extras.put("medicine_name", "Paracetamol");
        extras.put("cate_id", "1");
        extras.put("cate_name", "Skin Care");
        extras.put("order_id", "1");
        extras.put("order_no", "1");
        extras.put("from_invalid_prescription_order", "invalid");
        extras.put("mFlag", "dontplay");
        extras.put("mTitle", "Vitamin D");
        extras.put("mDate", "1/1/2027");
        extras.put("mTime", "9:30");
        extras.put("order_total", "10");
        extras.put("refill_order_id", "1");
        extras.put("addressId", "1");
        extras.put("addressType", "Home");
        // A user id is stored before any screen opens.
        SP.savePreferences(context(), "USER_ID", "1");
        ActivityInfo[] activities = context().getPackageManager()
                .getPackageInfo(context().getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        // This keeps the loop from passing with little or nothing checked when the lookup returns
        // few activities.
        assertTrue(activities.length > 40);
        for (ActivityInfo info : activities) {
            Intent intent = new Intent().setClassName(context(), info.name);
            for (Map.Entry<String, String> extra : extras.entrySet()) {
                intent.putExtra(extra.getKey(), extra.getValue());
            }
            Activity activity = launch(intent);
            // The activity name is the failure message, so a failing screen names itself. Only a
            // non-empty content view is checked, not what it shows.
            assertTrue(info.name, ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildCount() > 0);
            activity.finish();
        }
    }

    @Test
    public void startCommandPrintsTheIntro() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        StartApp.run(new PrintStream(out));
        // The whole output is the failure message. The expected text requires the intro's first
        // slide title to be the first visible text collected on that screen.
        assertTrue(out.toString(), out.toString().contains("Screen: IntroscreenActivity | Home Delivery"));
    }

    /**
     * findViewsWithText with FIND_VIEWS_WITH_TEXT matches views whose text contains the string,
     * ignoring case, and this returns the first match. No match throws IndexOutOfBoundsException,
     * and a match that is not a Button throws ClassCastException.
     */
    static Button findButton(Activity activity, String text) {
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, android.view.View.FIND_VIEWS_WITH_TEXT);
        return (Button) found.get(0);
    }
}
