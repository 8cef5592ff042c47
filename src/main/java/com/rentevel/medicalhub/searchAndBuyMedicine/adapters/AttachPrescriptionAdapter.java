/*
 * Displays attached prescription images in a list and can let the user remove them. Each image is
 * loaded by Glide from a file path on the device. The tag given to the constructor decides, for
 * every row, whether the remove button is shown. A removal changes the list the caller passed in,
 * saves the whole remaining list to Hawk under one fixed key, and redraws all rows.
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
import com.rentevel.medicalhub.searchAndBuyMedicine.models.attachPrescription.AttachPrescriptionInfo;
import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.util.ArrayList;

public class AttachPrescriptionAdapter extends RecyclerView.Adapter<AttachPrescriptionAdapter.MyViewHolder> {
    private Context mContext;
    private String myPrescriptionTag;
    /**
     * Holds the caller's list by reference, so removals made here also change the caller's list.
     */
    private ArrayList<AttachPrescriptionInfo> mPrescriptionInfoArrayList;

    public AttachPrescriptionAdapter(Context context, ArrayList<AttachPrescriptionInfo> prescriptionInfoArrayList, String tag) {
        mContext = context;
        mPrescriptionInfoArrayList = prescriptionInfoArrayList;
        myPrescriptionTag = tag;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.view_prescription_image, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        AttachPrescriptionInfo attachPrescriptionInfo = mPrescriptionInfoArrayList.get(position);
        // The stored value is wrapped in a File, so Glide reads it from local storage rather than
        // fetching a URL; DiskCacheStrategy.ALL caches both the source and the resized image.
        Glide.with(mContext).load(new File(attachPrescriptionInfo.getImageURL()))
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.imgPrescriptionImage);

        // The "1993" tag shows the images without the remove button
        if (myPrescriptionTag.equals("1993")) {
            holder.imgRemovePrescription.setVisibility(View.GONE);
        } else {
            holder.imgRemovePrescription.setVisibility(View.VISIBLE);
        }

        holder.imgRemovePrescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // After removing the row, the full remaining list is written back so the stored
                // copy matches the screen. notifyDataSetChanged rebinds every row, and each
                // listener then captures the row's new index. For example, with three images,
                // removing index 0 leaves two, which are rebound as 0 and 1.
                mPrescriptionInfoArrayList.remove(position);
                Hawk.put("ARG_ATTACH_PRESCRIPTION_IMAGE", mPrescriptionInfoArrayList);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mPrescriptionInfoArrayList.size();
    }

    /**
     * Looks up the preview and remove views once per inflated row, so later binds can reuse them.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgPrescriptionImage, imgRemovePrescription;

        public MyViewHolder(View itemView) {
            super(itemView);
            imgPrescriptionImage = itemView.findViewById(R.id.imgPrescriptionImage);
            imgRemovePrescription = itemView.findViewById(R.id.imgRemovePrescription);
        }
    }
}
