/*
 * Fetches and shows the user's wallet balance once when the screen opens. onCreate binds the view,
 * creates the spinner and, when the device is online, posts a multipart request with the medical
 * id and the saved user id. The JSON reply either fills the amount with a rupee prefix or shows
 * the server's message as a toast. onDestroy cancels the in-flight call and dismisses the spinner,
 * and the failure callback ignores cancelled calls.
 */
package com.rentevel.medicalhub.userActivities;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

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

public class WalletActivity extends AppCompatActivity {
    private Context mContext;
    @Bind(R.id.txtWalletAmount)
    TextView txtWalletAmount;
    /**
     * Created in onCreate, shown for the request, and dismissed by the callbacks and by onDestroy.
     */
    private Dialog progressDialog;
    /**
     * Holds the single wallet request so onDestroy can cancel it; it stays null when the device
     * was offline at start.
     */
    private Call<ResponseBody> bodyCall;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        mContext = this;
        ButterKnife.bind(this);
        progressDialog = new SpinnerDialog(mContext);
        toolBarImplementation();
        // The balance is requested only here, once per creation. When offline, a toast appears and
        // the amount keeps its layout text with no retry on this screen.
        if (AppUtil.isConnectedToInternet(mContext)) {
            requestToGetUserWallet();
        } else {
            L.showToast(mContext, getString(R.string.str_no_internet_connection_found));
        }
    }

    private void requestToGetUserWallet() {
        // The guard keeps show() from being called again on a spinner that is already visible.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        RequestBody medicalId = RequestBody.create(MediaType.parse("text/plain"), Constants.MEDICAL_ID);
        // The user id is read from the "USER_ID" preference and sent as text.
        RequestBody userId = RequestBody.create(MediaType.parse("text/plain"), SP.getPreferences(mContext,"USER_ID"));
        bodyCall = RetrofitBuilder.getInstance().getRetrofit().userWalletAmount(medicalId, userId);
        bodyCall.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The spinner is dismissed before parsing, so it closes on every response path,
                // including parse errors.
                progressDialog.dismiss();
                try {
                    // An unparsable body, or a missing "wallet" or "msg" key on the path that
                    // reads it, throws here and ends in the generic error toast.
                    JSONObject jsonObject = new JSONObject(GH.RetrofitBufferReaderResponse(response));
                    if (jsonObject.has("status")) {
                        if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                            // Double formatting adds a decimal and keeps the sign: "-250.5" shows
                            // as "₹ -250.5" and "100" as "₹ 100.0". A non-numeric value throws and
                            // shows the generic error.
                            txtWalletAmount.setText("₹ "+ Double.parseDouble(jsonObject.getString("wallet")));
                        } else {
                            // A failed request shows its message, and the amount keeps its layout
                            // text, so it is not taken for an empty wallet.
                            L.showToast(mContext, jsonObject.getString("msg"));
                        }
                    } else {
                        // A reply with no "status" key is treated as a failure and shows its
                        // "msg".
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
                // showing a toast.
                if (call.isCanceled()) {
                    return;
                }
                progressDialog.dismiss();
                L.showToast(mContext, getString(R.string.str_something_went_wrong_please_try_again));
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (bodyCall != null) {
            bodyCall.cancel();
        }
        // Dismissing here keeps the spinner window from outliving the activity when it is closed
        // mid-request.
        progressDialog.dismiss();
        super.onDestroy();
    }

    /**
     * Sets the toolbar as the action bar, titled "My Wallet", with an up arrow that acts like the
     * back button.
     */
    private void toolBarImplementation() {
        Toolbar mToolbar = (Toolbar) findViewById(R.id.mToolBar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("My Wallet");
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
