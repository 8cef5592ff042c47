/*
 * Shows an order's prescription images in a RecyclerView, one row per PrescriptionDetail in the
 * list given to the constructor. Each bind builds the image address from a fixed base plus the
 * entry's image name and loads it through Glide with full disk caching. It also hides the row's
 * remove control, so rows here can only be viewed.
 */
package com.rentevel.medicalhub.searchAndBuyMedicine.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.rentevel.medicalhub.R;
import com.rentevel.medicalhub.searchAndBuyMedicine.models.orderDetails.PrescriptionDetail;

import java.util.List;

public class PrescriptionDetailsAdapter extends RecyclerView.Adapter<PrescriptionDetailsAdapter.MyViewHolder> {

    private Context mContext;
    private List<PrescriptionDetail> mPrescriptionDetails;
    private String myPrescriptionTag;

    public PrescriptionDetailsAdapter(Context context, List<PrescriptionDetail> prescriptionInfos) {
        this.mContext = context;
        this.mPrescriptionDetails = prescriptionInfos;
    }

    @NonNull
    @Override
    public PrescriptionDetailsAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_prescription_image, viewGroup, false);
        return new PrescriptionDetailsAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PrescriptionDetailsAdapter.MyViewHolder myViewHolder, int position) {
        // Loading into the same ImageView cancels any earlier Glide request for it, so a recycled
        // row does not show a late image from its previous position. DiskCacheStrategy.ALL keeps
        // both the downloaded and the resized image on disk.
        Glide.with(mContext)
                .load("https://pharmacy-host.example/uploads/prescription/main/" + mPrescriptionDetails.get(position).getPrescriptionImage())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(myViewHolder.imgPrescriptionImage);
        myViewHolder.imgRemovePrescription.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        // The row count follows the list size, so an empty list shows no rows.
        return mPrescriptionDetails.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private ImageView imgPrescriptionImage, imgRemovePrescription;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            imgPrescriptionImage = itemView.findViewById(R.id.imgPrescriptionImage);
            imgRemovePrescription = itemView.findViewById(R.id.imgRemovePrescription);
        }
    }
}
