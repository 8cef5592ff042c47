/*
 * Shows the grid of over-the-counter and wellness categories. onCreate binds the views, sets up
 * the toolbar and a three-column grid, then either starts the category request or shows the
 * no-network panel. The request runs asynchronously through Retrofit, and its callback either
 * fills the grid or switches to one of three error panels. Each panel labels the shared button
 * "retry", so onButtonError can repeat the same connectivity check and request. The pending Call
 * is kept so onDestroy can cancel it, and onResume refreshes the cart count from preferences.
 */
package com.rentevel.medicalhub.refillMedicines;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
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
import com.rentevel.medicalhub.otcAndWellness.models.otcCategory.CategoryList;
import com.rentevel.medicalhub.otcAndWellness.models.otcCategory.OTCCategoryInfo;
import com.rentevel.medicalhub.refillMedicines.adapters.RefillOTCCategoryAdapter;
import com.rentevel.medicalhub.retrofit.RetrofitBuilder;
import com.rentevel.medicalhub.searchAndBuyMedicine.MedicineCartActivity;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RefillOTCCategoryActivity extends AppCompatActivity {

    @Bind(R.id.rvCategoryList)
    RecyclerView       rvCategoryList;
    @Bind(R.id.txtAppName)
    TextView           txtAppName;
    // ...Error...
    @Bind(R.id.llError)
    LinearLayout       llError;
    @Bind(R.id.imgError)
    ImageView          imgError;
    @Bind(R.id.txtError)
    TextView           txtError;
    @Bind(R.id.btnError)
    Button             btnError;
    @Bind(R.id.txtMedicineCart)
    TextView           txtMedicineCart;

    private Context          mContext;
    /**
     * Created once in onCreate and shown while a request is in flight. Every response closes it,
     * and so does every failure that is not a cancellation.
     */
    private Dialog           progressDialog;
    private List<CategoryList> mCategoryListList;
    /**
     * Holds the latest request so onDestroy can cancel it. Each retry replaces it with a new call.
     */
    private Call<OTCCategoryInfo> call;

    @OnClick(R.id.rvMedicineCart)
    void onCartItemClicked() {
        // Opens the cart screen without passing any extras.
        startActivity(new Intent(mContext, MedicineCartActivity.class));

    }
    @OnClick(R.id.btnError)
    void onButtonError() {
        // Every error panel sets this text, so a tap does nothing until one of them has been
        // shown. The comparison ignores case.
        if (btnError.getText().toString().equalsIgnoreCase("retry")) {
            if (AppUtil.isConnectedToInternet(mContext)) {
                // The error panel is hidden and the grid shown before the request starts, so the
                // spinner appears over the grid rather than over the old message.
                onDataSuccess();
                requestToGetOtcAndWellness();
            } else {
                onErrorGettingNetwork();
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otc_and_wellness_category);
        mContext = this;
        // Binding must follow setContentView, because the views are looked up in the layout just
        // inflated.
        ButterKnife.bind(this);

        // The dialog must exist before requestToGetOtcAndWellness runs, since that method calls
        // isShowing on it.
        progressDialog = new SpinnerDialog(mContext);

        // calling methods...
        toolBarImplementation();
        setLayoutToRecyclerView();

        if (AppUtil.isConnectedToInternet(mContext)) {
            onDataSuccess();
            requestToGetOtcAndWellness();
        } else {
            onErrorGettingNetwork();
        }
    }

    private void toolBarImplementation() {
        txtAppName.setText("OTC and Wellness");
        Toolbar mToolbar = (Toolbar) findViewById(R.id.mToolBar);
        // setSupportActionBar must run first so getSupportActionBar below returns this toolbar's
        // action bar.
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The up arrow behaves like the system back button.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private void setLayoutToRecyclerView() {
        // The grid has three columns, so nine categories fill three rows.
        rvCategoryList.setLayoutManager(new GridLayoutManager(this, 3));
    }

    private void requestToGetOtcAndWellness() {
        // The guard keeps a retry from calling show on a dialog that is already visible.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        // The form part is sent as plain text with the fixed medical id.
        RequestBody medicalId = RequestBody.create(MediaType.parse("text/plain"), Constants.MEDICAL_ID);
        call = RetrofitBuilder.getInstance().getRetrofit().getOTCandWellnessCategoryList(medicalId);
        call.enqueue(new Callback<OTCCategoryInfo>() {
            @Override
            public void onResponse(Call<OTCCategoryInfo> call, Response<OTCCategoryInfo> response) {
                // The dialog is dismissed before parsing, so the spinner also closes when parsing
                // throws.
                progressDialog.dismiss();
                try {
                    // body() is null for a non-successful HTTP response. The resulting
                    // NullPointerException lands in the catch and shows the generic error panel,
                    // as does a null status or a null category list.
                    OTCCategoryInfo otcCategoryInfo = response.body();
                    if (otcCategoryInfo.getStatus().equalsIgnoreCase("success")) {
                        mCategoryListList = otcCategoryInfo.getCategoryList();
                        // A "success" status with an empty list is treated like a non-success
                        // status and shows the no-category panel.
                        if (mCategoryListList.size() > 0) {
                            onDataSuccess();
                            // A new adapter is created on every successful load, so a retry
                            // replaces the previous one.
                            rvCategoryList.setAdapter(new RefillOTCCategoryAdapter(mContext, mCategoryListList));
                        } else {
                            onDataNotFound();
                        }
                    } else
                        onDataNotFound();

                } catch (Exception e) {
                    e.printStackTrace();
                    onErrorFetchingData();
                }
            }

            @Override
            public void onFailure(Call<OTCCategoryInfo> call, Throwable t) {
                // onDestroy cancels the call, and the callback then arrives here. Returning early
                // keeps it from touching the views and dialog of a closing activity.
                if (call.isCanceled()) {
                    return;
                }
                progressDialog.dismiss();
                onErrorFetchingData();
            }
        });
    }

    // ...data methods...
    private void onErrorGettingNetwork() {
        // Used when no connection is detected before requesting. No call is made in this case.
        rvCategoryList.setVisibility(View.GONE);
        imgError.setImageResource(R.drawable.icon_error);
        txtError.setText(getString(R.string.str_no_internet_connection_found));
        llError.setVisibility(View.VISIBLE);
        btnError.setText("retry");
    }

    private void onErrorFetchingData() {
        rvCategoryList.setVisibility(View.GONE);
        imgError.setImageResource(R.drawable.icon_error);
        txtError.setText(getString(R.string.str_something_went_wrong_please_try_again));
        llError.setVisibility(View.VISIBLE);
        btnError.setText("retry");
    }

    private void onDataNotFound() {
        // Shows the category icon instead of the error icon. The button still reads "retry", so
        // tapping it requests the same list again.
        rvCategoryList.setVisibility(View.GONE);
        imgError.setImageResource(R.drawable.icon_otc_and_wellness_gray);
        txtError.setText("No category found.");
        llError.setVisibility(View.VISIBLE);
        btnError.setText("retry");
    }

    private void onDataSuccess() {
        // Reverses any of the three error states. It does not set the adapter, which happens only
        // after a successful response.
        llError.setVisibility(View.GONE);
        rvCategoryList.setVisibility(View.VISIBLE);
    }

    // temp cart total......
    private void setAddedTempcartTotal() {
        // Shows the cart total stored under "CART_TOTAL" as text.
        txtMedicineCart.setText(SP.getPreferences(mContext, "CART_TOTAL"));
    }

    /**
     * Runs on first display and again after returning from the cart screen, so the shown count
     * matches what the cart stored.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // ...temp cart count...
        setAddedTempcartTotal();
    }

    @Override
    protected void onDestroy() {
        if (call != null) {
            // Cancelling sends the callback to onFailure with isCanceled true, which returns
            // early.
            call.cancel();
        }
        // Dismissing the dialog before super.onDestroy keeps its window from outliving the
        // activity.
        progressDialog.dismiss();
        super.onDestroy();
    }
}
