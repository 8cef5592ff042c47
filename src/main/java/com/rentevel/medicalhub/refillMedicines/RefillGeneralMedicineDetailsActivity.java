/*
 * Shows one general medicine for the refill flow and lets the user put it in a refill cart stored
 * on the device. onCreate binds the views and sets up the toolbar, the substitute list and the
 * bottom sheet. When online, it then fetches the medicine by the id passed in the intent; the
 * reply fills the screen and, if it holds a medicine, starts a second request for substitutes by
 * id and composition. Element 0 of mMedicineDetailList is the medicine every tap acts on, and the
 * tap handlers do nothing while the list is null. Tapping a substitute reloads the screen for that
 * id; adding saves the item under a Hawk key and restarts navigation from the dashboard.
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
import com.rentevel.medicalhub.refillMedicines.models.RefillMedicineDetails;
import com.rentevel.medicalhub.retrofit.RetrofitBuilder;
import com.rentevel.medicalhub.searchAndBuyMedicine.AskPharmacistActivity;
import com.rentevel.medicalhub.searchAndBuyMedicine.MedicineCartActivity;
import com.rentevel.medicalhub.searchAndBuyMedicine.adapters.SubstituteListAdapter;
import com.rentevel.medicalhub.searchAndBuyMedicine.interfaces.SubstituteListener;
import com.rentevel.medicalhub.searchAndBuyMedicine.models.medicineDetails.MedicineDetail;
import com.rentevel.medicalhub.searchAndBuyMedicine.models.medicineDetails.MedicineDetailsInfo;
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

public class RefillGeneralMedicineDetailsActivity extends AppCompatActivity {
    /**
     * Set to this activity in onCreate and used by the network callbacks, toasts and intents.
     */
    private Context mContext;
    @Bind(R.id.txtAppName)
    TextView txtAppName;
    @Bind(R.id.txtMedicineCart)
    TextView txtMedicineCart;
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
     * The shown text is the only record of the chosen quantity: it is parsed again on each change,
     * on add and after each details reply, and the plus and minus handlers keep it within 1 to
     * 100.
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

    /**
     * Opens the purchase cart screen.
     */
    @OnClick(R.id.rvMedicineCart)
    void onCartItemClicked() {
        startActivity(new Intent(mContext, MedicineCartActivity.class));
    }

    /**
     * Checks the connection first, even though adding only writes to local storage; the null check
     * keeps a tap from acting before a medicine has loaded.
     */
    @OnClick(R.id.llAddToCart)
    void onAddToCart() {
        if (AppUtil.isConnectedToInternet(mContext)) {
            if (mMedicineDetailList != null)
                requestToAddMedicineToCart();
        } else {
            L.showToast(mContext, getString(R.string.str_no_internet_connection_found));
        }
    }

    /**
     * Adds the shown medicine to the locally stored refill cart, or updates its quantity if an
     * entry with the same medicine id is already there.
     */
    private void requestToAddMedicineToCart() {
        if (mMedicineDetailList != null) {
            // Starts from an empty list and replaces it with the stored cart when the key exists,
            // so the first add creates the cart.
            mRefillMedicineDetailsList = new ArrayList<>();
            if (Hawk.contains("ARG_OFFLINE_USER_REFILL_MEDICINE_CART")) {
                mRefillMedicineDetailsList = Hawk.get("ARG_OFFLINE_USER_REFILL_MEDICINE_CART");
                // A match on medicine id overwrites the stored quantity with the shown one rather
                // than adding to it. For example, a stored 2 and a shown 5 become 5, and there is
                // never a second entry for that id from this method.
                int arraySize = mRefillMedicineDetailsList.size();
                for (int i = 0; i < arraySize; i++) {
                    if (mRefillMedicineDetailsList.get(i).getMedicineId().equals(mMedicineDetailList.get(0).getMedicineId())) {
                        mRefillMedicineDetailsList.get(i).setQty(txtQuantity.getText().toString().trim());
                        Hawk.put("ARG_OFFLINE_USER_REFILL_MEDICINE_CART", mRefillMedicineDetailsList);
                        L.showToast(mContext, "Updated Successfully");

                        // The first start clears the task and opens the dashboard; the refill
                        // order list and the add-refill screen are then started after it, in that
                        // order.
                        Intent intent = new Intent(mContext, Dashboard.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);

                        startActivity(new Intent(mContext, RefillOrderListActivity.class));
                        startActivity(new Intent(mContext, AddRefillMedicineActivity.class));
                        // Returns so that the append below does not also run for a medicine that
                        // was just updated.
                        return;
                    }
                }
            }

            // No stored entry matched, so a new one is built from element 0 with the shown
            // quantity.
            MedicineDetail medicineDetail = mMedicineDetailList.get(0);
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
            // Marks the entry with type "g", which is kept in the stored cart along with the other
            // copied fields.
            refillMedicineDetails.setMedicineType("g");
            mRefillMedicineDetailsList.add(refillMedicineDetails);
            Hawk.put("ARG_OFFLINE_USER_REFILL_MEDICINE_CART", mRefillMedicineDetailsList);
            L.showToast(mContext, "Added Successfully");

            Intent intent = new Intent(mContext, Dashboard.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);

            startActivity(new Intent(mContext, RefillOrderListActivity.class));
            startActivity(new Intent(mContext, AddRefillMedicineActivity.class));
        }
    }

    /**
     * Lowers the quantity by one only while it is above 1, so the floor is 1. For example, 3
     * becomes 2 and the total is recomputed for 2.
     */
    @OnClick(R.id.imgMinusQuantity)
    void onQuantityMinus() {
        if (Integer.parseInt(txtQuantity.getText().toString().trim()) > 1) {
            if (mMedicineDetailList != null) {
                int quantity = Integer.parseInt(txtQuantity.getText().toString().trim());
                quantity -= 1;
                txtQuantity.setText("" + quantity);
                setItemTotalToAddCart(quantity);
            }
        }
    }

    /**
     * Raises the quantity by one only while it is below 100, so the ceiling is 100. For example,
     * 99 becomes 100, and after that taps change nothing.
     */
    @OnClick(R.id.imgPlusQuantity)
    void onQuantityPlus() {
        if (Integer.parseInt(txtQuantity.getText().toString().trim()) < 100) {
            if (mMedicineDetailList != null) {
                int quantity = Integer.parseInt(txtQuantity.getText().toString().trim());
                quantity += 1;
                txtQuantity.setText("" + quantity);
                setItemTotalToAddCart(quantity);
            }
        }
    }

    /**
     * The total is the discount price of element 0 times the quantity, taken as a double. For
     * example, a price of "45.5" and a quantity of 2 show "Total\n₹ 91.0".
     */
    private void setItemTotalToAddCart(int quantity) {
        if (mMedicineDetailList != null) {
            double medicinePrice = Double.parseDouble(mMedicineDetailList.get(0).getMedicineDiscountPrice());
            txtProductTotal.setText("Total\n\u20B9 " + Math.abs(Double.parseDouble("" + quantity) * medicinePrice));
        }
    }

    @OnClick(R.id.btnAskPharmacist)
    void onAskQuestionTOPharmacist() {
        // Passes the medicine name so the question screen knows which medicine it concerns.
        if (mMedicineDetailList != null) {
            startActivity(new Intent(mContext, AskPharmacistActivity.class).putExtra("medicine_name", mMedicineDetailList.get(0).getMedicineName()));
        }
    }

    /**
     * Created in onCreate, shown while the details request runs and dismissed by its callbacks and
     * in onDestroy.
     */
    private Dialog progressDialog;

    /**
     * Holds the latest details reply; only element 0 is ever read, and a substitute tap replaces
     * it.
     */
    private List<MedicineDetail> mMedicineDetailList;

    /**
     * Kept so the item decoration can find the last position and give it a larger bottom gap.
     */
    private List<SubstituDetail> mSubstituDetailList;

    private BottomSheetBehavior mBottomSheetBehavior;

    @Bind(R.id.imgSlider)
    ImageView imgSlider;

    private int actionBarHeight;


    /**
     * The cart as read from and written back to Hawk during an add.
     */
    private List<RefillMedicineDetails> mRefillMedicineDetailsList;

    /**
     * Called by the substitute adapter with the tapped medicine's id.
     */
    private SubstituteListener substituteListener = new SubstituteListener() {
        @Override
        public void onSubstituteItemClicked(String medicineId) {
            // Collapses the sheet first so the reloaded details are visible beneath it.
            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            if (AppUtil.isConnectedToInternet(mContext)) {
                requestToGetMedicineDetails(medicineId);
            } else {
                L.showToast(mContext, getString(R.string.str_no_internet_connection_found));
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_refill_general_medicine_details);

        // mContext must be set and the views bound before the helpers below, since they use both.
        mContext = this;
        ButterKnife.bind(this);

        toolBarImplementation();

        setLayoutManagerToRecyclerView();

        progressDialog = new SpinnerDialog(mContext);
        // The toolbar title comes from the intent, so it shows before the details reply arrives.
        txtAppName.setText(getIntent().getStringExtra("medicine_name"));

        if (AppUtil.isConnectedToInternet(mContext)) {
            requestToGetMedicineDetails(getIntent().getStringExtra("medicine_id"));
        } else {
            L.showToast(mContext, getString(R.string.str_no_internet_connection_found));
        }

        // get the height of action bar using TypedValue based on the current display metrics
        TypedValue tv = new TypedValue();
        // If the theme has no action bar size, actionBarHeight stays 0 and the sheet's peek height
        // is 0.
        if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
        }

        View bottomSheet = findViewById(R.id.bottom_sheet);
        mBottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        // The collapsed sheet shows a strip one action bar tall.
        mBottomSheetBehavior.setPeekHeight(actionBarHeight);
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        imgSlider.setImageResource(R.drawable.icon_slide_up);

        // Keeps the slider arrow in step with the sheet: up when collapsed, down in any other
        // state, including while it is dragged or settling.
        mBottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    imgSlider.setImageResource(R.drawable.icon_slide_up);
                    // Sets the peek height again on each collapse so the strip stays one action
                    // bar tall.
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
     * The details request is left to finish; only its spinner is closed with the screen.
     */
    @Override
    protected void onDestroy() {
        progressDialog.dismiss();
        super.onDestroy();
    }

    /**
     * Sends the id as a text/plain part and handles the reply asynchronously. It is called from
     * onCreate and again for each substitute tap.
     */
    private void requestToGetMedicineDetails(String medicine_id) {
        // Shows the spinner only if it is not already up, so overlapping requests do not stack
        // dialogs.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        RequestBody medicineId = RequestBody.create(MediaType.parse("text/plain"), medicine_id);
        Call<MedicineDetailsInfo> bodyCall = RetrofitBuilder.getInstance().getRetrofit().medicineDetails(medicineId);
        bodyCall.enqueue(new Callback<MedicineDetailsInfo>() {
            @Override
            public void onResponse(Call<MedicineDetailsInfo> call, Response<MedicineDetailsInfo> response) {
                // The spinner is closed before the reply is read, so it closes on both success and
                // error statuses.
                progressDialog.dismiss();
                MedicineDetailsInfo medicineDetailsInfo = response.body();
                try {
                    // The status is matched ignoring case. Any exception in this block, such as a
                    // reply with no body, ends in the generic toast.
                    if (medicineDetailsInfo.getStatus().equalsIgnoreCase("success")) {
                        mMedicineDetailList = medicineDetailsInfo.getMedicineDetails();
                        // An empty list is kept as null, so the taps that read element 0 do
                        // nothing; the lines below then throw and show the generic toast.
                        if (mMedicineDetailList.isEmpty()) {
                            mMedicineDetailList = null;
                        }
                        // Substitutes are requested only for a non-empty result while online.
                        if (mMedicineDetailList.size() > 0 && AppUtil.isConnectedToInternet(mContext)) {
                            requestToGetSubstituteList();
                        }

                        txtProductName.setText(mMedicineDetailList.get(0).getMedicineName());
                        txtDiscountPrice.setText("\u20B9 " + mMedicineDetailList.get(0).getMedicineDiscountPrice());
                        txtMRP.setText("\u20B9 " + mMedicineDetailList.get(0).getMedicinePrice());
                        txtMRP.setPaintFlags(txtMRP.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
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
                        // The total is for the quantity shown, which a substitute tap keeps.
                        setItemTotalToAddCart(Integer.parseInt(txtQuantity.getText().toString().trim()));
                        // Any value other than "No", ignoring case, shows the prescription row;
                        // "No" hides it, since a substitute may not need one.
                        if (!mMedicineDetailList.get(0).getPrescriptionNeed().equalsIgnoreCase("No")) {
                            llPrescriptionRequired.setVisibility(View.VISIBLE);
                        } else {
                            llPrescriptionRequired.setVisibility(View.GONE);
                        }

                        // The image is loaded from a fixed remote path plus the photo file name in
                        // the reply, cached on disk, with the medicine icon as placeholder.
                        Glide.with(mContext).load("http://medstore.example/uploads/general_medicine_image/main/"
                                + mMedicineDetailList.get(0).getMedicinePhoto()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.icon_medicine).into(imgMedicine);
                    } else {
                        // For a non-success status, the server's message is shown and the screen
                        // keeps whatever it showed before.
                        L.showToast(mContext, medicineDetailsInfo.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    L.showToast(mContext, getString(R.string.str_something_went_wrong_please_try_again));
                }
            }

            @Override
            public void onFailure(Call<MedicineDetailsInfo> call, Throwable t) {
                // A network failure leaves the previous details and list in place.
                progressDialog.dismiss();
                L.showToast(mContext, getString(R.string.str_something_went_wrong_please_try_again));
            }
        });
    }

    /**
     * Requests substitutes by element 0's id and composition; the small progress bar replaces the
     * spinner for this call.
     */
    private void requestToGetSubstituteList() {
        substituteProgress.setVisibility(View.VISIBLE);
        RequestBody medicineId = RequestBody.create(MediaType.parse("text/plain"), mMedicineDetailList.get(0).getMedicineId());
        RequestBody medicineComposition = RequestBody.create(MediaType.parse("text/plain"), mMedicineDetailList.get(0).getMedicineComposition());
        Call<SubstituteListInfo> bodyCall = RetrofitBuilder.getInstance().getRetrofit().getMedicineSubstitutes(medicineId, medicineComposition);
        bodyCall.enqueue(new Callback<SubstituteListInfo>() {
            @Override
            public void onResponse(Call<SubstituteListInfo> call, Response<SubstituteListInfo> response) {
                // Hidden first so it goes away whichever branch below runs.
                substituteProgress.setVisibility(View.GONE);
                try {
                    SubstituteListInfo substituteListInfo = response.body();
                    if (substituteListInfo.getStatus().equalsIgnoreCase("success")) {
                        mSubstituDetailList = substituteListInfo.getSubstituDetails();
                        // A null or empty list hides the list and slider and collapses the sheet.
                        // A non-success status, an exception or a failure hides them without
                        // collapsing.
                        if (mSubstituDetailList != null && mSubstituDetailList.size() > 0) {
                            rvSubstituteList.setVisibility(View.VISIBLE);
                            imgSlider.setVisibility(View.VISIBLE);
                            // A new adapter is set on each reply, so the list shows only the
                            // substitutes of the medicine just loaded.
                            rvSubstituteList.setAdapter(new SubstituteListAdapter(mContext, mSubstituDetailList, substituteListener));
                            txtSubstituteTitle.setText("Available Substitutes");
                            // For example, 4 substitutes show "4 Matches Found".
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
                rvSubstituteList.setVisibility(View.GONE);
                imgSlider.setVisibility(View.GONE);
                txtSubstituteTitle.setText("No Substitutes");
                txtTotalSubstitutes.setText("0 Matches Found");
            }
        });
    }

    /**
     * Lays the substitutes out in a vertical list with gaps set in pixels.
     */
    private void setLayoutManagerToRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvSubstituteList.setLayoutManager(layoutManager);
        rvSubstituteList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Each item gets 18 px at the sides and 12 px above and below; the first and last
                // items get 18 px at the outer edge. For example, with 3 items, position 0 has 18
                // on top, position 2 has 18 at the bottom, and position 1 has 12 on both.
                outRect.left = 18;
                outRect.right = 18;
                outRect.top = 12;
                outRect.bottom = 12;
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = 18;
                }
                // Before the first substitute reply the list is null, and the last item keeps its
                // 12 px bottom gap.
                if (mSubstituDetailList != null) {
                    if (parent.getChildAdapterPosition(view) == mSubstituDetailList.size() - 1) {
                        outRect.bottom = 18;
                    }
                }
            }
        });
    }

    /**
     * Shows the up arrow in the toolbar and makes it act as the back button.
     */
    private void toolBarImplementation() {
        final Toolbar mToolbar = (Toolbar) findViewById(R.id.mToolBar);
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

    /**
     * Shows the cart total saved in shared preferences under "CART_TOTAL".
     */
    private void setAddedTempcartTotal() {
        txtMedicineCart.setText(SP.getPreferences(mContext, "CART_TOTAL"));
    }

    /**
     * Refreshes the cart total on each return to this screen, so changes made on other screens
     * show up.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setAddedTempcartTotal();
    }
}
