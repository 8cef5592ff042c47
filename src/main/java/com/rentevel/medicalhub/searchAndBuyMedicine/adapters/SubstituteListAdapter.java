/*
 * Shows substitute medicines in rows with the name, a struck-through MRP, the discounted price,
 * the package, company and composition, a prescription note, and a photo loaded with Glide. A row
 * tap does not navigate on its own. It hands the medicine id to the SubstituteListener supplied by
 * the caller, and that listener decides what happens next.
 */
package com.rentevel.medicalhub.searchAndBuyMedicine.adapters;

import android.app.Dialog;
import android.content.Context;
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
import com.rentevel.medicalhub.generalHelper.SpinnerDialog;
import com.rentevel.medicalhub.searchAndBuyMedicine.interfaces.SubstituteListener;
import com.rentevel.medicalhub.searchAndBuyMedicine.models.substituteList.SubstituDetail;

import java.util.List;

public class SubstituteListAdapter extends RecyclerView.Adapter<SubstituteListAdapter.MyViewHolder> {
    private Context mContext;
    private List<SubstituDetail> mSubstituDetailList;
    private Dialog progressDialog;
    private SubstituteListener mSubstituteListener;

    public SubstituteListAdapter(Context context, List<SubstituDetail> substituDetails, SubstituteListener substituteListener) {
        mContext = context;
        mSubstituDetailList = substituDetails;
        mSubstituteListener = substituteListener;
        progressDialog = new SpinnerDialog(mContext);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_substitute_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Final so the click listener can capture this row's item.
        final SubstituDetail substituDetail = mSubstituDetailList.get(position);

        // trim removes surrounding whitespace from the name and throws if the name is null.
        holder.txtProductName.setText(substituDetail.getMedicineName().trim());
        // Prefixes the price with the currency sign. A null price appears as "null".
        holder.txtMRP.setText("\u20B9 " + substituDetail.getMedicinePrice());
        // OR-ing adds strikethrough while keeping the flags the TextView already has. Assigning
        // the flag alone would clear others such as anti-aliasing.
        holder.txtMRP.setPaintFlags(holder.txtMRP.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.txtDiscountPrice.setText("\u20B9 " + substituDetail.getMedicineDiscountPrice());
        holder.txtPackage.setText("PKG: " + substituDetail.getMedicinePackage());
        holder.txtCompany.setText("COMPANY: " + substituDetail.getMedicineCompany());
        holder.txtComposition.setText("COMPOSITION: " + substituDetail.getMedicineComposition());
        // Ignores case, so "Yes" also shows the note. Any other value leads to the else branch.
        if(substituDetail.getPrescriptionNeed().equalsIgnoreCase("yes")){
            holder.txtPrescription.setText("Item require prescription");
        }else {
            // Clearing the text matters because holders are recycled: without it, a row reused
            // from a prescription item would keep showing the note.
            holder.txtPrescription.setText("");
        }

        // Builds the image address by appending the photo file name to a fixed base path. The
        // placeholder shows until loading finishes, and ALL caches both the source and the resized
        // image on disk.
        Glide.with(mContext)
                .load("http://pharmacy-backend.example/uploads/general_medicine_image/main/" + substituDetail.getMedicinePhoto())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.icon_medicine)
                .into(holder.imgProduct);

        holder.llSubstituteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes only the id, leaving the listener to load or show that medicine.
                mSubstituteListener.onSubstituteItemClicked(substituDetail.getMedicineId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mSubstituDetailList.size();
    }

    /**
     * Holds the row's views, looked up once per inflated row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgProduct;
        private TextView txtProductName, txtDiscountPrice, txtMRP, txtPrescription, txtPackage, txtCompany, txtComposition;
        private LinearLayout llSubstituteView;

        public MyViewHolder(View itemView) {
            super(itemView);
            imgProduct = (ImageView) itemView.findViewById(R.id.imgProduct);
            txtProductName = (TextView) itemView.findViewById(R.id.txtProductName);
            txtDiscountPrice = (TextView) itemView.findViewById(R.id.txtDiscountPrice);
            txtMRP = (TextView) itemView.findViewById(R.id.txtMRP);
            txtPrescription = (TextView) itemView.findViewById(R.id.txtPrescription);
            txtPackage = (TextView) itemView.findViewById(R.id.txtPackage);
            txtCompany = (TextView) itemView.findViewById(R.id.txtCompany);
            txtComposition = (TextView) itemView.findViewById(R.id.txtComposition);
            llSubstituteView = (LinearLayout) itemView.findViewById(R.id.llSubstituteView);
        }
    }
}
