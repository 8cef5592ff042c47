/*
 * Shows the user's refill orders in a vertical list, fetched for the user id stored under USER_ID
 * when the screen opens, on retry, or when the add screen returns RESULT_OK. Each fetch goes
 * through requestToGetRescheduleMedicineList, whose callback picks one of four view states: list
 * shown (onDataSuccess), empty (onDataNotFound), no network (onErrorGettingNetwork) or fetch
 * failed (onErrorFetchingData). The error panel's one button carries the state in its label:
 * "retry" refetches, while any other label opens AddRefillMedicineActivity. The pending call is
 * kept in bodyCall so that onDestroy can cancel it.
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
import com.rentevel.medicalhub.refillMedicines.adapters.RefillOrderListAdapter;
import com.rentevel.medicalhub.refillMedicines.models.refillOrder.RefillOrderInfo;
import com.rentevel.medicalhub.refillMedicines.models.refillOrder.RefillOrdersList;
import com.rentevel.medicalhub.retrofit.RetrofitBuilder;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RefillOrderListActivity extends AppCompatActivity {


    /**
     * These fields stay null until ButterKnife.bind in onCreate fills them from the inflated
     * layout.
     */
    @Bind(R.id.rvRefillMedicineList)
    RecyclerView rvRefillMedicineList;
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
     * Holds the latest list from the server; each response replaces it, and the same list is
     * handed to the adapter.
     */
    private List<RefillOrdersList> mRefillOrdersLists;
    /**
     * Holds the most recent request so onDestroy can cancel it; each new fetch overwrites it.
     */
    private Call<RefillOrderInfo> bodyCall;


    /**
     * Request code 121 is matched in onActivityResult, which reloads the list after a successful
     * add.
     */
    @OnClick(R.id.btnAddNew)
    void onAddAddressClicked() {
        startActivityForResult(new Intent(mContext, AddRefillMedicineActivity.class), 121);
    }

    @OnClick(R.id.btnError)
    void onAddNewOrder() {
        // The label set by the state methods decides the action. Either error state writes "retry"
        // (compared ignoring case), which refetches; the empty state writes "Add New", which falls
        // through to the else branch.
        if (btnError.getText().toString().equalsIgnoreCase("retry")) {
            if (AppUtil.isConnectedToInternet(mContext)) {
                // onDataSuccess first hides the error panel and shows the list area, so the
                // spinner appears over the list instead of the old error message.
                onDataSuccess();
                requestToGetRescheduleMedicineList();
            } else {
                onErrorGettingNetwork();
            }
        } else {
            startActivityForResult(new Intent(mContext, AddRefillMedicineActivity.class), 121);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return with this request code reloads; a cancelled add leaves the
        // screen in its current state.
        if (requestCode == 121) {
            if (resultCode == RESULT_OK) {
                if (AppUtil.isConnectedToInternet(mContext)) {
                    onDataSuccess();
                    requestToGetRescheduleMedicineList();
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
        setContentView(R.layout.activity_refill_medicine_list);

        // mContext must be set before SpinnerDialog and the later adapters use it.
        mContext = this;
        //binding
        ButterKnife.bind(this);

        progressDialog = new SpinnerDialog(mContext);
        //setting the toolBar
        toolbarImplementation();


        setLayoutManagerToRecyclerView(rvRefillMedicineList);


        if (AppUtil.isConnectedToInternet(mContext)) {
            onDataSuccess();
            requestToGetRescheduleMedicineList();
        } else {
            onErrorGettingNetwork();
        }


        // When opened with a refill_notification_id extra, the details screen starts on top at
        // once and receives that id as refill_order_id, while this list keeps loading underneath.
        if (getIntent().getStringExtra("refill_notification_id") != null) {
            startActivity(new Intent(mContext, RefillOrderDetailsActivity.class).putExtra("refill_order_id", getIntent().getStringExtra("refill_notification_id")));
        }

    }


    private void requestToGetRescheduleMedicineList() {
        // The same dialog is reused for every fetch, so it is shown only when it is not already
        // showing.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }

        // Both ids are sent as text/plain request bodies; the medical id is a fixed constant and
        // the user id is read from the stored preferences.
        RequestBody medicalId =
                RequestBody.create(MediaType.parse("text/plain"), Constants.MEDICAL_ID);
        RequestBody userId =
                RequestBody.create(MediaType.parse("text/plain"), SP.getPreferences(mContext, "USER_ID"));


        bodyCall = RetrofitBuilder.getInstance().getRetrofit().getUserRefillOrderList(medicalId, userId);
        // Retrofit runs the request in the background and delivers these callbacks on the Android
        // main thread, so they can change the views directly.
        bodyCall.enqueue(new Callback<RefillOrderInfo>() {
            @Override
            public void onResponse(Call<RefillOrderInfo> call, Response<RefillOrderInfo> response) {
                progressDialog.dismiss();
                // Any exception while reading the body or filling the list is logged and shown as
                // the fetch error, with the "retry" label.
                try {
                    RefillOrderInfo refillOrderInfo = response.body();
                    // A null body, a null list and an empty list all end in the empty state; only
                    // a list with at least one entry gets an adapter. For example, a response with
                    // 0 orders calls onDataNotFound, and the button then reads "Add New".
                    if (refillOrderInfo != null) {
                        mRefillOrdersLists = refillOrderInfo.getRefillOrdersList();
                        if (mRefillOrdersLists != null) {


                            if (mRefillOrdersLists.size() > 0) {
                                onDataSuccess();
                                rvRefillMedicineList.setAdapter(new RefillOrderListAdapter(mContext, mRefillOrdersLists));
                            } else {
                                onDataNotFound();
                            }

                        } else {
                            onDataNotFound();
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
            public void onFailure(Call<RefillOrderInfo> call, Throwable t) {
                // A cancel from onDestroy also arrives here, so returning early keeps a closing
                // screen's views untouched; onDestroy dismisses the dialog itself.
                if (call.isCanceled()) {
                    return;
                }
                progressDialog.dismiss();
                onErrorFetchingData();
            }
        });

    }

    /**
     * Each state method sets llTop, llError and the list visibility together, so whichever one ran
     * last decides what the screen shows.
     */
    private void onErrorGettingNetwork() {
        llTop.setVisibility(View.GONE);
        imgError.setImageResource(R.drawable.icon_error);
        txtError.setText(getString(R.string.str_no_internet_connection_found));
        llError.setVisibility(View.VISIBLE);
        rvRefillMedicineList.setVisibility(View.GONE);
        // onAddNewOrder later reads this label to choose a refetch.
        btnError.setText("retry");
    }

    private void onErrorFetchingData() {
        llTop.setVisibility(View.GONE);
        imgError.setImageResource(R.drawable.icon_error);
        txtError.setText(getString(R.string.str_something_went_wrong_please_try_again));
        llError.setVisibility(View.VISIBLE);
        rvRefillMedicineList.setVisibility(View.GONE);
        btnError.setText("retry");
    }

    private void onDataNotFound() {
        llTop.setVisibility(View.GONE);
        imgError.setImageResource(R.drawable.icon_reschedule_medicine);
        txtError.setText("No Scheduled Refill Medicine Found");
        llError.setVisibility(View.VISIBLE);
        rvRefillMedicineList.setVisibility(View.GONE);
        // With this label, the error button opens the add screen instead of refetching.
        btnError.setText("Add New");
    }

    /**
     * This leaves the error panel's image, text and button label unchanged; they show again only
     * after another state method rewrites them.
     */
    private void onDataSuccess() {
        llTop.setVisibility(View.VISIBLE);
        llError.setVisibility(View.GONE);
        rvRefillMedicineList.setVisibility(View.VISIBLE);

    }

    private void setLayoutManagerToRecyclerView(RecyclerView rvList) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvList.setLayoutManager(layoutManager);
    }

    private void toolbarImplementation() {
        Toolbar mToolbar = (Toolbar) findViewById(R.id.mToolBar);
        setSupportActionBar(mToolbar);
        // getSupportActionBar is non-null here because the toolbar was just set as the action bar.
        getSupportActionBar().setTitle("Medicine Refill");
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
        // bodyCall is still null when no fetch was started, for example when the screen opened
        // without a connection.
        if (bodyCall != null) {
            bodyCall.cancel();
        }
        // Dismissing here keeps the spinner from staying attached to a destroyed activity,
        // including when the cancelled call's onFailure returns without dismissing.
        progressDialog.dismiss();
        super.onDestroy();
    }
}
