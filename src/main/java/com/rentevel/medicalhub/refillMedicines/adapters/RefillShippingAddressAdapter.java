/*
 * Reuses the parent adapter's rows and binding, then replaces one click listener per row with the
 * refill hand-off. The chosen address reaches AddRefillMedicineActivity only through Hawk, so it
 * is written before any activity starts.
 */
package com.rentevel.medicalhub.refillMedicines.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.orhanobut.hawk.Hawk;
import com.rentevel.medicalhub.Dashboard;
import com.rentevel.medicalhub.R;
import com.rentevel.medicalhub.generalHelper.Constants;
import com.rentevel.medicalhub.refillMedicines.AddRefillMedicineActivity;
import com.rentevel.medicalhub.refillMedicines.RefillOrderListActivity;
import com.rentevel.medicalhub.searchAndBuyMedicine.adapters.ShippingAddressListAdapter;
import com.rentevel.medicalhub.searchAndBuyMedicine.models.userAddress.UserAddressList;

import java.util.List;

/**
 * The saved addresses for a refill order, in the rows of ShippingAddressListAdapter. A tap stores
 * the address under ARG_OFFLINE_USER_REFILL_ADDRESS and rebuilds the refill stack the way the refill
 * detail screens do, since AddRefillMedicineActivity reads the address only in onCreate.
 */
public class RefillShippingAddressAdapter extends ShippingAddressListAdapter {
    private Context mContext;
    private List<UserAddressList> mUserAddressLists;

    /**
     * Keeps its own references to the context and list because the click handler below needs them.
     */
    public RefillShippingAddressAdapter(Context context, List<UserAddressList> userAddressLists) {
        super(context, userAddressLists, "only_address_list", "");
        mContext = context;
        mUserAddressLists = userAddressLists;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The parent binds the row first. The listener set afterwards replaces any listener the
        // parent put on llContinueWithAddress.
        super.onBindViewHolder(holder, position);
        holder.itemView.findViewById(R.id.llContinueWithAddress).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Written before the starts so the new AddRefillMedicineActivity finds it when it
                // reads storage in onCreate.
                Hawk.put(Constants.ARG_OFFLINE_USER_REFILL_ADDRESS, mUserAddressLists.get(position));
                Intent intent = new Intent(mContext, Dashboard.class);
                // NEW_TASK with CLEAR_TASK empties the task and makes Dashboard its root. The next
                // two starts stack the order list and then the add screen on top, so back goes
                // from add screen to order list to dashboard. The context must be an Activity, or
                // the cast on finish fails.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                mContext.startActivity(intent);
                mContext.startActivity(new Intent(mContext, RefillOrderListActivity.class));
                mContext.startActivity(new Intent(mContext, AddRefillMedicineActivity.class));
                ((Activity) mContext).finish();
            }
        });
    }
}
