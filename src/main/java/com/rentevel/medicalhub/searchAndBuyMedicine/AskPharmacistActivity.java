/*
 * Validates an email and a question, then posts them as text parts of an ask-pharmacist call,
 * together with the medicine name and the stored user name and mobile. The callback runs on the
 * main thread and closes the spinner. It then either shows a thank-you dialog whose OK button
 * finishes the activity, or toasts the server's message or a generic error. The medicine name is
 * read from the intent once in onCreate and reused for the request. onDestroy cancels a pending
 * call so that its failure callback returns silently.
 */
package com.rentevel.medicalhub.searchAndBuyMedicine;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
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
import retrofit2.Response;

/**
 * Sends a question about the medicine named by the "medicine_name" extra to the pharmacist. The
 * optional "app_name" extra replaces the toolbar title. Closes after the thank-you dialog.
 */
public class AskPharmacistActivity extends AppCompatActivity {
    private Context mContext;
    private TextInputEditText etEmail, etQuestion;
    private TextInputLayout tilEmail, tilQuestion;
    private Dialog progressDialog;
    private Call<ResponseBody> bodyCall;
    /**
     * Never null after onCreate: a missing extra becomes "", so the text view and the request body
     * both receive a string.
     */
    private String mMedicineName;

    private void onUserSubmitQuestion() {
        String email = etEmail.getText().toString().trim();
        String question = etQuestion.getText().toString().trim();
        if (!(email.contains("@") && email.contains("."))) {
            tilEmail.setErrorEnabled(true);
            tilEmail.setError("Please enter valid email.");
        } else if (question.length() < 10) {
            // The email has passed, so its earlier error is cleared before the question error is
            // shown.
            tilEmail.setErrorEnabled(false);
            tilQuestion.setErrorEnabled(true);
            tilQuestion.setError("Please enter valid question.");
        } else {
            // Both errors are cleared before the network check, so an offline toast never appears
            // beside a stale field error.
            tilEmail.setErrorEnabled(false);
            tilQuestion.setErrorEnabled(false);
            if (AppUtil.isConnectedToInternet(mContext)) {
                requestToSubmitUserQuestion(email, question);
            } else {
                L.showToast(mContext, getString(R.string.str_no_internet_connection_found));
            }
        }
    }

    /**
     * Receives the email and question already trimmed by onUserSubmitQuestion. The spinner opens
     * only when it is not already showing.
     */
    private void requestToSubmitUserQuestion(String userEmail, String userQuestion) {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        RequestBody medicalId = RequestBody.create(MediaType.parse("text/plain"), Constants.MEDICAL_ID);
        RequestBody mobile = RequestBody.create(MediaType.parse("text/plain"), SP.getPreferences(mContext, "USER_MOBILE"));
        RequestBody name = RequestBody.create(MediaType.parse("text/plain"), SP.getPreferences(mContext, "USER_NAME"));
        RequestBody email = RequestBody.create(MediaType.parse("text/plain"), userEmail);
        RequestBody medicineName = RequestBody.create(MediaType.parse("text/plain"), mMedicineName);
        RequestBody question = RequestBody.create(MediaType.parse("text/plain"), userQuestion);

        bodyCall = RetrofitBuilder.getInstance().getRetrofit()
                .askPharmacistAQuestion(medicalId, mobile, name, email, medicineName, question);
        bodyCall.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                progressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(GH.RetrofitBufferReaderResponse(response));
                    // Success needs a "status" key equal to "success" ignoring case. The dialog,
                    // not a toast, confirms it.
                    if (jsonObject.has("status") && jsonObject.getString("status").equalsIgnoreCase("success")) {
                        showAlertDialogForSubmitSuccessQuestion();
                    } else {
                        // A failing reply without "msg" throws here, and the catch below handles
                        // it with the generic message.
                        L.showToast(mContext, jsonObject.getString("msg"));
                    }
                } catch (Exception e) {
                    // The parse error goes to the log before the generic toast, and the activity
                    // stays open so the user can retry.
                    e.printStackTrace();
                    L.showToast(mContext, getString(R.string.str_something_went_wrong_please_try_again));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // The call was cancelled by onDestroy. Returning keeps the destroyed activity from
                // touching its dialog or showing a toast.
                if (call.isCanceled()) {
                    return;
                }
                progressDialog.dismiss();
                L.showToast(mContext, getString(R.string.str_something_went_wrong_please_try_again));
            }
        });
    }

    /**
     * Only the positive button calls finish. The dialog is cancelled first so it is not left
     * attached to a finishing window.
     */
    private void showAlertDialogForSubmitSuccessQuestion() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        builder.setTitle("Thank you!");
        builder.setMessage("Your question has been submitted successfully. Our pharmacist will revert back you as soon as possible.");
        builder.setPositiveButton(getString(R.string.str_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                finish();
            }
        });
        builder.show();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_pharmacist);
        mContext = this;
        // Created before the click listener is set, since both the request and onDestroy use it
        // without checking for null.
        progressDialog = new SpinnerDialog(mContext);

        etEmail = (TextInputEditText) findViewById(R.id.etEmail);
        etQuestion = (TextInputEditText) findViewById(R.id.etQuestion);
        tilEmail = (TextInputLayout) findViewById(R.id.tilEmail);
        tilQuestion = (TextInputLayout) findViewById(R.id.tilQuestion);

        mMedicineName = getIntent().getStringExtra("medicine_name");
        if (mMedicineName == null) mMedicineName = "";
        ((TextView) findViewById(R.id.txtMedicineName)).setText(mMedicineName);
        // The email field is prefilled from the stored USER_EMAIL value and can still be edited
        // before submitting.
        etEmail.setText(SP.getPreferences(mContext, "USER_EMAIL"));

        findViewById(R.id.btnSubmitQuestion).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onUserSubmitQuestion();
            }
        });
        toolBarImplementation();
    }

    @Override
    protected void onDestroy() {
        // bodyCall is null until the first submit. Cancelling here stops a request still running
        // when the user leaves.
        if (bodyCall != null) {
            bodyCall.cancel();
        }
        progressDialog.dismiss();
        super.onDestroy();
    }

    private void toolBarImplementation() {
        // The toolbar is used without a null check, so the layout must contain mToolBar.
        Toolbar mToolbar = (Toolbar) findViewById(R.id.mToolBar);
        setSupportActionBar(mToolbar);
        String title = getIntent().getStringExtra("app_name");
        getSupportActionBar().setTitle(title != null ? title : "Ask Pharmacist");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Up navigation behaves exactly like the back button.
                onBackPressed();
            }
        });
    }
}
