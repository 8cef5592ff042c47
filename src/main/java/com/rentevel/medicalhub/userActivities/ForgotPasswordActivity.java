/*
 * Validates the email field, then, when online, posts it as a text/plain part through
 * RetrofitBuilder's forgotPassword call and parses the raw reply body as JSON instead of a typed
 * model. The pending Call is kept in a field so onDestroy can cancel it, and the failure callback
 * skips all work for a cancelled call.
 */
package com.rentevel.medicalhub.userActivities;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.rentevel.medicalhub.R;
import com.rentevel.medicalhub.generalHelper.AppUtil;
import com.rentevel.medicalhub.generalHelper.GH;
import com.rentevel.medicalhub.generalHelper.L;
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
 * Sends the entered email to medical/forgot_password and shows the server's message. The screen
 * closes only on a "success" status.
 */
public class ForgotPasswordActivity extends AppCompatActivity {
    private Context mContext;
    private TextInputEditText etEmail;
    private TextInputLayout tilEmail;
    private Dialog progressDialog;
    /**
     * Holds the latest request; each submit replaces it, so onDestroy cancels only the most recent
     * one.
     */
    private Call<ResponseBody> bodyCall;

    /**
     * Empty input is checked first, then the presence of both "@" and "."; for example,
     * "user@mail" fails because it has no dot.
     */
    private void onSubmitClicked() {
        String email = etEmail.getText().toString().trim();
        if (email.equals("")) {
            tilEmail.setErrorEnabled(true);
            tilEmail.setError("Email can't be empty.");
        } else if (!(email.contains("@") && email.contains("."))) {
            tilEmail.setErrorEnabled(true);
            tilEmail.setError("Your email seems invalid.");
        } else {
            tilEmail.setErrorEnabled(false);
            // Error display is turned off and its text emptied, so a later failure starts from a
            // blank message.
            tilEmail.setError("");
            if (AppUtil.isConnectedToInternet(mContext)) {
                requestForgotPassword(email);
            } else {
                L.showToast(mContext, getString(R.string.str_no_internet_connection_found));
            }
        }
    }

    private void requestForgotPassword(String userEmail) {
        // show is skipped when the spinner is already up, but a second submit still starts a new
        // request and replaces bodyCall.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        RequestBody email = RequestBody.create(MediaType.parse("text/plain"), userEmail);
        bodyCall = RetrofitBuilder.getInstance().getRetrofit().forgotPassword(email);
        bodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Dismissed before parsing, so the catch branch also leaves the spinner closed.
                progressDialog.dismiss();
                try {
                    // The text returned by GH.RetrofitBufferReaderResponse is parsed as JSON;
                    // unparsable text or a missing "msg" key throws JSONException and ends in the
                    // generic message.
                    JSONObject jsonObject = new JSONObject(GH.RetrofitBufferReaderResponse(response));
                    L.showToast(mContext, jsonObject.getString("msg"));
                    // The has check guards the status lookup, so a reply with a message but no
                    // status shows the message and keeps the screen open.
                    if (jsonObject.has("status") && jsonObject.getString("status").equalsIgnoreCase("success")) {
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    L.showToast(mContext, getString(R.string.str_something_went_wrong_please_try_again));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // onDestroy cancels the call, which still reports through onFailure; returning
                // early avoids touching the dialog and context of a destroyed screen.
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
        setContentView(R.layout.activity_forgot_password);
        mContext = this;
        progressDialog = new SpinnerDialog(mContext);
        etEmail = (TextInputEditText) findViewById(R.id.etEmail);
        tilEmail = (TextInputLayout) findViewById(R.id.tilEmail);
        findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmitClicked();
            }
        });
        toolBarImplementation();
    }

    @Override
    protected void onDestroy() {
        // bodyCall stays null until the first submit, hence the check.
        if (bodyCall != null) {
            bodyCall.cancel();
        }
        // Dismissing here avoids a leaked-window error if the screen closes while the spinner is
        // showing.
        progressDialog.dismiss();
        super.onDestroy();
    }

    private void toolBarImplementation() {
        Toolbar mToolbar = (Toolbar) findViewById(R.id.mToolBar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("Forgot Password");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
