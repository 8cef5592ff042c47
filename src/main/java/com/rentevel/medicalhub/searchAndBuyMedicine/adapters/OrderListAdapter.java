/*
 * Shows a list of orders in a RecyclerView, one view_order_list row for each OrdersList entry.
 * onCreateViewHolder inflates a row, and MyViewHolder binds its views through ButterKnife.
 * onBindViewHolder fills those views from the entry at the given position, mapping order and
 * prescription status strings to labels, colors and icons. Tapping a row opens
 * OrderDetailsActivity for a result, so the context passed in must be an AppCompatActivity.
 */
package com.rentevel.medicalhub.searchAndBuyMedicine.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rentevel.medicalhub.R;
import com.rentevel.medicalhub.searchAndBuyMedicine.OrderDetailsActivity;
import com.rentevel.medicalhub.searchAndBuyMedicine.models.orderList.OrdersList;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.MyViewHolder> {
    private Context mContext;
    private List<OrdersList> mOrdersLists;


    /**
     * Keeps the given list reference itself; getItemCount and onBindViewHolder read it directly on
     * every call.
     */
    public OrderListAdapter(Context context, List<OrdersList> ordersLists) {
        mContext = context;
        mOrdersLists = ordersLists;

    }

    @Override
    public OrderListAdapter.MyViewHolder onCreateViewHolder(final ViewGroup viewgroup, int i) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself; the parent
        // is still passed so the layout's params are resolved against it.
        View v = LayoutInflater.from(mContext).inflate(R.layout.view_order_list, viewgroup, false);
        OrderListAdapter.MyViewHolder holder = new OrderListAdapter.MyViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(final OrderListAdapter.MyViewHolder holder, int position) {
        final OrdersList orderList = mOrdersLists.get(position);
        holder.txtOrderNo.setText("Order No: " + orderList.getOrderNo());
        holder.txtOrderTotal.setText("₹ " + orderList.getPayTotal());

        // Parses getOrderDate as yyyy-MM-dd and shows it again as a two-digit day, a comma, the
        // full month name in the default locale and the year, with getOrderTime on a second line.
        // If parsing fails, the stack trace is printed and this row's date text is not set.
        try {
            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date newDate;
            newDate = inputFormat.parse(orderList.getOrderDate());
            SimpleDateFormat outputFormat = new SimpleDateFormat("dd,MMMM yyyy");
            holder.txtDateAndTime.setText(outputFormat.format(newDate) + "\n" + orderList.getOrderTime());

        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Green is set first because holders are reused and the fallback branch below turns the
        // text red; without this reset, a recycled row could stay red.
        holder.txtOrderStatus.setTextColor(mContext.getResources().getColor(R.color.green));
        // Status is matched without regard to case: Pending, Verified, Confirmed, Shipped and
        // Delivered each get a fixed label and icon. getOrderStatus must not be null, since
        // equalsIgnoreCase is called on it.
        if (orderList.getOrderStatus().equalsIgnoreCase("Pending")) {
            holder.txtOrderStatus.setText("Order Placed");
            holder.imgOrderStatus.setImageResource(R.drawable.icon_pending);
        } else if (orderList.getOrderStatus().equalsIgnoreCase("Verified")) {
            holder.txtOrderStatus.setText("Order Verified");
            holder.imgOrderStatus.setImageResource(R.drawable.icon_done_accent);
        } else if (orderList.getOrderStatus().equalsIgnoreCase("Confirmed")) {
            holder.txtOrderStatus.setText("Order Approved");
            holder.imgOrderStatus.setImageResource(R.drawable.icon_done_accent);
        } else if (orderList.getOrderStatus().equalsIgnoreCase("Shipped")) {
            holder.txtOrderStatus.setText("Order Dispatched");
            holder.imgOrderStatus.setImageResource(R.drawable.icon_shipment);
        } else if (orderList.getOrderStatus().equalsIgnoreCase("Delivered")) {
            holder.txtOrderStatus.setText("Order Delivered");
            holder.imgOrderStatus.setImageResource(R.drawable.icon_home_delivery);
        } else {
            // Any other status, Cancelled and Rejected included, is shown as received, in red with
            // the close icon.
            holder.txtOrderStatus.setTextColor(mContext.getResources().getColor(R.color.red));
            holder.txtOrderStatus.setText(orderList.getOrderStatus());
            holder.imgOrderStatus.setImageResource(R.drawable.icon_close_red);
        }
        // The prescription section is hidden only for Cancelled and Rejected orders; every other
        // status, known or not, shows it.
        if (!orderList.getOrderStatus().equalsIgnoreCase("Cancelled") && !orderList.getOrderStatus().equalsIgnoreCase("Rejected")) {
            holder.llPrescriptionView.setVisibility(View.VISIBLE);
        } else {
            holder.llPrescriptionView.setVisibility(View.GONE);
        }
        //Prescription status
        if (orderList.getPrescriptionRequired().equalsIgnoreCase("yes")) {
            // Color and visibility are reset here because the Invalid case and the not-required
            // branch change both on rows that get reused.
            holder.txtPrescriptionVerified.setTextColor(mContext.getResources().getColor(R.color.green));
            holder.txtPrescriptionVerified.setVisibility(View.VISIBLE);
            holder.imgPrescriptionVerified.setVisibility(View.VISIBLE);
            holder.txtPrescriptionStatus.setText("Prescription is required");
            // A prescription status other than Pending, Valid or Invalid sets no text or icon
            // here, so these views keep whatever they already held.
            if (orderList.getPrescriptionStatus().equalsIgnoreCase("Pending")) {
                holder.txtPrescriptionVerified.setText("Verification in progress");
                holder.imgPrescriptionVerified.setImageResource(R.drawable.icon_pending);
            } else if (orderList.getPrescriptionStatus().equalsIgnoreCase("Valid")) {
                holder.txtPrescriptionVerified.setText("Prescription verified");
                holder.imgPrescriptionVerified.setImageResource(R.drawable.icon_done_accent);
            } else if (orderList.getPrescriptionStatus().equalsIgnoreCase("Invalid")) {
                holder.txtPrescriptionVerified.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                holder.txtPrescriptionVerified.setText("Order stuck. invalid prescription found.");
                holder.imgPrescriptionVerified.setImageResource(R.drawable.icon_close_red);
            }
        } else {
            holder.txtPrescriptionVerified.setTextColor(ContextCompat.getColor(mContext, R.color.colorGrayMedium));
            holder.txtPrescriptionStatus.setText("Prescription is not required");
            holder.txtPrescriptionVerified.setVisibility(View.GONE);
            holder.imgPrescriptionVerified.setVisibility(View.GONE);
        }
        // The listener captures this row's orderList, so a tap sends that order's id, number,
        // prescription fields and total. The cast fails at tap time if mContext is not an
        // AppCompatActivity. The result returns to that activity's onActivityResult under request
        // code 178.
        holder.llOrderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AppCompatActivity) mContext).startActivityForResult(new Intent(mContext, OrderDetailsActivity.class)
                        .putExtra("order_id", orderList.getOrderId())
                        .putExtra("order_no", orderList.getOrderNo())
                        .putExtra("prescription_required", orderList.getPrescriptionRequired())
                        .putExtra("prescription_status", orderList.getPrescriptionStatus())
                        .putExtra("order_total", orderList.getPayTotal()), 178);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mOrdersLists.size();
    }


    /**
     * ViewHolder object
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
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
        @Bind(R.id.txtDateAndTime)
        TextView txtDateAndTime;
        @Bind(R.id.imgOrderStatus)
        ImageView imgOrderStatus;
        @Bind(R.id.imgPrescriptionVerified)
        ImageView imgPrescriptionVerified;
        @Bind(R.id.llPrescriptionStatus)
        LinearLayout llPrescriptionStatus;
        @Bind(R.id.llOrderView)
        LinearLayout llOrderView;
        @Bind(R.id.llPrescriptionView)
        LinearLayout llPrescriptionView;


        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
