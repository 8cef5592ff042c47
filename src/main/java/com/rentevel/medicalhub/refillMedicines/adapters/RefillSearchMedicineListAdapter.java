/*
 * Lists medicine search results by name and packing, and opens the general medicine details screen
 * for the tapped medicine. The caller supplies the list. RecyclerView inflates rows with
 * onCreateViewHolder, binds the name, packing and a click listener in onBindViewHolder, and takes
 * the row count from getItemCount.
 */
package com.rentevel.medicalhub.refillMedicines.adapters;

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
import com.rentevel.medicalhub.refillMedicines.RefillGeneralMedicineDetailsActivity;
import com.rentevel.medicalhub.searchAndBuyMedicine.models.searchMedicine.MedicineList;

import java.util.List;

public class RefillSearchMedicineListAdapter extends RecyclerView.Adapter<RefillSearchMedicineListAdapter.MyViewHolder> {
    private Context mContext;
    /**
     * Held by reference, so results change only when this list is changed or a new adapter is
     * created.
     */
    private List<MedicineList> mMedicineLists;

    public RefillSearchMedicineListAdapter(Context mContext, List<MedicineList> mMedicineLists) {
        this.mContext = mContext;
        this.mMedicineLists = mMedicineLists;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_medicine_search_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final MedicineList medicineList = mMedicineLists.get(position);
        // The name is trimmed for display and again for the extra below; the packing text is shown
        // untrimmed.
        holder.txtMedicineName.setText(medicineList.getMedicineName().trim());
        holder.txtMedicinePacking.setText(medicineList.getMedicinePackage());

        holder.llMedicineList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the medicine id and trimmed name. Because the listener is set anew on each
                // bind, a recycled row opens the medicine it now displays.
                mContext.startActivity(new Intent(mContext, RefillGeneralMedicineDetailsActivity.class)
                        .putExtra("medicine_id", medicineList.getMedicineId())
                        .putExtra("medicine_name", medicineList.getMedicineName().trim()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mMedicineLists.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView txtMedicinePacking, txtMedicineName;
        private LinearLayout llMedicineList;

        /**
         * Looks up the row's views once, so binding only sets text and the listener.
         */
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            txtMedicinePacking = itemView.findViewById(R.id.txtMedicinePacking);
            txtMedicineName = itemView.findViewById(R.id.txtMedicineName);
            llMedicineList = itemView.findViewById(R.id.llMedicineList);
        }
    }
}
