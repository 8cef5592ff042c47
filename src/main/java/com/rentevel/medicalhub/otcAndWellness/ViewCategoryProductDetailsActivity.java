/*
 * Shows one product's details, lets the user choose a quantity and add it to the cart, and lists
 * substitute products in a bottom sheet. onCreate binds the views, sets up the toolbar and the
 * list, then starts the details request for the id passed in the intent. That request's callback
 * fills the views from the first product and computes the total. If products came back, it also
 * starts the substitute request. Tapping a substitute reloads the same views through the same
 * details request. mProductDetailList gates the cart, quantity and pharmacist handlers, and a
 * single spinner dialog is shared by the details and add-to-cart requests.
 */
package com.rentevel.medicalhub.otcAndWellness;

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
import com.rentevel.medicalhub.R;
import com.rentevel.medicalhub.generalHelper.AppUtil;
import com.rentevel.medicalhub.generalHelper.Constants;
import com.rentevel.medicalhub.generalHelper.GH;
import com.rentevel.medicalhub.generalHelper.L;
import com.rentevel.medicalhub.generalHelper.SP;
import com.rentevel.medicalhub.generalHelper.SpinnerDialog;
import com.rentevel.medicalhub.otcAndWellness.models.productDetails.ProductDetail;
import com.rentevel.medicalhub.otcAndWellness.models.productDetails.ProductDetailsInfo;
import com.rentevel.medicalhub.retrofit.RetrofitBuilder;
import com.rentevel.medicalhub.searchAndBuyMedicine.AskPharmacistActivity;
import com.rentevel.medicalhub.searchAndBuyMedicine.MedicineCartActivity;
import com.rentevel.medicalhub.searchAndBuyMedicine.adapters.SubstituteListAdapter;
import com.rentevel.medicalhub.searchAndBuyMedicine.interfaces.SubstituteListener;
import com.rentevel.medicalhub.searchAndBuyMedicine.models.substituteList.SubstituDetail;
import com.rentevel.medicalhub.searchAndBuyMedicine.models.substituteList.SubstituteListInfo;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * This class is being used for view categories product details.
 * This class fetches product details by getting API response from server and displays same to its layout.
 * This class also display substitute list if related product available.
 */
public class ViewCategoryProductDetailsActivity extends AppCompatActivity {

    /*Declaring required objects*/
    private Context mContext;
    /**
     * Shared by the details and add-to-cart requests. Each request shows it only if it is not
     * already showing, and dismisses it in both its response and failure callbacks.
     */
    private Dialog progressDialog;
    /**
     * Stays 0 when the theme has no action bar size, which then gives the bottom sheet a zero peek
     * height.
     */
    private int actionBarHeight;
    /**
     * Set in onCreate. The substitute listener and the empty-substitute branch collapse the sheet
     * through it.
     */
    private BottomSheetBehavior mBottomSheetBehavior;

    /**
     * Each bound field is filled by ButterKnife.bind in onCreate, so no field may be used before
     * that call.
     */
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
     * The only copy of the current quantity. The plus and minus handlers, the total and the
     * add-to-cart request all parse or send this text.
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
    /**
     * Refreshed from stored preferences on every resume.
     */
    @Bind(R.id.txtMedicineCart)
    TextView txtMedicineCart;

    /**
     * Stays null until a successful details response with at least one product. The cart, quantity
     * and pharmacist handlers check it so they do nothing before data arrives. Only index 0 is ever
     * read.
     */
    private List<ProductDetail> mProductDetailList;
    /**
     * Replaced by each successful substitute response. The item decoration reads its size to pad
     * the last row.
     */
    private List<SubstituDetail> mSubstituDetailList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_category_product_details);
        mContext = this;
        // Must follow setContentView and come before the toolbar, list and text setup, because all
        // of them use bound views.
        ButterKnife.bind(this);

        toolBarImplementation();
        setLayoutManagerToRecyclerView();

        // Created before the request below, because requestToGetMedicineDetails shows it
        // immediately.
        progressDialog = new SpinnerDialog(mContext);
        txtAppName.setText(getIntent().getStringExtra("medicine_name"));

        // Without a connection no request starts. mProductDetailList then stays null, so the
        // add-to-cart, quantity and pharmacist taps do nothing.
        if (AppUtil.isConnectedToInternet(mContext)) {
            requestToGetMedicineDetails(getIntent().getStringExtra("medicine_id"));
        } else {
            L.showToast(mContext, getString(R.string.str_no_internet_connection_found));
        }

        // Calculate ActionBar height
        TypedValue tv = new TypedValue();
        // With resolveRefs true, a theme reference is followed to the dimension.
        // complexToDimensionPixelSize then scales it for the screen, so 56dp at density 2.0 gives
        // 112 px.
        if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
        }

        //Implementing bottom-sheet to display substitute list...
        View bottomSheet = findViewById(R.id.bottom_sheet);
        mBottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        // The collapsed sheet shows a strip exactly as tall as the action bar.
        mBottomSheetBehavior.setPeekHeight(actionBarHeight);
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        imgSlider.setImageResource(R.drawable.icon_slide_up);

        // Every state other than collapsed, including dragging and settling, shows the slide-down
        // icon. Returning to collapsed restores the slide-up icon and reapplies the peek height.
        mBottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    imgSlider.setImageResource(R.drawable.icon_slide_up);
                    mBottomSheetBehavior.setPeekHeight(actionBarHeight);
                } else {
                    imgSlider.setImageResource(R.drawable.icon_slide_down);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });
    }

    /**
     * The details and add-to-cart requests share the spinner and are left to finish; only the
     * spinner is closed with the screen.
     */
    @Override
    protected void onDestroy() {
        progressDialog.dismiss();
        super.onDestroy();
    }

    /*Called when an item of substitute list clicked....*/
    @SuppressWarnings("FieldCanBeLocal")
    private SubstituteListener substituteListener = new SubstituteListener() {
        @Override
        public void onSubstituteItemClicked(String medicineId) {
            // Collapses the sheet first so the chosen product loads into the visible views. The
            // new details response then fetches that product's own substitutes.
            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            if (AppUtil.isConnectedToInternet(mContext)) {
                requestToGetMedicineDetails(medicineId);
            } else {
                L.showToast(mContext, getString(R.string.str_no_internet_connection_found));
            }
        }
    };

    /*Called when the cart is clicked....*/
    @OnClick(R.id.rvMedicineCart)
    void onCartItemClicked() {
        // Does not check mProductDetailList, so the cart opens even before details load.
        startActivity(new Intent(mContext, MedicineCartActivity.class));
    }

    /*Called when someone want to add medicine into cart....*/
    @OnClick(R.id.llAddToCart)
    void onAddToCart() {
        // Offline shows a toast. Online with no loaded details ignores the tap silently.
        if (AppUtil.isConnectedToInternet(mContext)) {
            if (mProductDetailList != null) {
                requestToAddMedicineToCart();
            }
        } else {
            L.showToast(mContext, getString(R.string.str_no_internet_connection_found));
        }
    }

    /*Called when someone want to decrease quantity....*/
    @OnClick(R.id.imgMinusQuantity)
    void onQuantityMinus() {
        // The lower bound is 1. For example, "2" becomes "1" and the total is recomputed, while a
        // tap at "1" changes nothing.
        if (Integer.parseInt(txtQuantity.getText().toString().trim()) > 1 && mProductDetailList != null) {
            int quantity = Integer.parseInt(txtQuantity.getText().toString().trim());
            quantity = quantity - 1;
            txtQuantity.setText(quantity + "");
            setItemTotalToAddCart(quantity);
        }
    }

    /*Called when someone want to increase quantity....*/
    @OnClick(R.id.imgPlusQuantity)
    void onQuantityPlus() {
        // The upper bound is 100. For example, "99" becomes "100" and the total is recomputed,
        // after which further taps do nothing.
        if (Integer.parseInt(txtQuantity.getText().toString().trim()) < 100 && mProductDetailList != null) {
            int quantity = Integer.parseInt(txtQuantity.getText().toString().trim());
            quantity = quantity + 1;
            txtQuantity.setText(quantity + "");
            setItemTotalToAddCart(quantity);
        }
    }

    /**
     * Reads the price from the first product on every call, so the total always follows the
     * product currently loaded, including a chosen substitute.
     */
    private void setItemTotalToAddCart(int quantity) {
        if (mProductDetailList != null) {
            // Example: quantity 3 at a discount price of "45.5" shows "Total\n₹ 136.5". The total
            // is rounded to two decimals, so 3 at "10.1" shows "30.3". Double formatting always
            // shows a decimal, so 2 at "10" shows "20.0". Math.abs means a negative price still
            // shows as a positive total.
            double medicinePrice = Double.parseDouble(mProductDetailList.get(0).getMedicineDiscountPrice());
            txtProductTotal.setText("Total\n₹ " + Math.abs(Math.round(Double.parseDouble("" + quantity) * medicinePrice * 100) / 100.0));
        }
    }

    /*Called when someone want to ask question to pharmacist....*/
    @OnClick(R.id.btnAskPharmacist)
    void onAskQuestionTOPharmacist() {
        // Passes the name of the loaded product rather than the intent extra, so after a
        // substitute is picked, that substitute's name is sent.
        if (mProductDetailList != null) {
            startActivity(new Intent(mContext, AskPharmacistActivity.class)
                    .putExtra("medicine_name", mProductDetailList.get(0).getMedicineName()));
        }
    }

    /*Requesting to add medicine into cart....*/
    private void requestToAddMedicineToCart() {
        // Shows the spinner only if it is not already up, because a details request may still be
        // holding it.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        // All five fields are sent as plain-text parts. The medical id is a constant and the user
        // id comes from stored preferences.
        RequestBody medicalId = RequestBody.create(MediaType.parse("text/plain"), Constants.MEDICAL_ID);
        RequestBody userId = RequestBody.create(MediaType.parse("text/plain"), SP.getPreferences(mContext, "USER_ID"));
        // Uses the loaded product's id, so a chosen substitute is what gets added. The intent id
        // is used only for an empty list.
        RequestBody medicineId = RequestBody.create(MediaType.parse("text/plain"), mProductDetailList.size() > 0 ? mProductDetailList.get(0).getMedicineId() : getIntent().getStringExtra("medicine_id"));
        // Sends the quantity exactly as displayed, trimmed. Once the plus and minus handlers have
        // changed it, it stays within 1 to 100.
        RequestBody qty = RequestBody.create(MediaType.parse("text/plain"), txtQuantity.getText().toString().trim());
        RequestBody medicineType = RequestBody.create(MediaType.parse("text/plain"), "c");

        // enqueue runs the call in the background and delivers both callbacks on the main thread,
        // so they can update views directly.
        Call<ResponseBody> bodyCall = RetrofitBuilder.getInstance().getRetrofit().addMedicineToCartOnline(medicalId, userId, medicineId, qty, medicineType);
        bodyCall.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Dismissed before parsing, so the spinner closes on every response, including one
                // that fails to parse.
                progressDialog.dismiss();
                try {
                    // Reads the raw body into a string and parses it as JSON. An unreadable body
                    // or invalid JSON goes to the catch and shows the generic toast.
                    JSONObject jsonObject = new JSONObject(GH.RetrofitBufferReaderResponse(response));

                    // A reply without a status key gets the generic error toast. Any status other
                    // than success, compared ignoring case, shows the server's msg.
                    if (jsonObject.has("status")) {
                        if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                            // On success the cart opens and this screen finishes, so going back
                            // from the cart does not return here.
                            startActivity(new Intent(mContext, MedicineCartActivity.class));
                            finish();
                            L.showToast(mContext, jsonObject.getString("msg"));
                        } else {
                            L.showToast(mContext, jsonObject.getString("msg"));
                        }
                    } else {
                        L.showToast(mContext, getString(R.string.str_something_went_wrong_please_try_again));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    L.showToast(mContext, getString(R.string.str_something_went_wrong_please_try_again));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                progressDialog.dismiss();
                L.showToast(mContext, getString(R.string.str_something_went_wrong_please_try_again));
            }
        });
    }

    /*Requesting to get medicine details....*/
    private void requestToGetMedicineDetails(String medicine_id) {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        RequestBody medicineId = RequestBody.create(MediaType.parse("text/plain"), medicine_id);

        Call<ProductDetailsInfo> bodyCall = RetrofitBuilder.getInstance().getRetrofit().getProductDetails(medicineId);
        bodyCall.enqueue(new retrofit2.Callback<ProductDetailsInfo>() {
            @Override
            public void onResponse(Call<ProductDetailsInfo> call, Response<ProductDetailsInfo> response) {
                progressDialog.dismiss();
                // body() is null for an HTTP error status. getStatus then throws, and the catch
                // shows the generic toast.
                ProductDetailsInfo medicineDetailsInfo = response.body();
                try {
                    if (medicineDetailsInfo.getStatus().equalsIgnoreCase("success")) {
                        // An empty list is kept as null, so the click handlers ignore taps. It then
                        // throws below, which the catch turns into the generic error toast.
                        mProductDetailList = medicineDetailsInfo.getProductDetails().isEmpty() ? null : medicineDetailsInfo.getProductDetails();

                        // Substitutes load while the views below are filled. If the connection has
                        // dropped, details still show but no substitute list is requested.
                        if (mProductDetailList.size() > 0 && AppUtil.isConnectedToInternet(mContext)) {
                            requestToGetSubstituteList();
                        }

                        txtProductName.setText(mProductDetailList.get(0).getMedicineName());
                        txtDiscountPrice.setText("₹ " + mProductDetailList.get(0).getMedicineDiscountPrice());
                        txtMRP.setText("₹ " + mProductDetailList.get(0).getMedicinePrice());
                        // The strike-through flag is OR-ed into the existing paint flags, so
                        // repeated loads keep it set without clearing any other flag.
                        txtMRP.setPaintFlags(txtMRP.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                        // Package, company and composition each fall back to N/A when blank after
                        // trimming. For example, a package of "  " shows "PKG: N/A".
                        if (mProductDetailList.get(0).getMedicinePackage().trim().length() > 0) {
                            txtPackage.setText("PKG: " + mProductDetailList.get(0).getMedicinePackage());
                        } else {
                            txtPackage.setText("PKG: N/A");
                        }
                        if (mProductDetailList.get(0).getMedicineCompany().trim().length() > 0) {
                            txtCompanyName.setText(mProductDetailList.get(0).getMedicineCompany());
                        } else {
                            txtCompanyName.setText("N/A");
                        }
                        if (mProductDetailList.get(0).getMedicineComposition().trim().length() > 0) {
                            txtComposition.setText(mProductDetailList.get(0).getMedicineComposition());
                        } else {
                            txtComposition.setText("N/A");
                        }

                        // The quantity text is kept for the new product, so the total uses it. A
                        // server price that is not a number throws here and lands in the catch.
                        setItemTotalToAddCart(Integer.parseInt(txtQuantity.getText().toString().trim()));

                        // Any value other than "No" (ignoring case) shows the banner, including an
                        // empty string, and "No" hides it.
                        if (!mProductDetailList.get(0).getPrescriptionNeed().equalsIgnoreCase("No")) {
                            llPrescriptionRequired.setVisibility(View.VISIBLE);
                        } else {
                            llPrescriptionRequired.setVisibility(View.GONE);
                        }

                        // Appends the photo file name to a fixed base path. The image is cached on
                        // disk and the app icon shows until it loads.
                        Glide.with(mContext).load("http://pharmacy.example/uploads/medicine_image/main/" + mProductDetailList.get(0).getMedicinePhoto())
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.mipmap.icon_otc_wellness)
                                .into(imgMedicine);

                    } else {
                        // A non-success status shows the server's msg and leaves the previous
                        // product's views and list unchanged.
                        L.showToast(mContext, medicineDetailsInfo.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    L.showToast(mContext, getString(R.string.str_something_went_wrong_please_try_again));
                }
            }

            @Override
            public void onFailure(Call<ProductDetailsInfo> call, Throwable t) {
                progressDialog.dismiss();
                L.showToast(mContext, getString(R.string.str_something_went_wrong_please_try_again));
            }
        });
    }

    /*Requesting to get substitute list....*/
    private void requestToGetSubstituteList() {
        // The substitute progress bar is separate from the dialog, so the screen stays usable
        // while substitutes load.
        substituteProgress.setVisibility(View.VISIBLE);

        // Both parts come from the first product, so this must run only after mProductDetailList
        // has been set.
        RequestBody medicineId = RequestBody.create(MediaType.parse("text/plain"), mProductDetailList.get(0).getMedicineId());
        RequestBody medicineComposition = RequestBody.create(MediaType.parse("text/plain"), mProductDetailList.get(0).getMedicineComposition());

        Call<SubstituteListInfo> bodyCall = RetrofitBuilder.getInstance().getRetrofit().getCategorySubstitutes(medicineId, medicineComposition);
        bodyCall.enqueue(new retrofit2.Callback<SubstituteListInfo>() {
            @Override
            public void onResponse(Call<SubstituteListInfo> call, Response<SubstituteListInfo> response) {
                substituteProgress.setVisibility(View.GONE);
                try {
                    SubstituteListInfo substituteListInfo = response.body();
                    if (substituteListInfo.getStatus().equalsIgnoreCase("success")) {
                        mSubstituDetailList = substituteListInfo.getSubstituDetails();
                        // A null or empty list shows "No Substitutes" and collapses the sheet.
                        // Otherwise a fresh adapter replaces any earlier one, so 4 items show "4
                        // Matches Found".
                        if (mSubstituDetailList != null && mSubstituDetailList.size() > 0) {
                            rvSubstituteList.setVisibility(View.VISIBLE);
                            imgSlider.setVisibility(View.VISIBLE);
                            rvSubstituteList.setAdapter(new SubstituteListAdapter(mContext, mSubstituDetailList, substituteListener));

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
                        // A non-success status, like the catch below, hides the list and slider
                        // and resets the texts, but leaves the sheet state as it is.
                        rvSubstituteList.setVisibility(View.GONE);
                        imgSlider.setVisibility(View.GONE);
                        txtSubstituteTitle.setText("No Substitutes");
                        txtTotalSubstitutes.setText("0 Matches Found");
                    }
                } catch (Exception e) {
                    rvSubstituteList.setVisibility(View.GONE);
                    imgSlider.setVisibility(View.GONE);
                    txtSubstituteTitle.setText("No Substitutes");
                    txtTotalSubstitutes.setText("0 Matches Found");
                }
            }

            @Override
            public void onFailure(Call<SubstituteListInfo> call, Throwable t) {
                // A failure only resets the texts. List and slider visibility from an earlier load
                // stay as they were.
                substituteProgress.setVisibility(View.GONE);
                txtSubstituteTitle.setText("No Substitutes");
                txtTotalSubstitutes.setText("0 Matches Found");
            }
        });
    }

    /*Setting layout manager to recycler view....*/
    private void setLayoutManagerToRecyclerView() {
        // A vertical list. The decoration pads each item by 18 px at the sides and 12 px above and
        // below, widening the top of the first item and the bottom of the last to 18 px.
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
                // With 3 substitutes, position 0 gets top 18, position 2 gets bottom 18 and
                // position 1 keeps 12 on both sides. A single item gets 18 on both.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = 18;
                }
                // Reads the activity's current list, which is the same list handed to the latest
                // adapter.
                if (mSubstituDetailList != null && parent.getChildAdapterPosition(view) == mSubstituDetailList.size() - 1) {
                    outRect.bottom = 18;
                }
            }
        });
    }

    /*Toolbar implementation....*/
    private void toolBarImplementation() {
        // The up arrow calls onBackPressed, so it behaves like the system back key.
        Toolbar mToolbar = (Toolbar) findViewById(R.id.mToolBar);
        setSupportActionBar(mToolbar);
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
        // Shows the stored CART_TOTAL string as is; nothing is computed here.
        txtMedicineCart.setText(SP.getPreferences(mContext, "CART_TOTAL"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a total changed on the cart screen shows when the user comes
        // back.
        setAddedTempcartTotal();
    }
}
