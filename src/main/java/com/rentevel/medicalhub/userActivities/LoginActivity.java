/*
 * Runs the login screen: onCreate binds the views, and the login click checks mobile number and
 * password in a fixed order, showing the first failure on its input layout. A form that passes,
 * with a network connection, is posted to the login endpoint. A successful reply stores the user
 * details in Hawk and preferences and opens the dashboard in a fresh task. The pending call and
 * spinner dialog live in fields so onDestroy can cancel and dismiss them, and text watchers clear
 * a field's error once it has text.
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

import com.rentevel.medicalhub.Dashboard;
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

public class LoginActivity extends AppCompatActivity {

    /**
     * Set to this activity in onCreate and used as the Context for intents, toasts, preferences
     * and number checks.
     */
    private Context mContext;

    @Bind(R.id.etMobileNumber)
    TextInputEditText etMobileNumber;
    @Bind(R.id.etPassword)
    TextInputEditText etPassword;
    @Bind(R.id.tilMobileNumber)
    TextInputLayout tilMobileNumber;
    @Bind(R.id.tilPassword)
    TextInputLayout tilPassword;

    private Dialog progressDialog;
    /**
     * Latest login call, kept so onDestroy can cancel it; null until the first request.
     */
    private Call<UserDetailsInfo> bodyCall;

    private List<UserDetail> mUserDetailList;

    @OnClick(R.id.btnRegister)
    void onButtonRegisterClicked() {
        startActivity(new Intent(mContext, RegisterNameEmailMobileActivity.class));
    }

    @OnClick(R.id.btnLogin)
    void onButtonLoginClicked() {
        // Checks stop at the first failure, mobile before password: for example "98765" fails the
        // length check and shows the 10 digit error without the password being looked at.
        if (etMobileNumber.getText().toString().trim().equals("")) {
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
            // This branch is reached only when every check above passed; without a connection no
            // request is made and only a toast is shown.
            if (AppUtil.isConnectedToInternet(mContext)) {
                requestToLoginUser();
            } else {
                L.showToast(mContext, getString(R.string.str_no_internet_connection_found));
            }
        }
    }

    private void requestToLoginUser() {
        // The guard avoids calling show on a dialog already on screen, such as when a second
        // request starts before the first reply.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        String token = FirebaseInstanceId.getInstance().getToken();
        // A missing Firebase token is sent as "NA" so the device token part is never built from
        // null.
        if (token == null) token = "NA";

        RequestBody medicalId, mobile,password, deviceToken;

        // Each field goes as a text/plain RequestBody; the mobile part is the value returned by
        // GH.getValidMobileNumber, not the raw input.
        medicalId = RequestBody.create(MediaType.parse("text/plain"), Constants.MEDICAL_ID);
        mobile = RequestBody.create(MediaType.parse("text/plain"), GH.getValidMobileNumber(mContext, etMobileNumber.getText().toString().trim()));
        password = RequestBody.create(MediaType.parse("text/plain"), etPassword.getText().toString().trim());
        deviceToken = RequestBody.create(MediaType.parse("text/plain"), token);
        // Assigning the field before enqueue lets onDestroy cancel this call.
        bodyCall = RetrofitBuilder.getInstance().getRetrofit().loginUserWithDetails(medicalId, mobile, password, deviceToken);
        bodyCall.enqueue(new Callback<UserDetailsInfo>() {
            @Override
            public void onResponse(Call<UserDetailsInfo> call, Response<UserDetailsInfo> response) {
                progressDialog.dismiss();
                UserDetailsInfo userDetailsInfo = response.body();
                // A null body or an empty user list makes the calls below throw; the catch turns
                // that into the generic retry toast.
                try {
                    if (userDetailsInfo.getStatus().equalsIgnoreCase("success")) {
                        mUserDetailList = userDetailsInfo.getUserDetails();

                        //Save user details in HAWK
                        Hawk.put("ARG_OFFLINE_USER_DETAILS", mUserDetailList);

                        // The whole list is kept in Hawk, but only its first entry feeds the name,
                        // email, profile and id keys below.
                        SP.savePreferences(mContext, "LOGIN_STATUS", "SP_TRUE");
                        SP.savePreferences(mContext, "USER_ADDRESS", "SP_TRUE");
                        SP.savePreferences(mContext, "USER_NAME", mUserDetailList.get(0).getName());
                        SP.savePreferences(mContext, "USER_EMAIL", mUserDetailList.get(0).getEmail());
                        SP.savePreferences(mContext, "USER_PROFILE", mUserDetailList.get(0).getProfileImage());
                        SP.savePreferences(mContext, "USER_MOBILE", GH.getValidMobileNumber(mContext, etMobileNumber.getText().toString().trim()));
                        SP.savePreferences(mContext, "USER_ID", mUserDetailList.get(0).getUserId());

                        L.showToast(mContext, userDetailsInfo.getMsg());

                        Intent intent = new Intent(mContext, Dashboard.class);
                        // NEW_TASK with CLEAR_TASK removes this activity and anything below it, so
                        // pressing back from the dashboard does not return to login.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    } else {
                        L.showToast(mContext, userDetailsInfo.getMsg());
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    L.showToast(mContext, getString(R.string.str_something_went_wrong_please_try_again));
                }
            }

            @Override
            public void onFailure(Call<UserDetailsInfo> call, Throwable t) {
                // onDestroy cancels the call after handling the dialog itself, so a cancelled call
                // returns here without touching the dialog or showing an error toast.
                if (call.isCanceled()) {
                    return;
                }
                progressDialog.dismiss();
                L.showToast(mContext, getString(R.string.str_something_went_wrong_please_try_again));
            }
        });

    }

    @OnClick(R.id.txtForgotPassword)
    void onForgotPasword() {
        startActivity(new Intent(mContext, ForgotPasswordActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mContext = this;
        ButterKnife.bind(this);

        // The spinner has to exist before any request, since requestToLoginUser and onDestroy use
        // it without a null check.
        progressDialog = new SpinnerDialog(mContext);

        addTextChangeListenerToInputEditText();
    }

    @Override
    protected void onDestroy() {
        if (bodyCall != null) {
            bodyCall.cancel();
        }
        progressDialog.dismiss();
        super.onDestroy();
    }

    private void addTextChangeListenerToInputEditText() {
        etMobileNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The error is cleared only when the text has non-blank content; blanking the
                // field does not bring an error back until the next login click.
                if (s.toString().trim().length() > 0) {
                    tilMobileNumber.setErrorEnabled(false);
                    tilMobileNumber.setError("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });

        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same rule for the password: whitespace-only input leaves any shown error in
                // place.
                if (s.toString().trim().length() > 0) {
                    tilPassword.setErrorEnabled(false);
                    tilPassword.setError("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

}
