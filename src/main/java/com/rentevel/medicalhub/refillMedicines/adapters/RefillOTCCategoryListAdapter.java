/*
 * Lists the products of one category with the name, discounted price, struck-through list price
 * and photo, and opens the product details screen for a tapped row. The host supplies a context
 * and a product list. RecyclerView inflates rows through onCreateViewHolder, fills them in
 * onBindViewHolder and sizes the list from getItemCount.
 */
package com.rentevel.medicalhub.refillMedicines.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.rentevel.medicalhub.R;
import com.rentevel.medicalhub.otcAndWellness.models.categoryProducts.CategoryProductList;
import com.rentevel.medicalhub.refillMedicines.RefillOTCProductDetailsActivity;

import java.util.List;

public class RefillOTCCategoryListAdapter extends RecyclerView.Adapter<RefillOTCCategoryListAdapter.MyViewHolder> {
    private Context mContext;
    /**
     * Held by reference; getItemCount reads its size directly, so a null list throws when the
     * RecyclerView first asks for the count.
     */
    private List<CategoryProductList> mcCategoryProductLists;

    public RefillOTCCategoryListAdapter(Context mContext, List<CategoryProductList> mcCategoryProductLists) {
        this.mContext = mContext;
        this.mcCategoryProductLists = mcCategoryProductLists;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_category_product_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final CategoryProductList categoryProductList = mcCategoryProductLists.get(position);
        holder.txtProductName.setText(categoryProductList.getMedicineName().trim());
        // Prices are shown as given, not parsed, so any string prints as is after the rupee sign.
        holder.txtDiscountPrice.setText("\u20B9 " + categoryProductList.getMedicineDiscountPrice());
        holder.txtMRP.setText("\u20B9 " + categoryProductList.getMedicinePrice());
        // OR-ing in the flag keeps the existing paint flags, and since recycled rows already carry
        // it, repeating this on each bind changes nothing.
        holder.txtMRP.setPaintFlags(holder.txtMRP.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // Uses the medicine image path and the same placeholder icon as the category grid.
        // DiskCacheStrategy.ALL keeps both the source and the resized image on disk.
        Glide.with(mContext)
                .load("https://refill-shop.example/uploads/medicine_image/main/" + categoryProductList.getMedicinePhoto())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.icon_otc_wellness)
                .into(holder.imgProduct);

        holder.llCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the product id and trimmed name. Each bind replaces the listener, so a
                // recycled row opens the product it currently shows.
                mContext.startActivity(new Intent(mContext, RefillOTCProductDetailsActivity.class)
                        .putExtra("medicine_id", categoryProductList.getMedicineId())
                        .putExtra("medicine_name", categoryProductList.getMedicineName().trim()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mcCategoryProductLists.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgProduct;
        private TextView txtProductName, txtMRP, txtDiscountPrice;
        private LinearLayout llCategory;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            imgProduct = itemView.findViewById(R.id.imgProduct);
            txtProductName = itemView.findViewById(R.id.txtProductName);
            txtMRP = itemView.findViewById(R.id.txtMRP);
            txtDiscountPrice = itemView.findViewById(R.id.txtDiscountPrice);
            llCategory = itemView.findViewById(R.id.llCategory);
        }
    }
}
