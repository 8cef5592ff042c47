/*
 * Shows the attached prescription images, each with a remove button. The images load from local
 * file paths. Removing an image takes it out of the list passed in, saves that list in Hawk under
 * a fixed key and redraws every row. The caller holds the same list object, so it sees each
 * removal.
 */
package com.rentevel.medicalhub.refillMedicines.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.rentevel.medicalhub.R;
import com.rentevel.medicalhub.searchAndBuyMedicine.models.attachPrescription.AttachPrescriptionInfo;
import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.util.ArrayList;

public class AttachRefillPrescriptionAdapter extends RecyclerView.Adapter<AttachRefillPrescriptionAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * This is the caller's list itself, not a copy, so removals here change it too.
     */
    private ArrayList<AttachPrescriptionInfo> mPrescriptionInfoArrayList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgPrescriptionImage;
        private ImageView imgRemovePrescription;

        public MyViewHolder(View itemView) {
            super(itemView);
            imgPrescriptionImage = (ImageView) itemView.findViewById(R.id.imgPrescriptionImage);
            imgRemovePrescription = (ImageView) itemView.findViewById(R.id.imgRemovePrescription);

        }
    }

    public AttachRefillPrescriptionAdapter(Context mContext, ArrayList<AttachPrescriptionInfo> prescriptionInfoArrayList) {
        this.mContext = mContext;
        this.mPrescriptionInfoArrayList = prescriptionInfoArrayList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.view_prescription_image, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final AttachPrescriptionInfo attachPrescriptionInfo = mPrescriptionInfoArrayList.get(position);
        // getImageURL is read as a local file path, not a web address. Glide decodes that file and
        // caches the results on disk.
        Glide.with(mContext).load(new File(attachPrescriptionInfo.getImageURL())).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.imgPrescriptionImage);
        holder.imgRemovePrescription.setVisibility(View.VISIBLE);
        holder.imgRemovePrescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // notifyDataSetChanged then rebinds every row, so each listener's captured
                // position matches the shortened list. For example, after index 0 of three is
                // removed, the former second row rebinds with position 0.
                mPrescriptionInfoArrayList.remove(position);
                // The whole remaining list is saved, replacing whatever was stored under this key.
                Hawk.put("ARG_ATTACH_REFILL_PRESCRIPTION_IMAGE", mPrescriptionInfoArrayList);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mPrescriptionInfoArrayList.size();
    }
}
