/*
 * Robolectric tests for the scheduled-refill screens. Each screen runs against the HTTP server
 * reached through server.baseUrl(), and the tests check the rendered views and what the server
 * maps or Hawk storage hold afterwards. Before each test, logIn registers a new user, saves its
 * session to preferences, creates one home address and grants storage and camera permissions.
 * Tests seed orders through post and refillOnServer, launch activities from intents, drive them
 * with click and chooseItem, and wait with waitUntil before asserting. Some tests act while
 * holding the server object's lock to check how screens handle refused, stale or in-flight
 * replies.
 */
package com.rentevel.medicalhub;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;
import com.rentevel.medicalhub.generalHelper.SP;
import com.rentevel.medicalhub.refillMedicines.AddRefillMedicineActivity;
import com.rentevel.medicalhub.refillMedicines.RefillGeneralMedicineDetailsActivity;
import com.rentevel.medicalhub.refillMedicines.RefillOTCCategoryActivity;
import com.rentevel.medicalhub.refillMedicines.RefillOTCCategoryListActivity;
import com.rentevel.medicalhub.refillMedicines.RefillOTCProductDetailsActivity;
import com.rentevel.medicalhub.refillMedicines.RefillOrderDetailsActivity;
import com.rentevel.medicalhub.refillMedicines.RefillOrderListActivity;
import com.rentevel.medicalhub.refillMedicines.RefillShippingAddressActivity;
import com.rentevel.medicalhub.refillMedicines.SearchRefillGeneralMedicineActivity;
import com.rentevel.medicalhub.refillMedicines.models.RefillMedicineDetails;
import com.rentevel.medicalhub.services.UploadRefillMedicinePrescriptionService;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Scheduled refills against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RefillTest extends AppTest {
    /**
     * Day, month and four-digit year joined by hyphens; both the request forms and the dates the
     * screens show use it, so one formatter builds the expected text.
     */
    private static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    /**
     * Bumped once per logIn so two setups in the same microsecond still get different mobile
     * numbers.
     */
    private static final AtomicInteger SEQ = new AtomicInteger();
    /**
     * Holds the generated prescription images; JUnit creates it before each test and deletes it
     * afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Filled by logIn; the tests, refillOnServer and myRefills use them to scope server data to
     * the user made for the current test.
     */
    private String userId, addressId;

    @Before
    public void logIn() throws IOException {
        // Microseconds plus the counter, reduced modulo 10^9 and zero-padded behind a leading 8,
        // always give ten digits: a remainder of 123 becomes "8000000123".
        String mobile = String.format("8%09d", (System.nanoTime() / 1000 + SEQ.incrementAndGet()) % 1000000000L);
        String email = "refill" + mobile + "@example.com";
        // The registration reply carries user_details as a JSON list; its first entry holds the
        // new user's id, and post has already asserted the status was success.
        Map<?, ?> user = (Map<?, ?>) ((List<?>) post("register_user", null, "name", "Asha Rao", "email", email, "mobile", mobile,
                "password", "secret1", "device_id", "NA").get("user_details")).get(0);
        userId = (String) user.get("user_id");
        // Key and value pairs, read two at a time below, so the app sees a logged-in user who
        // already has an address.
        String[] sp = {"LOGIN_STATUS", "SP_TRUE", "USER_ADDRESS", "SP_TRUE", "USER_ID", userId, "USER_NAME", "Asha Rao",
                "USER_EMAIL", email, "USER_MOBILE", mobile};
        for (int i = 0; i < sp.length; i += 2) SP.savePreferences(context(), sp[i], sp[i + 1]);
        // The returned address id is kept so the placing test can check it was sent with the
        // order.
        addressId = (String) post("user_address", null, "medical_id", "15", "user_id", userId, "name", "Asha Rao", "mobile", mobile,
                "street", "12 Lake Road", "landmark", "Near City Park", "city", "Pune", "state", "Maharashtra", "pincode", "411001",
                "address_type", "Home").get("user_address_id");
        // Granted up front so the prescription picker and the address and cart screens never stop
        // on a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, CAMERA);
    }

    @Test
    public void orderListShowsServerOrdersAndOpensAddAndDetails() throws IOException {
        // With a new user the server has no refills, so the list shows its error text and button.
        RefillOrderListActivity empty = launch(new Intent(context(), RefillOrderListActivity.class));
        TextView error = empty.findViewById(R.id.txtError);
        assertTrue(waitUntil(() -> "No Scheduled Refill Medicine Found".equals(error.getText().toString())));
        click(empty.findViewById(R.id.btnError));
        // The error button opens the add screen for a result, the same way btnAddNew does below.
        assertEquals(AddRefillMedicineActivity.class.getName(), shadowOf(empty).getNextStartedActivityForResult().intent.getComponent().getClassName());

        // Starts tomorrow, so the status column is expected to read "In Progress..."; the cycle of
        // 7 renders as "Every 7 days".
        String rid = refillOnServer(LocalDate.now().plusDays(1), "yes", "");
        RefillOrderListActivity list = launch(new Intent(context(), RefillOrderListActivity.class));
        View order = row(list, R.id.rvRefillMedicineList, 0);
        assertEquals("RF" + rid + "|Ravi Rao|Father|Every 7 days|In Progress...", texts(order, R.id.txtOrderNo, R.id.txtPatientName,
                R.id.txtRelation, R.id.txtRefill, R.id.txtStatus));
        click(list.findViewById(R.id.btnAddNew));
        assertEquals(AddRefillMedicineActivity.class.getName(), shadowOf(list).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // A row tap starts the details screen as a plain start, not for a result, passing the
        // order id as refill_order_id.
        click(order.findViewById(R.id.llOrderView));
        Intent details = shadowOf(list).getNextStartedActivity();
        assertEquals(RefillOrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(rid, details.getStringExtra("refill_order_id"));
    }

    @Test
    public void orderDetailsShowTheServerOrderAndTheSwitchChangesIt() throws IOException {
        // Fifteen days back on a seven-day cycle; the test expects three delivered rows, the first
        // dated on the start day.
        LocalDate start = LocalDate.now().minusDays(15);
        String rid = refillOnServer(start, "no", "Only the antibiotic");
        // Attaches one prescription on the server, so the details screen should list exactly one.
        post("refill_prescription", image("rx.png"), "medical_id", "15", "user_id", userId, "refill_order_id", rid);
        Intent open = new Intent(context(), RefillOrderDetailsActivity.class).putExtra("refill_order_id", rid);
        Activity d = launch(open);
        assertEquals(start.format(DMY), texts(row(d, R.id.rvRefillOrderDeliveredList, 0), R.id.txtDeliverydate));
        assertEquals(3, rows(d, R.id.rvRefillOrderDeliveredList));
        assertTrue(waitUntil(() -> rows(d, R.id.rvPrescriptionList) == 1));
        // Totals follow from refillOnServer's lines: 27 × 2 + 135 × 1 = 189, and 10% off gives
        // 170.1.
        assertEquals("RF" + rid + "|Ravi Rao|" + start.format(DMY) + "|Father|Every 7 days|Only the antibiotic"
                        + "|We have added 10% discount upon your cart total.|Cart Total: \u20B9 189|Pay Total: \u20B9 170.1",
                texts(d.getWindow().getDecorView(), R.id.txtOrderNo, R.id.txtPatientName, R.id.txtStartDate, R.id.txtRelation, R.id.txtRefill,
                        R.id.txtFromAllPrescriptionComment, R.id.txtDiscountNote, R.id.txtcartTotal, R.id.txtPayTotal));
        assertEquals("Pyrexon 500|\u20B9 27   X   2", texts(row(d, R.id.rvMedicineList, 0), R.id.txtProductName, R.id.txtDiscountPrice));
        assertEquals("Aloe Fresh Face Wash|\u20B9 135   X   1", texts(row(d, R.id.rvProductList, 0), R.id.txtProductName, R.id.txtDiscountPrice));
        // This is the address created in logIn; its type was sent as "Home" and is expected in
        // upper case.
        assertEquals("HOME|Asha Rao|12 Lake Road, Near City Park|Pune, Maharashtra|411001", texts(d.getWindow().getDecorView(),
                R.id.txtAddressType, R.id.txtUserName, R.id.txtStreetLandmark, R.id.txtCityState, R.id.txtPincode));

        // The first pass reuses the open screen, where the order starts enabled, and turns it off.
        // The second relaunches, finds the switch off and turns it back on, checking the server
        // status after each tap.
        for (String status : new String[]{"Disable", "Enable"}) {
            Activity screen = status.equals("Disable") ? d : launch(open);
            assertTrue(waitUntil(() -> ((TextView) screen.findViewById(R.id.txtOrderNo)).getText().length() > 0));
            CompoundButton enabled = screen.findViewById(R.id.switchEnable);
            assertEquals(status.equals("Disable"), enabled.isChecked());
            click(enabled);
            assertTrue(waitUntil(() -> status.equals(server.refills.get(rid).get("refill_order_status"))));
            // After the change the screen starts the list and Dashboard; waitForStarted yields the
            // list first and the next pop yields Dashboard.
            assertEquals(RefillOrderListActivity.class.getName(), waitForStarted(screen).getComponent().getClassName());
            assertEquals(Dashboard.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void generalMedicineIsFoundAndGoesToTheRefillCart() {
        Activity search = launch(new Intent(context(), SearchRefillGeneralMedicineActivity.class));
        ((TextView) search.findViewById(R.id.etMedicineName)).setText("pyrex");
        View found = row(search, R.id.rvMedicineSearchList, 0);
        assertEquals("Pyrexon 500", texts(found, R.id.txtMedicineName));
        click(found.findViewById(R.id.llMedicineList));
        Activity details = launch(shadowOf(search).getNextStartedActivity());
        assertEquals("Feverend 500", texts(row(details, R.id.rvSubstituteList, 0), R.id.txtProductName));
        // The substitute count for this medicine is one, matching the single substitute row
        // checked above.
        assertEquals("1 Matches Found", texts(details.getWindow().getDecorView(), R.id.txtTotalSubstitutes));

        // The quantity starts at 1, so two plus taps store 3; the cart keeps the id, quantity and
        // type "g" for a general medicine.
        AddRefillMedicineActivity add = addToCart(details, 2);
        List<RefillMedicineDetails> cart = Hawk.get("ARG_OFFLINE_USER_REFILL_MEDICINE_CART");
        assertEquals("1|3|g", cart.get(0).getMedicineId() + "|" + cart.get(0).getQty() + "|" + cart.get(0).getMedicineType());
        assertEquals("Pyrexon 500|\u20B9 27   X   3", texts(row(add, R.id.rvMedicineList, 0), R.id.txtProductName, R.id.txtDiscountPrice));
    }

    @Test
    public void otcProductGoesToTheRefillCart() {
        Activity categories = launch(new Intent(context(), RefillOTCCategoryActivity.class));
        View category = row(categories, R.id.rvCategoryList, 0);
        assertEquals("Personal Care", texts(category, R.id.txtCategoryName));
        click(category.findViewById(R.id.llCategory));
        Activity products = launch(shadowOf(categories).getNextStartedActivity());
        View product = row(products, R.id.rvCategoryDetailsList, 0);
        assertEquals("Aloe Fresh Face Wash", texts(product, R.id.txtProductName));
        // Category and product rows both use llCategory as their tap target.
        click(product.findViewById(R.id.llCategory));

        // One plus tap raises the default 1 to 2; OTC items go to a separate product cart with
        // type "c".
        AddRefillMedicineActivity add = addToCart(launch(shadowOf(products).getNextStartedActivity()), 1);
        List<RefillMedicineDetails> cart = Hawk.get("ARG_OFFLINE_USER_REFILL_PRODUCT_CART");
        assertEquals("101|2|c", cart.get(0).getMedicineId() + "|" + cart.get(0).getQty() + "|" + cart.get(0).getMedicineType());
        assertEquals("Aloe Fresh Face Wash|\u20B9 135   X   2", texts(row(add, R.id.rvProductList, 0), R.id.txtProductName, R.id.txtDiscountPrice));
    }

    @Test
    public void addressIsAddedAndATapShowsItOnTheRefill() {
        Activity addresses = launch(new Intent(context(), RefillShippingAddressActivity.class));
        assertEquals("12 Lake Road, Near City Park", texts(row(addresses, R.id.rvShippingAddressList, 0), R.id.txtStreetLandmark));
        click(addresses.findViewById(R.id.btnAddAddress));
        ShadowActivity.IntentForResult request = shadowOf(addresses).getNextStartedActivityForResult();
        // The form is launched from the recorded request so that its result can be fed back to the
        // address list below.
        Activity form = launch(request.intent);
        int[] ids = {R.id.etStreet, R.id.etLandmark, R.id.etCity, R.id.etState, R.id.etPincode};
        String[] values = {"7 Hill Street", "Opposite Metro Station", "Mumbai", "Maharashtra", "400001"};
        for (int i = 0; i < ids.length; i++) ((TextView) form.findViewById(ids[i])).setText(values[i]);
        click(form.findViewById(R.id.rbWork));
        click(form.findViewById(R.id.btnAddAddress));
        assertTrue(waitUntil(form::isFinishing));
        // Delivering the form's result lets the list reload and show the new address after the one
        // from logIn.
        shadowOf(addresses).receiveResult(request.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());

        View added = row(addresses, R.id.rvShippingAddressList, 1);
        assertEquals("WORK", texts(added, R.id.txtAddressType));
        // Choosing an address closes this screen and restarts the stack, ending on a fresh add
        // screen whose address card is filled in.
        click(added.findViewById(R.id.llContinueWithAddress));
        assertTrue(addresses.isFinishing());
        AddRefillMedicineActivity add = restartedAdd(addresses);
        assertEquals(View.VISIBLE, add.findViewById(R.id.cvAddressView).getVisibility());
        assertEquals("WORK|Asha Rao|7 Hill Street, Opposite Metro Station|Mumbai, Maharashtra|400001", texts(add.getWindow().getDecorView(),
                R.id.txtAddressType, R.id.txtUserName, R.id.txtStreetLandmark, R.id.txtCityState, R.id.txtPincode));
    }

    @Test
    public void placingARefillChecksEachFieldThenStoresItAndUploadsThePrescriptions() throws IOException {
        RefillOrderListActivity list = launch(new Intent(context(), RefillOrderListActivity.class));
        // Wait for the empty state so the list has finished loading before the add screen is
        // opened from it.
        assertTrue(waitUntil(() -> list.findViewById(R.id.llError).getVisibility() == View.VISIBLE));
        AddRefillMedicineActivity add = openAdd(list);
        // Each press of the place button reports only the first unmet condition, so the messages
        // are checked in the order the screen tests them: items, prescription, address.
        assertEquals("Please add some medicine or attach prescription to continue.", place(add));
        // Medicine 3 is expected to need a prescription, which produces the second message; the
        // OTC item is added with its default quantity of 1.
        addToCart(launch(new Intent(context(), RefillGeneralMedicineDetailsActivity.class).putExtra("medicine_id", "3")), 1);
        addToCart(launch(new Intent(context(), RefillOTCProductDetailsActivity.class).putExtra("medicine_id", "101")), 0);
        add = openAdd(list);
        assertEquals("Some of your medicine requires prescription to continue.", place(add));
        attach(add, image("rx1.png"));
        attach(add, image("rx2.png"));
        assertEquals(2, rows(add, R.id.rvPrescriptionList));
        assertEquals("Please select shipping address", place(add));
        Activity addresses = launch(new Intent(context(), RefillShippingAddressActivity.class));
        // Tapping continue saves the chosen address; the carts and address live in Hawk, so a new
        // add screen sees them.
        click(row(addresses, R.id.rvShippingAddressList, 0).findViewById(R.id.llContinueWithAddress));

        AddRefillMedicineActivity form = openAdd(list);
        // openAdd only peeks the request, so it is still queued; popping it here keeps it for
        // delivering the form's result to the list at the end.
        ShadowActivity.IntentForResult opened = shadowOf(list).getNextStartedActivityForResult();
        // With the cart, prescriptions and address in place, the remaining checks are per-field
        // errors, each shown on its TextInputLayout.
        assertEquals("Please enter patient name", fieldError(form, R.id.tilPatientName));
        ((TextView) form.findViewById(R.id.etPatientName)).setText("Ravi Rao");
        assertEquals("Please select relation with patient", fieldError(form, R.id.tilRelationship));
        click(form.findViewById(R.id.etRelationship));
        // The second relationship item is stored on the server as "Father", as the order check
        // below shows.
        chooseItem(1);
        assertEquals("Please select start date for medicine refill", fieldError(form, R.id.tilStartDate));
        LocalDate start = LocalDate.now().plusDays(1);
        click(form.findViewById(R.id.etStartDate));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so the LocalDate month is reduced by one.
        picker.updateDate(start.getYear(), start.getMonthValue() - 1, start.getDayOfMonth());
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        click(form.findViewById(R.id.rbCycleSevenDays));
        // Saying not all medicines come from the prescription makes the comment field required.
        click(form.findViewById(R.id.rbAllMedicineNo));
        assertEquals("Please enter prescription comment", fieldError(form, R.id.tilPrescriptionComment));
        ((TextView) form.findViewById(R.id.etPrescriptionComment)).setText("Only the antibiotic");
        click(form.findViewById(R.id.btnPlaceRefillOrder));
        // Declining the confirmation must send nothing, so the server still has no refill for this
        // user.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(myRefills().isEmpty());

        click(form.findViewById(R.id.btnPlaceRefillOrder));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(waitUntil(form::isFinishing));
        Map<String, String> refill = myRefills().get(0);
        String rid = refill.get("refill_order_id");
        // The cycle radio maps to "7", the "no" radio to "no", and the address is the one created
        // in logIn.
        assertEquals("Ravi Rao|Father|" + start.format(DMY) + "|7|no|Only the antibiotic|" + addressId, String.join("|", refill.get("patient_name"),
                refill.get("patient_relationship"), refill.get("refill_start_date"), refill.get("refill_cycle"),
                refill.get("all_medicine_from_prescription"), refill.get("from_prescription_comment"), refill.get("address_id")));
        // Medicine 3 was tapped up once, giving 2; the OTC item kept 1.
        assertEquals("3:2:g 101:1:c", server.refillLines.get(rid).stream().map(l -> l.get("medicine_id") + ":" + l.get("qty") + ":"
                + l.get("medicine_type")).collect(Collectors.joining(" ")));
        // A successful order clears both carts and the chosen address from Hawk.
        assertFalse(Hawk.contains("ARG_OFFLINE_USER_REFILL_MEDICINE_CART") || Hawk.contains("ARG_OFFLINE_USER_REFILL_PRODUCT_CART")
                || Hawk.contains("ARG_OFFLINE_USER_REFILL_ADDRESS"));

        // The prescriptions are not sent with the order; the screen starts an upload service
        // carrying the new order id.
        Intent upload = shadowOf(form).getNextStartedService();
        assertEquals(rid, upload.getStringExtra("orderId"));
        // The service is built and started by hand with start id 1.
        Robolectric.buildService(UploadRefillMedicinePrescriptionService.class, upload).create().startCommand(0, 1);
        // Done when both images reach the server and the pending image list is gone from Hawk; the
        // service then stops itself.
        assertTrue(waitUntil(() -> server.refillPrescriptions.get(rid).size() == 2 && !Hawk.contains("ARG_ATTACH_REFILL_PRESCRIPTION_IMAGE")));
        assertEquals(UploadRefillMedicinePrescriptionService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());

        // Feeding the add screen's result back lets the list reload and show the new order.
        shadowOf(list).receiveResult(opened.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        assertEquals("RF" + rid, texts(row(list, R.id.rvRefillMedicineList, 0), R.id.txtOrderNo));
    }

    @Test
    public void aSubstituteKeepsTheChosenQuantityInTheTotal() {
        // Medicine 1 has a single substitute, as the search test shows.
        Activity details = launch(new Intent(context(), RefillGeneralMedicineDetailsActivity.class).putExtra("medicine_id", "1"));
        View screen = details.getWindow().getDecorView();
        assertTrue(waitUntil(() -> "Pyrexon 500".equals(texts(screen, R.id.txtProductName))));
        click(details.findViewById(R.id.imgPlusQuantity));
        click(details.findViewById(R.id.imgPlusQuantity));
        click(row(details, R.id.rvSubstituteList, 0).findViewById(R.id.llSubstituteView));
        assertTrue(waitUntil(() -> "Feverend 500".equals(texts(screen, R.id.txtProductName))));
        // The substitute takes over the chosen quantity of 3 instead of resetting it; the total
        // 67.5 is 3 × 22.5.
        assertEquals("3|Total\n\u20B9 67.5", texts(screen, R.id.txtQuantity, R.id.txtProductTotal));
    }

    @Test
    public void aRefusedSwitchChangeIsPutBackWithoutSendingAnother() throws IOException {
        // Started today, so the order loads as enabled with its switch on.
        String rid = refillOnServer(LocalDate.now(), "yes", "");
        Activity d = launch(new Intent(context(), RefillOrderDetailsActivity.class).putExtra("refill_order_id", rid));
        // Waiting for a delivered row and the order number ensures loading is done and its spinner
        // has closed.
        row(d, R.id.rvRefillOrderDeliveredList, 0);
        assertTrue(waitUntil(() -> ((TextView) d.findViewById(R.id.txtOrderNo)).getText().length() > 0));
        // Dropping the order under the server's lock makes the next status change fail on the
        // server.
        synchronized (server) {
            server.refills.remove(rid);
        }
        CompoundButton enabled = d.findViewById(R.id.switchEnable);
        click(enabled);
        assertTrue(waitUntil(() -> ShadowToast.shownToastCount() > 0));
        // After the refusal the switch is set back to on, and the progress dialog is dismissed.
        assertTrue(enabled.isChecked());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Exactly one toast shows that putting the switch back did not fire a second change.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void aSearchReplyForTextNoLongerTypedIsDropped() {
        Activity search = launch(new Intent(context(), SearchRefillGeneralMedicineActivity.class));
        TextView name = search.findViewById(R.id.etMedicineName);
        // Both edits are made while this test holds the server object's lock, so the reply for
        // "pyrex" can only come after the field already reads "p".
        synchronized (server) {
            name.setText("pyrex");
            name.setText("p");
        }
        // The reply for the old text must not fill the list or the result count.
        assertFalse(waitUntil(() -> search.findViewById(R.id.rvMedicineSearchList).getVisibility() == View.VISIBLE));
        assertEquals("", texts(search.getWindow().getDecorView(), R.id.txtSearchResult));
    }

    @Test
    public void closingTheOtcScreensWhileTheyLoadDismissesTheSpinner() {
        // Holding the lock while each screen starts keeps its load in flight, so the activity is
        // destroyed while its spinner is up.
        synchronized (server) {
            for (Class<? extends Activity> type : List.of(RefillOTCCategoryActivity.class, RefillOTCCategoryListActivity.class)) {
                // cate_id is read by the category list screen; the category screen ignores it.
                ActivityController<? extends Activity> c = Robolectric.buildActivity(type, new Intent().putExtra("cate_id", "1")).setup();
                assertDestroyClosesSpinner(c);
            }
        }
    }

    /**
     * Peeking instead of popping leaves the request queued, so a caller can later pop it and
     * deliver the form's result.
     */
    private AddRefillMedicineActivity openAdd(RefillOrderListActivity list) {
        click(list.findViewById(R.id.btnAddNew));
        return launch(shadowOf(list).peekNextStartedActivityForResult().intent);
    }

    private static String place(Activity add) {
        // Reads the latest toast even if this press showed none, so a stale message can be
        // returned; tests call it only where a message is expected.
        click(add.findViewById(R.id.btnPlaceRefillOrder));
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Presses place and returns the layout's error; a field with no error gives "null".
     */
    private static String fieldError(Activity add, int field) {
        click(add.findViewById(R.id.btnPlaceRefillOrder));
        return String.valueOf(((TextInputLayout) add.findViewById(field)).getError());
    }

    private static void attach(Activity add, File file) {
        // The attach chooser lists its sources; item 0 must lead to a gallery pick, which the
        // assertion below checks.
        click(add.findViewById(R.id.llAddPrescription));
        chooseItem(0);
        ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK + " " + MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getAction() + " " + pick.intent.getData());
        // Answers the pick as if the user chose the given file, so the add screen adds a row to
        // its prescription list.
        shadowOf(add).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** ButterKnife ignores a click until the one before it has been idled through (a static flag). */
    private static void click(View view) {
        // performClick runs the listener at once; idling then runs what it posted, including
        // anything that clears ButterKnife's flag.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void chooseItem(int item) {
        // Taps an entry in the newest list dialog, such as the attach source or the relationship
        // picker, then idles so its handler's posted work runs.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AddRefillMedicineActivity addToCart(Activity details, int plus) {
        // The details screen fills its name from the server, so taps before that would act on an
        // empty screen.
        assertTrue(waitUntil(() -> ((TextView) details.findViewById(R.id.txtProductName)).getText().length() > 0));
        for (int i = 0; i < plus; i++) click(details.findViewById(R.id.imgPlusQuantity));
        // Adding to the cart leaves the screen through the same task restart that restartedAdd
        // unwinds.
        click(details.findViewById(R.id.llAddToCart));
        return restartedAdd(details);
    }

    /** The refill screens restart the stack as Dashboard (a fresh task), the order list, then a new add screen. */
    private static AddRefillMedicineActivity restartedAdd(Activity from) {
        // The three starts are popped in reverse of their launch order: the add screen, then the
        // list, then Dashboard.
        Intent add = shadowOf(from).getNextStartedActivity(), list = shadowOf(from).getNextStartedActivity(), dash = shadowOf(from).getNextStartedActivity();
        // Class name and both flag bits are joined into one string so a single assertion shows
        // which part differs.
        assertEquals(Dashboard.class.getName() + Intent.FLAG_ACTIVITY_NEW_TASK + Intent.FLAG_ACTIVITY_CLEAR_TASK,
                dash.getComponent().getClassName() + (dash.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) + (dash.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK));
        assertEquals(RefillOrderListActivity.class.getName(), list.getComponent().getClassName());
        return launch(add);
    }

    private List<Map<String, String>> myRefills() {
        // The server keeps refills from every test's user, so only those with this test's user id
        // are returned.
        return server.refills.values().stream().filter(r -> userId.equals(r.get("user_id"))).collect(Collectors.toList());
    }

    private String refillOnServer(LocalDate start, String all, String comment) throws IOException {
        // Creates an order with two lines, medicine 1 × 2 as type "g" and product 101 × 1 as type
        // "c"; this gives the totals and rows the details tests expect.
        return (String) post("refill_order", null, "medical_id", "15", "user_id", userId, "address_id", addressId, "patient_name", "Ravi Rao",
                "patient_relationship", "Father", "all_medicine_from_prescription", all, "from_prescription_comment", comment,
                "refill_start_date", start.format(DMY), "refill_cycle", "7", "medicine_details",
                "{\"medicine_info\":[{\"medicine_id\":\"1\",\"qty\":\"2\",\"medicine_type\":\"g\"},{\"medicine_id\":\"101\",\"qty\":\"1\",\"medicine_type\":\"c\"}]}")
                .get("refill_order_id");
    }

    /**
     * Sends form pairs (name, value, name, value) as a multipart POST to "medical/" plus the
     * endpoint, adding an optional PNG part named "file", and fails the test unless the reply's
     * status is success.
     */
    private static Map<?, ?> post(String endpoint, File file, String... form) throws IOException {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Reads two entries at a time, so an odd-length form would overrun the array.
        for (int i = 0; i < form.length; i += 2) body.addFormDataPart(form[i], form[i + 1]);
        if (file != null) body.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/png"), file));
        Request request = new Request.Builder().url(server.baseUrl() + "medical/" + endpoint).post(body.build()).build();
        // try-with-resources closes the response and its body.
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            // Gson parses into a raw map; ids come back as the strings the callers cast to.
            Map<?, ?> reply = new Gson().fromJson(response.body().string(), Map.class);
            // The server's msg is the failure message, so a rejected request shows its reason.
            assertEquals(String.valueOf(reply.get("msg")), "success", reply.get("status"));
            return reply;
        }
    }

    private File image(String name) throws IOException {
        // Creates an 8 × 8 black RGB PNG in the temporary folder; its contents are never checked,
        // only that it exists.
        File file = new File(tmp.getRoot(), name);
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /** The given row of a RecyclerView, laid out, once the server's reply has filled it. */
    private static View row(Activity a, int list, int position) {
        // Polls until the list has more than position children or waitUntil gives up.
        RecyclerView rv = a.findViewById(list);
        assertTrue(a.getResources().getResourceEntryName(list) + " row " + position, waitUntil(() -> {
            // Each poll measures at a fixed 1080 width and at most 6000 high, then lays out, so
            // the RecyclerView creates its child rows even though the activity is never drawn.
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.AT_MOST));
            rv.layout(0, 0, 1080, rv.getMeasuredHeight());
            return rv.getChildCount() > position;
        }));
        return rv.getChildAt(position);
    }

    private static int rows(Activity a, int list) {
        // Counts adapter items, not laid-out children, so rows beyond the layout height are
        // included; no adapter counts as zero.
        RecyclerView.Adapter<?> adapter = ((RecyclerView) a.findViewById(list)).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    private static String texts(View v, int... ids) {
        StringBuilder s = new StringBuilder();
        // Reads each id's text and joins them with "|"; a missing id or a view that is not a
        // TextView makes the test error out.
        for (int id : ids) s.append(s.length() > 0 ? "|" : "").append(((TextView) v.findViewById(id)).getText());
        return s.toString();
    }
}
