/*
 * Drives Dashboard and the screens around it under Robolectric against the shared BackendServer.
 * login registers an account by a direct HTTP post, not through the app, and writes the
 * preferences of a signed-in user. online switches the shadow network to test offline paths. Views
 * are found by resource name, and started intents are read from the activity's queue with
 * waitForStarted, which removes each one, so every check sees the next start. State shared across
 * tests lives in the server, in SP and in Hawk. Tests that hold the server's monitor keep its
 * replies back.
 */
package com.rentevel.medicalhub;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;


import com.google.firebase.messaging.RemoteMessage;
import com.orhanobut.hawk.Hawk;
import com.rentevel.medicalhub.firebase.MyFirebaseMessagingServices;
import com.rentevel.medicalhub.generalHelper.GetUserLocation;
import com.rentevel.medicalhub.generalHelper.SP;
import com.rentevel.medicalhub.medicalOffers.MedicalOfferViewActivity;
import com.rentevel.medicalhub.medicineReminder.MedicineReminderListActivity;
import com.rentevel.medicalhub.otcAndWellness.OTCandWellnessCategoryActivity;
import com.rentevel.medicalhub.otcAndWellness.ViewCategoryProductDetailsActivity;
import com.rentevel.medicalhub.prescriptionOrder.OrderWithPrescriptionActivity;
import com.rentevel.medicalhub.refillMedicines.RefillOrderDetailsActivity;
import com.rentevel.medicalhub.refillMedicines.RefillOrderListActivity;
import com.rentevel.medicalhub.searchAndBuyMedicine.models.attachPrescription.AttachPrescriptionInfo;
import com.rentevel.medicalhub.searchAndBuyMedicine.AskPharmacistActivity;
import com.rentevel.medicalhub.searchAndBuyMedicine.MedicineCartActivity;
import com.rentevel.medicalhub.searchAndBuyMedicine.OrderDetailsActivity;
import com.rentevel.medicalhub.searchAndBuyMedicine.OrderListActivity;
import com.rentevel.medicalhub.searchAndBuyMedicine.SearchAndBuyMedicineActivity;
import com.rentevel.medicalhub.searchAndBuyMedicine.ShippingAddressListActivity;
import com.rentevel.medicalhub.services.UploadPrescriptionService;
import com.rentevel.medicalhub.services.UploadRefillMedicinePrescriptionService;
import com.rentevel.medicalhub.userActivities.ContactUsActivity;
import com.rentevel.medicalhub.userActivities.EditProfileActivity;
import com.rentevel.medicalhub.userActivities.LoginActivity;
import com.rentevel.medicalhub.userActivities.RequestMedicineActivity;
import com.rentevel.medicalhub.userActivities.SendFeedbackActivity;
import com.rentevel.medicalhub.userActivities.WalletActivity;
import com.rentevel.medicalhub.userActivities.fragments.MedicalOffersFragment;
import com.thefinestartist.finestwebview.FinestWebViewActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home screen, drawer, the user's own screens and push notifications. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest extends AppTest {

    /**
     * Begins from the clock and is pre-incremented by login, so every account in a run gets a new
     * number.
     */
    private static long seq = System.nanoTime() % 100000000L;

    /** Posts a form to the backend stand-in as the server's other clients would. */
    private static JSONObject post(String ep, String... kv) throws Exception {
        // Keys go in as they are, and values are URL-encoded. For example ("name", "Asha Rao")
        // becomes "name=Asha+Rao".
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            b.append(i > 0 ? "&" : "").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        // The endpoint name is joined after "medical/" on the server's base URL.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "medical/" + ep).openConnection();
        // Turning on output makes HttpURLConnection send a POST with the form body.
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write(b.toString().getBytes(UTF_8));
        // The whole reply is read as one JSON object. An HTTP error status makes getInputStream
        // throw, which fails the test.
        return new JSONObject(new String(c.getInputStream().readAllBytes(), UTF_8));
    }

    /** Registers a user at the server and stores it as the app does after login; answers the user id. */
    private static String login() throws Exception {
        // With seq = 42 after the increment, the number is "9" + 100000042 = "9100000042", ten
        // digits.
        String mobile = "9" + (100000000L + ++seq);
        String email = "asha" + mobile + "@mail.example";
        String id = post("register_user", "name", "Asha Rao", "email", email, "mobile", mobile, "password", "secret1")
                .getJSONArray("user_details").getJSONObject(0).getString("user_id");
        // Saving LOGIN_STATUS and USER_ADDRESS as SP_TRUE marks the account as signed in with its
        // address step done, which Dashboard needs.
        String[] kv = {"LOGIN_STATUS", "SP_TRUE", "USER_ADDRESS", "SP_TRUE", "USER_ID", id, "USER_NAME", "Asha Rao",
                "USER_EMAIL", email, "USER_MOBILE", mobile};
        for (int i = 0; i < kv.length; i += 2) {
            SP.savePreferences(context(), kv[i], kv[i + 1]);
        }
        return id;
    }

    private static void online(boolean on) {
        // A null active network is what the offline branches below react to, such as the error
        // panel and the no-internet toast.
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** ButterKnife's click listeners take one click until a posted runnable runs: clicks idle the looper after. */
    private static void click(View v) {
        v.performClick();
        // Idling after each click lets the next click on the same view register.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Dashboard dashboard() {
        // Each call builds and sets up a new Dashboard, which loads its rows again.
        return launch(new Intent(context(), Dashboard.class));
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T view(Activity a, String id) {
        // getIdentifier gives 0 for an unknown name, and findViewById(0) then finds nothing. The
        // unchecked cast fails only when the caller uses the view as a wrong type.
        return (T) a.findViewById(a.getResources().getIdentifier(id, "id", a.getPackageName()));
    }

    private static int count(Activity a, String recycler) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) view(a, recycler)).getAdapter();
        // -1 marks a list with no adapter yet, so "not loaded" differs from a loaded but empty
        // list.
        return adapter == null ? -1 : adapter.getItemCount();
    }

    private static boolean rowsShown(Activity a) {
        ViewPager pager = view(a, "vpMedicalOffers");
        // The expected sizes are 2 offers, 3 top-selling, 3 popular and 2 seasonal products. Every
        // one must match before the rows count as shown.
        return pager.getAdapter() != null && pager.getAdapter().getCount() == 2
                && count(a, "rvTopSellingProducts") == 3 && count(a, "rvPopularProducts") == 3 && count(a, "rvSeasonalProducts") == 2;
    }

    private static List<View> offerViews(Dashboard d) {
        List<View> views = new ArrayList<>();
        // Only offer fragments whose view exists count, so the result grows as the pager creates
        // its pages.
        for (Fragment f : d.getSupportFragmentManager().getFragments()) {
            if (f instanceof MedicalOffersFragment && f.getView() != null) views.add(f.getView());
        }
        return views;
    }

    private static String started(Activity a) {
        Intent next = waitForStarted(a);
        assertNotNull(next);
        // Implicit intents such as share carry no component, so their action is returned.
        return next.getComponent() != null ? next.getComponent().getClassName() : next.getAction();
    }

    private static Intent drawer(Dashboard d, String item) {
        ((NavigationView) view(d, "nav_view")).getMenu()
                .performIdentifierAction(d.getResources().getIdentifier(item, "id", d.getPackageName()), 0);
        return waitForStarted(d);
    }

    @Test
    public void dashboardShowsServerRowsAndOffersKeptForOffline() throws Exception {
        login();
        Dashboard d = dashboard();
        assertTrue(waitUntil(() -> rowsShown(d)));
        LinearLayout dots = view(d, "llOfferImageDots");
        // The dot strip holds one child per offer page, and the first is selected at start.
        assertEquals(2, dots.getChildCount());
        assertTrue(dots.getChildAt(0).isSelected());
        assertTrue(waitUntil(() -> offerViews(d).size() == 2));
        for (int i = 0; i < 2; i++) {
            assertEquals(server.catalog.offers.get(i).get("offer_title"),
                    ((TextView) offerViews(d).get(i).findViewById(R.id.txtOfferTitle)).getText().toString());
        }
        // The page moves to index 1 with no input, through the slider's timer, and the dots then
        // follow.
        assertTrue(waitUntil(() -> ((ViewPager) view(d, "vpMedicalOffers")).getCurrentItem() == 1));
        assertTrue(dots.getChildAt(1).isSelected() && !dots.getChildAt(0).isSelected());
        // The top-selling list is also kept in Hawk, three items, for use when offline.
        List<?> kept = Hawk.get("ARG_OFFLINE_TOPSELLING_PRODUCTS");
        assertEquals(3, kept.size());

        online(false);
        Dashboard offline = dashboard();
        // Asserted without waiting: with no network, the rows come from Hawk during setup.
        assertTrue(rowsShown(offline));
        assertEquals(View.GONE, view(offline, "llError").getVisibility());

        // With Hawk emptied and still offline, nothing is left to show, so the error panel
        // appears.
        Hawk.deleteAll();
        Dashboard empty = dashboard();
        assertEquals(View.VISIBLE, view(empty, "llError").getVisibility());
        online(true);
        // Once back online, the retry button hides the panel and loads the rows from the server.
        click(view(empty, "btnError"));
        assertEquals(View.GONE, view(empty, "llError").getVisibility());
        assertTrue(waitUntil(() -> rowsShown(empty)));
    }

    @Test
    public void cartBadgeAndDrawerHeaderComeFromTheServer() throws Exception {
        String id = login();
        // There are two cart rows with quantities 2 and 1. The badge shows "2", the number of
        // rows, not 2 + 1 = 3.
        post("tmp_user_cart_data", "user_id", id, "medicine_id", "101", "qty", "2");
        post("tmp_user_cart_data", "user_id", id, "medicine_id", "102", "qty", "1");
        server.users.get(id).put("profile_image", "asha.png");
        Dashboard d = dashboard();
        assertTrue(waitUntil(() -> "2".equals(((TextView) view(d, "txtMedicineCart")).getText().toString())));
        assertEquals("2", SP.getPreferences(context(), "CART_TOTAL"));
        // The profile image set on the server is copied into the USER_PROFILE preference once its
        // reply arrives.
        assertTrue(waitUntil(() -> "asha.png".equals(SP.getPreferences(context(), "USER_PROFILE"))));
        View header = ((NavigationView) view(d, "nav_view")).getHeaderView(0);
        assertEquals("Asha Rao", ((TextView) header.findViewById(R.id.txtHeaderUserName)).getText().toString());
        assertEquals(SP.getPreferences(context(), "USER_EMAIL"), ((TextView) header.findViewById(R.id.txtHeaderUserEmail)).getText().toString());
        assertEquals(SP.getPreferences(context(), "USER_MOBILE"), ((TextView) header.findViewById(R.id.txtHeaderUserMobile)).getText().toString());
    }

    @Test
    public void tilesAndDrawerItemsOpenTheirScreens() throws Exception {
        login();
        Dashboard d = dashboard();
        // Each pair is a tile's view name and the screen that its click must open.
        Object[][] tiles = {{"llSearchAndBuyMedicine", SearchAndBuyMedicineActivity.class}, {"rvMedicineCart", MedicineCartActivity.class},
                {"llOrderWithPrescription", OrderWithPrescriptionActivity.class}, {"llOtcAndWellness", OTCandWellnessCategoryActivity.class},
                {"llMedicineReminder", MedicineReminderListActivity.class}, {"llScheduleRefillMedicines", RefillOrderListActivity.class},
                {"llSupportAndAskQuestion", AskPharmacistActivity.class}};
        for (Object[] tile : tiles) {
            click(view(d, (String) tile[0]));
            // started removes the intent it reads, so every tile is checked against its own start.
            assertEquals((String) tile[0], ((Class<?>) tile[1]).getName(), started(d));
        }
        // A Class entry must open that activity. A String entry must open the web view with that
        // text as its title.
        Object[][] items = {{"nav_search_and_buy", SearchAndBuyMedicineActivity.class}, {"nav_otc_and_wellness", OTCandWellnessCategoryActivity.class},
                {"nav_upload_prescription", OrderWithPrescriptionActivity.class}, {"nav_medicine_order", OrderListActivity.class},
                {"nav_my_address", ShippingAddressListActivity.class}, {"nav_edit_profile", EditProfileActivity.class},
                {"nav_request_medicine", RequestMedicineActivity.class}, {"nav_contact_us", ContactUsActivity.class},
                {"nav_feedback", SendFeedbackActivity.class}, {"nav_my_wallet", WalletActivity.class},
                {"nav_faqs", "FAQs"}, {"nav_terms_conditions", "Terms and Conditions"}, {"nav_privacy_policy", "Privacy Policy"}};
        for (Object[] item : items) {
            Intent next = drawer(d, (String) item[0]);
            assertNotNull((String) item[0], next);
            if (item[1] instanceof String) {
                assertEquals(FinestWebViewActivity.class.getName(), next.getComponent().getClassName());
                assertEquals(item[1], next.getStringExtra(FinestWebViewActivity.EXTRA_TITLE));
            } else {
                assertEquals((String) item[0], ((Class<?>) item[1]).getName(), next.getComponent().getClassName());
            }
        }
        Intent share = drawer(d, "nav_share_app");
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // The shared text ends with the store link for this package.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + d.getPackageName()));

        // Once activities are checked, an intent that nothing resolves cannot start, so only
        // resolvable targets get through.
        shadowOf(d.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + d.getPackageName()));
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + d.getPackageName()));
        // With only a browser resolving the web link, rate opens the web address.
        shadowOf(d.getPackageManager()).addResolveInfoForIntent(web, resolver("com.android.browser"));
        assertEquals(web.getData(), drawer(d, "nav_rate_app").getData());
        // Once the market link also resolves, rate uses it instead, so the market link is
        // preferred when it can open.
        shadowOf(d.getPackageManager()).addResolveInfoForIntent(market, resolver("com.android.vending"));
        assertEquals(market.getData(), drawer(d, "nav_rate_app").getData());
    }

    private static ResolveInfo resolver(String pkg) {
        // This is the minimum that the shadow package manager needs to count an intent as
        // resolvable.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = pkg;
        info.activityInfo.name = pkg + ".Main";
        return info;
    }

    @Test
    public void productRowsAndOffersOpenTheirScreens() throws Exception {
        login();
        Dashboard d = dashboard();
        // The seasonal list must have child views laid out, or getChildAt(0) below would be null.
        assertTrue(waitUntil(() -> rowsShown(d) && ((RecyclerView) view(d, "rvSeasonalProducts")).getChildCount() > 0));
        // Each row name is paired with the medicine id of its first item.
        String[][] rows = {{"rvTopSellingProducts", "101"}, {"rvPopularProducts", "102"}, {"rvSeasonalProducts", "103"}};
        for (String[] row : rows) {
            ((RecyclerView) view(d, row[0])).getChildAt(0).findViewById(R.id.llProductView).performClick();
            Intent next = waitForStarted(d);
            assertEquals(ViewCategoryProductDetailsActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(row[1], next.getStringExtra("medicine_id"));
            // The name extra must match the server's record for that id.
            assertEquals(server.items.get(row[1]).get("medicine_name"), next.getStringExtra("medicine_name"));
        }
        // Clicking the first offer page opens the OTC category screen.
        click(offerViews(d).get(0).findViewById(R.id.rvOffersView));
        assertEquals(OTCandWellnessCategoryActivity.class.getName(), started(d));
    }

    @Test
    public void logoutClearsTheUserOnlyWhenOnline() throws Exception {
        String id = login();
        Dashboard d = dashboard();
        // The test waits until offers are kept in Hawk, so the later count of 0 shows that logout
        // cleared it.
        assertTrue(waitUntil(() -> Hawk.contains("ARG_OFFLINE_OFFERS")));
        online(false);
        ((NavigationView) view(d, "nav_view")).getMenu().performIdentifierAction(R.id.nav_logout, 0);
        // Offline, logout shows no confirm dialog, only a toast, and the server still has the user
        // logged in.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(d.getString(R.string.str_no_internet_connection_found), ShadowToast.getTextOfLatestToast());
        assertEquals("yes", server.users.get(id).get("logged_in"));
        online(true);
        ((NavigationView) view(d, "nav_view")).getMenu().performIdentifierAction(R.id.nav_logout, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent next = waitForStarted(d);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Both flags are set, and only these, so Login starts in a cleared task.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        assertEquals("no", server.users.get(id).get("logged_in"));
        assertEquals(0, Hawk.count());
        assertEquals("SP_FALSE", SP.getPreferences(context(), "LOGIN_STATUS"));
        assertEquals("SP_FALSE", SP.getPreferences(context(), "USER_ADDRESS"));
        // USER_ID is cleared, while the two status keys are set to SP_FALSE.
        assertEquals("", SP.getPreferences(context(), "USER_ID"));
    }

    @Test
    public void walletShowsTheServerBalance() throws Exception {
        String id = login();
        server.users.get(id).put("wallet", "250.5");
        Activity wallet = launch(new Intent(context(), WalletActivity.class));
        // The server's "250.5" is shown as "₹ 250.5".
        assertTrue(waitUntil(() -> "₹ 250.5".equals(((TextView) view(wallet, "txtWalletAmount")).getText().toString())));
        // The server has no user with this id, so the wallet load fails with a toast and the
        // amount stays empty.
        SP.savePreferences(context(), "USER_ID", "999999");
        Activity failed = launch(new Intent(context(), WalletActivity.class));
        assertTrue(waitUntil(() -> "Unknown user, please login again.".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("", ((TextView) view(failed, "txtWalletAmount")).getText().toString());
    }

    @Test
    public void walletAndMedicineRequestLeftWhileLoadingCloseTheirSpinner() throws Exception {
        login();
        // Holding the server's lock keeps the wallet load and the request submit unanswered, so
        // their spinners are still up when each screen is destroyed.
        synchronized (server) {
            ActivityController<WalletActivity> wallet = Robolectric.buildActivity(WalletActivity.class).setup();
            assertDestroyClosesSpinner(wallet);

            ActivityController<RequestMedicineActivity> request = Robolectric.buildActivity(RequestMedicineActivity.class).setup();
            ((EditText) view(request.get(), "etRequestMedicine")).setText("Paracetamol 650");
            click(view(request.get(), "btnSubmitQuestion"));
            assertDestroyClosesSpinner(request);
        }
    }

    private static Set<Thread> timerThreads() {
        // java.util.Timer names its threads "Timer-" plus a number, which is how the slider's
        // timer is found.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).collect(Collectors.toSet());
    }

    @Test
    public void offerSliderTimerStopsWithTheScreen() throws Exception {
        login();
        // Timers that exist before Dashboard starts are left out, so only the slider's timer
        // threads are checked.
        Set<Thread> before = timerThreads();
        ActivityController<Dashboard> c = Robolectric.buildActivity(Dashboard.class).setup();
        ViewPager pager = view(c.get(), "vpMedicalOffers");
        assertTrue(waitUntil(() -> pager.getCurrentItem() == 1));
        Set<Thread> slider = timerThreads();
        slider.removeAll(before);
        assertFalse(slider.isEmpty());
        c.pause().stop().destroy();
        // Once the screen is destroyed, every new timer thread must end within the wait.
        assertTrue(waitUntil(() -> slider.stream().noneMatch(Thread::isAlive)));
    }

    @Test
    public void offerPagesKeepTheirOffersWhenTheScreenIsRecreated() throws Exception {
        login();
        ActivityController<Dashboard> c = Robolectric.buildActivity(Dashboard.class).setup();
        assertTrue(waitUntil(() -> rowsShown(c.get()) && offerViews(c.get()).size() == 2));
        // Offline, the recreated screen cannot reload offers from the network, so the pages must
        // come back from saved state.
        online(false);
        c.recreate();
        List<View> pages = offerViews(c.get());
        assertEquals(2, pages.size());
        for (int i = 0; i < 2; i++) {
            assertEquals(server.catalog.offers.get(i).get("offer_title"),
                    ((TextView) pages.get(i).findViewById(R.id.txtOfferTitle)).getText().toString());
        }
        online(true);
    }

    /** Runs the upload service on an order the server doesn't know; it must stop, keeping the image. */
    private static void uploadStopsWhenRefused(String key, Class<? extends Service> type) throws Exception {
        File image = new File(context().getCacheDir(), "rx.png");
        // An 8x8 RGB image is written as a real file for the service to read.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", image);
        AttachPrescriptionInfo rx = new AttachPrescriptionInfo();
        rx.setImageURL(image.getPath());
        // The prescription list in Hawk points at that file. The last line checks that the key is
        // still there after the stop.
        Hawk.put(key, new ArrayList<>(Collections.singletonList(rx)));
        // The service is created and sent one start command, with flags 0 and start id 1.
        Robolectric.buildService(type, new Intent().putExtra("orderId", "0")).create().startCommand(0, 1);
        assertTrue(waitUntil(() -> {
            Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
            return stopped != null && stopped.getComponent().getClassName().equals(type.getName());
        }));
        // Notification id 0 must not be posted when the upload is refused.
        assertNull(shadowOf((NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0));
        assertTrue(Hawk.contains(key));
    }

    @Test
    public void prescriptionUploadsStopWhenTheServerRefusesThem() throws Exception {
        login();
        uploadStopsWhenRefused("ARG_ATTACH_PRESCRIPTION_IMAGE", UploadPrescriptionService.class);
        uploadStopsWhenRefused("ARG_ATTACH_REFILL_PRESCRIPTION_IMAGE", UploadRefillMedicinePrescriptionService.class);
    }

    /** Types each value into its field, submits, and checks the error of the given layout (null: none). */
    private static void submit(Activity a, String error, String errorLayout, String... fieldValues) {
        // fieldValues alternates between view name and text, so it must have an even length.
        for (int i = 0; i < fieldValues.length; i += 2) {
            ((EditText) view(a, fieldValues[i])).setText(fieldValues[i + 1]);
        }
        click(view(a, "btnSubmitQuestion"));
        if (error != null) {
            // String.valueOf makes a missing error "null", which fails the comparison. Passing a
            // null error skips the check.
            assertEquals(error, String.valueOf(((TextInputLayout) view(a, errorLayout)).getError()));
        }
    }

    private static Map<String, String> thanked(Activity a) {
        // The thank-you dialog appears only after the server accepts the message, hence the wait.
        assertTrue(waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Thank you!", ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(a.isFinishing());
        // Resetting the dialogs keeps the next screen's wait from finding this one.
        ShadowDialog.reset();
        // The server keeps messages in arrival order, so the last one is the one just sent.
        return server.messages.get(server.messages.size() - 1);
    }

    @Test
    public void contactRequestAndFeedbackAreCheckedSentAndThanked() throws Exception {
        login();
        String email = SP.getPreferences(context(), "USER_EMAIL");
        Activity contact = launch(new Intent(context(), ContactUsActivity.class));
        // The reason "Bill" has four letters and is rejected, while "Billing" passes.
        submit(contact, "Please enter valid reason.", "tilReason", "etReason", "Bill", "etBriefDetails", "The invoice total is wrong");
        submit(contact, "Please enter valid details.", "tilBriefDetails", "etReason", "Billing", "etBriefDetails", "Wrong");
        // Only the details are typed again; the reason keeps "Billing" from the step before.
        submit(contact, null, null, "etBriefDetails", "The invoice total is wrong");
        Map<String, String> m = thanked(contact);
        assertEquals("support", m.get("kind"));
        assertEquals("Billing", m.get("reason"));
        assertEquals("The invoice total is wrong", m.get("details"));
        // The message carries the email from the preferences that login saved.
        assertEquals(email, m.get("email"));

        Activity request = launch(new Intent(context(), RequestMedicineActivity.class));
        assertEquals(email, ((EditText) view(request, "etEmail")).getText().toString());
        // "Para" is too short for a medicine name, while "Paracetamol 650" passes.
        submit(request, "Please enter valid medicine name.", "tilRequestMedicine", "etRequestMedicine", "Para");
        submit(request, null, null, "etRequestMedicine", "Paracetamol 650");
        m = thanked(request);
        assertEquals("medicine_request", m.get("kind"));
        assertEquals("Paracetamol 650", m.get("medicine"));
        assertEquals("Asha Rao", m.get("name"));

        Activity feedback = launch(new Intent(context(), SendFeedbackActivity.class));
        submit(feedback, "Please describe your valid issue.", "tilFeedback", "etFeedback", "Slow app");
        // An email typed into the feedback form replaces the saved one in the message sent.
        submit(feedback, null, null, "etFeedback", "Delivery came a day early", "etEmail", "asha@work.example");
        m = thanked(feedback);
        assertEquals("feedback", m.get("kind"));
        assertEquals("Delivery came a day early", m.get("feedback"));
        assertEquals("asha@work.example", m.get("email"));
    }

    @Test
    public void medicalOfferViewShowsItsLayout() {
        Activity offers = launch(new Intent(context(), MedicalOfferViewActivity.class));
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches text that contains the words, ignoring case.
        offers.getWindow().getDecorView().findViewsWithText(found, "latest offers", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
    }

    private static Notification push(String key, String json, int id) {
        MyFirebaseMessagingServices service = Robolectric.setupService(MyFirebaseMessagingServices.class);
        // The payload is one data entry whose value is a JSON array of one object.
        service.onMessageReceived(new RemoteMessage(Collections.singletonMap(key, "[" + json + "]")));
        NotificationManager nm = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is posted under the given id. Order and refill pushes use their record
        // id as that id.
        assertTrue(waitUntil(() -> shadowOf(nm).getNotification(id) != null));
        return shadowOf(nm).getNotification(id);
    }

    private static Activity follow(Notification n, Class<?>... screens) {
        // The content intent must open Dashboard, which then forwards through the listed screens
        // in order.
        Activity at = launch(shadowOf(n.contentIntent).getSavedIntent());
        assertEquals(Dashboard.class, at.getClass());
        for (Class<?> screen : screens) {
            Intent next = waitForStarted(at);
            assertEquals(screen.getName(), next.getComponent().getClassName());
            at = launch(next);
        }
        return at;
    }

    @Test
    public void pushNotificationsOpenTheOrderOrRefillThroughDashboard() throws Exception {
        String id = login();
        String address = post("user_address", "user_id", id, "name", "Asha Rao", "mobile", "9876543210", "street", "1 MG Road",
                "city", "Pune", "state", "MH", "pincode", "411001", "address_type", "Home").getString("user_address_id");
        JSONObject order = post("order_place_prescription", "user_id", id, "address_id", address);
        String orderId = order.getString("order_id"), orderNo = order.getString("order_no");
        // random_int carries the order id, and the notification id used to find it is that same
        // number.
        Notification n = push("emedstore_order", "{\"status\":\"Order Verified\",\"msg\":\"" + orderNo + "\",\"random_int\":" + orderId
                + ",\"prescription_status\":\"Pending\",\"prescription_required\":\"yes\",\"pay_total\":\"0\"}", Integer.parseInt(orderId));
        assertEquals("Order Verified", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("With Order No: " + orderNo, n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Activity details = follow(n, OrderListActivity.class, OrderDetailsActivity.class);
        assertEquals("Order No: " + orderNo, ((TextView) view(details, "txtOrderNo")).getText().toString());
        // The Pending prescription status is shown as verification in progress once the details
        // load.
        assertTrue(waitUntil(() -> "Prescription verification in progress".equals(
                ((TextView) view(details, "txtPrescriptionVerified")).getText().toString())));
        assertEquals("Prescription required", ((TextView) view(details, "txtPrescriptionStatus")).getText().toString());

        // The refill starts today, written in the dd-MM-yyyy form the refill endpoint is sent.
        String start = LocalDate.now().format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));
        JSONObject refill = post("refill_order", "user_id", id, "address_id", address, "patient_name", "Asha Rao", "refill_start_date", start,
                "refill_cycle", "7", "medicine_details", "{\"medicine_info\":[{\"medicine_id\":\"101\",\"qty\":\"1\"}]}");
        String refillId = refill.getString("refill_order_id"), refillNo = refill.getString("refill_no");
        n = push("emedstore_refill", "{\"status\":\"Refill rescheduled\",\"msg\":\"" + refillNo + "\",\"random_int\":" + refillId + "}",
                Integer.parseInt(refillId));
        assertEquals("With Refill Order No: " + refillNo, n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Activity refillDetails = follow(n, RefillOrderListActivity.class, RefillOrderDetailsActivity.class);
        assertTrue(waitUntil(() -> refillNo.equals(((TextView) view(refillDetails, "txtOrderNo")).getText().toString())));

        n = push("emedstore_offers", "{\"status\":\"Weekend offer\",\"msg\":\"Flat 10% off\",\"img_url\":\"offer_health10.png\"}", 100);
        assertEquals("Weekend offer", n.extras.getString(Notification.EXTRA_TITLE));
        // An offer push opens Dashboard and goes no further.
        Activity home = follow(n);
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void userLocationComesFromTheEnabledProvider() {
        LocationManager lm = (LocationManager) context().getSystemService(Context.LOCATION_SERVICE);
        Location[] got = new Location[1];
        GetUserLocation.LocationResult result = new GetUserLocation.LocationResult() {
            @Override
            public void gotLocation(Location location) {
                got[0] = location;
            }
        };
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        // With both providers disabled, getLocation answers false.
        assertFalse(new GetUserLocation(context()).getLocation(context(), result));
        String[] providers = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
        for (int i = 0; i < providers.length; i++) {
            shadowOf(lm).setProviderEnabled(providers[i], true);
            // On each pass, exactly one provider is on: GPS when i = 0 and network when i = 1,
            // with providers[1 - i] the other one.
            shadowOf(lm).setProviderEnabled(providers[1 - i], false);
            got[0] = null;
            assertTrue(new GetUserLocation(context()).getLocation(context(), result));
            Location here = new Location(providers[i]);
            // The latitude differs per pass, 18.52 and then 19.52, so a stale fix from the first
            // pass cannot pass the second.
            here.setLatitude(18.52 + i);
            here.setLongitude(73.85);
            shadowOf(lm).simulateLocation(here);
            assertTrue(waitUntil(() -> got[0] != null));
            assertEquals(providers[i], got[0].getProvider());
            assertEquals(18.52 + i, got[0].getLatitude(), 1e-9);
        }
    }
}
