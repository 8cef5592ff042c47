/*
 * Final checkout screen for the stored medicine cart. It reads the cart from Hawk under
 * ARG_OFFLINE_USER_CART, fetches the user's wallet balance on start, lets one coupon be applied or
 * removed, and posts the order as text parts plus a JSON item list. Amounts live in String fields
 * that the wallet and coupon callbacks update and requestToPlaceOrder sends as they stand, so
 * those replies must arrive before the order is posted to count. On success the stored cart is
 * deleted, the task restarts at the dashboard with the order list on top, and a service is started
 * with the returned order id.
 */
package com.rentevel.medicalhub.searchAndBuyMedicine;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rentevel.medicalhub.Dashboard;
import com.rentevel.medicalhub.R;
import com.rentevel.medicalhub.generalHelper.AppUtil;
import com.rentevel.medicalhub.generalHelper.Constants;
import com.rentevel.medicalhub.generalHelper.GH;
import com.rentevel.medicalhub.generalHelper.L;
import com.rentevel.medicalhub.generalHelper.SP;
import com.rentevel.medicalhub.generalHelper.SpinnerDialog;
import com.rentevel.medicalhub.retrofit.RetrofitBuilder;
import com.rentevel.medicalhub.searchAndBuyMedicine.models.medicineCart.MedicineCart;
import com.rentevel.medicalhub.services.UploadPrescriptionService;
import com.orhanobut.hawk.Hawk;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaymentActivity extends AppCompatActivity {

    /**
     * Set to this activity in onCreate; used for toasts, connectivity checks, colors and intents.
     */
    private Context mContext;

    @Bind(R.id.txtWalletAmount) TextView txtWalletAmount;
    @Bind(R.id.etPromocode) EditText etPromocode;
    @Bind(R.id.btnVerifyPromocode) Button btnVerifyPromocode;
    @Bind(R.id.txtCouponDiscount) TextView txtCouponDiscount;
    @Bind(R.id.txtCouponStatus) TextView txtCouponStatus;
    @Bind(R.id.txtPayableAmount) TextView txtPayableAmount;

    /**
     * Created in onCreate; each of the three requests shows it and its callbacks dismiss it.
     */
    private Dialog progressDialog;

    /**
     * Wallet balance as the server returned it; stays "0" if the wallet request fails, and is sent
     * as the order's wallet amount.
     */
    private String totalWalletAmount = "0";
    /**
     * Rupee amount the coupon takes off; "0" while no coupon is applied.
     */
    private String totalDiscountAmount = "0";
    /**
     * Coupon percentage as the server sent it; becomes "" when a coupon is removed.
     */
    private String totalDiscount = "0";
    /**
     * Amount the user pays, sent with the order: set from totalCartAmount by the wallet reply or a
     * coupon removal, and to the discounted figure by a coupon reply.
     */
    private String totalPayableAmount = "";
    /**
     * onCreate sets the plain cart total; a successful wallet reply then replaces it with max(0,
     * total - wallet). For example, 500.0 with a wallet of 100 gives "400.0".
     */
    private String totalCartAmount = "";
    /**
     * Most methods reload this from Hawk before use, so it reflects the last stored cart.
     */
    private List<MedicineCart> mCartList;

    /**
     * Built in onPlaceOrder before the confirmation dialog as {"medicine_info": [...]} and read by
     * requestToPlaceOrder.
     */
    private JSONObject medicineDetailsJson;


    /**
     * The button text doubles as state: "REMOVE" means a coupon is applied, so a tap undoes it.
     * Otherwise a non-blank code is sent for checking, and a blank field does nothing.
     */
    @OnClick(R.id.btnVerifyPromocode)
    void onPromocodeVerify() {
        if (btnVerifyPromocode.getText().toString().trim().equalsIgnoreCase("REMOVE")) {

            btnVerifyPromocode.setText("APPLY");
            etPromocode.setEnabled(true);
            etPromocode.setText("");
            txtCouponStatus.setText("");
            totalDiscount = "";
            totalDiscountAmount = "0";
            // Payable returns to the wallet-adjusted total, not to the raw cart total.
            totalPayableAmount = totalCartAmount;
            txtCouponDiscount.setText("Apply Coupon");
            txtPayableAmount.setText("\u20B9 " + totalCartAmount);

        } else {

            if (!etPromocode.getText().toString().trim().equals("")) {

                if (AppUtil.isConnectedToInternet(mContext)) {
                    requestToApplyCouponCode();
                } else {
                    L.showToast(mContext, getString(R.string.str_no_internet_connection_found));
                }

            }

        }

    }

    /**
     * Acts only when a cart is stored; a stored but empty list gets a toast. The item JSON is
     * built here, before the dialog, from the cart as it is at this tap.
     */
    @OnClick(R.id.btnPlaceOrder)
    void onPlaceOrder() {
        if (Hawk.contains("ARG_OFFLINE_USER_CART")) {
            mCartList = Hawk.get("ARG_OFFLINE_USER_CART");

            if (mCartList.size() > 0) {

                if (AppUtil.isConnectedToInternet(mContext)) {

                    medicineDetailsJson = new JSONObject();

                    try {
                        medicineDetailsJson.put("medicine_info", returnMedicineCartList());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    showAlertDialogForPlaceOrder();

                } else {
                    L.showToast(mContext, getString(R.string.str_no_internet_connection_found));
                }

            } else {
                L.showToast(mContext, "Please add some medicine to place order.");
            }

        }


    }

    /**
     * Sums discount price times quantity over the stored cart and returns the double as a string.
     * For example, items at 120 x 2 and 60 x 1 give "300.0". No cart or an empty one gives "0.0".
     * A non-numeric price or quantity makes parseDouble throw NumberFormatException, and callers
     * reparse the result with Double.parseDouble.
     */
    private String setCartViewTotal() {
        String cartViewTotal;
        // If Hawk holds no cart, the mCartList already in memory is used, which is null until
        // something loads it.
        if (Hawk.contains("ARG_OFFLINE_USER_CART")) {
            mCartList = Hawk.get("ARG_OFFLINE_USER_CART");
        }

        double cartTotal = 0;

        if (mCartList != null) {
            if (mCartList.size() > 0) {

                int arraySize = mCartList.size();

                for (int i = 0; i < arraySize; i++) {
                    MedicineCart medicineCart = mCartList.get(i);

                    double productTotal = Double.parseDouble(medicineCart.getMedicineDiscountPrice()) * Double.parseDouble(medicineCart.getQty());

                    cartTotal += productTotal;

                }

                // Math.abs turns a negative sum positive before it is turned into text.
                cartViewTotal = Math.abs(cartTotal) + "";

            } else {
                cartViewTotal = "0.0";
            }
        } else {
            cartViewTotal = "0.0";
        }

        return cartViewTotal;
    }


    /**
     * Returns true as soon as any stored item has prescription need "yes" in any letter case.
     * Returns false when no item does or no cart is stored.
     */
    private boolean isPrescriptionRequired() {
        if (Hawk.contains("ARG_OFFLINE_USER_CART")) {
            mCartList = Hawk.get("ARG_OFFLINE_USER_CART");

            int arraySize = mCartList.size();

            for (int i = 0; i < arraySize; i++) {
                MedicineCart medicineCart = mCartList.get(i);

                if (medicineCart.getPrescriptionNeed().equalsIgnoreCase("yes")) {
                    return true;
                }

            }

            return false;
        }

        return false;
    }

    /**
     * Sends each order field as a text/plain part and the item list as a JSON part. The cart total
     * is recomputed from storage, while the discount, wallet and payable amounts are whatever the
     * wallet and coupon callbacks last stored.
     */
    private void requestToPlaceOrder() {
        progressDialog.show();

        String strPrescriptionRequired;

        if (isPrescriptionRequired()) {
            strPrescriptionRequired = "yes";
        } else {
            strPrescriptionRequired = "no";
        }


        RequestBody medicalId = RequestBody.create(MediaType.parse("text/plain"), Constants.MEDICAL_ID);
        RequestBody userId = RequestBody.create(MediaType.parse("text/plain"), SP.getPreferences(mContext, "USER_ID"));
        RequestBody cart_total = RequestBody.create(MediaType.parse("text/plain"), setCartViewTotal() + "");
        // The code is read from the field; a coupon removal clears the field, so an empty code is
        // sent then.
        RequestBody couponCode = RequestBody.create(MediaType.parse("text/plain"), etPromocode.getText().toString().trim());
        RequestBody discount = RequestBody.create(MediaType.parse("text/plain"), totalDiscount);
        RequestBody discountAmount = RequestBody.create(MediaType.parse("text/plain"), totalDiscountAmount);
        RequestBody walletAmount = RequestBody.create(MediaType.parse("text/plain"), totalWalletAmount);
        RequestBody payableAmount = RequestBody.create(MediaType.parse("text/plain"), totalPayableAmount);
        // The address id must come from the extras of the intent that launched this screen.
        RequestBody addressId = RequestBody.create(MediaType.parse("text/plain"), getIntent().getStringExtra("addressId"));
        RequestBody prescriptionRequired = RequestBody.create(MediaType.parse("text/plain"), strPrescriptionRequired);

        RequestBody medicineDetailsArray = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), medicineDetailsJson.toString());


        Call<ResponseBody> bodyCall = RetrofitBuilder.getInstance().getRetrofit()
                .placeOrder(medicalId, userId, cart_total, couponCode, discount, discountAmount, walletAmount, payableAmount, addressId, prescriptionRequired, medicineDetailsArray);

        bodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                progressDialog.dismiss();

                try {
                    // The response text is parsed as JSON; a parse failure or a missing key falls
                    // to the catch and shows the generic error toast.
                    JSONObject jsonObject = new JSONObject(GH.RetrofitBufferReaderResponse(response));

                    if (jsonObject.getString("status").equalsIgnoreCase("success")) {

                        // The stored cart is deleted before navigating, so later screens start
                        // with no cart.
                        Hawk.delete("ARG_OFFLINE_USER_CART");

                        Intent intDashboard = new Intent(mContext, Dashboard.class);
                        // CLEAR_TASK together with NEW_TASK drops this screen and the ones under
                        // it, leaving the dashboard as the root with the order list started on
                        // top.
                        intDashboard.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intDashboard);
                        startActivity(new Intent(mContext, OrderListActivity.class));
                        L.showToast(mContext, "New order placed");

                        // The new order's id from the reply is passed to the upload service as the
                        // "orderId" extra.
                        startService(new Intent(mContext, UploadPrescriptionService.class).putExtra("orderId", jsonObject.getString("order_id")));

                    } else {
                        L.showToast(mContext, getString(R.string.str_something_went_wrong_please_try_again));
                    }

                } catch (Exception e) {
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
     * Asks for confirmation. Only Yes sends the order, and it rechecks connectivity first because
     * the dialog may stay open for some time.
     */
    private void showAlertDialogForPlaceOrder() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        builder.setTitle(getResources().getString(R.string.str_place_order));
        builder.setMessage(getString(R.string.desc_place_order));
        builder.setPositiveButton(getString(R.string.str_yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                if (AppUtil.isConnectedToInternet(mContext)) {
                    requestToPlaceOrder();
                } else {
                    L.showToast(mContext, getString(R.string.str_no_internet_connection_found));
                }

            }
        });

        builder.setNegativeButton(getString(R.string.str_no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();

    }

    /**
     * Maps each cart item to {medicine_name, qty, price, total}, where total is the absolute price
     * times qty as text. For example, "45" x "3" gives "135.0". It uses mCartList as the caller
     * loaded it, and an item whose put fails is left out.
     */
    private JSONArray returnMedicineCartList() {
        JSONArray jsonArray = new JSONArray();

        int arraySize = mCartList.size();

        for (int i = 0; i < arraySize; i++) {
            JSONObject jsonObject = new JSONObject();

            try {
                MedicineCart medicineCart = mCartList.get(i);

                jsonObject.put("medicine_name", medicineCart.getMedicineName());
                jsonObject.put("qty", medicineCart.getQty());
                jsonObject.put("price", medicineCart.getMedicineDiscountPrice());

                double productTotal = Double.parseDouble(medicineCart.getMedicineDiscountPrice()) * Double.parseDouble(medicineCart.getQty());

                jsonObject.put("total", Math.abs(productTotal) + "");

                jsonArray.put(jsonObject);

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        return jsonArray;
    }

    /**
     * Sends the code with the current cart total; a success reply carries the discount percentage.
     */
    private void requestToApplyCouponCode() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }

        RequestBody medicalId = RequestBody.create(MediaType.parse("text/plain"), Constants.MEDICAL_ID);
        RequestBody couponcode = RequestBody.create(MediaType.parse("text/plain"), etPromocode.getText().toString().trim());
        RequestBody cartTotal = RequestBody.create(MediaType.parse("text/plain"), setCartViewTotal() + "");

        Call<ResponseBody> bodyCall = RetrofitBuilder.getInstance().getRetrofit().applyCouponCode(medicalId, couponcode, cartTotal);

        bodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                progressDialog.dismiss();

                try {
                    JSONObject jsonObject = new JSONObject(GH.RetrofitBufferReaderResponse(response));

                    if (jsonObject.has("status")) {

                        if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                            // Locking the field and relabeling the button "REMOVE" switches
                            // onPromocodeVerify to its remove branch.
                            etPromocode.setEnabled(false);
                            btnVerifyPromocode.setText("REMOVE");
                            txtCouponStatus.setTextColor(ContextCompat.getColor(mContext, R.color.green));
                            txtCouponStatus.setText(jsonObject.getString("discount") + "% Discount Applied");

                            String discount = jsonObject.getString("discount");

                            // The discount is taken from the full cart total but subtracted from
                            // the wallet-adjusted total. With a cart of 500, a wallet of 100 and
                            // 10%, the discount is 50.0 and payable is max(0, 400 - 50) = "350.0".
                            totalDiscountAmount = Math.abs(Double.parseDouble(setCartViewTotal()) * Double.parseDouble(discount) / 100) + "";
                            txtCouponDiscount.setText("\u20B9 " + totalDiscountAmount);

                            totalDiscount = jsonObject.getString("discount");
                            totalPayableAmount = Math.max(0, Double.parseDouble(totalCartAmount) - Double.parseDouble(totalDiscountAmount)) + "";
                            txtPayableAmount.setText("\u20B9 " + totalPayableAmount);

                        } else {
                            // A rejected reply, a reply without status or an unparseable one
                            // clears the code and shows the error inline, leaving all amounts
                            // unchanged.
                            etPromocode.setText("");
                            txtCouponStatus.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                            txtCouponStatus.setText("Invalid Couponcode");

                        }

                    } else {
                        etPromocode.setText("");
                        txtCouponStatus.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                        txtCouponStatus.setText("Invalid Couponcode");

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    etPromocode.setText("");
                    txtCouponStatus.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                    txtCouponStatus.setText("Invalid Couponcode");
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                progressDialog.dismiss();
                // A network failure clears the code and shows a toast instead of the inline
                // status.
                etPromocode.setText("");
                L.showToast(mContext, getString(R.string.str_something_went_wrong_please_try_again));
            }
        });

    }

    /**
     * Binds views before anything touches them, then computes the cart total and, when online,
     * fetches the wallet. Offline, the payable amount stays unset until a coupon is applied or
     * removed.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);

        mContext = PaymentActivity.this;
        // Must follow setContentView so the bound views already exist.
        ButterKnife.bind(this);

        progressDialog = new SpinnerDialog(mContext);

        toolBarImplementation();

        if (Hawk.contains("ARG_OFFLINE_USER_CART")) {
            mCartList = Hawk.get("ARG_OFFLINE_USER_CART");

            // Stays "" when no cart is stored.
            totalCartAmount = setCartViewTotal();

        }

        if (AppUtil.isConnectedToInternet(mContext)){
            requestToGetUserWallet();
        } else {
            L.showToast(mContext, getString(R.string.str_no_internet_connection_found));
        }

    }

    /**
     * The order request is left to finish, so a placed order still clears the cart and starts the
     * prescription upload; only the spinner is closed with the screen.
     */
    @Override
    protected void onDestroy() {
        progressDialog.dismiss();
        super.onDestroy();
    }

    /**
     * Fetches the wallet balance. On success it shows the balance, deducts it from totalCartAmount
     * and makes the result the payable amount. Any other outcome shows 0.0 and leaves the totals
     * untouched.
     */
    private void requestToGetUserWallet() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }

        RequestBody medicalId = RequestBody.create(MediaType.parse("text/plain"), Constants.MEDICAL_ID);
        RequestBody userId = RequestBody.create(MediaType.parse("text/plain"), SP.getPreferences(mContext, "USER_ID"));

        Call<ResponseBody> bodyCall = RetrofitBuilder.getInstance().getRetrofit().userWalletAmount(medicalId, userId);

        bodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                progressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(GH.RetrofitBufferReaderResponse(response));

                    if (jsonObject.has("status")) {

                        if (jsonObject.getString("status").equalsIgnoreCase("success")) {

                            totalWalletAmount = jsonObject.getString("wallet");
                            txtWalletAmount.setText("\u20B9 " + Double.parseDouble(totalWalletAmount));

                            // Clamped at zero, so a wallet larger than the cart gives "0.0". For
                            // example, a cart of 300 with a wallet of 500 gives "0.0".
                            totalCartAmount = Math.max(0, Double.parseDouble(totalCartAmount) - Double.parseDouble(totalWalletAmount)) + "";
                            totalPayableAmount = totalCartAmount;
                            txtPayableAmount.setText("\u20B9 " + totalCartAmount);
                            
                        } else {
                            txtWalletAmount.setText("\u20B9" + "0.0");
                        }

                    } else {
                        txtWalletAmount.setText("\u20B9" + "0.0");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    txtWalletAmount.setText("\u20B9" + "0.0");
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                progressDialog.dismiss();
                txtWalletAmount.setText("\u20B9" + "0.0");
            }
        });


    }

    /**
     * Installs the layout's toolbar as the action bar titled "Place Order" and makes its
     * navigation icon act like the back button.
     */
    private void toolBarImplementation() {
        //Declare the Toolbar object
        Toolbar mToolbar = (Toolbar) findViewById(R.id.mToolBar);
        // Setting support ActionBar
        setSupportActionBar(mToolbar);
        // Enabling Back navigation on Action Bar icon
        getSupportActionBar().setTitle("Place Order");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }


}
