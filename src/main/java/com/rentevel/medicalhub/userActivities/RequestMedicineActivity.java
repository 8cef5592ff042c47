/*
 * Lets a signed-in user ask for a medicine by name. The name must pass a length check, and the
 * device must be online. The request is then posted with a fixed medical id, the mobile number and
 * name saved earlier in preferences, and the email field, which onCreate prefills from
 * preferences. A success status opens a thank-you dialog whose OK closes the screen, and other
 * outcomes show a toast. The pending call is kept in a field so onDestroy can cancel it, and the
 * failure callback treats that cancellation as silent.
 */
package com.rentevel.medicalhub.userActivities;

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
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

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

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RequestMedicineActivity extends AppCompatActivity {

    @Bind(R.id.etRequestMedicine)
    TextInputEditText etRequestMedicine;
    @Bind(R.id.tilRequestMedicine)
    TextInputLayout tilRequestMedicine;
    @Bind(R.id.etEmail)
    TextInputEditText etEmail;

    private Context mContext;
    private Dialog progressDialog;
    /**
     * Holds the most recent submit call so onDestroy can cancel it. Each submit replaces it.
     */
    private Call<ResponseBody> submitQuestion;

    @OnClick(R.id.btnSubmitQuestion)
    void onUserSubmitQuestion() {
        // The length test alone also covers empty input. For example, "Dolo" has 4 characters and
        // is rejected, while "Crocin" passes. The email field is not checked and is sent as it
        // stands.
        if (etRequestMedicine.getText().toString().trim().equals("") || etRequestMedicine.getText().toString().trim().length() < 5) {
            tilRequestMedicine.setErrorEnabled(true);
            tilRequestMedicine.setError("Please enter valid medicine name.");
        } else {
            if(AppUtil.isConnectedToInternet(mContext)) {
                requestToSubmitUserQuestion();
            }else{
                L.showToast(mContext, getString(R.string.str_no_internet_connection_found));
            }
        }
    }

    private void requestToSubmitUserQuestion() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        RequestBody medicalId = RequestBody.create(MediaType.parse("text/plain"), Constants.MEDICAL_ID);
        // The phone and name are read from the keys written at registration, not from this screen.
        RequestBody phone = RequestBody.create(MediaType.parse("text/plain"), SP.getPreferences(mContext, "USER_MOBILE"));
        RequestBody name = RequestBody.create(MediaType.parse("text/plain"), SP.getPreferences(mContext, "USER_NAME"));
        RequestBody email = RequestBody.create(MediaType.parse("text/plain"), etEmail.getText().toString().trim());
        RequestBody medicine = RequestBody.create(MediaType.parse("text/plain"), etRequestMedicine.getText().toString().trim());

        submitQuestion = RetrofitBuilder.getInstance().getRetrofit().sendMedicineRequest(medicalId, phone, name, email, medicine);
        submitQuestion.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                progressDialog.dismiss();
                try {
                    // The raw body is read through GH and parsed as JSON. Bad JSON, or a reply
                    // that has neither "status" nor "msg", makes getString throw into the catch,
                    // which shows the generic toast.
                    JSONObject jsonObject = new JSONObject(GH.RetrofitBufferReaderResponse(response));
                    if (jsonObject.has("status")) {
                        if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                            showAlertDialogForSubmitSuccessQuestion();
                        } else {
                            L.showToast(mContext, jsonObject.getString("msg"));
                        }
                    } else {
                        L.showToast(mContext, jsonObject.getString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    L.showToast(mContext, getString(R.string.str_something_went_wrong_please_try_again));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A cancel from onDestroy arrives here with isCanceled true. Returning skips the
                // dismiss and the toast for a screen that is already gone.
                if (call.isCanceled()) {
                    return;
                }
                progressDialog.dismiss();
                L.showToast(mContext, getString(R.string.str_something_went_wrong_please_try_again));
            }
        });
    }

    /**
     * The dialog is cancelable by default, so Back only hides it. Only the OK button both closes
     * it and finishes the screen.
     */
    private void showAlertDialogForSubmitSuccessQuestion() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        alertDialogBuilder.setTitle("Thank you!");
        alertDialogBuilder.setMessage("Your medicine request has been submitted successfully. We will revert back you as soon as possible.");
        alertDialogBuilder.setPositiveButton(getString(R.string.str_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                finish();
            }
        });
        alertDialogBuilder.show();
    }

    /**
     * Clears the error once the trimmed text is non-empty; the length rule is checked again only
     * on submit.
     */
    private void addTextChangeListenerToInputEditText() {
        etRequestMedicine.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.toString().trim().length() > 0) {
                    tilRequestMedicine.setErrorEnabled(false);
                    tilRequestMedicine.setError("");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * bind must come before the email prefill and the watcher, since both read bound fields.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_medicine);
        mContext = this;
        ButterKnife.bind(this);
        progressDialog = new SpinnerDialog(mContext);
        toolBarImplementation();
        etEmail.setText(SP.getPreferences(mContext, "USER_EMAIL"));
        addTextChangeListenerToInputEditText();
    }

    @Override
    protected void onDestroy() {
        // Cancelling first means the pending call's onFailure returns early instead of showing a
        // toast after the screen is closed.
        if (submitQuestion != null) {
            submitQuestion.cancel();
        }
        progressDialog.dismiss();
        super.onDestroy();
    }

    /**
     * setSupportActionBar makes getSupportActionBar non-null for the calls below, and the
     * navigation icon acts as the Back key.
     */
    private void toolBarImplementation() {
        Toolbar mToolbar = (Toolbar) findViewById(R.id.mToolBar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("Request Medicine");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
}
