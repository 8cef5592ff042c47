package com.rentevel.medicalhub.refillMedicines.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentevel.medicalhub.Dashboard;
import com.rentevel.medicalhub.R;
import com.rentevel.medicalhub.generalHelper.Constants;
import com.rentevel.medicalhub.refillMedicines.AddRefillMedicineActivity;
import com.rentevel.medicalhub.refillMedicines.RefillOrderListActivity;
import com.rentevel.medicalhub.searchAndBuyMedicine.models.userAddress.UserAddressList;
import com.orhanobut.hawk.Hawk;

import java.util.List;

/**
 * Lists saved addresses for a refill order, with the rows of ShippingAddressListAdapter. Tapping
 * one stores it under ARG_OFFLINE_USER_REFILL_ADDRESS and rebuilds the refill stack the way the
 * refill detail screens do (Dashboard as a fresh root, then the order list, then a new add screen),
 * since AddRefillMedicineActivity reads the address only in onCreate.
 */
public class RefillShippingAddressAdapter extends RecyclerView.Adapter<RefillShippingAddressAdapter.MyViewHolder> {
    private Context mContext;
    private List<UserAddressList> mUserAddressLists;

    public RefillShippingAddressAdapter(Context context, List<UserAddressList> userAddressLists) {
        mContext = context;
        mUserAddressLists = userAddressLists;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_address_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final UserAddressList userAddressList = mUserAddressLists.get(position);

        holder.txtUserName.setText(userAddressList.getName());
        holder.txtUserMobile.setText(userAddressList.getMobile());
        holder.txtStreetLandmark.setText(userAddressList.getStreet() + ", " + userAddressList.getLandmark());
        holder.txtCityState.setText(userAddressList.getCity() + ", " + userAddressList.getState());
        holder.txtPincode.setText(userAddressList.getPincode());
        if (userAddressList.getAddressType().equalsIgnoreCase("home")) {
            holder.imgAddress.setImageResource(R.drawable.icon_home_address);
            holder.txtAddressType.setText("HOME");
        } else if (userAddressList.getAddressType().equalsIgnoreCase("work")) {
            holder.imgAddress.setImageResource(R.drawable.icon_work_address);
            holder.txtAddressType.setText("WORK");
        } else {
            holder.imgAddress.setImageResource(R.drawable.icon_other_address);
            holder.txtAddressType.setText("OTHER");
        }

        holder.llContinueWithAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Hawk.put(Constants.ARG_OFFLINE_USER_REFILL_ADDRESS, userAddressList);

                Intent intent = new Intent(mContext, Dashboard.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                mContext.startActivity(intent);
                mContext.startActivity(new Intent(mContext, RefillOrderListActivity.class));
                mContext.startActivity(new Intent(mContext, AddRefillMedicineActivity.class));
                if (mContext instanceof Activity) {
                    ((Activity) mContext).finish();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mUserAddressLists.size();
    }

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
