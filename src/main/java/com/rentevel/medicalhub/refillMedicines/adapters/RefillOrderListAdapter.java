/*
 * Lists refill orders with the order number, patient, start date, relationship, refill cycle and a
 * colored status, and opens the order details screen when a row is tapped. Each row is inflated
 * once in onCreateViewHolder and refilled from the caller's list in onBindViewHolder. The only
 * value passed on is the order id.
 */
package com.rentevel.medicalhub.refillMedicines.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentevel.medicalhub.R;
import com.rentevel.medicalhub.refillMedicines.RefillOrderDetailsActivity;
import com.rentevel.medicalhub.refillMedicines.models.refillOrder.RefillOrdersList;

import java.util.List;

public class RefillOrderListAdapter extends RecyclerView.Adapter<RefillOrderListAdapter.MyViewHolder> {
    private Context mContext;
    private List<RefillOrdersList> mRefillOrdersLists;

    public RefillOrderListAdapter(Context mContext, List<RefillOrdersList> mRefillOrdersLists) {
        this.mContext = mContext;
        this.mRefillOrdersLists = mRefillOrdersLists;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_refill_order_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Declared final so the click listener below can read it.
        final RefillOrdersList refillOrdersList = mRefillOrdersLists.get(position);
        holder.txtOrderNo.setText(refillOrdersList.getRefillNo());
        holder.txtPatientName.setText(refillOrdersList.getPatientName());
        holder.txtStartDate.setText(refillOrdersList.getRefillStartDate());
        holder.txtRelation.setText(refillOrdersList.getPatientRelationship());
        // A cycle of "30" is shown as "Every 30 days"; the value is inserted as is.
        holder.txtRefill.setText("Every " + refillOrdersList.getRefillCycle() + " days");

        // The check ignores case, so "Enable" or "ENABLE" counts as in progress. Any other value,
        // such as "enabled" or "disable", shows Disabled, and a null status throws.
        if (refillOrdersList.getRefillOrderStatus().equalsIgnoreCase("enable")) {
            holder.txtStatus.setText("In Progress...");
            // Both branches set the text and the color, so a recycled row never keeps the previous
            // order's status.
            holder.txtStatus.setTextColor(ContextCompat.getColor(mContext, R.color.green));
        } else {
            holder.txtStatus.setText("Disabled");
            holder.txtStatus.setTextColor(ContextCompat.getColor(mContext, R.color.red));
        }

        // The listener is replaced on each bind, so it always opens the order currently shown in
        // this row.
        holder.llOrderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(mContext, RefillOrderDetailsActivity.class)
                        .putExtra("refill_order_id", refillOrdersList.getRefillOrderId()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mRefillOrdersLists.size();
    }

    /**
     * Views are looked up once per holder, so binding makes no findViewById calls.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView txtOrderNo, txtPatientName, txtStartDate, txtRelation, txtRefill, txtStatus;
        private LinearLayout llOrderView;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            txtOrderNo = itemView.findViewById(R.id.txtOrderNo);
            txtPatientName = itemView.findViewById(R.id.txtPatientName);
            txtStartDate = itemView.findViewById(R.id.txtStartDate);
            txtRelation = itemView.findViewById(R.id.txtRelation);
            txtRefill = itemView.findViewById(R.id.txtRefill);
            txtStatus = itemView.findViewById(R.id.txtStatus);
            llOrderView = itemView.findViewById(R.id.llOrderView);
        }
    }
}
