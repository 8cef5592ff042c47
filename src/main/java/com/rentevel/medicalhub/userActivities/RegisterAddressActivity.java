/*
 * Collects the user's street, landmark, city, state, pincode and address type, checks them, and
 * sends them to the server through Retrofit. onCreate binds the views, creates the spinner dialog,
 * shows the saved user name, adds watchers that clear field errors, and tracks the checked
 * address-type button. onAddAddress checks the fields in a fixed order and sends the request only
 * when all pass and the device is online. A reply with status "success", or pressing skip, saves
 * the USER_ADDRESS flag and opens Dashboard as a fresh task. onDestroy cancels any call still in
 * flight.
 */
package com.rentevel.medicalhub.userActivities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rentevel.medicalhub.Dashboard;
import com.rentevel.medicalhub.R;
import com.rentevel.medicalhub.generalHelper.AppUtil;
import com.rentevel.medicalhub.generalHelper.Constants;
import com.rentevel.medicalhub.generalHelper.GH;
import com.rentevel.medicalhub.generalHelper.L;
import com.rentevel.medicalhub.generalHelper.SP;
import com.rentevel.medicalhub.generalHelper.SpinnerDialog;
import com.rentevel.medicalhub.retrofit.RetrofitBuilder;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterAddressActivity extends AppCompatActivity {
    @Bind(R.id.txtUserName) TextView txtUserName;

    @Bind(R.id.etStreet) TextInputEditText etStreet;
    @Bind(R.id.etLandmark) TextInputEditText etLandmark;
    @Bind(R.id.etCity) TextInputEditText etCity;
    @Bind(R.id.etState) TextInputEditText etState;
    @Bind(R.id.etPincode) TextInputEditText etPincode;


    @Bind(R.id.rgAddressType) RadioGroup rgAddressType;
    
    @Bind(R.id.tilStreet) TextInputLayout tilStreet;
    @Bind(R.id.tilLandmark) TextInputLayout tilLandmark;
    @Bind(R.id.tilCity) TextInputLayout tilCity;
    @Bind(R.id.tilState) TextInputLayout tilState;
    @Bind(R.id.tilPincode) TextInputLayout tilPincode;

    /**
     * Holds the activity itself, assigned in onCreate before any other field is used.
     */
    private Context mContext;

    private Dialog progressDialog;
    /**
     * Null until the first submit; the latest call is kept so onDestroy can cancel it.
     */
    private Call<ResponseBody> resultCall;

    /**
     * Its label text becomes the addressType part; it starts as the rbHome view and follows the
     * group's selection.
     */
    private RadioButton radioButton;

    @OnClick(R.id.btnSkipAddress)
    void onSkipAddAddress() {
        // Writes the same flag that a successful save writes, but sends nothing to the server.
        SP.savePreferences(mContext, "USER_ADDRESS", "SP_TRUE");
        Intent intent = new Intent(mContext , Dashboard.class);
        // NEW_TASK together with CLEAR_TASK discards this activity's task, so Back from Dashboard
        // does not return to this form.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @OnClick(R.id.btnAddAddress)
    void onAddAddress() {
        // Only the first failing check sets an error, and later fields are not examined; for
        // example, street "12 A" trims to length 4 and stops at "too short".
        if (etStreet.getText().toString().trim().equals("")) {
            tilStreet.setErrorEnabled(true);
            tilStreet.setError("Street Address can't be empty.");
        }
        else if (etStreet.getText().toString().trim().length() < 5) {
            tilStreet.setErrorEnabled(true);
            tilStreet.setError("Street Address is too short.");
        }
        else if (etLandmark.getText().toString().trim().equals("")) {
            tilLandmark.setErrorEnabled(true);
            tilLandmark.setError("Landmark Address can't be empty.");
        }
        else if (etLandmark.getText().toString().trim().length() < 5) {
            tilLandmark.setErrorEnabled(true);
            tilLandmark.setError("Landmark Address is too short.");
        }
        else if (etCity.getText().toString().trim().length() < 2) {
            tilCity.setErrorEnabled(true);
            tilCity.setError("City name is too short.");
        }
        else if (etState.getText().toString().trim().length() < 2) {
            tilState.setErrorEnabled(true);
            tilState.setError("State Name is too short.");
        }
        else if (etPincode.getText().toString().trim().equals("")) {
            tilPincode.setErrorEnabled(true);
            tilPincode.setError("Pincode can't be empty.");
        }
        else if (!(etPincode.getText().toString().trim().length() == 6)) {
            tilPincode.setErrorEnabled(true);
            tilPincode.setError("Enter 6 digit valid pincode.");
        }
        else {
            // When offline, only a toast is shown and the field values remain for a retry.
            if (AppUtil.isConnectedToInternet(mContext)) {
                requestToAddAddressForUser();
            }
            else {
                L.showToast(mContext, getString(R.string.str_no_internet_connection_found));
            }
        }
    }

    private void requestToAddAddressForUser() {
        // The isShowing guard avoids calling show again on a dialog that is already visible.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }

        // Each value is sent as its own text/plain body; the first four come from a constant and
        // stored preferences, the rest from the trimmed inputs.
        RequestBody medicalId = RequestBody.create(MediaType.parse("text/plain"), Constants.MEDICAL_ID);
        RequestBody userId = RequestBody.create(MediaType.parse("text/plain"), SP.getPreferences(mContext, "USER_ID"));
        RequestBody name = RequestBody.create(MediaType.parse("text/plain"), SP.getPreferences(mContext, "USER_NAME"));
        RequestBody mobile = RequestBody.create(MediaType.parse("text/plain"), SP.getPreferences(mContext, "USER_MOBILE"));


        RequestBody street = RequestBody.create(MediaType.parse("text/plain"), etStreet.getText().toString().trim());
        RequestBody landmark = RequestBody.create(MediaType.parse("text/plain"), etLandmark.getText().toString().trim());
        RequestBody city = RequestBody.create(MediaType.parse("text/plain"), etCity.getText().toString().trim());
        RequestBody state = RequestBody.create(MediaType.parse("text/plain"), etState.getText().toString().trim());
        RequestBody pincode = RequestBody.create(MediaType.parse("text/plain"), etPincode.getText().toString().trim());
        // The address type is the checked button's label, sent untrimmed.
        RequestBody addressType = RequestBody.create(MediaType.parse("text/plain"), radioButton.getText().toString());


        // The call is stored before it is enqueued so that onDestroy can cancel it even while it
        // is pending.
        resultCall = RetrofitBuilder.getInstance().getRetrofit().addUserAddress(
                medicalId,userId,name,mobile,
                street,landmark,city,state,pincode,addressType);

        // On Android, Retrofit delivers these callbacks on the main thread, so they can touch
        // views and start activities directly.
        resultCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The dialog is dismissed before parsing, so it closes for every reply, including
                // one that fails to parse.
                progressDialog.dismiss();
                try {
                    // GH turns the response into a string for JSONObject; an unparsable body, or a
                    // reply without "msg", throws and ends in the generic toast.
                    JSONObject jsonObject = new JSONObject(GH.RetrofitBufferReaderResponse(response));
                    if (jsonObject.has("status")) {
                        // Only status "success", compared case-insensitively, saves the flag and
                        // navigates; any other status shows the server's msg.
                        if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                            SP.savePreferences(mContext, "USER_ADDRESS", "SP_TRUE");
                            Intent intent = new Intent(mContext , Dashboard.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        }
                        else {
                            L.showToast(mContext, jsonObject.getString("msg"));
                        }
                    }
                    else {
                        L.showToast(mContext, jsonObject.getString("msg"));
                    }


                }catch (Exception e) {
                    L.showToast(mContext, getString(R.string.str_something_went_wrong_please_try_again));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A cancelled call comes from onDestroy, so the callback returns without showing a
                // toast for a screen that is closing.
                if (call.isCanceled()) {
                    return;
                }
                progressDialog.dismiss();
                L.showToast(mContext, getString(R.string.str_something_went_wrong_please_try_again));
            }
        });
    }

    /**
     * mContext must be set before SpinnerDialog and the preference reads use it, and
     * ButterKnife.bind must run before the watchers and the radio listener touch the bound fields.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_address);

        mContext = this;
        ButterKnife.bind(this);
        progressDialog = new SpinnerDialog(mContext);

        txtUserName.setText(SP.getPreferences(mContext, "USER_NAME"));

        addTextChangeListenerToInputEditText();

        // Starting with rbHome means an address type is always available to send, even if the user
        // never changes the selection.
        radioButton = (RadioButton) findViewById(R.id.rbHome);
        rgAddressType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Replaces the tracked button with the view for the newly checked id, so the label
                // sent matches the current choice.
                radioButton = (RadioButton) findViewById(checkedId);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling first makes onFailure see isCanceled and return early.
        if (resultCall != null) {
            resultCall.cancel();
        }
        progressDialog.dismiss();
        super.onDestroy();
    }

    /**
     * Each watcher clears its layout's error as soon as the field holds non-blank text; it does
     * not re-check length, so for example a three-letter street loses its error while typing and
     * is checked again only on the next submit.
     */
    private void addTextChangeListenerToInputEditText() {
        etStreet.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Because of the trim, typing only spaces leaves the error showing.
                if (charSequence.toString().trim().length() > 0) {
                    tilStreet.setErrorEnabled(false);
                    tilStreet.setError("");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        etLandmark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.toString().trim().length() > 0) {
                    tilLandmark.setErrorEnabled(false);
                    tilLandmark.setError("");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        etCity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.toString().trim().length() > 0) {
                    tilCity.setErrorEnabled(false);
                    tilCity.setError("");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        etState.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.toString().trim().length() > 0) {
                    tilState.setErrorEnabled(false);
                    tilState.setError("");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        etPincode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.toString().trim().length() > 0) {
                    tilPincode.setErrorEnabled(false);
                    tilPincode.setError("");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }
}
