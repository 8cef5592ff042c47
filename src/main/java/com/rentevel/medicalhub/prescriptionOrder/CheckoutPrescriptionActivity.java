/*
 * Shows the final checkout screen for a prescription order. onCreate loads the attached
 * prescription list saved in Hawk under ARG_ATTACH_PRESCRIPTION_IMAGE and the delivery address
 * passed as intent extras, then fills the views that ButterKnife bound. Tapping the place-order
 * area checks that at least one prescription is stored and that the device is online, asks for
 * confirmation, and sends the order as multipart text fields through Retrofit. On a success status
 * it clears the stored offline cart, restarts navigation at the dashboard with the order list on
 * top, and starts UploadPrescriptionService with the returned order id. The shared progressDialog
 * is shown while the request runs and is closed by either callback or by onDestroy.
 */
package com.rentevel.medicalhub.prescriptionOrder;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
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
import com.rentevel.medicalhub.searchAndBuyMedicine.OrderListActivity;
import com.rentevel.medicalhub.searchAndBuyMedicine.adapters.AttachPrescriptionAdapter;
import com.rentevel.medicalhub.searchAndBuyMedicine.models.attachPrescription.AttachPrescriptionInfo;
import com.rentevel.medicalhub.services.UploadPrescriptionService;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CheckoutPrescriptionActivity extends AppCompatActivity {

    private Context mContext;
    /**
     * A SpinnerDialog created in onCreate; requestToPlaceOrder shows it, and the Retrofit
     * callbacks and onDestroy dismiss it.
     */
    private Dialog progressDialog;
    /**
     * Loaded from Hawk in onCreate and loaded again on each place-order tap.
     */
    private ArrayList<AttachPrescriptionInfo> mPrescriptionInfoArrayList;

    @Bind(R.id.txtProductTotal)
    TextView txtProductTotal;

    @Bind(R.id.rvPrescriptionList)
    RecyclerView rvPrescriptionList;

    @Bind(R.id.imgAddress)
    ImageView imgAddress;

    @Bind(R.id.txtAddressType)
    TextView txtAddressType;

    @Bind(R.id.txtUserName)
    TextView txtUserName;

    @Bind(R.id.txtStreetLandmark)
    TextView txtStreetLandmark;

    @Bind(R.id.txtCityState)
    TextView txtCityState;

    @Bind(R.id.txtPincode)
    TextView txtPincode;

    @Bind(R.id.txtUserMobile)
    TextView txtUserMobile;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkout_prescription);

        mContext = this;
        // Binding must come before setHorizontalLayoutManagerToRecyclerView below, which uses
        // rvPrescriptionList.
        ButterKnife.bind(this);
        progressDialog = new SpinnerDialog(mContext);
        toolbarImplementation();
        setHorizontalLayoutManagerToRecyclerView(rvPrescriptionList);

        // With no stored key, or with an empty list, the RecyclerView gets no adapter and shows
        // nothing.
        if (Hawk.contains("ARG_ATTACH_PRESCRIPTION_IMAGE")) {
            mPrescriptionInfoArrayList = Hawk.get("ARG_ATTACH_PRESCRIPTION_IMAGE");
            if (mPrescriptionInfoArrayList.size() > 0) {
                setPrescriptionToRecyclerView();
            }
        }

        if (getIntent() != null) {
            txtUserName.setText(getIntent().getStringExtra("userName"));
            txtUserMobile.setText(getIntent().getStringExtra("userMobile"));
            txtStreetLandmark.setText(getIntent().getStringExtra("streetLandmark"));
            txtCityState.setText(getIntent().getStringExtra("cityState"));
            txtPincode.setText(getIntent().getStringExtra("pinCode"));

            // The match ignores case, so "Home" or "HOME" picks the home icon. Any value other
            // than home or work, such as "office", falls through to OTHER.
            if (getIntent().getStringExtra("addressType").equalsIgnoreCase("home")) {
                imgAddress.setImageResource(R.drawable.icon_home_address);
                txtAddressType.setText("HOME");
            } else if (getIntent().getStringExtra("addressType").equalsIgnoreCase("work")) {
                imgAddress.setImageResource(R.drawable.icon_work_address);
                txtAddressType.setText("WORK");
            } else {
                imgAddress.setImageResource(R.drawable.icon_other_address);
                txtAddressType.setText("OTHER");
            }
        }
    }

    /**
     * The adapter is set only when read permission is already held. Otherwise permission is
     * requested with request code 1, and the list is set once it is granted.
     */
    private void setPrescriptionToRecyclerView() {
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        } else {
            AttachPrescriptionAdapter adapter = new AttachPrescriptionAdapter(mContext, mPrescriptionInfoArrayList, "1993");
            rvPrescriptionList.setAdapter(adapter);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 from setPrescriptionToRecyclerView is handled. grantResults can be
        // empty when the request is interrupted, and a denial leaves the list without an adapter.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            setPrescriptionToRecyclerView();
        }
    }

    /**
     * The order request is left to finish, so a placed order still starts the prescription upload;
     * only its spinner is closed with the screen.
     */
    @Override
    protected void onDestroy() {
        progressDialog.dismiss();
        super.onDestroy();
    }

    private void setHorizontalLayoutManagerToRecyclerView(RecyclerView recyclerView) {
        // Lays the prescriptions out four per row, in GridLayoutManager's default vertical
        // orientation.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(layoutManager);
    }

    private void toolbarImplementation() {
        Toolbar mToolbar = (Toolbar) findViewById(R.id.mToolBar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("Place Order");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The toolbar's up arrow behaves like the system back button.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @OnClick(R.id.llPlaceOrder)
    void onOrderPlaceClicked() {
        // The list is read again from Hawk at tap time, so prescriptions stored since onCreate are
        // counted. When the key is missing altogether, the tap does nothing and shows no message.
        if (Hawk.contains("ARG_ATTACH_PRESCRIPTION_IMAGE")) {
            mPrescriptionInfoArrayList = Hawk.get("ARG_ATTACH_PRESCRIPTION_IMAGE");
            if (mPrescriptionInfoArrayList.size() > 0) {
                if (AppUtil.isConnectedToInternet(mContext)) {
                    showAlertDialogForPlaceOrder();
                } else {
                    L.showToast(mContext, getString(R.string.str_no_internet_connection_found));
                }
            }else {
                L.showToast(mContext, "Please attach atleast 1 prescription.");
            }
        }
    }

    private void showAlertDialogForPlaceOrder() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        builder.setTitle(getResources().getString(R.string.str_place_order));
        builder.setMessage(getString(R.string.desc_place_order));

        builder.setPositiveButton(getString(R.string.str_yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                // Connectivity is checked again because it may change while the dialog is open.
                if (AppUtil.isConnectedToInternet(mContext)) {
                    requestToPlaceOrder();
                } else {
                    L.showToast(mContext, getString(R.string.str_no_internet_connection_found));
                }
            }
        });

        builder.setNegativeButton(getString(R.string.str_no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        builder.show();
    }

    private void requestToPlaceOrder() {

        progressDialog.show();

        // Each field is sent as a text/plain part. userId comes from the stored USER_ID preference
        // and addressId from the launching intent. Coupon and discount carry no value, and
        // prescriptionRequired is fixed to yes.
        RequestBody medicalId = RequestBody.create(MediaType.parse("text/plain"), Constants.MEDICAL_ID);
        RequestBody userId = RequestBody.create(MediaType.parse("text/plain"), SP.getPreferences(mContext, "USER_ID"));
        RequestBody couponCode = RequestBody.create(MediaType.parse("text/plain"), "");
        RequestBody discount = RequestBody.create(MediaType.parse("text/plain"), "");
        RequestBody addressId = RequestBody.create(MediaType.parse("text/plain"), getIntent().getStringExtra("addressId"));
        RequestBody prescriptionRequired = RequestBody.create(MediaType.parse("text/plain"), "yes");


        Call<ResponseBody> bodyCall = RetrofitBuilder.getInstance().getRetrofit().placePrescriptionOrder(medicalId, userId, couponCode, discount, addressId, prescriptionRequired);

        bodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                // Dismissed first so the spinner closes in every outcome: parsing succeeds, the
                // status is not success, or an exception is thrown.
                progressDialog.dismiss();

                // Any failure reading the body, invalid JSON, or a missing status key ends in the
                // catch below with the generic error toast.
                try {
                    JSONObject jsonObject = new JSONObject(GH.RetrofitBufferReaderResponse(response));

                    if (jsonObject.getString("status").equalsIgnoreCase("success")) {

                        // The offline cart key is removed only after the server reports success.
                        Hawk.delete("ARG_OFFLINE_USER_CART");
                        Intent intent = new Intent(mContext, Dashboard.class);
                        // NEW_TASK with CLEAR_TASK finishes this activity and everything below it,
                        // making Dashboard the task root. OrderListActivity is started after it so
                        // it sits on top, and back from the order list returns to the dashboard.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        startActivity(new Intent(mContext, OrderListActivity.class));
                        L.showToast(mContext, "New order placed");

                        // Uploading the prescription images is left to the service, keyed by the
                        // order_id from the response. It is started after navigation, so it runs
                        // apart from this finishing activity.
                        startService(new Intent(mContext, UploadPrescriptionService.class).putExtra("orderId", jsonObject.getString("order_id")));
                    } else {
                        L.showToast(mContext, getString(R.string.str_something_went_wrong_please_try_again));
                    }

                } catch (Exception e) {
                    L.showToast(mContext, getString(R.string.str_something_went_wrong_please_try_again));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                // Called on network failure or when the call cannot be made. The spinner closes
                // and the same generic toast is shown, with no retry.
                progressDialog.dismiss();
                L.showToast(mContext, getString(R.string.str_something_went_wrong_please_try_again));

            }
        });
    }
}
