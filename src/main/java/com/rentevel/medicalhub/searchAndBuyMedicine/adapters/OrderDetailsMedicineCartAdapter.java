/*
 * Shows the lines of a placed order as read-only rows, reusing the cart row layout. Each row shows
 * the medicine name, price times quantity and the line total. The product image and remove button
 * in that layout are hidden on every bind. Nothing here changes the list, stores data or makes
 * network calls.
 */
package com.rentevel.medicalhub.searchAndBuyMedicine.adapters;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentevel.medicalhub.R;
import com.rentevel.medicalhub.searchAndBuyMedicine.models.orderDetails.CartDetail;

import java.util.List;

public class OrderDetailsMedicineCartAdapter extends RecyclerView.Adapter<OrderDetailsMedicineCartAdapter.MyViewHolder> {
    private Context mContext;
    private List<CartDetail> mCartList;
    private Dialog progressDialog;

    public OrderDetailsMedicineCartAdapter(Context context, List<CartDetail> medicineCarts) {
        mContext = context;
        // Held by reference; the adapter only reads from this list.
        mCartList = medicineCarts;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.view_product_cart, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        final CartDetail cartDetail = mCartList.get(position);

        holder.txtProductName.setText(cartDetail.getMedicineName().trim());
        holder.txtDiscountPrice.setText("\u20B9 " + cartDetail.getPrice() + "   X   " + cartDetail.getQty());
        // Price and quantity are parsed from strings, so a non-numeric value throws during
        // binding. For example, price "40" and quantity "2" display "₹ 40   X   2" and "=   ₹
        // 80.0".
        double productTotal = Double.parseDouble(cartDetail.getPrice()) * Double.parseDouble(cartDetail.getQty());
        holder.txtProductTotal.setText("=   \u20B9 " + Math.abs(productTotal));

        // Both views are hidden on every bind, so recycled rows never show the image or remove
        // controls from the shared layout.
        holder.imgProduct.setVisibility(View.GONE);
        holder.imgRemove.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return mCartList.size();
    }

    /**
     * Looks up the same view ids as the cart adapter because both adapters inflate the same row
     * layout.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private ImageView imgRemove, imgProduct;
        private TextView txtProductName, txtDiscountPrice, txtProductTotal;

        public MyViewHolder(View itemView) {
            super(itemView);

            imgRemove = itemView.findViewById(R.id.imgRemove);
            imgProduct = itemView.findViewById(R.id.imgProduct);
            txtProductName = itemView.findViewById(R.id.txtProductName);
            txtDiscountPrice = itemView.findViewById(R.id.txtDiscountPrice);
            txtProductTotal = itemView.findViewById(R.id.txtProductTotal);
        }
    }
}
