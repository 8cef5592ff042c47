/*
 * Exercises the shop screens against the test server held by AppTest: search, medicine and product
 * details with substitutes and quantity, OTC categories and their error panels, the cart, and
 * asking a pharmacist. Before each test a new user is registered through the Retrofit API, and its
 * id, name, email and mobile are saved to preferences, so the server's carts and messages for that
 * user belong to this test. Tests drive the UI with click, which idles the main looper, wait for
 * network replies with waitUntil, and compare the screen with the server's carts, items and
 * messages maps. Tests that control reply timing hold the server's monitor.
 */
package com.rentevel.medicalhub;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.orhanobut.hawk.Hawk;
import com.rentevel.medicalhub.generalHelper.SP;
import com.rentevel.medicalhub.otcAndWellness.CategoryDetailsListActivity;
import com.rentevel.medicalhub.otcAndWellness.OTCandWellnessCategoryActivity;
import com.rentevel.medicalhub.otcAndWellness.ViewCategoryProductDetailsActivity;
import com.rentevel.medicalhub.retrofit.RetrofitBuilder;
import com.rentevel.medicalhub.searchAndBuyMedicine.AskPharmacistActivity;
import com.rentevel.medicalhub.searchAndBuyMedicine.AttachPrescriptionActivity;
import com.rentevel.medicalhub.searchAndBuyMedicine.MedicineCartActivity;
import com.rentevel.medicalhub.searchAndBuyMedicine.SearchAndBuyMedicineActivity;
import com.rentevel.medicalhub.searchAndBuyMedicine.ShippingAddressListActivity;
import com.rentevel.medicalhub.searchAndBuyMedicine.ViewMedicineDetailsActivity;
import com.rentevel.medicalhub.searchAndBuyMedicine.models.medicineCart.MedicineCart;
import com.rentevel.medicalhub.userActivities.models.userDetails.UserDetail;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Search, medicine and product details, OTC and wellness, cart, ask a pharmacist. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest extends AppTest {

    /**
     * Id of the user registered in login; addToCart and serverCart use it to reach this test's
     * cart.
     */
    private String uid;

    @Before
    public void login() throws Exception {
        // A ten-digit mobile between 9000000000 and 9999999998; a remainder of 123 gives
        // 9000000123. The email is built from it, so each registration normally uses a new mobile
        // and email.
        String mobile = String.valueOf(9000000000L + System.nanoTime() % 999999999L);
        // Form fields are sent as plain-text multipart parts, and the first user in the reply
        // supplies the id, name and email.
        UserDetail u = RetrofitBuilder.getInstance().getRetrofit().registerUserWithDetails(part("15"), part("Asha Rao"),
                part("asha" + mobile + "@mail.in"), part(mobile), part("secret1"), part("NA")).execute().body().getUserDetails().get(0);
        uid = u.getUserId();
        // Key and value pairs that the loop below stores two at a time; they mark the user as
        // logged in with an address and hold the profile that the pharmacist message later
        // carries.
        String[] sp = {"LOGIN_STATUS", "SP_TRUE", "USER_ADDRESS", "SP_TRUE", "USER_ID", uid, "USER_NAME", u.getName(),
                "USER_EMAIL", u.getEmail(), "USER_MOBILE", mobile};
        for (int i = 0; i < sp.length; i += 2) SP.savePreferences(context(), sp[i], sp[i + 1]);
    }

    @Test
    public void searchListsMatchesAndOpensTheirDetails() {
        SearchAndBuyMedicineActivity s = launch(new Intent(context(), SearchAndBuyMedicineActivity.class));
        EditText et = s.findViewById(R.id.etMedicineName);
        RecyclerView rv = s.findViewById(R.id.rvMedicineSearchList);
        // A term with no match shows "No Medicine Found"; a matching term lists medicines and OTC
        // products together, in the server's order.
        et.setText("zq");
        assertTrue(waitUntil(() -> text(s, R.id.txtSearchResult).equals("No Medicine Found")));
        et.setText("ce");
        assertTrue(waitUntil(() -> text(s, R.id.txtSearchResult).equals("Search Result")));
        assertEquals(List.of("Cetrizol 10", "Aloe Fresh Face Wash", "Pure Aloe Face Wash", "C-Boost Effervescent"), names(rv, R.id.txtMedicineName));
        // A single letter hides the list and clears the result label instead of searching.
        et.setText("c");
        assertEquals(View.GONE, rv.getVisibility());
        assertEquals("", text(s, R.id.txtSearchResult));
        et.setText("ce");
        assertTrue(waitUntil(() -> rv.getVisibility() == View.VISIBLE));
        // Medicine rows open the medicine details screen and product rows open the product details
        // screen, each with its own id as medicine_id.
        click(row(rv, 0).findViewById(R.id.llMedicineList));
        assertOpened(s, ViewMedicineDetailsActivity.class, "medicine_id", "5");
        click(row(rv, 1).findViewById(R.id.llMedicineList));
        assertOpened(s, ViewCategoryProductDetailsActivity.class, "medicine_id", "101");
    }

    @Test
    public void medicineDetailsSubstituteQuantityAndAddToCart() {
        // Pyrexon 500, id 1, needs no prescription and shows a discount price of 27.
        Activity d = details(ViewMedicineDetailsActivity.class, "1", "Pyrexon 500");
        assertEquals("Paracetamol 500mg", text(d, R.id.txtComposition));
        assertEquals("\u20B9 27", text(d, R.id.txtDiscountPrice));
        assertEquals(View.GONE, d.findViewById(R.id.llPrescriptionRequired).getVisibility());
        // After switching to Feverend 500 each unit costs 22.5, so 1, 100 and 3 units give 22.5,
        // 2250.0 and 67.5.
        substituteTo(d, "Feverend 500");
        assertQuantityRules(d, "Total\n\u20B9 22.5", "Total\n\u20B9 2250.0", "Total\n\u20B9 67.5");
        // Adding to the cart posts the substitute's id 2 with quantity 3 and type g, opens the
        // cart and finishes the details screen.
        click(d.findViewById(R.id.llAddToCart));
        assertOpened(d, MedicineCartActivity.class, null, null);
        assertEquals(List.of("2:3:g"), serverCart());
        assertTrue(d.isFinishing());
    }

    @Test
    public void productDetailsAddTheShownSubstituteToCart() {
        Activity d = details(ViewCategoryProductDetailsActivity.class, "101", "Aloe Fresh Face Wash");
        assertEquals("Aloe Vera Gel", text(d, R.id.txtComposition));
        // Pure Aloe Face Wash costs 119.0 a unit, giving 119.0, 11900.0 and 357.0 for 1, 100 and 3
        // units; it goes into the cart as id 102 with type c.
        substituteTo(d, "Pure Aloe Face Wash");
        assertQuantityRules(d, "Total\n\u20B9 119.0", "Total\n\u20B9 11900.0", "Total\n\u20B9 357.0");
        click(d.findViewById(R.id.llAddToCart));
        assertOpened(d, MedicineCartActivity.class, null, null);
        assertEquals(List.of("102:3:c"), serverCart());
    }

    @Test
    public void otcCategoriesListProductsAndOpenDetails() {
        OTCandWellnessCategoryActivity o = launch(new Intent(context(), OTCandWellnessCategoryActivity.class));
        RecyclerView rv = o.findViewById(R.id.rvCategoryList);
        assertTrue(waitUntil(() -> rv.getAdapter() != null));
        assertEquals(List.of("Personal Care", "Vitamins & Supplements", "Baby Care"), names(rv, R.id.txtCategoryName));
        // The second category opens its product list with cate_id "2" and its name as the title;
        // the third product there opens details for id 105.
        click(row(rv, 1).findViewById(R.id.llCategory));
        CategoryDetailsListActivity c = launch(assertOpened(o, CategoryDetailsListActivity.class, "cate_id", "2"));
        assertEquals("Vitamins & Supplements", text(c, R.id.txtAppName));
        RecyclerView products = c.findViewById(R.id.rvCategoryDetailsList);
        assertTrue(waitUntil(() -> products.getAdapter() != null));
        assertEquals(List.of("Vitamin C 500 Chewable", "C-Boost Effervescent", "Multivit Daily"), names(products, R.id.txtProductName));
        click(row(products, 2).findViewById(R.id.llCategory));
        assertOpened(c, ViewCategoryProductDetailsActivity.class, "medicine_id", "105");
    }

    @Test
    public void otcErrorPanelsOfferRetry() {
        // Offline, the category screen shows the no-connection panel, and retry keeps showing it
        // until the network returns; the next retry loads all three categories and hides the
        // panel.
        setOnline(false);
        OTCandWellnessCategoryActivity o = launch(new Intent(context(), OTCandWellnessCategoryActivity.class));
        String offline = o.getString(R.string.str_no_internet_connection_found);
        assertErrorPanel(o, offline);
        click(o.findViewById(R.id.btnError));
        assertErrorPanel(o, offline);
        setOnline(true);
        click(o.findViewById(R.id.btnError));
        RecyclerView rv = o.findViewById(R.id.rvCategoryList);
        assertTrue(waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 3));
        assertEquals(View.GONE, o.findViewById(R.id.llError).getVisibility());

        // An unknown category id gives the "No product found." panel, and a retry while offline
        // switches the message to the no-connection text.
        CategoryDetailsListActivity c = launch(new Intent(context(), CategoryDetailsListActivity.class)
                .putExtra("cate_id", "99").putExtra("cate_name", "Gone"));
        assertTrue(waitUntil(() -> c.findViewById(R.id.llError).getVisibility() == View.VISIBLE));
        assertErrorPanel(c, "No product found.");
        setOnline(false);
        click(c.findViewById(R.id.btnError));
        assertErrorPanel(c, offline);
    }

    @Test
    public void cartListsRemovesAndChecksOut() throws Exception {
        // Three lines: Pyrexon qty 2, Amoxicure qty 1 and Vitamin C 500 Chewable qty 1; the total
        // 243.0 is 54 + 108 + 81, since removing Amoxicure leaves 135.0.
        addToCart("1", "2", "g");
        addToCart("3", "1", "g");
        addToCart("103", "1", "c");
        MedicineCartActivity c = launch(new Intent(context(), MedicineCartActivity.class));
        RecyclerView rv = c.findViewById(R.id.rvMedicineCart);
        TextView total = ((View) c.findViewById(R.id.llCheckoutCart).getParent()).findViewById(R.id.txtProductTotal);
        assertTrue(waitUntil(() -> total.getText().toString().equals("Total\n\u20B9 243.0")));
        assertEquals(List.of("Pyrexon 500", "Amoxicure 500", "Vitamin C 500 Chewable"), names(rv, R.id.txtProductName));
        // The cart is also kept in Hawk, and CART_TOTAL holds the number of lines (3), not the
        // summed quantity (4).
        assertEquals(3, Hawk.<List<MedicineCart>>get("ARG_OFFLINE_USER_CART").size());
        assertEquals("3", SP.getPreferences(context(), "CART_TOTAL"));
        // With Amoxicure in the cart, checkout goes to prescription attachment; once it is
        // removed, checkout goes to the shipping address list.
        click(c.findViewById(R.id.llCheckoutCart));
        assertOpened(c, AttachPrescriptionActivity.class, null, null);

        click(row(rv, 1).findViewById(R.id.imgRemove));
        assertTrue(waitUntil(() -> total.getText().toString().equals("Total\n\u20B9 135.0")));
        assertEquals(List.of("1:2:g", "103:1:c"), serverCart());
        assertEquals(List.of("Pyrexon 500", "Vitamin C 500 Chewable"), names(rv, R.id.txtProductName));
        assertEquals("2", SP.getPreferences(context(), "CART_TOTAL"));
        click(c.findViewById(R.id.llCheckoutCart));
        assertOpened(c, ShippingAddressListActivity.class, null, null);

        // Removes the remaining rows from the top; n is a final copy of left for the lambda, and
        // each pass waits until both the server cart and the adapter hold that many lines.
        for (int left = 1; left >= 0; left--) {
            int n = left;
            click(row(rv, 0).findViewById(R.id.imgRemove));
            assertTrue(waitUntil(() -> serverCart().size() == n && rv.getAdapter().getItemCount() == n));
        }
        // An empty cart shows its panel and CART_TOTAL "0", and the panel's button starts the
        // search screen and then the dashboard, in that order.
        assertEquals("Cart is empty", text(c, R.id.txtError));
        assertEquals("0", SP.getPreferences(context(), "CART_TOTAL"));
        click(c.findViewById(R.id.btnError));
        assertOpened(c, SearchAndBuyMedicineActivity.class, null, null);
        assertOpened(c, Dashboard.class, null, null);
    }

    @Test
    public void askPharmacistSendsTheQuestion() {
        // From the dashboard the screen opens with only an app_name title; from product details it
        // gets the product as medicine_name.
        Dashboard dash = launch(new Intent(context(), Dashboard.class));
        click(dash.findViewById(R.id.llSupportAndAskQuestion));
        AskPharmacistActivity support = launch(assertOpened(dash, AskPharmacistActivity.class, "app_name", "Support & Ask Question"));
        assertEquals("Support & Ask Question", support.getSupportActionBar().getTitle().toString());

        Activity d = details(ViewCategoryProductDetailsActivity.class, "101", "Aloe Fresh Face Wash");
        click(d.findViewById(R.id.btnAskPharmacist));
        AskPharmacistActivity a = launch(assertOpened(d, AskPharmacistActivity.class, "medicine_name", "Aloe Fresh Face Wash"));
        // Message count before submitting, so the test can check that exactly one message is
        // added.
        int sent = server.messages.size();
        click(a.findViewById(R.id.btnSubmitQuestion));
        // An empty question sets an error on the input layout.
        assertEquals("Please enter valid question.", ((TextInputLayout) a.findViewById(R.id.tilQuestion)).getError().toString());
        ((EditText) a.findViewById(R.id.etQuestion)).setText("Is it safe for dry skin?");
        click(a.findViewById(R.id.btnSubmitQuestion));
        // A successful send shows an alert dialog; the last server message holds the kind, the
        // product, the question and the saved profile's name, mobile and email, and the screen
        // closes only when the dialog's positive button is pressed.
        assertTrue(waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()));
        Map<String, String> m = server.messages.get(server.messages.size() - 1);
        assertEquals(sent + 1, server.messages.size());
        assertEquals(List.of("pharmacist", "Aloe Fresh Face Wash", "Is it safe for dry skin?", "Asha Rao", SP.getPreferences(context(), "USER_MOBILE"),
                SP.getPreferences(context(), "USER_EMAIL")), List.of(m.get("kind"), m.get("medicine_name"), m.get("question"), m.get("name"), m.get("mobile"), m.get("email")));
        assertFalse(a.isFinishing());
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(a.isFinishing());
    }

    @Test
    public void searchShowsNoReplyForAnOlderTerm() throws Exception {
        SearchAndBuyMedicineActivity s = launch(new Intent(context(), SearchAndBuyMedicineActivity.class));
        EditText et = s.findViewById(R.id.etMedicineName);
        // Types amox and drains the looper inside a block synchronized on the server, the same
        // monitor serverCart takes.
        synchronized (server) {
            et.setText("amox");
            shadowOf(Looper.getMainLooper()).idle();
        }
        // the reply for "amox" reaches the main looper, which has not run it yet
        for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).isIdle(); i++) Thread.sleep(20);
        // The new term is typed before the queued amox reply runs; draining the looper then runs
        // that reply, and the label must stay empty because the reply belongs to the older term.
        synchronized (server) {
            et.setText("pyre");
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("", text(s, R.id.txtSearchResult));
        }
        RecyclerView rv = s.findViewById(R.id.rvMedicineSearchList);
        // Only the pyre reply fills the list, with Pyrexon 500 alone.
        assertTrue(waitUntil(() -> rv.getVisibility() == View.VISIBLE));
        assertEquals(List.of("Pyrexon 500"), names(rv, R.id.txtMedicineName));
    }

    @Test
    public void substituteKeepsTheQuantityInItsTotalAndShowsItsOwnBanner() {
        // Marks product 101 as needing a prescription on the server and restores "No" in finally,
        // so later tests that open the same product see the original value.
        Map<String, String> aloe = server.items.get("101");
        aloe.put("prescription_need", "Yes");
        try {
            Activity p = details(ViewCategoryProductDetailsActivity.class, "101", "Aloe Fresh Face Wash");
            assertEquals(View.VISIBLE, p.findViewById(R.id.llPrescriptionRequired).getVisibility());
            // Two plus clicks raise the quantity to 3; after the switch the quantity stays 3, the
            // total becomes 3 × 119.0 = 357.0, and the banner follows the substitute, which needs
            // no prescription.
            click(p.findViewById(R.id.imgPlusQuantity));
            click(p.findViewById(R.id.imgPlusQuantity));
            substituteTo(p, "Pure Aloe Face Wash");
            assertEquals("3 Total\n\u20B9 357.0", text(p, R.id.txtQuantity) + " " + text(p, R.id.txtProductTotal));
            assertEquals(View.GONE, p.findViewById(R.id.llPrescriptionRequired).getVisibility());
        } finally {
            aloe.put("prescription_need", "No");
        }
        Activity m = details(ViewMedicineDetailsActivity.class, "1", "Pyrexon 500");
        // The same holds for a medicine: 3 × 22.5 = 67.5 for Feverend 500.
        click(m.findViewById(R.id.imgPlusQuantity));
        click(m.findViewById(R.id.imgPlusQuantity));
        substituteTo(m, "Feverend 500");
        assertEquals("3 Total\n\u20B9 67.5", text(m, R.id.txtQuantity) + " " + text(m, R.id.txtProductTotal));
    }

    @Test
    public void cartClosedWhileLoadingClosesItsSpinner() {
        // Creates the cart screen and runs the destroy check inside a block synchronized on the
        // server, so the check finishes before the test releases the server.
        synchronized (server) {
            ActivityController<MedicineCartActivity> c = Robolectric.buildActivity(MedicineCartActivity.class).setup();
            assertDestroyClosesSpinner(c);
        }
    }

    private Activity details(Class<? extends AppCompatActivity> type, String id, String name) {
        // Waits until the product name shows and exactly one substitute is reported, then checks
        // that the toolbar title uses the name passed in.
        Activity d = launch(new Intent(context(), type).putExtra("medicine_id", id).putExtra("medicine_name", name));
        assertTrue(waitUntil(() -> text(d, R.id.txtProductName).equals(name) && text(d, R.id.txtTotalSubstitutes).equals("1 Matches Found")));
        assertEquals(name, text(d, R.id.txtAppName));
        return d;
    }

    /**
     * Expects a single substitute with the given name, taps it and waits until the screen reloads
     * for that product with its own single substitute.
     */
    private void substituteTo(Activity d, String name) {
        RecyclerView rv = d.findViewById(R.id.rvSubstituteList);
        assertEquals(List.of(name), names(rv, R.id.txtProductName));
        click(row(rv, 0).findViewById(R.id.llSubstituteView));
        assertTrue(waitUntil(() -> text(d, R.id.txtProductName).equals(name) && text(d, R.id.txtTotalSubstitutes).equals("1 Matches Found")));
    }

    /** Minus stops at 1, plus at 100, each step showing quantity times the discount price; ends at 3. */
    private void assertQuantityRules(Activity d, String one, String hundred, String three) {
        // The screen opens at quantity 1, so the first minus click leaves it at 1.
        click(d.findViewById(R.id.imgMinusQuantity));
        assertEquals("1", text(d, R.id.txtQuantity));
        assertEquals(one, text(d, R.id.txtProductTotal));
        // 120 plus clicks go past the cap and leave 100; the 97 minus clicks below then bring it
        // down to 3.
        for (int i = 0; i < 120; i++) click(d.findViewById(R.id.imgPlusQuantity));
        assertEquals("100", text(d, R.id.txtQuantity));
        assertEquals(hundred, text(d, R.id.txtProductTotal));
        for (int i = 0; i < 97; i++) click(d.findViewById(R.id.imgMinusQuantity));
        assertEquals("3", text(d, R.id.txtQuantity));
        assertEquals(three, text(d, R.id.txtProductTotal));
    }

    /**
     * Checks that the error panel is visible with the given message and a button labelled retry.
     */
    private void assertErrorPanel(Activity a, String message) {
        assertEquals(View.VISIBLE, a.findViewById(R.id.llError).getVisibility());
        assertEquals(message, text(a, R.id.txtError));
        assertEquals("retry", text(a, R.id.btnError));
    }

    /**
     * Waits for the next activity started from the given one and checks its class and, when key is
     * not null, one string extra; returns the intent so the caller can launch it.
     */
    private static Intent assertOpened(Activity from, Class<?> type, String key, String value) {
        Intent next = waitForStarted(from);
        assertEquals(type.getName(), next.getComponent().getClassName());
        if (key != null) assertEquals(value, next.getStringExtra(key));
        return next;
    }

    private void addToCart(String id, String qty, String type) throws Exception {
        // Adds a line straight through the API, with no screen involved; the reply body is closed
        // because only the server's cart matters here.
        RetrofitBuilder.getInstance().getRetrofit().addMedicineToCartOnline(part("15"), part(uid), part(id), part(qty), part(type)).execute().body().close();
    }

    /** The server's cart for the user as medicine_id:qty:medicine_type. */
    private List<String> serverCart() {
        // Reads under the server's monitor and formats each line as id:qty:type; a user with no
        // cart gives an empty list.
        synchronized (server) {
            return server.carts.getOrDefault(uid, List.of()).stream()
                    .map(l -> l.get("medicine_id") + ":" + l.get("qty") + ":" + l.get("medicine_type")).collect(Collectors.toList());
        }
    }

    private static void setOnline(boolean on) {
        // Online sets a connected Wi-Fi network as active, and offline sets no active network at
        // all.
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** ButterKnife's click listeners ignore a click until the main looper runs once after the last one. */
    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RequestBody part(String value) {
        // Plain-text multipart part for the Retrofit form fields.
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static View row(RecyclerView rv, int position) {
        // Lays the list out 6000 pixels tall so every row the tests touch has a view holder;
        // findViewHolderForAdapterPosition returns null for a row that was not laid out.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 6000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> names(RecyclerView rv, int id) {
        // One text per adapter item, in adapter order, each read from a freshly laid-out row.
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) names.add(((TextView) row(rv, i).findViewById(id)).getText().toString());
        return names;
    }
}
