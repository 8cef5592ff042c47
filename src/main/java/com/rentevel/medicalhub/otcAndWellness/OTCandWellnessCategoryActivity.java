/*
 * Shows a three-column grid of OTC and wellness categories loaded from the server, and uses one
 * shared error panel for no network, a failed request and an empty result. onCreate binds the
 * views and sets up the toolbar and grid, then either starts the request or shows the no-network
 * state, and the error button makes the same choice again. The request's Call is kept in mCall so
 * onDestroy can cancel it. The callback either fills the grid through
 * OTCandWellnessCategoryAdapter or switches to an error view, and the cart total is reloaded from
 * preferences on every resume.
 */
package com.rentevel.medicalhub.otcAndWellness;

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
import com.rentevel.medicalhub.otcAndWellness.adapters.OTCandWellnessCategoryAdapter;
import com.rentevel.medicalhub.otcAndWellness.models.otcCategory.CategoryList;
import com.rentevel.medicalhub.otcAndWellness.models.otcCategory.OTCCategoryInfo;
import com.rentevel.medicalhub.retrofit.RetrofitBuilder;
import com.rentevel.medicalhub.searchAndBuyMedicine.MedicineCartActivity;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OTCandWellnessCategoryActivity extends AppCompatActivity {
    @Bind(R.id.rvCategoryList)
    RecyclerView rvCategoryList;
    @Bind(R.id.txtAppName)
    TextView txtAppName;
    @Bind(R.id.llError)
    LinearLayout llError;
    @Bind(R.id.imgError)
    ImageView imgError;
    @Bind(R.id.txtError)
    TextView txtError;
    @Bind(R.id.btnError)
    Button btnError;
    @Bind(R.id.txtMedicineCart)
    TextView txtMedicineCart;
    /**
     * Last category list received with status success; the adapter is given this same list
     * reference.
     */
    private List<CategoryList> mCategoryListList;
    private Dialog progressDialog;
    /**
     * The request in flight, kept so onDestroy can cancel it; each retry replaces it with a new
     * call.
     */
    private Call<OTCCategoryInfo> mCall;
    private Context mContext;

    @OnClick(R.id.rvMedicineCart)
    void onCartItemClicked() {
        startActivity(new Intent(mContext, MedicineCartActivity.class));
    }

    @OnClick(R.id.btnError)
    void onButtonError() {
        // Every error view sets the button text to "retry", so this check passes whenever the
        // panel is visible; any other text would make the click do nothing.
        if (btnError.getText().toString().equalsIgnoreCase("retry")) {
            if (AppUtil.isConnectedToInternet(mContext)) {
                // The error panel is hidden before the request so only the spinner is visible; if
                // the request fails, the callback shows the panel again.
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
        // Binding has to follow setContentView because the views are looked up in that layout, and
        // it has to precede the toolbar and grid setup, which use the bound fields.
        ButterKnife.bind(this);
        progressDialog = new SpinnerDialog(mContext);
        toolBarImplementation();
        setLayoutToRecyclerView();
        if (AppUtil.isConnectedToInternet(mContext)) {
            onDataSuccess();
            requestToGetOtcAndWellness();
        } else {
            onErrorGettingNetwork();
        }
    }

    @Override
    protected void onDestroy() {
        // A cancelled call reaches onFailure with isCanceled true, and the callback returns early
        // there, so no view is touched after destroy.
        if (mCall != null) {
            mCall.cancel();
        }
        progressDialog.dismiss();
        super.onDestroy();
    }

    private void toolBarImplementation() {
        txtAppName.setText("OTC and Wellness");
        Toolbar mToolbar = (Toolbar) findViewById(R.id.mToolBar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void setLayoutToRecyclerView() {
        rvCategoryList.setLayoutManager(new GridLayoutManager(this, 3));
    }

    private void requestToGetOtcAndWellness() {
        // The guard avoids a second show call when a retry starts while the spinner is still up.
        if (!progressDialog.isShowing())
            progressDialog.show();
        // Constants.MEDICAL_ID is wrapped as a text/plain RequestBody, the argument type the
        // service method takes.
        RequestBody medicalId = RequestBody.create(MediaType.parse("text/plain"), Constants.MEDICAL_ID);
        mCall = RetrofitBuilder.getInstance().getRetrofit().getOTCandWellnessCategoryList(medicalId);
        mCall.enqueue(new Callback<OTCCategoryInfo>() {
            @Override
            public void onResponse(Call<OTCCategoryInfo> call, Response<OTCCategoryInfo> response) {
                progressDialog.dismiss();
                // A null body or null status throws inside this try, and the catch turns that into
                // the generic error view instead of a crash.
                try {
                    OTCCategoryInfo categoryInfo = response.body();
                    if (categoryInfo.getStatus().equalsIgnoreCase("success")) {
                        mCategoryListList = categoryInfo.getCategoryList();
                        // A success with an empty list shows "No category found." rather than an
                        // empty grid; for example, status "success" with zero items goes to
                        // onDataNotFound.
                        if (mCategoryListList.size() > 0) {
                            onDataSuccess();
                            rvCategoryList.setAdapter(new OTCandWellnessCategoryAdapter(mContext, mCategoryListList));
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
            public void onFailure(Call<OTCCategoryInfo> call, Throwable t) {
                // Cancellation only comes from onDestroy, which already dismisses the dialog, so
                // nothing is updated for it.
                if (call.isCanceled()) {
                    return;
                }
                progressDialog.dismiss();
                onErrorFetchingData();
            }
        });
    }

    private void onErrorGettingNetwork() {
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
        rvCategoryList.setVisibility(View.GONE);
        imgError.setImageResource(R.drawable.icon_otc_and_wellness_gray);
        txtError.setText("No category found.");
        llError.setVisibility(View.VISIBLE);
        btnError.setText("retry");
    }

    /**
     * This only toggles visibility and sets no adapter, so the grid may be visible but empty until
     * a response arrives.
     */
    private void onDataSuccess() {
        llError.setVisibility(View.GONE);
        rvCategoryList.setVisibility(View.VISIBLE);
    }

    private void setAddedTempcartTotal() {
        // Calling this from onResume refreshes the CART_TOTAL value each time the screen comes
        // back, for example after returning from the cart.
        txtMedicineCart.setText(SP.getPreferences(mContext, "CART_TOTAL"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        setAddedTempcartTotal();
    }
}
