/*
 * Shows the user's cart of medicines and other products, keeping a local copy in Hawk under
 * ARG_OFFLINE_USER_CART and refreshing it from the server. onCreate and onResume first render
 * whatever is stored; when online, requestToGetUserCart replaces the stored list with the server's
 * medicine and product entries and redraws the list, the total and the empty or error panel.
 * mCartList is a shared working copy that most methods reload from Hawk before use, and the item
 * count is mirrored into preferences as CART_TOTAL. Checkout opens a prescription screen or an
 * address list, depending on whether any item needs a prescription.
 */
package com.rentevel.medicalhub.searchAndBuyMedicine;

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

import com.rentevel.medicalhub.Dashboard;
import com.rentevel.medicalhub.R;
import com.rentevel.medicalhub.generalHelper.AppUtil;
import com.rentevel.medicalhub.generalHelper.Constants;
import com.rentevel.medicalhub.generalHelper.L;
import com.rentevel.medicalhub.generalHelper.SP;
import com.rentevel.medicalhub.generalHelper.SpinnerDialog;
import com.rentevel.medicalhub.retrofit.RetrofitBuilder;
import com.rentevel.medicalhub.searchAndBuyMedicine.adapters.MedicineCartListAdapter;
import com.rentevel.medicalhub.searchAndBuyMedicine.interfaces.CartListener;
import com.rentevel.medicalhub.searchAndBuyMedicine.models.medicineCart.MedicineCart;
import com.rentevel.medicalhub.searchAndBuyMedicine.models.medicineCart.ProductCart;
import com.rentevel.medicalhub.searchAndBuyMedicine.models.medicineCart.ProductCartInfo;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

public class MedicineCartActivity extends AppCompatActivity {

    /**
     * Bound fields are package-visible because the binder assigns them directly; they stay null
     * until ButterKnife.bind runs in onCreate.
     */
    @Bind(R.id.rvMedicineCart)
    RecyclerView rvMedicineCart;
    @Bind(R.id.txtProductTotal)
    TextView txtProductTotal;

    /**
     * llTop holds the cart content and llError the error or empty-cart panel; each branch that
     * changes them hides one and shows the other.
     */
    @Bind(R.id.llError)
    LinearLayout llError;
    @Bind(R.id.llTop)
    LinearLayout llTop;
    @Bind(R.id.txtError)
    TextView txtError;
    @Bind(R.id.imgError)
    ImageView imgError;
    @Bind(R.id.btnError)
    Button btnError;

    private Context mContext;
    /**
     * Working copy of the cart, reassigned from Hawk by most methods and replaced by the server
     * list; null if nothing is stored and no response has arrived yet.
     */
    private List<MedicineCart> mCartList;
    private Dialog progressDialog;
    /**
     * Kept so onDestroy can cancel a request still in flight.
     */
    private Call<ProductCartInfo> bodyCall;

    @OnClick(R.id.btnError)
    void onButtonError() {
        // The button's label picks the action: "retry" is set by the offline and error panels,
        // "ADD MEDICINE" by the empty-cart panel, and the comparison ignores case.
        if (btnError.getText().toString().equalsIgnoreCase("retry")) {
            if (AppUtil.isConnectedToInternet(mContext)) {
                llError.setVisibility(View.GONE);
                llTop.setVisibility(View.VISIBLE);

                requestToGetUserCart();
            } else {
                llTop.setVisibility(View.GONE);
                imgError.setImageResource(R.drawable.icon_error);
                txtError.setText(getString(R.string.str_no_internet_connection_found));
                llError.setVisibility(View.VISIBLE);
                btnError.setText("retry");
            }
        } else {
            // Dashboard is started with NEW_TASK and CLEAR_TASK so the existing task is cleared,
            // and the search screen is started right after it.
            Intent intent = new Intent(mContext,Dashboard.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            startActivity(new Intent(mContext, SearchAndBuyMedicineActivity.class));
        }
    }

    @OnClick(R.id.llCheckoutCart)
    void onCheckoutButtonClicked() {
        // Checkout needs a connection and a non-empty stored cart; the list is reloaded from Hawk
        // so the stored state decides, not an older copy.
        if (AppUtil.isConnectedToInternet(mContext)) {

            if (Hawk.contains("ARG_OFFLINE_USER_CART")) {
                mCartList = Hawk.get("ARG_OFFLINE_USER_CART");
                if(mCartList.size()>0){
                    // If any item needs a prescription, AttachPrescriptionActivity opens;
                    // otherwise ShippingAddressListActivity opens directly.
                    if (isPrescriptionRequired()) {
                        startActivity(new Intent(mContext, AttachPrescriptionActivity.class));
                    } else {
                        startActivity(new Intent(mContext, ShippingAddressListActivity.class));
                    }
                }else {
                    L.showToast(mContext, "Please add some medicine to checkout.");
                }

            } else {
                L.showToast(mContext, "Please add some medicine to checkout.");
            }

        } else {
            L.showToast(mContext, getString(R.string.str_no_internet_connection_found));
        }
    }

    /**
     * Returns true at the first item whose prescription flag equals "yes" ignoring case, and false
     * when no cart is stored or the list is empty. Example: flags "no" then "Yes" give true at the
     * second item.
     */
    private boolean isPrescriptionRequired() {
        boolean isPresCriptionRequired = false;

        if (Hawk.contains("ARG_OFFLINE_USER_CART")) {
            mCartList = Hawk.get("ARG_OFFLINE_USER_CART");
            int arrySize = mCartList.size();

            for (int i = 0; i < arrySize; i++) {
                if (mCartList.get(i).getPrescriptionNeed().equalsIgnoreCase("yes")) {
                    isPresCriptionRequired = true;
                    break;
                }
            }
        }

        return isPresCriptionRequired;
    }

    /**
     * Passed to every MedicineCartListAdapter built here. Each call recomputes the total, switches
     * between the list and the empty-cart panel, and writes the item count to CART_TOTAL. If the
     * key is missing, only the total line changes.
     */
    private CartListener mCartListener = new CartListener() {
        @Override
        public void onCartItemChanged() {
            txtProductTotal.setText("Total\n₹ " + setCartViewTotal());
            if (Hawk.contains("ARG_OFFLINE_USER_CART")) {
                mCartList = Hawk.get("ARG_OFFLINE_USER_CART");
                if (mCartList.size() > 0) {
                    llError.setVisibility(View.GONE);
                    llTop.setVisibility(View.VISIBLE);
                    SP.savePreferences(mContext, "CART_TOTAL", "" + mCartList.size());
                } else {
                    llTop.setVisibility(View.GONE);
                    imgError.setImageResource(R.drawable.icon_medicine_order);
                    txtError.setText("Cart is empty");
                    llError.setVisibility(View.VISIBLE);
                    btnError.setText("ADD MEDICINE");
                    SP.savePreferences(mContext, "CART_TOTAL", "0");
                }
            }

        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medicine_cart);

        mContext = this;

        // bind must follow setContentView, since the views are looked up in the inflated layout,
        // and must come before every call below that touches a bound field.
        ButterKnife.bind(this);
        // Created before any request, because requestToGetUserCart and onDestroy both use it
        // without a null check.
        progressDialog = new SpinnerDialog(mContext);

        toolbarImplementation();
        setLayoutManagerToRecyclerView();

        // The stored cart is shown at once, so the screen has content while the server request
        // runs or when offline.
        if (Hawk.contains("ARG_OFFLINE_USER_CART")) {
            mCartList = Hawk.get("ARG_OFFLINE_USER_CART");

            rvMedicineCart.setAdapter(new MedicineCartListAdapter(mContext, mCartList, mCartListener));
            txtProductTotal.setText("Total\n₹ " + setCartViewTotal());
        }

        // Online, the server copy replaces the stored one; offline, the error panel with a retry
        // button covers the cart.
        if (AppUtil.isConnectedToInternet(mContext)) {
            llError.setVisibility(View.GONE);
            llTop.setVisibility(View.VISIBLE);

            requestToGetUserCart();
        } else {
            llTop.setVisibility(View.GONE);
            imgError.setImageResource(R.drawable.icon_error);
            txtError.setText(getString(R.string.str_no_internet_connection_found));
            llError.setVisibility(View.VISIBLE);
            btnError.setText("retry");
        }
    }

    /**
     * Returns the cart total as text and changes no view. It reloads the list from Hawk when one
     * is stored, else uses the current mCartList, and sums discount price times quantity, both
     * parsed from strings. Example: items (50, 2) and (30.5, 1) give 100 + 30.5 = "130.5"; a null
     * or empty list gives "0.0". Math.abs makes a negative sum positive, and a non-numeric price
     * or quantity makes parseDouble throw.
     */
    private String setCartViewTotal() {
        if (Hawk.contains("ARG_OFFLINE_USER_CART")) {
            mCartList = Hawk.get("ARG_OFFLINE_USER_CART");
        }

        String cartTotal = "";
        if (mCartList != null && mCartList.size() > 0) {
            double productTotal;
            double grandTotal = 0.0;

            int arrySize = mCartList.size();

            for (int i = 0; i < arrySize; i++) {
                productTotal = Double.parseDouble(mCartList.get(i).getMedicineDiscountPrice())
                        * Double.parseDouble(mCartList.get(i).getQty());

                grandTotal = grandTotal + productTotal;
            }
            cartTotal = "" + Math.abs(grandTotal);
        } else {
            cartTotal = "0.0";
        }


        return cartTotal;
    }

    /**
     * Vertical list with pixel spacing: each item gets 18 left and right and 12 top and bottom,
     * and the first and last items get 18 on their outer edge. Example: with three items, position
     * 0 gets top 18, position 2 gets bottom 18, and position 1 keeps 12 on both; a single item
     * gets 18 on both.
     */
    private void setLayoutManagerToRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvMedicineCart.setLayoutManager(layoutManager);
        rvMedicineCart.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.left = 18;
                outRect.right = 18;
                outRect.top = 12;
                outRect.bottom = 12;

                // The first and last items get a larger outer margin
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = 18;
                }

                // The last-item check follows whatever list mCartList holds when layout runs; with
                // a null list only the first-item rule applies.
                if (mCartList != null) {
                    if (parent.getChildAdapterPosition(view) == mCartList.size() - 1)
                        outRect.bottom = 18;
                }
            }
        });

    }

    /**
     * Sends the medical ID and the stored USER_ID as text/plain request bodies; Retrofit runs the
     * callbacks below on the main thread, so they may update views directly.
     */
    private void requestToGetUserCart() {
        // The check avoids calling show on a dialog that is already visible.
        if (!progressDialog.isShowing())
            progressDialog.show();

        RequestBody medicalId = RequestBody.create(MediaType.parse("text/plain"), Constants.MEDICAL_ID);
        RequestBody userId = RequestBody.create(MediaType.parse("text/plain"), SP.getPreferences(mContext, "USER_ID"));

        bodyCall =
                RetrofitBuilder.getInstance().getRetrofit().getUserMedicineCart(medicalId, userId);
        bodyCall.enqueue(new retrofit2.Callback<ProductCartInfo>() {
            @Override
            public void onResponse(Call<ProductCartInfo> call, Response<ProductCartInfo> response) {
                progressDialog.dismiss();

                try {
                    // Starts empty, so a non-success status or missing entries lead to the
                    // empty-cart state instead of keeping old items.
                    mCartList = new ArrayList<>();

                    // A null body makes getStatus throw, which lands in the catch block and shows
                    // the error panel with retry.
                    ProductCartInfo productCartInfo = response.body();

                    if (productCartInfo.getStatus().equalsIgnoreCase("success")) {
                        MedicineCart medicineDetail;
                        // Medicine entries come first, then product entries; both are copied field
                        // by field into MedicineCart, so the adapter and the total handle one
                        // type.
                        if (productCartInfo.getMedicineCart() != null) {
                            int medicineCartSize = productCartInfo.getMedicineCart().size();


                            if (medicineCartSize > 0) {
                                for (int i = 0; i < medicineCartSize; i++) {
                                    medicineDetail = new MedicineCart();
                                    medicineDetail.setTmpCartId(productCartInfo.getMedicineCart().get(i).getTmpCartId());
                                    medicineDetail.setMedicineId(productCartInfo.getMedicineCart().get(i).getMedicineId());
                                    medicineDetail.setMedicineName(productCartInfo.getMedicineCart().get(i).getMedicineName());
                                    medicineDetail.setQty(productCartInfo.getMedicineCart().get(i).getQty());
                                    medicineDetail.setMedicineDiscountPrice(productCartInfo.getMedicineCart().get(i).getMedicineDiscountPrice());
                                    medicineDetail.setMedicinePhoto(productCartInfo.getMedicineCart().get(i).getMedicinePhoto());
                                    medicineDetail.setMedicineType(productCartInfo.getMedicineCart().get(i).getMedicineType());
                                    medicineDetail.setPrescriptionNeed(productCartInfo.getMedicineCart().get(i).getPrescriptionNeed());
                                    mCartList.add(medicineDetail);
                                }
                            }
                        }

                        if (productCartInfo.getProductCart() != null) {
                            int productCartSize = productCartInfo.getProductCart().size();

                            if (productCartSize > 0) {
                                for (int i = 0; i < productCartSize; i++) {
                                    medicineDetail = new MedicineCart();
                                    medicineDetail.setTmpCartId(productCartInfo.getProductCart().get(i).getTmpCartId());
                                    medicineDetail.setMedicineId(productCartInfo.getProductCart().get(i).getMedicineId());
                                    medicineDetail.setMedicineName(productCartInfo.getProductCart().get(i).getMedicineName());
                                    medicineDetail.setQty(productCartInfo.getProductCart().get(i).getQty());
                                    medicineDetail.setMedicineDiscountPrice(productCartInfo.getProductCart().get(i).getMedicineDiscountPrice());
                                    medicineDetail.setMedicinePhoto(productCartInfo.getProductCart().get(i).getMedicinePhoto());
                                    medicineDetail.setMedicineType(productCartInfo.getProductCart().get(i).getMedicineType());
                                    medicineDetail.setPrescriptionNeed(productCartInfo.getProductCart().get(i).getPrescriptionNeed());
                                    mCartList.add(medicineDetail);
                                }
                            }
                        }
                    }

                    // The server list overwrites the stored cart in both branches, even when it is
                    // empty, so items kept only locally are replaced.
                    if (mCartList.size() > 0) {
                        Hawk.put("ARG_OFFLINE_USER_CART", mCartList);
                        rvMedicineCart.setAdapter(new MedicineCartListAdapter(mContext, mCartList, mCartListener));
                        txtProductTotal.setText("Total\n₹ " + setCartViewTotal());
                        llError.setVisibility(View.GONE);
                        llTop.setVisibility(View.VISIBLE);

                        SP.savePreferences(mContext, "CART_TOTAL", "" + mCartList.size());
                    } else {
                        Hawk.put("ARG_OFFLINE_USER_CART", mCartList);
                        rvMedicineCart.setAdapter(new MedicineCartListAdapter(mContext, mCartList, mCartListener));
                        txtProductTotal.setText("Total\n₹ 0.0");
                        llTop.setVisibility(View.GONE);
                        imgError.setImageResource(R.drawable.icon_medicine_order);
                        txtError.setText("Cart is empty");
                        llError.setVisibility(View.VISIBLE);
                        btnError.setText("ADD MEDICINE");

                        SP.savePreferences(mContext, "CART_TOTAL", "0");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    llTop.setVisibility(View.GONE);
                    imgError.setImageResource(R.drawable.icon_error);
                    txtError.setText(getString(R.string.str_something_went_wrong_please_try_again));
                    llError.setVisibility(View.VISIBLE);
                    btnError.setText("retry");
                }

            }

            @Override
            public void onFailure(Call<ProductCartInfo> call, Throwable t) {
                // Only onDestroy cancels this call, so returning early leaves the views of a
                // finishing activity untouched.
                if (call.isCanceled()) {
                    return;
                }
                progressDialog.dismiss();
                llTop.setVisibility(View.GONE);
                imgError.setImageResource(R.drawable.icon_error);
                txtError.setText(getString(R.string.str_something_went_wrong_please_try_again));
                llError.setVisibility(View.VISIBLE);
                btnError.setText("retry");
            }
        });
    }

    /**
     * Makes the toolbar the action bar titled "Cart", and its navigation icon calls onBackPressed.
     */
    private void toolbarImplementation() {

        Toolbar mToolbar = (Toolbar) findViewById(R.id.mToolBar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("Cart");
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
     * Runs right after onCreate and each time the user returns here, rereading the stored cart so
     * changes made on other screens show; it does not contact the server.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (Hawk.contains("ARG_OFFLINE_USER_CART")) {
            mCartList = Hawk.get("ARG_OFFLINE_USER_CART");
            rvMedicineCart.setAdapter(new MedicineCartListAdapter(mContext, mCartList, mCartListener));
            txtProductTotal.setText("Total\n₹ " + setCartViewTotal());
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling makes Retrofit call onFailure with a cancelled call, which returns at once,
        // so the dialog is dismissed here instead.
        if (bodyCall != null) {
            bodyCall.cancel();
        }
        progressDialog.dismiss();
        super.onDestroy();
    }
}
