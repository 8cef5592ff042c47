/*
 * Binds a list of popular products to RecyclerView rows, each inflated from the shared
 * medical-products layout, and opens the product detail screen when a row is tapped. The caller's
 * list is kept by reference and read on every bind, so later changes to it need an adapter notify
 * call before they show. onCreateViewHolder inflates a row and caches its views in MyViewHolder,
 * and onBindViewHolder fills those views from the item at the given position.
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
import com.rentevel.medicalhub.userActivities.models.popularProducts.PopularProductList;

import java.util.List;

public class PopularProductListAdapter extends RecyclerView.Adapter<PopularProductListAdapter.MyViewHolder> {
    private Context mContext;
    private List<PopularProductList> mPopularProductList;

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

    public PopularProductListAdapter(Context context, List<PopularProductList> popularProductList) {
        this.mContext = context;
        this.mPopularProductList = popularProductList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while passing parent
        // still applies the layout's own layout params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_medical_products, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // final so the click listener built below can capture this item; a new listener is set on
        // every bind, so a recycled holder opens the item it currently shows.
        final PopularProductList popularProductList = mPopularProductList.get(position);

        // The name is trimmed, so it must not be null; prices are shown as stored behind the rupee
        // sign, e.g. 120 gives "₹ 120".
        holder.txtProductName.setText(popularProductList.getMedicineName().trim());
        holder.txtDiscountPrice.setText("₹ " + popularProductList.getMedicineDiscountPrice());
        holder.txtMRP.setText("₹ " + popularProductList.getMedicinePrice());
        // OR-ing in the strike-through flag keeps the view's other paint flags and crosses out the
        // list price beside the discounted one.
        holder.txtMRP.setPaintFlags(holder.txtMRP.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // The photo field is a file name appended to a fixed server path; the wellness icon stays
        // until Glide finishes loading.
        Glide.with(mContext).load("http://medstore.example/uploads/medicine_image/main/" + popularProductList.getMedicinePhoto())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.icon_otc_wellness)
                .into(holder.imgProduct);

        holder.llProductView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The detail screen gets the product id and the trimmed name under the keys
                // medicine_id and medicine_name.
                mContext.startActivity(new Intent(mContext, ViewCategoryProductDetailsActivity.class)
                        .putExtra("medicine_id", popularProductList.getMedicineId())
                        .putExtra("medicine_name", popularProductList.getMedicineName().trim()));
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the list, so an empty list shows no rows; the list must
        // not be null.
        return mPopularProductList.size();
    }
}
