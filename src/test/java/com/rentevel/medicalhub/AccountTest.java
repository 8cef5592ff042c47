/*
 * Drives the account screens under Robolectric through their views and checks the results in three
 * places: the SP preferences, the users map of the shared BackendServer, and the next started
 * activity. Users are made through the app's Retrofit API (newUser), and signIn then writes their
 * fields into preferences. Each test follows the same order: create a user if needed, open the
 * screen, type, click, then assert. Clicks idle the main looper, and replies that arrive later are
 * awaited with waitUntil, for at most ten seconds. The static counter next, the server and the
 * preferences are shared by all tests in the run.
 */
package com.rentevel.medicalhub;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.widget.EditText;
import android.widget.TextView;

import com.rentevel.medicalhub.generalHelper.SP;
import com.rentevel.medicalhub.retrofit.RetrofitBuilder;
import com.rentevel.medicalhub.searchAndBuyMedicine.models.userAddress.UserAddressList;
import com.rentevel.medicalhub.userActivities.EditProfileActivity;
import com.rentevel.medicalhub.userActivities.LoginActivity;
import com.rentevel.medicalhub.userActivities.RegisterAddressActivity;
import com.rentevel.medicalhub.userActivities.RegisterNameEmailMobileActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login, register, forgot password, register address and edit profile against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTest {

    /**
     * The counter starts from the clock, so each run begins at another point. It is shared by
     * every newMobile call.
     */
    private static long next = System.currentTimeMillis() % 900000000L;

    /**
     * Base64 text that editProfileUploadsAPickedPhoto decodes into the picked file's bytes. The
     * test only checks that the uploaded copy is not empty.
     */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==";

    /**
     * JUnit makes a fresh folder for each test and deletes it afterwards. It holds the photo file
     * the picker returns.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The result is always "9" plus nine digits, because 100000000 + (x % 900000000) lies in
     * 100000000..999999999. For example, next = 123456789 gives "9223456789". Each call moves next
     * on, so no number repeats within a run; register refuses a number that is already used.
     */
    private static String newMobile() {
        return "9" + (100000000 + next++ % 900000000);
    }

    /**
     * Each form value is sent as a text/plain RequestBody part, which is the type the API methods
     * take here.
     */
    private static RequestBody text(String s) {
        return RequestBody.create(MediaType.parse("text/plain"), s);
    }

    /** Registers "Asha Rao" (email mobile@mail.in) through the app's API; answers the user id. */
    private static String newUser(String mobile, String password) throws IOException {
        // execute() runs the call on the test thread. A reply without a body makes the chain throw
        // NullPointerException, which fails the test at once. The user id is taken from the first
        // record of the reply.
        return RetrofitBuilder.getInstance().getRetrofit().registerUserWithDetails(text("15"), text("Asha Rao"),
                text(mobile + "@mail.in"), text(mobile), text(password), text("NA")).execute().body().getUserDetails().get(0).getUserId();
    }

    /**
     * Copies the server's record of the user into the app's preferences, so screens that read the
     * signed-in user find it without logging in. LOGIN_STATUS is not written. The returned map is
     * the server's own entry, and the edit-profile tests read it again after saving, expecting the
     * server's changes to appear in it.
     */
    private static Map<String, String> signIn(String id) {
        Map<String, String> u = server.users.get(id);
        // Each entry is "PREF_KEY:server_key". For example, "USER_NAME:name" saves u.get("name")
        // under USER_NAME.
        for (String k : new String[]{"USER_ID:user_id", "USER_NAME:name", "USER_EMAIL:email", "USER_MOBILE:mobile"})
            SP.savePreferences(context(), k.split(":")[0], u.get(k.split(":")[1]));
        return u;
    }

    /**
     * Goes through AppTest.launch, so the activity is already created, started and resumed when it
     * is returned.
     */
    private static <T extends Activity> T open(Class<T> type) {
        return launch(new Intent(context(), type));
    }

    /**
     * Only sets the text; nothing is validated until a button is clicked.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        // Idling after the click runs what the click posted, such as error updates and replies,
        // before the caller asserts. The repeated clicks in expect depend on this.
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * getError is null when no error is set. Mapping that to "" lets the tests assert "no error"
     * with assertEquals("", ...).
     */
    private static String error(Activity a, int layout) {
        CharSequence e = ((TextInputLayout) a.findViewById(layout)).getError();
        return e == null ? "" : e.toString();
    }

    /** Types the value, clicks the button, and expects the error on the given layout. */
    private static void expect(Activity a, int field, String value, int button, int layout, String error) {
        // Earlier fields keep their text between calls. A chain of expect calls therefore steps
        // through the screen's checks in order: each call fills one field and the next check's
        // error appears, for example an empty mobile, then 5 digits, then 11 digits.
        type(a, field, value);
        click(a, button);
        assertEquals(error, error(a, layout));
    }

    private static void toasted(String msg) {
        // Waits until the latest toast equals msg, so a reply that arrives late still counts. msg
        // is also the failure message.
        assertTrue(msg, waitUntil(() -> msg.equals(ShadowToast.getTextOfLatestToast())));
    }

    private static String sp(String key) {
        // The tests compare keys that were never saved with an empty string.
        return SP.getPreferences(context(), key);
    }

    private static String started(Activity a) {
        // waitForStarted gives null when nothing starts within ten seconds, and getComponent then
        // throws, failing the test.
        return waitForStarted(a).getComponent().getClassName();
    }

    @Test
    public void loginStoresTheUserAndOpensDashboard() throws IOException {
        // A fresh number per test keeps this account apart from those of other tests.
        String mobile = newMobile(), id = newUser(mobile, "secret1");
        // The map is edited while holding the server's monitor. The tests that delay replies hold
        // the same lock, so the edit does not overlap request handling.
        synchronized (server) {
            server.users.get(id).put("profile_image", "face.jpg");
        }
        LoginActivity a = open(LoginActivity.class);
        // The number is typed with a "+91 " prefix, yet the account registered with the bare ten
        // digits must still be found for Dashboard to open.
        type(a, R.id.etMobileNumber, "+91 " + mobile);
        type(a, R.id.etPassword, "secret1");
        click(a, R.id.btnLogin);
        assertEquals(Dashboard.class.getName(), started(a));
        // Parallel arrays: keys[i] must hold expected[i]. The key is the failure message, so a
        // mismatch names the preference.
        String[] expected = {id, "Asha Rao", mobile + "@mail.in", mobile, "face.jpg", "SP_TRUE", "SP_TRUE"};
        String[] keys = {"USER_ID", "USER_NAME", "USER_EMAIL", "USER_MOBILE", "USER_PROFILE", "LOGIN_STATUS", "USER_ADDRESS"};
        for (int i = 0; i < keys.length; i++) assertEquals(keys[i], expected[i], sp(keys[i]));
    }

    @Test
    public void loginChecksEachFieldAndShowsAWrongPassword() throws IOException {
        String mobile = newMobile();
        newUser(mobile, "secret1");
        LoginActivity a = open(LoginActivity.class);
        // Each step moves through the mobile checks: empty, then 5 digits, then 11 digits. The
        // 11-digit case gets its own message, not the 10-digit one.
        expect(a, R.id.etMobileNumber, "", R.id.btnLogin, R.id.tilMobileNumber, "Mobile number can't be empty.");
        expect(a, R.id.etMobileNumber, "98765", R.id.btnLogin, R.id.tilMobileNumber, "Enter 10 digit mobile number.");
        expect(a, R.id.etMobileNumber, "12345678901", R.id.btnLogin, R.id.tilMobileNumber, "Your mobile number seems invalid.");
        // With a valid number typed, the error moves to the password layout.
        expect(a, R.id.etMobileNumber, mobile, R.id.btnLogin, R.id.tilPassword, "Password can't be empty.");
        // The valid number also clears the mobile layout's earlier error.
        assertEquals("", error(a, R.id.tilMobileNumber));
        expect(a, R.id.etPassword, "abc", R.id.btnLogin, R.id.tilPassword, "Enter atleast 6 digit password.");
        // The password has six characters, enough to pass the check, but it differs from
        // "secret1", so only the server can reject it.
        type(a, R.id.etPassword, "secret2");
        click(a, R.id.btnLogin);
        toasted("Wrong password.");
        // A failed login starts no activity and does not save LOGIN_STATUS.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("", sp("LOGIN_STATUS"));
    }

    @Test
    public void registerCreatesTheUserAndOpensTheAddressStep() {
        String mobile = newMobile();
        RegisterNameEmailMobileActivity a = open(RegisterNameEmailMobileActivity.class);
        type(a, R.id.etUsername, "Ravi Kumar");
        type(a, R.id.etEmail, "ravi" + mobile + "@mail.in");
        type(a, R.id.etMobileNumber, mobile);
        type(a, R.id.etPassword, "secret1");
        click(a, R.id.btnRegister);
        assertEquals(RegisterAddressActivity.class.getName(), started(a));
        // The USER_ID that the app saved leads to the server's record, which shows that the id
        // came from the register reply.
        Map<String, String> u = server.users.get(sp("USER_ID"));
        // The four fields are joined with "|" so that one assertion shows them all when they
        // differ.
        assertEquals("Ravi Kumar|ravi" + mobile + "@mail.in|" + mobile + "|secret1", u.get("name") + "|" + u.get("email") + "|" + u.get("mobile") + "|" + u.get("password"));
        assertEquals("SP_TRUE|Ravi Kumar|" + u.get("email") + "|" + mobile,
                sp("LOGIN_STATUS") + "|" + sp("USER_NAME") + "|" + sp("USER_EMAIL") + "|" + sp("USER_MOBILE"));
    }

    @Test
    public void registerChecksEachFieldAndRefusesAKnownMobile() throws IOException {
        String mobile = newMobile();
        newUser(mobile, "secret1");
        // The count is taken after newUser, so the refused registration below must leave it
        // unchanged.
        int users = server.users.size();
        RegisterNameEmailMobileActivity a = open(RegisterNameEmailMobileActivity.class);
        int go = R.id.btnRegister;
        expect(a, R.id.etUsername, "", go, R.id.tilUsername, "Name can't be empty.");
        // "Ali" has three letters and fails the name length check, while "Ravi Kumar" passes it.
        expect(a, R.id.etUsername, "Ali", go, R.id.tilUsername, "Your name is too short.");
        expect(a, R.id.etUsername, "Ravi Kumar", go, R.id.tilEmail, "Email can't be empty.");
        expect(a, R.id.etEmail, "ravi.mail.in", go, R.id.tilEmail, "Enter valid email id.");
        // The email is new, so only the mobile number is already registered when the form is sent.
        expect(a, R.id.etEmail, "other" + mobile + "@mail.in", go, R.id.tilMobileNumber, "Mobile number can't be empty.");
        expect(a, R.id.etMobileNumber, "98765", go, R.id.tilMobileNumber, "Enter 10 digit mobile number.");
        expect(a, R.id.etMobileNumber, "12345678901", go, R.id.tilMobileNumber, "Your mobile number seems invalid.");
        expect(a, R.id.etMobileNumber, mobile, go, R.id.tilPassword, "Password can't be empty.");
        expect(a, R.id.etPassword, "abc", go, R.id.tilPassword, "Enter atleast 6 digit password.");
        type(a, R.id.etPassword, "secret1");
        click(a, go);
        toasted("This mobile number is already registered.");
        assertNull(shadowOf(a).getNextStartedActivity());
        // An unchanged count means the refused attempt created no user.
        assertEquals(users, server.users.size());
    }

    @Test
    public void forgotPasswordFromLoginAnswersUnknownThenSendsAndCloses() throws IOException {
        String mobile = newMobile();
        newUser(mobile, "secret1");
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.txtForgotPassword);
        // The link only starts an intent; the test builds the started screen from it itself.
        Activity a = launch(waitForStarted(login));
        type(a, R.id.etEmail, "nobody" + mobile + "@mail.in");
        click(a, R.id.btnSubmit);
        // An unknown email only raises a toast and leaves the screen open for another try.
        toasted("No account is registered with this email.");
        assertFalse(a.isFinishing());
        type(a, R.id.etEmail, mobile + "@mail.in");
        click(a, R.id.btnSubmit);
        toasted("Password reset instructions have been sent to " + mobile + "@mail.in.");
        // After a successful send, the screen finishes itself.
        assertTrue(a.isFinishing());
    }

    @Test
    public void registerAddressSkipOpensDashboard() {
        RegisterAddressActivity a = open(RegisterAddressActivity.class);
        click(a, R.id.btnSkipAddress);
        assertEquals(Dashboard.class.getName(), started(a));
        // Skipping still records USER_ADDRESS as SP_TRUE, so the address step is considered done.
        assertEquals("SP_TRUE", sp("USER_ADDRESS"));
    }

    @Test
    public void registerAddressSavesItWithItsTypeAndOpensDashboard() throws IOException {
        String id = newUser(newMobile(), "secret1");
        signIn(id);
        RegisterAddressActivity a = open(RegisterAddressActivity.class);
        // The name shown comes from the USER_NAME preference that signIn wrote.
        assertEquals("Asha Rao", ((TextView) a.findViewById(R.id.txtUserName)).getText().toString());
        type(a, R.id.etStreet, "12 Park Road");
        type(a, R.id.etLandmark, "Near City Mall");
        type(a, R.id.etCity, "Pune");
        type(a, R.id.etState, "Maharashtra");
        type(a, R.id.etPincode, "411001");
        // The radio button chooses the address type, which is read back below as "Work".
        click(a, R.id.rbWork);
        click(a, R.id.btnAddAddress);
        assertEquals(Dashboard.class.getName(), started(a));
        assertEquals("SP_TRUE", sp("USER_ADDRESS"));
        // The address is read back through the API with the same id, so it checks what the server
        // stored.
        List<UserAddressList> list = RetrofitBuilder.getInstance().getRetrofit()
                .getUserShippingAddressList(text("15"), text(id)).execute().body().getUserAddressList();
        // A new user has no other address, so exactly one entry is expected.
        assertEquals(1, list.size());
        UserAddressList s = list.get(0);
        assertEquals("Asha Rao|12 Park Road|Near City Mall|Pune|Maharashtra|411001|Work", s.getName() + "|" + s.getStreet()
                + "|" + s.getLandmark() + "|" + s.getCity() + "|" + s.getState() + "|" + s.getPincode() + "|" + s.getAddressType());
    }

    @Test
    public void registerAddressLeftWhileSavingClosesItsSpinner() throws IOException {
        signIn(newUser(newMobile(), "secret1"));
        // Holding the server's lock keeps the save request unanswered while the screen is torn
        // down.
        synchronized (server) {
            // The controller is kept, not only the activity, so the test can pause, stop and
            // destroy the screen itself.
            ActivityController<RegisterAddressActivity> c = Robolectric.buildActivity(RegisterAddressActivity.class).setup();
            RegisterAddressActivity a = c.get();
            type(a, R.id.etStreet, "12 Park Road");
            type(a, R.id.etLandmark, "Near City Mall");
            type(a, R.id.etCity, "Pune");
            type(a, R.id.etState, "Maharashtra");
            type(a, R.id.etPincode, "411001");
            click(a, R.id.btnAddAddress);
            assertDestroyClosesSpinner(c);
        }
    }

    @Test
    public void registerAddressChecksEachField() {
        RegisterAddressActivity a = open(RegisterAddressActivity.class);
        int go = R.id.btnAddAddress;
        expect(a, R.id.etStreet, "", go, R.id.tilStreet, "Street Address can't be empty.");
        // Text padded with spaces is still reported as too short.
        expect(a, R.id.etStreet, " 12  ", go, R.id.tilStreet, "Street Address is too short.");
        expect(a, R.id.etStreet, "12 Park Road", go, R.id.tilLandmark, "Landmark Address can't be empty.");
        // "Mall" has four characters and fails the landmark check that "Near City Mall" passes.
        expect(a, R.id.etLandmark, "Mall", go, R.id.tilLandmark, "Landmark Address is too short.");
        // The city was never typed, yet the message is "too short", not "can't be empty". The same
        // holds for state below.
        expect(a, R.id.etLandmark, "Near City Mall", go, R.id.tilCity, "City name is too short.");
        expect(a, R.id.etCity, "Pune", go, R.id.tilState, "State Name is too short.");
        expect(a, R.id.etState, "Maharashtra", go, R.id.tilPincode, "Pincode can't be empty.");
        // Four digits fail the six-digit pincode check.
        expect(a, R.id.etPincode, "4110", go, R.id.tilPincode, "Enter 6 digit valid pincode.");
        // No field check that failed may start a screen.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void editProfileSavesNameAndEmail() throws IOException {
        String mobile = newMobile(), id = newUser(mobile, "secret1");
        Map<String, String> u = signIn(id);
        EditProfileActivity a = open(EditProfileActivity.class);
        // The form starts filled from the preferences that signIn wrote.
        assertEquals("Asha Rao", ((EditText) a.findViewById(R.id.etUsername)).getText().toString());
        type(a, R.id.etUsername, "Asha Menon");
        type(a, R.id.etEmail, "menon" + mobile + "@mail.in");
        click(a, R.id.btnUpdateProfile);
        // The screen finishes only after the server replies, so the wait covers the network round
        // trip.
        assertTrue(waitUntil(a::isFinishing));
        // u is the server's record, so this checks the stored values, and the next line checks the
        // saved preferences.
        assertEquals("Asha Menon|menon" + mobile + "@mail.in", u.get("name") + "|" + u.get("email"));
        assertEquals("Asha Menon|menon" + mobile + "@mail.in", sp("USER_NAME") + "|" + sp("USER_EMAIL"));
    }

    @Test
    public void editProfileUploadsAPickedPhoto() throws IOException {
        Map<String, String> u = signIn(newUser(newMobile(), "secret1"));
        // With the read permission granted, the change-photo button goes straight to the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        EditProfileActivity a = open(EditProfileActivity.class);
        click(a, R.id.btnChangePhoto);
        // The pick request is captured so that its result can be delivered back to the screen by
        // hand.
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File photo = tmp.newFile("face.png");
        Files.write(photo.toPath(), java.util.Base64.getDecoder().decode(PNG));
        // Returning the file Uri as the picked data starts the upload.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertTrue(waitUntil(() -> !sp("USER_PROFILE").isEmpty()));
        // The name saved in USER_PROFILE must equal the server's profile_image for this user.
        assertEquals(u.get("profile_image"), sp("USER_PROFILE"));
        // server.uploads maps a stored name to its file, and the file must hold the uploaded
        // bytes.
        assertTrue(Files.size(server.uploads.get(sp("USER_PROFILE"))) > 0);
    }
}
