/*
 * Collects street, landmark, city, state, pincode and an address type, then validates them when
 * the add button is pressed. A valid form is posted, together with the stored user id, name and
 * mobile, as text parts of an add-address call. Only a fully valid form with a network connection
 * reaches the request. The callback runs on the main thread and dismisses the spinner. On a
 * success status it marks the user as having an address and returns RESULT_OK. onDestroy cancels
 * any pending call, and the failure callback recognises and ignores that cancellation.
 */
package com.rentevel.medicalhub.searchAndBuyMedicine;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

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

/**
 * Adds a shipping address for the signed-in user with the register-address form. Started for
 * result (204) by the address lists: a saved address answers RESULT_OK and closes, so the caller
 * reloads its list.
 */
public class AddUserShippingAddressActivity extends AppCompatActivity {
    private TextInputEditText etStreet, etLandmark, etCity, etState, etPincode;
    private TextInputLayout tilStreet, tilLandmark, tilCity, tilState, tilPincode;
    /**
     * Starts as the Home button and is replaced by whichever button the group reports as checked.
     * Its label text is what gets sent as the address type.
     */
    private RadioButton radioButton;

    private Context mContext;
    private Dialog progressDialog;
    private Call<ResponseBody> resultCall;

    /**
     * The checks run in a fixed order and stop at the first failure, so one tap marks at most one
     * field. An error set by an earlier tap stays until typing in that field clears it. Inputs are
     * trimmed first: "  Park Road " becomes "Park Road" (9 chars) and passes, while "Lane" (4)
     * gets the too-short error.
     */
    private void onAddAddress() {
        if (etStreet.getText().toString().trim().equals("")) {
            tilStreet.setErrorEnabled(true);
            tilStreet.setError("Street Address can't be empty.");
        } else if (etStreet.getText().toString().trim().length() < 5) {
            tilStreet.setErrorEnabled(true);
            tilStreet.setError("Street Address is too short.");
        } else if (etLandmark.getText().toString().trim().equals("")) {
            tilLandmark.setErrorEnabled(true);
            tilLandmark.setError("Landmark Address can't be empty.");
        } else if (etLandmark.getText().toString().trim().length() < 5) {
            tilLandmark.setErrorEnabled(true);
            tilLandmark.setError("Landmark Address is too short.");
        } else if (etCity.getText().toString().trim().length() < 2) {
            tilCity.setErrorEnabled(true);
            tilCity.setError("City name is too short.");
        } else if (etState.getText().toString().trim().length() < 2) {
            tilState.setErrorEnabled(true);
            tilState.setError("State Name is too short.");
        } else if (etPincode.getText().toString().trim().equals("")) {
            tilPincode.setErrorEnabled(true);
            tilPincode.setError("Pincode can't be empty.");
        } else if (!(etPincode.getText().toString().trim().length() == 6)) {
            tilPincode.setErrorEnabled(true);
            tilPincode.setError("Enter 6 digit valid pincode.");
        } else {
            // When offline, the request is never built and only a toast appears, so the spinner is
            // never opened.
            if (AppUtil.isConnectedToInternet(mContext)) {
                requestToAddAddressForUser();
            } else {
                L.showToast(mContext, getString(R.string.str_no_internet_connection_found));
            }
        }
    }

    /**
     * Wraps each form value and each stored profile value as a text/plain request body, then
     * enqueues the add-address call. The spinner is shown only if it is not already up, so it
     * never opens twice.
     */
    private void requestToAddAddressForUser() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }

        RequestBody medicalId = RequestBody.create(MediaType.parse("text/plain"), Constants.MEDICAL_ID);
        RequestBody userId = RequestBody.create(MediaType.parse("text/plain"), SP.getPreferences(mContext, "USER_ID"));
        RequestBody name = RequestBody.create(MediaType.parse("text/plain"), SP.getPreferences(mContext, "USER_NAME"));
        RequestBody mobile = RequestBody.create(MediaType.parse("text/plain"), SP.getPreferences(mContext, "USER_MOBILE"));
        RequestBody street = RequestBody.create(MediaType.parse("text/plain"), etStreet.getText().toString().trim());
        RequestBody landmark = RequestBody.create(MediaType.parse("text/plain"), etLandmark.getText().toString().trim());
        RequestBody city = RequestBody.create(MediaType.parse("text/plain"), etCity.getText().toString().trim());
        RequestBody state = RequestBody.create(MediaType.parse("text/plain"), etState.getText().toString().trim());
        RequestBody pincode = RequestBody.create(MediaType.parse("text/plain"), etPincode.getText().toString().trim());
        RequestBody addressType = RequestBody.create(MediaType.parse("text/plain"), radioButton.getText().toString());

        resultCall = RetrofitBuilder.getInstance().getRetrofit().addUserAddress(
                medicalId, userId, name, mobile, street, landmark, city, state, pincode, addressType);
        resultCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Dismissed before parsing, so the spinner closes on success, on an error status
                // and on an unreadable body alike.
                progressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(GH.RetrofitBufferReaderResponse(response));
                    // A reply counts as success only when it has a "status" key equal to "success"
                    // in any letter case; anything else goes to the else branch.
                    if (jsonObject.has("status") && jsonObject.getString("status").equalsIgnoreCase("success")) {
                        // The flag is saved under USER_ADDRESS first, and setResult must come
                        // before finish for the caller to receive RESULT_OK.
                        SP.savePreferences(mContext, "USER_ADDRESS", "SP_TRUE");
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        // If the error reply lacks "msg", getString throws and the catch below
                        // shows the generic message instead.
                        L.showToast(mContext, jsonObject.getString("msg"));
                    }
                } catch (Exception e) {
                    // Covers a body that is not JSON as well as missing keys. The screen stays
                    // open so the user can retry.
                    L.showToast(mContext, getString(R.string.str_something_went_wrong_please_try_again));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A call cancelled by onDestroy arrives here. Returning early keeps the destroyed
                // activity from touching its dialog or showing a toast.
                if (call.isCanceled()) {
                    return;
                }
                progressDialog.dismiss();
                L.showToast(mContext, getString(R.string.str_something_went_wrong_please_try_again));
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_address);
        mContext = this;
        // Created before any click can start a request, because both the request and onDestroy use
        // it without a null check.
        progressDialog = new SpinnerDialog(mContext);

        etStreet = (TextInputEditText) findViewById(R.id.etStreet);
        etLandmark = (TextInputEditText) findViewById(R.id.etLandmark);
        etCity = (TextInputEditText) findViewById(R.id.etCity);
        etState = (TextInputEditText) findViewById(R.id.etState);
        etPincode = (TextInputEditText) findViewById(R.id.etPincode);
        tilStreet = (TextInputLayout) findViewById(R.id.tilStreet);
        tilLandmark = (TextInputLayout) findViewById(R.id.tilLandmark);
        tilCity = (TextInputLayout) findViewById(R.id.tilCity);
        tilState = (TextInputLayout) findViewById(R.id.tilState);
        tilPincode = (TextInputLayout) findViewById(R.id.tilPincode);

        ((TextView) findViewById(R.id.txtUserName)).setText(SP.getPreferences(mContext, "USER_NAME"));
        // The register form's skip button has no meaning here.
        findViewById(R.id.btnSkipAddress).setVisibility(View.GONE);
        findViewById(R.id.btnAddAddress).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAddAddress();
            }
        });

        radioButton = (RadioButton) findViewById(R.id.rbHome);
        ((RadioGroup) findViewById(R.id.rgAddressType)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                radioButton = (RadioButton) findViewById(checkedId);
            }
        });

        clearErrorOnTyping(etStreet, tilStreet);
        clearErrorOnTyping(etLandmark, tilLandmark);
        clearErrorOnTyping(etCity, tilCity);
        clearErrorOnTyping(etState, tilState);
        clearErrorOnTyping(etPincode, tilPincode);

        toolbarImplementation();
    }

    @Override
    protected void onDestroy() {
        // resultCall is null until the first request. Cancelling here stops any request still
        // running when the screen closes.
        if (resultCall != null) {
            resultCall.cancel();
        }
        // Dismissing the spinner here keeps a shown dialog from outliving its activity window.
        progressDialog.dismiss();
        super.onDestroy();
    }

    /**
     * Clears the layout's error once the trimmed text is non-empty; typing only spaces leaves the
     * error shown. No validation runs here, so a still-invalid value such as "Ln" looks fine until
     * the next tap.
     */
    private void clearErrorOnTyping(TextInputEditText editText, final TextInputLayout inputLayout) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().trim().length() > 0) {
                    inputLayout.setErrorEnabled(false);
                    inputLayout.setError("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void toolbarImplementation() {
        // The shared register layout may have no toolbar.
        Toolbar mToolbar = (Toolbar) findViewById(R.id.mToolBar);
        if (mToolbar == null) return;
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("Add Address");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving this way never calls setResult, so the result stays at the default
                // RESULT_CANCELED and the caller does not get RESULT_OK.
                onBackPressed();
            }
        });
    }
}
