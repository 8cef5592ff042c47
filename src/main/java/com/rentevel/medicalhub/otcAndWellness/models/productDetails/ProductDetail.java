package com.rentevel.medicalhub.otcAndWellness.models.productDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** One OTC product's details. */
public class ProductDetail {

    @SerializedName("medicine_id")
    @Expose
    private String medicineId;
    @SerializedName("medicine_name")
    @Expose
    private String medicineName;
    @SerializedName("medicine_price")
    @Expose
    private String medicinePrice;
    @SerializedName("medicine_discount_price")
    @Expose
    private String medicineDiscountPrice;
    @SerializedName("medicine_company")
    @Expose
    private String medicineCompany;
    @SerializedName("medicine_composition")
    @Expose
    private String medicineComposition;
    @SerializedName("medicine_package")
    @Expose
    private String medicinePackage;
    @SerializedName("prescription_need")
    @Expose
    private String prescriptionNeed;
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

    public String getMedicineCompany() {
        return medicineCompany;
    }

    public void setMedicineCompany(String medicineCompany) {
        this.medicineCompany = medicineCompany;
    }

    public String getMedicineComposition() {
        return medicineComposition;
    }

    public void setMedicineComposition(String medicineComposition) {
        this.medicineComposition = medicineComposition;
    }

    public String getMedicinePackage() {
        return medicinePackage;
    }

    public void setMedicinePackage(String medicinePackage) {
        this.medicinePackage = medicinePackage;
    }

    public String getPrescriptionNeed() {
        return prescriptionNeed;
    }

    public void setPrescriptionNeed(String prescriptionNeed) {
        this.prescriptionNeed = prescriptionNeed;
    }

    public String getMedicinePhoto() {
        return medicinePhoto;
    }

    public void setMedicinePhoto(String medicinePhoto) {
        this.medicinePhoto = medicinePhoto;
    }

}
