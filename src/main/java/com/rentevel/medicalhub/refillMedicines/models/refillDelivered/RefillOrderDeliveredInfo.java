/*
 * Gson model of the delivered-dates reply: a status string and a list of RefillDateWiseStatu
 * entries read from refill_date_wise_status.
 */
package com.rentevel.medicalhub.refillMedicines.models.refillDelivered;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Reply of a refill order's delivered dates. */
public class RefillOrderDeliveredInfo {

    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Left null when the key is missing; an empty JSON array gives an empty list instead.
     */
    @SerializedName("refill_date_wise_status")
    @Expose
    private List<RefillDateWiseStatu> refillDateWiseStatus;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<RefillDateWiseStatu> getRefillDateWiseStatus() {
        return refillDateWiseStatus;
    }

    public void setRefillDateWiseStatus(List<RefillDateWiseStatu> refillDateWiseStatus) {
        this.refillDateWiseStatus = refillDateWiseStatus;
    }

}
