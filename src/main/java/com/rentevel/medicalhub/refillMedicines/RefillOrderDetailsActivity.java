/*
 * Shows one refill order, identified by the "refill_order_id" intent extra, and lets the user turn
 * the refill on or off. When online, onCreate fires two independent Retrofit calls, one for order
 * details and one for delivery history, which share one spinner dialog. The details reply fills
 * the header, shows each section only when its list is non-empty, and sets the switch from the
 * order status before setShippingAddressToView attaches the switch listener. Toggling the switch
 * then posts Enable or Disable. Success restarts the task at the dashboard with the refill list on
 * top; any other outcome puts the switch back.
 */
package com.rentevel.medicalhub.refillMedicines;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rentevel.medicalhub.Dashboard;
import com.rentevel.medicalhub.R;
import com.rentevel.medicalhub.generalHelper.AppUtil;
import com.rentevel.medicalhub.generalHelper.GH;
import com.rentevel.medicalhub.generalHelper.L;
import com.rentevel.medicalhub.generalHelper.SpinnerDialog;
import com.rentevel.medicalhub.refillMedicines.adapters.RefillDeliveryStatusAdapter;
import com.rentevel.medicalhub.refillMedicines.adapters.RefillGeneralMedicineDetailsAdapter;
import com.rentevel.medicalhub.refillMedicines.adapters.RefillOTCProductDetailsAdapter;
import com.rentevel.medicalhub.refillMedicines.adapters.RefillPrescriptionDetailsAdapter;
import com.rentevel.medicalhub.refillMedicines.models.refillDelivered.RefillDateWiseStatu;
import com.rentevel.medicalhub.refillMedicines.models.refillDelivered.RefillOrderDeliveredInfo;
import com.rentevel.medicalhub.refillMedicines.models.refillOrderDetails.CategoryMedicineList;
import com.rentevel.medicalhub.refillMedicines.models.refillOrderDetails.GeneralMedicineList;
import com.rentevel.medicalhub.refillMedicines.models.refillOrderDetails.RefillOrderDetail;
import com.rentevel.medicalhub.refillMedicines.models.refillOrderDetails.RefillOrderDetailsInfo;
import com.rentevel.medicalhub.refillMedicines.models.refillOrderDetails.RefillPrescriptionList;
import com.rentevel.medicalhub.refillMedicines.models.refillOrderDetails.ShippingAddress;
import com.rentevel.medicalhub.retrofit.RetrofitBuilder;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RefillOrderDetailsActivity extends AppCompatActivity {

    @Bind(R.id.rvMedicineList)
    RecyclerView rvMedicineList;
    @Bind(R.id.rvProductList)
    RecyclerView rvProductList;
    @Bind(R.id.rvPrescriptionList)
    RecyclerView rvPrescriptionList;
    @Bind(R.id.rvRefillOrderDeliveredList)
    RecyclerView rvRefillOrderDeliveredList;
    @Bind(R.id.imgAddress)
    ImageView imgAddress;
    @Bind(R.id.txtAddressType)
    TextView txtAddressType;
    @Bind(R.id.txtUserName)
    TextView txtUserName;
    @Bind(R.id.txtStreetLandmark)
    TextView txtStreetLandmark;
    @Bind(R.id.txtCityState)
    TextView txtCityState;
    @Bind(R.id.txtPincode)
    TextView txtPincode;
    @Bind(R.id.txtUserMobile)
    TextView txtUserMobile;
    @Bind(R.id.cvGeneralMedicine)
    CardView cvGeneralMedicine;
    @Bind(R.id.cvOTCProducts)
    CardView cvOTCProducts;
    @Bind(R.id.cvPrescriptionList)
    CardView cvPrescriptionList;
    @Bind(R.id.cvAddressView)
    CardView cvAddressView;
    @Bind(R.id.cvRefillOrderDelivered)
    CardView cvRefillOrderDelivered;
    @Bind(R.id.txtOrderNo)
    TextView txtOrderNo;
    @Bind(R.id.txtPatientName)
    TextView txtPatientName;
    @Bind(R.id.txtStartDate)
    TextView txtStartDate;
    @Bind(R.id.txtRelation)
    TextView txtRelation;
    @Bind(R.id.txtRefill)
    TextView txtRefill;
    @Bind(R.id.txtFromAllPrescriptionComment)
    TextView txtFromAllPrescriptionComment;
    @Bind(R.id.txtFromAllPrescription)
    TextView txtFromAllPrescription;
    @Bind(R.id.txtDiscountNote)
    TextView txtDiscountNote;
    @Bind(R.id.txtcartTotal)
    TextView txtcartTotal;
    @Bind(R.id.txtPayTotal)
    TextView txtPayTotal;
    @Bind(R.id.llCartTotal)
    LinearLayout llCartTotal;
    @Bind(R.id.txtShippingAddress)
    TextView txtShippingAddress;
    @Bind(R.id.txtPrescription)
    TextView txtPrescription;
    @Bind(R.id.txtOtcAndWellness)
    TextView txtOtcAndWellness;
    @Bind(R.id.txtGeneralMedicine)
    TextView txtGeneralMedicine;
    @Bind(R.id.switchEnable)
    SwitchCompat switchEnable;

    /**
     * Set to the activity itself in onCreate; the spinner, the adapters and the intents all use
     * it.
     */
    private Context mContext;
    /**
     * These lists hold the parts of the last successful details or delivery reply. Adapters are
     * handed these lists, and the two single-record views read only index 0.
     */
    private List<GeneralMedicineList> mGeneralMedicineLists;
    private List<CategoryMedicineList> mCategoryMedicineLists;
    private List<ShippingAddress> mShippingAddressList;
    private List<RefillPrescriptionList> mRefillPrescriptionLists;
    private List<RefillOrderDetail> mRefillOrderDetailList;
    private List<RefillDateWiseStatu> mRefillDateWiseStatuList;
    /**
     * One spinner shared by all three requests. Each request shows it only if it is not already
     * showing, and each reply or failure dismisses it.
     */
    private Dialog progressDialog;
    /**
     * The switch's state when its listener was attached. Only a change away from it is sent, so
     * putting the switch back after a failed request sends nothing.
     */
    private boolean isRefillEnabled;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView has to come before ButterKnife.bind, because bind looks up every required
        // id in the inflated layout and fails on the first one it cannot find.
        setContentView(R.layout.activity_refill_order_details);

        mContext = this;
        ButterKnife.bind(this);
        progressDialog = new SpinnerDialog(mContext);

        // Layout managers are set before any reply can arrive. A RecyclerView given an adapter
        // without a layout manager lays out nothing.
        toolbarImplementation();
        setLayoutManagerToRecyclerView(rvMedicineList);
        setLayoutManagerToRecyclerView(rvProductList);
        setLayoutManagerToRecyclerView(rvRefillOrderDeliveredList);
        // The prescription list gets a four-column grid; the other three are vertical lists.
        setHorizontalLayoutManagerToRecyclerView(rvPrescriptionList);

        // Both requests start together and may finish in either order, and each changes only its
        // own views. When offline, nothing is requested and every section keeps the visibility set
        // in the layout.
        if (AppUtil.isConnectedToInternet(mContext)) {
            requestToGetRefillOrderDetails();
            requestToGetRefillOrderDelivered();
        } else {
            L.showToast(mContext, getString(R.string.str_no_internet_connection_found));
        }
    }

    /**
     * The load and enable/disable requests share the spinner and are left to finish; only the
     * spinner is closed with the screen.
     */
    @Override
    protected void onDestroy() {
        progressDialog.dismiss();
        super.onDestroy();
    }

    /**
     * Fetches the delivery history for the order and fills only the delivered card. It does not
     * depend on the details request.
     */
    private void requestToGetRefillOrderDelivered() {

        if (!progressDialog.isShowing())
            progressDialog.show();

        // The order id is sent as a plain-text part. Each request reads the extra again rather
        // than storing it.
        RequestBody refillOrderId = RequestBody.create(MediaType.parse("text/plain"), getIntent().getStringExtra("refill_order_id"));

        Call<RefillOrderDeliveredInfo> bodyCall = RetrofitBuilder.getInstance().getRetrofit()
                .refillOrderDelivered(refillOrderId);

        bodyCall.enqueue(new Callback<RefillOrderDeliveredInfo>() {
            @Override
            public void onResponse(Call<RefillOrderDeliveredInfo> call, Response<RefillOrderDeliveredInfo> response) {
                progressDialog.dismiss();
                try {
                    RefillOrderDeliveredInfo refillOrderDeliveredInfo = response.body();

                    if (refillOrderDeliveredInfo != null) {

                        // A null status or null list throws inside the try, and the catch hides
                        // the card.
                        if (refillOrderDeliveredInfo.getStatus().equalsIgnoreCase("success")) {
                            mRefillDateWiseStatuList = refillOrderDeliveredInfo.getRefillDateWiseStatus();

                            // On success with an empty list nothing is changed, so the card keeps
                            // the visibility set in the layout.
                            if (mRefillDateWiseStatuList.size() > 0) {
                                cvRefillOrderDelivered.setVisibility(View.VISIBLE);

                                rvRefillOrderDeliveredList.setAdapter(new RefillDeliveryStatusAdapter(mContext, mRefillDateWiseStatuList));

                            }
                        } else {
                            cvRefillOrderDelivered.setVisibility(View.GONE);
                        }
                    } else {
                        cvRefillOrderDelivered.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    cvRefillOrderDelivered.setVisibility(View.GONE);
                }
            }

            // On a network failure the card is left as it is; the spinner closes and the generic
            // retry string is passed to L.showToast.
            @Override
            public void onFailure(Call<RefillOrderDeliveredInfo> call, Throwable t) {
                progressDialog.dismiss();
                L.showToast(mContext, getString(R.string.str_something_went_wrong_please_try_again));
            }
        });
    }


    /**
     * Fetches the order details and drives every section except the delivered card. The header is
     * filled first. Each of the four sections is then shown only when its list is non-null and
     * non-empty: for example, an empty general medicine list hides both txtGeneralMedicine and
     * cvGeneralMedicine.
     */
    private void requestToGetRefillOrderDetails() {

        if (!progressDialog.isShowing())
            progressDialog.show();

        RequestBody refillOrderId = RequestBody.create(MediaType.parse("text/plain"), getIntent().getStringExtra("refill_order_id"));

        Call<RefillOrderDetailsInfo> bodyCall = RetrofitBuilder.getInstance().getRetrofit()
                .userRefillOrderDetails(refillOrderId);

        bodyCall.enqueue(new Callback<RefillOrderDetailsInfo>() {
            @Override
            public void onResponse(Call<RefillOrderDetailsInfo> call, Response<RefillOrderDetailsInfo> response) {
                progressDialog.dismiss();

                try {
                    RefillOrderDetailsInfo refillOrderDetailsInfo = response.body();

                    if (refillOrderDetailsInfo != null) {
                        if (refillOrderDetailsInfo.getStatus().equalsIgnoreCase("success")) {

                            mGeneralMedicineLists = refillOrderDetailsInfo.getGeneralMedicineList();
                            mCategoryMedicineLists = refillOrderDetailsInfo.getCategoryMedicineList();
                            mShippingAddressList = refillOrderDetailsInfo.getShippingAddress();
                            mRefillPrescriptionLists = refillOrderDetailsInfo.getRefillPrescriptionList();
                            mRefillOrderDetailList = refillOrderDetailsInfo.getRefillOrderDetails();

                            // setOrderDetailsToView sets the switch from the server status before
                            // setShippingAddressToView attaches the listener further down, so that
                            // setChecked call sends no request. If this list is null or empty, the
                            // switch keeps its layout state.
                            if (mRefillOrderDetailList != null && mRefillOrderDetailList.size() > 0) {
                                setOrderDetailsToView();
                            }

                            if (mGeneralMedicineLists != null) {
                                if (mGeneralMedicineLists.size() > 0) {
                                    txtGeneralMedicine.setVisibility(View.VISIBLE);
                                    cvGeneralMedicine.setVisibility(View.VISIBLE);
                                    setGeneralMedicineToRecyclerView();
                                } else {
                                    txtGeneralMedicine.setVisibility(View.GONE);
                                    cvGeneralMedicine.setVisibility(View.GONE);
                                }
                            } else {
                                txtGeneralMedicine.setVisibility(View.GONE);
                                cvGeneralMedicine.setVisibility(View.GONE);
                            }


                            if (mCategoryMedicineLists != null) {
                                if (mCategoryMedicineLists.size() > 0) {
                                    txtOtcAndWellness.setVisibility(View.VISIBLE);
                                    cvOTCProducts.setVisibility(View.VISIBLE);
                                    setCategoryProductToRecyclerView();
                                } else {
                                    txtOtcAndWellness.setVisibility(View.GONE);
                                    cvOTCProducts.setVisibility(View.GONE);
                                }
                            } else {
                                txtOtcAndWellness.setVisibility(View.GONE);
                                cvOTCProducts.setVisibility(View.GONE);
                            }


                            // The switch listener is attached only on this path. With no shipping
                            // address, the switch can still be toggled but sends nothing.
                            if (mShippingAddressList != null) {
                                if (mShippingAddressList.size() > 0) {
                                    txtShippingAddress.setVisibility(View.VISIBLE);
                                    cvAddressView.setVisibility(View.VISIBLE);
                                    setShippingAddressToView();
                                } else {
                                    txtShippingAddress.setVisibility(View.GONE);
                                    cvAddressView.setVisibility(View.GONE);
                                }
                            } else {
                                txtShippingAddress.setVisibility(View.GONE);
                                cvAddressView.setVisibility(View.GONE);
                            }


                            if (mRefillPrescriptionLists != null) {
                                if (mRefillPrescriptionLists.size() > 0) {
                                    txtPrescription.setVisibility(View.VISIBLE);
                                    cvPrescriptionList.setVisibility(View.VISIBLE);
                                    setPrescriptionListToRecyclerView();
                                } else {
                                    txtPrescription.setVisibility(View.GONE);
                                    cvPrescriptionList.setVisibility(View.GONE);
                                }
                            } else {
                                txtPrescription.setVisibility(View.GONE);
                                cvPrescriptionList.setVisibility(View.GONE);
                            }


                        } else {
                            // A null status, or any getter that throws, ends in the catch below
                            // with the generic message. Sections already updated before the throw
                            // stay as they were set.
                            L.showToast(mContext, "Refill order details not found.");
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
            public void onFailure(Call<RefillOrderDetailsInfo> call, Throwable t) {
                progressDialog.dismiss();
                L.showToast(mContext, getString(R.string.str_something_went_wrong_please_try_again));
            }
        });
    }

    /**
     * Each of these three helpers is called only after its list was checked to be non-empty. Each
     * call creates a new adapter, replacing any earlier one on that RecyclerView.
     */
    private void setCategoryProductToRecyclerView() {
        rvProductList.setAdapter(new RefillOTCProductDetailsAdapter(mContext, mCategoryMedicineLists));
    }

    private void setGeneralMedicineToRecyclerView() {
        rvMedicineList.setAdapter(new RefillGeneralMedicineDetailsAdapter(mContext, mGeneralMedicineLists));
    }

    private void setPrescriptionListToRecyclerView() {

        rvPrescriptionList.setAdapter(new RefillPrescriptionDetailsAdapter(mContext, mRefillPrescriptionLists));

    }

    /**
     * Shows the first shipping address only. Street and landmark are joined with a comma, as in
     * "12 Main Rd, Near Park", and city and state are joined the same way. The address type is
     * matched ignoring case: "Home" gives the home icon and HOME, "work" gives WORK, and any other
     * value gives OTHER. A null type throws into the caller's catch.
     */
    private void setShippingAddressToView() {

        ShippingAddress shippingAddress = mShippingAddressList.get(0);

        txtUserName.setText(shippingAddress.getName());
        txtUserMobile.setText(shippingAddress.getMobile());
        txtStreetLandmark.setText(shippingAddress.getStreet() + ", " + shippingAddress.getLandmark());
        txtCityState.setText(shippingAddress.getCity() + ", " + shippingAddress.getState());
        txtPincode.setText(shippingAddress.getPincode());

        if (shippingAddress.getAddressType().equalsIgnoreCase("home")) {
            imgAddress.setImageResource(R.drawable.icon_home_address);
            txtAddressType.setText("HOME");
        } else if (shippingAddress.getAddressType().equalsIgnoreCase("work")) {
            imgAddress.setImageResource(R.drawable.icon_work_address);
            txtAddressType.setText("WORK");
        } else {
            imgAddress.setImageResource(R.drawable.icon_other_address);
            txtAddressType.setText("OTHER");
        }


        // Takes the checked state as the baseline; when the details held an order record,
        // setOrderDetailsToView has already set it. Example: status "enable" gives true. The user
        // turns the switch off, false differs from true, so Disable is sent.
        isRefillEnabled = switchEnable.isChecked();
        switchEnable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked != isRefillEnabled)
                    requestToEnableOrDisableMedicineRefill(isChecked);
            }
        });
    }

    /**
     * Posts the order id with "Enable" or "Disable", chosen from the switch's new state. isEnabled
     * is final so the callbacks can set the switch back to !isEnabled on every outcome except
     * success.
     */
    private void requestToEnableOrDisableMedicineRefill(final boolean isEnabled) {

        if (!progressDialog.isShowing())
            progressDialog.show();

        String strEnableStatus;

        if (isEnabled)
            strEnableStatus = "Enable";
        else
            strEnableStatus = "Disable";

        RequestBody refillOrderId = RequestBody.create(MediaType.parse("text/plain"), getIntent().getStringExtra("refill_order_id"));
        RequestBody refillStatus = RequestBody.create(MediaType.parse("text/plain"), strEnableStatus);


        Call<ResponseBody> bodyCall = RetrofitBuilder.getInstance().getRetrofit()
                .enableOrDisableRefillMedicine(refillOrderId, refillStatus);

        bodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                progressDialog.dismiss();

                try {

                    // The text returned by GH.RetrofitBufferReaderResponse must parse as a JSON
                    // object. If it does not, or if a needed "msg" key is missing, the
                    // JSONException goes to the catch, which still reverts the switch.
                    JSONObject jsonObject = new JSONObject(GH.RetrofitBufferReaderResponse(response));

                    if (jsonObject.has("status")) {

                        if (jsonObject.getString("status").equalsIgnoreCase("success")) {

                            // On success the task is cleared and restarted at Dashboard, and the
                            // refill list is started on top of it. Back from the list then leads
                            // to the dashboard, and this screen is no longer in the task.
                            Intent intent = new Intent(mContext, Dashboard.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            startActivity(new Intent(mContext, RefillOrderListActivity.class));

                        } else {
                            L.showToast(mContext, jsonObject.getString("msg"));
                            switchEnable.setChecked(!isEnabled);
                        }
                    } else {
                        L.showToast(mContext, jsonObject.getString("msg"));
                        switchEnable.setChecked(!isEnabled);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    L.showToast(mContext, getString(R.string.str_something_went_wrong_please_try_again));
                    switchEnable.setChecked(!isEnabled);
                }

            }

            // A network failure reverts the switch the same way, then passes the generic retry
            // message to L.showToast.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                progressDialog.dismiss();
                switchEnable.setChecked(!isEnabled);
                L.showToast(mContext, getString(R.string.str_something_went_wrong_please_try_again));
            }
        });
    }

    /**
     * Fills the order header from the first record. A refill cycle of 7 reads "Every 7 days". An
     * all-medicines value of "yes", in any case, hides the comment line; any other value shows the
     * prescription comment beneath the delivery sentence.
     */
    private void setOrderDetailsToView() {

        RefillOrderDetail refillOrderDetail = mRefillOrderDetailList.get(0);

        txtOrderNo.setText(refillOrderDetail.getRefillNo());
        txtPatientName.setText(refillOrderDetail.getPatientName());
        txtStartDate.setText(refillOrderDetail.getRefillStartDate());
        txtRelation.setText(refillOrderDetail.getPatientRelationship());
        txtRefill.setText("Every " + refillOrderDetail.getRefillCycle() + " days");

        if (refillOrderDetail.getAllMedicineFromPrescription().equalsIgnoreCase("yes")) {
            txtFromAllPrescription.setText("We will deliver all the medicines mentioned in your prescription.");
            txtFromAllPrescriptionComment.setVisibility(View.GONE);
        } else {
            txtFromAllPrescription.setText("We will deliver medicines mentioned in your prescription comment.");
            txtFromAllPrescriptionComment.setText(refillOrderDetail.getFromPrescriptionComment());
            txtFromAllPrescriptionComment.setVisibility(View.VISIBLE);
        }

        if (refillOrderDetail.getRefillOrderPayTotal().equalsIgnoreCase("0"))
            llCartTotal.setVisibility(View.GONE);
        else {
            llCartTotal.setVisibility(View.VISIBLE);
            txtDiscountNote.setText("We have added " + refillOrderDetail.getRefillOrderDiscount() + "% discount upon your cart total.");
            txtcartTotal.setText("Cart Total: " + "\u20B9 " + refillOrderDetail.getRefillOrderCartTotal());
            txtPayTotal.setText("Pay Total: " + "\u20B9 " + refillOrderDetail.getRefillOrderPayTotal());

        }

        // Runs before the listener exists, so loading the status sends no request. Only "enable",
        // in any case, checks the switch; every other value unchecks it.
        if (refillOrderDetail.getRefillOrderStatusMain().equalsIgnoreCase("enable"))
            switchEnable.setChecked(true);
        else
            switchEnable.setChecked(false);
    }


    /**
     * A vertical linear layout, used for the medicine, product and delivered lists.
     */
    private void setLayoutManagerToRecyclerView(RecyclerView recyclerView) {

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * A GridLayoutManager with four spans in its default vertical orientation, so prescription
     * items wrap four to a row.
     */
    private void setHorizontalLayoutManagerToRecyclerView(RecyclerView recyclerView) {

        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
    }


    /**
     * getSupportActionBar returns the toolbar only after setSupportActionBar, so the title and
     * up-button calls have to follow it. The navigation icon calls onBackPressed, which this class
     * does not override, so it closes the screen.
     */
    private void toolbarImplementation() {
        Toolbar mToolbar = (Toolbar) findViewById(R.id.mToolBar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("Medicine Refill Details");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

}
