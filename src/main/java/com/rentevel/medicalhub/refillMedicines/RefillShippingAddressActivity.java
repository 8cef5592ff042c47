/*
 * Lists the user's shipping addresses, fetched for the user id stored under USER_ID when the
 * screen opens, on retry, or after the add-address screen returns RESULT_OK.
 * requestToGetUserShippingAddress makes the call, and its callback picks one of four view states:
 * list shown, empty, no network or fetch failed. The error panel's button label carries the state:
 * "retry" refetches, while any other label opens AddUserShippingAddressActivity. The toolbar title
 * depends on whether the intent carries an only_address_list extra. bodyCall keeps the pending
 * request so that onDestroy can cancel it.
 */
package com.rentevel.medicalhub.refillMedicines;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rentevel.medicalhub.R;
import com.rentevel.medicalhub.generalHelper.AppUtil;
import com.rentevel.medicalhub.generalHelper.Constants;
import com.rentevel.medicalhub.generalHelper.SP;
import com.rentevel.medicalhub.generalHelper.SpinnerDialog;
import com.rentevel.medicalhub.refillMedicines.adapters.RefillShippingAddressAdapter;
import com.rentevel.medicalhub.retrofit.RetrofitBuilder;
import com.rentevel.medicalhub.searchAndBuyMedicine.AddUserShippingAddressActivity;
import com.rentevel.medicalhub.searchAndBuyMedicine.models.userAddress.UserAddressInfo;
import com.rentevel.medicalhub.searchAndBuyMedicine.models.userAddress.UserAddressList;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RefillShippingAddressActivity extends AppCompatActivity {


    /**
     * These fields are null until ButterKnife.bind in onCreate fills them.
     */
    @Bind(R.id.rvShippingAddressList)
    RecyclerView rvShippingAddressList;
    @Bind(R.id.llError)
    LinearLayout llError;
    @Bind(R.id.txtError)
    TextView txtError;
    @Bind(R.id.imgError)
    ImageView imgError;
    @Bind(R.id.btnError)
    Button btnError;
    @Bind(R.id.llTop)
    LinearLayout llTop;


    private Context mContext;
    private Dialog progressDialog;

    /**
     * Holds the latest addresses from the server; each response replaces it, and it is passed to
     * the adapter.
     */
    private List<UserAddressList> mUserAddressLists;
    /**
     * Holds only the most recent request, for cancelling in onDestroy.
     */
    private Call<UserAddressInfo> bodyCall;


    /**
     * Request code 204 is the one onActivityResult checks before reloading.
     */
    @OnClick(R.id.btnAddAddress)
    void onAddAddressClicked() {
        startActivityForResult(new Intent(mContext, AddUserShippingAddressActivity.class), 204);
    }

    @OnClick(R.id.btnError)
    void onAddNewOrder() {
        // "retry" (compared ignoring case) comes from either error state and refetches; "Add New"
        // comes from the empty state and opens the add screen.
        if (btnError.getText().toString().equalsIgnoreCase("retry")) {
            if (AppUtil.isConnectedToInternet(mContext)) {
                // The list area is shown and the error panel hidden before the spinner appears, so
                // the old message does not stay visible under it.
                onDataSuccess();
                requestToGetUserShippingAddress();
            } else {
                onErrorGettingNetwork();
            }
        } else {
            startActivityForResult(new Intent(mContext, AddUserShippingAddressActivity.class), 204);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A reload happens only when the add screen returns RESULT_OK with this code; a cancelled
        // add changes nothing.
        if (requestCode == 204) {
            if (resultCode == RESULT_OK) {
                if (AppUtil.isConnectedToInternet(mContext)) {
                    onDataSuccess();
                    requestToGetUserShippingAddress();
                } else {
                    onErrorGettingNetwork();
                }
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //setting the layout
        setContentView(R.layout.activity_shipping_address_list);

        // mContext has to be set before the dialog and the adapters are built with it.
        mContext = this;
        //binding
        ButterKnife.bind(this);

        progressDialog = new SpinnerDialog(mContext);
        //setting the toolBar
        toolbarImplementation();


        setLayoutManagerToRecyclerView();


        // Without a connection, no request is made and bodyCall stays null.
        if (AppUtil.isConnectedToInternet(mContext)) {
            onDataSuccess();
            requestToGetUserShippingAddress();
        } else {
            onErrorGettingNetwork();
        }
    }


    private void requestToGetUserShippingAddress() {
        // The one dialog is reused for every fetch, so it is shown only when it is hidden.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }

        // Both ids are sent as text/plain bodies; the user id comes from the stored preferences.
        RequestBody medicalId =
                RequestBody.create(MediaType.parse("text/plain"), Constants.MEDICAL_ID);
        RequestBody userId =
                RequestBody.create(MediaType.parse("text/plain"), SP.getPreferences(mContext, "USER_ID"));


        bodyCall = RetrofitBuilder.getInstance().getRetrofit().getUserShippingAddressList(medicalId, userId);
        // Retrofit runs the call in the background and delivers the callbacks on the Android main
        // thread, so views can be updated here.
        bodyCall.enqueue(new Callback<UserAddressInfo>() {
            @Override
            public void onResponse(Call<UserAddressInfo> call, Response<UserAddressInfo> response) {
                progressDialog.dismiss();
                try {
                    // If the body is null, the next call on it throws, and the catch shows the
                    // fetch error rather than the empty state.
                    UserAddressInfo userAddressInfo = response.body();
                    mUserAddressLists = userAddressInfo.getUserAddressList();
                    // A null or empty list shows "No Address Found" with the "Add New" label; for
                    // example, 0 addresses calls onDataNotFound. Two or more addresses get a fresh
                    // adapter.
                    if (mUserAddressLists != null) {
                        if (mUserAddressLists == null || mUserAddressLists.size() <= 0) {
                            onDataNotFound();
                        } else {
                            onDataSuccess();
                            rvShippingAddressList.setAdapter(new RefillShippingAddressAdapter(mContext, mUserAddressLists));
                        }
                    } else {
                        onDataNotFound();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onErrorFetchingData();
                }
            }

            @Override
            public void onFailure(Call<UserAddressInfo> call, Throwable t) {
                // A cancel from onDestroy lands here too; returning early leaves a closing
                // screen's views alone, and onDestroy has already dismissed the dialog.
                if (call.isCanceled()) {
                    return;
                }
                progressDialog.dismiss();
                onErrorFetchingData();
            }
        });

    }

    /**
     * Each state method sets llTop, llError and the list visibility together, so the last one
     * called decides the visible state.
     */
    private void onErrorGettingNetwork() {
        llTop.setVisibility(View.GONE);
        imgError.setImageResource(R.drawable.icon_error);
        txtError.setText(getString(R.string.str_no_internet_connection_found));
        llError.setVisibility(View.VISIBLE);
        rvShippingAddressList.setVisibility(View.GONE);
        // onAddNewOrder reads this label to decide on a refetch.
        btnError.setText("retry");
    }

    private void onErrorFetchingData() {
        llTop.setVisibility(View.GONE);
        imgError.setImageResource(R.drawable.icon_error);
        txtError.setText(getString(R.string.str_something_went_wrong_please_try_again));
        llError.setVisibility(View.VISIBLE);
        rvShippingAddressList.setVisibility(View.GONE);
        btnError.setText("retry");
    }

    private void onDataNotFound() {
        llTop.setVisibility(View.GONE);
        imgError.setImageResource(R.drawable.icon_address);
        txtError.setText("No Address Found");
        llError.setVisibility(View.VISIBLE);
        rvShippingAddressList.setVisibility(View.GONE);
        // This label sends the next error-button click to the add-address screen.
        btnError.setText("Add New");
    }

    /**
     * The error panel's image, text and label are left unchanged and are seen again only after
     * another state method rewrites them.
     */
    private void onDataSuccess() {
        llTop.setVisibility(View.VISIBLE);
        llError.setVisibility(View.GONE);
        rvShippingAddressList.setVisibility(View.VISIBLE);

    }

    private void setLayoutManagerToRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvShippingAddressList.setLayoutManager(layoutManager);
    }

    private void toolbarImplementation() {
        Toolbar mToolbar = (Toolbar) findViewById(R.id.mToolBar);
        setSupportActionBar(mToolbar);
        // The default title is replaced when the caller passes any non-null only_address_list
        // extra.
        getSupportActionBar().setTitle("Select Address");
        if (getIntent().getStringExtra("only_address_list") != null) {
            getSupportActionBar().setTitle("Manage Address");
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // bodyCall is null when the screen never started a fetch.
        if (bodyCall != null) {
            bodyCall.cancel();
        }
        // Dismissing here keeps the spinner from outliving the activity, since a cancelled call's
        // onFailure returns without dismissing.
        progressDialog.dismiss();
        super.onDestroy();
    }

}
