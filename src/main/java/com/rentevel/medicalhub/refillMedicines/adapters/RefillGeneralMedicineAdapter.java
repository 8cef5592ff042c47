/*
 * Lists the general medicines in the refill cart. Each row shows the name, the unit price times
 * the quantity, the line total and an image from the general medicine image folder. Remove works
 * only with a connection: it drops the item from the list the caller passed in, stores the list in
 * Hawk under the medicine cart key and rebinds every row. Prices and quantities are strings and
 * are parsed each time a row binds.
 */
package com.rentevel.medicalhub.refillMedicines.adapters;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.rentevel.medicalhub.R;
import com.rentevel.medicalhub.generalHelper.AppUtil;
import com.rentevel.medicalhub.generalHelper.L;
import com.rentevel.medicalhub.generalHelper.SpinnerDialog;
import com.rentevel.medicalhub.refillMedicines.models.RefillMedicineDetails;
import com.rentevel.medicalhub.searchAndBuyMedicine.interfaces.CartListener;
import com.orhanobut.hawk.Hawk;

import java.util.List;

public class RefillGeneralMedicineAdapter extends RecyclerView.Adapter<RefillGeneralMedicineAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * This is the same list object the caller holds, so a removal here shrinks the caller's list
     * too.
     */
    private List<RefillMedicineDetails> mCartList;
    private Dialog progressDialog;
    private CartListener mCartListener;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgRemove;
        private ImageView imgProduct;
        private TextView txtProductName;
        private TextView txtDiscountPrice;
        private TextView txtProductTotal;

        public MyViewHolder(View itemView) {
            super(itemView);

            imgRemove = (ImageView) itemView.findViewById(R.id.imgRemove);
            imgProduct = (ImageView) itemView.findViewById(R.id.imgProduct);
            txtProductName = (TextView) itemView.findViewById(R.id.txtProductName);
            txtDiscountPrice = (TextView) itemView.findViewById(R.id.txtDiscountPrice);
            txtProductTotal = (TextView) itemView.findViewById(R.id.txtProductTotal);

        }
    }

    public RefillGeneralMedicineAdapter(Context context, List<RefillMedicineDetails> medicineCartList, CartListener cartListener) {
        this.mContext = context;
        this.mCartList = medicineCartList;
        this.mCartListener = cartListener;
        progressDialog = new SpinnerDialog(mContext);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.view_refill_product_cart, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final RefillMedicineDetails medicineCart = mCartList.get(position);
        // trim removes leading and trailing spaces; a null name throws here.
        holder.txtProductName.setText(medicineCart.getMedicineName().trim());
        // For example, price "12.00" and quantity "3" show as "₹ 12.00   X   3".
        holder.txtDiscountPrice.setText("₹ " + medicineCart.getMedicineDiscountPrice() + "   X   " + medicineCart.getQty());

        // For example, 12.00 × 3 gives 36.0. A non-numeric string throws NumberFormatException
        // while the row binds.
        double offerProductTotal = Double.parseDouble(medicineCart.getMedicineDiscountPrice()) * Double.parseDouble(medicineCart.getQty());
        // Math.abs shows a negative product as positive, and the double's default text is used, so
        // 36.0 appears as "=   ₹ 36.0".
        holder.txtProductTotal.setText("=   ₹ " + Math.abs(offerProductTotal));

        // The photo name is appended to the general medicine image folder path. The medicine icon
        // is the placeholder while the image loads, and Glide caches on disk.
        Glide.with(mContext).load("http://media-host.example/uploads/general_medicine_image/main/" + medicineCart.getMedicinePhoto()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.icon_medicine).into(holder.imgProduct);

        holder.imgRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a connection, nothing is removed and the no-internet string goes to
                // L.showToast.
                if (AppUtil.isConnectedToInternet(mContext)) {
                    mCartList.remove(position);
                    // This key is separate from the product cart's key, so the general medicine
                    // cart is stored apart from it.
                    Hawk.put("ARG_OFFLINE_USER_REFILL_MEDICINE_CART", mCartList);
                    // A full rebind refreshes each row's captured position, so the next remove tap
                    // targets the right item.
                    notifyDataSetChanged();
                } else {
                    L.showToast(mContext, mContext.getString(R.string.str_no_internet_connection_found));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mCartList.size();
    }
}
