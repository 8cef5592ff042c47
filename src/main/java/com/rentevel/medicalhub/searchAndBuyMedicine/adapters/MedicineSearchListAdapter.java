/*
 * Lists medicine search results by name and packing and opens a detail screen when a row is
 * tapped. The item's getG value chooses the screen: "g" in any case opens the medicine details
 * activity, and anything else opens the category product details activity. Both intents carry the
 * same two extras, "medicine_id" and "medicine_name", so the two target screens read identical
 * keys.
 */
package com.rentevel.medicalhub.searchAndBuyMedicine.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentevel.medicalhub.R;
import com.rentevel.medicalhub.otcAndWellness.ViewCategoryProductDetailsActivity;
import com.rentevel.medicalhub.searchAndBuyMedicine.ViewMedicineDetailsActivity;
import com.rentevel.medicalhub.searchAndBuyMedicine.models.searchMedicine.MedicineList;

import java.util.List;

public class MedicineSearchListAdapter extends RecyclerView.Adapter<MedicineSearchListAdapter.MyViewHolder> {
    private Context mContext;
    /**
     * Held by reference; the RecyclerView shows changes the caller makes to this list only after
     * the adapter is notified.
     */
    private List<MedicineList> mMedicineLists;

    public MedicineSearchListAdapter(Context context, List<MedicineList> medicineSearchLists) {
        mContext = context;
        mMedicineLists = medicineSearchLists;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_medicine_search_list, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        final MedicineList medicineList = mMedicineLists.get(position);

        // Name and packing are trimmed before display; a null value from either getter would throw
        // here.
        holder.txtMedicineName.setText(medicineList.getMedicineName().trim());
        holder.txtMedicinePacking.setText(medicineList.getMedicinePackage().trim());

        // The listener goes on the row's container layout, so a tap anywhere on the row opens the
        // details.
        holder.llMedicineList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the value of getG picks the destination; the extras are the same in both
                // branches.
                if (medicineList.getG().equalsIgnoreCase("g")) {
                    mContext.startActivity(new Intent(mContext, ViewMedicineDetailsActivity.class)
                            .putExtra("medicine_id", medicineList.getMedicineId())
                            .putExtra("medicine_name", medicineList.getMedicineName()));
                } else {
                    mContext.startActivity(new Intent(mContext, ViewCategoryProductDetailsActivity.class)
                            .putExtra("medicine_id", medicineList.getMedicineId())
                            .putExtra("medicine_name", medicineList.getMedicineName()));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mMedicineLists.size();
    }

    /**
     * Looks up the two text views and the clickable row container once per inflated row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView txtMedicineName, txtMedicinePacking;
        private LinearLayout llMedicineList;

        public MyViewHolder(View itemView) {
            super(itemView);

            txtMedicinePacking = itemView.findViewById(R.id.txtMedicinePacking);
            txtMedicineName = itemView.findViewById(R.id.txtMedicineName);
            llMedicineList = itemView.findViewById(R.id.llMedicineList);
        }
    }
}
