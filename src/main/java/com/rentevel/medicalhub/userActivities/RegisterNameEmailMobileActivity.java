/*
 * Collects a name, email, mobile number and password, and checks them one at a time in that order.
 * If every check passes and the device is online, it posts them with the Firebase instance token
 * to a registration call. onCreate builds the views, the spinner dialog and the text watchers
 * before any tap can reach the handler. The request shows the spinner, and its response, its
 * failure or the screen's destruction closes it. On a success status the returned users are cached
 * and the first one is saved to preferences as the logged-in user before the address step opens in
 * a fresh task.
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

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rentevel.medicalhub.R;
import com.rentevel.medicalhub.generalHelper.AppUtil;
import com.rentevel.medicalhub.generalHelper.Constants;
import com.rentevel.medicalhub.generalHelper.GH;
import com.rentevel.medicalhub.generalHelper.L;
import com.rentevel.medicalhub.generalHelper.SP;
import com.rentevel.medicalhub.generalHelper.SpinnerDialog;
import com.rentevel.medicalhub.retrofit.RetrofitBuilder;
import com.rentevel.medicalhub.userActivities.models.userDetails.UserDetail;
import com.rentevel.medicalhub.userActivities.models.userDetails.UserDetailsInfo;
import com.google.firebase.iid.FirebaseInstanceId;
import com.orhanobut.hawk.Hawk;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterNameEmailMobileActivity extends AppCompatActivity {

    /**
     * The bound views are null until ButterKnife.bind runs in onCreate and again after unbind, so
     * they are read only from callbacks that follow onCreate.
     */
    @Bind(R.id.etUsername)
    TextInputEditText etUsername;
    @Bind(R.id.tilUsername)
    TextInputLayout tilUsername;
    @Bind(R.id.etMobileNumber)
    TextInputEditText etMobileNumber;
    @Bind(R.id.tilMobileNumber)
    TextInputLayout tilMobileNumber;
    @Bind(R.id.tilEmail)
    TextInputLayout tilEmail;
    @Bind(R.id.etEmail)
    TextInputEditText etEmail;
    @Bind(R.id.etPassword)
    TextInputEditText etPassword;
    @Bind(R.id.tilPassword)
    TextInputLayout tilPassword;
    private Context mContext;
    /**
     * Created once in onCreate and shared by the request, both callbacks and onDestroy, which all
     * assume it is non-null.
     */
    private Dialog progressDialog;
    /**
     * Holds the user list from the last successful response; only its first entry is read.
     */
    private List<UserDetail> mUserDetailList;

    @OnClick(R.id.btnRegister)
    void onButtonLoginClicked() {
        // Each tap reports only the first failing check, so at most one field shows an error. For
        // example, a name of "Ann" trims to 3 characters and gets "too short" before email is
        // looked at.
        if (etUsername.getText().toString().trim().equals("")) {
            tilUsername.setErrorEnabled(true);
            tilUsername.setError("Name can't be empty.");
        } else if (etUsername.getText().toString().trim().length() < 4) {
            tilUsername.setErrorEnabled(true);
            tilUsername.setError("Your name is too short.");
        } else if (etEmail.getText().toString().trim().equals("")) {
            tilEmail.setErrorEnabled(true);
            tilEmail.setError("Email can't be empty.");
        } else if (!(etEmail.getText().toString().trim().contains("@") && etEmail.getText().toString().trim().contains("."))) {
            tilEmail.setErrorEnabled(true);
            tilEmail.setError("Enter valid email id.");
        } else if (etMobileNumber.getText().toString().trim().equals("")) {
            tilMobileNumber.setErrorEnabled(true);
            tilMobileNumber.setError("Mobile number can't be empty.");
        } else if (etMobileNumber.getText().toString().trim().length() < 10) {
            tilMobileNumber.setErrorEnabled(true);
            tilMobileNumber.setError("Enter 10 digit mobile number.");
        } else if (GH.getValidMobileNumber(mContext, etMobileNumber.getText().toString().trim()).equals("INVALID")) {
            tilMobileNumber.setErrorEnabled(true);
            tilMobileNumber.setError("Your mobile number seems invalid.");
        } else if (etPassword.getText().toString().trim().equals("")) {
            tilPassword.setErrorEnabled(true);
            tilPassword.setError("Password can't be empty.");
        } else if (etPassword.getText().toString().trim().length() < 6) {
            tilPassword.setErrorEnabled(true);
            tilPassword.setError("Enter atleast 6 digit password.");
        } else {
            // The network is checked only after every field passes; offline gives a toast and
            // sends nothing.
            if(AppUtil.isConnectedToInternet(mContext)) {
                requestToRegisterUser();
            }else{
                L.showToast(mContext, getString(R.string.str_no_internet_connection_found));
            }
        }
    }

    /**
     * Builds six text/plain parts from the trimmed fields and sends them asynchronously. Retrofit
     * on Android runs the callbacks on the main thread, so they can touch views and the dialog
     * directly.
     */
    private void requestToRegisterUser() {
        // The guard leaves a spinner that is already up as it is instead of showing it again.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }

        // getToken can return null before a token exists, and a body built from null would fail.
        // "NA" is sent in its place.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        if (refreshedToken == null) {
            refreshedToken = "NA";
        }

        // The parts are passed by position, so two swapped arguments would send values under the
        // wrong part names without any error.
        RequestBody medicalId = RequestBody.create(MediaType.parse("text/plain"), Constants.MEDICAL_ID);
        RequestBody name = RequestBody.create(MediaType.parse("text/plain"), etUsername.getText().toString().trim());
        RequestBody email = RequestBody.create(MediaType.parse("text/plain"), etEmail.getText().toString().trim());
        RequestBody phone = RequestBody.create(MediaType.parse("text/plain"), GH.getValidMobileNumber(mContext, etMobileNumber.getText().toString().trim()));
        RequestBody password = RequestBody.create(MediaType.parse("text/plain"), etPassword.getText().toString().trim());
        RequestBody deviceId = RequestBody.create(MediaType.parse("text/plain"), refreshedToken);

        Call<UserDetailsInfo> registerUser = RetrofitBuilder.getInstance().getRetrofit().registerUserWithDetails(medicalId, name, email, phone, password, deviceId);

        registerUser.enqueue(new Callback<UserDetailsInfo>() {
            @Override
            public void onResponse(Call<UserDetailsInfo> call, Response<UserDetailsInfo> response) {
                // Dismissed first, so the spinner closes on every branch below, including the
                // catch.
                progressDialog.dismiss();
                // Retrofit gives a null body for a non-2xx reply. getStatus then throws, and the
                // catch shows the generic toast.
                UserDetailsInfo userDetailsInfo = response.body();
                try {
                    // The status is compared ignoring case, so "SUCCESS" also counts.
                    if (userDetailsInfo.getStatus().equalsIgnoreCase("success")) {
                        mUserDetailList = userDetailsInfo.getUserDetails();
                        // Hawk keeps the whole list under this key. If the list is empty, get(0)
                        // below throws after this cache and LOGIN_STATUS are already written, the
                        // catch shows the generic toast, and the screen stays.
                        Hawk.put("ARG_OFFLINE_USER_DETAILS", mUserDetailList);
                        SP.savePreferences(mContext, "LOGIN_STATUS", "SP_TRUE");
                        SP.savePreferences(mContext, "USER_NAME", mUserDetailList.get(0).getName());
                        SP.savePreferences(mContext, "USER_EMAIL", mUserDetailList.get(0).getEmail());
                        SP.savePreferences(mContext, "USER_PROFILE", mUserDetailList.get(0).getProfileImage());
                        // The mobile number is saved again from the field through GH, not taken
                        // from the response.
                        SP.savePreferences(mContext, "USER_MOBILE", GH.getValidMobileNumber(mContext, etMobileNumber.getText().toString().trim()));
                        SP.savePreferences(mContext, "USER_ID", mUserDetailList.get(0).getUserId());
                        L.showToast(mContext, userDetailsInfo.getMsg());
                        Intent intent = new Intent(mContext, RegisterAddressActivity.class);
                        // NEW_TASK with CLEAR_TASK removes this screen and the stack below it, so
                        // Back from the address step cannot return to registration.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    } else {
                        // A non-success status shows the server's own message and keeps the
                        // entered values for another try.
                        L.showToast(mContext, userDetailsInfo.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    L.showToast(mContext, getString(R.string.str_something_went_wrong_please_try_again));
                }
            }

            @Override
            public void onFailure(Call<UserDetailsInfo> call, Throwable t) {
                progressDialog.dismiss();
                L.showToast(mContext, getString(R.string.str_something_went_wrong_please_try_again));
            }
        });
    }

    /**
     * The order matters: the layout must be set before bind can find views, and bind must run
     * before the watchers use the fields.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_name_email_mobile);
        mContext = this;
        ButterKnife.bind(this);
        progressDialog = new SpinnerDialog(mContext);
        addTextChangeListenerToInputEditText();
    }

    /**
     * The registration is left to finish, so a created account is still saved and goes on to
     * the address step; only its spinner is closed with the screen.
     */
    @Override
    protected void onDestroy() {
        progressDialog.dismiss();
        super.onDestroy();
    }

    /**
     * Each watcher clears its field's error as soon as the trimmed text is non-empty, without
     * checking the field again. For example, a name error stays hidden after "ab" becomes "abc"
     * until the next tap runs the checks again. Typing only spaces keeps the error showing.
     */
    private void addTextChangeListenerToInputEditText() {
        etUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.toString().trim().length() > 0) {
                    tilUsername.setErrorEnabled(false);
                    tilUsername.setError("");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        etMobileNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.toString().trim().length() > 0) {
                    tilMobileNumber.setErrorEnabled(false);
                    tilMobileNumber.setError("");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        etEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.toString().trim().length() > 0) {
                    tilEmail.setErrorEnabled(false);
                    tilEmail.setError("");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.toString().trim().length() > 0) {
                    tilPassword.setErrorEnabled(false);
                    tilPassword.setError("");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }
}
