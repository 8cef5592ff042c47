package com.rentevel.medicalhub.refillMedicines.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rentevel.medicalhub.searchAndBuyMedicine.models.medicineDetails.MedicineDetail;

/** A medicine or product in the refill cart, kept in Hawk: its details, quantity and type. */
public class RefillMedicineDetails extends MedicineDetail {

    @SerializedName("qty")
    @Expose
    private String qty;
    @SerializedName("medicine_type")
    @Expose
    private String medicineType;

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getMedicineType() {
        return medicineType;
    }

    public void setMedicineType(String medicineType) {
        this.medicineType = medicineType;
    }
}
