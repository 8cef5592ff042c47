/*
 * Shows a read-only list of category medicines, each row giving the name, unit discount price
 * times quantity, line total and photo. It uses the same cart row layout as the general medicine
 * details list. The RecyclerView inflates rows via onCreateViewHolder, fills them in
 * onBindViewHolder and sizes the list with getItemCount over the caller's list.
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
import com.rentevel.medicalhub.refillMedicines.models.refillOrderDetails.CategoryMedicineList;

import java.util.List;

public class RefillOTCProductDetailsAdapter extends RecyclerView.Adapter<RefillOTCProductDetailsAdapter.MyViewHolder> {
    private Context mContext;
    /**
     * The caller's own list; the adapter never modifies it.
     */
    private List<CategoryMedicineList> mCategoryMedicineLists;

    public RefillOTCProductDetailsAdapter(Context mContext, List<CategoryMedicineList> mCategoryMedicineLists) {
        this.mContext = mContext;
        this.mCategoryMedicineLists = mCategoryMedicineLists;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_refill_product_cart, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final CategoryMedicineList medicineCart = mCategoryMedicineLists.get(position);
        holder.txtProductName.setText(medicineCart.getMedicineName().trim());
        holder.txtDiscountPrice.setText("\u20B9 " + medicineCart.getMedicineDiscountPrice() + "   X   " + medicineCart.getQty());

        // The price and quantity strings are parsed as doubles, so a non-numeric value throws
        // NumberFormatException. Price "120" with quantity "3" gives 360.0, shown as "=   ₹ 360.0"
        // after Math.abs removes any sign.
        double productTotal = Double.parseDouble(medicineCart.getMedicineDiscountPrice()) * Double.parseDouble(medicineCart.getQty());
        holder.txtProductTotal.setText("=   \u20B9 " + Math.abs(productTotal));

        // Images come from the medicine image path, not the general medicine one, and the
        // placeholder shows until each image is loaded.
        Glide.with(mContext)
                .load("https://refill-shop.example/uploads/medicine_image/main/" + medicineCart.getMedicinePhoto())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.icon_otc_wellness)
                .into(holder.imgProduct);

        // Rows here are not editable, so the layout's remove icon is hidden each time a row is
        // bound.
        holder.imgRemove.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return mCategoryMedicineLists.size();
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
