/*
 * Shows one order's details and lets the user cancel it, order it again or attach a new
 * prescription. onCreate fills the header from intent extras and, when online, posts the order id
 * to the order-details endpoint. A successful reply fills the prescription, address, cart, tracker
 * and action sections. Cancel and reorder post the same order id and reload the details on
 * success. All three requests share one spinner dialog, and the label chosen by setCancelOrReorder
 * later decides which request a tap on the action row sends.
 */
package com.rentevel.medicalhub.searchAndBuyMedicine;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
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
import com.rentevel.medicalhub.generalHelper.GH;
import com.rentevel.medicalhub.generalHelper.L;
import com.rentevel.medicalhub.generalHelper.SpinnerDialog;
import com.rentevel.medicalhub.retrofit.RetrofitBuilder;
import com.rentevel.medicalhub.searchAndBuyMedicine.adapters.OrderDetailsMedicineCartAdapter;
import com.rentevel.medicalhub.searchAndBuyMedicine.adapters.OrderStatusAdapter;
import com.rentevel.medicalhub.searchAndBuyMedicine.adapters.PrescriptionDetailsAdapter;
import com.rentevel.medicalhub.searchAndBuyMedicine.models.orderDetails.CartDetail;
import com.rentevel.medicalhub.searchAndBuyMedicine.models.orderDetails.OrderDetailsInfo;
import com.rentevel.medicalhub.searchAndBuyMedicine.models.orderDetails.OrdersDeliveryaddressDetail;
import com.rentevel.medicalhub.searchAndBuyMedicine.models.orderDetails.PrescriptionDetail;
import com.rentevel.medicalhub.searchAndBuyMedicine.models.orderDetails.TrackOrder;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderDetailsActivity extends AppCompatActivity {

    @Bind(R.id.txtOrderNo)
    TextView txtOrderNo;
    @Bind(R.id.txtOrderTotal)
    TextView txtOrderTotal;
    @Bind(R.id.txtOrderStatus)
    TextView txtOrderStatus;
    @Bind(R.id.txtPrescriptionStatus)
    TextView txtPrescriptionStatus;
    @Bind(R.id.txtPrescriptionVerified)
    TextView txtPrescriptionVerified;
    @Bind(R.id.imgPrescriptionVerified)
    ImageView imgPrescriptionVerified;
    @Bind(R.id.llPrescriptionStatus)
    LinearLayout llPrescriptionStatus;
    @Bind(R.id.llOrderStatus)
    LinearLayout llOrderStatus;
    @Bind(R.id.llPrescriptionImages)
    LinearLayout llPrescriptionImages;
    @Bind(R.id.llCartDetails)
    LinearLayout llCartDetails;
    @Bind(R.id.btnAddPrescription)
    Button btnAddPrescription;
    @Bind(R.id.txtCancelOrReplaceOrder)
    TextView txtCancelOrReplaceOrder;
    @Bind(R.id.rvMedicineCart)
    RecyclerView rvMedicineCart;
    @Bind(R.id.rvPrescriptionList)
    RecyclerView rvPrescriptionList;
    @Bind(R.id.rvTrackOrder)
    RecyclerView rvTrackOrder;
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
    @Bind(R.id.llCancelOrReorder)
    LinearLayout llCancelOrReorder;

    /**
     * Set to this in onCreate; used for toasts, colors, adapters and intents, including inside the
     * network callbacks.
     */
    private Context mContext;
    /**
     * Shared by the load, cancel and reorder requests; each shows it only when it is not already
     * showing and dismisses it in both callbacks.
     */
    private Dialog progressDialog;
    /**
     * The four lists are replaced on every successful load and may be null when the reply omits
     * them. mCartDetailList is also read by the cart item decoration.
     */
    private List<OrdersDeliveryaddressDetail> mOrdersDeliveryaddressDetails;
    private List<CartDetail> mCartDetailList;
    private List<TrackOrder> mTrackOrders;
    private List<PrescriptionDetail> mPrescriptionDetails;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind, and the bind must come before the
        // layout-manager and text calls, since those use the bound fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details);
        mContext = this;
        ButterKnife.bind(this);
        progressDialog = new SpinnerDialog(mContext);
        toolbarImplementation();
        setLayoutManagerToRecyclerView();
        setHorizontalLayoutManagerToRecyclerView(rvPrescriptionList);
        setHorizontalLayoutManagerToTrackOrder(rvTrackOrder);
        // The extras order_no and order_total come from the starting intent, not from the server.
        // For example, order_total "450" shows "Pay Total", a line break, then the rupee sign and
        // "450".
        txtOrderNo.setText("Order No: "+getIntent().getStringExtra("order_no"));
        txtOrderTotal.setText("Pay Total\n\u20B9 "+getIntent().getStringExtra("order_total"));
        // Offline, only the header from the extras is shown with a toast, and no sections are
        // filled.
        if(AppUtil.isConnectedToInternet(mContext))
        requestToGetUserOrderDetails();
        else
        L.showToast(mContext,getString(R.string.str_no_internet_connection_found));
    }

    /**
     * The load, cancel and reorder requests share the spinner and are left to finish; only the
     * spinner is closed with the screen.
     */
    @Override
    protected void onDestroy() {
        progressDialog.dismiss();
        super.onDestroy();
    }

    /**
     * Sends the order_id extra as a text/plain part and fills the screen from the reply. It is
     * also called after a successful cancel or reorder, which shows the spinner again.
     */
    private void requestToGetUserOrderDetails() {
        if(!progressDialog.isShowing()){
            progressDialog.show();
        }

        RequestBody order_id = RequestBody.create(MediaType.parse("text/plain"),getIntent().getStringExtra("order_id"));

        Call<OrderDetailsInfo> bodyCall = RetrofitBuilder.getInstance().getRetrofit().userOrderDetails(order_id);
        bodyCall.enqueue(new Callback<OrderDetailsInfo>() {
            @Override
            public void onResponse(Call<OrderDetailsInfo> call, Response<OrderDetailsInfo> response) {
                progressDialog.dismiss();
                try {
                    OrderDetailsInfo orderDetailsInfo = response.body();
                    // Any other status leaves the sections as they were, without a toast. A null
                    // status string throws and is caught below.
                    if(orderDetailsInfo!=null&&orderDetailsInfo.getStatus().equalsIgnoreCase("success")){

                        mOrdersDeliveryaddressDetails = orderDetailsInfo.getOrdersDeliveryaddressDetails();
                        mCartDetailList = orderDetailsInfo.getCartDetails();
                        mTrackOrders = orderDetailsInfo.getTrackOrder();
                        mPrescriptionDetails = orderDetailsInfo.getPrescriptionDetails();

                        // Runs on every successful load, but it reads only the intent extras, so
                        // it gives the same result after a cancel or reorder reload.
                        setPrescriptionStatus();

                        if(mOrdersDeliveryaddressDetails != null)
                        setShippingAddressToView(mOrdersDeliveryaddressDetails);

                        if(mCartDetailList != null)
                        setCartDetailsListToOrderDetails(mCartDetailList);

                        if(mTrackOrders != null)
                        setOrderStatusTrackerToOrderDetails(mTrackOrders);

                        if(mPrescriptionDetails != null)
                        setPrescriptionListToOrderDetails(mPrescriptionDetails);

                        // The action label depends on the tracker list, so it is set only when
                        // that list exists. An empty list throws on get(0) in both tracker
                        // methods, and the throw is caught below with a generic toast.
                        if(mTrackOrders != null)
                        setCancelOrReorder();

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    L.showToast(mContext,getString(R.string.str_something_went_wrong_please_try_again));
                }

            }
            @Override
            public void onFailure(Call<OrderDetailsInfo> call, Throwable t) {
                progressDialog.dismiss();
                L.showToast(mContext,getString(R.string.str_something_went_wrong_please_try_again));
            }
        });
    }

    /**
     * Chooses the action from the first tracker entry's status, compared case-insensitively.
     * Cancelled or Rejected gives "ORDER AGAIN", Delivered disables the row and blanks the label,
     * and any other status gives "CANCEL ORDER". The row is enabled first so a Delivered result
     * from an earlier load does not persist. The label text is what onCancelOrReorder later tests.
     */
    private void setCancelOrReorder() {
        llCancelOrReorder.setEnabled(true);
        if(mTrackOrders.get(0).getOrderStatus().equalsIgnoreCase("Cancelled")){
            txtCancelOrReplaceOrder.setText("ORDER AGAIN");
        }else if (mTrackOrders.get(0).getOrderStatus().equalsIgnoreCase("Rejected")){
            txtCancelOrReplaceOrder.setText("ORDER AGAIN");
        }else if (mTrackOrders.get(0).getOrderStatus().equalsIgnoreCase("Delivered")) {
            llCancelOrReorder.setEnabled(false);
            txtCancelOrReplaceOrder.setText("");
        }else{
            txtCancelOrReplaceOrder.setText("CANCEL ORDER");
        }
    }

    /**
     * Takes both checks from the prescription_required and prescription_status extras. A missing
     * extra throws here, inside the load callback's try. The add-prescription button is hidden
     * first and shown again only when a prescription is required and the status is neither Pending
     * nor Valid.
     */
    private void setPrescriptionStatus(){

        btnAddPrescription.setVisibility(View.GONE);

        if(getIntent().getStringExtra("prescription_required").equalsIgnoreCase("yes")){

            llPrescriptionStatus.setVisibility(View.VISIBLE);

            txtPrescriptionStatus.setText("Prescription required");

            if(getIntent().getStringExtra("prescription_status").equalsIgnoreCase("Pending")) {
                txtPrescriptionVerified.setText("Prescription verification in progress");
                imgPrescriptionVerified.setImageResource(R.drawable.icon_pending);

            }else if(getIntent().getStringExtra("prescription_status").equalsIgnoreCase("Valid")){
                txtPrescriptionVerified.setText("Prescription verified");
                imgPrescriptionVerified.setImageResource(R.drawable.icon_done_accent);

            }else{
                txtPrescriptionVerified.setText("Order stuck. invalid prescription found.");
                txtPrescriptionVerified.setTextColor(ContextCompat.getColor(mContext,R.color.red));
                imgPrescriptionVerified.setImageResource(R.drawable.icon_close_red);
                btnAddPrescription.setVisibility(View.VISIBLE);
            }

        }else{
            llPrescriptionStatus.setVisibility(View.GONE);
            txtPrescriptionStatus.setText("Prescription is not required");
        }
    }

    /**
     * Uses the first entry as the current status. Cancelled or Rejected hides the tracker and
     * shows that status in red. Any other status shows it in green and lists the whole entry list
     * in the five-column tracker grid.
     */
    private void setOrderStatusTrackerToOrderDetails(List<TrackOrder> trackOrders) {

        if(trackOrders.get(0).getOrderStatus().equalsIgnoreCase("Cancelled") ||
                trackOrders.get(0).getOrderStatus().equalsIgnoreCase("Rejected")){

            llOrderStatus.setVisibility(View.GONE);
            txtOrderStatus.setText(trackOrders.get(0).getOrderStatus());
            txtOrderStatus.setTextColor(ContextCompat.getColor(mContext, R.color.red));

        }else {
            txtOrderStatus.setText(trackOrders.get(0).getOrderStatus());
            llOrderStatus.setVisibility(View.VISIBLE);
            OrderStatusAdapter orderStatusAdapter = new OrderStatusAdapter(mContext, trackOrders);
            rvTrackOrder.setAdapter(orderStatusAdapter);
            txtOrderStatus.setText(trackOrders.get(0).getOrderStatus());
            txtOrderStatus.setTextColor(ContextCompat.getColor(mContext, R.color.green));
        }
    }

    /**
     * An empty cart list hides the cart section rather than showing an empty list.
     */
    private void setCartDetailsListToOrderDetails(List<CartDetail> cartDetailList) {
        if(cartDetailList.size() > 0){
            llCartDetails.setVisibility(View.VISIBLE);
            OrderDetailsMedicineCartAdapter adapter = new OrderDetailsMedicineCartAdapter(mContext,cartDetailList);
            rvMedicineCart.setAdapter(adapter);
        }else{
            llCartDetails.setVisibility(View.GONE);
        }

    }

    /**
     * An empty prescription list hides the prescription-image section. Otherwise it fills the
     * four-column grid.
     */
    private void setPrescriptionListToOrderDetails(List<PrescriptionDetail> prescriptionDetails) {
        if(prescriptionDetails.size() > 0){
            llPrescriptionImages.setVisibility(View.VISIBLE);
            PrescriptionDetailsAdapter adapter = new PrescriptionDetailsAdapter(mContext,prescriptionDetails);
            rvPrescriptionList.setAdapter(adapter);
        }else{
            llPrescriptionImages.setVisibility(View.GONE);
        }

    }

    /**
     * Only the first address in the list is shown. Street and landmark, and city and state, are
     * joined with ", ", so street "MG Road" with landmark "Near Park" reads "MG Road, Near Park".
     * An empty list throws on get(0).
     */
    public void setShippingAddressToView(List<OrdersDeliveryaddressDetail> ordersDeliveryaddressDetails) {

        txtUserName.setText(ordersDeliveryaddressDetails.get(0).getName());
        txtUserMobile.setText(ordersDeliveryaddressDetails.get(0).getMobile());
        txtStreetLandmark.setText(ordersDeliveryaddressDetails.get(0).getStreet() + ", " +
                ordersDeliveryaddressDetails.get(0).getLandmark());
        txtCityState.setText(ordersDeliveryaddressDetails.get(0).getCity() + ", " +
                ordersDeliveryaddressDetails.get(0).getState());
        txtPincode.setText(ordersDeliveryaddressDetails.get(0).getPincode());
        // The address type is matched case-insensitively. Any value other than home or work, such
        // as "office", is shown as OTHER. A null type throws.
        if (ordersDeliveryaddressDetails.get(0).getAddressType().equalsIgnoreCase("home")){
            imgAddress.setImageResource(R.drawable.icon_home_address);
            txtAddressType.setText("HOME");
        }else if(ordersDeliveryaddressDetails.get(0).getAddressType().equalsIgnoreCase("work")){
            imgAddress.setImageResource(R.drawable.icon_work_address);
            txtAddressType.setText("WORK");
        }else{
            imgAddress.setImageResource(R.drawable.icon_other_address);
            txtAddressType.setText("OTHER");
        }
    }

    /**
     * Despite its name, this sets a GridLayoutManager with four columns, which scrolls vertically
     * by default. It is used for the prescription images.
     */
    private void setHorizontalLayoutManagerToRecyclerView(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
    }

    /**
     * Five columns for the order tracker, also a vertical grid.
     */
    private void setHorizontalLayoutManagerToTrackOrder(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new GridLayoutManager(this, 5));
    }

    private void setLayoutManagerToRecyclerView() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvMedicineCart.setLayoutManager(layoutManager);

        // Spacing in pixels: 18 on the sides and 12 above and below each item, raised to 18 at the
        // list's outer edges. With three items, position 0 gets top 18 and bottom 12, position 1
        // gets 12 and 12, and position 2 gets 12 and 18. With one item, both become 18.
        rvMedicineCart.addItemDecoration(new RecyclerView.ItemDecoration() {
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
                // The list is null until the first successful load. Until then the last item keeps
                // bottom 12. It is assigned before the adapter is set, so its size matches what is
                // shown.
                if (mCartDetailList != null) {
                    int arraySize = mCartDetailList.size();
                    if (parent.getChildAdapterPosition(view) == arraySize - 1) {
                        outRect.bottom = 18;
                    }
                }
            }
        });
    }

    @OnClick(R.id.btnAddPrescription)
    void attachNewPrescription(){
        startActivity(new Intent(mContext,
                AttachPrescriptionActivity.class)
                .putExtra("from_invalid_prescription_order","invalid")
        .putExtra("order_id",getIntent().getStringExtra("order_id")));
    }

    @OnClick(R.id.llCancelOrReorder)
    void onCancelOrReorder(){

        if(txtCancelOrReplaceOrder.getText().toString().equalsIgnoreCase("CANCEL ORDER")){

            if(AppUtil.isConnectedToInternet(mContext))
                requestToCancelOrder();
            else
                L.showToast(mContext,getString(R.string.str_no_internet_connection_found));

        }else{

            if(AppUtil.isConnectedToInternet(mContext))
                requestToReorder();
            else
                L.showToast(mContext,getString(R.string.str_no_internet_connection_found));

        }

    }

    /**
     * Posts the order id to the cancel endpoint. The reply is read as raw text through
     * GH.RetrofitBufferReaderResponse and parsed as JSON.
     */
    private void requestToCancelOrder() {

        if(!progressDialog.isShowing()){
            progressDialog.show();
        }

        RequestBody order_id = RequestBody.create(MediaType.parse("text/plain"),getIntent().getStringExtra("order_id"));

        Call<ResponseBody> bodyCall = RetrofitBuilder.getInstance().getRetrofit().cancelOrder(order_id);
        bodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                progressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(GH.RetrofitBufferReaderResponse(response));
                    // A reply without a status key, or with a status other than success, shows the
                    // generic error. Text that is not JSON throws and is caught below.
                    if(jsonObject.has("status")){
                        if(jsonObject.getString("status").equalsIgnoreCase("success")){
                            // On success the details are fetched again, so the tracker and action
                            // label reflect the new status. The toast shows at once and does not
                            // wait for that reload.
                            requestToGetUserOrderDetails();
                            L.showToast(mContext,"Order Cancelled Successfully.");
                        }else{
                            L.showToast(mContext,getString(R.string.str_something_went_wrong_please_try_again));
                        }
                    }else{
                        L.showToast(mContext,getString(R.string.str_something_went_wrong_please_try_again));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    L.showToast(mContext,getString(R.string.str_something_went_wrong_please_try_again));
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                progressDialog.dismiss();
                L.showToast(mContext,getString(R.string.str_something_went_wrong_please_try_again));
            }
        });

    }
    /**
     * Same flow as cancelling, against the order-again endpoint. On success it reloads the details
     * of the same order_id from the intent.
     */
    private void requestToReorder() {

        if(!progressDialog.isShowing()){
            progressDialog.show();
        }

        RequestBody order_id = RequestBody.create(MediaType.parse("text/plain"),getIntent().getStringExtra("order_id"));

        Call<ResponseBody> bodyCall = RetrofitBuilder.getInstance().getRetrofit().orderAgain(order_id);
        bodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                progressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(GH.RetrofitBufferReaderResponse(response));
                    if(jsonObject.has("status")){
                        if(jsonObject.getString("status").equalsIgnoreCase("success")){
                            requestToGetUserOrderDetails();
                            L.showToast(mContext,"Order Placed Successfully.");
                        }else{
                            L.showToast(mContext,getString(R.string.str_something_went_wrong_please_try_again));
                        }
                    }else{
                        L.showToast(mContext,getString(R.string.str_something_went_wrong_please_try_again));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    L.showToast(mContext,getString(R.string.str_something_went_wrong_please_try_again));
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                progressDialog.dismiss();
                L.showToast(mContext,getString(R.string.str_something_went_wrong_please_try_again));
            }
        });
    }

    /**
     * Sets the toolbar as the action bar with an up arrow. The arrow is routed to onBackPressed so
     * it returns the same result as the back key.
     */
    private void toolbarImplementation(){

        Toolbar mToolbar = (Toolbar) findViewById(R.id.mToolBar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("Order Details");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        setResult(RESULT_OK,intent);
        finish();
    }
}
