/*
 * Gson data holder for one entry of a refill's prescription list. It reads the single
 * "prescription" key into a String that stays null when the key is absent.
 */
package com.rentevel.medicalhub.refillMedicines.models.refillOrderDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** One uploaded prescription image of a refill order. */
public class RefillPrescriptionList {

    @SerializedName("prescription")
    @Expose
    private String prescription;

    public String getPrescription() {
        return prescription;
    }

    public void setPrescription(String prescription) {
        this.prescription = prescription;
    }

}
