/*
 * Shows one medicine's details, lets the user pick a quantity and add it to the cart, and lists
 * substitutes in a bottom sheet. onCreate binds the views, then requests details for the
 * "medicine_id" intent extra. A successful details response fills the screen, stores the medicine
 * in mMedicineDetailList and starts the substitute request for it. Tapping a substitute requests
 * details for that id, so the same chain replaces both the shown medicine and its substitutes. The
 * quantity, add-to-cart and ask-pharmacist handlers read mMedicineDetailList, and the details and
 * add-to-cart requests share one spinner dialog.
 */
package com.rentevel.medicalhub.searchAndBuyMedicine;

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
import com.rentevel.medicalhub.retrofit.RetrofitBuilder;
import com.rentevel.medicalhub.searchAndBuyMedicine.adapters.SubstituteListAdapter;
import com.rentevel.medicalhub.searchAndBuyMedicine.interfaces.SubstituteListener;
import com.rentevel.medicalhub.searchAndBuyMedicine.models.medicineDetails.MedicineDetail;
import com.rentevel.medicalhub.searchAndBuyMedicine.models.medicineDetails.MedicineDetailsInfo;
import com.rentevel.medicalhub.searchAndBuyMedicine.models.substituteList.SubstituDetail;
import com.rentevel.medicalhub.searchAndBuyMedicine.models.substituteList.SubstituteListInfo;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ViewMedicineDetailsActivity extends AppCompatActivity {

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

    private Context mContext;
    private Dialog progressDialog;
    /**
     * Controls the substitutes sheet. Its peek height is set to the action bar height, so only a
     * bar-sized strip shows when collapsed.
     */
    private BottomSheetBehavior mBottomSheetBehavior;
    /**
     * Stays 0 if the theme does not resolve an action bar size, which leaves the collapsed sheet
     * with no visible strip.
     */
    private int actionBarHeight;
    /**
     * Holds the substitutes from the latest successful substitute response. The adapter shows
     * them, and the item decoration uses their count to find the last row.
     */
    private List<SubstituDetail> mSubstituDetailList;
    /**
     * Null until a details response with status "success" and at least one medicine. The click
     * handlers check for null to ignore taps made before then. It holds the medicine currently
     * shown, which changes when a substitute is picked.
     */
    private List<MedicineDetail> mMedicineDetailList;

    /**
     * Shows the value stored under "CART_TOTAL" as it is. onResume calls this, so the value is
     * read again each time the screen returns to the front.
     */
    private void setAddedTempcartTotal()
    {
        txtMedicineCart.setText(SP.getPreferences(mContext,"CART_TOTAL"));
    }
    /**
     * Opens the cart screen with no extras, whether or not details have loaded.
     */
    @OnClick(R.id.rvMedicineCart)
    void onCartItemClicked() {
        startActivity(new Intent(mContext, MedicineCartActivity.class));
    }

    /**
     * The connection check comes first, so offline taps always get the toast. Online taps made
     * before the details load do nothing.
     */
    @OnClick(R.id.llAddToCart)
    void onAddToCart() {
        if (AppUtil.isConnectedToInternet(mContext)) {
            if (mMedicineDetailList != null) {
                requestToAddMedicineToCart();
            }
        } else {
            L.showToast(mContext, getString(R.string.str_no_internet_connection_found));
        }
    }

    /**
     * Lowers the quantity by one but never below 1. For example, "2" becomes "1" and the total is
     * recomputed, while at "1" a tap does nothing. parseInt reads the text, so it must hold a
     * whole number.
     */
    @OnClick(R.id.imgMinusQuantity)
    void onQuantityMinus() {
        if (Integer.parseInt(txtQuantity.getText().toString().trim()) > 1) {
            if (mMedicineDetailList != null) {
                int quantity = Integer.parseInt(txtQuantity.getText().toString().trim());
                quantity = quantity - 1;
                txtQuantity.setText("" + quantity);
                setItemTotalToAddCart(quantity);
            }
        }
    }

    /**
     * Works like onQuantityMinus with an upper bound: "99" becomes "100", and at "100" further
     * taps do nothing. If the quantity starts between 1 and 100, these two handlers keep it there.
     */
    @OnClick(R.id.imgPlusQuantity)
    void onQuantityPlus() {
        if (Integer.parseInt(txtQuantity.getText().toString().trim()) < 100) {
            if (mMedicineDetailList != null) {
                int quantity = Integer.parseInt(txtQuantity.getText().toString().trim());
                quantity = quantity + 1;
                txtQuantity.setText("" + quantity);
                setItemTotalToAddCart(quantity);
            }
        }
    }

    /**
     * Total is quantity times the discount price, e.g. 3 × 12.5 = 37.5, shown as "Total\n₹ 37.5".
     * It is rounded to two decimals, so 3 × 10.1 shows "30.3". Double concatenation means 2 × 10
     * shows "20.0". Math.abs removes any minus sign.
     */
    private void setItemTotalToAddCart(int quantity) {
        if (mMedicineDetailList != null) {
            // Prices only the first medicine in the list, parsing its discount price from its
            // string form.
            double medicinePrice = Double.parseDouble(mMedicineDetailList.get(0).getMedicineDiscountPrice());
            medicinePrice = Math.round(Double.parseDouble("" + quantity) * medicinePrice * 100) / 100.0;
            txtProductTotal.setText("Total\n\u20B9 " + Math.abs(medicinePrice));
        }
    }

    /**
     * Passes the name of the medicine now shown, so after a substitute is picked the question is
     * about that substitute.
     */
    @OnClick(R.id.btnAskPharmacist)
    void onAskQuestionTOPharmacist() {
        if (mMedicineDetailList != null) {
            startActivity(new Intent(mContext, AskPharmacistActivity.class)
                    .putExtra("medicine_name", mMedicineDetailList.get(0).getMedicineName()));
        }
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, and bind before anything that touches
        // the bound fields. The spinner is created before the details request because that request
        // shows it at once.
        setContentView(R.layout.activity_view_medicine_details);
        mContext = this;
        ButterKnife.bind(this);
        toolBarImplementation();
        setLayoutManagerToRecyclerView();
        progressDialog = new SpinnerDialog(mContext);
        // The title comes from the intent's "medicine_name" extra, not from the details response.
        // It therefore keeps the first medicine's name after a substitute is picked.
        txtAppName.setText(getIntent().getStringExtra("medicine_name"));
        // When offline on open, no request is sent. The screen stays unfilled, mMedicineDetailList
        // stays null, and every tap that needs data is ignored.
        if (AppUtil.isConnectedToInternet(mContext)) {
            requestToGetMedicineDetails(getIntent().getStringExtra("medicine_id"));
        } else {
            L.showToast(mContext, getString(R.string.str_no_internet_connection_found));
        }
        TypedValue tv = new TypedValue();
        // Converts the theme's action bar size to pixels. For example, if the attribute is 56dp, a
        // screen with density 3 gives 168 pixels.
        if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
        }
        View bottomSheet = findViewById(R.id.bottom_sheet);
        // The layout must contain a view with id bottom_sheet that has a bottom sheet behavior, or
        // from() throws.
        mBottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        mBottomSheetBehavior.setPeekHeight(actionBarHeight);
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        imgSlider.setImageResource(R.drawable.icon_slide_up);
        // The slider icon points up when the sheet is collapsed and down in every other state,
        // including while dragging and settling. Each collapse also reapplies the peek height.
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

    /**
     * Sends the shown medicine's id, the user id and the on-screen quantity as plain-text request
     * parts, plus the medical id from Constants and a medicine type of "g". The caller makes sure
     * mMedicineDetailList is not null.
     */
    private void requestToAddMedicineToCart() {

        // The check avoids showing a dialog that is already up, for example while a details
        // request is still running.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        // The shown medicine may be a substitute chosen after the activity was opened
        String shownMedicineId = mMedicineDetailList.size() > 0 ? mMedicineDetailList.get(0).getMedicineId() : getIntent().getStringExtra("medicine_id");
        RequestBody medicalId = RequestBody.create(MediaType.parse("text/plain"), Constants.MEDICAL_ID);
        RequestBody userId = RequestBody.create(MediaType.parse("text/plain"), SP.getPreferences(mContext, "USER_ID"));
        RequestBody medicineId = RequestBody.create(MediaType.parse("text/plain"), shownMedicineId);
        // The quantity is sent as the text on screen, so it is whatever the plus and minus
        // handlers last set.
        RequestBody qty = RequestBody.create(MediaType.parse("text/plain"), txtQuantity.getText().toString().trim());
        RequestBody medicineType = RequestBody.create(MediaType.parse("text/plain"), "g");
        Call<ResponseBody> bodyCall = RetrofitBuilder.getInstance().getRetrofit().addMedicineToCartOnline(medicalId, userId, medicineId, qty, medicineType);
        bodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                progressDialog.dismiss();
                try {
                    // The response body is read into a string and parsed as JSON. A parse failure,
                    // or a "status" without a "msg", lands in the catch and shows the generic
                    // error.
                    JSONObject jsonObject = new JSONObject(GH.RetrofitBufferReaderResponse(response));
                    if (jsonObject.has("status")) {
                        if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                            startActivity(new Intent(mContext, MedicineCartActivity.class));
                            // finish closes this screen after the cart opens, so going back from
                            // the cart does not return here.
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

    /**
     * Substitute taps also call this, so each success overwrites the stored list and the screen's
     * fields with the requested medicine. On failure or a non-success status, the previous
     * medicine stays shown.
     */
    private void requestToGetMedicineDetails(String medicine_id) {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        RequestBody medicineId = RequestBody.create(MediaType.parse("text/plain"), medicine_id);
        Call<MedicineDetailsInfo> bodyCall = RetrofitBuilder.getInstance().getRetrofit().medicineDetails(medicineId);
        bodyCall.enqueue(new Callback<MedicineDetailsInfo>() {
            @Override
            public void onResponse(Call<MedicineDetailsInfo> call, Response<MedicineDetailsInfo> response) {
                progressDialog.dismiss();
                // Retrofit gives a null body for a non-2xx response. getStatus then throws, and
                // the catch shows the generic error.
                MedicineDetailsInfo medicineDetailsInfo = response.body();
                try {
                    if (medicineDetailsInfo.getStatus().equalsIgnoreCase("success")) {
                        // An empty list is kept as null, so the click handlers ignore taps. It then
                        // throws below and shows the generic error.
                        mMedicineDetailList = medicineDetailsInfo.getMedicineDetails().isEmpty() ? null : medicineDetailsInfo.getMedicineDetails();
                        // The substitute request is sent before the fields are filled. When
                        // offline it is skipped, and the substitute section keeps its earlier
                        // contents.
                        if (mMedicineDetailList.size() > 0) {
                            if (AppUtil.isConnectedToInternet(mContext)) {
                                requestToGetSubstituteList();
                            }
                        }
                        txtProductName.setText(mMedicineDetailList.get(0).getMedicineName());
                        txtDiscountPrice.setText("\u20B9 " + mMedicineDetailList.get(0).getMedicineDiscountPrice());
                        txtMRP.setText("\u20B9 " + mMedicineDetailList.get(0).getMedicinePrice());
                        // OR-ing the flag keeps the existing paint flags. Repeating it for later
                        // medicines only ever adds strike-through.
                        txtMRP.setPaintFlags(txtMRP.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        // Package, company and composition each show "N/A" when blank after
                        // trimming. A null value throws here and ends in the generic error.
                        if (mMedicineDetailList.get(0).getMedicinePackage().trim().length() > 0) {
                            txtPackage.setText("PKG: " + mMedicineDetailList.get(0).getMedicinePackage());
                        } else {
                            txtPackage.setText("PKG: N/A");
                        }
                        if (mMedicineDetailList.get(0).getMedicineCompany().trim().length() > 0) {
                            txtCompanyName.setText(mMedicineDetailList.get(0).getMedicineCompany());
                        } else {
                            txtCompanyName.setText("N/A");
                        }
                        if (mMedicineDetailList.get(0).getMedicineComposition().trim().length() > 0) {
                            txtComposition.setText(mMedicineDetailList.get(0).getMedicineComposition());
                        } else {
                            txtComposition.setText("N/A");
                        }
                        // The quantity text is kept for the new medicine, so the total uses it.
                        setItemTotalToAddCart(Integer.parseInt(txtQuantity.getText().toString().trim()));
                        // Any value other than "No" (case-insensitive) shows the prescription
                        // banner, and "No" hides it.
                        if (!mMedicineDetailList.get(0).getPrescriptionNeed().equalsIgnoreCase("No")) {
                            llPrescriptionRequired.setVisibility(View.VISIBLE);
                        } else {
                            llPrescriptionRequired.setVisibility(View.GONE);
                        }
                        // Loads the photo by appending its file name to a fixed base address. The
                        // medicine icon shows until the photo arrives, and Glide caches both the
                        // source and the resized image on disk.
                        Glide.with(mContext).load("http://media-server.example/uploads/general_medicine_image/main/" + mMedicineDetailList.get(0).getMedicinePhoto()).placeholder(R.mipmap.icon_medicine).diskCacheStrategy(DiskCacheStrategy.ALL).into(imgMedicine);
                    } else {
                        // A non-success status shows the server's own message and leaves the
                        // fields unchanged.
                        L.showToast(mContext, medicineDetailsInfo.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    L.showToast(mContext, getString(R.string.str_something_went_wrong_please_try_again));
                }
            }

            @Override
            public void onFailure(Call<MedicineDetailsInfo> call, Throwable t) {
                progressDialog.dismiss();
                L.showToast(mContext, getString(R.string.str_something_went_wrong_please_try_again));
            }
        });
    }

    /**
     * Requests substitutes by the first medicine's id and composition. It uses the small in-screen
     * progress indicator instead of the spinner dialog, so the details stay usable in the
     * meantime.
     */
    private void requestToGetSubstituteList() {
        substituteProgress.setVisibility(View.VISIBLE);
        RequestBody medicineId = RequestBody.create(MediaType.parse("text/plain"), mMedicineDetailList.get(0).getMedicineId());
        RequestBody medicineComposition = RequestBody.create(MediaType.parse("text/plain"), mMedicineDetailList.get(0).getMedicineComposition());
        Call<SubstituteListInfo> bodyCall = RetrofitBuilder.getInstance().getRetrofit().getMedicineSubstitutes(medicineId, medicineComposition);
        bodyCall.enqueue(new Callback<SubstituteListInfo>() {
            @Override
            public void onResponse(Call<SubstituteListInfo> call, Response<SubstituteListInfo> response) {
                substituteProgress.setVisibility(View.GONE);
                try {
                    SubstituteListInfo substituteListInfo = response.body();
                    // A null body, as with the details request, throws here and falls to the catch
                    // below.
                    if (substituteListInfo.getStatus().equalsIgnoreCase("success")) {
                        mSubstituDetailList = substituteListInfo.getSubstituDetails();
                        // A null or empty list hides the list and slider and collapses the sheet.
                        // So a sheet left open for an earlier medicine closes when the new one has
                        // no substitutes.
                        if (mSubstituDetailList != null && mSubstituDetailList.size() > 0) {
                            rvSubstituteList.setVisibility(View.VISIBLE);
                            imgSlider.setVisibility(View.VISIBLE);
                            // Each successful response sets a new adapter, replacing the previous
                            // medicine's rows.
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
                        // Unlike the empty-list case, a non-success status and the catch below
                        // hide the list but do not collapse the sheet.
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
                substituteProgress.setVisibility(View.GONE);
                txtSubstituteTitle.setText("No Substitutes");
                txtTotalSubstitutes.setText("0 Matches Found");
            }
        });
    }


    /**
     * Created with the activity object, before onCreate runs, so it exists when the substitute
     * adapter is built. A tap collapses the sheet first, so the reloaded details are in view.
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

    /***
     * AssignLayoutManager's Orientation
     **/
    private void setLayoutManagerToRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvSubstituteList.setLayoutManager(layoutManager);
        rvSubstituteList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Offsets are raw pixels: 18 on the sides and 12 above and below each row. Two
                // neighbouring rows therefore sit 24 apart, while the first row's top and the last
                // row's bottom get 18.
                outRect.left = 18;
                outRect.right = 18;
                outRect.top = 12;
                outRect.bottom = 12;
                if (parent.getChildAdapterPosition(view) == 0)
                    outRect.top = 18;
                // The last row is found from mSubstituDetailList, the same list given to the
                // adapter, so the index matches the adapter's last position.
                if ((mSubstituDetailList != null) && (parent.getChildAdapterPosition(view) == (mSubstituDetailList.size() - 1)))
                    outRect.bottom = 18;
            }
        });
    }

    /***
     * Implementation of ToolBar
     **/
    private void toolBarImplementation() {
        // The layout must have a Toolbar with id mToolBar. It becomes the action bar, and its up
        // arrow acts like the back key.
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

    @Override
    protected void onResume() {
        super.onResume();
        // The cart total is read again on every return to this screen, for example after coming
        // back from the cart.
        setAddedTempcartTotal();
    }
}
