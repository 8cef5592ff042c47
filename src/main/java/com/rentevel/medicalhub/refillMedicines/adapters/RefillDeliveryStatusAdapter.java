/*
 * Shows one row per date-wise refill status entry. Each row holds only that entry's end order
 * refill date. The list is used as given, so its order is the display order. Later changes to it
 * appear only after the owner notifies the adapter.
 */
package com.rentevel.medicalhub.refillMedicines.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rentevel.medicalhub.R;
import com.rentevel.medicalhub.refillMedicines.models.refillDelivered.RefillDateWiseStatu;

import java.util.List;

public class RefillDeliveryStatusAdapter extends RecyclerView.Adapter<RefillDeliveryStatusAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * This is the caller's list by reference; getItemCount reads its current size on each call.
     */
    private List<RefillDateWiseStatu> mRefillDateWiseStatuList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView txtDeliverydate;

        public MyViewHolder(View itemView) {
            super(itemView);
            txtDeliverydate = (TextView) itemView.findViewById(R.id.txtDeliverydate);


        }
    }

    public RefillDeliveryStatusAdapter(Context context, List<RefillDateWiseStatu> refillDateWiseStatus) {
        this.mContext = context;
        this.mRefillDateWiseStatuList = refillDateWiseStatus;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.view_refill_delivery_status, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        RefillDateWiseStatu refillDateWiseStatu = mRefillDateWiseStatuList.get(position);
        // The date string is shown exactly as the model returns it, with no parsing or formatting;
        // a null date leaves the row blank.
        holder.txtDeliverydate.setText(refillDateWiseStatu.getEndOrderRefillDate());
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows, and a null list throws here.
        return mRefillDateWiseStatuList.size();
    }
}
