/*
 * Lists the products of one category, named and identified by the cate_name and cate_id intent
 * extras, in a vertical RecyclerView. onCreate binds views, builds the spinner dialog and layout
 * manager, then either requests the list through Retrofit or shows the no-network panel; the retry
 * button repeats that same choice. The response leads to one of four states, each switching
 * between the list and an error panel with icon, text and retry button. onDestroy cancels any
 * pending bodyCall, so its failure callback returns early, and onResume reloads the cart total
 * from preferences.
 */
package com.rentevel.medicalhub.otcAndWellness;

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
import com.rentevel.medicalhub.otcAndWellness.adapters.CategoryProductListAdapter;
import com.rentevel.medicalhub.otcAndWellness.models.categoryProducts.CategoryProductInfo;
import com.rentevel.medicalhub.otcAndWellness.models.categoryProducts.CategoryProductList;
import com.rentevel.medicalhub.retrofit.RetrofitBuilder;
import com.rentevel.medicalhub.searchAndBuyMedicine.MedicineCartActivity;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CategoryDetailsListActivity extends AppCompatActivity {

    /**
     * Created in onCreate, shown while a request runs, and dismissed on response, failure or
     * destroy.
     */
    private Dialog progressDialog;
    /**
     * Most recent request, kept so onDestroy can cancel it; each retry overwrites it.
     */
    private Call<CategoryProductInfo> bodyCall;
    private Context mContext;
    /**
     * Set only from a successful response and null until then; the item decoration reads it to pad
     * the last row.
     */
    private List<CategoryProductList> mcCategoryProductLists;

    @Bind(R.id.rvCategoryDetailsList)
    RecyclerView rvCategoryDetailsList;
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
     * Wired by the view binder to clicks on rvMedicineCart, opening the cart screen.
     */
    @OnClick(R.id.rvMedicineCart)
    void onCartItemClicked() {
        startActivity(new Intent(mContext, MedicineCartActivity.class));

    }

    @OnClick(R.id.btnError)
    void onButtonError() {
        // Acts only when the button text equals "retry" ignoring case; all three error states set
        // exactly that text.
        if (btnError.getText().toString().equalsIgnoreCase("retry")) {
            if (AppUtil.isConnectedToInternet(mContext)) {
                // Showing the list area first hides the error panel while the spinner runs; the
                // response then picks the final state.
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
        // Must follow setContentView so the IDs resolve, and come before the helpers below that
        // use the bound views.
        ButterKnife.bind(this);
        progressDialog = new SpinnerDialog(mContext);
        toolBarImplementation();
        setLayoutManagerToRecyclerView();
        if (AppUtil.isConnectedToInternet(mContext)) {
            onDataSuccess();
            requestToGetcategoryProductList();
        } else {
            onErrorGettingNetwork();
        }

    }

    @Override
    protected void onDestroy() {
        // Null when onCreate found no network and no request was ever made.
        if (bodyCall != null) {
            bodyCall.cancel();
        }
        // Dismissing before super.onDestroy keeps the dialog window from outliving the activity.
        progressDialog.dismiss();
        super.onDestroy();
    }

    private void requestToGetcategoryProductList() {
        // Guard keeps a retry from calling show on a dialog that is already visible.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }

        // The category ID from the launching intent is sent as a text/plain request body part.
        RequestBody categoryId = RequestBody.create(MediaType.parse("text/plain"), getIntent().getStringExtra("cate_id"));
        bodyCall = RetrofitBuilder.getInstance().getRetrofit().getCategoryProductList(categoryId);
        bodyCall.enqueue(new Callback<CategoryProductInfo>() {
            @Override
            public void onResponse(Call<CategoryProductInfo> call, Response<CategoryProductInfo> response) {
                progressDialog.dismiss();
                try {
                    CategoryProductInfo categoryProductInfo = response.body();
                    if (categoryProductInfo.getStatus().equalsIgnoreCase("success")) {
                        mcCategoryProductLists = categoryProductInfo.getCategoryProductList();
                        // For example, status "success" with 3 items shows the list; "success"
                        // with 0 items, or any other status, shows the no-product panel.
                        if (mcCategoryProductLists.size() > 0) {
                            onDataSuccess();
                            // A new adapter is built for each response, so a retry replaces the
                            // list rather than appending to it.
                            rvCategoryDetailsList.setAdapter(new CategoryProductListAdapter(mContext, mcCategoryProductLists));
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
                // A cancel from onDestroy also arrives here; returning early avoids touching the
                // dialog and views of a finished activity.
                if (call.isCanceled()) {
                    return;
                }
                progressDialog.dismiss();
                onErrorFetchingData();
            }
        });

    }

    private void onErrorGettingNetwork() {
        rvCategoryDetailsList.setVisibility(View.GONE);
        imgError.setImageResource(R.drawable.icon_error);
        txtError.setText(getString(R.string.str_no_internet_connection_found));
        llError.setVisibility(View.VISIBLE);
        btnError.setText("retry");
    }

    /**
     * Same layout as the no-network state, differing only in the message.
     */
    private void onErrorFetchingData() {
        rvCategoryDetailsList.setVisibility(View.GONE);
        imgError.setImageResource(R.drawable.icon_error);
        txtError.setText(getString(R.string.str_something_went_wrong_please_try_again));
        llError.setVisibility(View.VISIBLE);
        btnError.setText("retry");
    }

    /**
     * Shows the category icon and fixed text instead of the error icon, but still offers retry.
     */
    private void onDataNotFound() {
        rvCategoryDetailsList.setVisibility(View.GONE);
        imgError.setImageResource(R.drawable.icon_otc_and_wellness_gray);
        txtError.setText("No product found.");
        llError.setVisibility(View.VISIBLE);
        btnError.setText("retry");
    }

    /**
     * Only switches visibility; the adapter and button text are left as they were.
     */
    private void onDataSuccess() {
        llError.setVisibility(View.GONE);
        rvCategoryDetailsList.setVisibility(View.VISIBLE);
    }

    private void setLayoutManagerToRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvCategoryDetailsList.setLayoutManager(layoutManager);
        // Every item gets 18 px left and right and 12 px top and bottom; the first item's top and
        // the last item's bottom rise to 18. With 5 items, position 0 gets top 18 and position 4
        // gets bottom 18. These are raw pixels, not dp.
        rvCategoryDetailsList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.left = 18;
                outRect.right = 18;
                outRect.top = 12;
                outRect.bottom = 12;
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = 18;
                }
                // Before any successful response the list is null, so the last-row check is
                // skipped.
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
        // The toolbar title comes from the cate_name extra, not from a resource.
        txtAppName.setText(getIntent().getStringExtra("cate_name"));
        Toolbar mToolbar = (Toolbar) findViewById(R.id.mToolBar);
        setSupportActionBar(mToolbar);
        // getSupportActionBar returns the toolbar installed on the line above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private void setAddedTempcartTotal() {
        // Shows the stored CART_TOTAL string unchanged.
        txtMedicineCart.setText(SP.getPreferences(mContext, "CART_TOTAL"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing here makes a total changed while another screen was in front appear when this
        // one returns.
        setAddedTempcartTotal();
    }
}
