/*
 * Drives the order screens under Robolectric against the HTTP server the base class provides,
 * checking both what the screens show and what the server recorded. Each test starts from a
 * freshly registered user: logIn saves that user's id, name, email and mobile to preferences.
 * Helpers then seed addresses and cart lines straight over HTTP, so a test begins on the screen it
 * checks. Screen helpers chain activities by tapping a view, waiting for the started intent and
 * launching it. Gallery or camera results are fed back by hand, and the upload service is run to
 * completion so the kept prescription files can be checked on the server.
 */
package com.rentevel.medicalhub;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;
import com.rentevel.medicalhub.generalHelper.SP;
import com.rentevel.medicalhub.prescriptionOrder.CheckoutPrescriptionActivity;
import com.rentevel.medicalhub.prescriptionOrder.OrderWithPrescriptionActivity;
import com.rentevel.medicalhub.searchAndBuyMedicine.AddUserShippingAddressActivity;
import com.rentevel.medicalhub.searchAndBuyMedicine.AttachPrescriptionActivity;
import com.rentevel.medicalhub.searchAndBuyMedicine.CheckoutCartActivity;
import com.rentevel.medicalhub.searchAndBuyMedicine.MedicineCartActivity;
import com.rentevel.medicalhub.searchAndBuyMedicine.OrderDetailsActivity;
import com.rentevel.medicalhub.searchAndBuyMedicine.OrderListActivity;
import com.rentevel.medicalhub.searchAndBuyMedicine.PaymentActivity;
import com.rentevel.medicalhub.searchAndBuyMedicine.SearchAndBuyMedicineActivity;
import com.rentevel.medicalhub.searchAndBuyMedicine.ShippingAddressListActivity;
import com.rentevel.medicalhub.searchAndBuyMedicine.models.attachPrescription.AttachPrescriptionInfo;
import com.rentevel.medicalhub.services.UploadPrescriptionService;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Checkout, payment, orders and orders by prescription, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest extends AppTest {
    /**
     * Bytes written as the content of every picked or captured image file, so each upload has a
     * non-zero size for assertKept to check.
     */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");
    /**
     * One client shared by every post call across all tests.
     */
    private static final OkHttpClient http = new OkHttpClient();

    /**
     * Set anew by logIn before each test; the helpers read them to tie addresses, carts and orders
     * to this user.
     */
    private String uid, mobile;

    @Before
    public void logIn() throws Exception {
        // n lies in 0 to 999,999,999 when nanoTime is non-negative, so the mobile falls between
        // 9000000000 and 9999999999. The mobile and the email therefore differ from run to run.
        long n = System.nanoTime() % 1000000000L;
        mobile = String.valueOf(9000000000L + n);
        String email = "asha" + n + "@example.com";
        JsonObject u = post("register_user", "medical_id", "15", "name", "Asha Rao", "email", email, "mobile", mobile,
                "password", "secret1", "device_id", "NA");
        // The new user's id comes from the first element of the user_details array in the
        // register_user reply.
        uid = u.getAsJsonArray("user_details").get(0).getAsJsonObject().get("user_id").getAsString();
        // Alternating key and value pairs, saved in order by the loop below, so the app opens as a
        // logged-in user who already has an address.
        String[] sp = {"LOGIN_STATUS", "SP_TRUE", "USER_ADDRESS", "SP_TRUE", "USER_ID", uid, "USER_NAME", "Asha Rao",
                "USER_EMAIL", email, "USER_MOBILE", mobile};
        for (int i = 0; i < sp.length; i += 2) SP.savePreferences(context(), sp[i], sp[i + 1]);
        // Grants storage and camera up front so image picking needs no prompt; the permission
        // tests deny these again themselves.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /**
     * Posts a form to the endpoint under "medical/" and parses the reply body as a JSON object. kv
     * must hold key and value pairs: an odd count makes kv[i + 1] throw.
     */
    private static JsonObject post(String endpoint, String... kv) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < kv.length; i += 2) form.add(kv[i], kv[i + 1]);
        Request request = new Request.Builder().url(server.baseUrl() + "medical/" + endpoint).post(form.build()).build();
        // try-with-resources closes the response once its body has been read into a string.
        try (okhttp3.Response r = http.newCall(request).execute()) {
            return new Gson().fromJson(r.body().string(), JsonObject.class);
        }
    }

    /**
     * Saves an address for this user with the given type and returns the id the server assigned,
     * which the tests compare against intent extras and stored orders.
     */
    private String address(String type) throws Exception {
        return post("user_address", "medical_id", "15", "user_id", uid, "name", "Asha Rao", "mobile", mobile, "street", "12 Lake Road",
                "landmark", "Near City Park", "city", "Pune", "state", "Maharashtra", "pincode", "411001", "address_type", type)
                .get("user_address_id").getAsString();
    }

    /**
     * Adds one server cart line per medicine id and quantity pair; for example, cart("3", "1",
     * "1", "1") posts two lines.
     */
    private void cart(String... idQty) throws Exception {
        for (int i = 0; i < idQty.length; i += 2)
            post("tmp_user_cart_data", "medical_id", "15", "user_id", uid, "medicine_id", idQty[i], "qty", idQty[i + 1]);
    }

    /** An order of one Amoxicure 500 (prescription needed) placed on the stand-in; answers its id. */
    private String order() throws Exception {
        // The order is placed directly over HTTP, bypassing the checkout screens, so list and
        // detail tests start with one ready order.
        String addressId = address("Home");
        cart("3", "1");
        return post("order_place", "medical_id", "15", "user_id", uid, "address_id", addressId).get("order_id").getAsString();
    }

    /** The user's first order on the stand-in, once there is one. */
    private Map<String, String> placed() {
        // Waits for an order carrying this user's id to appear, since the UI places it
        // asynchronously; the second stream then picks the first such order.
        assertTrue(waitUntil(() -> server.orders.values().stream().anyMatch(x -> uid.equals(x.get("user_id")))));
        return server.orders.values().stream().filter(x -> uid.equals(x.get("user_id"))).findFirst().get();
    }

    private static <T extends Activity> T open(Class<T> type) {
        return launch(new Intent(context(), type));
    }

    /**
     * Throws ClassCastException if the id is not a TextView.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /**
     * Waits until the list has laid out at least one row, so the callers' getChildAt(0) returns a
     * row.
     */
    private static RecyclerView rows(Activity a, int id) {
        RecyclerView rv = a.findViewById(id);
        assertTrue(waitUntil(() -> rv.getChildCount() > 0));
        return rv;
    }

    /**
     * Returns an empty list when Hawk holds no attached images; otherwise returns the image paths
     * in stored order, for comparison with the paths addImage returned.
     */
    private List<String> storedImages() {
        List<AttachPrescriptionInfo> l = Hawk.contains("ARG_ATTACH_PRESCRIPTION_IMAGE") ? Hawk.get("ARG_ATTACH_PRESCRIPTION_IMAGE") : new ArrayList<>();
        return l.stream().map(AttachPrescriptionInfo::getImageURL).collect(Collectors.toList());
    }

    /** Taps add and picks Gallery (a photo already in the MediaStore) or Camera (which writes the row the app made). */
    private String addImage(Activity screen, boolean camera) throws Exception {
        // Item 0 of the chooser dialog is gallery and item 1 is camera.
        tap(screen.findViewById(R.id.llAddPrescription));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(camera ? 1 : 0);
        IntentForResult pick = forResult(screen);
        ContentValues photo = new ContentValues();
        photo.put(MediaStore.Images.Media.TITLE, "rx");
        // For camera the app supplied its own output row in EXTRA_OUTPUT; for gallery the test
        // inserts a titled row into the MediaStore to stand for the picked photo.
        Uri uri = camera ? pick.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)
                : screen.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photo);
        Path file;
        // The DATA column gives the file path behind the row, which is then created and written so
        // the app finds a real file there.
        try (Cursor row = screen.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            row.moveToFirst();
            file = Paths.get(row.getString(0));
        }
        Files.createDirectories(file.getParent());
        Files.write(file, PNG);
        // A camera result carries no data intent because the app already holds the output row; a
        // gallery result names the picked row as its data.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, camera ? null : new Intent().setData(uri));
        return file.toString();
    }

    /** A tap, then the main looper runs what it posted (ButterKnife re-enables clicks that way). */
    private static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screens the activity started, in the order it started them. */
    private static List<String> started(Activity a) {
        List<String> names = new ArrayList<>();
        // The shadow hands back the newest start first, so inserting at index 0 restores start
        // order. This also drains the queue, so each later check sees only new starts.
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) names.add(0, i.getComponent().getShortClassName());
        return names;
    }

    /** The next activity started for a result; it leaves the plain started-activity queue too. */
    private static IntentForResult forResult(Activity a) {
        // The same intent also sits in the plain started-activity queue; taking it out here keeps
        // a later null check or started() from seeing it again.
        IntentForResult next = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(next.intent, shadowOf(a).getNextStartedActivity());
        return next;
    }

    /**
     * Accepts the confirmation dialog shown last, such as the one before an order is placed.
     */
    private static void confirmDialog() {
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Runs the upload service the screen started, until it stops itself. */
    private static void runUpload(Activity from) {
        // getNextStartedService returns null if the screen started nothing, and the next line then
        // fails.
        Intent started = shadowOf(from).getNextStartedService();
        assertEquals(UploadPrescriptionService.class.getName(), started.getComponent().getClassName());
        // Runs the service with the screen's own intent, using flags 0 and start id 1.
        Robolectric.buildService(UploadPrescriptionService.class).withIntent(started).create().startCommand(0, 1);
        // The upload counts as finished only when the application records a stop for that same
        // service component.
        assertTrue(waitUntil(() -> {
            Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
            return stopped != null && stopped.getComponent().equals(started.getComponent());
        }));
    }

    /**
     * Checks that the server kept exactly count prescription records for the order and that each
     * one's uploaded file is non-empty.
     */
    private static void assertKept(String orderId, int count) throws Exception {
        List<Map<String, String>> kept = server.orderPrescriptions.get(orderId);
        assertEquals(count, kept.size());
        for (Map<String, String> p : kept) assertTrue(Files.size(server.uploads.get(p.get("prescription_image"))) > 0);
    }

    /** The cart screen loads the server's cart; its checkout opens the next screen. */
    private static <T extends Activity> T checkoutFromCart() {
        MedicineCartActivity cartScreen = open(MedicineCartActivity.class);
        // The cart screen stores the loaded cart in Hawk under this key, so its presence shows
        // that the server's cart has arrived.
        assertTrue(waitUntil(() -> Hawk.contains("ARG_OFFLINE_USER_CART")));
        tap(cartScreen.findViewById(R.id.llCheckoutCart));
        // The screen started depends on the cart. When a line needs a prescription it is the
        // attach screen; otherwise it is the address list, and the caller's T must match.
        return launch(waitForStarted(cartScreen));
    }

    /** Cart, attach screen with gallery images (none: no prescription needed), address list, first address: the checkout screen. */
    private CheckoutCartActivity checkout(int imageCount) throws Exception {
        Activity next = checkoutFromCart();
        // A count of zero assumes the cart needs no prescription, so checkoutFromCart already
        // landed on the address list.
        if (imageCount > 0) {
            for (int i = 0; i < imageCount; i++) addImage(next, false);
            tap(next.findViewById(R.id.llContinueWithPrescription));
            next = launch(waitForStarted(next));
        }
        // Continues with the first address row, which opens the checkout screen.
        tap(rows(next, R.id.rvShippingAddressList).getChildAt(0).findViewById(R.id.llContinueWithAddress));
        return launch(waitForStarted(next));
    }

    /**
     * Taps place order on the checkout screen, then waits until the payment screen shows a wallet
     * amount, which shows its server data has loaded.
     */
    private PaymentActivity payment(int imageCount) throws Exception {
        CheckoutCartActivity checkout = checkout(imageCount);
        tap(checkout.findViewById(R.id.llPlaceOrder));
        PaymentActivity pay = launch(waitForStarted(checkout));
        assertTrue(waitUntil(() -> text(pay, R.id.txtWalletAmount).length() > 0));
        return pay;
    }

    /**
     * Clears the status text before tapping verify, so the wait below sees the answer to this code
     * and not one left from an earlier coupon.
     */
    private static void applyCoupon(PaymentActivity pay, String code) {
        ((EditText) pay.findViewById(R.id.etPromocode)).setText(code);
        ((TextView) pay.findViewById(R.id.txtCouponStatus)).setText("");
        tap(pay.findViewById(R.id.btnVerifyPromocode));
        assertTrue(waitUntil(() -> text(pay, R.id.txtCouponStatus).length() > 0));
    }

    @Test
    public void attachPrescriptionKeepsUpToFourImages() throws Exception {
        // Medicine 3 needs a prescription, so checkout opens the attach screen.
        cart("3", "1");
        AttachPrescriptionActivity attach = checkoutFromCart();
        tap(attach.findViewById(R.id.llContinueWithPrescription));
        // Continuing with no image only shows a toast and starts no screen.
        assertEquals("Please attach atleast 1 prescription.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(attach).getNextStartedActivity());
        List<String> paths = new ArrayList<>();
        // The first three images come from the gallery and the fourth from the camera (i == 3),
        // covering both result paths.
        for (int i = 0; i < 4; i++) paths.add(addImage(attach, i == 3));
        assertEquals(paths, storedImages());
        tap(attach.findViewById(R.id.llAddPrescription));
        // A fifth add is refused once four images are stored.
        assertEquals("Sorry, You have already selected a total of 4 prescriptions.", ShadowToast.getTextOfLatestToast());
        // Removing the first row drops paths[0]; the other three keep their order in Hawk.
        tap(rows(attach, R.id.rvPrescriptionList).getChildAt(0).findViewById(R.id.imgRemovePrescription));
        assertEquals(paths.subList(1, 4), storedImages());
        tap(attach.findViewById(R.id.llContinueWithPrescription));
        assertEquals(ShippingAddressListActivity.class.getName(), waitForStarted(attach).getComponent().getClassName());
    }

    @Test
    public void shippingAddressesAreAddedAndChosen() throws Exception {
        ShippingAddressListActivity list = open(ShippingAddressListActivity.class);
        assertTrue(waitUntil(() -> "No Address Found".equals(text(list, R.id.txtError))));
        tap(list.findViewById(R.id.btnError));
        // The empty list's button starts the add screen for a result with request code 204.
        IntentForResult addIntent = forResult(list);
        assertEquals(204, addIntent.requestCode);
        AddUserShippingAddressActivity add = launch(addIntent.intent);
        tap(add.findViewById(R.id.btnAddAddress));
        assertEquals("Street Address can't be empty.", ((TextInputLayout) add.findViewById(R.id.tilStreet)).getError());
        int[] ids = {R.id.etStreet, R.id.etLandmark, R.id.etCity, R.id.etState, R.id.etPincode};
        // The pincode "4110" has four digits, so the second save is rejected for length, not
        // emptiness.
        String[] values = {"12 Lake Road", "Near City Park", "Pune", "Maharashtra", "4110"};
        for (int i = 0; i < ids.length; i++) ((EditText) add.findViewById(ids[i])).setText(values[i]);
        tap(add.findViewById(R.id.btnAddAddress));
        assertEquals("Enter 6 digit valid pincode.", ((TextInputLayout) add.findViewById(R.id.tilPincode)).getError());
        ((EditText) add.findViewById(R.id.etPincode)).setText("411001");
        tap(add.findViewById(R.id.rbWork));
        tap(add.findViewById(R.id.btnAddAddress));
        // A valid save finishes the add screen, and the server then holds a Work address with the
        // user's name.
        assertTrue(waitUntil(add::isFinishing));
        Map<String, String> saved = server.addresses.values().stream().filter(a -> uid.equals(a.get("user_id"))).findFirst().get();
        assertEquals("Work", saved.get("address_type"));
        assertEquals("Asha Rao 411001", saved.get("name") + " " + saved.get("pincode"));
        // Robolectric does not route results between activities, so the add screen's result is
        // handed back to the list by hand, making it reload and show the new row.
        shadowOf(list).receiveResult(addIntent.intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        View row = rows(list, R.id.rvShippingAddressList).getChildAt(0);
        // The list shows the address type in capitals, so Work appears as WORK.
        assertEquals("WORK", text(row, R.id.txtAddressType));
        assertEquals("12 Lake Road, Near City Park", text(row, R.id.txtStreetLandmark));
        tap(row.findViewById(R.id.llContinueWithAddress));
        Intent checkout = shadowOf(list).getNextStartedActivity();
        assertEquals(CheckoutCartActivity.class.getName(), checkout.getComponent().getClassName());
        // Continuing with an address passes its server id to checkout as the addressId extra.
        assertEquals(saved.get("user_address_id"), checkout.getStringExtra("addressId"));

        // Opened with the only_address_list extra, the list is for viewing only: continuing with
        // an address starts no screen.
        Activity drawerList = launch(new Intent(context(), ShippingAddressListActivity.class).putExtra("only_address_list", "only_address_list"));
        tap(rows(drawerList, R.id.rvShippingAddressList).getChildAt(0).findViewById(R.id.llContinueWithAddress));
        assertNull(shadowOf(drawerList).getNextStartedActivity());
    }

    @Test
    public void checkoutShowsCartPrescriptionsAndAddress() throws Exception {
        String addressId = address("Work");
        // Three lines of one unit each (medicines 3, 101 and 1) make up the 270.0 total checked
        // below.
        cart("3", "1", "101", "1", "1", "1");
        CheckoutCartActivity checkout = checkout(1);
        assertEquals(3, ((RecyclerView) checkout.findViewById(R.id.rvMedicineCart)).getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) checkout.findViewById(R.id.rvPrescriptionList)).getAdapter().getItemCount());
        // The total view is looked up inside the place-order button's parent layout and not from
        // the activity root.
        assertEquals("Total\n₹ 270.0", text((View) checkout.findViewById(R.id.llPlaceOrder).getParent(), R.id.txtProductTotal));
        // Joins the six address views to compare them in one assertion; the Work type is shown as
        // WORK.
        assertEquals("WORK Asha Rao " + mobile + " 12 Lake Road, Near City Park Pune, Maharashtra 411001",
                String.join(" ", text(checkout, R.id.txtAddressType), text(checkout, R.id.txtUserName), text(checkout, R.id.txtUserMobile),
                        text(checkout, R.id.txtStreetLandmark), text(checkout, R.id.txtCityState), text(checkout, R.id.txtPincode)));
        tap(checkout.findViewById(R.id.llPlaceOrder));
        Intent pay = waitForStarted(checkout);
        assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(addressId, pay.getStringExtra("addressId"));
    }

    @Test
    public void paymentTakesWalletAndCouponThenPlacesTheOrder() throws Exception {
        address("Home");
        cart("3", "1", "101", "1", "1", "1");
        PaymentActivity pay = payment(2);
        // The 100.0 wallet is taken off the 270.0 cart, leaving 170.0 to pay.
        assertEquals("₹ 100.0 ₹ 170.0", text(pay, R.id.txtWalletAmount) + " " + text(pay, R.id.txtPayableAmount));
        applyCoupon(pay, "BOGUS");
        // An unknown code leaves the payable amount unchanged at 170.0.
        assertEquals("Invalid Couponcode ₹ 170.0", text(pay, R.id.txtCouponStatus) + " " + text(pay, R.id.txtPayableAmount));
        // The lower-case code is accepted. Ten percent of the 270.0 cart gives a 27.0 discount,
        // and 170.0 minus 27.0 leaves 143.0.
        applyCoupon(pay, "health10");
        assertEquals("10% Discount Applied ₹ 27.0 ₹ 143.0", text(pay, R.id.txtCouponStatus) + " " + text(pay, R.id.txtCouponDiscount)
                + " " + text(pay, R.id.txtPayableAmount));
        // Tapping verify again while a coupon is applied removes it, resetting the discount label
        // and restoring 170.0.
        tap(pay.findViewById(R.id.btnVerifyPromocode));
        assertEquals("Apply Coupon ₹ 170.0", text(pay, R.id.txtCouponDiscount) + " " + text(pay, R.id.txtPayableAmount));
        applyCoupon(pay, "HEALTH10");

        // Places the order with the coupon re-applied in upper case, then accepts the
        // confirmation.
        tap(pay.findViewById(R.id.btnPlaceOrder));
        confirmDialog();
        assertTrue(waitUntil(() -> shadowOf(pay).peekNextStartedActivity() != null));
        // After placing the order, the payment screen starts the dashboard and then the order
        // list.
        assertEquals(List.of(".Dashboard", ".searchAndBuyMedicine.OrderListActivity"), started(pay));
        assertFalse(Hawk.contains("ARG_OFFLINE_USER_CART"));
        Map<String, String> o = placed();
        // Checks both the amounts the screen sent (cart, coupon, discount, wallet, payable) and
        // the totals the server kept, including that a prescription was required.
        assertEquals("270.0 HEALTH10 10 27.0 100 143.0 | 100 143 yes",
                String.join(" ", o.get("cart_total"), o.get("coupon_code"), o.get("discount"), o.get("discount_price"), o.get("wallet_price"),
                        o.get("pay_amount"), "|", o.get("wallet_used"), o.get("pay_total"), o.get("prescription_required")));
        assertEquals("Amoxicure 500 x1, Aloe Fresh Face Wash x1, Pyrexon 500 x1", server.orderLines.get(o.get("order_id")).stream()
                .map(l -> l.get("medicine_name") + " x" + l.get("qty")).collect(Collectors.joining(", ")));
        // Placing the order empties the user's server cart and spends the whole 100 wallet.
        assertTrue(server.carts.getOrDefault(uid, List.of()).isEmpty());
        assertEquals("0", server.users.get(uid).get("wallet"));

        // The payment screen starts the upload of the two attached images; once it finishes, Hawk
        // no longer holds them.
        runUpload(pay);
        assertKept(o.get("order_id"), 2);
        assertFalse(Hawk.contains("ARG_ATTACH_PRESCRIPTION_IMAGE"));
    }

    @Test
    public void orderListShowsTheServersOrders() throws Exception {
        OrderListActivity empty = open(OrderListActivity.class);
        // With no orders, the list shows an error whose button opens medicine search and finishes
        // the list.
        assertTrue(waitUntil(() -> "No Order Found".equals(text(empty, R.id.txtError))));
        tap(empty.findViewById(R.id.btnError));
        assertEquals(SearchAndBuyMedicineActivity.class.getName(), waitForStarted(empty).getComponent().getClassName());
        assertTrue(empty.isFinishing());

        String orderId = order();
        OrderListActivity list = open(OrderListActivity.class);
        View row = rows(list, R.id.rvOrderList).getChildAt(0);
        // The row shows the order id prefixed with ORD, the 108 total of one Amoxicure 500, and
        // the prescription still under verification.
        assertEquals("Order No: ORD" + orderId + " | ₹ 108 | Order Placed | Verification in progress", String.join(" | ", text(row, R.id.txtOrderNo),
                text(row, R.id.txtOrderTotal), text(row, R.id.txtOrderStatus), text(row, R.id.txtPrescriptionVerified)));
        tap(row.findViewById(R.id.llOrderView));
        // Opening a row starts the details screen for a result, with the order's id, prescription
        // flags and total as extras.
        IntentForResult details = forResult(list);
        assertEquals(OrderDetailsActivity.class.getName(), details.intent.getComponent().getClassName());
        assertEquals(orderId + " yes Pending 108", String.join(" ", details.intent.getStringExtra("order_id"),
                details.intent.getStringExtra("prescription_required"), details.intent.getStringExtra("prescription_status"),
                details.intent.getStringExtra("order_total")));
    }

    @Test
    public void orderDetailsTrackCancelReorderAndReattach() throws Exception {
        String orderId = order();
        // Moves the order to Confirmed and marks its prescription Invalid on the server before the
        // screens load it.
        server.setOrderStatus(orderId, "Confirmed");
        server.orders.get(orderId).put("prescription_status", "Invalid");
        OrderListActivity list = open(OrderListActivity.class);
        tap(rows(list, R.id.rvOrderList).getChildAt(0).findViewById(R.id.llOrderView));
        OrderDetailsActivity details = launch(forResult(list).intent);
        RecyclerView track = rows(details, R.id.rvTrackOrder);
        Map<String, String> o = server.orders.get(orderId);
        // Expected track steps as label and time pairs. Shipment and Delivery have no time yet,
        // because the order has gone no further than Confirmed.
        String[] steps = {"Order Placed", o.get("order_date") + " " + o.get("order_time"), "Verified", o.get("verified_datetime"),
                "Confirmed", o.get("confirmed_datetime"), "Shipment", "", "Delivery", ""};
        for (int i = 0; i < 5; i++) {
            assertEquals(steps[2 * i], text(track.getChildAt(i), R.id.txtOrderStatus));
            assertEquals(steps[2 * i + 1], text(track.getChildAt(i), R.id.txtDateAndTime));
        }
        assertEquals("HOME Asha Rao 12 Lake Road, Near City Park 411001 | Confirmed | CANCEL ORDER", String.join(" ", text(details, R.id.txtAddressType),
                text(details, R.id.txtUserName), text(details, R.id.txtStreetLandmark), text(details, R.id.txtPincode), "|",
                text(details, R.id.txtOrderStatus), "|", text(details, R.id.txtCancelOrReplaceOrder)));
        assertEquals("Amoxicure 500", ((TextView) rows(details, R.id.rvMedicineCart).getChildAt(0).findViewById(R.id.txtProductName)).getText().toString());
        // The prescription image section is hidden, but the add prescription button shows for the
        // Invalid prescription.
        assertEquals(View.GONE, details.findViewById(R.id.llPrescriptionImages).getVisibility());

        assertEquals(View.VISIBLE, details.findViewById(R.id.btnAddPrescription).getVisibility());
        tap(details.findViewById(R.id.btnAddPrescription));
        AttachPrescriptionActivity attach = launch(waitForStarted(details));
        addImage(attach, false);
        tap(attach.findViewById(R.id.llContinueWithPrescription));
        // The attach screen started from the details screen uploads the new image for this order.
        // The server then holds one image and resets the prescription to flag 1 with status
        // Pending.
        runUpload(attach);
        assertKept(orderId, 1);
        assertEquals("1 Pending", o.get("prescription_flag") + " " + o.get("prescription_status"));

        // The same button first cancels: its label turns to ORDER AGAIN, the server and screen
        // show Cancelled, and the status layout is hidden.
        tap(details.findViewById(R.id.llCancelOrReorder));
        assertTrue(waitUntil(() -> "ORDER AGAIN".equals(text(details, R.id.txtCancelOrReplaceOrder))));
        assertEquals("Cancelled Cancelled", o.get("order_status") + " " + text(details, R.id.txtOrderStatus));
        assertEquals(View.GONE, details.findViewById(R.id.llOrderStatus).getVisibility());
        assertEquals(1, ((RecyclerView) details.findViewById(R.id.rvPrescriptionList)).getAdapter().getItemCount());
        int before = server.orders.size();
        // A second tap reorders, adding one server order and showing a success toast.
        tap(details.findViewById(R.id.llCancelOrReorder));
        assertTrue(waitUntil(() -> server.orders.size() == before + 1));
        assertTrue(waitUntil(() -> "Order Placed Successfully.".equals(ShadowToast.getTextOfLatestToast())));
        // The key at index before is taken as the reorder, the one added last; it belongs to this
        // user, is Pending and holds the same medicine.
        String again = new ArrayList<>(server.orders.keySet()).get(before);
        assertEquals(uid + " Pending Amoxicure 500", server.orders.get(again).get("user_id") + " " + server.orders.get(again).get("order_status")
                + " " + server.orderLines.get(again).get(0).get("medicine_name"));
    }

    @Test
    public void orderByPrescriptionFromTheDashboard() throws Exception {
        String addressId = address("Other");
        Dashboard dashboard = open(Dashboard.class);
        tap(dashboard.findViewById(R.id.llOrderWithPrescription));
        Intent next = waitForStarted(dashboard);
        assertEquals(OrderWithPrescriptionActivity.class.getName(), next.getComponent().getClassName());
        OrderWithPrescriptionActivity collect = launch(next);
        // One gallery image and one camera image, stored in that order.
        List<String> paths = List.of(addImage(collect, false), addImage(collect, true));
        assertEquals(paths, storedImages());
        tap(collect.findViewById(R.id.llContinueWithPrescription));
        Activity list = launch(waitForStarted(collect));
        // The first address row is the user's single Other address, and continuing opens the
        // prescription checkout.
        tap(rows(list, R.id.rvShippingAddressList).getChildAt(0).findViewById(R.id.llContinueWithAddress));
        Intent toCheckout = waitForStarted(list);
        assertEquals(CheckoutPrescriptionActivity.class.getName(), toCheckout.getComponent().getClassName());
        CheckoutPrescriptionActivity checkout = launch(toCheckout);
        assertEquals("OTHER", text(checkout, R.id.txtAddressType));
        assertEquals(2, ((RecyclerView) checkout.findViewById(R.id.rvPrescriptionList)).getAdapter().getItemCount());
        tap(checkout.findViewById(R.id.llPlaceOrder));
        confirmDialog();
        assertTrue(waitUntil(() -> shadowOf(checkout).peekNextStartedActivity() != null));
        // Placing an order by prescription ends like a cart order: the dashboard, then the order
        // list.
        assertEquals(List.of(".Dashboard", ".searchAndBuyMedicine.OrderListActivity"), started(checkout));
        Map<String, String> o = placed();
        // The order holds the chosen address, requires a prescription and awaits verification.
        assertEquals(addressId + " yes Pending", o.get("address_id") + " " + o.get("prescription_required") + " " + o.get("prescription_status"));
        runUpload(checkout);
        assertKept(o.get("order_id"), 2);

        View row = rows(open(OrderListActivity.class), R.id.rvOrderList).getChildAt(0);
        // The list shows the order_no the server assigned to this order.
        assertEquals("Order No: " + o.get("order_no"), text(row, R.id.txtOrderNo));
    }

    /** Grants what the screen asked for last, as the system prompt would; answers what it asked. */
    private static String grantAsked(Activity screen) {
        PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // Sends back a single GRANTED result, which covers a request for one permission; the first
        // requested permission is returned to the caller.
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        return asked.requestedPermissions[0];
    }

    @Test
    public void checkoutShowsPrescriptionsOnceStorageIsGranted() {
        AttachPrescriptionInfo rx = new AttachPrescriptionInfo();
        rx.setImageURL("/sdcard/rx.png");
        // Seeds one stored prescription so the checkout has something to list once it may read
        // storage.
        Hawk.put("ARG_ATTACH_PRESCRIPTION_IMAGE", new ArrayList<>(List.of(rx)));
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        CheckoutCartActivity checkout = launch(new Intent(context(), CheckoutCartActivity.class).putExtra("addressType", "Home"));
        RecyclerView rv = checkout.findViewById(R.id.rvPrescriptionList);
        // Without storage permission the checkout leaves the prescription list without an adapter.
        assertNull(rv.getAdapter());
        grantAsked(checkout);
        // Granting the request fills the list with the single seeded image.
        assertTrue(rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1);
    }

    @Test
    public void attachOpensWithoutACartAndAsksForEachPermission() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        AttachPrescriptionActivity attach = open(AttachPrescriptionActivity.class);
        // With no cart loaded, the attach screen shows a 0.0 total.
        assertEquals("Total\n\u20B9 0.0", text(attach, R.id.txtProductTotal));
        tap(attach.findViewById(R.id.llAddPrescription));
        // Each grant leads the screen to ask for the next permission: read storage, write storage,
        // then camera. Only after the third does it show the gallery or camera chooser.
        assertEquals(List.of(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA),
                List.of(grantAsked(attach), grantAsked(attach), grantAsked(attach)));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void orderListOffersRetryWhenTheServerFails() {
        // Locks on the server while adding and removing the broken entry.
        synchronized (server) {
            server.orders.put("broken", null); // the stand-in then answers with status 500
        }
        try {
            OrderListActivity list = open(OrderListActivity.class);
            assertTrue(waitUntil(() -> list.findViewById(R.id.llError).getVisibility() == View.VISIBLE));
            assertEquals("retry", text(list, R.id.btnError));
        } finally {
            synchronized (server) {
                server.orders.remove("broken");
            }
        }
    }

    @Test
    public void payableNeverGoesBelowZeroWhenTheWalletCoversTheCart() throws Exception {
        address("Home");
        // One unit of medicine 1 makes a 27.0 cart, which the 100 wallet covers fully, so the
        // payable amount is 0.0.
        cart("1", "1");
        PaymentActivity pay = payment(0);
        assertEquals("₹ 100.0 ₹ 0.0", text(pay, R.id.txtWalletAmount) + " " + text(pay, R.id.txtPayableAmount));
        applyCoupon(pay, "HEALTH10");
        // The coupon still takes 10% off, 2.7, but the payable amount stays 0.0 rather than going
        // negative.
        assertEquals("₹ 2.7 ₹ 0.0", text(pay, R.id.txtCouponDiscount) + " " + text(pay, R.id.txtPayableAmount));
        tap(pay.findViewById(R.id.btnPlaceOrder));
        confirmDialog();
        Map<String, String> o = placed();
        // The stored order has nothing to pay and needs no prescription, since this cart holds no
        // medicine that requires one.
        assertEquals("0.0 0 no", o.get("pay_amount") + " " + o.get("pay_total") + " " + o.get("prescription_required"));
    }
}
