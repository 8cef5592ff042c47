/*
 * Shows seasonal products as RecyclerView rows built from the shared medical-products layout, with
 * a strike-through list price, a discounted price and an image, and starts the product detail
 * screen on tap. The list given to the constructor is stored as is, not copied, and each bind
 * reads from it by position, so the caller must notify the adapter after changing it. MyViewHolder
 * looks up the row's views once, when onCreateViewHolder inflates the row, and onBindViewHolder
 * only fills them.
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
import com.rentevel.medicalhub.userActivities.models.seasonalProducts.SeasonalProductList;

import java.util.List;

public class SeasonalProductListAdapter extends RecyclerView.Adapter<SeasonalProductListAdapter.MyViewHolder> {
    private Context mContext;
    private List<SeasonalProductList> mSeasonalProductLists;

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

    public SeasonalProductListAdapter(Context context, List<SeasonalProductList> seasonalProductLists) {
        this.mContext = context;
        this.mSeasonalProductLists = seasonalProductLists;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false leaves attaching to RecyclerView while still using
        // parent for layout params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_medical_products, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Captured as final for the click listener; each bind replaces the listener, so a reused
        // holder never opens a stale item.
        final SeasonalProductList seasonalProductList = mSeasonalProductLists.get(position);

        // A null name would make trim throw, so every item needs a name; a discount price of 99 is
        // shown as "₹ 99".
        holder.txtProductName.setText(seasonalProductList.getMedicineName().trim());
        holder.txtDiscountPrice.setText("₹ " + seasonalProductList.getMedicineDiscountPrice());
        holder.txtMRP.setText("₹ " + seasonalProductList.getMedicinePrice());
        // The flag is OR-ed into the existing paint flags so only strike-through is added to the
        // list price.
        holder.txtMRP.setPaintFlags(holder.txtMRP.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // The image file name is appended to a fixed upload path, and the placeholder icon shows
        // until the load completes.
        Glide.with(mContext).load("http://medstore.example/uploads/medicine_image/main/" + seasonalProductList.getMedicinePhoto())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.icon_otc_wellness)
                .into(holder.imgProduct);

        holder.llProductView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // medicine_id and medicine_name are the extra keys the detail screen receives, the
                // name trimmed as on the row.
                mContext.startActivity(new Intent(mContext, ViewCategoryProductDetailsActivity.class)
                        .putExtra("medicine_id", seasonalProductList.getMedicineId())
                        .putExtra("medicine_name", seasonalProductList.getMedicineName().trim()));
            }
        });
    }

    @Override
    public int getItemCount() {
        // Row count equals the list size, so an empty list shows nothing; a null list is not
        // allowed.
        return mSeasonalProductLists.size();
    }
}
