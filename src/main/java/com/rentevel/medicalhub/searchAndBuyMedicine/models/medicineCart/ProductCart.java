/*
 * Gson model for one cart line, with the same fields and JSON keys as MedicineCart: temporary cart
 * id, medicine id, quantity, name, discounted price, photo file name, type, and prescription flag.
 * Each value is kept as a String, so quantity and price need parsing before any arithmetic.
 */
package com.rentevel.medicalhub.searchAndBuyMedicine.models.medicineCart;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProductCart {

    /**
     * SerializedName ties each field to its snake_case JSON key. Expose matters only when Gson
     * excludes fields without it. Absent keys leave fields null.
     */
    @SerializedName("tmp_cart_id")
    @Expose
    private String tmpCartId;
    @SerializedName("medicine_id")
    @Expose
    private String medicineId;
    /**
     * Quantity as text, for example "3". Parse before use in totals.
     */
    @SerializedName("qty")
    @Expose
    private String qty;
    @SerializedName("medicine_name")
    @Expose
    private String medicineName;
    /**
     * Price stays as server text, and callers convert it before summing.
     */
    @SerializedName("medicine_discount_price")
    @Expose
    private String medicineDiscountPrice;
    @SerializedName("medicine_photo")
    @Expose
    private String medicinePhoto;
    @SerializedName("medicine_type")
    @Expose
    private String medicineType;
    /**
     * Kept as the raw server string rather than converted to a boolean.
     */
    @SerializedName("prescription_need")
    @Expose
    private String prescriptionNeed;

    public String getTmpCartId() {
        return tmpCartId;
    }

    public void setTmpCartId(String tmpCartId) {
        this.tmpCartId = tmpCartId;
    }

    public String getMedicineId() {
        return medicineId;
    }

    public void setMedicineId(String medicineId) {
        this.medicineId = medicineId;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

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

    public String getMedicinePhoto() {
        return medicinePhoto;
    }

    public void setMedicinePhoto(String medicinePhoto) {
        this.medicinePhoto = medicinePhoto;
    }

    public String getMedicineType() {
        return medicineType;
    }

    public void setMedicineType(String medicineType) {
        this.medicineType = medicineType;
    }

    public String getPrescriptionNeed() {
        return prescriptionNeed;
    }

    public void setPrescriptionNeed(String prescriptionNeed) {
        this.prescriptionNeed = prescriptionNeed;
    }

}
