/*
 * Contact form screen. On submit, the reason and details are checked for minimum trimmed length
 * and the device is checked for connectivity. The text is then posted as text/plain request
 * bodies, together with the stored user mobile, name and email and the medical id. The JSON reply
 * decides between a thank-you dialog that closes the screen and a toast. onCreate must run
 * ButterKnife.bind before the spinner and text watchers are set up, and onDestroy cancels any
 * pending call, whose onFailure then returns early.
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

public class ContactUsActivity extends AppCompatActivity {

/**
 * Set to this in onCreate and passed to helpers for toasts, preference reads and the connectivity
 * check.
 */
private Context mContext;

@Bind(R.id.etReason)
TextInputEditText etReason;
@Bind(R.id.tilReason)
TextInputLayout tilReason;
@Bind(R.id.etBriefDetails)
TextInputEditText etBriefDetails;
@Bind(R.id.tilBriefDetails)
TextInputLayout tilBriefDetails;

/**
 * Created in onCreate and dismissed by the response callbacks and by onDestroy, so it must exist
 * before any submit.
 */
private Dialog progressDialog;
/**
 * Holds the most recent request so onDestroy can cancel it; it is null until the first submit, and
 * each submit replaces it.
 */
private Call<ResponseBody> bodyCall;

@OnClick(R.id.btnSubmitQuestion)
void onUserSubmitQuestion() {
// The reason needs at least 5 characters after trimming. For example, "  abc " trims to 3, so the
// reason error is shown. The empty check is already covered by the length test.
if(!etReason.getText().toString().trim().equals("") &&
etReason.getText().toString().trim().length() >= 5) {
// The details need at least 10 trimmed characters. Because this check runs only after the reason
// passes, at most one field error is set per click.
if(!etBriefDetails.getText().toString().trim().equals("") &&
etBriefDetails.getText().toString().trim().length() >= 10) {
// When offline, only a toast is shown and nothing is sent.
if (AppUtil.isConnectedToInternet(mContext)) {
requestToSubmitUserQuestion();
} else {
L.showToast(mContext, getString(R.string.str_no_internet_connection_found));
}
}else{
tilBriefDetails.setErrorEnabled(true);
tilBriefDetails.setError("Please enter valid details.");
}
}else{
tilReason.setErrorEnabled(true);
tilReason.setError("Please enter valid reason.");
}
}

private void requestToSubmitUserQuestion() {
// The spinner is shown only if it is not already visible.
if(!progressDialog.isShowing()){
progressDialog.show();
}

RequestBody medicalId, mobile, name, email, reason, description;
medicalId = RequestBody.create(MediaType.parse("text/plain"), Constants.MEDICAL_ID);
mobile = RequestBody.create(MediaType.parse("text/plain"), SP.getPreferences(mContext, "USER_MOBILE"));
name = RequestBody.create(MediaType.parse("text/plain"), SP.getPreferences(mContext, "USER_NAME"));
email = RequestBody.create(MediaType.parse("text/plain"), SP.getPreferences(mContext, "USER_EMAIL"));
reason = RequestBody.create(MediaType.parse("text/plain"), etReason.getText().toString().trim());
description = RequestBody.create(MediaType.parse("text/plain"), etBriefDetails.getText().toString().trim());

bodyCall = RetrofitBuilder.getInstance().getRetrofit()
.customerSupport(medicalId, mobile, name, email, reason, description);
// Retrofit on Android delivers these callbacks on the main thread, which is why they can touch the
// dialog and show toasts directly.
bodyCall.enqueue(new retrofit2.Callback<ResponseBody>() {
@Override
public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
// Dismissing first ensures the spinner goes away on every response, including one that fails to
// parse.
progressDialog.dismiss();
try {
// A body that is not JSON, or a reply with no msg key, throws here and falls through to the
// generic error toast in the catch.
JSONObject jsonObject = new JSONObject(GH.RetrofitBufferReaderResponse(response));
// Only a status of "success", in any letter case, counts as success; any other status, or none at
// all, shows the server's msg instead.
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
// The only cancel is in onDestroy, so returning early avoids touching the dialog or showing a
// toast after the screen is gone.
if (call.isCanceled()) {
return;
}
progressDialog.dismiss();
L.showToast(mContext, getString(R.string.str_something_went_wrong_please_try_again));
}
});
}

private void showAlertDialogForSubmitSuccessQuestion() {
AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
alertDialogBuilder.setTitle("Thank you!");
alertDialogBuilder
.setMessage(
"Your request has been submitted successfully. We will revert back you " +
"as soon as possible.");
alertDialogBuilder.setPositiveButton(getString(R.string.str_ok),
new DialogInterface.OnClickListener() {
public void onClick(DialogInterface dialog, int id) {
// OK closes the dialog and then finishes the activity, returning the user to the previous screen.
dialog.cancel();
finish();
}
});

alertDialogBuilder.show();
}

/*
function to add text change listeners that clear the reason and details errors once the user types
*/
private void addTextChangeListenerToInputEditText() {
// Any non-blank input clears the reason error, even if the text is still shorter than the minimum
// length; the length is checked again only on the next submit.
etReason.addTextChangedListener(new TextWatcher() {
@Override
public void beforeTextChanged(CharSequence s, int start, int count, int after) {

}

@Override
public void onTextChanged(CharSequence s, int start, int before, int count) {
if (s.toString().trim().length() > 0) {
tilReason.setErrorEnabled(false);
tilReason.setError("");
}
}

@Override
public void afterTextChanged(Editable s) {

}
});
// Same rule for the details field: any non-blank input clears its error until the next submit
// re-validates it.
etBriefDetails.addTextChangedListener(new TextWatcher() {
@Override
public void beforeTextChanged(CharSequence s, int start, int count, int after) {

}

@Override
public void onTextChanged(CharSequence s, int start, int before, int count) {
if (s.toString().trim().length() > 0) {
tilBriefDetails.setErrorEnabled(false);
tilBriefDetails.setError("");
}
}

@Override
public void afterTextChanged(Editable s) {

}
});
}

@Override
protected void onCreate(@Nullable Bundle savedInstanceState) {
super.onCreate(savedInstanceState);
setContentView(R.layout.activity_contact_us);
mContext = this;
ButterKnife.bind(this);

progressDialog = new SpinnerDialog(mContext);

//Toolbar Implementation
toolBarImplementation();

addTextChangeListenerToInputEditText();
}

@Override
protected void onDestroy() {
// bodyCall is null if the user never submitted.
if (bodyCall != null) {
bodyCall.cancel();
}
progressDialog.dismiss();
super.onDestroy();
}

private void toolBarImplementation() {
Toolbar mToolbar = (Toolbar) findViewById(R.id.mToolBar);
setSupportActionBar(mToolbar);
// getSupportActionBar returns the toolbar here only because setSupportActionBar was just called
// with the layout's toolbar.
getSupportActionBar().setTitle("Contact Us");
getSupportActionBar().setDisplayHomeAsUpEnabled(true);
getSupportActionBar().setDisplayShowHomeEnabled(true);
// The up arrow acts like the back button instead of navigating to a declared parent activity.
mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View v) {
onBackPressed();
}
});
}
}
