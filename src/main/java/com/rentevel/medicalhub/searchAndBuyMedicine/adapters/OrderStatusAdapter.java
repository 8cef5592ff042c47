/*
 * Renders one order's progress as a fixed five-row timeline in a RecyclerView: the row count is
 * always five, and every row reads the first entry of the supplied TrackOrder list, so the list's
 * length never changes how many rows appear. onCreateViewHolder inflates each row and MyViewHolder
 * caches its line, two text views and icon. onBindViewHolder then uses the order status and the
 * row index to decide whether the step is reached (green line, timestamp, icon) or still ahead
 * (lighter colours, no date). Any status other than the five recognised ones turns the whole
 * timeline into a red layout with a single message. The only shared state is the context and list
 * given to the constructor.
 */
package com.rentevel.medicalhub.searchAndBuyMedicine.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentevel.medicalhub.R;
import com.rentevel.medicalhub.searchAndBuyMedicine.models.orderDetails.TrackOrder;

import java.util.List;

public class OrderStatusAdapter extends RecyclerView.Adapter<OrderStatusAdapter.MyViewHolder> {

    /**
     * Used both to inflate rows and to resolve colour resources through ContextCompat.
     */
    private Context mContext;
    /**
     * Only element 0 is ever read, and it must exist before the first bind, because get(0) on an
     * empty list throws IndexOutOfBoundsException. The list is held by reference, so later edits
     * to it appear on the next bind.
     */
    private List<TrackOrder> mTrackOrders;

    /**
     * Neither argument is checked here; a bad value only shows up when rows are created or bound.
     */
    public OrderStatusAdapter(Context context, List<TrackOrder> trackOrders) {
        this.mContext = context;
        this.mTrackOrders = trackOrders;
    }

    /**
     * Every row uses the same layout; viewType is not read, since this adapter defines no view
     * types.
     */
    @NonNull
    @Override
    public OrderStatusAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Passing the parent with attachToRoot false lets the row take its layout parameters from
        // the RecyclerView, while the RecyclerView itself adds the view.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_track_order, viewGroup, false);
        return new OrderStatusAdapter.MyViewHolder(view);
    }

    /**
     * Picks the row's look from two inputs: the status of the single tracked order and the step
     * index (0 to 4). Every named branch sets text colour, line colour and text for all five
     * positions. A reached step also sets an icon; any other row is cleared of the icon a reused
     * holder may still show.
     */
    @Override
    public void onBindViewHolder(@NonNull OrderStatusAdapter.MyViewHolder myViewHolder, int position) {
        // Every row reads the same order object whatever its position; the position only selects
        // which step of that order the row shows.
        TrackOrder trackOrder = mTrackOrders.get(0);
        myViewHolder.imgOrderStatus.setImageDrawable(null);
        // Statuses are compared case-insensitively, so "pending" and "PENDING" also take this
        // branch. The checks run in timeline order, and the first match wins.
        if (trackOrder.getOrderStatus().equalsIgnoreCase("Pending")) {
            // Under Pending only step 0 counts as reached: it gets the green line and the pending
            // icon, while steps 1 to 4 show their step names in the unreached colours with no
            // date.
            switch (position) {
                case 0:
                    // colorGray text on a green line is the reached-step style shared by every
                    // status branch; colorGrayMedium text on a colorGrayLight line is the
                    // unreached style.
                    myViewHolder.txtOrderStatus.setTextColor(ContextCompat.getColor(mContext, R.color.colorGray));
                    myViewHolder.txtDateAndTime.setTextColor(ContextCompat.getColor(mContext, R.color.colorGray));
                    myViewHolder.viewLine.setBackgroundColor(ContextCompat.getColor(mContext, R.color.green));
                    myViewHolder.txtOrderStatus.setText("Order Placed");
                    // In this branch the date and time are joined by a newline, so they sit on two
                    // lines; every later status joins them with a space.
                    myViewHolder.txtDateAndTime.setText(trackOrder.getOrderDate() + "\n" + trackOrder.getOrderTime());
                    // The pending icon marks step 0 only while nothing after it is reached; the
                    // later branches give step 0 the done icon.
                    myViewHolder.imgOrderStatus.setImageResource(R.drawable.icon_pending);
                    break;
                case 1:
                    myViewHolder.txtOrderStatus.setTextColor(ContextCompat.getColor(mContext, R.color.colorGrayMedium));
                    myViewHolder.txtDateAndTime.setTextColor(ContextCompat.getColor(mContext, R.color.colorGrayMedium));
                    myViewHolder.viewLine.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorGrayLight));
                    myViewHolder.txtOrderStatus.setText("Verification");
                    // Unreached steps blank the date explicitly, so a recycled holder does not
                    // keep a timestamp bound for another row.
                    myViewHolder.txtDateAndTime.setText("");
                    break;
                case 2:
                    myViewHolder.txtOrderStatus.setTextColor(ContextCompat.getColor(mContext, R.color.colorGrayMedium));
                    myViewHolder.txtDateAndTime.setTextColor(ContextCompat.getColor(mContext, R.color.colorGrayMedium));
                    myViewHolder.viewLine.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorGrayLight));
                    myViewHolder.txtOrderStatus.setText("Confirmation");
                    myViewHolder.txtDateAndTime.setText("");
                    break;
                case 3:
                    myViewHolder.txtOrderStatus.setTextColor(ContextCompat.getColor(mContext, R.color.colorGrayMedium));
                    myViewHolder.txtDateAndTime.setTextColor(ContextCompat.getColor(mContext, R.color.colorGrayMedium));
                    myViewHolder.viewLine.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorGrayLight));
                    myViewHolder.txtOrderStatus.setText("Shipment");
                    myViewHolder.txtDateAndTime.setText("");
                    break;
                case 4:
                    myViewHolder.txtOrderStatus.setTextColor(ContextCompat.getColor(mContext, R.color.colorGrayMedium));
                    myViewHolder.txtDateAndTime.setTextColor(ContextCompat.getColor(mContext, R.color.colorGrayMedium));
                    myViewHolder.viewLine.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorGrayLight));
                    myViewHolder.txtOrderStatus.setText("Delivery");
                    myViewHolder.txtDateAndTime.setText("");
                    break;
            }
        } else if (trackOrder.getOrderStatus().equalsIgnoreCase("Verified")) {
            switch (position) {
                case 0:
                    myViewHolder.txtOrderStatus.setTextColor(ContextCompat.getColor(mContext, R.color.colorGray));
                    myViewHolder.txtDateAndTime.setTextColor(ContextCompat.getColor(mContext, R.color.colorGray));
                    myViewHolder.viewLine.setBackgroundColor(ContextCompat.getColor(mContext, R.color.green));
                    myViewHolder.txtOrderStatus.setText("Order Placed");
                    myViewHolder.txtDateAndTime.setText(trackOrder.getOrderDate() + " " + trackOrder.getOrderTime());
                    myViewHolder.imgOrderStatus.setImageResource(R.drawable.icon_done_accent);
                    break;
                case 1:
                    myViewHolder.txtOrderStatus.setTextColor(ContextCompat.getColor(mContext, R.color.colorGray));
                    myViewHolder.txtDateAndTime.setTextColor(ContextCompat.getColor(mContext, R.color.colorGray));
                    myViewHolder.viewLine.setBackgroundColor(ContextCompat.getColor(mContext, R.color.green));
                    // Reached steps use the past-tense labels (Verified, Confirmed, Shipped,
                    // Delivered), and unreached ones use the step names (Verification,
                    // Confirmation, Shipment, Delivery).
                    myViewHolder.txtOrderStatus.setText("Verified");
                    // The timestamp is shown exactly as the getter returns it, without formatting;
                    // the confirmed, shipped and delivered timestamps below are shown the same
                    // way.
                    myViewHolder.txtDateAndTime.setText(trackOrder.getVerifiedDatetime());
                    myViewHolder.imgOrderStatus.setImageResource(R.drawable.icon_done_accent);
                    break;
                case 2:
                    myViewHolder.txtOrderStatus.setTextColor(ContextCompat.getColor(mContext, R.color.colorGrayMedium));
                    myViewHolder.txtDateAndTime.setTextColor(ContextCompat.getColor(mContext, R.color.colorGrayMedium));
                    myViewHolder.viewLine.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorGrayLight));
                    myViewHolder.txtOrderStatus.setText("Confirmation");
                    myViewHolder.txtDateAndTime.setText("");
                    break;
                case 3:
                    myViewHolder.txtOrderStatus.setTextColor(ContextCompat.getColor(mContext, R.color.colorGrayMedium));
                    myViewHolder.txtDateAndTime.setTextColor(ContextCompat.getColor(mContext, R.color.colorGrayMedium));
                    myViewHolder.viewLine.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorGrayLight));
                    myViewHolder.txtOrderStatus.setText("Shipment");
                    myViewHolder.txtDateAndTime.setText("");
                    break;
                case 4:
                    myViewHolder.txtOrderStatus.setTextColor(ContextCompat.getColor(mContext, R.color.colorGrayMedium));
                    myViewHolder.txtDateAndTime.setTextColor(ContextCompat.getColor(mContext, R.color.colorGrayMedium));
                    myViewHolder.viewLine.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorGrayLight));
                    myViewHolder.txtOrderStatus.setText("Delivery");
                    myViewHolder.txtDateAndTime.setText("");
                    break;
            }
        } else if (trackOrder.getOrderStatus().equalsIgnoreCase("Confirmed")) {
            switch (position) {
                case 0:
                    myViewHolder.txtOrderStatus.setTextColor(ContextCompat.getColor(mContext, R.color.colorGray));
                    myViewHolder.txtDateAndTime.setTextColor(ContextCompat.getColor(mContext, R.color.colorGray));
                    myViewHolder.viewLine.setBackgroundColor(ContextCompat.getColor(mContext, R.color.green));
                    myViewHolder.txtOrderStatus.setText("Order Placed");
                    myViewHolder.txtDateAndTime.setText(trackOrder.getOrderDate() + " " + trackOrder.getOrderTime());
                    myViewHolder.imgOrderStatus.setImageResource(R.drawable.icon_done_accent);
                    break;
                case 1:
                    myViewHolder.txtOrderStatus.setTextColor(ContextCompat.getColor(mContext, R.color.colorGray));
                    myViewHolder.txtDateAndTime.setTextColor(ContextCompat.getColor(mContext, R.color.colorGray));
                    myViewHolder.viewLine.setBackgroundColor(ContextCompat.getColor(mContext, R.color.green));
                    myViewHolder.txtOrderStatus.setText("Verified");
                    myViewHolder.txtDateAndTime.setText(trackOrder.getVerifiedDatetime());
                    myViewHolder.imgOrderStatus.setImageResource(R.drawable.icon_done_accent);
                    break;
                case 2:
                    myViewHolder.txtOrderStatus.setTextColor(ContextCompat.getColor(mContext, R.color.colorGray));
                    myViewHolder.txtDateAndTime.setTextColor(ContextCompat.getColor(mContext, R.color.colorGray));
                    myViewHolder.viewLine.setBackgroundColor(ContextCompat.getColor(mContext, R.color.green));
                    myViewHolder.txtOrderStatus.setText("Confirmed");
                    myViewHolder.txtDateAndTime.setText(trackOrder.getConfirmedDatetime());
                    myViewHolder.imgOrderStatus.setImageResource(R.drawable.icon_done_accent);
                    break;
                case 3:
                    myViewHolder.txtOrderStatus.setTextColor(ContextCompat.getColor(mContext, R.color.colorGrayMedium));
                    myViewHolder.txtDateAndTime.setTextColor(ContextCompat.getColor(mContext, R.color.colorGrayMedium));
                    myViewHolder.viewLine.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorGrayLight));
                    myViewHolder.txtOrderStatus.setText("Shipment");
                    myViewHolder.txtDateAndTime.setText("");
                    break;
                case 4:
                    myViewHolder.txtOrderStatus.setTextColor(ContextCompat.getColor(mContext, R.color.colorGrayMedium));
                    myViewHolder.txtDateAndTime.setTextColor(ContextCompat.getColor(mContext, R.color.colorGrayMedium));
                    myViewHolder.viewLine.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorGrayLight));
                    myViewHolder.txtOrderStatus.setText("Delivery");
                    myViewHolder.txtDateAndTime.setText("");
                    break;
            }
        } else if (trackOrder.getOrderStatus().equalsIgnoreCase("Shipped")) {
            switch (position) {
                case 0:
                    myViewHolder.txtOrderStatus.setTextColor(ContextCompat.getColor(mContext, R.color.colorGray));
                    myViewHolder.txtDateAndTime.setTextColor(ContextCompat.getColor(mContext, R.color.colorGray));
                    myViewHolder.viewLine.setBackgroundColor(ContextCompat.getColor(mContext, R.color.green));
                    myViewHolder.txtOrderStatus.setText("Order Placed");
                    myViewHolder.txtDateAndTime.setText(trackOrder.getOrderDate() + " " + trackOrder.getOrderTime());
                    myViewHolder.imgOrderStatus.setImageResource(R.drawable.icon_done_accent);
                    break;
                case 1:
                    myViewHolder.txtOrderStatus.setTextColor(ContextCompat.getColor(mContext, R.color.colorGray));
                    myViewHolder.txtDateAndTime.setTextColor(ContextCompat.getColor(mContext, R.color.colorGray));
                    myViewHolder.viewLine.setBackgroundColor(ContextCompat.getColor(mContext, R.color.green));
                    myViewHolder.txtOrderStatus.setText("Verified");
                    myViewHolder.txtDateAndTime.setText(trackOrder.getVerifiedDatetime());
                    myViewHolder.imgOrderStatus.setImageResource(R.drawable.icon_done_accent);
                    break;
                case 2:
                    myViewHolder.txtOrderStatus.setTextColor(ContextCompat.getColor(mContext, R.color.colorGray));
                    myViewHolder.txtDateAndTime.setTextColor(ContextCompat.getColor(mContext, R.color.colorGray));
                    myViewHolder.viewLine.setBackgroundColor(ContextCompat.getColor(mContext, R.color.green));
                    myViewHolder.txtOrderStatus.setText("Confirmed");
                    myViewHolder.txtDateAndTime.setText(trackOrder.getConfirmedDatetime());
                    myViewHolder.imgOrderStatus.setImageResource(R.drawable.icon_done_accent);
                    break;
                case 3:
                    myViewHolder.txtOrderStatus.setTextColor(ContextCompat.getColor(mContext, R.color.colorGray));
                    myViewHolder.txtDateAndTime.setTextColor(ContextCompat.getColor(mContext, R.color.colorGray));
                    myViewHolder.viewLine.setBackgroundColor(ContextCompat.getColor(mContext, R.color.green));
                    myViewHolder.txtOrderStatus.setText("Shipped");
                    myViewHolder.txtDateAndTime.setText(trackOrder.getShippedDatetime());
                    // Step 3 uses the shipment icon instead of the done icon, and keeps that icon
                    // under Delivered as well.
                    myViewHolder.imgOrderStatus.setImageResource(R.drawable.icon_shipment);
                    break;
                case 4:
                    myViewHolder.txtOrderStatus.setTextColor(ContextCompat.getColor(mContext, R.color.colorGrayMedium));
                    myViewHolder.txtDateAndTime.setTextColor(ContextCompat.getColor(mContext, R.color.colorGrayMedium));
                    myViewHolder.viewLine.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorGrayLight));
                    myViewHolder.txtOrderStatus.setText("Delivery");
                    myViewHolder.txtDateAndTime.setText("");
                    break;
            }
        } else if (trackOrder.getOrderStatus().equalsIgnoreCase("Delivered")) {
            switch (position) {
                case 0:
                    myViewHolder.txtOrderStatus.setTextColor(ContextCompat.getColor(mContext, R.color.colorGray));
                    myViewHolder.txtDateAndTime.setTextColor(ContextCompat.getColor(mContext, R.color.colorGray));
                    myViewHolder.viewLine.setBackgroundColor(ContextCompat.getColor(mContext, R.color.green));
                    myViewHolder.txtOrderStatus.setText("Order Placed");
                    myViewHolder.txtDateAndTime.setText(trackOrder.getOrderDate() + " " + trackOrder.getOrderTime());
                    myViewHolder.imgOrderStatus.setImageResource(R.drawable.icon_done_accent);
                    break;
                case 1:
                    myViewHolder.txtOrderStatus.setTextColor(ContextCompat.getColor(mContext, R.color.colorGray));
                    myViewHolder.txtDateAndTime.setTextColor(ContextCompat.getColor(mContext, R.color.colorGray));
                    myViewHolder.viewLine.setBackgroundColor(ContextCompat.getColor(mContext, R.color.green));
                    myViewHolder.txtOrderStatus.setText("Verified");
                    myViewHolder.txtDateAndTime.setText(trackOrder.getVerifiedDatetime());
                    myViewHolder.imgOrderStatus.setImageResource(R.drawable.icon_done_accent);
                    break;
                case 2:
                    myViewHolder.txtOrderStatus.setTextColor(ContextCompat.getColor(mContext, R.color.colorGray));
                    myViewHolder.txtDateAndTime.setTextColor(ContextCompat.getColor(mContext, R.color.colorGray));
                    myViewHolder.viewLine.setBackgroundColor(ContextCompat.getColor(mContext, R.color.green));
                    myViewHolder.txtOrderStatus.setText("Confirmed");
                    myViewHolder.txtDateAndTime.setText(trackOrder.getConfirmedDatetime());
                    myViewHolder.imgOrderStatus.setImageResource(R.drawable.icon_done_accent);
                    break;
                case 3:
                    myViewHolder.txtOrderStatus.setTextColor(ContextCompat.getColor(mContext, R.color.colorGray));
                    myViewHolder.txtDateAndTime.setTextColor(ContextCompat.getColor(mContext, R.color.colorGray));
                    myViewHolder.viewLine.setBackgroundColor(ContextCompat.getColor(mContext, R.color.green));
                    myViewHolder.txtOrderStatus.setText("Shipped");
                    myViewHolder.txtDateAndTime.setText(trackOrder.getShippedDatetime());
                    myViewHolder.imgOrderStatus.setImageResource(R.drawable.icon_shipment);
                    break;
                case 4:
                    myViewHolder.txtOrderStatus.setTextColor(ContextCompat.getColor(mContext, R.color.colorGray));
                    myViewHolder.txtDateAndTime.setTextColor(ContextCompat.getColor(mContext, R.color.colorGray));
                    myViewHolder.viewLine.setBackgroundColor(ContextCompat.getColor(mContext, R.color.green));
                    myViewHolder.txtOrderStatus.setText("Delivered");
                    myViewHolder.txtDateAndTime.setText(trackOrder.getDeliveredDatetime());
                    myViewHolder.imgOrderStatus.setImageResource(R.drawable.icon_home_delivery);
                    break;
            }
        } else {
            switch (position) {
                case 0:
                    myViewHolder.txtOrderStatus.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                    myViewHolder.txtDateAndTime.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                    myViewHolder.viewLine.setBackgroundColor(ContextCompat.getColor(mContext, R.color.red));
                    // Worked example: a status of "Rejected" gives the two-line label "Order" then
                    // "Rejected". The status text is shown as received, original case included,
                    // because only the comparisons above ignore case.
                    myViewHolder.txtOrderStatus.setText("Order\n" + trackOrder.getOrderStatus());
                    myViewHolder.txtDateAndTime.setText("");
                    myViewHolder.imgOrderStatus.setImageResource(R.drawable.icon_close_red);
                    break;
                case 1:
                    // Rows 1 to 4 draw only a red line segment and blank both texts; since the
                    // icon was cleared at the top of the method, they show no icon.
                    myViewHolder.viewLine.setBackgroundColor(ContextCompat.getColor(mContext, R.color.red));
                    myViewHolder.txtOrderStatus.setText("");
                    myViewHolder.txtDateAndTime.setText("");
                    break;
                case 2:
                    myViewHolder.viewLine.setBackgroundColor(ContextCompat.getColor(mContext, R.color.red));
                    myViewHolder.txtOrderStatus.setText("");
                    myViewHolder.txtDateAndTime.setText("");
                    break;
                case 3:
                    myViewHolder.viewLine.setBackgroundColor(ContextCompat.getColor(mContext, R.color.red));
                    myViewHolder.txtOrderStatus.setText("");
                    myViewHolder.txtDateAndTime.setText("");
                    break;
                case 4:
                    myViewHolder.viewLine.setBackgroundColor(ContextCompat.getColor(mContext, R.color.red));
                    myViewHolder.txtOrderStatus.setText("");
                    myViewHolder.txtDateAndTime.setText("");
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // Always five rows, one per timeline step, whatever mTrackOrders.size() is; positions 0 to
        // 4 match the switch cases in onBindViewHolder.
        return 5;
    }

    /**
     * Caches the four child views of one view_track_order row, so each bind sets them without
     * repeating findViewById lookups.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * A line segment whose background colour marks the step as reached, unreached or in the
         * red state.
         */
        View viewLine;
        TextView txtOrderStatus, txtDateAndTime;
        ImageView imgOrderStatus;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            // The inflated row must contain all four ids; findViewById returns null for a missing
            // id, and the first bind then throws NullPointerException.
            viewLine = itemView.findViewById(R.id.viewLine);
            txtOrderStatus = itemView.findViewById(R.id.txtOrderStatus);
            txtDateAndTime = itemView.findViewById(R.id.txtDateAndTime);
            imgOrderStatus = itemView.findViewById(R.id.imgOrderStatus);
        }
    }
}
