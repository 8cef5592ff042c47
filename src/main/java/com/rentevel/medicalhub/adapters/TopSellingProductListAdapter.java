/*
 * Fills RecyclerView rows with top-selling products, using the shared medical-products row layout,
 * and opens the product detail screen for a tapped row. The adapter keeps the caller's list
 * without copying it and indexes into it on every bind, so the list must stay in step with what
 * the adapter was last told about. onCreateViewHolder inflates the row and MyViewHolder caches its
 * five views, after which onBindViewHolder sets text, image and click handling from the item at
 * that position.
 */
package com.rentevel.medicalhub.adapters;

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
import com.rentevel.medicalhub.userActivities.models.topSellingProducts.TopSellingList;

import java.util.List;

public class TopSellingProductListAdapter extends RecyclerView.Adapter<TopSellingProductListAdapter.MyViewHolder> {
    private Context mContext;
    private List<TopSellingList> mTopSellingLists;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgProduct;
        private TextView txtProductName, txtMRP, txtDiscountPrice;
        private LinearLayout llProductView;

        public MyViewHolder(View view) {
            super(view);
            llProductView = view.findViewById(R.id.llProductView);
            imgProduct = view.findViewById(R.id.imgProduct);
            txtProductName = view.findViewById(R.id.txtProductName);
            txtMRP = view.findViewById(R.id.txtMRP);
            txtDiscountPrice = view.findViewById(R.id.txtDiscountPrice);
        }
    }

    public TopSellingProductListAdapter(Context context, List<TopSellingList> topSellingLists) {
        this.mContext = context;
        this.mTopSellingLists = topSellingLists;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false since RecyclerView adds rows itself; parent is passed so the row's
        // layout params take effect.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_medical_products, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // final lets the listener below capture this item; the listener is reset on each bind, so
        // recycled rows open the right product.
        final TopSellingList topSellingList = mTopSellingLists.get(position);

        // trim needs a non-null name; prices get the rupee prefix unchanged, e.g. 250 becomes "₹
        // 250".
        holder.txtProductName.setText(topSellingList.getMedicineName().trim());
        holder.txtDiscountPrice.setText("₹ " + topSellingList.getMedicineDiscountPrice());
        holder.txtMRP.setText("₹ " + topSellingList.getMedicinePrice());
        // Adding the strike-through flag by OR keeps any paint flags the view already had.
        holder.txtMRP.setPaintFlags(holder.txtMRP.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // The stored photo name is joined to a fixed upload path; the wellness icon shows until
        // the image arrives.
        Glide.with(mContext).load("http://medstore.example/uploads/medicine_image/main/" + topSellingList.getMedicinePhoto())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.icon_otc_wellness)
                .into(holder.imgProduct);

        holder.llProductView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The detail screen reads the id and trimmed name from the medicine_id and
                // medicine_name extras.
                mContext.startActivity(new Intent(mContext, ViewCategoryProductDetailsActivity.class)
                        .putExtra("medicine_id", topSellingList.getMedicineId())
                        .putExtra("medicine_name", topSellingList.getMedicineName().trim()));
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list size is the row count, so an empty list gives no rows and the list must be
        // non-null.
        return mTopSellingLists.size();
    }
}
