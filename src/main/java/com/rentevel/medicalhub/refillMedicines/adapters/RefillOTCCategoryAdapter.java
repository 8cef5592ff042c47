/*
 * Shows product categories as tappable rows with a name and an image, and tapping a row opens the
 * listing screen for that category. The adapter keeps a context and the caller's list. It inflates
 * each row in onCreateViewHolder and binds it in onBindViewHolder, which is also where the click
 * listener is attached.
 */
package com.rentevel.medicalhub.refillMedicines.adapters;

import android.content.Context;
import android.content.Intent;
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
import com.rentevel.medicalhub.otcAndWellness.models.otcCategory.CategoryList;
import com.rentevel.medicalhub.refillMedicines.RefillOTCCategoryListActivity;

import java.util.List;

public class RefillOTCCategoryAdapter extends RecyclerView.Adapter<RefillOTCCategoryAdapter.MyViewHolder> {
    private Context mContext;
    private List<CategoryList> mCategoryListList;

    public RefillOTCCategoryAdapter(Context mContext, List<CategoryList> mCategoryListList) {
        this.mContext = mContext;
        this.mCategoryListList = mCategoryListList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_otc_and_wellness_category, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final CategoryList categoryList = mCategoryListList.get(position);
        // The name is trimmed here and again for the extra, so the title passed on matches the
        // text shown.
        holder.txtCategoryName.setText(categoryList.getCategoryName().trim());

        // Builds the image address from a fixed base path and the category's photo file name.
        // Glide caches both the source and the resized image on disk and shows the placeholder
        // icon until loading finishes.
        Glide.with(mContext)
                .load("https://refill-shop.example/uploads/category/main/" + categoryList.getCategoryPhoto())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.icon_otc_wellness)
                .into(holder.imgCategory);

        // A new listener is set on every bind, so a recycled row always opens the category now
        // bound to it; the final local it captures makes this possible.
        holder.llCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Changing the extra keys changes what the opened screen receives.
                mContext.startActivity(new Intent(mContext, RefillOTCCategoryListActivity.class)
                        .putExtra("cate_id", categoryList.getCategoryId())
                        .putExtra("cate_name", categoryList.getCategoryName().trim()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mCategoryListList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgCategory;
        private TextView txtCategoryName;
        private LinearLayout llCategory;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            imgCategory = itemView.findViewById(R.id.imgCategory);
            txtCategoryName = itemView.findViewById(R.id.txtCategoryName);
            llCategory = itemView.findViewById(R.id.llCategory);
        }
    }
}
