/*
 * Binds a list of saved user addresses into rows of view_address_list, each showing name, mobile,
 * street and landmark, city and state, pincode, and an icon and label for the address type.
 * Tapping a row's continue area opens a checkout screen and passes the address fields as Intent
 * extras. The two string flags given to the constructor pick the screen: prescription checkout
 * when the upload-prescription flag is non-empty, cart checkout when it is empty and the
 * only-address-list flag is also empty. When neither holds, taps do nothing and the list is
 * display-only.
 */
package com.rentevel.medicalhub.searchAndBuyMedicine.adapters;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentevel.medicalhub.R;
import com.rentevel.medicalhub.generalHelper.SpinnerDialog;
import com.rentevel.medicalhub.prescriptionOrder.CheckoutPrescriptionActivity;
import com.rentevel.medicalhub.searchAndBuyMedicine.CheckoutCartActivity;
import com.rentevel.medicalhub.searchAndBuyMedicine.models.userAddress.UserAddressList;

import java.util.List;

public class ShippingAddressListAdapter extends RecyclerView.Adapter<ShippingAddressListAdapter.MyViewHolder> {
    private Context mContext;
    private List<UserAddressList> mUserAddressLists;
    private Dialog progressDialog;
    /**
     * An empty string means the flag is off. Both must be non-null, because the click handler
     * calls equals on them and a null would throw NullPointerException when a row is tapped.
     */
    private String mOnlyAddressList,mFromUploadPrescription;

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show up
     * in getItemCount and binding once the adapter is notified.
     */
    public ShippingAddressListAdapter(Context context, List<UserAddressList> userAddressLists, String onlyAddressList,String fromUploadPrescription) {
        mContext = context;
        mUserAddressLists = userAddressLists;
        progressDialog = new SpinnerDialog(mContext);
        mOnlyAddressList = onlyAddressList;
        mFromUploadPrescription = fromUploadPrescription;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself; passing parent
        // still lets the row's layout params resolve against it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_address_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Declared final so the click listener below can capture this row's address.
        final UserAddressList userAddressList = mUserAddressLists.get(position);

        holder.txtUserName.setText(userAddressList.getName());
        holder.txtUserMobile.setText(userAddressList.getMobile());
        // Joins the two parts with ", ", so "MG Road" and "Near Park" become "MG Road, Near Park".
        // A null part appears as the text "null".
        holder.txtStreetLandmark.setText(userAddressList.getStreet()+", "+userAddressList.getLandmark());
        holder.txtCityState.setText(userAddressList.getCity()+", "+userAddressList.getState());
        holder.txtPincode.setText(userAddressList.getPincode());
        // The match ignores case, so "Home" and "home" both show the home icon and "HOME". Any
        // other value, including an empty one, falls through to OTHER. A null type throws here.
        if(userAddressList.getAddressType().equalsIgnoreCase("home")) {
            holder.imgAddress.setImageResource(R.drawable.icon_home_address);
            holder.txtAddressType.setText("HOME");
        }else if(userAddressList.getAddressType().equalsIgnoreCase("work")){
            holder.imgAddress.setImageResource(R.drawable.icon_work_address);
            holder.txtAddressType.setText("WORK");
        }else{
            holder.imgAddress.setImageResource(R.drawable.icon_other_address);
            holder.txtAddressType.setText("OTHER");
        }

        // A new listener is set on every bind, replacing the one a recycled holder had, so a tap
        // always uses the address currently shown.
        holder.llContinueWithAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The prescription flag is tested first, so it wins even when the
                // only-address-list flag is empty. Both branches send the same extra keys and
                // build streetLandmark and cityState in the same format as the row text.
                if(!mFromUploadPrescription.equals(""))
                    mContext.startActivity(new Intent(mContext, CheckoutPrescriptionActivity.class)
                            .putExtra("addressId",userAddressList.getUserAddressId())
                            .putExtra("addressType",userAddressList.getAddressType())
                            .putExtra("userName",userAddressList.getName())
                            .putExtra("userMobile",userAddressList.getMobile())
                            .putExtra("streetLandmark",userAddressList.getStreet()+", "+userAddressList.getLandmark())
                            .putExtra("cityState",userAddressList.getCity()+", "+userAddressList.getState())
                            .putExtra("pinCode",userAddressList.getPincode())
                    );
                else if(mOnlyAddressList.equals(""))
                    mContext.startActivity(new Intent(mContext, CheckoutCartActivity.class)
                            .putExtra("addressId",userAddressList.getUserAddressId())
                            .putExtra("addressType",userAddressList.getAddressType())
                            .putExtra("userName",userAddressList.getName())
                            .putExtra("userMobile",userAddressList.getMobile())
                            .putExtra("streetLandmark",userAddressList.getStreet()+", "+userAddressList.getLandmark())
                            .putExtra("cityState",userAddressList.getCity()+", "+userAddressList.getState())
                            .putExtra("pinCode",userAddressList.getPincode())
                    );
            }
        });
    }

    @Override
    public int getItemCount() {
        return mUserAddressLists.size();
    }

    /**
     * Looks up the row's child views once when the row is inflated, so binding only sets values.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private ImageView imgAddress;
        private TextView txtUserName, txtUserMobile, txtStreetLandmark, txtCityState, txtPincode, txtAddressType;
        private LinearLayout llContinueWithAddress;

        public MyViewHolder(View itemView) {
            super(itemView);
            imgAddress = (ImageView) itemView.findViewById(R.id.imgAddress);
            txtUserName = (TextView) itemView.findViewById(R.id.txtUserName);
            txtUserMobile = (TextView) itemView.findViewById(R.id.txtUserMobile);
            txtStreetLandmark = (TextView) itemView.findViewById(R.id.txtStreetLandmark);
            txtCityState = (TextView) itemView.findViewById(R.id.txtCityState);
            txtPincode = (TextView) itemView.findViewById(R.id.txtPincode);
            txtAddressType = (TextView) itemView.findViewById(R.id.txtAddressType);
            llContinueWithAddress = (LinearLayout) itemView.findViewById(R.id.llContinueWithAddress);
        }
    }
}
