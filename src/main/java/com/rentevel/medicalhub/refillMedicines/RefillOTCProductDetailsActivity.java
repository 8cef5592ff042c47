/*
 * Shows one product loaded from the server by id and lets the user step a quantity down to 1 or up
 * to 100, with a running total. Adding to cart stores the product and that quantity in a cart list
 * kept in Hawk, then starts the dashboard and the refill screens. onCreate binds views, sets up
 * the toolbar and the substitute list, requests details, and configures a bottom sheet that holds
 * the substitutes. A successful details response fills the screen and, when online, requests
 * substitutes for the same product. A tapped substitute is loaded into this same screen. The cart
 * total text is reread from shared preferences on resume.
 */
package com.rentevel.medicalhub.refillMedicines;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.rentevel.medicalhub.Dashboard;
import com.rentevel.medicalhub.R;
import com.rentevel.medicalhub.generalHelper.AppUtil;
import com.rentevel.medicalhub.generalHelper.L;
import com.rentevel.medicalhub.generalHelper.SP;
import com.rentevel.medicalhub.generalHelper.SpinnerDialog;
import com.rentevel.medicalhub.otcAndWellness.models.productDetails.ProductDetail;
import com.rentevel.medicalhub.otcAndWellness.models.productDetails.ProductDetailsInfo;
import com.rentevel.medicalhub.refillMedicines.models.RefillMedicineDetails;
import com.rentevel.medicalhub.retrofit.RetrofitBuilder;
import com.rentevel.medicalhub.searchAndBuyMedicine.AskPharmacistActivity;
import com.rentevel.medicalhub.searchAndBuyMedicine.MedicineCartActivity;
import com.rentevel.medicalhub.searchAndBuyMedicine.adapters.SubstituteListAdapter;
import com.rentevel.medicalhub.searchAndBuyMedicine.interfaces.SubstituteListener;
import com.rentevel.medicalhub.searchAndBuyMedicine.models.substituteList.SubstituDetail;
import com.rentevel.medicalhub.searchAndBuyMedicine.models.substituteList.SubstituteListInfo;
import com.orhanobut.hawk.Hawk;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RefillOTCProductDetailsActivity extends AppCompatActivity {
    /**
     * Set to this in onCreate. Handlers and callbacks use it for intents, toasts and connectivity
     * checks.
     */
    private Context mContext;
    /**
     * Created in onCreate before the first request shows it. onDestroy dismisses it without a null
     * check, so onCreate must have run.
     */
    private Dialog progressDialog;

    @Bind(R.id.txtAppName)
    TextView txtAppName;
    @Bind(R.id.imgMedicine)
    ImageView imgMedicine;
    @Bind(R.id.txtProductName)
    TextView txtProductName;
    @Bind(R.id.txtDiscountPrice)
    TextView txtDiscountPrice;
    @Bind(R.id.txtMRP)
    TextView txtMRP;
    @Bind(R.id.txtPackage)
    TextView txtPackage;
    @Bind(R.id.txtCompanyName)
    TextView txtCompanyName;
    @Bind(R.id.txtComposition)
    TextView txtComposition;
    @Bind(R.id.llPrescriptionRequired)
    LinearLayout llPrescriptionRequired;

    /**
     * The text of this view is the only record of the chosen quantity. The buttons parse it, step
     * it and write it back, and the cart entry stores its trimmed text.
     */
    @Bind(R.id.txtQuantity)
    TextView txtQuantity;
    @Bind(R.id.txtProductTotal)
    TextView txtProductTotal;

    @Bind(R.id.rvSubstituteList)
    RecyclerView rvSubstituteList;
    @Bind(R.id.substituteProgress)
    CircularProgressBar substituteProgress;
    @Bind(R.id.txtTotalSubstitutes)
    TextView txtTotalSubstitutes;
    @Bind(R.id.txtSubstituteTitle)
    TextView txtSubstituteTitle;
    @Bind(R.id.imgSlider)
    ImageView imgSlider;
    @Bind(R.id.txtMedicineCart)
    TextView txtMedicineCart;

    /**
     * Pixel height resolved from the theme's actionBarSize, used as the sheet's peek height. It
     * stays 0 if the attribute does not resolve.
     */
    private int actionBarHeight;
    /**
     * Null until a successful details response brings a non-empty list. The handlers that use it
     * check for null first and read only element 0.
     */
    private List<ProductDetail> mProductDetailList;
    /**
     * Latest substitute list. The item decoration reads its size to find the last row.
     */
    private List<SubstituDetail> mSubstituDetailList;
    /**
     * Cart list read from and written back to Hawk under one key when adding.
     */
    private List<RefillMedicineDetails> mRefillMedicineDetailsList;
    private BottomSheetBehavior mBottomSheetBehavior;

    @OnClick(R.id.rvMedicineCart)
    void onCartItemClicked() {
        startActivity(new Intent(mContext, MedicineCartActivity.class));
    }

    /**
     * The tap needs connectivity and a loaded product. Offline it shows a toast; with no product
     * loaded it does nothing.
     */
    @OnClick(R.id.llAddToCart)
    void onAddToCart() {
        if (AppUtil.isConnectedToInternet(mContext)) {
            if (mProductDetailList != null)
                requestToAddMedicineToCart();
        } else {
            L.showToast(mContext, getString(R.string.str_no_internet_connection_found));
        }
    }

    @OnClick(R.id.imgMinusQuantity)
    void onQuantityMinus() {
        // Example: with the view showing 3, a tap writes 2 and recomputes the total. At 1 the tap
        // does nothing, so the buttons never take the quantity below 1.
        if (Integer.parseInt(txtQuantity.getText().toString().trim()) > 1) {
            if (mProductDetailList != null) {
                int quantity = Integer.parseInt(txtQuantity.getText().toString().trim());
                --quantity;
                txtQuantity.setText("" + quantity);
                setItemTotalToAddCart(quantity);
            }
        }
    }

    @OnClick(R.id.imgPlusQuantity)
    void onQuantityPlus() {
        // Example: 99 becomes 100; at 100 further taps are ignored, capping the quantity there.
        if (Integer.parseInt(txtQuantity.getText().toString().trim()) < 100) {
            if (mProductDetailList != null) {
                int quantity = Integer.parseInt(txtQuantity.getText().toString().trim());
                ++quantity;
                txtQuantity.setText("" + quantity);
                setItemTotalToAddCart(quantity);
            }
        }
    }

    /**
     * Multiplies the quantity by element 0's discount price, parsed from its string. For example,
     * quantity 3 at "45.5" gives 136.5, shown as "Total\n₹ 136.5". The double is printed by string
     * concatenation, so whole amounts keep a trailing .0; 2 at "50" shows 100.0. Math.abs keeps
     * the shown total non-negative.
     */
    private void setItemTotalToAddCart(int quantity) {
        if (mProductDetailList != null) {
            double medicinePrice = Double.parseDouble(mProductDetailList.get(0).getMedicineDiscountPrice());
            txtProductTotal.setText("Total\n₹ " + Math.abs(Double.parseDouble("" + quantity) * medicinePrice));
        }
    }

    /**
     * Passes the loaded product's name to the question screen. The tap is ignored until a product
     * has loaded.
     */
    @OnClick(R.id.btnAskPharmacist)
    void onAskQuestionTOPharmacist() {
        if (mProductDetailList != null) {
            startActivity(new Intent(mContext, AskPharmacistActivity.class)
                    .putExtra("medicine_name", mProductDetailList.get(0).getMedicineName()));
        }
    }

    /**
     * setContentView must precede binding, and binding must precede toolbar and list setup,
     * because those touch the inflated views. The product id and title come from the "medicine_id"
     * and "medicine_name" extras.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_refill_category_product_details);
        mContext = this;
        ButterKnife.bind(this);
        toolBarImplementation();
        setLayoutManagerToRecyclerView();

        // Created before the request below, which shows it.
        progressDialog = new SpinnerDialog(mContext);
        txtAppName.setText(getIntent().getStringExtra("medicine_name"));

        if (AppUtil.isConnectedToInternet(mContext)) {
            requestToGetMedicineDetails(getIntent().getStringExtra("medicine_id"));
        } else {
            L.showToast(mContext, getString(R.string.str_no_internet_connection_found));
        }


        // Retrofit delivers callbacks on the main thread, so the rest of onCreate, including the
        // sheet setup here, finishes before any response is handled.
        TypedValue tv = new TypedValue();
        if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
        }

        View bottomSheet = findViewById(R.id.bottom_sheet);
        // The sheet starts collapsed, peeking by the action bar height, with the slide-up icon.
        mBottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        mBottomSheetBehavior.setPeekHeight(actionBarHeight);
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

        imgSlider.setImageResource(R.drawable.icon_slide_up);

        mBottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Only when collapsed does the icon point up and the peek height go back to the
                // action bar height; dragging, settling, expanded and hidden all show the down
                // icon.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    imgSlider.setImageResource(R.drawable.icon_slide_up);
                    mBottomSheetBehavior.setPeekHeight(actionBarHeight);
                } else {
                    imgSlider.setImageResource(R.drawable.icon_slide_down);
                }
            }

            // Slide offsets are not used; only state changes update the icon and peek height.
            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }

        });
    }

    /**
     * The details request is left to finish; only its spinner is closed with the screen.
     */
    @Override
    protected void onDestroy() {
        progressDialog.dismiss();
        super.onDestroy();
    }

    /**
     * Makes no network call. It loads the cart list stored in Hawk and looks for an entry with the
     * same medicine id. If one exists, only that entry's quantity is overwritten. Otherwise a new
     * entry copied from element 0 with the shown quantity is appended. The whole list is saved
     * back either way.
     */
    private void requestToAddMedicineToCart() {
        if (mProductDetailList != null) {
            mRefillMedicineDetailsList = new ArrayList<>();
            // With no stored key the fresh empty list stays, so the first add creates the cart.
            if (Hawk.contains("ARG_OFFLINE_USER_REFILL_PRODUCT_CART")) {
                mRefillMedicineDetailsList = Hawk.get("ARG_OFFLINE_USER_REFILL_PRODUCT_CART");
                int arraySize = mRefillMedicineDetailsList.size();
                // The first entry whose id matches is updated, and the method returns. Example:
                // the cart holds id 7 with quantity "2" and the user adds id 7 at 5; that entry
                // becomes "5" and no second entry is added.
                for (int i = 0; i < arraySize; i++) {
                    if (mRefillMedicineDetailsList.get(i).getMedicineId()
                            .equals(mProductDetailList.get(0).getMedicineId())) {
                        mRefillMedicineDetailsList.get(i).setQty(txtQuantity.getText().toString().trim());
                        Hawk.put("ARG_OFFLINE_USER_REFILL_PRODUCT_CART", mRefillMedicineDetailsList);
                        L.showToast(mContext, "Updated Successfully");

                        // Starts the dashboard with a cleared task, then starts the refill order
                        // list and the add-refill screens, and returns before the append path
                        // runs.
                        Intent intent = new Intent(mContext, Dashboard.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        startActivity(new Intent(mContext, RefillOrderListActivity.class));
                        startActivity(new Intent(mContext, AddRefillMedicineActivity.class));
                        return;
                    }
                }
            }

            //otc wellness product detail
            ProductDetail medicineDetail = mProductDetailList.get(0);

            //add medicine to hawk cart list
            RefillMedicineDetails refillMedicineDetails = new RefillMedicineDetails();
            refillMedicineDetails.setMedicineId(medicineDetail.getMedicineId());
            refillMedicineDetails.setMedicineName(medicineDetail.getMedicineName());
            refillMedicineDetails.setMedicinePrice(medicineDetail.getMedicinePrice());
            refillMedicineDetails.setMedicineDiscountPrice(medicineDetail.getMedicineDiscountPrice());
            refillMedicineDetails.setMedicineCompany(medicineDetail.getMedicineCompany());
            refillMedicineDetails.setMedicineComposition(medicineDetail.getMedicineComposition());
            refillMedicineDetails.setMedicinePackage(medicineDetail.getMedicinePackage());
            refillMedicineDetails.setPrescriptionNeed(medicineDetail.getPrescriptionNeed());
            refillMedicineDetails.setMedicinePhoto(medicineDetail.getMedicinePhoto());
            refillMedicineDetails.setQty(txtQuantity.getText().toString().trim());
            refillMedicineDetails.setMedicineType("c");

            // The new entry goes at the end of the list, after any stored entries.
            mRefillMedicineDetailsList.add(refillMedicineDetails);
            Hawk.put("ARG_OFFLINE_USER_REFILL_PRODUCT_CART", mRefillMedicineDetailsList);

            L.showToast(mContext, "Added Successfully");

            // Same navigation as the update path above.
            Intent intent = new Intent(mContext, Dashboard.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            startActivity(new Intent(mContext, RefillOrderListActivity.class));
            startActivity(new Intent(mContext, AddRefillMedicineActivity.class));
        }
    }

    /**
     * Shows the spinner only if it is not already up, so a substitute tap during a load does not
     * stack dialogs. It then sends the id as a text/plain body and enqueues the call without
     * blocking.
     */
    private void requestToGetMedicineDetails(String medicine_id) {
        if (!progressDialog.isShowing())
            progressDialog.show();

        // set data to send
        RequestBody medicineId = RequestBody.create(MediaType.parse("text/plain"), medicine_id);

        // make call to get sigle medicine details
        Call<ProductDetailsInfo> bodyCall = RetrofitBuilder.getInstance().getRetrofit()
                .getProductDetails(medicineId);

        bodyCall.enqueue(new Callback<ProductDetailsInfo>() {
            @Override
            public void onResponse(Call<ProductDetailsInfo> call, Response<ProductDetailsInfo> response) {
                // Dismissed before parsing, so it closes whether the body parses or throws.
                progressDialog.dismiss();
                ProductDetailsInfo medicineDetailsInfo = response.body();

                try {
                    // A non-success status shows the server's message and leaves the previously
                    // shown product on screen.
                    if (medicineDetailsInfo.getStatus().equalsIgnoreCase("success")) {
                        // Replaced on every load, including when a substitute is tapped, so all
                        // later reads of element 0 refer to the product now shown. A null body or
                        // an empty list throws further down and is reported by the catch as a
                        // generic error; an empty list is kept as null, so taps do nothing.
                        mProductDetailList = medicineDetailsInfo.getProductDetails();
                        if (mProductDetailList.isEmpty()) {
                            mProductDetailList = null;
                        }

                        //request to get substitute list category wise
                        if (mProductDetailList.size() > 0) {
                            if (AppUtil.isConnectedToInternet(mContext))
                                requestToGetSubstituteList();
                        }

                        //set data to ui component
                        txtProductName.setText(mProductDetailList.get(0).getMedicineName());
                        txtDiscountPrice.setText("₹ " + mProductDetailList.get(0).getMedicineDiscountPrice());
                        txtMRP.setText("₹ " + mProductDetailList.get(0).getMedicinePrice());
                        // The strike-through flag is ORed in, so other paint flags are kept and
                        // repeated loads leave it set.
                        txtMRP.setPaintFlags(txtMRP.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); // StrikeThrough text line

                        //package
                        if (mProductDetailList.get(0).getMedicinePackage().trim().length() > 0) {
                            txtPackage.setText("PKG: " + mProductDetailList.get(0).getMedicinePackage());
                        } else {
                            txtPackage.setText("PKG: N/A");
                        }

                        //brand name
                        if (mProductDetailList.get(0).getMedicineCompany().trim().length() > 0) {
                            txtCompanyName.setText(mProductDetailList.get(0).getMedicineCompany());
                        } else {
                            txtCompanyName.setText("N/A");
                        }

                        //composition
                        if (mProductDetailList.get(0).getMedicineComposition().trim().length() > 0) {
                            txtComposition.setText(mProductDetailList.get(0).getMedicineComposition());
                        } else {
                            txtComposition.setText("N/A");
                        }

                        // The total is for the quantity shown, which a substitute tap keeps; the
                        // quantity buttons recompute it the same way.
                        setItemTotalToAddCart(Integer.parseInt(txtQuantity.getText().toString().trim()));

                        //check prescription required
                        if (!(mProductDetailList.get(0).getPrescriptionNeed().equalsIgnoreCase("No"))) {
                            llPrescriptionRequired.setVisibility(View.VISIBLE);
                        } else {
                            llPrescriptionRequired.setVisibility(View.GONE);
                        }

                        //set medicine photo
                        Glide.with(mContext)
                                .load("http://media.example/uploads/medicine_image/main/" + mProductDetailList.get(0).getMedicinePhoto())
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.mipmap.icon_otc_wellness)
                                .into(imgMedicine);
                    } else {
                        L.showToast(mContext, medicineDetailsInfo.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    L.showToast(mContext, getString(R.string.str_something_went_wrong_please_try_again));
                }
            }

            @Override
            public void onFailure(Call<ProductDetailsInfo> call, Throwable t) {
                // A transport failure leaves the current product and its list untouched; only a
                // toast is shown.
                progressDialog.dismiss();
                L.showToast(mContext, getString(R.string.str_something_went_wrong_please_try_again));
            }
        });
    }

    /**
     * Sends the current product's id and composition together. The caller must have stored the new
     * product list first, because both values are read from element 0.
     */
    private void requestToGetSubstituteList() {
        substituteProgress.setVisibility(View.VISIBLE); //show progress bar
        // send value to sever
        final RequestBody medicineId = RequestBody.create(MediaType.parse("text/plain"), mProductDetailList.get(0).getMedicineId());
        RequestBody medicineComposition = RequestBody.create(MediaType.parse("text/plain"), mProductDetailList.get(0).getMedicineComposition());

        Call<SubstituteListInfo> bodyCall = RetrofitBuilder.getInstance().getRetrofit()
                .getCategorySubstitutes(medicineId, medicineComposition);
        bodyCall.enqueue(new Callback<SubstituteListInfo>() {
            @Override
            public void onResponse(Call<SubstituteListInfo> call, Response<SubstituteListInfo> response) {
                // The spinner hides before parsing, so it disappears on every response path.
                substituteProgress.setVisibility(View.GONE);

                try {
                    SubstituteListInfo substituteListInfo = response.body();
                    if (substituteListInfo.getStatus().equalsIgnoreCase("success")) {
                        mSubstituDetailList = substituteListInfo.getSubstituDetails();
                        // A null or empty list also collapses the sheet, so it cannot stay open
                        // with nothing inside. The non-success and exception paths below hide the
                        // list but leave the sheet state alone.
                        if (mSubstituDetailList != null && mSubstituDetailList.size() > 0) {
                            rvSubstituteList.setVisibility(View.VISIBLE);
                            imgSlider.setVisibility(View.VISIBLE);
                            // set value to recyclerview adapter
                            rvSubstituteList.setAdapter(new SubstituteListAdapter(mContext, mSubstituDetailList, substituteListener));
                            //set value to UI
                            txtSubstituteTitle.setText("Available Substitutes");
                            txtTotalSubstitutes.setText(mSubstituDetailList.size() + " Matches Found");
                        } else {
                            rvSubstituteList.setVisibility(View.GONE);
                            imgSlider.setVisibility(View.GONE);
                            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

                            txtSubstituteTitle.setText("No Substitutes");
                            txtTotalSubstitutes.setText("0 Matches Found");
                        }
                    } else {
                        rvSubstituteList.setVisibility(View.GONE);
                        imgSlider.setVisibility(View.GONE);

                        txtSubstituteTitle.setText("No Substitutes");
                        txtTotalSubstitutes.setText("0 Matches Found");
                    }
                } catch (Exception ignored) {
                    rvSubstituteList.setVisibility(View.GONE);
                    imgSlider.setVisibility(View.GONE);
                    txtSubstituteTitle.setText("No Substitutes");
                    txtTotalSubstitutes.setText("0 Matches Found");
                }
            }

            @Override
            public void onFailure(Call<SubstituteListInfo> call, Throwable t) {
                substituteProgress.setVisibility(View.GONE);
                rvSubstituteList.setVisibility(View.GONE);
                imgSlider.setVisibility(View.GONE);
                txtSubstituteTitle.setText("No Substitutes");
                txtTotalSubstitutes.setText("0 Matches Found");
            }
        });
    }

    /**
     * Collapses the sheet and reloads this screen for the tapped id. The displayed quantity is
     * kept, so the total is recomputed at the new product's price when the details arrive.
     */
    private SubstituteListener substituteListener = new SubstituteListener() {
        @Override
        public void onSubstituteItemClicked(String medicineId) {
            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            if (AppUtil.isConnectedToInternet(mContext)) {
                requestToGetMedicineDetails(medicineId);
            } else {
                L.showToast(mContext, getString(R.string.str_no_internet_connection_found));
            }
        }
    };

    /**
     * Vertical list padded in raw pixels: 18 at the sides, 12 between rows, and 18 above the first
     * and below the last row. Example: with 4 substitutes, position 0 gets top 18 and position 3
     * gets bottom 18.
     */
    private void setLayoutManagerToRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        rvSubstituteList.setLayoutManager(layoutManager);

        rvSubstituteList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.left = 18;
                outRect.right = 18;
                outRect.top = 12;
                outRect.bottom = 12;

                //set top margin and bottom margin to 1st position and lest position on recyclerview
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = 18;
                }
                // Reads the current substitute list. It is replaced before the new adapter is set,
                // so the last row matches the list being shown.
                if ((mSubstituDetailList != null) && ((parent.getChildAdapterPosition(view)) == (mSubstituDetailList.size() - 1))) {
                    outRect.bottom = 18;
                }
            }
        });
    }

    /**
     * The toolbar becomes the support action bar with an up arrow that runs the normal back
     * handling.
     */
    private void toolBarImplementation() {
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

    /**
     * set added to cart product total
     */
    private void setAddedTempcartTotal() {
        // Shows the stored CART_TOTAL preference string as it is, without formatting.
        txtMedicineCart.setText(SP.getPreferences(mContext, "CART_TOTAL"));
    }

    @Override
    protected void onResume() {
        // Runs on every resume, including returning from the cart screen, so the shown total
        // follows what was last stored.
        super.onResume();
        //set medicine cart total to UI
        setAddedTempcartTotal();
    }
}
