/*
 * Shows an order-confirmation screen that builds on three sources: cart items kept in Hawk under
 * ARG_OFFLINE_USER_CART, attached prescription images kept under ARG_ATTACH_PRESCRIPTION_IMAGE,
 * and the delivery address passed as extras of the launching Intent. onCreate binds the views,
 * sets up the toolbar and layout managers, then fills the lists and address fields. The cart
 * adapter calls back through mCartListener, so the total and the CART_TOTAL preference follow
 * edits. mCartList is shared state that several methods reload from Hawk before they use it.
 * Placing an order needs a non-empty stored cart and a network connection, and then opens
 * PaymentActivity with the address id.
 */
package com.rentevel.medicalhub.searchAndBuyMedicine;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rentevel.medicalhub.R;
import com.rentevel.medicalhub.generalHelper.AppUtil;
import com.rentevel.medicalhub.generalHelper.L;
import com.rentevel.medicalhub.generalHelper.SP;
import com.rentevel.medicalhub.searchAndBuyMedicine.adapters.AttachPrescriptionAdapter;
import com.rentevel.medicalhub.searchAndBuyMedicine.adapters.MedicineCartListAdapter;
import com.rentevel.medicalhub.searchAndBuyMedicine.interfaces.CartListener;
import com.rentevel.medicalhub.searchAndBuyMedicine.models.attachPrescription.AttachPrescriptionInfo;
import com.rentevel.medicalhub.searchAndBuyMedicine.models.medicineCart.MedicineCart;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

public class CheckoutCartActivity extends AppCompatActivity {


    @Bind(R.id.txtProductTotal)
    TextView txtProductTotal;
    @Bind(R.id.rvMedicineCart)
    RecyclerView rvMedicineCart;
    @Bind(R.id.rvPrescriptionList)
    RecyclerView rvPrescriptionList;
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

    /**
     * Reloaded from Hawk in onCreate, the listener, the order handler and setCartViewTotal; the
     * item decoration reads its size to find the last row.
     */
    private List<MedicineCart> mCartList;
    private Context mContext;
    private ArrayList<AttachPrescriptionInfo> mPrescriptionInfoArrayList;

    /**
     * On every cart change the total text is rebuilt first, then the stored cart's size is saved
     * as a string in CART_TOTAL, for example 3 items give "3". If the Hawk key is missing, the
     * preference is left unchanged.
     */
    private CartListener mCartListener = new CartListener() {
        @Override
        public void onCartItemChanged() {
            txtProductTotal.setText("Total\n₹ " + setCartViewTotal());
            if (Hawk.contains("ARG_OFFLINE_USER_CART")) {
                mCartList = Hawk.get("ARG_OFFLINE_USER_CART");

                if (mCartList.size() > 0) {
                    SP.savePreferences(mContext, "CART_TOTAL", "" + mCartList.size());
                } else {
                    SP.savePreferences(mContext, "CART_TOTAL", "0");
                }
            }


        }
    };

    /**
     * The cart is read fresh from Hawk, so edits made through the adapter count. If the key is
     * missing, nothing happens and no message is shown. The addressId extra is forwarded to
     * PaymentActivity unchanged.
     */
    @OnClick(R.id.llPlaceOrder)
    void onOrderPlaceClicked() {

        if (Hawk.contains("ARG_OFFLINE_USER_CART")) {
            mCartList = Hawk.get("ARG_OFFLINE_USER_CART");

            if (mCartList.size() > 0) {

                if (AppUtil.isConnectedToInternet(mContext)) {
                    startActivity(new Intent(mContext, PaymentActivity.class)
                            .putExtra("addressId", getIntent().getStringExtra("addressId")));
                } else {
                    L.showToast(mContext, getString(R.string.str_no_internet_connection_found));
                }


            } else {
                L.showToast(mContext, "Please add some medicine to place order.");
            }
        }


    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks the ids up in it;
        // the setup calls that follow use the bound fields.
        setContentView(R.layout.activity_checkout_cart);
        mContext = CheckoutCartActivity.this;
        ButterKnife.bind(this);

        toolbarImplementation();
        setLayoutManagerToRecyclerView();
        setHorizontalLayoutManagerToRecyclerView(rvPrescriptionList);


        if (Hawk.contains("ARG_OFFLINE_USER_CART")) {
            mCartList = Hawk.get("ARG_OFFLINE_USER_CART");
            // The adapter receives the same list instance and reports edits through mCartListener.
            rvMedicineCart.setAdapter(new MedicineCartListAdapter(mContext, mCartList, mCartListener));
            txtProductTotal.setText("Total\n₹ " + setCartViewTotal());
        }

        if (Hawk.contains("ARG_ATTACH_PRESCRIPTION_IMAGE")) {
            mPrescriptionInfoArrayList = Hawk.get("ARG_ATTACH_PRESCRIPTION_IMAGE");

            // The prescription list is attached only when at least one image is stored; otherwise
            // it stays empty.
            if (mPrescriptionInfoArrayList.size() > 0) {
                setPrescriptionToRecyclerView();
            }
        }


        if (getIntent() != null) {
            txtUserName.setText(getIntent().getStringExtra("userName"));
            txtUserMobile.setText(getIntent().getStringExtra("userMobile"));
            txtStreetLandmark.setText(getIntent().getStringExtra("streetLandmark"));
            txtCityState.setText(getIntent().getStringExtra("cityState"));
            txtPincode.setText(getIntent().getStringExtra("pinCode"));

            // The addressType extra is compared ignoring case, so "Home" and "HOME" both match;
            // any other value, such as "office", shows the OTHER icon and label.
            if (getIntent().getStringExtra("addressType").equalsIgnoreCase("home")) {
                imgAddress.setImageResource(R.drawable.icon_home_address);
                txtAddressType.setText("HOME");
            } else if (getIntent().getStringExtra("addressType").equalsIgnoreCase("work")) {
                imgAddress.setImageResource(R.drawable.icon_work_address);
                txtAddressType.setText("WORK");
            } else {
                imgAddress.setImageResource(R.drawable.icon_other_address);
                txtAddressType.setText("OTHER");
            }
        }


    }

    /**
     * The adapter is set only when read access to external storage is already granted. Otherwise
     * the permission is requested with request code 1 and the list is set once it is granted.
     */
    private void setPrescriptionToRecyclerView() {
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    1);
        } else {
            rvPrescriptionList.setAdapter(new AttachPrescriptionAdapter(mContext, mPrescriptionInfoArrayList, "1993"));

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a result for request code 1 whose first entry is granted fills the list; a denial
        // leaves it empty with no message.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            setPrescriptionToRecyclerView();
        }
    }

    /**
     * Sums discount price times quantity, both parsed from strings, and returns the absolute value
     * as text. For example 45.5 × 2 plus 30 × 1 gives "121.0". A null or empty cart gives "0.0",
     * and a non-numeric price or quantity makes parseDouble throw NumberFormatException. mCartList
     * is replaced only when the Hawk key exists; otherwise the current list is used.
     */
    private String setCartViewTotal() {
        double grandTotal = 0.0;

        if (Hawk.contains("ARG_OFFLINE_USER_CART")) {
            mCartList = Hawk.get("ARG_OFFLINE_USER_CART");
        }

        if (mCartList != null && mCartList.size() > 0) {


            for (int i = 0, size = mCartList.size(); i < size; i++) {
                MedicineCart medicineCart = mCartList.get(i);
                double productTotal =
                        Double.parseDouble(medicineCart.getMedicineDiscountPrice())
                                * Double.parseDouble(medicineCart.getQty());
                grandTotal += productTotal;
            }

            return "" + Math.abs(grandTotal);

        }
        return "0.0";
    }


    private void setLayoutManagerToRecyclerView() {
        // Cart rows are stacked vertically, and the decoration below adds pixel offsets around
        // each row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvMedicineCart.setLayoutManager(layoutManager);

        // Add padding between list items.
        rvMedicineCart.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int topBottomSpacing = 12;
                int leftRightSpacing = 18;
                int topSpacing = 18;

                // Every row gets 18 on the left and right and 12 above and below. For three rows,
                // row 0 gets top 18 and bottom 12, and row 2 gets top 12 and bottom 18; a single
                // row gets 18 on both.
                outRect.left = leftRightSpacing;
                outRect.right = leftRightSpacing;
                outRect.top = topBottomSpacing;
                outRect.bottom = topBottomSpacing;

                // Add top spacing to the first item
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = topSpacing;
                }

                // Add bottom spacing to the last item
                if (mCartList != null) {
                    int arraySize = mCartList.size();
                    // The last row is found from mCartList's size, so the list has to match what
                    // the adapter shows for the extra bottom spacing to land on the right row.
                    if (parent.getChildAdapterPosition(view) == arraySize - 1) {
                        outRect.bottom = topSpacing;
                    }
                }

            }
        });


    }

    private void setHorizontalLayoutManagerToRecyclerView(RecyclerView recyclerView) {
        // Lays the given list out as a grid of four columns; the prescription list passed in
        // onCreate is the only caller.
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(mLayoutManager);
    }

    private void toolbarImplementation() {
        // setSupportActionBar has to run before getSupportActionBar, or the title and up-button
        // calls below would have no action bar to act on.
        Toolbar mToolbar = (Toolbar) findViewById(R.id.mToolBar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("Confirm Order");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The toolbar's up arrow behaves like the system back button.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

}
