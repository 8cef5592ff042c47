/*
 * Shows a read-only list of general medicines in a RecyclerView, one row per item, with the name,
 * the unit discount price times quantity, a computed line total and a product photo. The host
 * creates it with a context and the item list. RecyclerView then calls onCreateViewHolder to
 * inflate rows, onBindViewHolder to fill them and getItemCount to size the list, and all three
 * read that same list.
 */
package com.rentevel.medicalhub.refillMedicines.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.rentevel.medicalhub.R;
import com.rentevel.medicalhub.refillMedicines.models.refillOrderDetails.GeneralMedicineList;

import java.util.List;

public class RefillGeneralMedicineDetailsAdapter extends RecyclerView.Adapter<RefillGeneralMedicineDetailsAdapter.MyViewHolder> {
    /**
     * Used both to inflate rows and to give Glide the scope it loads images in.
     */
    private Context mContext;
    /**
     * Stored by reference, not copied, so the caller's edits appear only after the adapter is
     * notified.
     */
    private List<GeneralMedicineList> mGeneralMedicineLists;

    public RefillGeneralMedicineDetailsAdapter(Context mContext, List<GeneralMedicineList> mGeneralMedicineLists) {
        this.mContext = mContext;
        this.mGeneralMedicineLists = mGeneralMedicineLists;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_refill_product_cart, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final GeneralMedicineList medicineCart = mGeneralMedicineLists.get(position);
        holder.txtProductName.setText(medicineCart.getMedicineName().trim());
        holder.txtDiscountPrice.setText("\u20B9 " + medicineCart.getMedicineDiscountPrice() + "   X   " + medicineCart.getQty());

        // Both strings must parse as numbers or parseDouble throws NumberFormatException. For
        // price "50.5" and quantity "2" the total is 101.0, shown as "=   ₹ 101.0", and Math.abs
        // drops any minus sign.
        double productTotal = Double.parseDouble(medicineCart.getMedicineDiscountPrice()) * Double.parseDouble(medicineCart.getQty());
        holder.txtProductTotal.setText("=   \u20B9 " + Math.abs(productTotal));

        Glide.with(mContext)
                .load("https://refill-shop.example/uploads/general_medicine_image/main/" + medicineCart.getMedicinePhoto())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.icon_medicine)
                .into(holder.imgProduct);

        // The row layout also serves a cart that has a remove icon; this list is read-only, so the
        // icon is hidden on each bind.
        holder.imgRemove.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return mGeneralMedicineLists.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgRemove, imgProduct;
        private TextView txtProductName, txtDiscountPrice, txtProductTotal;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            imgRemove = itemView.findViewById(R.id.imgRemove);
            imgProduct = itemView.findViewById(R.id.imgProduct);
            txtProductName = itemView.findViewById(R.id.txtProductName);
            txtDiscountPrice = itemView.findViewById(R.id.txtDiscountPrice);
            txtProductTotal = itemView.findViewById(R.id.txtProductTotal);
        }
    }
}
