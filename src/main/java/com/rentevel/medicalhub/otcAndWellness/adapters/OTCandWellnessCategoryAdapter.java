/*
 * Fills the category grid with one cell per category, showing its name and a photo loaded with
 * Glide. Tapping a cell opens CategoryDetailsListActivity with the category id under "cate_id" and
 * the trimmed name under "cate_name". The list handed in by OTCandWellnessCategoryActivity is kept
 * and used directly for both counting and binding.
 */
package com.rentevel.medicalhub.otcAndWellness.adapters;

import android.content.Context;
import android.content.Intent;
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
import com.rentevel.medicalhub.otcAndWellness.CategoryDetailsListActivity;
import com.rentevel.medicalhub.otcAndWellness.models.otcCategory.CategoryList;

import java.util.List;

public class OTCandWellnessCategoryAdapter extends RecyclerView.Adapter<OTCandWellnessCategoryAdapter.MyViewHolder> {

    /**
     * The same list reference the activity keeps in mCategoryListList, so both see the same items.
     */
    private List<CategoryList> mCategoryListList;
    private Context mContext;

    public OTCandWellnessCategoryAdapter(Context context, List<CategoryList> mCategoryListList) {
        this.mContext = context;
        this.mCategoryListList = mCategoryListList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.view_otc_and_wellness_category, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final CategoryList mCategoryList = mCategoryListList.get(position);
        // The label shows the name as received; only the copy passed to the next screen is
        // trimmed.
        holder.txtCategoryName.setText(mCategoryList.getCategoryName());
        // The photo file name is appended to a fixed category upload path, cached on disk, with
        // the placeholder shown while it loads.
        Glide.with(mContext).load("http://shop.example/uploads/category/main/" + mCategoryList.getCategoryPhoto())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.icon_otc_wellness)
                .into(holder.imgCategory);
        // Rebinding sets a fresh listener that captures the current item, so a recycled cell opens
        // the category it now shows.
        holder.llCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, CategoryDetailsListActivity.class)
                        .putExtra("cate_id", mCategoryList.getCategoryId())
                        .putExtra("cate_name", mCategoryList.getCategoryName().trim()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mCategoryListList.size();
    }

    /**
     * Looks up the cell's image, label and container once per inflated cell, so binds reuse them.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgCategory;
        private TextView txtCategoryName;
        private LinearLayout llCategory;

        public MyViewHolder(View itemView) {
            super(itemView);
            imgCategory = (ImageView) itemView.findViewById(R.id.imgCategory);
            txtCategoryName = (TextView) itemView.findViewById(R.id.txtCategoryName);
            llCategory = (LinearLayout) itemView.findViewById(R.id.llCategory);
        }
    }
}
