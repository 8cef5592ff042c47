/*
 * Fills a RecyclerView with product rows. Each row shows the name, the discounted price, the MRP
 * struck through and a photo loaded with Glide. Tapping a row opens
 * ViewCategoryProductDetailsActivity with the product's id and trimmed name. The adapter keeps the
 * list reference it is given and reads it on every bind and count.
 */
package com.rentevel.medicalhub.otcAndWellness.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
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
import com.rentevel.medicalhub.otcAndWellness.ViewCategoryProductDetailsActivity;
import com.rentevel.medicalhub.otcAndWellness.models.categoryProducts.CategoryProductList;

import java.util.List;

public class CategoryProductListAdapter extends RecyclerView.Adapter<CategoryProductListAdapter.MyViewHolder> {

    /**
     * The caller's list itself, read directly by getItemCount and onBindViewHolder.
     */
    private List<CategoryProductList> mcCategoryProductLists;
    private Context mContext;

    public CategoryProductListAdapter(Context context, List<CategoryProductList> mcCategoryProductLists) {
        this.mContext = context;
        this.mcCategoryProductLists = mcCategoryProductLists;
    }

    @Override
    public CategoryProductListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row layout params from the
        // RecyclerView while leaving the attaching to the RecyclerView.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.view_category_product_list, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(CategoryProductListAdapter.MyViewHolder holder, int position) {
        final CategoryProductList mCategoryProductList = mcCategoryProductLists.get(position);
        // trim strips leading and trailing whitespace; a null name would throw here.
        holder.txtProductName.setText(mCategoryProductList.getMedicineName().trim());
        // A rupee sign and a space go before the value, so a discount price of 120 shows as "₹
        // 120".
        holder.txtDiscountPrice.setText("\u20B9 " + mCategoryProductList.getMedicineDiscountPrice());
        holder.txtMRP.setText("\u20B9 " + mCategoryProductList.getMedicinePrice());
        // OR-ing keeps any existing paint flags, and repeating this on a recycled row gives the
        // same value, so setting it on every bind is harmless.
        holder.txtMRP.setPaintFlags(holder.txtMRP.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // The photo file name is appended to a fixed upload path. DiskCacheStrategy.ALL caches the
        // image on disk, and the placeholder shows while the image loads.
        Glide.with(mContext).load("http://shop.example/uploads/medicine_image/main/" + mCategoryProductList.getMedicinePhoto())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.icon_otc_wellness)
                .into(holder.imgProduct);
        // A new listener is set on each bind and captures the final local, so a recycled row opens
        // the product now bound to it rather than an earlier one.
        holder.llCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, ViewCategoryProductDetailsActivity.class)
                        .putExtra("medicine_id", mCategoryProductList.getMedicineId())
                        .putExtra("medicine_name", mCategoryProductList.getMedicineName().trim()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mcCategoryProductLists.size();
    }

    /**
     * Finds the row's views once per inflated row, so later binds skip repeated findViewById
     * calls.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgProduct;
        private TextView txtProductName, txtMRP, txtDiscountPrice;
        private LinearLayout llCategory;

        public MyViewHolder(View itemView) {
            super(itemView);
            imgProduct = (ImageView) itemView.findViewById(R.id.imgProduct);
            txtProductName = (TextView) itemView.findViewById(R.id.txtProductName);
            txtMRP = (TextView) itemView.findViewById(R.id.txtMRP);
            txtDiscountPrice = (TextView) itemView.findViewById(R.id.txtDiscountPrice);
            llCategory = (LinearLayout) itemView.findViewById(R.id.llCategory);
        }
    }
}
