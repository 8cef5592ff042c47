/*
 * Lists the products of one category, whose id and title arrive as the intent extras "cate_id" and
 * "cate_name". onCreate binds the views, titles the toolbar, and sets up a vertical list with
 * fixed pixel padding around each row. It then either requests the products or shows the
 * no-network panel. The Retrofit callback fills the list or switches to one of three error panels,
 * each of which labels the shared button "retry" so onButtonError can check connectivity and
 * request again. The pending Call is kept for onDestroy to cancel, and onResume reloads the cart
 * count from preferences.
 */
package com.rentevel.medicalhub.refillMedicines;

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
import com.rentevel.medicalhub.generalHelper.SP;
import com.rentevel.medicalhub.generalHelper.SpinnerDialog;
import com.rentevel.medicalhub.otcAndWellness.models.categoryProducts.CategoryProductInfo;
import com.rentevel.medicalhub.otcAndWellness.models.categoryProducts.CategoryProductList;
import com.rentevel.medicalhub.refillMedicines.adapters.RefillOTCCategoryListAdapter;
import com.rentevel.medicalhub.retrofit.RetrofitBuilder;
import com.rentevel.medicalhub.searchAndBuyMedicine.MedicineCartActivity;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RefillOTCCategoryListActivity extends AppCompatActivity {

    @Bind(R.id.rvCategoryDetailsList)
    RecyclerView       rvCategoryDetailsList;
    @Bind(R.id.txtAppName)
    TextView           txtAppName;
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

    private Context           mContext;
    /**
     * Shown while a request is in flight. It is dismissed on every response and on every failure
     * that is not a cancellation.
     */
    private Dialog            progressDialog;
    /**
     * Null until the first successful response. The item decoration reads it to find the last row.
     */
    private List<CategoryProductList> mcCategoryProductLists;
    /**
     * Holds the latest request, which is replaced on each retry and cancelled in onDestroy.
     */
    private Call<CategoryProductInfo> call;

    @OnClick(R.id.rvMedicineCart)
    void onCartItemClicked() {
        startActivity(new Intent(mContext, MedicineCartActivity.class));

    }
    @OnClick(R.id.btnError)
    void onButtonError() {
        // All three error panels set this text, so the check passes whenever one of them is
        // visible.
        if (btnError.getText().toString().equalsIgnoreCase("retry")) {
            if (AppUtil.isConnectedToInternet(mContext)) {
                // Hides the error panel before the request, so only the spinner shows while
                // loading.
                onDataSuccess();
                requestToGetcategoryProductList();
            } else {
                onErrorGettingNetwork();
            }
        }
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_details_list);
        mContext = this;
        // Must follow setContentView, because binding looks up views in the inflated layout.
        ButterKnife.bind(this);
        progressDialog = new SpinnerDialog(mContext);

        // ...calling method...
        toolBarImplementation();
        // The layout manager and decoration are set before any request, so the adapter set later
        // in the callback lays out at once with padding.
        setLayoutManagerToRecyclerView();

        if (AppUtil.isConnectedToInternet(mContext)) {
            onDataSuccess();
            requestToGetcategoryProductList();
        } else {
            onErrorGettingNetwork();
        }
    }

    private void requestToGetcategoryProductList() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }

        // The category id is read from the launching intent on each call, so a retry sends the
        // same id.
        RequestBody categoryId  = RequestBody.create(MediaType.parse("text/plain"), getIntent().getStringExtra("cate_id"));
        call = RetrofitBuilder.getInstance().getRetrofit().getCategoryProductList(categoryId);
        call.enqueue(new Callback<CategoryProductInfo>() {
            @Override
            public void onResponse(Call<CategoryProductInfo> call, Response<CategoryProductInfo> response) {
                // Dismissed first so the spinner closes even when the parsing below throws.
                progressDialog.dismiss();

                try {
                    // body() is null on a non-successful HTTP response. The NullPointerException
                    // this causes is caught and shows the generic error panel, as does a null
                    // status or a null product list.
                    CategoryProductInfo categoryProductInfo = response.body();
                    if (categoryProductInfo.getStatus().equalsIgnoreCase("success")) {
                        mcCategoryProductLists = categoryProductInfo.getCategoryProductList();
                        // An empty product list under a "success" status shows the same no-product
                        // panel as a non-success status.
                        if (mcCategoryProductLists.size() > 0) {
                            onDataSuccess();
                            // The list field is assigned before the adapter, so the decoration
                            // already sees the new size when rows are laid out.
                            rvCategoryDetailsList.setAdapter(new RefillOTCCategoryListAdapter(mContext, mcCategoryProductLists));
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
            public void onFailure(Call<CategoryProductInfo> call, Throwable t) {
                // A cancelled call comes from onDestroy. Returning here avoids touching views and
                // a dialog that onDestroy has already dismissed.
                if (call.isCanceled()) {
                    return;
                }
                progressDialog.dismiss();
                onErrorFetchingData();
            }
        });

    }

    // ...error status...
    private void onErrorGettingNetwork() {
        // Used when no connection is found before requesting. No call is made in this case.
        rvCategoryDetailsList.setVisibility(View.GONE);
        imgError.setImageResource(R.drawable.icon_error);
        txtError.setText(getString(R.string.str_no_internet_connection_found));
        llError.setVisibility(View.VISIBLE);
        btnError.setText("retry");
    }

    private void onErrorFetchingData() {
        rvCategoryDetailsList.setVisibility(View.GONE);
        imgError.setImageResource(R.drawable.icon_error);
        txtError.setText(getString(R.string.str_something_went_wrong_please_try_again));
        llError.setVisibility(View.VISIBLE);
        btnError.setText("retry");
    }

    private void onDataNotFound() {
        rvCategoryDetailsList.setVisibility(View.GONE);
        // Uses the category icon rather than the error icon. The button still reads "retry" and
        // requests the same category again.
        imgError.setImageResource(R.drawable.icon_otc_and_wellness_gray);
        txtError.setText("No product found.");
        llError.setVisibility(View.VISIBLE);
        btnError.setText("retry");
    }

    private void onDataSuccess() {
        // Undoes any error panel. The adapter itself is only set after a successful response.
        llError.setVisibility(View.GONE);
        rvCategoryDetailsList.setVisibility(View.VISIBLE);
    }

    private void setLayoutManagerToRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvCategoryDetailsList.setLayoutManager(layoutManager);
        // set padding to recycler view
        rvCategoryDetailsList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, final View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Offsets are raw pixels, not density-scaled. Middle rows get 18 px at each side
                // and 12 px above and below, so two neighbouring rows sit 24 px apart.
                outRect.left = 18;
                outRect.right = 18;
                outRect.top = 12;
                outRect.bottom = 12;
                // first item gets a larger top offset, last item a larger bottom offset

                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = 18;
                }
                // Before the first response the list is null and the last-row check is skipped.
                // With a single product, position 0 is both first and last and gets 18 px at the
                // top and bottom.
                if (mcCategoryProductLists != null) {
                    int arraySize = mcCategoryProductLists.size();
                    if (parent.getChildAdapterPosition(view) == arraySize - 1) {
                        outRect.bottom = 18;
                    }
                }
            }
        });
    }

    private void toolBarImplementation() {
        // Titles the toolbar with the category name passed by the launching screen.
        txtAppName.setText(getIntent().getStringExtra("cate_name"));
        Toolbar mToolbar = (Toolbar) findViewById(R.id.mToolBar);
        setSupportActionBar(mToolbar);
        // setSupportActionBar above makes getSupportActionBar return this toolbar's action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The up arrow acts like the back button.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    // temp cart total......
    private void setAddedTempcartTotal() {
        // Shows the cart total stored under "CART_TOTAL" as the badge text.
        txtMedicineCart.setText(SP.getPreferences(mContext, "CART_TOTAL"));
    }

    /**
     * Runs on first display and whenever the activity returns to the front, such as after the cart
     * screen, so the count stays current.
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
        // Closing the dialog before super.onDestroy keeps its window from outliving the activity.
        progressDialog.dismiss();
        super.onDestroy();
    }
}
