/*
 * Shows the user's medicine orders, fetched from the server, in a vertical list, and switches
 * between that list and one shared error panel. onCreate binds the views, builds the spinner and
 * list layout, may open an order's detail screen from notification extras, then checks the network
 * and starts the request. The response callback picks one of four view states. The text those
 * states put on the button decides what a later tap does. bodyCall keeps the in-flight request so
 * onDestroy can cancel it, and mOrdersLists is shared with the list's item decoration.
 */
package com.rentevel.medicalhub.searchAndBuyMedicine;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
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
import com.rentevel.medicalhub.retrofit.RetrofitBuilder;
import com.rentevel.medicalhub.searchAndBuyMedicine.adapters.OrderListAdapter;
import com.rentevel.medicalhub.searchAndBuyMedicine.models.orderList.OrderListInfo;
import com.rentevel.medicalhub.searchAndBuyMedicine.models.orderList.OrdersList;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderListActivity extends AppCompatActivity {

    /**
     * These fields are not private because the generated binder assigns them directly during
     * ButterKnife.bind.
     */
    @Bind(R.id.rvOrderList)
    RecyclerView rvOrderList;
    @Bind(R.id.llError)
    LinearLayout llError;
    @Bind(R.id.txtError)
    TextView txtError;
    @Bind(R.id.imgError)
    ImageView imgError;
    @Bind(R.id.btnError)
    Button btnError;


    private Context mContext;
    private Dialog progressDialog;
    /**
     * A cancelled call reports onFailure with isCanceled true, and that callback returns early.
     */
    private Call<OrderListInfo> bodyCall;
    /**
     * Null until the first successful response, and read by the item decoration to find the last
     * row.
     */
    private List<OrdersList> mOrdersLists;


    @OnClick(R.id.btnError)
    void onAddNewOrder() {
        // The button text acts as state: the two error methods set "retry", which re-requests.
        // onDataNotFound sets "Order Now", which opens the search screen and closes this one.
        if (btnError.getText().toString().equalsIgnoreCase("retry")) {
            if (AppUtil.isConnectedToInternet(mContext)) { // check network connection
                onDataSuccess();
                requestToGetUserOrderList(); // get list of orders
            } else onErrorGettingNetwork();
        } else {
            startActivity(new Intent(mContext, SearchAndBuyMedicineActivity.class));
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 178 && resultCode == RESULT_OK) { // reload the list when the started screen returns OK
            if (AppUtil.isConnectedToInternet(mContext)) { // check network connection
                // onDataSuccess first hides any earlier error panel while the new request runs,
                // and the response then picks the final state.
                onDataSuccess();
                requestToGetUserOrderList(); // get list of orders
            } else onErrorGettingNetwork();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);

        mContext = this;
        // Binding must follow setContentView, since the fields are looked up in the inflated
        // layout and the calls below use them.
        ButterKnife.bind(this);

        // The dialog is created before any request because the request, its callback and onDestroy
        // all use it without a null check.
        progressDialog = new SpinnerDialog(mContext);
        toolbarImplementation();
        setLayoutManagerToRecyclerView();

        // When opened from an order notification, the detail screen is started on top while this
        // list still loads beneath it, so back returns here. Only the id extra is checked, so the
        // other copied extras may be null.
        if (getIntent().getStringExtra("order_notification_id") != null)
            startActivity(new Intent(mContext, OrderDetailsActivity.class)
                    .putExtra("order_id", getIntent().getStringExtra("order_notification_id"))
                    .putExtra("order_no", getIntent().getStringExtra("order_notification_no"))
                    .putExtra("prescription_required", getIntent().getStringExtra("order_notification_required"))
                    .putExtra("prescription_status", getIntent().getStringExtra("order_notification_status"))
                    .putExtra("order_total", getIntent().getStringExtra("order_notification_total")));

        if (AppUtil.isConnectedToInternet(mContext)) { // check network connection
            onDataSuccess();
            requestToGetUserOrderList(); // get list of orders
        } else onErrorGettingNetwork();
    }

    @Override
    protected void onDestroy() {
        if (bodyCall != null) {
            bodyCall.cancel();
        }
        // The dialog is dismissed so that a spinner still showing does not outlive the destroyed
        // activity's window.
        progressDialog.dismiss();
        super.onDestroy();
    }

    /*
    * Set Linear Layout Manager To RecyclerView
    */
    private void setLayoutManagerToRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvOrderList.setLayoutManager(layoutManager);
        rvOrderList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // The offsets are raw pixels: 6 above and 6 below each row gives a 12 pixel gap
                // between neighbours. The first row's top and the last row's bottom are raised to
                // 12 to match.
                outRect.top = 6;
                outRect.bottom = 6;

                if (parent.getChildAdapterPosition(view) == 0)
                    outRect.top = 12;

                // Before any data arrives no row is treated as last. With 3 orders, the row at
                // position 2 gets the 12 pixel bottom.
                if (mOrdersLists != null) {
                    int arraySize = mOrdersLists.size();
                    if (parent.getChildAdapterPosition(view) == arraySize - 1)
                        outRect.bottom = 12;
                }
            }
        });
    }

    /*
    * Toolbar Implementation
    */
    private void toolbarImplementation() {
        Toolbar mToolbar = (Toolbar) findViewById(R.id.mToolBar);
        setSupportActionBar(mToolbar);

        getSupportActionBar().setTitle("My Orders");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The navigation arrow calls onBackPressed, so it acts like the system back key.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /*
    * Request To Get User Order List
    */
    private void requestToGetUserOrderList() {
        // The guard avoids showing the spinner again when a retry starts while it is still
        // visible.
        if (!progressDialog.isShowing())
            progressDialog.show();

        // Both values are sent as text/plain parts, with the user id read from preferences under
        // "USER_ID".
        RequestBody medicalId = RequestBody.create(MediaType.parse("text/plain"), Constants.MEDICAL_ID);
        RequestBody userId = RequestBody.create(MediaType.parse("text/plain"), SP.getPreferences(mContext, "USER_ID"));

        bodyCall = RetrofitBuilder
                .getInstance()
                .getRetrofit()
                .userOrderList(medicalId, userId);
        bodyCall.enqueue(new Callback<OrderListInfo>() {
            @Override
            public void onResponse(Call<OrderListInfo> call, Response<OrderListInfo> response) {
                // The spinner is dismissed first, so it clears on every branch below.
                progressDialog.dismiss();
                try {
                    OrderListInfo orderListInfo = response.body();

                    // A null body (an error status) shows the fetch error with its retry button.
                    if (orderListInfo != null) {
                        // Any status other than "success" (in any case), and a success with an
                        // empty list, both show the no-orders state.
                        if (orderListInfo.getStatus().equalsIgnoreCase("success")) {

                            mOrdersLists = orderListInfo.getOrdersList();
                            // If the status or the list is null, the exception is caught below and
                            // shown as a fetch error instead of crashing.
                            if (mOrdersLists.size() > 0) {
                                onDataSuccess();
                                // A new adapter is attached on each load and replaces the previous
                                // one.
                                rvOrderList.setAdapter(new OrderListAdapter(mContext, mOrdersLists));
                            } else onDataNotFound();

                        } else onDataNotFound();
                    } else onErrorFetchingData();
                } catch (Exception e) {
                    e.printStackTrace();
                    onErrorFetchingData();
                }
            }

            @Override
            public void onFailure(Call<OrderListInfo> call, Throwable t) {
                // A call cancelled in onDestroy returns here without touching the views or dialog
                // of the destroyed activity.
                if (call.isCanceled()) {
                    return;
                }
                progressDialog.dismiss();
                onErrorFetchingData();
            }
        });
    }

    /*
    * Error While Getting Network Connection
    */
    private void onErrorGettingNetwork() {
        // This and onErrorFetchingData differ only in message. Both hide the list and set "retry",
        // so a tap re-requests.
        imgError.setImageResource(R.drawable.icon_error);
        txtError.setText(getString(R.string.str_no_internet_connection_found));
        llError.setVisibility(View.VISIBLE);
        rvOrderList.setVisibility(View.GONE);
        btnError.setText("retry");
    }

    /*
    * Error Fetching Data From Server
    */
    private void onErrorFetchingData() {
        imgError.setImageResource(R.drawable.icon_error);
        txtError.setText(getString(R.string.str_something_went_wrong_please_try_again));
        llError.setVisibility(View.VISIBLE);
        rvOrderList.setVisibility(View.GONE);
        btnError.setText("retry");
    }

    /*
    * No Orders Found
    */
    private void onDataNotFound() {
        imgError.setImageResource(R.drawable.icon_medicine_order);
        txtError.setText("No Order Found");
        llError.setVisibility(View.VISIBLE);
        rvOrderList.setVisibility(View.GONE);
        // The text is not "retry", so a tap on the button opens the search screen instead of
        // reloading.
        btnError.setText("Order Now");
    }

    /*
    * Show The Order List And Hide The Error View
    */
    private void onDataSuccess() {
        // Only visibility changes, and the button text is left as the last error state set it.
        llError.setVisibility(View.GONE);
        rvOrderList.setVisibility(View.VISIBLE);
    }
}
