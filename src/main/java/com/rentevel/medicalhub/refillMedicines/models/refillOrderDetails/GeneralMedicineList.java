/*
 * Gson data holder for one medicine line of a refill order's details: name, discounted price,
 * quantity and photo. Each is read from the key in its @SerializedName and kept as a String.
 * CategoryMedicineList extends it without adding fields, so both medicine lists of a details reply
 * map the same four keys.
 */
package com.rentevel.medicalhub.refillMedicines.models.refillOrderDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** A general medicine of a refill order. */
public class GeneralMedicineList {

    @SerializedName("medicine_name")
    @Expose
    private String medicineName;
    /**
     * Price and quantity are strings. Parse them before any arithmetic, and expect null when the
     * key is absent.
     */
    @SerializedName("medicine_discount_price")
    @Expose
    private String medicineDiscountPrice;
    @SerializedName("qty")
    @Expose
    private String qty;
    @SerializedName("medicine_photo")
    @Expose
    private String medicinePhoto;

    public String getMedicineName() {
        return medicineName;
    }

    public void setMedicineName(String medicineName) {
        this.medicineName = medicineName;
    }

    public String getMedicineDiscountPrice() {
        return medicineDiscountPrice;
    }

    public void setMedicineDiscountPrice(String medicineDiscountPrice) {
        this.medicineDiscountPrice = medicineDiscountPrice;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getMedicinePhoto() {
        return medicinePhoto;
    }

    public void setMedicinePhoto(String medicinePhoto) {
        this.medicinePhoto = medicinePhoto;
    }

}
