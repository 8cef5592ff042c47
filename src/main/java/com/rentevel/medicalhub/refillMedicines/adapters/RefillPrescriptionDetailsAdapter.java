/*
 * Shows the prescription images of a refill order as a read-only list, loading each image by its
 * file name from a fixed base address. The caller passes a context and a prescription list.
 * onCreateViewHolder inflates the image row, and onBindViewHolder loads the picture and hides the
 * remove button.
 */
package com.rentevel.medicalhub.refillMedicines.adapters;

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
import com.rentevel.medicalhub.refillMedicines.models.refillOrderDetails.RefillPrescriptionList;

import java.util.List;

public class RefillPrescriptionDetailsAdapter extends RecyclerView.Adapter<RefillPrescriptionDetailsAdapter.MyViewHolder> {
    private Context mContext;
    /**
     * Holds the List passed in, of any implementation, by reference.
     */
    private List<RefillPrescriptionList> mPrescriptionInfoArrayList;

    public RefillPrescriptionDetailsAdapter(Context context, List<RefillPrescriptionList> prescriptionInfos) {
        mContext = context;
        this.mPrescriptionInfoArrayList = prescriptionInfos;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_prescription_image, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final RefillPrescriptionList attachPrescriptionInfo = mPrescriptionInfoArrayList.get(position);

        // Unlike the product lists, no placeholder icon is given here. Loaded images are cached on
        // disk in both source and resized form.
        Glide.with(mContext)
                .load("https://refill-shop.example/uploads/refill_prescription/main/" + attachPrescriptionInfo.getPrescription())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.imgPrescriptionImage);

        // The row layout includes a remove button; this view is read-only, so the button is hidden
        // on every bind.
        holder.imgRemovePrescription.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return mPrescriptionInfoArrayList.size();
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
