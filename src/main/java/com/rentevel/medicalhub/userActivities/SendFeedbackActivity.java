/*
 * Collects a feedback message and a contact email and posts them to the server. On submit, the
 * feedback text is checked for length and the device for a connection before the multipart request
 * runs behind a spinner dialog. The JSON reply either opens a thank-you dialog that closes the
 * screen or shows the server's message as a toast. onCreate must run first: it binds the views and
 * creates the spinner, and the request, callbacks and onDestroy all rely on both. onDestroy
 * cancels the in-flight call, and the failure callback skips cancelled calls.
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
import retrofit2.Response;

public class SendFeedbackActivity  extends AppCompatActivity {
    /**
     * Set to the activity itself in onCreate and used for toasts, preferences and the connectivity
     * check.
     */
    private Context mContext;
    @Bind(R.id.etFeedback)
    TextInputEditText etFeedback;
    @Bind(R.id.tilFeedback)
    TextInputLayout tilFeedback;
    @Bind(R.id.etEmail)
    TextInputEditText etEmail;
    /**
     * Created in onCreate, shown before each request, and dismissed by the callbacks and by
     * onDestroy.
     */
    private Dialog progressDialog;
    /**
     * Holds the most recent request so that onDestroy can cancel it; each submit replaces it.
     */
    private Call<ResponseBody> bodyCall;

    @OnClick(R.id.btnSubmitQuestion)
    void onUserSubmitQuestion(){
        // The trimmed feedback must be at least 10 characters long. For example, "  too bad  "
        // trims to 7 characters and shows the error, while "App crashes on login" passes.
        if (etFeedback.getText().toString().trim().equals("") || etFeedback.getText().toString().trim().length() < 10) {
            tilFeedback.setErrorEnabled(true);
            tilFeedback.setError("Please describe your valid issue.");
        } else {
            // When offline, only a toast is shown and no request or spinner starts.
            if (AppUtil.isConnectedToInternet(mContext)) {
                requestToSubmitUserQuestion();
            } else {
                L.showToast(mContext, getString(R.string.str_no_internet_connection_found));
            }
        }
    }

    private void requestToSubmitUserQuestion(){
        // The guard keeps show() from being called again on a spinner that is already visible.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        // Every part is sent as a text/plain multipart field. Constants.MEDICAL_ID goes as the
        // medicalId on every call, the same value the wallet request sends.
        RequestBody medicalId = RequestBody.create(MediaType.parse("text/plain"), Constants.MEDICAL_ID);
        // Mobile and name come from saved preferences rather than from fields on this screen. The
        // email comes from the editable field that onCreate pre-fills.
        RequestBody mobile = RequestBody.create(MediaType.parse("text/plain"), SP.getPreferences(mContext,"USER_MOBILE"));
        RequestBody name = RequestBody.create(MediaType.parse("text/plain"), SP.getPreferences(mContext,"USER_NAME"));
        RequestBody email = RequestBody.create(MediaType.parse("text/plain"), etEmail.getText().toString().trim());
        RequestBody feedback = RequestBody.create(MediaType.parse("text/plain"), etFeedback.getText().toString().trim());
        // enqueue runs the call asynchronously, and Retrofit on Android delivers the callbacks on
        // the main thread, so they can touch views directly.
        bodyCall = RetrofitBuilder.getInstance().getRetrofit().sendFeedback(medicalId, mobile, name, email,feedback);
        bodyCall.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The spinner is dismissed before parsing, so it closes on every response path,
                // including parse errors.
                progressDialog.dismiss();
                try {
                    // A body that is not valid JSON, or a reply that lacks "msg" on a failure
                    // path, throws inside the try block and ends in the generic error toast.
                    JSONObject jsonObject = new JSONObject(GH.RetrofitBufferReaderResponse(response));
                    if (jsonObject.has("status")) {
                        // Status is compared case-insensitively, so "SUCCESS" also counts. Any
                        // other status shows the server's "msg".
                        if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                            showAlertDialogForSubmitSuccessQuestion();
                        }else {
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
                // A call cancelled by onDestroy returns here without touching the spinner or
                // showing a toast while the activity is being torn down.
                if (call.isCanceled()) {
                    return;
                }
                // Network errors land here and always get the generic message.
                progressDialog.dismiss();
                L.showToast(mContext, getString(R.string.str_something_went_wrong_please_try_again));
            }
        });
    }

    /**
     * Only the OK button finishes the activity. The builder leaves the dialog cancelable, so
     * closing it with back leaves this screen open with the text still filled in.
     */
    private void showAlertDialogForSubmitSuccessQuestion(){
        AlertDialog.Builder builder=new AlertDialog.Builder(this,R.style.AppCompatAlertDialogStyle);
        builder.setTitle("Thank you!");
        builder.setMessage("Your feedback has been submitted successfully. We will revert back you as soon as possible.");
        builder.setPositiveButton(getString(R.string.str_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                finish();
            }
        });
        builder.show();
    }


    /**
     * Clears the validation error as soon as the feedback has any non-blank character. The error
     * comes back only on the next failed submit.
     */
    private void addTextChangeListenerToInputEditText(){
        etFeedback.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any non-blank text clears the error, even if it is still under the 10-character
                // minimum; "abc" clears it, for example.
                if (charSequence.toString().trim().length() > 0) {
                    tilFeedback.setErrorEnabled(false);
                    tilFeedback.setError("");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_feedback);
        mContext = this;
        // Binding must follow setContentView and precede every use of the view fields below, or
        // those fields would still be null.
        ButterKnife.bind(this);
        progressDialog = new SpinnerDialog(mContext);
        toolBarImplementation();
        // The email is pre-filled from saved preferences, and whatever the field holds at submit
        // time is what gets sent.
        etEmail.setText(SP.getPreferences(mContext,"USER_EMAIL"));
        addTextChangeListenerToInputEditText();
    }

    @Override
    protected void onDestroy() {
        // bodyCall is null when nothing was ever submitted.
        if (bodyCall != null) {
            bodyCall.cancel();
        }
        // Dismissing here keeps the spinner window from outliving the activity.
        progressDialog.dismiss();
        super.onDestroy();
    }

    /**
     * Sets the toolbar as the action bar, titled "Send Feedback", with an up arrow that acts like
     * the back button.
     */
    private void toolBarImplementation(){
        Toolbar mToolbar=(Toolbar) findViewById(R.id.mToolBar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("Send Feedback");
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
