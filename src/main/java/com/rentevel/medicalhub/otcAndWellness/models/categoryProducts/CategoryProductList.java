/*
 * Gson model of one product in a category listing. Each field is filled from the JSON key named in
 * its annotation and stays null when that key is missing from the reply.
 */
package com.rentevel.medicalhub.otcAndWellness.models.categoryProducts;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** One product of a category. */
public class CategoryProductList {

    /**
     * The id is a string, so comparing two ids needs equals rather than ==.
     */
    @SerializedName("medicine_id")
    @Expose
    private String medicineId;
    @SerializedName("medicine_name")
    @Expose
    private String medicineName;
    /**
     * Both prices are kept as the strings the server sends. Any sum or comparison needs parsing
     * first and has to cope with a null or non-numeric value.
     */
    @SerializedName("medicine_price")
    @Expose
    private String medicinePrice;
    @SerializedName("medicine_discount_price")
    @Expose
    private String medicineDiscountPrice;
    /**
     * Stored exactly as received; no URL is built from it here.
     */
    @SerializedName("medicine_photo")
    @Expose
    private String medicinePhoto;

    public String getMedicineId() {
        return medicineId;
    }

    public void setMedicineId(String medicineId) {
        this.medicineId = medicineId;
    }

    public String getMedicineName() {
        return medicineName;
    }

    public void setMedicineName(String medicineName) {
        this.medicineName = medicineName;
    }

    public String getMedicinePrice() {
        return medicinePrice;
    }

    public void setMedicinePrice(String medicinePrice) {
        this.medicinePrice = medicinePrice;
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

}
