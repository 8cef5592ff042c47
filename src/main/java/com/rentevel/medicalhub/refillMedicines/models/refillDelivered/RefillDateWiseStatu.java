/*
 * Gson model of one entry in a refill order's delivered list, holding only its end refill date as
 * the server's string, not as a parsed date.
 */
package com.rentevel.medicalhub.refillMedicines.models.refillDelivered;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** One delivered date of a refill order. */
public class RefillDateWiseStatu {

    @SerializedName("end_order_refill_date")
    @Expose
    private String endOrderRefillDate;

    public String getEndOrderRefillDate() {
        return endOrderRefillDate;
    }

    public void setEndOrderRefillDate(String endOrderRefillDate) {
        this.endOrderRefillDate = endOrderRefillDate;
    }

}
