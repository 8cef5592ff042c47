/*
 * Gson model of the refill-orders reply that binds only the refill_orders_list array. Other keys
 * in the reply are skipped, since Gson sets only declared fields.
 */
package com.rentevel.medicalhub.refillMedicines.models.refillOrder;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Reply of the user's refill orders. */
public class RefillOrderInfo {

    @SerializedName("refill_orders_list")
    @Expose
    private List<RefillOrdersList> refillOrdersList;

    public List<RefillOrdersList> getRefillOrdersList() {
        return refillOrdersList;
    }

    public void setRefillOrdersList(List<RefillOrdersList> refillOrdersList) {
        this.refillOrdersList = refillOrdersList;
    }

}
