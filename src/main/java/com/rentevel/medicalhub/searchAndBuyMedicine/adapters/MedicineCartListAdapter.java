/*
 * Shows the medicine cart with each line's name, unit price times quantity, a computed total and
 * an image from one of two server folders chosen by item type. Tapping remove first checks
 * connectivity, then sends the item's temporary cart id through Retrofit. Only a JSON reply whose
 * status is "success" removes the row locally, saves the remaining list to Hawk under the offline
 * cart key, redraws the list and notifies the CartListener. Any other reply, a parse error or a
 * network failure leaves the list unchanged and shows a generic error toast. All removal requests
 * share one spinner dialog.
 */
package com.rentevel.medicalhub.searchAndBuyMedicine.adapters;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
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
import com.rentevel.medicalhub.generalHelper.GH;
import com.rentevel.medicalhub.generalHelper.L;
import com.rentevel.medicalhub.generalHelper.SpinnerDialog;
import com.rentevel.medicalhub.retrofit.RetrofitBuilder;
import com.rentevel.medicalhub.searchAndBuyMedicine.interfaces.CartListener;
import com.rentevel.medicalhub.searchAndBuyMedicine.models.medicineCart.MedicineCart;
import com.orhanobut.hawk.Hawk;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MedicineCartListAdapter extends RecyclerView.Adapter<MedicineCartListAdapter.MyViewHolder> {
    private Context mContext;
    /**
     * Held by reference, so a confirmed removal also changes the caller's list and the copy saved
     * to Hawk.
     */
    private List<MedicineCart> mCartList;
    /**
     * Called only after the server confirms a removal, once the list has already been updated.
     */
    private CartListener mCartListener;
    /**
     * Created once in the constructor and shared by every request; it is shown before each call
     * and dismissed in both callbacks.
     */
    private Dialog progressDialog;

    public MedicineCartListAdapter(Context context, List<MedicineCart> medicineCarts, CartListener cartListener) {
        mContext = context;
        mCartList = medicineCarts;
        mCartListener = cartListener;

        progressDialog = new SpinnerDialog(mContext);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.view_product_cart, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        final MedicineCart medicineCart = mCartList.get(position);

        holder.txtProductName.setText(medicineCart.getMedicineName().trim());
        holder.txtDiscountPrice.setText("\u20B9 " + medicineCart.getMedicineDiscountPrice() + "   X   " + medicineCart.getQty());
        // Price and quantity arrive as strings and are parsed here, so a non-numeric value throws
        // during binding. For example, price "12.50" and quantity "3" display "₹ 12.50   X   3"
        // and "=   ₹ 37.5"; Math.abs drops any minus sign from the product.
        double productTotal = Double.parseDouble(medicineCart.getMedicineDiscountPrice()) * Double.parseDouble(medicineCart.getQty());
        holder.txtProductTotal.setText("=   \u20B9 " + Math.abs(productTotal));

        // A type of "g", in any case, selects the general-medicine image folder and the medicine
        // placeholder; any other type uses the second folder and its own placeholder.
        if (mCartList.get(position).getMedicineType().equalsIgnoreCase("g")) {
            Glide.with(mContext).load("http://medstore.example/uploads/general_medicine_image/main/" + medicineCart.getMedicinePhoto())
                    .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.icon_medicine).into(holder.imgProduct);
        } else {
            Glide.with(mContext).load("http://medstore.example/uploads/medicine_image/main/" + medicineCart.getMedicinePhoto())
                    .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.icon_otc_wellness).into(holder.imgProduct);
        }

        holder.imgRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When offline, the tap only shows a toast; no request is sent and the row stays.
                if (AppUtil.isConnectedToInternet(mContext)) {
                    requestToRemoveCartItem(position);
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

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private ImageView imgRemove, imgProduct;
        private TextView txtProductName, txtDiscountPrice, txtProductTotal;

        public MyViewHolder(View itemView) {
            super(itemView);

            imgRemove = itemView.findViewById(R.id.imgRemove);
            imgProduct = itemView.findViewById(R.id.imgProduct);
            txtProductName = itemView.findViewById(R.id.txtProductName);
            txtDiscountPrice = itemView.findViewById(R.id.txtDiscountPrice);
            txtProductTotal = itemView.findViewById(R.id.txtProductTotal);
        }
    }

    /**
     * Asks the server to remove the item at the given position and applies the change locally only
     * if the server confirms it.
     */
    private void requestToRemoveCartItem(final int position) {

        // The guard avoids showing the spinner again while an earlier request still has it open.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }

        // The temporary cart id is sent as a plain-text request body.
        RequestBody cartId = RequestBody.create(MediaType.parse("text/plain"), mCartList.get(position).getTmpCartId());

        Call<ResponseBody> bodyCall = RetrofitBuilder.getInstance().getRetrofit().removeCartItem(cartId);

        bodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The spinner is dismissed before parsing so it closes on every path, including
                // the error toasts below.
                progressDialog.dismiss();
                try {

                    // If the helper's text is not valid JSON, the JSONObject constructor throws
                    // and the catch below shows the error toast.
                    JSONObject jsonObject = new JSONObject(GH.RetrofitBufferReaderResponse(response));

                    // A missing "status" key and any status other than "success" are handled the
                    // same way, as failures.
                    if (jsonObject.has("status")) {
                        if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                            // The order matters: remove the row, save the shortened list, redraw,
                            // then notify the listener, so anything the listener reads already
                            // reflects the removal.
                            mCartList.remove(position);
                            Hawk.put("ARG_OFFLINE_USER_CART", mCartList);
                            notifyDataSetChanged();
                            mCartListener.onCartItemChanged();
                        } else {
                            L.showToast(mContext, mContext.getString(R.string.str_something_went_wrong_please_try_again));
                        }
                    } else {
                        L.showToast(mContext, mContext.getString(R.string.str_something_went_wrong_please_try_again));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    L.showToast(mContext, mContext.getString(R.string.str_something_went_wrong_please_try_again));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A transport failure that produces no response also closes the spinner and shows
                // the same toast.
                progressDialog.dismiss();
                L.showToast(mContext, mContext.getString(R.string.str_something_went_wrong_please_try_again));
            }
        });
    }
}
